package app.core.settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where the CPU temperature can be read: the kernel files that report it on common devices, in
 * the order they are tried (FileValueReader reads one; the first usable Reading wins).
 */
public final class TemperatureSource {
    public static final TemperatureSource INSTANCE = new TemperatureSource();

    /**
     * The list is unmodifiable, so add or set throws UnsupportedOperationException. Its order
     * decides which path is tried first.
     */
    public static List<String> samples = Collections.unmodifiableList(Arrays.asList(
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp",
            "/sys/class/thermal/thermal_zone1/temp",
            "/sys/devices/virtual/thermal/thermal_zone1/temp",
            "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp",
            "/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp",
            "/sys/class/hwmon/hwmon0/device/temp1_input",
            "/sys/class/i2c-adapter/i2c-4/4-004c/temperature",
            "/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature",
            "/sys/devices/platform/omap/omap_temp_sensor.0/temperature",
            "/sys/devices/platform/tegra_tmon/temp1_input",
            "/sys/kernel/debug/tegra_thermal/temp_tj",
            "/sys/devices/platform/s5p-tmu/temperature",
            "/sys/devices/platform/s5p-tmu/curr_temp"));

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private TemperatureSource() {
    }

    /** One temperature read from a file; an empty filePath marks an unusable value. */
    public static final class Reading {
        public final String filePath;
        /**
         * Stored exactly as given; no unit conversion happens here.
         */
        public final int temperature;

        /**
         * Both values are stored without checks, so callers must test filePath before using
         * temperature.
         */
        public Reading(String filePath, int temperature) {
            this.filePath = filePath;
            this.temperature = temperature;
        }
    }
}
