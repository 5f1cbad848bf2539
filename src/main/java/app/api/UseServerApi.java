/*
 * Declares one suspending Retrofit call, written in Continuation form, that posts a JSON body to
 * client/useserver and delivers an upload-connect response model through the continuation.
 */
package app.api;

import com.google.gson.JsonObject;

import com.wellalia.secure.net.model.VpsModel;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UseServerApi {
    @POST("client/useserver")
    Object useServer(@Body JsonObject body, Continuation<? super VpsModel.UploadConnectResponse> continuation);
}
