/*
 * Configures the first-open flow of a splash screen built on the VslTemplate2 splash base class: a
 * language picker, onboarding pages, a question screen and the ad slots on each.
 * handleRemoteConfig stores an API base URL and ad keys in SharedPref, and the private config
 * builders read those same keys back when initTemplate1Config assembles the VslTemplate2Config, so
 * the lists hold whatever SharedPref contains at that moment. The language picked in the flow
 * reaches nextScreen in a Bundle, is saved in SharedPref, and is returned by initDefaultLanguage
 * on later launches. Separately, repeated taps on the splash image switch the AperoAd singleton
 * into tester mode.
 */
package elvotor.swagvideo.effectmaster

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import com.ads.control.ads.AperoAd
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate2.VslTemplate2FirstOpenSDK
import com.elrino.firstopen.vsltemplate2.config.QuestionConfig
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.elrino.firstopen.vsltemplatecore.config.SplashConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.security.MessageDigest

import elvotor.swagvideo.effectmaster.SplashExit.ActivityStart

class Splash2Activity : VslTemplate2SplashActivity() {

    companion object {
        /**
         * Log tag shared by nextScreen, handleRemoteConfig and afterFetchRemote; printHashKey logs
         * under its own tag instead.
         */
        private const val TAG = "SplashTemplate2Activity"
    }

    /**
     * Reads back the code that nextScreen saved, so a language chosen on one launch becomes the
     * default on the next.
     */
    override fun initDefaultLanguage(): String? {
        val prefs = SharedPref.getPrefsInstance()
        val code = prefs.selectedLanguageCode
        // An empty stored code is mapped to null, so a first launch with nothing saved reports no
        // default instead of an empty string.
        return if (code.isEmpty()) null else code
    }

    override fun initTemplate1Config(): VslTemplate2Config {
        // The four configs are passed by position in the order splash, language, onboarding,
        // question, so reordering these calls changes which config lands in which slot.
        return VslTemplate2Config(getSplashConfig(), getLanguageConfig(), getOnBoardingConfig(), getQuestionConfig())
    }

    override fun getLayoutRes(): Int = R.layout.activity_splash

    private fun getSplashConfig(): SplashConfig {
        // Reads two banner keys and five interstitial keys from SharedPref; the values used are
        // whatever handleRemoteConfig last stored under those keys.
        return SplashConfig(
            banner = listOf(
                SharedPref.getPrefsInstance().getValue("banner_splash_1"),
                SharedPref.getPrefsInstance().getValue("banner_splash_2")
            ),
            interstitialAd = listOf(
                SharedPref.getPrefsInstance().getValue("inter_splash_1"),
                SharedPref.getPrefsInstance().getValue("inter_splash_2"),
                SharedPref.getPrefsInstance().getValue("inter_splash_3"),
                SharedPref.getPrefsInstance().getValue("inter_splash_4"),
                SharedPref.getPrefsInstance().getValue("inter_splash_5")
            )
        )
    }


    private fun getLanguageConfig(): LanguageConfig {
        // Two native-ad configs share the same ad and loading layouts but draw on separate key
        // sets, two for lfo1 and four for lfo2. The seven language entries supply the code that
        // later arrives in nextScreen, and the trailing positional argument is passed as null.
        return LanguageConfig(
            languageLayoutId = R.layout.activity_language,
            languageItemLayoutId = R.layout.item_language,
            languageNativeAdConfig = NativeAdConfig(
                listAd = listOf(
                    SharedPref.getPrefsInstance().getValue("native_lfo1_1"),
                    SharedPref.getPrefsInstance().getValue("native_lfo1_2")
                ),
                layoutAds = R.layout.layout_native_ads,
                layoutAdsLoading = R.layout.layout_native_ads_2
            ),
            languageNativeAdDupConfig = NativeAdConfig(
                listAd = listOf(
                    SharedPref.getPrefsInstance().getValue("native_lfo2_1"),
                    SharedPref.getPrefsInstance().getValue("native_lfo2_2"),
                    SharedPref.getPrefsInstance().getValue("native_lfo2_3"),
                    SharedPref.getPrefsInstance().getValue("native_lfo2_4")
                ),
                layoutAds = R.layout.layout_native_ads,
                layoutAdsLoading = R.layout.layout_native_ads_2
            ),
            listLanguage = listOf(
                VslTemplate2LanguageModel(
                    resImage = R.drawable.french_flag_icon,
                    name = "Français",
                    code = "fr"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.english_flag_icon,
                    name = "English",
                    code = "en"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.india_flag_icon,
                    name = "हिन्दी",
                    code = "hi"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.spanish_flag_icon,
                    name = "Española",
                    code = "es"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.china_flag_icon,
                    name = "Chinese",
                    code = "zh"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.portugues_flag_icon,
                    name = "Português",
                    code = "pt"
                ),
                VslTemplate2LanguageModel(
                    resImage = R.drawable.russia_flag_icon,
                    name = "Русский",
                    code = "ru"
                )
            ),
            null
        )
    }

    private fun getOnBoardingConfig(): OnboardingConfig {
        // Builds four onboarding pages in display order. Pages one, two and four are content pages
        // with two ad keys and a loading layout each. The third is a full-screen ad page with four
        // keys, its own fullscreen ad layout and no loading layout.
        return OnboardingConfig(
            layoutId = R.layout.activity_intro,
            listOnboarding = listOf(
                IOnboardingData.OnboardingContent(
                    layoutId = R.layout.fragment_intro_1,
                    nativeAd = NativeAdConfig(
                        listAd = listOf(
                            SharedPref.getPrefsInstance().getValue("native_ob1_1"),
                            SharedPref.getPrefsInstance().getValue("native_ob1_2")
                        ),
                        layoutAds = R.layout.layout_native_ads,
                        layoutAdsLoading = R.layout.layout_native_ads_2
                    )
                ),
                IOnboardingData.OnboardingContent(
                    layoutId = R.layout.fragment_intro_2,
                    nativeAd = NativeAdConfig(
                        listAd = listOf(
                            SharedPref.getPrefsInstance().getValue("native_ob2_1"),
                            SharedPref.getPrefsInstance().getValue("native_ob2_2")
                        ),
                        layoutAds = R.layout.layout_native_ads,
                        layoutAdsLoading = R.layout.layout_native_ads_2
                    )
                ),
                IOnboardingData.OnboardingAdFullScreen(
                    layoutId = R.layout.fragment_intro_ad_full_screen,
                    nativeAd = NativeAdConfig(
                        listAd = listOf(
                            SharedPref.getPrefsInstance().getValue("native_ob3_1"),
                            SharedPref.getPrefsInstance().getValue("native_ob3_2"),
                            SharedPref.getPrefsInstance().getValue("native_ob3_3"),
                            SharedPref.getPrefsInstance().getValue("native_ob3_4")
                        ), layoutAds = R.layout.layout_intro_native_fullscreen
                    )
                ),
                IOnboardingData.OnboardingContent(
                    layoutId = R.layout.fragment_intro_4,
                    nativeAd = NativeAdConfig(
                        listAd = listOf(
                            SharedPref.getPrefsInstance().getValue("native_ob4_1"),
                            SharedPref.getPrefsInstance().getValue("native_ob4_2")
                        ),
                        layoutAds = R.layout.layout_native_ads,
                        layoutAdsLoading = R.layout.layout_native_ads_2
                    )
                )
            )
        )
    }

    private fun getQuestionConfig(): QuestionConfig {
        // Two answers, each pairing a title string resource with a description string resource.
        // The question screen gets a main and a duplicate native-ad config, each with two keys.
        return QuestionConfig(
            questionLayoutId = R.layout.activity_question,
            answerLayoutId = R.layout.item_answer,
            listAnswer = listOf(
                VslTemplate2AnswerModel(
                    R.string.txt_question_1,
                    R.string.txt_question_1_desc
                ),
                VslTemplate2AnswerModel(
                    R.string.txt_question_2,
                    R.string.txt_question_2_desc
                )
            ),
            questionNativeAdConfig = NativeAdConfig(
                listAd = listOf(
                    SharedPref.getPrefsInstance().getValue("native_question_1"),
                    SharedPref.getPrefsInstance().getValue("native_question_2")
                ),
                layoutAds = R.layout.layout_native_ads,
                layoutAdsLoading = R.layout.layout_native_ads_2
            ),
            questionNativeAdDupConfig = NativeAdConfig(
                listAd = listOf(
                    SharedPref.getPrefsInstance().getValue("native_question_dup_1"),
                    SharedPref.getPrefsInstance().getValue("native_question_dup_2")
                ),
                layoutAds = R.layout.layout_native_ads,
                layoutAdsLoading = R.layout.layout_native_ads_2
            )
        )
    }

    override fun nextScreen(context: Context, data: Bundle?) {
        // Both data and the key may be absent; either case yields null here and leaves the saved
        // language untouched.
        val selectedLanguage = data?.getString(VslTemplate2FirstOpenSDK.ARG_KEY_SELECTED_LANGUAGE_CODE)
        Log.d(TAG, "Selected language code: $selectedLanguage")
        selectedLanguage?.let {
            // Only a non-null code overwrites the stored value, so a flow that returns no
            // selection keeps the previous choice, or the empty default that initDefaultLanguage
            // turns into null.
            SharedPref.getPrefsInstance().selectedLanguageCode = it
        }
        // Starts ActivityStart from the given context with no extra flags; this method does not
        // finish the current activity.
        context.startActivity(Intent(context, ActivityStart::class.java))
    }

    override fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        Log.d(TAG, "Firebase remote config handle.")
        // The certificate hash is logged every time remote config is handled, not just once per
        // install.
        printHashKey()

        // Of all the values written here, only api_base_url is taken from remote config.
        SharedPref.getPrefsInstance().setValue("api_base_url", remoteConfig.getString("api_base_url"))

        // The ad keys from here on are written as fixed strings whatever the remote config holds.
        // Each key name matches one read by a config builder above, so renaming a key in one place
        // without the other changes which value that builder reads back from SharedPref.
        SharedPref.getPrefsInstance().setValue("banner_splash_1", "YOUR_BANNER_SPLASH_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("banner_splash_2", "YOUR_BANNER_SPLASH_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("inter_splash_1", "YOUR_INTER_SPLASH_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("inter_splash_2", "YOUR_INTER_SPLASH_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("inter_splash_3", "YOUR_INTER_SPLASH_3_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("inter_splash_4", "YOUR_INTER_SPLASH_4_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("inter_splash_5", "YOUR_INTER_SPLASH_5_AD_UNIT_ID")

        SharedPref.getPrefsInstance().setValue("native_lfo1_1", "YOUR_NATIVE_LFO1_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_lfo1_2", "YOUR_NATIVE_LFO1_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_lfo2_1", "YOUR_NATIVE_LFO2_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_lfo2_2", "YOUR_NATIVE_LFO2_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_lfo2_3", "YOUR_NATIVE_LFO2_3_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_lfo2_4", "YOUR_NATIVE_LFO2_4_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_question_1", "YOUR_NATIVE_QUESTION_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_question_2", "YOUR_NATIVE_QUESTION_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_question_dup_1", "YOUR_NATIVE_QUESTION_DUP_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_question_dup_2", "YOUR_NATIVE_QUESTION_DUP_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob1_1", "YOUR_NATIVE_OB1_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob1_2", "YOUR_NATIVE_OB1_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob2_1", "YOUR_NATIVE_OB2_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob2_2", "YOUR_NATIVE_OB2_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob3_1", "YOUR_NATIVE_OB3_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob3_2", "YOUR_NATIVE_OB3_2_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob3_3", "YOUR_NATIVE_OB3_3_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob3_4", "YOUR_NATIVE_OB3_4_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob4_1", "YOUR_NATIVE_OB4_1_AD_UNIT_ID")
        SharedPref.getPrefsInstance().setValue("native_ob4_2", "YOUR_NATIVE_OB4_2_AD_UNIT_ID")
    }

    override fun afterFetchRemote() {
        // The superclass step runs before the log line, so the message appears only after the base
        // class has handled the fetch.
        super.afterFetchRemote()
        Log.d(TAG, "Firebase remote config fetched.")
    }

    // tapping the splash icon enough times switches ads to tester mode
    private var countClickIconSplash: Int = 0
    /**
     * Number of taps needed to switch on tester mode. With 5, taps one to four only raise the
     * counter and the fifth one triggers it.
     */
    private var max: Int = 5
    override fun updateUI(savedInstanceState: Bundle?) {
        // The view id must exist in the layout from getLayoutRes, since the listener is attached
        // right after lookup without a null check.
        findViewById<ImageView>(R.id.imvSplash).setOnClickListener {
            enableMessageTesterByClick(onTrigger = {
                Toast.makeText(this, "Change to tester ad mode", Toast.LENGTH_SHORT).show()
            })
        }
    }

    private fun enableMessageTesterByClick(onTrigger: () -> Unit) {
        // Once the AperoAd flag is set, further taps return here without counting, so onTrigger
        // and its toast fire only once per process.
        if (AperoAd.getInstance().isShowMessageTester) return
        // The counter is incremented before the comparison. After four taps it is 4 and the method
        // returns; the fifth tap makes it 5, which is not below max, so the flag is set.
        countClickIconSplash++
        if (countClickIconSplash < max) return
        // The flag is set on the AperoAd singleton, so tester mode applies everywhere that reads
        // it, not just on this screen.
        AperoAd.getInstance().isShowMessageTester = true
        onTrigger.invoke()
    }

    /**
     * This logs a Base64 SHA digest of each signing certificate. For example, the 20 byte digest
     * encodes to 28 characters ending in '=', and the DEFAULT flag appends a line break.
     */
    private fun printHashKey() {
        try {
            val info =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            // A null signatures array throws at the non-null assertion and is handled by the catch
            // below, the same as a lookup failure.
            for (signature in info.signatures!!) {
                // A new digest is made for each certificate, so one certificate's bytes never feed
                // into another's hash.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val HashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                Log.d("KeyHash:", HashKey)
            }
        } catch (e: java.lang.Exception) {
            // On any failure the same tag is logged with an empty message, so the log shows that
            // the lookup ran but produced no hash.
            Log.d("KeyHash:", "")
        }
    }
}
