package app.vps.manager;

import android.content.Context;

import app.main.core.config.cache.DiskCache;
import ad.nav.ByteFormatter;

import com.wellalia.secure.net.model.VpsModel;

import j.v.c.r;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;

@j.s.j.a.e_2(c = "com.wellalia.secure.net.manager.VpsManager$getServersFromCache$2", f = "VpsManager.kt", l = {}, m = "invokeSuspend")
public final class VpsCacheLoader extends j.s.j.a.h_2 implements j.v.b.p_2 {
    public VpsCacheLoader(j.s.d<? super VpsCacheLoader> continuation) {
        super(2, (j.s.d) continuation);
    }

    @Override
    public final j.s.d<j.o_2> a(Object obj, j.s.d<?> continuation) {
        return (j.s.d<j.o_2>) (j.s.d) new VpsCacheLoader((j.s.d) continuation);
    }

    @Override
    public Object g(Object coroutineScope, Object continuation) {
        return ((VpsCacheLoader) a(coroutineScope, (j.s.d) continuation)).k(j.o_2.a);
    }

    @Override
    public final Object k(Object obj) {
        Object obj2 = null;
        VpsModel.Response response;
        b.j.b.d.h_2.H0(obj);
        n.b.b.n.a koinScope = VpsManager.instance.b().a.a();
        j.z.b_2 rootClass = r.a(Context.class);
        DiskCache deviceFile = DiskCache.get((Context) koinScope.a(rootClass, null, null), "vpn_file_name");

        byte[] cacheArray = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File cacheFile = deviceFile.manager.getFile("");
            if (cacheFile.exists()) {
                randomAccessFile = new RandomAccessFile(cacheFile, "");
                int fileLength = (int) randomAccessFile.length();
                byte[] content = new byte[fileLength];
                randomAccessFile.read(content);
                if (ByteFormatter.isExpired(content)) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    deviceFile.manager.getFile("").delete();
                } else {
                    // Skip the header in front of the first space
                    if (ByteFormatter.hasTimestamp(content)) {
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
                obj2 = objectInputStream.readObject();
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

        if (obj2 instanceof VpsModel.Response) {
            response = (VpsModel.Response) obj2;
        } else {
            response = null;
        }

        if (response == null) {
            q.a.a.d.a("", new Object[0]);
            return null;
        }
        return response;
    }
}
