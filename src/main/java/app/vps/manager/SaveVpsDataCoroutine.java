package app.vps.manager;

import android.content.Context;

import app.vps.device.FileCache;

import com.wellalia.secure.net.model.VpsModel;

import j.o_2;
import j.s.d;
import j.s.j.a.e_2;
import j.s.j.a.h_2;
import j.v.b.p_2;
import j.v.c.r;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import k.a.z;

/* compiled from: VpsManager.kt */
@e_2(c = "com.wellalia.secure.net.manager.VpsManager$saveDataInCache$2", f = "VpsManager.kt", l = {}, m = "invokeSuspend")
public final class SaveVpsDataCoroutine extends h_2 implements p_2<z, d<? super o_2>, Object> {
    public final VpsModel.Response response;

    // Arity 2 matches the two-argument invoke (scope, continuation); the response is captured so
    // each fresh instance can serialize it.
    public SaveVpsDataCoroutine(VpsModel.Response response, d<? super SaveVpsDataCoroutine> continuation) {
        super(2, (d) continuation);
        this.response = response;
    }

    // Builds a new instance on the given continuation and runs its body right away with unit,
    // returning unit.
    @Override
    public Object g(z coroutineScope, d<? super o_2> continuation) {
        SaveVpsDataCoroutine coroutine = new SaveVpsDataCoroutine(this.response, (d) continuation);
        o_2 unit = o_2.a;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final d<o_2> a(Object obj, d<?> continuation) {
        return (d) new SaveVpsDataCoroutine(this.response, (d) continuation);
    }

    @Override
    public final Object k(Object obj) {
        b.j.b.d.h_2.H0(obj);
        try {
            // Entries live in the "vpn_file_name" directory under the app cache dir; this one is
            // stored under the key "vpn_data".
            FileCache cache = FileCache.getInstance((Context) VpsManager.instance.b().a.a().a(r.a(Context.class), null, null), "vpn_file_name");
            VpsModel.Response response = this.response;
            ObjectOutputStream objectOutputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                // The response must be serializable. Otherwise writeObject throws, the inner catch
                // swallows it, and nothing is stored.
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
            // Because the inner catch swallows serialization errors, this line runs whenever the
            // cache itself was obtained.
            q.a.a.d.a("vpn数据缓存成功", new Object[0]);
        } catch (Exception e) {
            // Reached only when getting the context or the cache throws.
            q.a.a.d.b("vpn数据缓存失败", new Object[0]);
        }
        return o_2.a;
    }
}
