package app.clean.garbage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The two scans of GarbageScanner, each run on the IO dispatcher through the scan job that holds
 * its body: CacheScanJob lists the apps whose Android/data/<package>/cache folder holds data, and
 * GarbageScanJob walks external storage for logs, uninstalled APKs and big files.
 */
@Suppress("UNCHECKED_CAST")
suspend fun GarbageScanner.scanApps(): List<PkgCache> =
    withContext(Dispatchers.IO, CacheScanJob(this, null) as suspend CoroutineScope.() -> List<PkgCache>)

/**
 * Fills [files] (which must hold a list for Log, Apk and BigFile) in place and returns it.
 * [onPath] is called for each visited entry; an entry is kept only when [onUpdate] returns true.
 */
@Suppress("UNCHECKED_CAST")
suspend fun GarbageScanner.scanFiles(
    files: Map<GarbageKind, MutableList<GarbageInfo>>,
    onPath: (File) -> Unit,
    onUpdate: (GarbageInfo) -> Boolean,
): Map<GarbageKind, List<GarbageInfo>> =
    withContext(
        Dispatchers.IO,
        GarbageScanJob(this, files as Map<GarbageKind, ArrayList<GarbageInfo>>, onPath, onUpdate, null)
            as suspend CoroutineScope.() -> Map<GarbageKind, List<GarbageInfo>>
    )
