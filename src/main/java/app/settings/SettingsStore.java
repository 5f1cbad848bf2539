/*
 * Gives process-wide access to the "setting_info" shared preferences through one instance created
 * by getInstance. Reads go straight to the preferences with fixed keys and defaults. Writes go
 * through the single editor kept from construction, and a Gson instance is injected lazily from
 * Koin.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public class SettingsStore {
    /**
     * volatile so that the double-checked getInstance sees a fully built instance from any thread.
     */
    public static volatile SettingsStore instance;
    public Lazy<Gson> gson;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // SYNCHRONIZED mode builds the Gson under a lock on first access, at most once.
        gson = KoinJavaComponent.inject(Gson.class, null, mode);
        // One editor is kept and reused by every setter.
        editor = (prefs = context.getSharedPreferences("setting_info", Context.MODE_PRIVATE)).edit();
    }

    /**
     * Only the first call's context is used, switched to the application context so no activity is
     * held; contexts passed to later calls are ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The result is boxed but never null, since a default is given.
     */
    public Boolean isUsageDialogShown() {
        return prefs.getBoolean("usage_dialog_show_key", false);
    }

    /**
     * Returns 0 while nothing has been stored under this key, and the same holds for the garbage
     * and last clean time reads.
     */
    public Long getBoostFinishedInfo() {
        return prefs.getLong("boost_finished_key", 0L);
    }

    public Long getGarbageFinishedInfo() {
        return prefs.getLong("garbage_finished_key", 0L);
    }

    /** True until the user has agreed on the privacy screen. */
    public boolean getAppFirstStartInfo() {
        return prefs.getBoolean("app_first_start_key", true);
    }

    /**
     * The remind flags default to true, so each reminder is on until false is stored for it.
     */
    public boolean getSpeedRemindInfo() {
        return prefs.getBoolean("speed_remind_key", true);
    }

    public boolean getGarbageRemindInfo() {
        return prefs.getBoolean("garbage_remind_key", true);
    }

    public boolean getCpuRemindInfo() {
        return prefs.getBoolean("cpu_remind_key", true);
    }

    public boolean getElectricityRemindInfo() {
        return prefs.getBoolean("electricity_remind_key", true);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public long getLastCleanTime() {
        return prefs.getLong("last_clean_time", 0L);
    }

    /**
     * apply writes to disk asynchronously. A null argument throws NullPointerException when it is
     * unboxed for putBoolean.
     */
    public void setUsageDialogShown(Boolean shown) {
        editor.putBoolean("usage_dialog_show_key", shown);
        editor.apply();
    }
}
