/*
 * Reads the cached global config text from the "data" entry of the FileCache named
 * "cache_file_name", which CacheWriter fills. It also owns the shared CompositeDisposable for
 * pending cache writes. ByteFormatter decides how the text is treated: expired text deletes the
 * file, and timestamped text is cut after its first space. readCachedConfig returns a non-null
 * string, where empty means no usable cache.
 */
package app.vps.manager;

import android.content.Context;

import app.vps.device.FileCache;
import ad.nav.ByteFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import timber.log.Timber;

public final class GlobalConfigCache implements KoinComponent {
    public static final GlobalConfigCache INSTANCE = new GlobalConfigCache();
    /**
     * ConfigResponseHandler adds its cache-write subscriptions here.
     */
    public static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Each config handler calls exactly one of these per response or error.
     */
    public interface Callback {
        void onFailure(String message);

        void onSuccess(String configJson);
    }

    /**
     * Lookups go through the global Koin context, so Koin must be started before any handler asks
     * for a Context.
     */
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final String readCachedConfig(Context context) {
        String line;
        String content = null;
        FileCache cache = FileCache.getInstance(context, "cache_file_name");
        File cacheFile = cache.tracker.getFile("data");
        if (cacheFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cacheFile));
                String text = "";
                // readLine drops line terminators, so lines are joined without newlines. For
                // example, a file holding "a\nb" reads as "ab".
                while ((line = reader.readLine()) != null) {
                    text = text.concat(line);
                }
                if (ByteFormatter.isExpired(text.getBytes())) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After the file is deleted, content stays null and the method returns "".
                    // BufferedReader.close is idempotent, so the second close in finally does
                    // nothing.
                    cache.tracker.getFile("data").delete();
                } else if (ByteFormatter.hasTimestamp(text.getBytes())) {
                    // Everything up to and including the first space is dropped. For example, "X
                    // {\"status\":1}" becomes "{\"status\":1}". If there is no space, indexOf
                    // gives -1 and the whole text is kept.
                    content = text.substring(text.indexOf('\u0020') + 1, text.length());
                } else {
                    content = text;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An IOException while reading also leaves content null, so the method returns "" and logs
        // one of two debug messages.
        String result = content != null ? content : "";
        boolean cached = result.length() != 0;
        if (!cached) {
            Timber.d("全局配置无缓存", new Object[0]);
            return "";
        }
        Timber.d("使用全局配置缓存", new Object[0]);
        return result;
    }
}
