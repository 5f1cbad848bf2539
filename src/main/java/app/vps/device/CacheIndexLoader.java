/*
 * Builds a cache's starting index on a background thread. It lists the tracker's directory,
 * records each file's last-modified time as its usage date, then stores the summed length and the
 * file count in the tracker's counters.
 */
package app.vps.device;

import java.io.File;

public class CacheIndexLoader implements Runnable {
    public final FileCache.SizeTracker tracker;

    public CacheIndexLoader(FileCache.SizeTracker sizeTracker) {
        this.tracker = sizeTracker;
    }

    @Override
    public void run() {
        File[] files = this.tracker.cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; in that case the
        // counters keep their zero start values.
        if (files != null) {
            int totalSize = 0;
            int count = 0;
            for (File file : files) {
                totalSize = (int) (totalSize + file.length());
                count++;
                this.tracker.lastUsageDates.put(file, file.lastModified());
            }
            this.tracker.cacheSize.set(totalSize);
            this.tracker.cacheCount.set(count);
        }
    }
}
