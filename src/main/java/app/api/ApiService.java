/*
 * Declares one Retrofit call that posts a JSON body to configInfo and returns the raw response
 * body as an RxJava Observable.
 */
package app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("configInfo")
    Observable<ResponseBody> fetchConfig(@Body JsonObject body);
}
