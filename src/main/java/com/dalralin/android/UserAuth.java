/*
 * Keeps the signed-in user's session: credentials in the app-wide preferences, a cookie string for
 * REST requests, the loaded profile, search params and event stats. authAsync first tries cookies
 * cached in per-user preferences by loading the profile with them. If that fails, it gets a login
 * URL from email and password, fetches that URL's Set-Cookie headers, turns them into a stored
 * cookie string and loads the profile again. Per-user preferences are named after mEmail, so the
 * email must be set (setEmail or loadLoginData) before anything touches getUserPref. Most *Async
 * methods start a plain thread and call their listener from it, and profile loads are synchronized
 * and publish into a state flow.
 */
package com.dalralin.android;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.api.AuthApi;
import com.dalralin.android.api.EventApi;
import com.dalralin.android.api.LogApi;
import com.dalralin.android.api_legacy.MyConnection;
import com.dalralin.android.api.PurchaseApi;
import com.dalralin.android.api.UserApi;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.model.SearchParams;
import com.dalralin.android.model.UserProfile;
import com.dalralin.android.purchase.bonus.BonusManager;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * get() creates one shared instance on first call, but the public constructor also allows separate
 * instances, each with its own fields.
 */
public class UserAuth {

    /**
     * PREF_EMAIL, PREF_PASSWORD and PREF_REGISTER_ATTEMPT are read and written in mApp.pref, while
     * PREF_COOKIES, PREF_COOKIE_LANGUAGE and PREF_IS_PROFILE_DELETED go to the per-user
     * preferences from getUserPref.
     */
    private final String PREF_EMAIL = "email";
    private final String PREF_PASSWORD = "password";
    private final String PREF_IS_PROFILE_DELETED = "isProfileDeleted";
    private final String PREF_COOKIE_LANGUAGE = "cookie_language";
    private final String PREF_AGREE_WITH_TERMS = "agreeWithTerms";
    private final String PREF_COOKIES = "cookies";
    private final String PREF_REGISTER_ATTEMPT = "registerAttempt";

    private static UserAuth sInstance;
    private CuApplication mApp;
    private String mEmail;
    private String mPassword;
    /**
     * Semicolon-joined name=value pairs ending with the web view flag cookie, or null when there
     * is no session.
     */
    private String mCookiesForRequest;
    /**
     * Set by registration, by authAsync and by authByUrlAsync, and getAuthCookiesSync may append a
     * remember parameter to it in place.
     */
    private String mLoginUrl;
    /**
     * Set back to null after each successful login or registration so the next getSearchParams
     * builds a fresh object.
     */
    private SearchParams mSearchParams;
    private EventsStat mEventsStat;
    private UserProfile mUserProfile;

    /**
     * Codes that authAsync passes to LoginListener.onError.
     */
    public static final int LOGIN_ERROR_DELETED = 1;
    public static final int LOGIN_ERROR_INCORRECT_CREDENTIALS = 2;
    public static final int LOGIN_ERROR_NO_NETWORK_AVAILABLE = 3;
    public static final int LOGIN_ERROR_OTHER = 4;

    public interface LoginListener {
        void onError(int errorCode);
        void onSuccess();
    }

    public interface RegisterListener {
        void onError(String msg);
        void onSuccess();
        void onExist();
    }

    public static UserAuth get() {
        if (sInstance == null) {
            sInstance = new UserAuth();
        }
        return sInstance;
    }

    /**
     * Takes the application from CuApplication.get(), so that must already return it before the
     * first instance is built.
     */
    public UserAuth() {
        mApp = CuApplication.get();
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getCookiesForRequest() {
        return mCookiesForRequest;
    }

    public void setCookiesForRequest(String cookies) {
        mCookiesForRequest = cookies;
    }

    // save email and password to prefs
    public void saveLoginData() {
        // SharedPreferences treats putString with null as a removal, so a null password or email
        // deletes its key and loadLoginData then returns the null default.
        mApp.pref.edit()
                .putString(PREF_EMAIL, mEmail)
                .putString(PREF_PASSWORD, mPassword)
                .apply();
    }

    // load email and password from prefs (email can be null - default)
    public void loadLoginData() {
        SharedPreferences pref = mApp.pref;
        mEmail = pref.getString(PREF_EMAIL, null);
        mPassword = pref.getString(PREF_PASSWORD, null);
    }

    public void registerAsync(final boolean isMale, int age, final String country,
                              final String city, final RegisterListener listener) {
        Thread t = new Thread(() -> {
            try {
                String doAuthUrl = AuthApi.registerSync(mEmail, mPassword, isMale, age, country, city);
                if (doAuthUrl.startsWith("https://")) {
                    mLoginUrl = doAuthUrl;
                    getEventsStat().resetCachedEvents();
                    BonusManager.clearInstance();
                    mSearchParams = null;
                    logRegisterEvent();
                    listener.onSuccess();

                    // Runs on the same worker thread after onSuccess has returned.
                    FcmManager.sendTokenIfNecessary();
                } else if (doAuthUrl.startsWith("exist")) {
                    listener.onExist();
                } else {
                    listener.onError("error, response:\n" + doAuthUrl);
                }
            } catch (Exception ex) {
                listener.onError("error, exception: " + ex.getMessage());
            }
        });
        t.start();
    }

    /**
     * The counter lives in app-wide preferences, so it grows across launches and users: a stored 2
     * logs segment "3" and stores 3.
     */
    private void logRegisterEvent() {
        int count = mApp.pref.getInt(PREF_REGISTER_ATTEMPT, 0);
        count++;
        FbManager.logEventSegment("register_attempt", String.valueOf(count));
        mApp.pref.edit().putInt(PREF_REGISTER_ATTEMPT, count).apply();
    }

    /**
     * The network and removed-account checks run on the caller's thread, so onError may be called
     * before this method returns. With keepData false, cached events and the bonus instance are
     * reset after a successful login.
     */
    public void authAsync(final boolean keepData, final LoginListener listener) {
        // check network availability
        if (!MyLib.isNetworkAvailable2(mApp)) {
            listener.onError(LOGIN_ERROR_NO_NETWORK_AVAILABLE);
            return;
        }

        // account removed
        if (mApp.isAccountRemoved(mEmail)) {
            listener.onError(LOGIN_ERROR_DELETED);
            return;
        }

        Thread t = new Thread(() -> {
            boolean isAuth = false;

            // if cookies presented then try to get user profile data
            mCookiesForRequest = getUserPref().getString(PREF_COOKIES, null);
            if (mCookiesForRequest != null && getUserProfileSync()) {
                FbManager.logEvent("general_authorizedByCache");
                String lastCookieLang = getUserPref().getString(PREF_COOKIE_LANGUAGE, null);
                // Cached cookies count only if the profile loaded and the stored cookie language
                // is absent or equal ignoring case. A stored "en" and a profile "EN" accept, while
                // "en" and "de" fall through to a full login.
                isAuth = lastCookieLang == null || lastCookieLang.equalsIgnoreCase(mUserProfile.language);
            }

            // if !isAuth then try to receive new cookies
            if (!isAuth) {
                // check and detect url for auth
                if (mEmail == null) {
                    listener.onError(LOGIN_ERROR_INCORRECT_CREDENTIALS);
                    return;
                }
                if (mPassword == null) {
                    listener.onError(LOGIN_ERROR_INCORRECT_CREDENTIALS);
                    return;
                }
                try {
                    mLoginUrl = AuthApi.getLoginUrlSync(mEmail, mPassword);
                } catch (AuthApi.LoginIncorrectCredentialsException ex) {
                    listener.onError(LOGIN_ERROR_INCORRECT_CREDENTIALS);
                    return;
                } catch (AuthApi.LoginGeneralException ex) {
                    listener.onError(LOGIN_ERROR_OTHER);
                    return;
                }
                // On success this also stores the new cookie string in the per-user preferences.
                boolean b = getAuthCookiesSync();
                if (!b) {
                    listener.onError(LOGIN_ERROR_OTHER);
                    return;
                }
                b = getUserProfileSync();
                if (!b) {
                    listener.onError(LOGIN_ERROR_OTHER);
                    return;
                }
                // This is the language that the cache check above compares on the next launch.
                getUserPref().edit().putString(PREF_COOKIE_LANGUAGE, mUserProfile.language).apply();
                FbManager.logEvent("general_authorizedByLogin");
            }
            if (!keepData) {
                getEventsStat().resetCachedEvents();
                BonusManager.clearInstance();
            }
            // Search params are reset whether or not keepData is set.
            mSearchParams = null;
            listener.onSuccess();

            FcmManager.sendTokenIfNecessary();
        });
        t.start();
    }

    /**
     * mLoginUrl is replaced on the caller's thread before the worker starts, and no cached cookies
     * or keepData resets are involved here.
     */
    public void authByUrlAsync(final String autoLoginUrl, final ActionListener listener) {
        mLoginUrl = autoLoginUrl;
        Thread t = new Thread(() -> {
            if (!getAuthCookiesSync()) {
                listener.onError("Can't get auth cookies");
                return;
            }
            if (!getUserProfileSync()) {
                listener.onError("Can't get user profile");
                return;
            }
            FbManager.logEvent("general_authorizedByUrl");
            mSearchParams = null;
            listener.onSuccess();

            FcmManager.sendTokenIfNecessary();
        });
        t.start();
    }

    public void verifyPaymentAsync(
            final Purchase purchase,
            final ActionListener listener
    ) {
        Thread t = new Thread(() -> {
            try {
                // send payment data to our server for verification
                String response = PurchaseApi.getPaymentVerifyResultSync(purchase);

                Timber.i("Backend response:\n" + response);
                // A reply without a boolean "success" throws and ends in the catch below.
                // optString gives "" for a missing errorText, so {"success":false} yields
                // "(...payment ())".
                JSONObject js = new JSONObject(response);
                boolean isVerified = js.getBoolean("success");
                if (isVerified) {
                    listener.onSuccess();
                } else {
                    String r = js.optString("errorText");
                    listener.onError("Error, server did not verify the payment (" + r + ")");
                }
            } catch (Exception ex) {
                listener.onError("Error, can't verify payment (" + ex.getMessage() + ")");
            }
        });
        t.start();
    }

    public void resetPassAsync(ActionListener listener) {
        AuthApi.resetPassAsync(mEmail, listener);
    }

    /**
     * The parameter is appended with "&", so the URL is expected to already carry a query. Because
     * mLoginUrl is changed in place, repeated calls append it only once. Any exception from the
     * request is logged and reported as false.
     */
    public boolean getAuthCookiesSync() {
        if (mLoginUrl == null) {
            return false;
        }
        if (!mLoginUrl.contains("remember")) {
            mLoginUrl += "&remember=on";
        }
        try {
            Map<String, List<String>> headerFields = AuthApi.getAuthHeaders(mLoginUrl);
            return prepareCookiesForRequest(headerFields);
        } catch (Exception ex) {
            Timber.e(ex);
            return false;
        }
    }

    // Prepare our custom cookies for rest requests
    private boolean prepareCookiesForRequest(Map<String, List<String>> headers) {
        // With no Set-Cookie header this returns false and leaves the current cookie string and
        // preferences untouched.
        List<String> cookies = headers.get("Set-Cookie");
        if (cookies == null || cookies.size() == 0) {
            return false;
        }
        List<String> selected = new ArrayList<>();
        for (String s : cookies) {
            try {
                // Only name and value are kept, so "sid=abc; Path=/" contributes "sid=abc", and a
                // header that fails to parse is logged and skipped.
                List<HttpCookie> parsed = HttpCookie.parse(s);
                for (HttpCookie c : parsed) {
                    String cookie = c.getName() + "=" + c.getValue();
                    selected.add(cookie);
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
        // add web view flag cookie
        selected.add(AuthApi.WEB_VIEW_FLAG_COOKIE);

        // Joined without spaces, e.g. "sid=abc;lang=en;" followed by the flag cookie. Even if
        // every header failed to parse, the result still holds the flag cookie and the method
        // returns true.
        mCookiesForRequest = TextUtils.join(";", selected);
        saveCookies();
        return true;
    }

    public void saveCookies() {
        // A null cookie string removes the key, so isAutoLoginPossible then depends on the
        // password alone.
        getUserPref().edit().putString(PREF_COOKIES, mCookiesForRequest).apply();
    }

    //
    // Events Statistics
    //

    public synchronized void updateEventsSync() throws IOException, JSONException {
        String events = EventApi.getEventsSync();
        getEventsStat().setByResponse(events);
        getEventsStat().loadThumbPhotos();
    }

    public void updateEventsAsync(final ActionListener listener) {

        Thread t = new Thread(() -> {
            try {
                updateEventsSync();
                listener.onSuccess();
            } catch (Exception ex) {
                // Any failure, including a JSON parse error, is reduced to this fixed message.
                listener.onError("can't get events stat");
            }
        });
        t.start();
    }

    public void logout() {
        // The email stays, so the per-user preferences remain reachable for the next login; only
        // the saved password and cookies are removed.
        setPassword(null);
        saveLoginData();
        mCookiesForRequest = null;
        saveCookies();
    }

    // clear all user related prefs and stored login data
    public void removeUserData() {
        // Must run while mEmail is still set, otherwise getUserPref would clear "user_null"
        // instead of this user's file.
        getUserPref().edit().clear().apply();
        mEmail = null;
        mPassword = null;
        saveLoginData();
    }

    //
    // Getters & setters
    //

    public EventsStat getEventsStat() {
        // Created and loaded from storage once, then reused until the process ends.
        if (mEventsStat == null) {
            mEventsStat = new EventsStat();
            mEventsStat.loadData();
        }
        return mEventsStat;
    }

    public SearchParams getSearchParams() {
        if (mSearchParams == null) {
            mSearchParams = new SearchParams();
        }
        return mSearchParams;
    }

    public boolean isAutoLoginPossible() {
        // An email is required; a saved password is enough by itself, and otherwise a cookie
        // string stored in that user's preferences is.
        if (mEmail == null) {
            return false;
        }
        if (mPassword != null) {
            return true;
        }
        String cookies = getUserPref().getString(PREF_COOKIES, null);
        return cookies != null;
    }

    public String getDataForVerification(Purchase purchase) throws JSONException {
        // Produces
        // {"purchase":{"payload":...,"signature":...},"country":{"locales":...,"keyboards":...,"sim":...}}
        // as a string.
        JSONObject js = new JSONObject();
        JSONObject purchaseData = new JSONObject();
        purchaseData.put("payload", purchase.getOriginalJson());
        purchaseData.put("signature", purchase.getSignature());
        js.put("purchase", purchaseData);
        // country info
        JSONObject country = new JSONObject();
        country.put("locales", LocaleHelper.getLocales(mApp));
        country.put("keyboards", LocaleHelper.getKeyboardLanguages(mApp));
        country.put("sim", LocaleHelper.getSimCountries(mApp));
        js.put("country", country);
        return js.toString();
    }

    public boolean setLangSync(String lang) throws Exception {
        // The request body is {"data":{"language":lang},"property":"language"}, and a reply
        // without "success" throws to the caller.
        JSONObject js = new JSONObject();
        js.put("data", new JSONObject().put("language", lang));
        js.put("property", "language");
        MyConnection conn = UserApi.saveProfileSync(js);
        String response = conn.getResponse();
        JSONObject r = new JSONObject(response);
        boolean isCompleted = r.getBoolean("success");
        if (isCompleted) {
            // update cookies if necessary
            Map<String, List<String>> headerFields = conn.getHeaderFieldsAfterConnect();
            // If the reply carries no Set-Cookie, the result here is false and the old cookies
            // stay in use.
            prepareCookiesForRequest(headerFields);
        }
        return isCompleted;
    }

    public void setLangAsync(final String lang, final ActionListener listener) {
        Thread t = new Thread(() -> {
            try {
                // change language through backend
                boolean b = setLangSync(lang);
                if (b) {
                    listener.onSuccess();
                } else {
                    listener.onError("Error, can't change language");
                }
            } catch (Exception ex) {
                listener.onError("Error, can't change language (" + ex.getMessage() + ")");
            }
        });
        t.start();
    }

    public void saveFrontendDataJsonAsync(final ActionListener listener) {
        // Dereferences mUserProfile, so a profile must have been loaded first.
        UserApi.saveProfileAsync(mUserProfile.getFrontendDataJson(), listener);
    }

    /**
     * Runs on the caller's thread and reads the response without checking its content. Only
     * IOException reaches onError.
     */
    public void saveFrontendDataJsonSync(final ActionListener listener) {
        try {
            MyConnection connection = UserApi.saveProfileSync(mUserProfile.getFrontendDataJson());
            connection.getResponse();
            listener.onSuccess();
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    // fill search params from user profile when their status is 1
    public void checkSearchParamsSync() {
        if (getSearchParams().getStatus() == 1) {
            updateSearchParamsSync();
        }
    }

    /**
     * Any exception, including one from a null profile, is logged here and not passed on.
     */
    private void updateSearchParamsSync() {
        try {
            getSearchParams().setByUserProperties(
                    4,
                    mUserProfile.age,
                    mUserProfile.isMale()
            );
            getSearchParams().writeToPrefs();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public synchronized boolean getUserProfileSync() {
        // On failure this clears mUserProfile but leaves the flow as it was, unlike
        // getUserProfileSync(boolean).
        return loadUserProfileSync(true);
    }

    private synchronized boolean loadUserProfileSync(boolean clearOnError) {
        try {
            String jsonData = UserApi.getProfileDataSync(
                    mApp.installGuid,
                    mApp.sourceId
            );
            JSONObject js = new JSONObject(jsonData);
            // Filled before it is published: a login running at the same time reads whole profiles only.
            UserProfile profile = new UserProfile();
            profile.convertJsonToProfile(js);
            mUserProfile = profile;
            // The session manager and the flow are updated only on success.
            app.core.SessionManager2.getInstance().profile = model.CurrentUser.of(mUserProfile);
            mUserProfileFlow.setValue(mUserProfile);
            return true;
        } catch (Exception ex) {
            if (clearOnError) {
                mUserProfile = null;
            }
            Timber.e("Can't get user profile info (" + ex.getMessage() + ")");
            return false;
        }
    }

    public SharedPreferences getUserPref() {
        String prefName = "user_" + mEmail;
        return mApp.getSharedPreferences(prefName, 0);
    }

    /**
     * The listener may be null, and any exception from the push counts as a failure, so an
     * analytics event is logged for every outcome.
     */
    public void pushLogsToServerAsync(String logs, ActionListener listener) {
        new Thread(() -> {
            boolean success;
            try {
                success = LogApi.pushLogs(mEmail, logs);
            } catch (Exception ignore) {
                success = false;
            }

            if (success) {
                FbManager.logEvent("logs_pushedSuccess");
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                FbManager.logEvent("logs_pushedError");
                if (listener != null) {
                    listener.onError("error");
                }
            }
        }).start();
    }

    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    @Deprecated
    public void setProfileDeleted() {
        // Writes the flag into the current user's preferences.
        getUserPref().edit()
                .putBoolean(PREF_IS_PROFILE_DELETED, true)
                .apply();
    }

    public boolean isAgreeWithTerms() {
        // Kept per user and false until setAgreeWithTerms runs for that email.
        return getUserPref().getBoolean("PREF_AGREE_WITH_TERMS", false);
    }

    public void setAgreeWithTerms() {
        getUserPref().edit()
                .putBoolean("PREF_AGREE_WITH_TERMS", true)
                .apply();
    }

    // The profile as a flow for the feature use cases and the main screen: set by each profile
    // load, seeded with the cached profile.
    private final kotlinx.coroutines.flow.MutableStateFlow<UserProfile> mUserProfileFlow =
            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

    public kotlinx.coroutines.flow.Flow<UserProfile> observeUserProfile() {
        // The cached profile is seeded only while the flow still holds null, and filterNotNull
        // makes collectors wait until a profile exists. If both are null, collectors receive
        // nothing yet.
        mUserProfileFlow.compareAndSet(null, mUserProfile);
        return kotlinx.coroutines.flow.FlowKt.filterNotNull(mUserProfileFlow);
    }

    // Reloads the profile; on an error the cached one is kept unless clearOnError is set. Loads run
    // one at a time, so a failed one never drops a profile that another has just loaded.
    public synchronized boolean getUserProfileSync(boolean clearOnError) {
        boolean success = loadUserProfileSync(clearOnError);
        // Published even after a failure, so with clearOnError a null goes into the flow.
        // Observers never see it because of the filter, and the next observeUserProfile can seed
        // the flow again.
        mUserProfileFlow.setValue(mUserProfile);
        return success;
    }

    // the auto-login URL the last login or registration received
    public String getLoginUrl() {
        return mLoginUrl;
    }
}
