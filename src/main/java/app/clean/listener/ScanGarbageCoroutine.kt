/*
 * Runs a three-phase junk scan that fills a CleanViewModel's observable fields: first app caches,
 * then log, big and APK files on the IO dispatcher, then one ad cache entry sized from the running
 * total. Progress moves through 0.25, 0.75 and 1 while status goes from Loading to Complete. The
 * first two phases are padded to minimum durations. The class wraps the scan as a suspend lambda
 * taking a scope, so it can be launched with a target size and excluded paths.
 */
package app.clean.listener

import app.clean.model.FileItem
import app.clean.model.TextItem
import app.clean.model.AppItem
import app.clean.garbage.GarbageInfo
import app.clean.garbage.GarbageKind
import app.clean.garbage.scanApps
import app.clean.garbage.scanFiles
import app.garbage.tree.group.GroupItem.Status
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.random.Random

private suspend fun CleanViewModel.scanGarbage(targetSize: Long, excludedPaths: Set<String>) {
    // Clears the previous run's total and current path before the first phase.
    calculateGarbage.postValue(0L)
    progress.value = 0.25f
    status.value = Status.Loading
    state.value = Status.Loading
    file.value = null
    run {
        // Destructures into the mapped items and a duration that is checked against 1000 ms below.
        val (appCacheItems, cacheTime) = measureTimeValueMillisSuspend {
            val cacheAppItems = repository.scanApps()
            cacheAppItems.map { AppItem(it) }
        }
        // The pad is a fixed second, not the remainder: a 300 ms scan waits another 1000 ms.
        if (cacheTime < 1000) {
            delay(1000)
        }
        items.value = appCacheItems
        updateDataTotal()
        progress.value = 0.75f
        state.value = Status.Complete
        Timber.d("扫描缓存垃圾完成")
    }
    run {
        val (fullItems, fullTime) = withContext(Dispatchers.IO) {
            measureTimeValueMillisSuspend {
                val logFiles = mutableListOf<GarbageInfo>()
                val bigFiles = mutableListOf<GarbageInfo>()
                val apks = mutableListOf<GarbageInfo>()
                val garbageFiles = linkedMapOf(
                    GarbageKind.Log to logFiles,
                    GarbageKind.BigFile to bigFiles,
                    GarbageKind.Apk to apks,
                )

                // Starts from the cache total so file sizes add onto it; the onUpdate callback
                // captures and mutates totalSize.
                var totalSize = calculateGarbage.value ?: 0L
                val fullItemsByType = hashMapOf<GarbageKind, List<FileItem>>()

                val garbageFilesResult = repository.scanFiles(
                    files = garbageFiles,
                    onPath = {
                        file.postValue(it)
                    },
                    onUpdate = {
                        if (it.type != GarbageKind.BigFile) {
                            // Big files stay out of the running total, e.g. a 4 MB log and a 50 MB
                            // big file raise it by 4 MB; the callback returns false only for a big
                            // file whose absolute path is in excludedPaths.
                            totalSize += it.size
                            Timber.d("${totalSize}")
                            calculateGarbage.postValue(totalSize)
                        }
                        it.type != GarbageKind.BigFile || !excludedPaths.contains(it.path.absolutePath)
                    },

                    )
                // Passes true for logs and APKs and false for big files as the second FileItem
                // argument.
                garbageFilesResult.forEach {
                    fullItemsByType[it.key] =
                        it.value.map { i ->
                            FileItem(
                                i,
                                i.type != GarbageKind.BigFile
                            )
                        }
                }
                fullItemsByType
            }
        }
        // Same padding as the cache phase, with a 2000 ms floor.
        if (fullTime < 2000) {
            delay(2000)
        }
        itemsByType.value = fullItems
        updateFullTotal()
        // Sums only selected big files; with no BigFile key or none selected it is 0.
        bigFileTotal.postValue(
            itemsByType.value?.get(GarbageKind.BigFile)?.sumOf {
                if (it.selected) (it.data as GarbageInfo).size else 0L
            } ?: 0L
        )
        updateBigTotal()

    }
    run {
        // Above the target size a random ad cache size is reported, otherwise the gap up to the target
        val adsSize = (calculateGarbage.value ?: 0L).let {
            if (it > targetSize) {
                // The upper bound is exclusive: targetSize 1000 gives a value from 100 to 199.
                Random.nextLong(
                    maxOf(targetSize / 10, 1),
                    maxOf(targetSize / 5, 2).let { end ->
                        if (end == maxOf(targetSize / 10, 1)) {
                            end + 1
                        } else {
                            end
                        }
                    }
                )
            } else {
                // At or below the target the gap is filled exactly, e.g. 600 found of 1000 gives
                // 400.
                targetSize - it
            }
        }
        Timber.d("adsSize = $adsSize")
        val adItems = listOf("AD cache").map { TextItem(it, adsSize, true, 0) }
        this.adItems.value = adItems
        updateAdsTotal()
        Timber.d("全盘扫描完成")
    }
    // Overall status turns Complete only here, whereas state already did after the cache phase.
    status.value = Status.Complete
    progress.value=1f
    Timber.d("扫描完成")
}

/**
 * The scan coroutine that CleanActivity launches in the view model's scope: it runs scanGarbage
 * with the target size and the big-file paths to leave unticked. The completion argument is the
 * one the Java caller passes (null); the coroutine machinery supplies its own when it starts.
 */
class ScanGarbageCoroutine(
    private val viewModel: CleanViewModel,
    private val targetSize: Long,
    private val excludedPaths: Set<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; the scan runs in the launcher's context, switching to IO only for the
     * file phase.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.scanGarbage(targetSize, excludedPaths)
}
