/*
 * Gives every subclass screen the language stored in SharedPref. attachBaseContext swaps in a
 * locale-adjusted context before AppCompatActivity sees it, so resources load in that language.
 */
package elvotor.swagvideo.effectmaster;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens: each one runs in the language stored in SharedPref.selectedLanguageCode.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale must be applied before the context is attached; super then keeps the wrapped
        // context as this activity's base.
        super.attachBaseContext(applyLanguage(newBase));
    }

    /**
     * Returns a context whose locale is the stored language; with none stored, the context as is.
     */
    public static Context applyLanguage(Context context) {
        String code = SharedPref.Companion.getPrefsInstance().getSelectedLanguageCode();
        // An empty stored code leaves the device's own configuration untouched.
        if (code.isEmpty()) return context;
        Locale locale = new Locale(code);
        // This also changes the JVM-wide default locale, so String.format and similar calls follow
        // the pick; e.g. code "hi" gives Locale("hi").
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
