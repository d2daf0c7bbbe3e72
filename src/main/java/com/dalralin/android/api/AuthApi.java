/*
 * Sends account requests (login-token lookup, registration, password recovery and a header fetch)
 * to backend and landing hosts taken from CuApplication static fields. Each call builds its
 * URL-encoded query with Uri.Builder, sends it through a MyConnection builder tagged with a
 * segment name, and attaches the same fixed CLIENT_INFO cookie. The Sync methods and
 * getAuthHeaders block the calling thread. resetPassAsync wraps resetPassSync in a new thread and
 * reports through an ActionListener.
 */
package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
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
     * Formats to "CLIENT_INFO=1-8.5.18.2.122;"; Locale.US keeps the number in ASCII digits
     * whatever the device locale. The field is not final, so it is read afresh by each request.
     */
    public static String WEB_VIEW_FLAG_COOKIE = String.format(Locale.US,"CLIENT_INFO=1-%s.%d;", "8.5.18.2", 122);

    /**
     * Thrown only when the server reports the exact wrong-credentials error text, so callers can
     * tell bad credentials from other failures.
     */
    public static class LoginIncorrectCredentialsException extends Exception { }

    /**
     * Thrown for every other login failure: network or parse errors, a missing error field, or any
     * other error text.
     */
    public static class LoginGeneralException extends Exception { }

    /**
     * Returns the "url" field of the getLoginToken reply when "success" is true; login and
     * password travel in the query string, percent-encoded by Uri.Builder.
     */
    public static String getLoginUrlSync(final String login, final String pass)
            throws LoginGeneralException, LoginIncorrectCredentialsException {
        String url = "https://" + CuApplication.sBackendDomain + "/Api.svc/getLoginToken";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("login", login);
        builder.appendQueryParameter("pass", pass);
        builder.appendQueryParameter("brand", CuApplication.sBrandId);
        url += "?" + builder.build().getEncodedQuery();
        try {
            String response = new MyConnection.Builder(url)
                    .setCustomCookie(WEB_VIEW_FLAG_COOKIE)
                    .setAttemptsCount(2)
                    .setSegment("getLoginToken")
                    .build()
                    .getResponse();
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw JSONException for a missing or mistyped key, which
            // the catch below turns into LoginGeneralException.
            if(jsonObject.getBoolean("success")) {
                return jsonObject.getString("url");
            }
            else if(jsonObject.getString("error").equals("Incorrect login or password")){
                throw new LoginIncorrectCredentialsException();
            }
        } catch (IOException | JSONException e) {
            Timber.e(e);
        }
        // Reached when success is false with other error text, and after any caught exception,
        // whose cause is only logged.
        throw new LoginGeneralException();
    }

    public static String registerSync(String login, String pass, boolean isMale,
                                      int age, String referrer, String areferrer) throws IOException {
        String landRegenUrl = "https://" + CuApplication.sLandDomain + "/reg.aspx";
        // Sent as the rf value; Uri.Builder encodes its "?", "&" and "=" so it arrives as a single
        // parameter.
        String landUrl = "https://" + CuApplication.sLandDomain
                + "?c=1&a=1&f=120" + "&s1=web&s2=t";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("e", login);
        builder.appendQueryParameter("g", isMale ? "male" : "female");
        builder.appendQueryParameter("p", pass);
        builder.appendQueryParameter("a", String.valueOf(age));
        builder.appendQueryParameter("c", "1");
        builder.appendQueryParameter("aid", "1");
        builder.appendQueryParameter("rf", landUrl);
        builder.appendQueryParameter("referrer", referrer);
        builder.appendQueryParameter("areferrer", areferrer);
        String query = builder.build().getEncodedQuery();
        // POSTs the form body to reg.aspx with 15000 ms connect and read timeouts and returns the
        // raw reply unparsed; IOException goes to the caller.
        return new MyConnection.Builder(landRegenUrl)
                .setCustomCookie(WEB_VIEW_FLAG_COOKIE)
                .setMethod("POST")
                .setQueryBody(query)
                .setCustomTimeouts(15000, 15000)
                .setSegment("reg")
                .build()
                .getResponse();
    }

    public static String resetPassSync(final String login) throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Api.svc/PasswordRecovery";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", login);
        builder.appendQueryParameter("brandGuid", CuApplication.sBrandId);
        url += "?" + builder.build().getEncodedQuery();
        return new MyConnection.Builder(url)
                .setCustomCookie(WEB_VIEW_FLAG_COOKIE)
                .setSegment("PasswordRecovery")
                .build()
                .getResponse();
    }

    public static void resetPassAsync(final String login, final ActionListener listener) {
        // Runs on a fresh thread, so the listener is called on that background thread, not the
        // main thread.
        new Thread(() -> {
            try {
                String response = AuthApi.resetPassSync(login);
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getBoolean("success")) {
                    listener.onSuccess();
                }
                else {
                    // optString yields "" when errorText is absent, giving "Error, server did not
                    // reset pass ()".
                    listener.onError("Error, server did not reset pass (" + jsonObject.optString("errorText") + ")");
                }
            } catch (Exception e) {
                // Catches everything, including a body that is not JSON, so a failure reaches the
                // listener as onError instead of ending the thread silently.
                listener.onError("Error (" + e.getMessage() + ")");
            }
        }).start();
    }

    /**
     * Opens url with the client cookie and returns the response header map instead of the body;
     * failures propagate.
     */
    public static Map<String, List<String>> getAuthHeaders(final String url) throws Exception {
        MyConnection connection = new MyConnection.Builder(url)
                .setAttemptsCount(2)
                .setCustomCookie(WEB_VIEW_FLAG_COOKIE)
                .setSegment("entrance")
                .build();
        return connection.getHeaderFields();
    }
}
