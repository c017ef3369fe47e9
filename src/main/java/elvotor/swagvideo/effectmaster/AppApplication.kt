/*
 * Sets up process-wide services once at app start: preferences, the ad SDK, Firebase, the
 * first-open tutorial SDK, a shared ExoPlayer media cache and a remote-config fetch. The companion
 * holds the state that other code reads afterwards: the cache objects, the preferences handle,
 * remote config, the isDataComplete flag and the Application instance. The evictor and database
 * provider are built before the SimpleCache because its constructor takes both. loadAppData writes
 * into the same "ads_pref" file that SharedPref wraps.
 */
package elvotor.swagvideo.effectmaster

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import com.ads.control.ads.AperoAd
import com.ads.control.config.AdjustConfig
import com.ads.control.config.AperoAdConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2FirstOpenSDK
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File

class AppApplication : Application() {
    private var numStarted = 0

    override fun onCreate() {
        super.onCreate()
        // Set first so that Firebase initialization below and other code can reach the Application
        // through the companion.
        instance = this
        SharedPref.initPrefs(this)
        initAd()
        FirebaseApp.initializeApp(instance)
        initTutorialSDK()
        // Each null check keeps a single evictor, provider and cache per process, so a repeated
        // onCreate reuses them.
        if (leastRecentlyUsedCacheEvictor == null) {
            // Drops least recently used media once the cache passes exoPlayerCacheSize.
            leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize)
        }

        if (exoDatabaseProvider == null) {
            exoDatabaseProvider = ExoDatabaseProvider(this)
        }

        // ExoPlayer allows only one SimpleCache per folder at a time, so one instance is kept in
        // the companion for the whole process. It gets a folder of its own, because it deletes
        // the files in its folder that it does not know.
        if (simpleCache == null) {
            simpleCache = SimpleCache(
                File(cacheDir, "exoplayer"),
                leastRecentlyUsedCacheEvictor!!,
                exoDatabaseProvider!!
            )

            // Wipe the cache directory once the cached media has grown too large
            if (simpleCache!!.cacheSpace >= 400207768) {
                // freeMemory removes all of cacheDir, including the exoplayer folder that this
                // SimpleCache uses.
                freeMemory()
            }
            Log.i("TAG", "onCreate: ${simpleCache!!.cacheSpace}")
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        loadAppData()

    }
    // The legacy splash waits for this: app status, other-app URL and interstitial id from remote config.
    private fun loadAppData() {
        preferences = getSharedPreferences("ads_pref", MODE_PRIVATE)
        // Cleared before the fetch and set true in the listener whether or not the fetch succeeds,
        // so anything waiting on the flag is released even after a failed fetch.
        isDataComplete = false
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val editor = preferences!!.edit()
                // Only runs on success; each of the three keys is copied as a string, overwriting
                // any earlier value.
                for (key in listOf(AppStatus, OtherAppUrl, admobInterstial)) editor.putString(key, mFirebaseRemoteConfig!!.getString(key))
                // apply writes to disk asynchronously, so the in-memory values are visible at
                // once.
                editor.apply()
            }
            isDataComplete = true
        }
    }
    private fun initTutorialSDK() {
        VslTemplate2FirstOpenSDK.init(this)
    }
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Sets up the production config with the API key and Adjust token, then initializes the SDK
     * and its ad networks in that order.
     */
    private fun initAd(): AperoAd {
        val elrinoAd = AperoAd.getInstance()
        val config =
            AperoAdConfig(
                this,
                0,
                "production"
            )
        config.apiKey = API_KEY
        config.adjustConfig = AdjustConfig(ADJUST_ID)
        elrinoAd.init(this, config, false)
        elrinoAd.initAdsNetwork()
        return elrinoAd
    }

    companion object {
        private const val API_KEY =
            "YOUR_ELRINO_API_KEY"
        private const val ADJUST_ID = "YOUR_ADJUST_APP_TOKEN"
        var exoDatabaseProvider: ExoDatabaseProvider? = null
        var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor? = null
        var simpleCache: SimpleCache? = null

        /**
         * 90 × 1024 × 1024 = 94,371,840 bytes.
         */
        val exoPlayerCacheSize: Long = 90L * 1024 * 1024

        const val AppStatus = "app_status"
        const val OtherAppUrl = "other_app_url"
        const val admobInterstial = "admob_interstitial"
        @JvmField var preferences: SharedPreferences? = null
        @JvmField var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
        /**
         * Volatile, because the remote-config listener writes it and other threads read it.
         */
        @JvmField @Volatile var isDataComplete = false
        lateinit var instance: AppApplication
            private set
    }

    /**
     * Deletes all of cacheDir, which holds the SimpleCache folder; failures are only logged.
     */
    fun freeMemory() {
        try {
            deleteDir(cacheDir)
        } catch (e: Exception) {
            Log.e("123456", "Error : " + e.message)
        }
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It returns false at
     * the first child that cannot be removed, leaving the rest in place. A null or missing path
     * also returns false.
     */
    fun deleteDir(dir: File?): Boolean {
        return if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            dir.delete()
        } else if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            false
        }
    }
}
