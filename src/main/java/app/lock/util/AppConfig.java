/*
 * Keeps the app-lock settings in one private SharedPreferences file: the lock switch, the set of
 * locked apps, the security answer and the stored pattern. A single shared instance is created on
 * first use, and both reads and writes go through the prefs and editor fields built once in the
 * constructor. Building that instance reads App.appContext, so it must be non-null by then. Each
 * setter commits before returning.
 */
package app.lock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellalia.secure.App;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashSet;
import java.util.Set;

public final class AppConfig {

    public static AppConfig instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public final boolean isLockEnabled() {
        // Reads false until setLockEnable has stored a value.
        return prefs.getBoolean("app_lock_switch_key", false);
    }

    public final Set<String> getLockList() {
        return prefs.getStringSet("lock_list_key", new HashSet<String>());
    }

    public final String getSecurityAnswer() {
        // Shares its key with updateAnswer and returns "" when nothing has been stored.
        return prefs.getString("security_question_key", "");
    }

    /** The shared instance, created on first use. */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // The marker constructor only delegates to the no-argument one, so both paths
                    // build the same instance.
                    instance = new AppConfig(null);
                }
            }
        }
        return instance;
    }

    public final void setLockEnable(boolean enabled) {
        editor.putBoolean("app_lock_switch_key", enabled);
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // method returns.
        editor.commit();
    }

    public final void updateAnswer(String answer) {
        editor.putString("security_question_key", answer);
        editor.commit();
    }

    /** The stored pattern as PatternChecker reads it (encrypted, hex), or "" when none is set. */
    public final String getPattern() {
        return prefs.getString("pattern_pwd_key", "");
    }

    public AppConfig() {
        // PatternChecker reads and writes this same file through the instance's prefs and editor
        // fields.
        prefs = App.appContext.getSharedPreferences("pattern_locker", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** Kotlin's default-arguments constructor, as the callers write it: new AppConfig(null). */
    public AppConfig(DefaultConstructorMarker marker) {
        this();
    }
}
