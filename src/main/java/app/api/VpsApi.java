/*
 * Declares four suspending Retrofit calls in Continuation form; each posts a JSON body and
 * delivers a parsed VpsModel type through its continuation.
 */
package app.api;

import com.google.gson.JsonObject;

import com.wellalia.secure.net.model.VpsModel;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VpsApi {
    /**
     * With no path in the annotation, the request goes to whatever URL the caller passes in the
     * Url parameter.
     */
    @POST
    Object fetchCredential(@Url String url, @Body JsonObject body, Continuation<? super VpsModel.Credential> continuation);

    /**
     * The leading slash makes this path resolve from the host root rather than relative to the
     * base URL's path.
     */
    @POST("/util/new/ipJson")
    Object fetchLocation(@Body JsonObject body, Continuation<? super VpsModel.LocationResponse> continuation);

    @POST("vpslist")
    Object fetchVpsList(@Body JsonObject body, Continuation<? super VpsModel.Response> continuation);

    @POST("client/servers")
    Object uploadPing(@Body JsonObject body, Continuation<? super VpsModel.UploadPingResponse> continuation);
}
