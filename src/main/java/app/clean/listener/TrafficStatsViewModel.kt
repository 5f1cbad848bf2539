package app.clean.listener

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clean.model.AppItem
import app.clean.model.FileItem
import app.clean.model.TextItem
import app.clean.state.ScanState.Status
import app.garbage.scanner.AppInfo
import app.garbage.scanner.FileInfo
import app.garbage.scanner.GarbageKind
import app.garbage.scanner.GarbageScanner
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
class TrafficStatsViewModel(private val repository: GarbageScanner) : ViewModel() {

    /**
     * Work launched with this context runs on the IO dispatcher but is still cancelled when the
     * ViewModel is cleared, because it keeps the viewModelScope job.
     */
    private val scope by lazy { viewModelScope.coroutineContext + Dispatchers.IO }

    /** 执行 block，返回其结果和耗时（毫秒） */
    suspend fun timeSuspend(viewModel: TrafficStatsViewModel, block: suspend () -> Any?): Pair<Any?, Long> {
        val t = System.currentTimeMillis()
        // The viewModel argument is never read; only block is timed. The result and the elapsed
        // milliseconds come back together, e.g. a block taking 120 ms gives (result, 120).
        val r = block()
        val d = System.currentTimeMillis() - t
        return r to d
    }

    /** 任一类别的大小变化时都会通知 */
    val statsSources by lazy {
        // Each category total is added as its own source, so a change in any one of the four
        // totals reaches observers of this mediator.
        MediatorLiveData<Long>().apply {
            addSource(dataTotal, CombinedSizeObserverD(this, this@TrafficStatsViewModel))
            addSource(apkTotal, CombinedSizeObserverA(this, this@TrafficStatsViewModel))
            addSource(logTotal, CombinedSizeObserverB(this, this@TrafficStatsViewModel))
            addSource(adsTotal, CombinedSizeObserverC(this, this@TrafficStatsViewModel))
        }
    }

    val file = MutableLiveData<File>()
    val progress = MutableLiveData<Float>()
    val state = MutableLiveData<Status>()
    val items = MutableLiveData<List<AppItem>>()

    val dataTotal = MutableLiveData<Long>()
    val logTotal = MutableLiveData<Long>()
    val elapsed = MutableLiveData<Long>()
    val apkTotal = MutableLiveData<Long>()
    val adItems = MutableLiveData<List<TextItem>>()
    val adsTotal = MutableLiveData<Long>()
    val status = MutableLiveData<Status>()
    val itemsByType = MutableLiveData<Map<GarbageKind, List<FileItem>>?>()


    fun updateDataTotal() {
        var total = 0L
        this.items.value?.forEach {
            // Each item is cast to AppInfo here; an item holding other data throws
            // ClassCastException and stops the sum.
            it.data as AppInfo
            // Only selected items count, so with nothing selected the posted total is 0.
            total += if (it.selected) it.data.size else 0
        }

        // postValue is used so these updates can run off the main thread; several quick posts may
        // reach observers only as the last value.
        this.dataTotal.postValue(total)
    }

    fun updateApkTotal() {
        var total = 0L
        this.itemsByType.value?.run {
            get(GarbageKind.Apk)?.forEach {
                it.data as FileInfo
                total += if (it.selected) it.data.size else 0
            }
        }

        this.apkTotal.postValue(total)
    }


    fun updateLogTotal() {
        var total = 0L
        this.itemsByType.value?.run {
            get(GarbageKind.Log)?.forEach {
                it.data as FileInfo
                total += if (it.selected) it.data.size else 0
            }
        }

        this.logTotal.postValue(total)
    }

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

}
