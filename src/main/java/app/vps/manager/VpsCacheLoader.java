/*
 * Coroutine body that loads a cached server response from the "vpn_data" entry of the FileCache
 * named "vpn_file_name". It reads the whole file as bytes and deletes it when ByteFormatter
 * reports it expired. Otherwise it strips a header up to the first space when one is marked,
 * Java-deserialises the rest, and keeps the result only if it is a VpsModel.Response. Any failure
 * while reading or deserialising is printed and gives null. There are no suspension points, so one
 * call to invokeSuspend runs to the end.
 */
package app.vps.manager;

import android.content.Context;

import app.vps.device.FileCache;
import ad.nav.ByteFormatter;

import com.wellalia.secure.net.model.VpsModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.scope.Scope;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;

@DebugMetadata(c = "com.wellalia.secure.net.manager.VpsManager$getServersFromCache$2", f = "VpsManager.kt", l = {}, m = "invokeSuspend")
public final class VpsCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Arity 2 matches Function2: the scope argument and the continuation.
    public VpsCacheLoader(Continuation<? super VpsCacheLoader> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope value is ignored. Each run gets a fresh instance, so no state carries over
        // between calls.
        return (Continuation<Unit>) (Continuation) new VpsCacheLoader((Continuation) continuation);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body at once with Unit as the resumed result.
        return ((VpsCacheLoader) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object cached = null;
        VpsModel.Response response;
        // Rethrows only if the resumed result holds a failure. The Unit passed from invoke never
        // does.
        ResultKt.throwOnFailure(result);
        // The Context comes from the Koin root scope, so Koin must be started before this runs.
        Scope rootScope = VpsManager.INSTANCE.getKoin().getScopeRegistry().getRootScope();
        KClass contextClass = Reflection.getOrCreateKotlinClass(Context.class);
        FileCache cache = FileCache.getInstance((Context) rootScope.get(contextClass, null, null), "vpn_file_name");

        byte[] cacheArray = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File cacheFile = cache.tracker.getFile("vpn_data");
            if (cacheFile.exists()) {
                randomAccessFile = new RandomAccessFile(cacheFile, "r");
                // If the length exceeds the int range, the cast can turn negative. The array
                // allocation then throws, the catch below handles it, and the result is null.
                int fileLength = (int) randomAccessFile.length();
                byte[] content = new byte[fileLength];
                randomAccessFile.read(content);
                if (ByteFormatter.isExpired(content)) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After the delete, cacheArray stays null, so the method returns null.
                    cache.tracker.getFile("vpn_data").delete();
                } else {
                    // Skip the header in front of the first space
                    if (ByteFormatter.hasTimestamp(content)) {
                        // The bytes after the first space are copied up to fileLength. For
                        // example, the 5-byte content "H xyz" has its space at 1, so bytes 2 to 5
                        // give "xyz".
                        content = ByteFormatter.copyRange(content, ByteFormatter.indexOf(content, (char) 32) + 1, fileLength);
                    }
                    cacheArray = content;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (cacheArray != null) {
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(cacheArray);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // A corrupt stream or an unknown class throws here. The catch prints it and leaves
                // cached null.
                cached = objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // instanceof is false for null too, so both an empty cache and an object of another type
        // give a null response.
        if (cached instanceof VpsModel.Response) {
            response = (VpsModel.Response) cached;
        } else {
            response = null;
        }

        // Returning null tells the caller there is no usable cache. Only an empty debug line marks
        // this case.
        if (response == null) {
            Timber.d("", new Object[0]);
            return null;
        }
        return response;
    }
}
