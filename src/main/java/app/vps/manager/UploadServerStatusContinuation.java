/*
 * Holds the suspended state for VpsManager.sendStatus: the value it is resumed with and a label
 * recording where the call stopped.
 */
package app.vps.manager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VpsManager.kt */
@DebugMetadata(c = "com.wellalia.secure.net.manager.VpsManager", f = "VpsManager.kt", l = {134}, m = "uploadServerStatus")
public final class UploadServerStatusContinuation extends ContinuationImpl {
    public Object result;

    // Tracks the suspension point reached; invokeSuspend sets its sign bit on resume.
    public int label;

    public final VpsManager vpsManager;

    public UploadServerStatusContinuation(VpsManager vpsManager, Continuation<? super UploadServerStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.vpsManager = vpsManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the label as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters sendStatus with this object as the continuation, so sendStatus can read the
        // stored label and result.
        return this.vpsManager.sendStatus(null, this);
    }
}
