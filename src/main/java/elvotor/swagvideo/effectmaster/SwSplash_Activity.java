/*
 * Shows a splash screen and then opens ActivityStart by one of several paths. onCreate starts an
 * interstitial ad load. When a network is present, it hands off to Check, which polls until
 * application data is ready. A stored status of "false" shows a blocking dialog that links to
 * another app. Otherwise, after four seconds, loginapi runs, first filling any missing API values
 * from Firebase Remote Config. loginapi stores the returned token and base values, then either
 * shows the loaded interstitial, whose close opens the next screen, or moves on at once; the ad
 * fields are shared between the ad listener and loginapi, all on the main thread.
 */
package elvotor.swagvideo.effectmaster;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elvotor.swagvideo.effectmaster.Retrofit.APIClientSwag;
import elvotor.swagvideo.effectmaster.SplashExit.ActivityStart;
import elvotor.swagvideo.effectmaster.Retrofit.LoginModel;
import elvotor.swagvideo.effectmaster.download.Utils;
import elvotor.swagvideo.effectmaster.utils.SharedString;
import elvotor.swagvideo.effectmaster.utils.SharedUtils;

public class SwSplash_Activity extends AppCompatActivity {

    /**
     * Set by loadinterstialAd to the ad it most recently created. loginapi shows it only when
     * isLoaded() is true, and its onAdClosed opens ActivityStart through HomeScreen.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Written only by the ad listener and read only in loginapi's successful response. It starts
     * false, so an ad that is still loading is not counted as failed, and loginapi then falls back
     * to checking isLoaded().
     */
    public boolean adFailedToLoad = false;
    /**
     * Built at the end of onCreate. Check's first pass is posted and runs after onCreate returns,
     * so the dialog exists before it is shown. It is not cancelable, so only the download button's
     * handler dismisses it.
     */
    public Dialog otherAppDialog;

    /**
     * Polls every 50 ms on the main thread until AppApplication.isDataComplete is set. Each pass posts a new
     * runnable rather than calling itself directly, so the stack does not grow, and there is no
     * limit on how many passes run.
     */
    private void Check() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that was left stops here.
                if (isDestroyed()) return;
                // Nothing below runs until AppApplication.isDataComplete is true. The status check is
                // case-insensitive, so "false" or "False" also stops the normal start.
                if (AppApplication.isDataComplete) {
                    // A status missing from preferences reads as "", which does not match "FALSE",
                    // so the normal start path runs.
                    if (AppApplication.preferences.getString(AppApplication.AppStatus, "").equalsIgnoreCase("FALSE"))
                    {
                        // On this path no ad load and no login happen, and the splash itself is
                        // not finished; only the download button acts.
                        otherAppDialog.show();
                        GifImageView btnDownload = otherAppDialog.findViewById(R.id.btnDownload);
                        btnDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // ActivityNotFoundException is raised when no installed app
                                    // can open the stored URL. The dialog is dismissed in both
                                    // cases.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppApplication.preferences.getString(AppApplication.OtherAppUrl, ""))));
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(SwSplash_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }

                                otherAppDialog.dismiss();
                            }
                        });

                    }
                    else
                    {
                        // mInterstitialAd now points to this newer ad. The four-second wait below
                        // gives it time to load before loginapi decides whether to show it.
                        loadinterstialAd();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) return;
                                // Connectivity is tested again because it may have changed since
                                // onCreate. Offline here only shows a toast and opens no screen.
                                if (checkInternet(SwSplash_Activity.this)) {
                                    // Remote Config is skipped only when both the key and the base
                                    // value are already stored; MYGST_APIV is not checked here.
                                    if (!TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_KEY))
                                            && !TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIB)))
                                    {
                                        loginapi();
                                    }
                                    else
                                    {
                                        try {
                                            // Without an executor, the completion listener runs on
                                            // the main thread, so it may call loginapi and
                                            // nextactivity directly.
                                            AppApplication.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                                                // If the fetch fails, there is nothing to log in
                                                // with, and the next screen opens as when offline.
                                                if (task.isSuccessful()) {
                                                    String mygst_apiv = AppApplication.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apiv));
                                                    String mygst_apib = AppApplication.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apib));
                                                    String mygst_apik = AppApplication.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apik));
                                                    // Each value is written only when its stored copy is
                                                    // empty, so a value saved earlier is never replaced
                                                    // by the fetched one.
                                                    if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_KEY) )) {
                                                        SharedUtils.set(SharedString.MYGST_KEY, mygst_apik);
                                                    }
                                                    if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIV) )) {
                                                        SharedUtils.set(SharedString.MYGST_APIV, mygst_apiv);
                                                    }
                                                    if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIB) )) {
                                                        SharedUtils.set(SharedString.MYGST_APIB, mygst_apib);
                                                    }
                                                    loginapi();

                                                } else {
                                                    nextactivity();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(SwSplash_Activity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 4000);
                    }
                }
                else
                    {
                        // Data not ready yet, poll again
                        Check();
                    }
            }
        }, 50);
    }

    private InterstitialAd getInterstitialAd()
    {
        return mInterstitialAd;
    }

    /**
     * Called from the ad's onAdClosed. finish() removes the splash, so pressing back in
     * ActivityStart does not return here.
     */
    private void HomeScreen()
    {
        Intent it = new Intent(this,ActivityStart.class);
        startActivity(it);
        finish();
    }

    /**
     * Delegates to isConnectingToInternet.
     */
    private boolean checkInternet(SwSplash_Activity swSplashActivity) {
        return isConnectingToInternet();
    }

    /**
     * A null active network means there is no connection; otherwise the network's own connected
     * state decides.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null ) {
            return activeNetwork.isConnected();
        }
        else{
            return false;
        }
    }

    /**
     * Same test as isConnectingToInternet in one expression; only onCreate calls it.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Sends the login request with form and XMLHttpRequest headers plus Utils.SecretKey. On
     * Android, Retrofit delivers the callback on the main thread. Every outcome ends in
     * ActivityStart, either directly or after the interstitial is closed.
     */
    private void loginapi() {
            /*-----Get APi Data----*/

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/x-www-form-urlencoded");
            header.put("X-Requested-With", "XMLHttpRequest");

            // enqueue returns at once and runs the call in the background; the surrounding try
            // only catches errors raised while enqueuing.
            Call<LoginModel> call = APIClientSwag.getInterface().login_api(header, Utils.SecretKey);
            try {
                call.enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {

                        // On a network failure a toast is shown and the next screen opens, as
                        // when offline.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        nextactivity();
                    }

                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                        if (response.isSuccessful()) {

                            // The stored token is the type and the token joined by one space; for
                            // example, type "Bearer" with token "abc" gives "Bearer abc".
                            String access_token = response.body().getTokenType() + " " + response.body().getAccessToken();
                            // These are stored before any navigation, so the next screens can read
                            // them from preferences.
                            SharedUtils.setPref(Utils.Access_Token, access_token);
                            SharedUtils.setPref(Utils.Mainbase, response.body().getMainBaseAds());
                            SharedUtils.setPref(Utils.BaseU01, response.body().getBase01());
                            SharedUtils.setPref(Utils.BaseC02, response.body().getBase02());
                            SharedUtils.setPref(Utils.BaseV03, response.body().getBase03());
                            SharedUtils.setPref(Utils.BaseA04, response.body().getBase04());

                            // Three outcomes follow. A flagged load failure opens the next screen
                            // now; a null or not-yet-loaded ad also opens it now; a loaded ad is
                            // shown, and HomeScreen runs only when it is closed.
                            if (adFailedToLoad) {
                                try {
                                    Intent it = new Intent(SwSplash_Activity.this, ActivityStart.class);
                                    startActivity(it);
                                    finish();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else {
                                if (getInterstitialAd() == null || !getInterstitialAd().isLoaded()) {
                                    try {
                                        Intent it = new Intent(SwSplash_Activity.this, ActivityStart.class);
                                        startActivity(it);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    getInterstitialAd().show();
                                }

                            }
                        } else {
                            // A non-successful HTTP status is treated like a network failure: a
                            // toast is shown and the next screen opens.
                            Toast.makeText(getApplicationContext(), "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                            nextactivity();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    public void loadinterstialAd(){
        final InterstitialAd ad = new InterstitialAd(this);
        mInterstitialAd = ad;

        // The ad unit id comes from preferences and is empty when none was saved.
        mInterstitialAd.setAdUnitId(AppApplication.preferences.getString(AppApplication.admobInterstial, ""));

        mInterstitialAd.loadAd(
                new AdRequest.Builder()
                .addTestDevice("FCDEC1BE76E1E2CCE0AB6E53BFF1A888")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BA6A84BD72156920C1097A8901E6C712")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .build());

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Closing the shown interstitial is the only way the ad path leaves the splash.
                HomeScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // loginapi reads this flag to skip the ad and go straight to the tutorial. An ad
                // that was replaced by a newer one does not set it.
                if (ad == mInterstitialAd) adFailedToLoad = true;
            }

            @Override
            public void onAdLoaded() {
                // A successful load clears the flag, so a failure from an earlier attempt no
                // longer skips the ad.
                adFailedToLoad = false;
                super.onAdLoaded();
            }
        });
    }

    /**
     * Used by the offline start, a failed Remote Config fetch, and a failed login; finish() keeps
     * the splash off the back stack.
     */
    public void nextactivity() {
            Intent it = new Intent(this, ActivityStart.class);
            startActivity(it);
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Keeping screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AudienceNetworkAds.initialize(this);
        // Starts an ad load right away. The online path creates another ad in Check, and only the
        // latest ad is kept in mInterstitialAd.
        loadinterstialAd();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Offline at start: after 3000 ms ActivityStart opens, skipping the data wait, the status
        // dialog and the login.
        if (!isNetworkConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) return;
                    nextactivity();
                }
            }, 3000);
        } else {
            try {
                Check();
            }catch (ExceptionInInitializerError e){
                e.fillInStackTrace();
            }
        }

        //Add OtherApp Dialog
        otherAppDialog = new Dialog(this);
        otherAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otherAppDialog.setCancelable(false);
        otherAppDialog.setContentView(R.layout.dialog_otherappdownload);

    }

}
