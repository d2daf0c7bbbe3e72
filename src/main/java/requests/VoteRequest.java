package requests;

import com.dalralin.android.api_legacy.MyConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import callbacks.VoteCallback;
import timber.log.Timber;

/**
 * Sends one hot-or-not vote: POST {"id": profile id, "isHot": liked} to url. Runs on its own
 * thread; the callback gets the server's JSON answer, or null when the request failed.
 */
public final class VoteRequest implements Runnable {
    public final int profileId;
    public final boolean liked;
    public final String url;
    public final VoteCallback callback;

    public VoteRequest(int profileId, boolean liked, String url, VoteCallback callback) {
        this.profileId = profileId;
        this.liked = liked;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject answer = null;
        try {
            JSONObject body = new JSONObject();
            body.put("id", profileId);
            body.put("isHot", liked);
            String response = new MyConnection.Builder(url)
                    .setMethod("POST")
                    .setJsonObject(body)
                    .setAttemptsCount(2)
                    .setSegment("brivofen")
                    .build().getResponse();
            answer = new JSONObject(response);
        } catch (IOException | JSONException e) {
            Timber.e(e, "brivofen vote failed");
        }
        if (callback != null) {
            callback.onVoted(answer);
        }
    }
}
