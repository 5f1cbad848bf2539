/*
 * Shows the about screen: getLayoutResId names its layout, initViews sets the toolbar as action
 * bar and fills the version text, and the home arrow enabled there closes the page through
 * onOptionsItemSelected.
 */
package com.wellalia.secure.setting;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.modules.BaseActivity;

import com.wellalia.secure.R;

/**
 * 关于页面
 */
public final class AboutActivity extends BaseActivity {

  @Override
  public void initViews() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // enable the home button handled in onOptionsItemSelected
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ((TextView) findViewById(R.id.tv_version)).setText("1.1.3");
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_about;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    boolean result;
    // The home arrow finishes the page and reports the item as handled; any other item goes to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();

      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }
}
