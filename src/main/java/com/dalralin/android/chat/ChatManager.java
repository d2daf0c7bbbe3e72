/*
 * Keeps the app-wide cache of chats and sends each network result to listeners chosen by an
 * event-type bit mask and a chat id. get returns the one lazily built instance, whose constructor
 * hooks pushed messages from EventBus and chat removal from ReportManager. Loads, sends, deletes,
 * resends, reads and image fetches each run on a new thread. Each one updates the cached profile
 * or message in place, raises alMaxMessageId, and then calls notifyListeners with a type, a
 * RESULT_ code and the affected messages. A generation counter lets a newer full reload silence
 * the results of older loads. Listener callbacks run on those background threads while the class
 * lock is held.
 */
package com.dalralin.android.chat;

import com.dalralin.android.Balance;
import com.dalralin.android.CuApplication;
import com.dalralin.android.EventBus;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.MessageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;
import com.dalralin.android.profile.report.ReportManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ChatManager {

    /**
     * volatile, so the double-checked get sees a fully built instance.
     */
    private static volatile ChatManager uniqueInstance;

    /**
     * volatile because initialLoad swaps in a whole new map from its own thread.
     */
    private volatile ConcurrentHashMap<String, InterlocutorProfile> mInterlocutorMap;

    /**
     * Highest message id seen from any source; updateMaxId only raises it, and
     * getMaxIdWithIncrement bumps it.
     */
    private AtomicLong alMaxMessageId = new AtomicLong();
    private int initialLoad = -1;
    private final long TIME_SET_DELTA = TimeUnit.MINUTES.toMillis(5);
    /**
     * The key is the mask exactly as passed to addListener, so one listener added under masks 2
     * and 10 sits in two sets.
     */
    private ConcurrentHashMap<Integer, HashSet<InterlocutorListener>> mListenerMap =
            new ConcurrentHashMap<>();
    /**
     * Generation counter: full reloads increment it, and each load thread drops its result if the
     * value has moved since the thread started.
     */
    private final AtomicInteger mAiLoadIteration = new AtomicInteger(0);
    private final AtomicInteger mAiErrorFailureState = new AtomicInteger(-1);
    private final AtomicBoolean mAbIsConnError = new AtomicBoolean(false);
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked locking: once the instance exists, the unsynchronized read skips the lock.
     */
    public static ChatManager get() {
        if (uniqueInstance == null) {
            synchronized (ChatManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ChatManager();
                }
            }
        }
        return uniqueInstance;
    }

    private ChatManager() {
        init();
    }

    /**
     * Creates and stores an empty set for an unseen mask, so removeListener with an unknown mask
     * leaves an empty entry behind. Callers hold the class lock.
     */
    private HashSet<InterlocutorListener> getListenerSet(int mask) {
        HashSet<InterlocutorListener>
                set = mListenerMap.get(mask);
        if (set == null) {
            set = new HashSet<>();
            mListenerMap.put(mask, set);
        }
        return set;
    }

    /**
     * Collects into a set first, so a listener registered under two matching masks is called once.
     * Then it filters by chat: a listener whose getChatId is null gets every chat, an event with a
     * null uid goes to every listener, and otherwise the ids must be equal.
     */
    private ArrayList<InterlocutorListener> getListeners(int type, String uid) {
        HashSet<InterlocutorListener> allCb = new HashSet<>();
        for (Integer cbMask : mListenerMap.keySet()) {
            if (contains(type, cbMask)) {
                allCb.addAll(mListenerMap.get(cbMask));
            }
        }
        ArrayList<InterlocutorListener> cbs = new ArrayList<>();
        for (InterlocutorListener cb : allCb) {
            String id = cb.getChatId();
            if (id == null || uid == null || id.equals(uid)) {
                cbs.add(cb);
            }
        }
        return cbs;
    }

    public void addListener(InterlocutorListener listener, int mask) {
        synchronized (ChatManager.class) {
            HashSet<InterlocutorListener> set = getListenerSet(mask);
            set.add(listener);
        }
    }

    public void removeListener(InterlocutorListener listener, int mask) {
        synchronized (ChatManager.class) {
            HashSet<InterlocutorListener> set = getListenerSet(mask);
            set.remove(listener);
        }
    }

    /**
     * Callbacks run on the caller's thread with the ChatManager.class lock held, the same lock
     * that addListener, removeListener and get take.
     */
    public void notifyListeners(int type, int result, String uid,
                                ArrayList<Message> messages) {
        synchronized (ChatManager.class) {
            for (InterlocutorListener l : getListeners(type, uid)) {
                l.onEvent(type, result, messages);
            }
        }
    }

    /**
     * The constructor calls this once; any later call swaps in an empty map.
     */
    public void init() {
        mInterlocutorMap = new ConcurrentHashMap<>();

        // For an incoming message, a chat missing from the map is first created from the event's
        // profile. A message newer than the chat's last one adds to its unread count. The message is
        // then attached, the max id is raised, and TYPE_INCOME is sent for that chat only.
        EventBus.EventOccurListener listener = event -> {
            Message m = event.composeMessage();
            InterlocutorProfile profile = mInterlocutorMap
                    .get(m.getUserId());
            if (profile == null) {
                profile = new InterlocutorProfile();
                profile.update(event.getProfile());
                mInterlocutorMap.put(profile.getPublicId(), profile);
            }
            if (m.getId() > profile.getLastMessageId()) profile.setUnreadCount(profile.getUnreadCount() + 1);
            profile.addMessage(m);
            updateMaxId(m.getId());

            ArrayList<Message> messages = new ArrayList<>();
            messages.add(m);
            notifyListeners(InterlocutorListener.TYPE_INCOME,
                    InterlocutorListener.RESULT_OK, m.getUserId(), messages);
        };
        EventBus.get().addListener(listener, 3);

        // A reported user's chat is removed from the cache without any event to listeners.
        ReportManager.INSTANCE.addListener(uid -> {
            mInterlocutorMap.remove(uid);
        });
    }

    /**
     * synchronized makes the compare and the set one step; for example, with a max of 40,
     * candidate 37 keeps 40 and candidate 52 sets 52.
     */
    private synchronized void updateMaxId(long idCandidate) {
        if (alMaxMessageId.get() < idCandidate) {
            alMaxMessageId.set(idCandidate);
        }
    }

    /**
     * Raises the shared max by one and returns the new value, so 52 becomes 53 and 53 is returned;
     * repeated calls give distinct ids above every id recorded so far.
     */
    long getMaxIdWithIncrement() {
        return alMaxMessageId.incrementAndGet();
    }

    /**
     * Copies the values, so later map changes don't alter the returned list. The comparator's
     * arguments are swapped to sort newest last message first, so 9 comes before 5.
     */
    public ArrayList<InterlocutorProfile> getProfiles(boolean reverseSent) {
        ArrayList<InterlocutorProfile> list = new ArrayList<>(mInterlocutorMap.values());
        if (reverseSent) {
            Collections.sort(list, (book2, book1)
                    -> Long.compare(book1.getLastMessageId(), book2.getLastMessageId()));
        }
        return list;
    }

    public int getLoadedProfilesAmount() {
        return mInterlocutorMap.size();
    }

    /**
     * Returns null for an unknown chat and starts a load with lastId -1. The profile arrives later
     * through a TYPE_MESSAGES event, after which getProfile finds it.
     */
    public InterlocutorProfile getProfileOrLoad(String uid) {
        InterlocutorProfile p = mInterlocutorMap.get(uid);
        if (p == null) {
            loadNewMessages(uid, -1);
        }
        return p;
    }

    public InterlocutorProfile getProfile(String uid) {
        return mInterlocutorMap.get(uid);
    }

    /**
     * initialLoad is -1 when not started or after a failure, 0 while running, and 1 after success.
     */
    public boolean isInitialLoadFinished() {
        return initialLoad == 1;
    }

    public void initialLoad() {
        // A load that is already running is not restarted; after success or failure a new one may
        // start.
        if (initialLoad == 0) {
            return;
        }
        // Incrementing invalidates every load thread started earlier.
        int iter = mAiLoadIteration.incrementAndGet();
        new Thread() {
            @Override
            public void run() {
                try {
                    initialLoad = 0;
                    ArrayList<InterlocutorProfile> profiles
                            = ProfileApi.getInterlocutorsProfileSync(null, -1,
                            12,
                            1);
                    // Any response clears the connection-error flag, even one that is then
                    // discarded as stale.
                    mAbIsConnError.set(false);
                    // A superseded load drops its result and sets the state back to -1, unless
                    // another load has already moved it on.
                    if (mAiLoadIteration.get() != iter) {
                        if (initialLoad == 0) {
                            initialLoad = -1;
                        }
                        return;
                    }
                    // The fresh map replaces the old one whole, so chats added by other paths
                    // while the request was in flight are lost.
                    ConcurrentHashMap<String, InterlocutorProfile> newMap = new ConcurrentHashMap<>();
                    long maxId = 0;
                    for (InterlocutorProfile profile : profiles) {
                        newMap.put(profile.getPublicId(), profile);
                        if (maxId < profile.getLastMessageId()) {
                            maxId = profile.getLastMessageId();
                        }
                    }
                    mInterlocutorMap = newMap;
                    updateMaxId(maxId);
                    initialLoad = 1;
                    notifyListeners(InterlocutorListener.TYPE_INIT,
                            InterlocutorListener.RESULT_OK, null, new ArrayList<>(0));
                } catch (IOException e) {
                    // The state is reset before the stale check, so even a superseded failure
                    // leaves -1.
                    initialLoad = -1;
                    if (mAiLoadIteration.get() != iter) {
                        return;
                    }
                    // Only a failure of the current generation is reported.
                    notifyListeners(InterlocutorListener.TYPE_INIT,
                            InterlocutorListener.RESULT_ERR, null, new ArrayList<>(0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses direction 12 when lastId is positive and 11 otherwise, with count 0; for example, 57
     * gives 12, while -1 or 0 gives 11.
     */
    public void loadNewMessages(String chatPublicId, long lastId) {
        int direction = (lastId > 0) ? 12
                : 11;
        loadProfilesList(chatPublicId, lastId, direction, 0);
    }

    private void loadProfilesList(String chatPublicId, long lastId, int direction, int count) {
        // No chat id means the whole list, reported as TYPE_INIT; otherwise that chat's listeners
        // get TYPE_MESSAGES.
        int type = (chatPublicId == null) ? InterlocutorListener.TYPE_INIT
                : InterlocutorListener.TYPE_MESSAGES;
        final int iter;
        final int finalType = type;
        // Only a full list reload (no chat, lastId -1) starts a new generation and swaps in a
        // fresh executor after shutdownNow. Other loads keep the current generation, so a later
        // full reload can silence them.
        if (chatPublicId == null && lastId == -1) {
            iter = mAiLoadIteration.incrementAndGet();
            mExecutor.shutdownNow();
            mExecutor = Executors.newSingleThreadExecutor();
        } else {
            iter = mAiLoadIteration.get();
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<InterlocutorProfile> profiles
                            = ProfileApi.getInterlocutorsProfileSync(chatPublicId, lastId,
                            direction, count);
                    mAbIsConnError.set(false);
                    if (mAiLoadIteration.get() != iter) {
                        return;
                    }
                    ArrayList<Message> messages = new ArrayList<>();
                    long maxId = 0;
                    // Known chats are updated in place so existing references see the new data;
                    // unknown chats are added.
                    if (profiles.size() > 0) {
                        for (InterlocutorProfile profile : profiles) {
                            InterlocutorProfile oldProfile
                                    = mInterlocutorMap.get(profile.getPublicId());
                            if (oldProfile == null) {
                                mInterlocutorMap.put(profile.getPublicId(), profile);
                            } else {
                                oldProfile.update(profile);
                            }
                            maxId = Math.max(maxId, profile.getLastMessageId());
                        }
                        // Messages go to listeners only when exactly one profile came back; for
                        // several, listeners get an empty list and must read the cache.
                        if (profiles.size() == 1) {
                            messages = profiles.get(0).getMessagesList();
                        }
                        updateMaxId(maxId);
                        notifyListeners(finalType, InterlocutorListener.RESULT_OK,
                                chatPublicId, messages);
                    } else {
                        // An empty response is reported as RESULT_FAIL, unlike IOException, which
                        // gives RESULT_ERR.
                        notifyListeners(finalType, InterlocutorListener.RESULT_FAIL,
                                chatPublicId, new ArrayList<>());
                    }
                } catch (IOException e) {
                    if (mAiLoadIteration.get() != iter) {
                        return;
                    }
                    notifyListeners(finalType, InterlocutorListener.RESULT_ERR, chatPublicId,
                            new ArrayList<>());
                    e.printStackTrace();
                }
            }
        }.start();

    }

    public void loadMessageImage(Message toLoad, int tlRatio) {
        new Thread(() -> {
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(toLoad);
            try {
                // Text type 2 fetches the full photo named by the text; any other type fetches a
                // thumbnail scaled by tlRatio. The image is stored on the message itself, so
                // listeners read it from the list.
                toLoad.setImg((toLoad.getTexType() == 2)
                        ? ImageApi.getCustomFormatPhotoFromServer(toLoad.getText())
                        : ImageApi.getCustomFormatThumbFromServer(tlRatio, toLoad.getText()));
                notifyListeners(InterlocutorListener.TYPE_IMAGE,
                        InterlocutorListener.RESULT_OK, toLoad.getUserId(), messages);
            } catch (IOException e) {
                e.printStackTrace();
                notifyListeners(InterlocutorListener.TYPE_IMAGE,
                        InterlocutorListener.RESULT_ERR, toLoad.getUserId(), messages);
            }
        }).start();
    }

    public void sendMessage(Message message) {
        new Thread(() -> {
            InterlocutorProfile profile = mInterlocutorMap.get(message.getUserId());
            try {
                // Unknown chat: a placeholder profile is put in the map before sending and stays
                // there even if the send fails.
                if (profile == null) {
                    profile = new InterlocutorProfile(message.getUserId());
                    mInterlocutorMap.put(profile.getPublicId(), profile);
                    InterlocutorProfile
                            sentProfile = MessageApi.sendInterMessage(message, profile.getLastMessageId());
                    if (sentProfile != null) {
                        // Copies the server's chat into the placeholder instead of replacing it,
                        // so the map entry stays the same object.
                        profile.duplicate(sentProfile);
                        updateMaxId(profile.getLastMessageId());
                        ArrayList<Message> messages = profile.getMessagesList();
                        // && binds tighter than ||, so an outgoing message matches when both are
                        // images or when the texts are equal. The newest match is replaced by the
                        // local object, updated from the server copy and set to state 14, so views
                        // holding that object see the change. Older matches are earlier messages.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message lastMessage = messages.get(i);
                            if (lastMessage.isOut() && !messages.contains(message)) {
                                if (lastMessage.isImageMessage() && message.isImageMessage()
                                        || lastMessage.getText().equals(message.getText())) {
                                    message.update(lastMessage);
                                    message.setState(14);
                                    messages.set(i, message);
                                }
                            }
                        }
                        if (message.isHidden()) {
                            notifyListeners(InterlocutorListener.TYPE_SEND,
                                    InterlocutorListener.RESULT_FAIL, message.getUserId(), messages);
                        } else {
                            CuApplication.get().fixMessagesSend();
                            notifyListeners(InterlocutorListener.TYPE_SEND,
                                    InterlocutorListener.RESULT_OK, message.getUserId(), messages);
                        }
                    } else {
                        ArrayList<Message> messages = new ArrayList<>();
                        messages.add(message);
                        notifyListeners(InterlocutorListener.TYPE_SEND,
                                InterlocutorListener.RESULT_ERR, message.getUserId(), messages);
                    }
                } else {
                    // Known chat: its last message id goes with the request, and the reply is a
                    // list of messages.
                    ArrayList<Message> messages = MessageApi.sendMessage(message, profile.getLastMessageId());
                    // A null or empty reply is an error, reported with the local message alone.
                    if ((messages == null) || messages.isEmpty()) {
                        messages = new ArrayList<>();
                        messages.add(message);
                        notifyListeners(InterlocutorListener.TYPE_SEND,
                                InterlocutorListener.RESULT_ERR, message.getUserId(), messages);
                        return;
                    }
                    // A single returned message is taken as the sent one, with no text or image
                    // check.
                    if (messages.size() == 1) {
                        message.update(messages.get(0));
                        message.setState(14);
                        messages.set(0, message);
                        profile.addMessage(message);
                    } else {
                        // Same matching as in the new-chat branch, but every returned message,
                        // after any swap, is also added to the cached profile, from newest to
                        // oldest.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message lastMessage = messages.get(i);
                            if (lastMessage.isOut() && !messages.contains(message)) {
                                if (lastMessage.isImageMessage() && message.isImageMessage()
                                        || lastMessage.getText().equals(message.getText())) {
                                    message.update(lastMessage);
                                    message.setState(14);
                                    messages.set(i, message);
                                }
                            }
                            profile.addMessage(messages.get(i));
                        }
                    }

                    // After the messages are added, the chat's last id feeds the shared max.
                    updateMaxId(profile.getLastMessageId());
                    if (message.isHidden()) {
                        notifyListeners(InterlocutorListener.TYPE_SEND,
                                InterlocutorListener.RESULT_FAIL, message.getUserId(), messages);
                    } else {
                        CuApplication.get().fixMessagesSend();
                        notifyListeners(InterlocutorListener.TYPE_SEND,
                                InterlocutorListener.RESULT_OK, message.getUserId(), messages);
                    }
                }
            } catch (IOException e) {
                ArrayList<Message> messages = new ArrayList<>();
                messages.add(message);
                notifyListeners(InterlocutorListener.TYPE_SEND,
                        InterlocutorListener.RESULT_ERR, message.getUserId(), messages);
            }
        }).start();
    }

    /**
     * The cached chat loses the message only when the server confirms; the listener gets the
     * message in all three outcomes.
     */
    public void delMessage(Message toDelete) {
        new Thread(() -> {
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(toDelete);
            try {
                if (MessageApi.deleteMessage(toDelete)) {
                    InterlocutorProfile profile = mInterlocutorMap.get(toDelete.getUserId());
                    if (profile != null) {
                        profile.removeMessage(toDelete);
                    }
                    notifyListeners(InterlocutorListener.TYPE_DEL,
                            InterlocutorListener.RESULT_OK, toDelete.getUserId(), messages);
                } else {
                    notifyListeners(InterlocutorListener.TYPE_DEL,
                            InterlocutorListener.RESULT_FAIL, toDelete.getUserId(), messages);
                }
            } catch (IOException e) {
                notifyListeners(InterlocutorListener.TYPE_DEL,
                        InterlocutorListener.RESULT_ERR, toDelete.getUserId(), messages);
            }
        }).start();
    }

    public void resendMessage(Message messageToFix) {
        new Thread(() -> {
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(messageToFix);
            try {
                // On success the cached copy of the message is found by id; the OK event goes out
                // only when both the chat and that message are cached.
                if (MessageApi.resendMessage(messageToFix)) {
                    InterlocutorProfile fixProfile = mInterlocutorMap.get(messageToFix.getUserId());
                    if (fixProfile != null) {
                        Message fixedMessage = fixProfile.getMessage(messageToFix.getId());
                        if (fixedMessage != null) {
                            fixedMessage.initSentDate();
                            fixedMessage.setHidden(false);
                            CuApplication.get().fixMessagesSend();
                            notifyListeners(InterlocutorListener.TYPE_RESEND,
                                    InterlocutorListener.RESULT_OK, messageToFix.getUserId(), messages);
                        }
                    }
                    // Runs after every successful resend, so the chat is reloaded with lastId -1
                    // even when no OK event went out.
                    loadNewMessages(messageToFix.getUserId(), -1);
                    try {
                        Balance.getInstance().updateBalanceSync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A false reply sets state 14 on the caller's object, while an IOException
                    // sets 11.
                    messageToFix.setState(14);
                    notifyListeners(InterlocutorListener.TYPE_RESEND, InterlocutorListener.RESULT_FAIL,
                            messageToFix.getUserId(), messages);

                }
            } catch (IOException e) {
                messageToFix.setState(11);
                notifyListeners(InterlocutorListener.TYPE_RESEND, InterlocutorListener.RESULT_ERR,
                        messageToFix.getUserId(), messages);

            }
        }).start();
    }

    public void readMessage(Message toRead) {
        new Thread(() -> {
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(toRead);
            try {
                if (MessageApi.readMessage(toRead)) {
                    InterlocutorProfile profile = mInterlocutorMap.get(toRead.getUserId());
                    if (profile != null) {
                        // Marks the whole cached chat as read, not only this message.
                        profile.setRead(true);
                    }
                    notifyListeners(InterlocutorListener.TYPE_READ,
                            InterlocutorListener.RESULT_OK, toRead.getUserId(), messages);
                } else {
                    notifyListeners(InterlocutorListener.TYPE_READ,
                            InterlocutorListener.RESULT_FAIL, toRead.getUserId(), messages);
                }
            } catch (IOException e) {
                notifyListeners(InterlocutorListener.TYPE_READ,
                        InterlocutorListener.RESULT_ERR, toRead.getUserId(), messages);
            }
        }).start();
    }

    // Whether a listener registered for the cbType mask should receive an event of the given type
    private boolean contains(int mask, int cbType) {
        // Called as contains(type, registeredMask). For example, mask 10 (TYPE_SEND | TYPE_IMAGE)
        // with event 2 gives 10 >= 2 and 2 & 10 = 2, so true; event 32 fails 10 >= 32, so false.
        return cbType >= mask && (mask & cbType) != 0;
    }

    /**
     * Each type value is a distinct bit, so one registration can OR several types together; the
     * RESULT_ codes are separate values, not bits.
     */
    public interface InterlocutorListener {

        int RESULT_OK = 101;
        int RESULT_FAIL = 102;
        int RESULT_ERR = 103;

        int TYPE_READ = 1;
        int TYPE_SEND = 2;
        int TYPE_IMAGE = 8;
        int TYPE_INIT = 4;
        int TYPE_MESSAGES = 16;
        int TYPE_INCOME = 32;
        int TYPE_RESEND = 64;
        int TYPE_DEL = 128;

        String getChatId();

        void onEvent(int type, int result, ArrayList<Message> messages);
    }
}
