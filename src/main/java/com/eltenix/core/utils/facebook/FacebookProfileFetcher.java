/*
 * Fetches the signed-in Facebook user's profile and passes it to a callback as JSON. The Facebook
 * SDK is reached only through reflection, so this class loads even without it. The current token's
 * user id and token string form a Graph request. A CoreAsyncTask runs that request, and its
 * completion handler parses the reply.
 */
package com.eltenix.core.utils.facebook;

import com.eltenix.core.network.CoreAsyncTask;
import com.eltenix.core.network.OnRequestSend;
import com.eltenix.core.network.Request;
import com.eltenix.core.network.Response;
import com.eltenix.core.utils.log.CoreLog;

import org.json.JSONObject;

public class FacebookProfileFetcher {

    private static FacebookProfileFetcher instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static FacebookProfileFetcher getInstance(){
        if (instance == null){
            instance = new FacebookProfileFetcher();
        }
        return instance;
    }

    public void fetchProfile(final ProfileCallback callback) {
        try {
            Class<?> accessTokenTracker = Class.forName("com.facebook.AccessToken");
            // getCurrentAccessToken is static, hence the null receiver; a null token makes the
            // next call throw into the catch below.
            Object accessToken = accessTokenTracker.getMethod("getCurrentAccessToken").invoke(null);
            String userId = (String) accessToken.getClass().getMethod("getUserId").invoke(accessToken);
            String token = (String) accessToken.getClass().getMethod("getToken").invoke(accessToken);

            Request request = new Request("https://graph.facebook-com/v2.7/"+userId+"/?access_token="+token);
            CoreAsyncTask asyncTask = new CoreAsyncTask(new OnRequestSend() {
                @Override
                public void OnSend(Response response) {
                    try {
                        // The callback runs only if the body parses as a JSON object; otherwise
                        // the error is logged and the callback is never called.
                        callback.onProfileFetched(new JSONObject(response.getResponseMessage()));
                    }catch (Exception e){
                        CoreLog.e("ElteNix", e.toString());
                    }
                }
            });

            asyncTask.execute(request);
        }catch (Exception e){
            // Facebook SDK or current access token not available
        }
    }
}
