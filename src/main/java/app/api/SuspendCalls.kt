package app.api

import com.google.gson.JsonObject
import com.wellalia.secure.net.model.VpsModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The suspending Retrofit calls as Kotlin callers write them: the Java interfaces take the
 * continuation as their last parameter, which these forms pass on.
 */

suspend fun VpsApi.fetchCredential(url: String, body: JsonObject): VpsModel.Credential =
    suspendCoroutineUninterceptedOrReturn { fetchCredential(url, body, it) }

/**
 * The Java call either returns its value at once or returns the suspension marker and later
 * resumes the continuation, with no dispatch in between.
 */
suspend fun VpsApi.fetchLocation(body: JsonObject): VpsModel.LocationResponse =
    suspendCoroutineUninterceptedOrReturn { fetchLocation(body, it) }

suspend fun VpsApi.fetchVpsList(body: JsonObject): VpsModel.Response =
    suspendCoroutineUninterceptedOrReturn { fetchVpsList(body, it) }

suspend fun VpsApi.uploadPing(body: JsonObject): VpsModel.UploadPingResponse =
    suspendCoroutineUninterceptedOrReturn { uploadPing(body, it) }

/**
 * The same rule holds for this interface: return the value or the marker, and never both.
 */
suspend fun UseServerApi.useServer(body: JsonObject): VpsModel.UploadConnectResponse =
    suspendCoroutineUninterceptedOrReturn { useServer(body, it) }
