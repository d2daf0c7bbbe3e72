/*
 * Fetches chat data off the main thread for one chat screen and hands results to listener
 * callbacks, which run on background threads. Interlocutor thumbnails go through a queue that a
 * single-thread executor drains, one profile per submitted run, and they report to the
 * ChatLoadListener set by setListener. Single profile images report to the InterlocutorListener
 * set by setInterListener. Sending, deleting, resending and reading messages, and fetching
 * profiles, each start their own thread and report to the listener passed in. The listener fields
 * must be set before any load that uses them.
 */
package com.dalralin.android.chat;

import android.graphics.Bitmap;

import com.dalralin.android.ActionListener;
import com.dalralin.android.Balance;
import com.dalralin.android.SimpleNetListener;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.MessageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;
import com.dalralin.android.model.ProfileBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatLoader {

    /**
     * Callbacks for the queued thumbnail loads; this class calls only onLoadedImage and onError.
     */
    interface ChatLoadListener {
        void onLoaded(ArrayList<InterlocutorProfile> receivedProfiles);

        void onLoadedImage(InterlocutorProfile profile);

        void onProfileFailure();

        void onError();
    }

    /**
     * Callbacks for the single-image load; this is a separate type from
     * ChatManager.InterlocutorListener even though the name is the same.
     */
    interface InterlocutorListener {
        void onProfileLoaded(InterlocutorProfile p);

        void onError();

        void onImageLoaded(Bitmap bitmap);
    }

    private ChatLoadListener mCallback;
    private InterlocutorListener mInterCallback;
    private int mLastState;
    private Thread mProfileThread;
    private final int ERR_PROFILE = 1;
    private final int ERR_IMAGE = 2;
    private AtomicInteger mAiErrorFailureState = new AtomicInteger(-1);
    private String mLastReqGuid = null;
    private long mLastReqMessageId = -1;

    /**
     * Profiles waiting for a thumbnail; each executor run takes one from the head.
     */
    private ConcurrentLinkedQueue<InterlocutorProfile> mToLoadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Profiles whose thumbnail request threw IOException, added here before onError is raised.
     */
    private ConcurrentLinkedQueue<InterlocutorProfile> mErrQueue = new ConcurrentLinkedQueue<>();
    /**
     * A single thread, so thumbnails load one at a time in queue order.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Thread mImageThread;
    private AtomicBoolean mAbIsConnError = new AtomicBoolean(false);
    private ArrayList<InterlocutorProfile> mUnreceivedProfiles = new ArrayList<>();
    private AtomicInteger mAiLoadIteration = new AtomicInteger(0);

    {
        // Used only as a Runnable: the executor calls its run method on the executor thread, so
        // the same object can be submitted many times without ever being started.
        mImageThread = new Thread(() -> {
            // Generation read at the start; if it changes before a failure, the error is not
            // recorded or reported.
            int iter = mAiLoadIteration.get();
            InterlocutorProfile profile = mToLoadQueue.poll();
            // An empty queue or a missing photo id ends the run; a profile without a photo is
            // dropped and gets no callback.
            if (profile == null || !profile.hasPhotoId()) {
                return;
            }
            mAiErrorFailureState.set(ERR_IMAGE);
            try {
                Bitmap b = ImageApi.getThumbFromServer(
                        profile.getUserId(), profile.getPhotoId(), true);
                // A null bitmap gets no callback and no retry.
                if (b != null) {
                    profile.setImage(b);
                    mCallback.onLoadedImage(profile);
                }
            } catch (IOException e) {
                if (iter != mAiLoadIteration.get()) {
                    return;
                }
                mErrQueue.add(profile);
                mCallback.onError();
            }
        });
    }

    ChatLoader() {
        super();
    }

    /**
     * Adds the profile and submits one run for it, so runs and queued profiles stay one to one;
     * once the executor is shut down, the profile is not queued at all.
     */
    public void loadProfileImage(InterlocutorProfile profile) {
        if (mExecutor.isShutdown()) {
            return;
        }
        try {
            mToLoadQueue.add(profile);
            mExecutor.execute(mImageThread);
        } catch (RejectedExecutionException e) {
            return;
        }
    }

    /**
     * The result goes to pfl.onEvent on a new thread; on IOException the listener is never called.
     */
    public void loadProfileBase(String contactId, ProfileListener pfl) {
        new Thread(() -> {
            try {
                pfl.onEvent(ProfileApi.getProfileInfoSync(contactId));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void setListener(ChatLoadListener listener) {
        mCallback = listener;
    }

    /**
     * Needs setInterListener first; the bitmap, null or not, goes straight to onImageLoaded, and
     * IOException maps to onError.
     */
    public void loadProfileImage(ProfileBase interProfile) {
        new Thread(() -> {
            try {
                mInterCallback.onImageLoaded(ImageApi.getThumbFromServer(
                        interProfile.getUserId(), interProfile.getPhotoId(), true));
            } catch (IOException e) {
                e.printStackTrace();
                mInterCallback.onError();
            }
        }).start();
    }

    void setInterListener(InterlocutorListener listener) {
        mInterCallback = listener;
    }

    public void sendMessage(Message toSend, ProfileBaseListener listener) {
        new Thread(() -> {
            try {
                // Passes -1 in the place where ChatManager passes the chat's last message id.
                InterlocutorProfile profile = MessageApi.sendInterMessage(toSend, -1);
                if (profile != null) {
                    listener.onSuccess(profile);
                } else {
                    listener.onFailure();
                }
            } catch (IOException e) {
                listener.onError();
            }
        }).start();
    }

    public void delMessage(Message toDel, SimpleNetListener listener) {
        new Thread(() -> {
            try {
                if (MessageApi.deleteMessage(toDel)) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException e) {
                listener.onError();
            }
        }).start();
    }

    public void resendMessage(Message toSend, SimpleNetListener listener) {
        new Thread(() -> {
            try {
                if (MessageApi.resendMessage(toSend)) {
                    listener.onSuccess();
                    // The balance refresh runs only after a successful resend and after onSuccess;
                    // its failures are printed and never reach the listener.
                    try {
                        Balance.getInstance().updateBalanceSync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailure();
                }
            } catch (IOException e) {
                listener.onError();
            }
        }).start();
    }

    public void readMessage(Message toRead, ActionListener listener) {
        new Thread(() -> {
            try {
                if (MessageApi.readMessage(toRead)) {
                    listener.onSuccess();
                } else {
                    // A false result and an IOException both report onError(null), so the listener
                    // cannot tell them apart.
                    listener.onError(null);
                }
            } catch (IOException e) {
                listener.onError(null);
            }
        }).start();
    }

    public boolean hasUnreceivedProfiles() {
        return mUnreceivedProfiles.size() > 0;
    }

}
