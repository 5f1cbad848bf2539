/*
 * Writes a given string into the "data" entry of the FileCache named "cache_file_name", the same
 * entry that GlobalConfigCache.readCachedConfig reads. Because it is an RxJava Consumer, the write
 * can be run on a background scheduler. The value passed to accept is ignored.
 */
package app.vps.manager;

import android.content.Context;

import app.vps.device.FileCache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import io.reactivex.functions.Consumer;

public final class CacheWriter implements Consumer {
    public final Context context;
    public final String data;

    public CacheWriter(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        FileCache cache = FileCache.getInstance(context, "cache_file_name");

        BufferedWriter writer = null;

        File cacheFile = cache.tracker.newFile("data");
        // forget runs before the write and addFile runs in finally. So addFile is called even when
        // opening or writing the file threw.
        cache.tracker.forget(cacheFile);
        try {
            // FileWriter without the append flag truncates the existing file, so each call
            // replaces the previous cached text. The buffer holds 1024 chars.
            writer = new BufferedWriter(new FileWriter(cacheFile), 1024);
            writer.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Flush happens before close. An IOException here is only printed and never
                    // rethrown.
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileCache.SizeTracker.addFile(cache.tracker, cacheFile);
        }
    }
}
