/*
 * Stand-in for the Lingver library (com.yariksoffice:lingver is not served here): keeps the app's
 * chosen language in preferences and applies it to the default locale and a context's resources.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Unlike Lingver, init hooks no activity callbacks, so only the contexts passed to init or
 * setLocale get the locale.
 */
public class Lingver {
    private static final String PREFS = "lingver";
    private static final String KEY_LANGUAGE = "language";
    private static Lingver sInstance;

    private final SharedPreferences mPrefs;
    private Locale mLocale;

    private Lingver(Application application) {
        mPrefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = mPrefs.getString(KEY_LANGUAGE, null);
        mLocale = language != null ? new Locale(language) : Locale.getDefault();
    }

    public static Lingver init(Application application) {
        sInstance = new Lingver(application);
        sInstance.apply(application);
        return sInstance;
    }

    public static Lingver getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return sInstance;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getLanguage() {
        return mLocale.getLanguage();
    }

    public void setLocale(Context context, Locale locale) {
        mLocale = locale;
        // Only the language is saved, so country and variant are lost on restart, unlike Lingver.
        mPrefs.edit().putString(KEY_LANGUAGE, locale.getLanguage()).apply();
        apply(context);
        if (context.getApplicationContext() != context) {
            apply(context.getApplicationContext());
        }
    }

    private void apply(Context context) {
        Locale.setDefault(mLocale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(mLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
