/*
 * Fetches profile lists, single profiles and conversations from the backend through MyConnection.
 * Queries are built with Uri.Builder, and JSON replies are parsed into model objects. List methods
 * keep whatever items parsed before a JSON error, so callers may receive a partial or empty list
 * rather than an exception. getInterlocutorsProfileSync posts a JSON body, updates the shared
 * Balance, and groups the returned messages under their interlocutors. Account deletion is judged
 * by HTTP status alone, and deleteAccountAsync runs it on a new thread and reports to an
 * ActionListener.
 */
package com.dalralin.android.api_legacy;

import android.net.Uri;

import com.dalralin.android.ActionListener;
import com.dalralin.android.Balance;
import com.dalralin.android.ConfigManager;
import com.dalralin.android.CuApplication;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;
import com.dalralin.android.model.ProfileInfo;
import com.dalralin.android.model.ProfilePreview;
import com.dalralin.android.model.SearchParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ProfileApi {

    /**
     * With searchParams null, only count is sent. Booleans and ints are appended as decimal text
     * such as "true" or "25".
     */
    public static ArrayList<ProfileInfo> getProfileInfoListSync(int count, SearchParams searchParams) throws IOException {

        String urlBase = "https://" + CuApplication.sBackendDomain + "/data.svc/matchOrNot";
    
        ArrayList<ProfileInfo> list = new ArrayList<>();
        Uri.Builder builder = new Uri.Builder();
        if (searchParams != null) {
            builder.appendQueryParameter("men", "" + searchParams.isSearchingMale());
            builder.appendQueryParameter("women", "" + searchParams.isSearchingFemale());
            builder.appendQueryParameter("minAge", "" + searchParams.getMinAge());
            builder.appendQueryParameter("maxAge", "" + searchParams.getMaxAge());
            builder.appendQueryParameter("distance", "" + searchParams.getDistance());
        }
        builder.appendQueryParameter("count", String.valueOf(count));
        String query = builder.build().getEncodedQuery();

        // The two-argument Builder form receives the encoded query separately. No attempts count
        // is set here, so MyConnection's default applies.
        String str = new MyConnection.Builder(urlBase, query)
                .setSegment("matchOrNot")
                .build().getResponse();

        // The reply must be a top-level JSON array. A bad element stops the loop and keeps the
        // profiles added before it, and a non-array reply gives an empty list.
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject userJo = ja.getJSONObject(i);
                ProfileInfo profileInfo = new ProfileInfo(userJo);
                list.add(profileInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null when the reply is not a JSON object or ProfileInfo's constructor throws
     * JSONException. The request uses 2 attempts.
     */
    public static ProfileInfo getProfileInfoSync(String userId) throws IOException {
        String urlBase = "https://" + CuApplication.sBackendDomain + "/Data.svc/getprofile";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("id", userId);
        String query = builder.build().getEncodedQuery();
        String str = new MyConnection.Builder(urlBase, query)
                .setAttemptsCount(2)
                .setSegment("getprofile")
                .build().getResponse();

        ProfileInfo profileInfo = null;
        try {
            JSONObject jo = new JSONObject(str);
            profileInfo = new ProfileInfo(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileInfo;
    }

    /**
     * Compared with getProfileInfoListSync, this adds the online filter and an offset for paging.
     * Parse errors are handled the same way.
     */
    public static ArrayList<ProfilePreview> getSearchProfilesSync(int count, int offset, SearchParams searchParams) throws IOException {

        String urlBase = "https://" + CuApplication.sBackendDomain + "/Data.svc/getusers";

        ArrayList<ProfilePreview> profilePreviewList = new ArrayList<>();
        Uri.Builder builder = new Uri.Builder();
        if (searchParams != null) {
            builder.appendQueryParameter("men", "" + searchParams.isSearchingMale());
            builder.appendQueryParameter("women", "" + searchParams.isSearchingFemale());
            builder.appendQueryParameter("minAge", "" + searchParams.getMinAge());
            builder.appendQueryParameter("maxAge", "" + searchParams.getMaxAge());
            builder.appendQueryParameter("distance", "" + searchParams.getDistance());
            builder.appendQueryParameter("online", "" + searchParams.isSearchingOnline());
        }
        builder.appendQueryParameter("count", String.valueOf(count));
        builder.appendQueryParameter("offset", String.valueOf(offset));
        String query = builder.build().getEncodedQuery();

        String str = new MyConnection.Builder(urlBase, query)
                .setSegment("getusers")
                .setAttemptsCount(ConfigManager.get().attemptsCountForGetUsers)
                .build().getResponse();

        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject userJo = ja.getJSONObject(i);

                ProfilePreview profilePreview = new ProfilePreview(userJo);
                profilePreviewList.add(profilePreview);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profilePreviewList;
    }
    
     /**
      * interlocutorId is omitted when null. lastId is sent only when it is 0 or more, so -1 leaves
      * it out. maxMessageCount is always sent.
      */
     static public ArrayList<InterlocutorProfile> getInterlocutorsProfileSync(String interlocutorId, long lastId, final int state, int maxMessageCount) throws IOException {
        ArrayList<InterlocutorProfile> list = new ArrayList<>();
        String urlTree = "https://" + CuApplication.sBackendDomain + "/Data.svc/messages/get";
    
        JSONObject jsonObject = new JSONObject();
        try {
            if (interlocutorId != null) {
                jsonObject.put("interlocutorId", interlocutorId);
            }
            if (lastId >= 0) {
                jsonObject.put("lastId", lastId);
            }
            jsonObject.put("maxMessageCount", maxMessageCount);
        } catch (JSONException e) {
        }
        Timber.d("msgTag getInterlocutorsProfileSync jsonObject=" + jsonObject);
    
        String str = new MyConnection.Builder(urlTree)
                .setMethod("POST")
                .setAttemptsCount(2)
                .setJsonObject(jsonObject)
                .setSegment("messages_get")
                .build().getResponse();
        Timber.d("msgTag getInterlocutorsProfileSync, response=" + str);
    
        try {
            JSONObject jo = new JSONObject(str);
    
            // The balance uses the same Double.MIN_VALUE sentinel as MessageApi, so a missing
            // balance leaves the shared Balance untouched.
            double balance = jo.optDouble("balance", Double.MIN_VALUE);
        
            if (balance != Double.MIN_VALUE) {
                Balance.getInstance().setBalance(balance);
            }
        
            JSONArray usersJo = jo.optJSONArray("interlocutors");
            // A missing or empty interlocutors array returns the empty list, and the messages are
            // not read.
            if (usersJo == null || usersJo.length() == 0) {
                return list;
            }
    
            int usersCount = usersJo.length();
    
            // With exactly one interlocutor, every message is attached to it without checking the
            // message's user id, unlike the multi-interlocutor path below.
            if (usersJo.length() == 1) {
                // lighter algo in case we need only 1 interlocutor
                JSONObject userJo = usersJo.getJSONObject(0);
                InterlocutorProfile interlocutor = new InterlocutorProfile(userJo);
    
                JSONArray messagesJa = jo.optJSONArray("messages");
                if (messagesJa != null) {
                    for (int j = 0; j < messagesJa.length(); j++) {
                        JSONObject messageObj = messagesJa.getJSONObject(j);
                        interlocutor.addMessage(new Message(messageObj));
                    }
                }
                interlocutor.setState(state);
                list.add(interlocutor);
                return list;
            }
    
            // add users to map
            HashMap<String, InterlocutorProfile> map = new HashMap<>();
            for (int i = 0; i < usersCount; i++) {
                JSONObject userJo = usersJo.getJSONObject(i);
                InterlocutorProfile interlocutor = new InterlocutorProfile(userJo);
                interlocutor.setState(state);
            
                map.put(interlocutor.getPublicId(), interlocutor);
            }
    
            // add messages to map
            JSONArray messagesJa = jo.optJSONArray("messages");
            if (messagesJa != null) {
                for (int j = 0; j < messagesJa.length(); j++) {
                    JSONObject messageObj = messagesJa.getJSONObject(j);
                    Message message = new Message(messageObj);
    
                    // A message whose user id matches no interlocutor is dropped.
                    InterlocutorProfile interlocutor = map.get(message.getUserId());
                    if (interlocutor != null) {
                        interlocutor.addMessage(message);
                    }
                }
            }
    
            // fill in list
            list.addAll(map.values());
        
        } catch (JSONException e) {
        }
        return list;
    }
    
    /**
     * Success means an HTTP status of exactly 200. Any other status, including other 2xx codes,
     * returns false, and the body is ignored.
     */
    public static boolean deleteAccountSync() throws IOException {
        
        String urlBase = "https://" + CuApplication.sBackendDomain + "/data.svc/deleteaccount";
        
        int code = new MyConnection.Builder(urlBase)
                .setAttemptsCount(2)
                .setSegment("deleteaccount")
                .build().getResponseCode();
        
        return code == HttpURLConnection.HTTP_OK;
    }
    
    public static void deleteAccountAsync(ActionListener actionListener) {
        // The listener is called on this new thread. Only IOException is caught, and onError
        // receives its message, which may be null.
        new Thread(() -> {
            try {
                boolean success = deleteAccountSync();
                if (success) {
                    actionListener.onSuccess();
                } else {
                    actionListener.onError("error deleting profile");
                }
            } catch (IOException e) {
                actionListener.onError(e.getMessage());
            }
        }).start();
    }

    /**
     * Profiles of one notice list: 2 visitors, 4 liked by me, 8 liked me, 16 mutual likes; count
     * and offset page through it.
     */
    public static ArrayList<ProfilePreview> getNoticeProfilesSync(int type, int count, int offset) throws IOException {
        String urlBase = "https://" + CuApplication.sBackendDomain + "/Data.svc/getnotices";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("count", String.valueOf(count));
        builder.appendQueryParameter("offset", String.valueOf(offset));
        String str = new MyConnection.Builder(urlBase, builder.build().getEncodedQuery())
                .setSegment("getnotices")
                .build().getResponse();
        // Parsing mirrors getSearchProfilesSync: items before a bad element are kept, and a
        // non-array reply gives an empty list.
        ArrayList<ProfilePreview> list = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                list.add(new ProfilePreview(ja.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
