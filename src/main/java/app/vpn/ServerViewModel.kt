/*
 * Loads the server list for display. getServersList runs a fetch task on the IO dispatcher, posts
 * a non-null list to servers, and keeps loading true while the fetch runs.
 */
package app.vpn

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vps.manager.ServersFetchTask
import com.wellalia.secure.net.model.VpsModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ServerViewModel : ViewModel() {

    @JvmField
    var servers = MutableLiveData<List<VpsModel.Server>>()
    @JvmField
    var loading = MutableLiveData<Boolean>()

    fun getServersList() {
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Uncaught failures from the launched coroutine end here. This clears loading so the
            // screen does not stay busy, while servers keeps its previous value.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                loading.value = false
                Timber.e(exception)
            }
        }
        viewModelScope.launch(exceptionHandler) {
            loading.value = true
            withContext(Dispatchers.IO) {
                // A null result or null server list leaves servers unchanged, but loading is still
                // posted as false afterwards.
                withContext(Dispatchers.IO, ServersFetchTask())?.servers?.let {
                    servers.postValue(it)
                }
                loading.postValue(false)
            }
        }
    }

}
