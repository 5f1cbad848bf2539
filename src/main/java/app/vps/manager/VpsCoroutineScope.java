/*
 * Provides one shared coroutine scope backed by a SupervisorJob, so a failing child coroutine does
 * not cancel the others launched in it.
 */
package app.vps.manager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class VpsCoroutineScope {
    public static final CoroutineScope scope;

    static {
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
    }
}
