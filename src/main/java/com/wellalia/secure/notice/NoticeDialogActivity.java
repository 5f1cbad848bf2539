package com.wellalia.secure.notice;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.BaseActivity;
import app.analytics.events.EventTracker;
import app.settings.SettingsStore;
import app.notice.action.CancelClickListener;
import app.notice.action.ExitClickListener;
import app.notice.action.InstallClickListener;
import app.notice.action.NoticeActionClickListener;
import app.notice.action.PopupDismissListener;
import app.notice.action.ShowPopupRunnable;
import app.notice.action.UninstallClickListener;

import com.wellalia.secure.R;

import kotlin.random.Random;

/**
 * Transparent host for notice popups, chosen by the "NoticeDialogActivity" intent extra.
 */
public final class NoticeDialogActivity extends BaseActivity {
    public String noticeType = "";

    @Override
    public void initViews() {
        // A missing extra is treated as "more_garbage".
        String stringExtra = getIntent().getStringExtra("NoticeDialogActivity");
        if (stringExtra == null) {
            stringExtra = "more_garbage";
        }
        this.noticeType = stringExtra;
        EventTracker tracker;
        String event;
        // Switch on hashCode, with equals guarding each case; unknown types show nothing.
        switch (stringExtra.hashCode()) {
            case -1632819893:
                if (!stringExtra.equals("more_garbage")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                Number garbageFinished = SettingsStore.getInstance(this).getGarbageFinishedInfo();
                long longValue = garbageFinished.longValue();
                // A stored time of 0 or under one full day gives 1; for example 3.5 days gives 3.
                long elapsed = currentTimeMillis - longValue;
                // Whole days since the last clean, at least 1
                int days = (Math.abs(elapsed) >= 86400000L && currentTimeMillis != 0 && longValue != 0) ? (int) (Math.abs(elapsed) / 86400000) : 1;

                String string = getString(R.string.garbage_notice_dialog, days);
                String string2 = getString(R.string.result_clean_title);
                showTopNotification(string, string2, R.drawable.ic_recom_clean);

                event = "rubbish";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                SettingsStore settingsStore = SettingsStore.getInstance(this);
                Long shownTime = System.currentTimeMillis();
                // Records the show time under more_garbage_dialog_key.
                settingsStore.editor.putLong("more_garbage_dialog_key", shownTime);
                settingsStore.editor.apply();
                return;
            case -1483556909:
                if (!stringExtra.equals("self_starting")) {
                    return;
                }
                // The figure in the message is random: 5 to 29 here, 10 to 99 for uninstall.
                String string3 = getString(R.string.self_starting_notice_dialog, Integer.valueOf(Random.Default.nextInt(5, 30)));
                String string4 = getString(R.string.result_boost_title);
                showTopNotification(string3, string4, R.drawable.ic_recom_boost);

                event = "selfstart";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            case -687751078:
                if (!stringExtra.equals("low_power")) {
                    return;
                }
                String string5 = getString(R.string.battery_notice_dialog);
                String string6 = getString(R.string.result_boost_title);
                showTopNotification(string5, string6, R.drawable.ic_recom_battery);

                event = "lowbattery";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            case -625596190:
                if (!stringExtra.equals("uninstall")) {
                    return;
                }
                ((ConstraintLayout) findViewById(R.id.rl_dialog)).setVisibility(0);
                ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.uninstall_notice_dialog, Integer.valueOf(Random.Default.nextInt(10, 100))));
                ((ImageView) findViewById(R.id.iv_outside_icon)).setImageResource(R.drawable.ic_outside_clean);
                TextView textView = (TextView) findViewById(R.id.tv_quit);
                textView.setOnClickListener(new CancelClickListener(this));

                TextView textView2 = (TextView) findViewById(R.id.tv_clean);
                textView2.setOnClickListener(new UninstallClickListener(this));

                event = "uninstall";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            case -135163256:
                if (!stringExtra.equals("net_unsafe")) {
                    return;
                }
                String string7 = getString(R.string.vpn_notice_dialog);
                String string8 = getString(R.string.result_cpn_title);
                showTopNotification(string7, string8, R.drawable.ic_recom_vpn);

                event = "unsafeweb";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                SettingsStore store = SettingsStore.getInstance(this);
                // Stores a boolean only, not the time it was shown.
                store.editor.putBoolean("net_unsafe_dialog_key", true);
                store.editor.apply();
                return;
            case 1957569947:
                if (!stringExtra.equals("install")) {
                    return;
                }
                ((ConstraintLayout) findViewById(R.id.rl_dialog)).setVisibility(0);
                ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.install_notice_dialog));
                ((ImageView) findViewById(R.id.iv_outside_icon)).setImageResource(R.drawable.ic_outside_lock);
                ((TextView) findViewById(R.id.tv_clean)).setText(getString(R.string.lock));
                TextView textView3 = (TextView) findViewById(R.id.tv_quit);
                textView3.setOnClickListener(new ExitClickListener(this));

                TextView textView4 = (TextView) findViewById(R.id.tv_clean);
                textView4.setOnClickListener(new InstallClickListener(this));

                event = "install";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            default:
                return;
        }
    }

    /**
     * Top popup of 350x135 dp; unit 1 is COMPLEX_UNIT_DIP.
     */
    public final void showTopNotification(String str, String str2, int i) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_top_notification, null);
        // 350dp x 135dp
        int width = (int) TypedValue.applyDimension(1, 350.0f, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(1, 135.0f, getResources().getDisplayMetrics());
        final PopupWindow popupWindow = new PopupWindow(inflate, width, height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Setting a background lets outside touches dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        ((ImageView) inflate.findViewById(R.id.iv_icon)).setImageResource(i);
        View findViewById = inflate.findViewById(R.id.tv_content);
        if (findViewById != null) {
            ((TextView) findViewById).setText(str);
        }
        View findViewById2 = inflate.findViewById(R.id.tv_continue);
        if (findViewById2 != null) {
            ((TextView) findViewById2).setText(str2);
            TextView textView = (TextView) findViewById2;
            textView.setOnClickListener(new NoticeActionClickListener(this));
        }
        ((ConstraintLayout) findViewById(R.id.root)).postDelayed(new ShowPopupRunnable(this, popupWindow, inflate), 500);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice_dialog;
    }
}
