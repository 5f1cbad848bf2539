/*
 * Stores byte arrays as files in a directory under the app cache, naming each file by the key's
 * hash code, and bounds the directory by total bytes and file count. getInstance returns one cache
 * per directory and process ID. The constructor creates the directory and a SizeTracker, whose
 * background CacheIndexLoader fills the totals and usage dates from files already present. put
 * calls forget on the target file, writes the bytes, then calls addFile, which evicts the files
 * with the oldest recorded use time before counting the new one. Totals are kept in atomics and
 * the usage map is synchronized, while the index load runs alongside the first calls.
 */
package app.vps.device;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    /**
     * Keyed by the cache directory's absolute path joined to the process ID with an underscore.
     */
    public static Map<String, FileCache> instances = new HashMap();
    public SizeTracker tracker;

    public class SizeTracker {
        public File cacheDir;

        public final long sizeLimit;

        public final int countLimit;

        public final AtomicLong cacheSize;

        public final AtomicInteger cacheCount;

        /**
         * Maps each tracked file to its last use time in milliseconds; the smallest value marks
         * the next file to evict.
         */
        public final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap());

        public SizeTracker(File file, long sizeLimit, int countLimit) {
            this.cacheDir = file;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            this.cacheSize = new AtomicLong();
            this.cacheCount = new AtomicInteger();
            new Thread(new CacheIndexLoader(this)).start();
        }

        public static void addFile(SizeTracker sizeTracker, File file) {
            int count = sizeTracker.cacheCount.get();
            // Evicts oldest entries while adding one more file would exceed countLimit, lowering
            // the count by one for each eviction.
            while (count + 1 > sizeTracker.countLimit) {
                sizeTracker.cacheSize.addAndGet(-sizeTracker.removeOldest());
                count = sizeTracker.cacheCount.addAndGet(-1);
            }
            sizeTracker.cacheCount.addAndGet(1);
            long length = file.length();
            long size = sizeTracker.cacheSize.get();
            // With limit 50000000 and 49000000 cached, a 2000000-byte file forces eviction until
            // the total plus 2000000 fits, or until nothing is left to evict.
            while (size + length > sizeTracker.sizeLimit && !sizeTracker.lastUsageDates.isEmpty()) {
                size = sizeTracker.cacheSize.addAndGet(-sizeTracker.removeOldest());
            }
            sizeTracker.cacheSize.addAndGet(length);
            // The file's modification time and the map get the same moment, so a later index load
            // from disk sees the same age order.
            Long now = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(now.longValue());
            sizeTracker.lastUsageDates.put(file, now);
        }

        /**
         * Returns the bytes freed, or 0 when nothing is tracked. The map entry is dropped once the
         * file is gone, also when it never existed (a key read by getFile but never stored).
         */
        public final long removeOldest() {
            File file;
            if (this.lastUsageDates.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entrySet = this.lastUsageDates.entrySet();
            // The scan holds the map's own lock, because iterating a synchronizedMap view requires
            // manual synchronization.
            synchronized (this.lastUsageDates) {
                file = null;
                Long oldest = null;
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (file == null) {
                        file = entry.getKey();
                        oldest = entry.getValue();
                    } else {
                        Long value = entry.getValue();
                        // Strict less-than keeps the first entry seen among equal timestamps.
                        if (value.longValue() < oldest.longValue()) {
                            file = entry.getKey();
                            oldest = value;
                        }
                    }
                }
            }
            long length = file.length();
            // When the delete fails and the file still exists, the entry stays, so a later call
            // picks the same file again.
            if (file.delete() || !file.exists()) {
                this.lastUsageDates.remove(file);
            }
            // The length is read before deletion; a file that does not exist reports 0.
            return length;
        }

        /**
         * Resolves a key to its file and stamps it as used now, which refreshes its eviction age;
         * the file may not exist yet.
         */
        public final File getFile(String key) {
            File file = newFile(key);
            Long now = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(now.longValue());
            this.lastUsageDates.put(file, now);
            return file;
        }

        /**
         * Takes a file that is about to be written again out of the totals and the age map, so
         * addFile counts it once and cannot evict it while it is being added.
         */
        public final void forget(File file) {
            this.lastUsageDates.remove(file);
            if (file.exists()) {
                this.cacheSize.addAndGet(-file.length());
                this.cacheCount.addAndGet(-1);
            }
        }

        public final File newFile(String key) {
            // The file name is the decimal hashCode of the key, so a key maps to the same file
            // across runs, and keys with equal hash codes map to one file.
            return new File(this.cacheDir, "" + key.hashCode());
        }
    }

    public static FileCache getInstance(Context context, String cacheName) {
        File file = new File(context.getCacheDir(), cacheName);
        String instanceKey = file.getAbsoluteFile() + "_" + Process.myPid();
        FileCache cache = instances.get(instanceKey);
        if (cache == null) {
            // Caches created here hold up to 50000000 bytes, with a count limit of
            // Integer.MAX_VALUE.
            cache = new FileCache(file, 50000000, Integer.MAX_VALUE);
            String absolutePath = file.getAbsolutePath();
            instances.put(absolutePath + "_" + Process.myPid(), cache);
        }
        return cache;
    }

    public void put(String key, byte[] value) {
        File file = this.tracker.newFile(key);
        this.tracker.forget(file);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // addFile runs in finally, so the file is counted even when the write throws; it is
            // then tracked at whatever length it has on disk.
            SizeTracker.addFile(this.tracker, file);
        }
    }

    public FileCache(File file, long sizeLimit, int countLimit) {
        // The tracker is built only when the directory exists or was just created; otherwise
        // construction fails with a RuntimeException naming the path.
        if (file.exists() || file.mkdirs()) {
            this.tracker = new SizeTracker(file, sizeLimit, countLimit);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("can't make dirs in ");
        sb.append(file.getAbsolutePath());
        throw new RuntimeException(sb.toString());
    }
}
