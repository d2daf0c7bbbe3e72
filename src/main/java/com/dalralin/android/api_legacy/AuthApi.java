/*
 * Sends the app's sign-in, registration and password-recovery requests, plus one header-only
 * request, through MyConnection, and attaches WEB_VIEW_FLAG_COOKIE to each. URLs are built from
 * the static CuApplication domain and brand fields, so those fields must be set before any call.
 * The Sync methods block the calling thread. resetPassAsync runs resetPassSync on a new thread and
 * reports the parsed result to an ActionListener.
 */
package com.dalralin.android.api_legacy;

import android.net.Uri;

import com.dalralin.android.ActionListener;
import com.dalralin.android.CuApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AuthApi {

    /**
     * The format yields "CLIENT_INFO=1-8.6.9.1.148;". The field is public, static and not final,
     * and each request reads its current value at call time, so reassigning it changes every later
     * request.
     */
    public static String WEB_VIEW_FLAG_COOKIE = String.format(Locale.US, "CLIENT_INFO=1-%s.%d;", "8.6.9.1", 148);

    /**
     * Thrown by getLoginUrlSync for every failure except the exact wrong-credentials text,
     * including I/O and JSON parse errors.
     */
    public static class LoginGeneralException extends Exception {
    }

    /**
     * Thrown only when the reply has success false and error exactly "Incorrect login or
     * password". The comparison is case-sensitive.
     */
    public static class LoginIncorrectCredentialsException extends Exception {
    }

    /**
     * loads login token for WebView
     */
    public static String getLoginUrlSync(String email, String password) throws LoginGeneralException, LoginIncorrectCredentialsException {
        String urlBase = "https://" + CuApplication.sBackendDomain + "/Api.svc/getLoginToken";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("login", email);
        builder.appendQueryParameter("pass", password);
        builder.appendQueryParameter("brand", CuApplication.sBrandId);
        String query = builder.build().getEncodedQuery();
        urlBase += ("?" + query);
        String str;
    
        try {
            str = new MyConnection.Builder(urlBase)
                    .setCustomCookie(AuthApi.WEB_VIEW_FLAG_COOKIE)
                    .setAttemptsCount(2)
                    .setSegment("getLoginToken")
                    .build().getResponse();
            JSONObject jo = new JSONObject(str);
            // getBoolean throws JSONException when "success" is missing or not boolean-like, and
            // that exception becomes LoginGeneralException in the catch below.
            if (jo.getBoolean("success")) {
                return jo.getString("url");
            } else {
                String error = jo.getString("error");
                if (error.equals("Incorrect login or password")) {
                    throw new LoginIncorrectCredentialsException();
                }
            }
        } catch (IOException | JSONException e) {
            // Only the log keeps the cause. The new exception carries no message or cause, so
            // callers see only its type.
            Timber.e(e);
            throw new LoginGeneralException();
        }
        // Reached when success is false and the error text is anything other than the credentials
        // message.
        throw new LoginGeneralException();
    }

    /**
     * registration
     */
    public static String registerSync(String email, String pass, boolean isForMen, int age, String referrer, String areferrer) throws IOException {
    
        // Unlike the other calls here, the parameters travel in a POST body instead of the URL.
        String urlBase = "https://" + CuApplication.sLandDomain + "/reg.aspx";
        String cyfdefxUrlParam = "https://" + CuApplication.sLandDomain + "?c=1&a=1&f=120&s1=web&s2=t";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("e", email);
        String gender = isForMen ? "male" : "female";
        builder.appendQueryParameter("g", gender);
        builder.appendQueryParameter("p", pass);
        builder.appendQueryParameter("a", String.valueOf(age));
        builder.appendQueryParameter("c", "1");
        builder.appendQueryParameter("aid", "1");
        // This value is itself a full URL. appendQueryParameter percent-encodes its "?" and "&",
        // so they do not split the outer form data.
        builder.appendQueryParameter("rf", cyfdefxUrlParam); // Referrer field (cyfdefx)
        builder.appendQueryParameter("referrer", referrer);
        builder.appendQueryParameter("areferrer", areferrer);
        
        String encodedQuery = builder.build().getEncodedQuery();
        // The same encoded "key=value&..." string is used as the POST body.
        String formData = encodedQuery;
    
        // The raw reply is returned unparsed. IOException from the connection reaches the caller
        // unchanged.
        return new MyConnection.Builder(urlBase)
                .setCustomCookie(AuthApi.WEB_VIEW_FLAG_COOKIE)
                .setMethod("POST")
                .setQueryBody(formData)
                .setCustomTimeouts(15000, 15000)
                .setSegment("reg")
                .build().getResponse();
    }

    /**
     * reset password
     */
    public static String resetPassSync(String email) throws IOException {
        String urlBase = "https://" + CuApplication.sBackendDomain + "/Api.svc/PasswordRecovery";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", email);
        // The same sBrandId is sent under "brandGuid" here but under "brand" in getLoginUrlSync.
        builder.appendQueryParameter("brandGuid", CuApplication.sBrandId);
        String query = builder.build().getEncodedQuery();
        urlBase += ("?" + query);
        // No attempts count is set, so this call uses MyConnection's default, while login asks for
        // 2.
        return new MyConnection.Builder(urlBase)
                .setCustomCookie(AuthApi.WEB_VIEW_FLAG_COOKIE)
                .setSegment("PasswordRecovery")
                .build().getResponse();
    }
    
    public static void resetPassAsync(String email, ActionListener actionListener) {
        // Each call starts a new unmanaged thread, and the listener is invoked on that thread, not
        // the main thread.
        new Thread(() -> {
                    try {
                        String response = resetPassSync(email);
                        JSONObject responseObject = new JSONObject(response);
                        if (responseObject.getBoolean("success")) {
                            actionListener.onSuccess();
                        } else {
                            // optString returns "" when errorText is absent, giving a message
                            // ending in "()".
                            actionListener.onError("Error, server did not reset pass (" + responseObject.optString("errorText") + ")");
                        }
                    } catch (Exception e) {
                        actionListener.onError("Error (" + e.getMessage() + ")");
                    }
                }
        ).start();
    }
    
    
    /**
     * Returns the response header map instead of the body. It uses 2 attempts and declares a plain
     * Exception.
     */
    public static Map<String, List<String>> getAuthHeaders(String url) throws Exception {
        return new MyConnection.Builder(url)
                .setAttemptsCount(2)
                .setCustomCookie(AuthApi.WEB_VIEW_FLAG_COOKIE)
                .setSegment("entrance")
                .build().getHeaderFields();
    }
}
