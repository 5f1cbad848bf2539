package app.lock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellalia.secure.App;

import java.util.HashSet;
import java.util.Set;

public final class AppConfig {

    public static AppConfig instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public final boolean isLockEnabled() {
        return prefs.getBoolean("app_lock_switch_key", false);
    }

    public final Set<String> getLockList() {
        return prefs.getStringSet("lock_list_key", new HashSet<String>());
    }

    public final String getSecurityQuestion() {
        String temp = prefs.getString("security_question_key", "");
        return temp;
    }

    public AppConfig() {
        prefs = App.context.getSharedPreferences("pattern_locker", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
