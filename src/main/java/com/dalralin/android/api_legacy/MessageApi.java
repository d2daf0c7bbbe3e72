/*
 * Sends chat messages and message actions to the backend's messages endpoints and parses the JSON
 * replies. sendInterMessage and sendMessage post the same body to messages/new and differ only in
 * what they build from the reply. Both push any returned balance into the shared Balance
 * singleton. actionMessage backs delete, read and resend by choosing the JSON key that carries the
 * message id. IOException propagates to callers, while JSON errors are printed and turned into
 * null or false.
 */
package com.dalralin.android.api_legacy;

import android.net.Uri;

import com.dalralin.android.Balance;
import com.dalralin.android.CuApplication;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MessageApi {
    
    /**
     * Returns null when the reply lacks the interlocutors or messages array or fails to parse.
     * Otherwise it returns the first interlocutor with every reply message attached.
     */
    public static InterlocutorProfile sendInterMessage(Message message, long lastId) throws IOException {
        String urlTree = "https://" + CuApplication.sBackendDomain + "/Data.svc/messages/new";
    
        JSONObject jsonObject = new JSONObject();
        // put throws only for a null key or a non-finite number. Such a failure is swallowed, and
        // the request is sent with whatever fields were already added.
        try {
            jsonObject.put("lastId", lastId);
            jsonObject.put("interlocutorId", message.getUserId()); // pass publicId of message recipient
            jsonObject.put("text", message.getText());
            jsonObject.put("type", message.getTexType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    
        String str = new MyConnection.Builder(urlTree)
                .setMethod("POST")
                .setJsonObject(jsonObject)
                .setSegment("messages_new")
                .build().getResponse();
        Timber.d("msgTag sendInterMessage request=" + jsonObject + " response=" + str);
    
        InterlocutorProfile interlocutor = null;
    
        try {
            JSONObject jo = new JSONObject(str);
        
            // Double.MIN_VALUE is the smallest positive double, not the most negative one, and
            // serves as an "absent" sentinel. A balance of 0 is still applied. A missing or
            // non-numeric value is skipped.
            double balance = jo.optDouble("balance", Double.MIN_VALUE);
        
            if (balance != Double.MIN_VALUE) {
                // The balance is stored before the arrays are checked, so it is updated even when
                // the method later returns null.
                Balance.getInstance().setBalance(balance);
            }
        
            JSONArray usersJo = jo.optJSONArray("interlocutors");
            if (usersJo == null) {
                return null;
            }
        
            // Only the first interlocutor is used. An empty array makes getJSONObject(0) throw,
            // which returns null through the catch.
            JSONObject userJo = usersJo.getJSONObject(0);
            interlocutor = new InterlocutorProfile(userJo);
        
        
            // A missing messages array discards the interlocutor already built and returns null.
            JSONArray messagesJa = jo.optJSONArray("messages");
            if (messagesJa == null) {
                return null;
            }
            for (int j = 0; j < messagesJa.length(); j++) {
                JSONObject messageObj = messagesJa.getJSONObject(j);
                interlocutor.addMessage(new Message(messageObj));
            }
        
            // The returned profile always gets the fixed state 12. getInterlocutorsProfileSync
            // instead takes the state from its caller.
            interlocutor.setState(12);
        
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        
        return interlocutor;
    }
    
    /**
     * Same request and balance handling as sendInterMessage. The interlocutors array must be
     * present, but its contents are ignored, and only the parsed messages are returned.
     */
    public static ArrayList<Message> sendMessage(Message message, long lastId) throws IOException {
        String urlTree = "https://" + CuApplication.sBackendDomain + "/Data.svc/messages/new";
    
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastId", lastId);
            jsonObject.put("interlocutorId", message.getUserId()); // pass publicId of message recipient
            jsonObject.put("text", message.getText());
            jsonObject.put("type", message.getTexType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String str = new MyConnection.Builder(urlTree)
                .setMethod("POST")
                .setJsonObject(jsonObject)
                .setSegment("messages_new")
                .build().getResponse();
        Timber.d("msgTag sendMessage request=" + jsonObject + " response=" + str);
    
        ArrayList<Message> messages;
    
        try {
            JSONObject jo = new JSONObject(str);
        
            double balance = jo.optDouble("balance", Double.MIN_VALUE);
        
            if (balance != Double.MIN_VALUE) {
                Balance.getInstance().setBalance(balance);
            }
        
            JSONArray usersJo = jo.optJSONArray("interlocutors");
            if (usersJo == null) {
                return null;
            }
        
            JSONArray messagesJa = jo.optJSONArray("messages");
            if (messagesJa == null) {
                return null;
            }
            
            messages = new ArrayList<>(messagesJa.length());
            for (int j = 0; j < messagesJa.length(); j++) {
                JSONObject messageObj = messagesJa.getJSONObject(j);
                messages.add(new Message(messageObj));
            }
        
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        
        return messages;
    }
    
    /**
     * The three wrappers differ only in the key passed on. For example, readMessage sends
     * {"interlocutorId": u, "readId": id}.
     */
    public static boolean deleteMessage(Message message) throws IOException {
        return actionMessage(message, "deleteId");
    }
    
    public static boolean readMessage(Message message) throws IOException {
        return actionMessage(message, "readId");
    }
    
    public static boolean resendMessage(Message message) throws IOException {
        return actionMessage(message, "retryId");
    }
    
    /**
     * The action string becomes the JSON key whose value is the message id. The result is true
     * only when the reply parses and its success field is true. A missing field or a parse failure
     * gives false.
     */
    public static boolean actionMessage(Message message, String action) throws IOException {
        String urlTree = "https://" + CuApplication.sBackendDomain + "/Data.svc/messages/action";
    
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interlocutorId", message.getUserId()); // pass publicId of message recipient
            jsonObject.put(action, message.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    
        String str = new MyConnection.Builder(urlTree)
                .setMethod("POST")
                .setJsonObject(jsonObject)
                .setSegment("messages_action")
                .build().getResponse();
        Timber.d("msgTag actionMessage request=" + jsonObject + " response=" + str);
    
        boolean success = false;
        try {
            JSONObject jo = new JSONObject(str);
            success = jo.optBoolean("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return success;
    }
    
    /**
     * forSender picks the path: false builds ".../Data.svc/messages/deleteAll?recipientId=<encoded
     * id>", and true builds ".../deleteAllForSender?...". The POST is sent with no body, and
     * success is read as in actionMessage.
     */
    public static boolean deleteAllMessages(String userId, boolean forSender) throws IOException {
        String urlBase = String.format("https://%s/Data.svc/messages/%s",
                CuApplication.sBackendDomain, forSender ? "deleteAllForSender" : "deleteAll");
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("recipientId", userId);
        String query = builder.build().getEncodedQuery();
        urlBase += ("?" + query);
        
        String str = new MyConnection.Builder(urlBase)
                .setMethod("POST")
                .setSegment("messages_deleteAll")
                .build().getResponse();
        
        boolean success = false;
        try {
            JSONObject jo = new JSONObject(str);
            success = jo.optBoolean("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
}
