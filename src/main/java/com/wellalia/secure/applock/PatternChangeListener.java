package com.wellalia.secure.applock;

import android.content.Intent;
import android.widget.TextView;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.wellalia.secure.R;
import com.wellalia.secure.applock.data.AppLockStore;

import java.util.List;

/**
 * PatternActivity's listener. With "set_pattern" the pattern is drawn twice and saved, and the
 * security question screen follows. Otherwise the drawing is checked against the saved pattern; a
 * match opens the lock settings ("to_setting") or else the list of apps to lock.
 */
public final class PatternChangeListener implements OnPatternChangeListener {
    public final PatternActivity activity;

    public PatternChangeListener(PatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
        AppLockStore store = PatternActivity.getPatternStore(activity);
        boolean accepted;
        Class<?> next = null;
        // In setting mode only store.succeeded moves on. An accepted drawing alone keeps this
        // screen for the next attempt.
        if ((Boolean) activity.createPatternFlag.getValue()) {
            accepted = store.checkSetting(hitIndexList);
            if (store.succeeded) {
                next = SecuritySettingActivity.class;
            }
        } else {
            // The return value is not used; the outcome is read from store.unlocked.
            store.checkPattern(hitIndexList);
            accepted = store.unlocked;
            if (accepted) {
                next = (Boolean) activity.toSettingFlag.getValue() ? LockSettingActivity.class : LockListActivity.class;
            }
        }
        // The error state shows whenever the drawing was not accepted.
        view.updateStatus(!accepted);
        ((TextView) activity.findViewById(R.id.tv_pattern_tip)).setText(store.statusMessage);
        // The next screen starts before this one finishes, so the pattern screen leaves the back
        // stack.
        if (next != null) {
            activity.startActivity(new Intent(activity, next));
            activity.finish();
        }
    }

    /**
     * Only the completed pattern matters, so the other callbacks do nothing.
     */
    @Override
    public void onStart(PatternLockerView view) {
    }

    @Override
    public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
    }

    @Override
    public void onClear(PatternLockerView view) {
    }
}
