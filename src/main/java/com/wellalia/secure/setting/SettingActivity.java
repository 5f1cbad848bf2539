/*
 * Builds the settings hub: a toolbar with a back arrow, entries that open the about and privacy
 * pages, and four reminder switches. Each switch first takes its stored state from SettingsStore
 * and only then gets its change listener. That order keeps the initial setChecked calls from
 * reaching the listeners, so loading the saved state never writes it back. Toggles made later by
 * the user are handled by one listener class per switch.
 */
package com.wellalia.secure.setting;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.modules.BaseActivity;
import app.settings.SettingsStore;
import app.ui.listener.AboutClickListener;
import app.ui.listener.CpuRemindSwitchListener;
import app.ui.listener.ElectricityRemindSwitchListener;
import app.ui.listener.GarbageRemindSwitchListener;
import app.ui.listener.SettingItemClickListener;
import app.ui.listener.SpeedRemindSwitchListener;

import com.wellalia.secure.R;
import com.wellalia.secure.base.view.SwitchButton;

/**
 * 设置总入口页面
 */
public final class SettingActivity extends BaseActivity {

  @Override
  public void initViews() {

    // The toolbar must become the support action bar before getSupportActionBar can return it;
    // otherwise the call yields null and no back arrow is shown.
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // enable the home button handled in onOptionsItemSelected
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    ((TextView) findViewById(R.id.tv_about)).setOnClickListener(new AboutClickListener(this));
    ((TextView) findViewById(R.id.tv_privacy)).setOnClickListener(
        new SettingItemClickListener(this));
    ((SwitchButton) findViewById(R.id.switchSpeed)).setChecked(
        SettingsStore.getInstance(this).getSpeedRemindInfo());
    ((SwitchButton) findViewById(R.id.switchGarbage)).setChecked(
        SettingsStore.getInstance(this).getGarbageRemindInfo());
    ((SwitchButton) findViewById(R.id.switchCpu)).setChecked(
        SettingsStore.getInstance(this).getCpuRemindInfo());
    ((SwitchButton) findViewById(R.id.switchBattery)).setChecked(
        SettingsStore.getInstance(this).getElectricityRemindInfo());

    ((SwitchButton) findViewById(R.id.switchSpeed)).setOnCheckedChangeListener(
        new SpeedRemindSwitchListener(this));
    ((SwitchButton) findViewById(R.id.switchGarbage)).setOnCheckedChangeListener(
        new GarbageRemindSwitchListener(this));
    ((SwitchButton) findViewById(R.id.switchCpu)).setOnCheckedChangeListener(
        new CpuRemindSwitchListener(this));
    ((SwitchButton) findViewById(R.id.switchBattery)).setOnCheckedChangeListener(
        new ElectricityRemindSwitchListener(this));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_setting;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    boolean result;

    // The home arrow closes the page and the item counts as handled; every other item is passed to
    // the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();

      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }
}
