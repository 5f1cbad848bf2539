/*
 * Supplies the figures the home cards show for the battery, CPU and boost keys. getRefreshedValue
 * gates each key on a finish timestamp read from SettingsStore and hands allowed keys to
 * loadValue, which reads the live source for that key. For the boost key, loadValue draws a random
 * value and keeps it in the shared static cache, reusing it until it is 30 minutes old. Any other
 * key gives 0 from getRefreshedValue and 50 from loadValue.
 */
package app.home.listener;

import android.content.Context;

import app.notice.action.NoticeBarNotifier;
import app.settings.SettingsStore;
import com.wellalia.secure.notice.CommonReceiver;

import kotlin.random.Random;

public final class BoostDataCache {
    /**
     * Process-wide holder of the last boost value; null until the first boost lookup, then
     * replaced only when expired.
     */
    public static CachedBoostValue cache;

    /**
     * Immutable pair of a value and the epoch-millisecond time it was created, compared by both
     * fields.
     */
    public static final class CachedBoostValue {
        public final long displayTime;
        public final int value;

        /**
         * The no-argument form gives time 0 and value 0.
         */
        public CachedBoostValue() {
            this.displayTime = 0L;
            this.value = 0;
        }

        public CachedBoostValue(long displayTime, int value) {
            this.displayTime = displayTime;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CachedBoostValue)) {
                return false;
            }
            CachedBoostValue that = (CachedBoostValue) obj;
            return this.displayTime == that.displayTime && this.value == that.value;
        }

        @Override
        public int hashCode() {
            // Combines both fields as 31 times the time hash plus the value hash, which matches
            // equals.
            return (Long.hashCode(this.displayTime) * 31) + Integer.hashCode(this.value);
        }

        @Override
        public String toString() {
            return "NewsBoost(displayTime=" + this.displayTime + ", value=" + this.value + ')';
        }
    }

    // Returns a value only when the last finish time is set and more than 30 minutes old
    public static final int getRefreshedValue(Context context, String key) {
        // Stays 0 unless the age check passes, so an unset or too-recent finish time yields 0.
        int figure = 0;
        // Each case compares the hash first and then calls equals, so a different key with the
        // same hash still falls to return 0.
        switch (key.hashCode()) {
            case -1691108708:
                if (key.equals("battery_data")) {
                    Long batteryFinished = SettingsStore.getInstance(context).prefs.getLong("battery_finished_key", 0);
                    // 1800000 ms is 30 minutes. A finish at time T passes at T+1800001 but not at
                    // exactly T+1800000. A stored 0 means never finished and never passes.
                    if (System.currentTimeMillis() - batteryFinished.longValue() > 1800000 && batteryFinished.longValue() != 0) {
                        figure = loadValue(context, key);
                    }
                    return figure;
                }
                return 0;
            case 501149665:
                if (key.equals("cpu_data")) {
                    Long cpuFinished = SettingsStore.getInstance(context).prefs.getLong("cpu_finished_key", 0);
                    if (System.currentTimeMillis() - cpuFinished.longValue() > 1800000 && cpuFinished.longValue() != 0) {
                        figure = loadValue(context, key);
                    }
                    return figure;
                }
                return 0;
            case 1731482310:
                if (key.equals("boost_data")) {
                    // The boost timestamp comes from a dedicated getter rather than a raw
                    // preference key like the other two.
                    Long boostFinished = SettingsStore.getInstance(context).getBoostFinishedInfo();
                    if (System.currentTimeMillis() - boostFinished.longValue() > 1800000 && boostFinished.longValue() != 0) {
                        figure = loadValue(context, key);
                    }
                    return figure;
                }
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Reads the current figure for a key without the age gating, and can be called directly.
     */
    public static final int loadValue(Context context, String key) {
        int hashCode = key.hashCode();
        if (hashCode != -1691108708) {
            if (hashCode != 501149665) {
                if (hashCode == 1731482310 && key.equals("boost_data")) {
                    // A random boost value is kept for 30 minutes
                    if (cache == null || System.currentTimeMillis() - cache.displayTime >= 1800000) {
                        // nextInt(70, 90) excludes 90, so values run from 70 to 89. Renewal uses
                        // >=, so a value exactly 1800000 ms old is replaced.
                        cache = new CachedBoostValue(System.currentTimeMillis(), Random.Default.nextInt(70, 90));
                    }
                    return cache.value;
                }
            } else if (key.equals("cpu_data")) {
                // The cast to int truncates the fraction, so 41.9 becomes 41.
                return (int) NoticeBarNotifier.getInstance(context).temperature;
            }
        } else if (key.equals("battery_data")) {
            return CommonReceiver.batteryLevel;
        }
        // Fallback for any key that matches none of the three names.
        return 50;
    }
}
