package app.vps.manager;

import j.s.d;
import j.s.j.a.c;
import j.s.j.a.e_2;

/* compiled from: VpsManager.kt */
@e_2(c = "com.wellalia.secure.net.manager.VpsManager", f = "VpsManager.kt", l = {134}, m = "uploadServerStatus")
public final class UploadServerStatusContinuation extends c {
    // Value handed back on resume, read by uploadServerStatus.
    public Object result;

    public int label;

    public final VpsManager vpsManager;

    public UploadServerStatusContinuation(VpsManager vpsManager, d<? super UploadServerStatusContinuation> continuation) {
        super((d) continuation);
        this.vpsManager = vpsManager;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Sign bit marks the label as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters the suspending method with this object so it continues from the saved label.
        return VpsManager.uploadServerStatus(this.vpsManager, null, this);
    }
}
