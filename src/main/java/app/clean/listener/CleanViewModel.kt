package app.clean.listener

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clean.model.AppItem
import app.clean.model.FileItem
import app.clean.model.TextItem
import app.garbage.tree.group.GroupItem.Status
import app.clean.garbage.PkgCache
import app.clean.garbage.GarbageInfo
import app.clean.garbage.GarbageKind
import app.clean.garbage.GarbageScanner
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.io.File

/**
 * 扫描状态
 *
 * @property file 扫描到的文件
 * @property progress 扫描进度
 * @property state 扫描状态
 * @property items 扫描到的App
 * @property itemsByType 按类型分组的扫描到的文件
 */
class CleanViewModel(@JvmField val repository: GarbageScanner) : ViewModel() {

    /**
     * Work launched with this context runs on the IO dispatcher but is still cancelled when the
     * ViewModel is cleared, because it keeps the viewModelScope job.
     */
    private val scope by lazy { viewModelScope.coroutineContext + Dispatchers.IO }

    /** 执行 block，返回其结果和耗时（毫秒） */
    suspend fun <T> measureTimeValueMillisSuspend(viewModel: CleanViewModel = this, block: suspend () -> T): Pair<T, Long> {
        // Wall-clock time is used, so a change to the device clock during the block skews the
        // result.
        val start = System.currentTimeMillis()
        // The viewModel argument is never read; only block is timed. The result and the elapsed
        // milliseconds come back together, e.g. a block taking 120 ms gives (result, 120).
        val result = block()
        val elapsed = System.currentTimeMillis() - start
        return result to elapsed
    }

    /** 任一类别的大小变化时都会通知 */
    val statsSources by lazy {
        // Each category total is added as its own source, so a change in any one of the four
        // totals reaches observers of this mediator.
        MediatorLiveData<Long>().apply {
            addSource(dataTotal, CombinedSizeDataObserver(this, this@CleanViewModel))
            addSource(apkTotal, CombinedSizeApkObserver(this, this@CleanViewModel))
            addSource(logTotal, CombinedSizeLogObserver(this, this@CleanViewModel))
            addSource(adsTotal, CombinedSizeAdsObserver(this, this@CleanViewModel))
        }
    }

    @JvmField
    val file = MutableLiveData<File>()
    /**
     * Scan progress runs from 0 to 1: it is 0.25 at the start, 0.75 after the app caches and 1
     * when the scan is done.
     */
    @JvmField
    val progress = MutableLiveData<Float>()
    /**
     * Becomes Complete after the app cache stage, which is before status does.
     */
    @JvmField
    val state = MutableLiveData<Status>()
    @JvmField
    val items = MutableLiveData<List<AppItem>>()

    @JvmField
    val dataTotal = MutableLiveData<Long>()
    @JvmField
    val logTotal = MutableLiveData<Long>()
    /**
     * This is not a source of statsSources, so big files are left out of the combined total.
     */
    @JvmField
    val bigFileTotal = MutableLiveData<Long>()
    @JvmField
    val apkTotal = MutableLiveData<Long>()
    @JvmField
    val adItems = MutableLiveData<List<TextItem>>()
    @JvmField
    val adsTotal = MutableLiveData<Long>()
    /**
     * Becomes Complete only when all three scan stages have finished.
     */
    @JvmField
    val status = MutableLiveData<Status>()
    /**
     * Null until the file scan finishes. Until then the file totals all post 0.
     */
    @JvmField
    val itemsByType = MutableLiveData<Map<GarbageKind, List<FileItem>>?>()

    /** Running sum of the log and APK sizes found so far, posted while the file scan is running. */
    @JvmField
    val calculateGarbage = MutableLiveData<Long>()


    /**
     * Sums the selected app caches into dataTotal, which feeds statsSources.
     */
    fun updateDataTotal() {
        var total = 0L
        this.items.value?.forEach {
            // Each item is cast to PkgCache here; an item holding other data throws
            // ClassCastException and stops the sum.
            it.data as PkgCache
            // Only selected items count, so with nothing selected the posted total is 0.
            total += if (it.selected) it.data.size else 0
        }

        // postValue is used so these updates can run off the main thread; several quick posts may
        // reach observers only as the last value.
        this.dataTotal.postValue(total)
    }

    /**
     * Sums the selected APK entries. With no itemsByType or no Apk list, the posted total is 0.
     */
    fun updateApkTotal() {
        var total = 0L
        this.itemsByType.value?.run {
            get(GarbageKind.Apk)?.forEach {
                it.data as GarbageInfo
                total += if (it.selected) it.data.size else 0
            }
        }

        this.apkTotal.postValue(total)
    }


    /**
     * Follows the same rule for the Log list: only selected entries count, and a missing list
     * gives 0.
     */
    fun updateLogTotal() {
        var total = 0L
        this.itemsByType.value?.run {
            get(GarbageKind.Log)?.forEach {
                it.data as GarbageInfo
                total += if (it.selected) it.data.size else 0
            }
        }

        this.logTotal.postValue(total)
    }

    /**
     * Sums the selected ad rows. An unset adItems posts 0.
     */
    fun updateAdsTotal() {
        var total = 0L
        this.adItems.value?.forEach {
            // Ad items carry their size directly, so no cast is needed as it is for the other
            // categories.
            total += if (it.selected) it.size else 0
        }
        Timber.d("adsSize = $total")

        this.adsTotal.postValue(total)
    }

    /** Recounts both file categories after the file scan has filled itemsByType. */
    fun updateFullTotal() {
        // Log is posted before APK, so statsSources may first show a sum that still holds the old
        // APK total.
        updateLogTotal()
        updateApkTotal()
    }

    /** Posts the selected big-file total to bigFileTotal, the one LiveData that holds it. */
    fun updateBigTotal() {
        var total = 0L
        this.itemsByType.value?.run {
            get(GarbageKind.BigFile)?.forEach {
                it.data as GarbageInfo
                total += if (it.selected) it.data.size else 0
            }
        }

        this.bigFileTotal.postValue(total)
    }

}
