/*
 * Builds a Retrofit proxy for APIUserService on every call, using an OkHttp client with 60-second
 * read and connect timeouts and a base URL read from the activity's private ads_pref preferences.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Network;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {


    /**
     * Replaced on each getInterface call rather than reused, so it holds only the most recent
     * instance.
     */
    public static Retrofit retrofit = null;

    public static APIUserService getInterface(Activity activity) {

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okhttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        SharedPreferences pref = activity.getSharedPreferences("ads_pref", Activity.MODE_PRIVATE);
        // The default Gson from GsonConverterFactory.create() ignores @Expose, so model mapping
        // rests on @SerializedName.
        retrofit = new Retrofit.Builder()
                .baseUrl(pref.getString("api_base_url", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpClientBuilder.build())
                .build();

        return retrofit.create(APIUserService.class);
    }

}
