/*
 * Screen where an answer is saved: the confirm text gets an AnswerSaveListener, and the back key
 * or the toolbar up arrow launches SecuritySettingBackAdCoroutine in the lifecycle scope rather
 * than closing the activity.
 */
package com.wellalia.secure.applock;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;

import app.applock.ui.AnswerSaveListener;
import app.applock.ui.SecuritySettingBackAdCoroutine;
import com.wellalia.secure.R;
import app.modules.BaseActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SecuritySettingActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_security_setting;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(new AnswerSaveListener(this));
    }

    @Override
    public void onBackPressed() {
        // Without a super call the activity stays open, and only the coroutine can move on; it is
        // cancelled along with the lifecycle scope on destroy.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackAdCoroutine(this, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same coroutine path as the back key, and returning true stops
        // further handling of the item.
        if (item.getItemId() == android.R.id.home) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackAdCoroutine(this, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
