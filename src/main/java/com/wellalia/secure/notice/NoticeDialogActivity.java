/*
 * Shows one kind of prompt, chosen by the "NoticeDialogActivity" intent extra, which defaults to
 * "more_garbage". Four types build a top popup through showTopNotification. Install and uninstall
 * instead reveal the rl_dialog block in the activity layout, with quit and action buttons. Each
 * known type logs a pop-show event; more_garbage also stores its show time and net_unsafe stores a
 * flag. An unrecognised type returns with nothing shown.
 */
package com.wellalia.secure.notice;

import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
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

public final class NoticeDialogActivity extends BaseActivity {
    /**
     * Empty until initViews stores the resolved type, which is never null.
     */
    public String noticeType = "";

    @Override
    public void initViews() {
        String type = getIntent().getStringExtra("NoticeDialogActivity");
        if (type == null) {
            type = "more_garbage";
        }
        this.noticeType = type;
        EventTracker tracker;
        String event;
        // Dispatches on hashCode, then each case confirms with equals. A different string with the
        // same hash therefore returns without showing anything.
        switch (type.hashCode()) {
            case -1632819893:
                if (!type.equals("more_garbage")) {
                    return;
                }
                long now = System.currentTimeMillis();
                // The stored finish time comes back as a Number and is unboxed to long.
                Number garbageFinished = SettingsStore.getInstance(this).getGarbageFinishedInfo();
                long lastClean = garbageFinished.longValue();
                long elapsed = now - lastClean;
                // Whole days since the last clean, at least 1
                int days = (Math.abs(elapsed) >= DateUtils.DAY_IN_MILLIS && now != 0 && lastClean != 0) ? (int) (Math.abs(elapsed) / DateUtils.DAY_IN_MILLIS) : 1;

                String garbageMessage = getString(R.string.garbage_notice_dialog, days);
                String garbageButton = getString(R.string.result_clean_title);
                showTopNotification(garbageMessage, garbageButton, R.drawable.ic_recom_clean);

                event = "rubbish";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                SettingsStore settingsStore = SettingsStore.getInstance(this);
                Long shownTime = System.currentTimeMillis();
                // Records when this popup was shown, written through the store's shared editor and
                // applied.
                settingsStore.editor.putLong("more_garbage_dialog_key", shownTime);
                settingsStore.editor.apply();
                return;
            case -1483556909:
                if (!type.equals("self_starting")) {
                    return;
                }
                // Kotlin's nextInt(5, 30) excludes the upper bound, so the message shows a value
                // from 5 to 29.
                String boostMessage = getString(R.string.self_starting_notice_dialog, Integer.valueOf(Random.Default.nextInt(5, 30)));
                String boostButton = getString(R.string.result_boost_title);
                showTopNotification(boostMessage, boostButton, R.drawable.ic_recom_boost);

                event = "selfstart";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            case -687751078:
                if (!type.equals("low_power")) {
                    return;
                }
                String batteryMessage = getString(R.string.battery_notice_dialog);
                // The low-battery popup reuses the boost button label.
                String batteryButton = getString(R.string.result_boost_title);
                showTopNotification(batteryMessage, batteryButton, R.drawable.ic_recom_battery);

                event = "lowbattery";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            // Uninstall and install both reuse rl_dialog, tv_quit and tv_clean from the activity
            // layout rather than the popup. The uninstall message embeds a random value from 10 to
            // 99.
            case -625596190:
                if (!type.equals("uninstall")) {
                    return;
                }
                ((ConstraintLayout) findViewById(R.id.rl_dialog)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.uninstall_notice_dialog, Integer.valueOf(Random.Default.nextInt(10, 100))));
                ((ImageView) findViewById(R.id.iv_outside_icon)).setImageResource(R.drawable.ic_outside_clean);
                TextView quitButton = findViewById(R.id.tv_quit);
                quitButton.setOnClickListener(new CancelClickListener(this));

                TextView cleanButton = findViewById(R.id.tv_clean);
                cleanButton.setOnClickListener(new UninstallClickListener(this));

                event = "uninstall";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            case -135163256:
                if (!type.equals("net_unsafe")) {
                    return;
                }
                String vpnMessage = getString(R.string.vpn_notice_dialog);
                String vpnButton = getString(R.string.result_cpn_title);
                showTopNotification(vpnMessage, vpnButton, R.drawable.ic_recom_vpn);

                event = "unsafeweb";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                SettingsStore store = SettingsStore.getInstance(this);
                // Records that the unsafe-network popup was shown.
                store.editor.putBoolean("net_unsafe_dialog_key", true);
                store.editor.apply();
                return;
            // Install relabels tv_clean with the lock string and gives both buttons their own
            // listeners.
            case 1957569947:
                if (!type.equals("install")) {
                    return;
                }
                ((ConstraintLayout) findViewById(R.id.rl_dialog)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.install_notice_dialog));
                ((ImageView) findViewById(R.id.iv_outside_icon)).setImageResource(R.drawable.ic_outside_lock);
                ((TextView) findViewById(R.id.tv_clean)).setText(getString(R.string.lock));
                TextView exitButton = findViewById(R.id.tv_quit);
                exitButton.setOnClickListener(new ExitClickListener(this));

                TextView lockButton = findViewById(R.id.tv_clean);
                lockButton.setOnClickListener(new InstallClickListener(this));

                event = "install";
                tracker = EventTracker.companion.getInstance();

                tracker.logPopShow(event);

                return;
            // Unknown types show nothing and log no event.
            default:
                return;
        }
    }

    /**
     * Top popup of 350x135 dp.
     */
    public final void showTopNotification(String content, String action, int iconRes) {
        // Inflated with no parent, so the size comes from the PopupWindow constructor rather than
        // the XML root.
        final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_top_notification, null);
        // 350dp x 135dp
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350.0f, getResources().getDisplayMetrics());
        // Converts dp to pixels using display density and truncates to int. For example, at
        // density 2.0 the popup is 700 by 270 pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135.0f, getResources().getDisplayMetrics());
        final PopupWindow popupWindow = new PopupWindow(layout, width, height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background, together with outside-touchable, lets a touch outside the popup
        // dismiss it on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        ((ImageView) layout.findViewById(R.id.iv_icon)).setImageResource(iconRes);
        View contentView = layout.findViewById(R.id.tv_content);
        // The content and action views are null-checked, so a layout missing either one still
        // shows the popup without that part.
        if (contentView != null) {
            ((TextView) contentView).setText(content);
        }
        View continueView = layout.findViewById(R.id.tv_continue);
        if (continueView != null) {
            ((TextView) continueView).setText(action);
            TextView textView = (TextView) continueView;
            textView.setOnClickListener(new NoticeActionClickListener(this));
        }
        ((ConstraintLayout) findViewById(R.id.root)).postDelayed(new ShowPopupRunnable(this, popupWindow, layout), 500);
        // The dismiss listener is set right after the show is scheduled. Because the show runs 500
        // ms later, the listener is in place before the popup can appear.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice_dialog;
    }
}
