/*
 * Gathers three JSON arrays of strings from the platform: the language tags of the configured
 * locales in preference order, the language tags of enabled keyboard subtypes, and the SIM country
 * code. Each method returns an empty array, never null, when nothing is found.
 */
package com.dalralin.android;

import android.content.Context;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.json.JSONArray;


/**
 * The user's country hints sent with a payment check: the device locales, the keyboard
 * languages and the SIM countries.
 */
public class LocaleHelper {

    public static JSONArray getLocales(Context context) {
        JSONArray result = new JSONArray();
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < locales.size(); i++) {
            result.put(locales.get(i).toLanguageTag());
        }
        return result;
    }

    public static JSONArray getKeyboardLanguages(Context context) {
        JSONArray result = new JSONArray();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return result;
        for (InputMethodInfo method : imm.getEnabledInputMethodList()) {
            // Passing true also includes implicitly enabled subtypes, so a keyboard with no
            // explicit choice still adds its default languages. The same tag from two keyboards is
            // added twice.
            for (InputMethodSubtype subtype : imm.getEnabledInputMethodSubtypeList(method, true)) {
                String tag = subtype.getLanguageTag();
                // Subtypes without a language give an empty tag, which would add nothing useful.
                if (!tag.isEmpty()) result.put(tag);
            }
        }
        return result;
    }

    public static JSONArray getSimCountries(Context context) {
        JSONArray result = new JSONArray();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service or a device without a SIM yields an empty array.
        if (tm != null && !tm.getSimCountryIso().isEmpty()) {
            result.put(tm.getSimCountryIso());
        }
        return result;
    }
}
