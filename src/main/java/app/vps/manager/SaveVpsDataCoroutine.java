/*
 * Runs as a coroutine body that stores a VPS list response in the file cache. It gets the Android
 * Context from VpsManager's Koin container, opens the FileCache named vpn_file_name, serializes
 * the response with Java object serialization and puts the bytes under the key vpn_data. Errors
 * during serialization or writing are printed, and the debug log still runs after them. Failures
 * outside that block, such as resolving the context, are logged as errors through Timber. In every
 * case the body returns Unit.
 */
package app.vps.manager;

import android.content.Context;

import app.vps.device.FileCache;

import com.wellalia.secure.net.model.VpsModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import kotlinx.coroutines.CoroutineScope;

import timber.log.Timber;

/* compiled from: VpsManager.kt */
@DebugMetadata(c = "com.wellalia.secure.net.manager.VpsManager$saveDataInCache$2", f = "VpsManager.kt", l = {}, m = "invokeSuspend")
public final class SaveVpsDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Captured at construction; create and invoke copy it into each new instance.
    public final VpsModel.Response response;

    public SaveVpsDataCoroutine(VpsModel.Response response, Continuation<? super SaveVpsDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.response = response;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance for the given continuation and runs its body directly, returning
        // Unit because the body never suspends.
        SaveVpsDataCoroutine coroutine = new SaveVpsDataCoroutine(this.response, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new SaveVpsDataCoroutine(this.response, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        try {
            FileCache cache = FileCache.getInstance((Context) VpsManager.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), "vpn_file_name");
            VpsModel.Response response = this.response;
            ObjectOutputStream objectOutputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                // writeObject needs the response and everything it references to be Serializable;
                // otherwise it throws NotSerializableException, which the catch below takes.
                objectOutputStream.writeObject(response);
                cache.put("vpn_data", byteArrayOutputStream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    objectOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            Timber.d("vpn数据缓存成功", new Object[0]);
        } catch (Exception e) {
            Timber.e("vpn数据缓存失败", new Object[0]);
        }
        return Unit.INSTANCE;
    }
}
