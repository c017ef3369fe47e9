/*
 * Builds the Retrofit client for the login endpoint. getInterface reads the base URL and key from
 * SharedUtils each time it is called. It creates a fresh OkHttp client, replaces the static
 * retrofit field and returns a proxy for APIInterface. Callers then call login_api, whose JSON
 * reply Gson turns into a LoginModel.
 */
package elvotor.swagvideo.effectmaster.Retrofit;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import elvotor.swagvideo.effectmaster.download.Utils;
import elvotor.swagvideo.effectmaster.utils.SharedString;
import elvotor.swagvideo.effectmaster.utils.SharedUtils;

public class APIClientSwag {

    public static Retrofit retrofit = null;

    public interface APIInterface {
        /**
         * Posts the form field "key" together with whatever headers the caller passes in the map.
         */
        @FormUrlEncoded
        @POST("API/login")
        Call<LoginModel> login_api(@HeaderMap HashMap<String, String> header, @Field("key") String key);
    }

    /**
     * The base URL (MYGST_APIB) and the login key (MYGST_KEY) are read from storage on every call.
     */
    public static APIInterface getInterface() {
        // Side effect: the stored MYGST_KEY value is copied into Utils.SecretKey before any
        // request is built.
        Utils.SecretKey = SharedUtils.get(SharedString.MYGST_KEY);
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okhttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        // Retrofit.Builder.baseUrl throws IllegalArgumentException when the stored value isn't a
        // valid URL, and a base URL with a path must end in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(SharedUtils.get(SharedString.MYGST_APIB))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpClientBuilder.build())
                .build();
        return retrofit.create(APIInterface.class);
    }
}
