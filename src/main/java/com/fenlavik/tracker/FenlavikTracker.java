/*
 * Tracks an app install for a backend: initialize restores saved state from SharedPreferences,
 * starts the Device and GooglePlay components, and once both report it posts the install JSON,
 * retrying until the server returns an install guid, source, campaign, segment and audience. Those
 * values are saved back to preferences and passed to AliveManager and PurchaseManager, and a
 * separate campaign lookup polls until a campaign id arrives. Timeouts, retries and an hourly
 * re-query of components all run as Handler callbacks with fixed delays, sharing the fields below.
 * A server flag can switch on TenjinSDK for a given number of hours. Call setVar and
 * setActionListener before initialize, and initialize before the purchase, referrer and dump
 * calls.
 */
package com.fenlavik.tracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenlavik.tracker.alive.AliveManager;
import com.fenlavik.tracker.api.InstallApi;
import com.fenlavik.tracker.install.App;
import com.fenlavik.tracker.install.ComponentInitListener;
import com.fenlavik.tracker.install.Device;
import com.fenlavik.tracker.install.GooglePlay;
import com.fenlavik.tracker.lib.MyLib;
import com.fenlavik.tracker.lib.MyLog;
import com.fenlavik.tracker.purchase.PurchaseManager;
import com.tenjin.android.TenjinSDK;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton reached through getInstance; its state lives in plain fields, and only
 * runSendingInstallDemon and onComponentInitFinished are synchronized.
 */
public class FenlavikTracker {

    private static final String TAG = "FenlavikTracker" + "-" + FenlavikTracker.class.getSimpleName();

    /**
     * Keys in the preference file named com.fenlavik.tracker. saveAllToPref and loadAllFromPref
     * must use the same key, or values saved by one launch are lost on the next; the Tenjin key is
     * written only by checkTenjinParams.
     */
    private final String PREF_SDK_FIRST_INIT_TIME = "sdkFirstInitTime";
    private final String PREF_INSTALL_SENT_TIME = "installSentTime";
    private final String PREF_INSTALL_GUID = "installGuid";
    private final String PREF_SOURCE_ID = "sourceId";
    private final String PREF_CAMPAIGN_ID = "campaignId";
    private final String PREF_SEGMENT = "segment";
    private final String PREF_AUDIENCE = "audience";
    private final String PREF_TENJIN_DEADLINE_TIME = "tenjin_deadline_time";
    /**
     * The 10-day window (864,000,000 ms) after the first initialize during which Device and
     * GooglePlay are allowed to make requests.
     */
    private final long REQUEST_TRYING_DURATION = TimeUnit.DAYS.toMillis(10);

    private Context mContext;
    private static volatile FenlavikTracker sFenlavikTracker;

    /**
     * mIsInitStarted makes initialize run once per instance, while mIsInitFinished gates the
     * public methods that need the components built.
     */
    private boolean mIsInitStarted = false;
    private boolean mIsInitFinished = false;

    private String mTenjinApiKey;
    private TrackerConfig mTrackerConfig;
    private SharedPreferences mPref;
    private String mVar;
    private boolean mIsRequestAllowed;
    /**
     * Set when any component reports fresh data in the current round; each round started by
     * initComponents clears it.
     */
    private boolean mIsNewDataAvailable = false;
    private App mApp;
    private Device mDevice;
    private GooglePlay mGooglePlay;
    private AliveManager mAliveManager;
    private PurchaseManager mPurchaseManager;
    private TenjinSDK mTenjinSDK;

    private ActionListener mActionListener;

    /**
     * Persisted state, where -1 and null mean not yet known, matching the defaults in
     * loadAllFromPref.
     */
    private long mSdkFirstInitTime;
    private long mInstallSentTime;
    private String mInstallGuid;
    private int mSourceId;
    private int mCampaignId;
    private String mSegment;
    private String mAudience;
    /**
     * Tenjin may start only while the clock is before this time. The default of -1 keeps it off
     * until a server reply enables it.
     */
    private long mTenjinDeadlineTime;

    /**
     * Counters for the current round of component init; the round is complete when the responses
     * equal the requests.
     */
    private int mRequestAmount;
    private int mResponseAmount;

    /**
     * Holds the install retry loop. A posted runnable counts as a message with what 0, so
     * hasMessages(0) detects a queued attempt.
     */
    private final Handler mSendInstallHandler = new Handler();
    private Runnable mSendInstallRunnable;
    private final Handler mNewDataHandler = new Handler();
    /**
     * True while an install request is in flight, so the timers and forced sends don't start a
     * second request alongside it.
     */
    private boolean mIsInstallSendingNow = false;

    /**
     * Kept in a field so the lambda can post itself again.
     */
    private Runnable mGotCampaignRunnable;

    /**
     * A later call returns without effect, even with a different config or key.
     */
    public void initialize(Application application, TrackerConfig config, String tenjinApiKey) {
        if (mIsInitStarted) {
            return;
        }
        mIsInitStarted = true;
        FbManager.logEvent("at_initialized");

        mTrackerConfig = config;
        mTenjinApiKey = tenjinApiKey;
        mContext = application;
        mPref = application.getSharedPreferences("com.fenlavik.tracker", Context.MODE_PRIVATE);
        loadAllFromPref();

        // If it is first init, so set init time
        if (mSdkFirstInitTime == -1) {
            // The first init time is recorded once and fixes the start of the request window
            // across launches.
            mSdkFirstInitTime = System.currentTimeMillis();
            mPref.edit().putLong(PREF_SDK_FIRST_INIT_TIME, mSdkFirstInitTime).apply();
        }
        // Example: a first init 3 days ago gives 259,200,000 < 864,000,000, so requests are
        // allowed. After day 10, false is passed to Device and GooglePlay init.
        mIsRequestAllowed = System.currentTimeMillis() - mSdkFirstInitTime < REQUEST_TRYING_DURATION;
        if (mIsRequestAllowed) {
            FbManager.logEvent("at_requestAllowed");
        }

        // Init devices inspectors
        mApp = new App(application, mPref, mTrackerConfig.getAppGuid(), mVar);
        mDevice = new Device(application, mPref);
        mGooglePlay = new GooglePlay(application, mPref);

        // Send install if needed
        initComponents();
        // A fallback: if the components haven't all reported within the external SDK timeout,
        // install sending starts anyway.
        sendInstallIfNecessary(config.getExternalSdkTimeout());

        getCampaignIfNecessary();

        // All set, so send alive if needed
        mAliveManager = new AliveManager(mPref, mTrackerConfig);
        // Only a launch that already has a saved guid can send alive here; on a new install it is
        // sent once the guid arrives.
        if (mInstallGuid != null) {
            mAliveManager.sendAliveIfNecessary(mInstallGuid, mSourceId, mCampaignId, mApp.getFirstInstallTime(),
                    mApp.getCurrentAppVersionCode(), mAudience);
        }

        // PurchaseManager gets the guid known at this moment, which is null on a first launch.
        mPurchaseManager = new PurchaseManager(mPref, mTrackerConfig, mInstallGuid);
        mPurchaseManager.sendPurchasesIfNecessary();

        mIsInitFinished = true;
        // On later launches this restarts Tenjin while the saved deadline still lies ahead.
        initTenjinIfNecessary();
        // A listener set after initialize misses both of these callbacks.
        if (mActionListener != null) {
            mActionListener.onInitFinished();
            if (mInstallGuid != null) {
                mActionListener.onTrackerDataAvailable();
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static FenlavikTracker getInstance() {
        if (sFenlavikTracker == null) {
            synchronized (FenlavikTracker.class) {
                if (sFenlavikTracker == null) {
                    sFenlavikTracker = new FenlavikTracker();
                }
            }
        }
        return sFenlavikTracker;
    }

    /**
     * The same listener is also handed to FbManager.
     */
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
        FbManager.setActionListener(listener);
    }

    public void setLogListener(LogListener listener) {
        MyLog.setLogListener(listener);
    }

    public void setVar(String var) {
        mVar = var;
    }

    public String getInstallGuid() {
        return mInstallGuid;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    public String getAudience() {
        return mAudience;
    }

    /**
     * Returns null until initialize has finished.
     */
    public String getInstallReferrer() {
        if (!mIsInitFinished) {
            MyLog.e(TAG, "SDK is not initialized");
            return null;
        }
        return mGooglePlay.getReferrer();
    }

    public void registerPurchase(Purchase purchase, SkuDetails skuDetails) {
        if (!mIsInitFinished) {
            MyLog.e(TAG, "SDK is not initialized");
            return;
        }
        FbManager.logEvent("at_purchase_purchased");

        // If install is not sent yet, so init install sending to get install guid at first
        if (mInstallGuid == null) {
            // A zero timeout runs the fallback check on the next loop pass, and it still skips
            // when every component has reported or a send is in flight. The purchase is then
            // registered after 5 s with whatever guid exists at that point.
            sendInstallIfNecessary(0);
            // Give the first install sending attempt time to finish before registering the purchase
            new Handler().postDelayed(() -> onReadyToRegisterPurchase(purchase, skuDetails), 5000);
        } else {
            onReadyToRegisterPurchase(purchase, skuDetails);
        }
    }

    /**
     * Calls sendAlive directly rather than sendAliveIfNecessary, so it needs both AliveManager and
     * a guid.
     */
    public void sendAlive() {
        if (mAliveManager == null) {
            MyLog.e(TAG, "Can't send alive, because AliveManager is not initialized yet");
            return;
        }
        if (mInstallGuid == null) {
            MyLog.e(TAG, "Can't send alive, because install_guid is null yet");
            return;
        }
        mAliveManager.sendAlive(mInstallGuid, mSourceId, mCampaignId, mApp.getFirstInstallTime(),
                mApp.getCurrentAppVersionCode(), mAudience);
    }

    public List<String> getLogItems() {
        return MyLog.sLogItems;
    }

    /**
     * Logs the persisted state and the install JSON, then asks AliveManager and PurchaseManager
     * for theirs. Both exist once init has finished.
     */
    @SuppressWarnings("unused")
    public void dumpInfo() {
        if (!mIsInitFinished) {
            MyLog.e(TAG, "SDK is not initialized");
            return;
        }

        MyLog.i(TAG, "################");
        String installJsonString = null;
        try {
            installJsonString = getInstallJson().toString();
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
        }
        MyLog.i(TAG, "sdkFirstInitTime=" + mSdkFirstInitTime + "\ninstallSentTime=" + mInstallSentTime + "\n" +
                "installGuid=" + mInstallGuid + "\n" +
                "sourceId=" + mSourceId + "\n" +
                "campaignId=" + mCampaignId + "\n" +
                "segment=" + mSegment + "\n" +
                "audience=" + mAudience + "\n" +
                "tenjinDeadlineTime=" + mTenjinDeadlineTime + "\n" +
                "installJson=" + installJsonString);

        mAliveManager.dumpInfo();
        mPurchaseManager.dumpInfo();
        MyLog.i(TAG, "################");
    }

    /**
     * Runs the same checks as normal start-up, so it does nothing without an API key or once the
     * deadline has passed.
     */
    public void initTenjinForTest() {
        initTenjinIfNecessary();
    }

    public TenjinSDK getTenjin() {
        return mTenjinSDK;
    }

    //region Private
    private void sendInstallIfNecessary(long externalSdkTimeout) {
        // Schedules a single delayed check, and only while the install is unsent or has no guid.
        if (mInstallGuid == null || mInstallSentTime == -1) {
            new Handler().postDelayed(() -> {
                if (mInstallGuid != null && mInstallSentTime != -1) {
                    return;
                }
                // Equal counters mean every component has reported and onComponentInitFinished has
                // handled sending, so the timeout acts only while a component is still pending.
                if (mRequestAmount == mResponseAmount) {
                    return;
                }
                if (mIsInstallSendingNow) {
                    return;
                }

                FbManager.logEvent("at_sendInstallOnTimeout");
                // A non-forced run, which leaves an already queued retry loop in place.
                runSendingInstallDemon(false);
            }, externalSdkTimeout);
        }
    }

    /**
     * Polls only when no campaign is saved. The first attempt waits 60 s so the install reply has
     * time to arrive.
     */
    private void getCampaignIfNecessary() {
        if (mCampaignId != -1) {
            return;
        }
        new Handler().postDelayed(() -> {
            if (mCampaignId != -1) {
                return;
            }
            FbManager.logEvent("at_getCampaignOnTimeout");
            runCampaignGettingDemon();
        }, 60000);
    }

    /**
     * Starts a round by resetting the counters and running init on App, Device and GooglePlay.
     * Every listener callback from Device or GooglePlay counts as one response, and only
     * onGotResponse counts as new data.
     */
    private void initComponents() {
        MyLog.i(TAG, "initExternalSdk");
        mRequestAmount = 2; // Device + Google Play
        mResponseAmount = 0;
        mIsNewDataAvailable = false;
        ComponentInitListener listener = new ComponentInitListener() {
            @Override
            public void onLoadedFromPref() {
                onComponentInitFinished(false);
            }

            @Override
            public void onGotResponse() {
                onComponentInitFinished(true);
            }

            @Override
            public void onResponseError() {
                onComponentInitFinished(false);
            }

            @Override
            public void onRequestNotAllowed() {
                onComponentInitFinished(false);
            }
        };
        mApp.init();
        mDevice.init(mIsRequestAllowed, listener);
        // GooglePlay gets a wrapper so that onInstallReferrerAvailable fires when referrer data
        // was loaded or fetched, but not on an error or when requests are disallowed.
        mGooglePlay.init(mIsRequestAllowed, new ComponentInitListener() {
            @Override
            public void onLoadedFromPref() {
                listener.onLoadedFromPref();
                if (mActionListener != null) {
                    mActionListener.onInstallReferrerAvailable();
                }
            }

            @Override
            public void onGotResponse() {
                listener.onGotResponse();
                if (mActionListener != null) {
                    mActionListener.onInstallReferrerAvailable();
                }
            }

            @Override
            public void onResponseError() {
                listener.onResponseError();
            }

            @Override
            public void onRequestNotAllowed() {
                listener.onRequestNotAllowed();
            }
        });
    }

    /**
     * A forced run cancels any queued retry and starts a fresh loop, or tries again in 10 s while
     * a request is in flight. A non-forced run does nothing if a loop is already queued.
     */
    private synchronized void runSendingInstallDemon(boolean force) {
        if (force) {
            mSendInstallHandler.removeCallbacksAndMessages(null);
            if (mIsInstallSendingNow) {
                new Handler().postDelayed(() -> runSendingInstallDemon(true), 10000);
                return;
            }
        } else {
            if (mSendInstallHandler.hasMessages(0)) return;
        }

        // firstCheckTime and delay belong to this runnable, so each new loop restarts the
        // back-off.
        mSendInstallRunnable = new Runnable() {
            final long firstCheckTime = System.currentTimeMillis();
            long delay = 5000;

            @Override
            public void run() {
                // The loop stops once both a guid and a send time are set.
                if (mInstallGuid != null && mInstallSentTime != -1) {
                    return;
                }

                String installJson = getDataForSend();
                MyLog.i(TAG, "Trying to send install and got installGuid");
                mIsInstallSendingNow = true;
                InstallApi.sendInstallToServerAsync(mTrackerConfig, installJson, mDevice.getAndroidId(), json -> {
                    // A success reply without install_guid still falls through to a retry.
                    if (json != null && json.optBoolean("success", false)) {
                        FbManager.logEvent("at_install_successTrue");

                        mInstallGuid = MyLib.optString(json, "install_guid");
                        mSourceId = json.optInt("source_id", -1);
                        mCampaignId = json.optInt("campaign_id", -1);
                        mSegment = MyLib.optString(json, "segment");
                        mAudience = MyLib.optString(json, "audience");
                        // Setting the send time is what stops this loop and the timeout checks,
                        // which compare it against -1.
                        mInstallSentTime = System.currentTimeMillis();
                        saveAllToPref();
                        if (mInstallGuid != null) {
                            MyLog.i(TAG, "Got installGuid! " + mInstallGuid);

                            mAliveManager.sendAlive(mInstallGuid, mSourceId, mCampaignId,
                                    mApp.getFirstInstallTime(),
                                    mApp.getCurrentAppVersionCode(), mAudience);

                            checkTenjinParams(json.optBoolean("tenjin", false),
                                    json.optInt("tenjin_duration_hours", 0));
                            if (mActionListener != null) {
                                mActionListener.onTrackerDataAvailable();
                            }
                            mIsInstallSendingNow = false;
                            if (mAudience != null) {
                                MyLog.i(TAG, "Got audience! " + mAudience);
                                FbManager.logEventSegment("at_getAudience", mAudience);
                            }
                            return;
                        }
                    }

                    // Back-off: retries come every 5000 ms during the first minute, then each
                    // failure doubles the delay to 10000, 20000, 40000 ms and so on.
                    mIsInstallSendingNow = false;
                    if ((System.currentTimeMillis() - firstCheckTime) > 60000) {
                        delay *= 2;
                    }
                    MyLog.i(TAG, String.format("Can't get installGuid. Retry after %d ms", delay));
                    mSendInstallHandler.postDelayed(mSendInstallRunnable, delay);
                });
            }
        };
        mSendInstallHandler.post(mSendInstallRunnable);
    }

    /**
     * When enabled, the deadline is now plus the duration plus 10 s; for example, 24 hours gives
     * now + 86,400,000 + 10,000 ms. A false flag leaves any saved deadline untouched.
     */
    private void checkTenjinParams(boolean tenjinIsEnabled, int duration) {
        if (!tenjinIsEnabled) return;

        // Buffer 10 seconds
        mTenjinDeadlineTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(duration) + 10000;
        mPref.edit().putLong(PREF_TENJIN_DEADLINE_TIME, mTenjinDeadlineTime).apply();

        initTenjinIfNecessary();
    }

    private void initTenjinIfNecessary() {
        // Starts Tenjin at most once per instance and only with an API key. The deadline check
        // keeps it off on any launch after the window has closed.
        if (mTenjinApiKey != null && mTenjinSDK == null) {
            if (System.currentTimeMillis() > mTenjinDeadlineTime) return;

            FbManager.logEvent("at_tenjin_initialized");
            mTenjinSDK = TenjinSDK.getInstance(mContext, mTenjinApiKey);
            mTenjinSDK.setAppStore(TenjinSDK.AppStoreType.googleplay);
            mTenjinSDK.connect();
        }
    }

    /**
     * Reposts itself every 60 s until a guid exists, then until the server returns a campaign id.
     * A success reply without a campaign still saves source and segment and notifies the listener.
     */
    private void runCampaignGettingDemon() {
        Handler handler = new Handler();
        handler.post(mGotCampaignRunnable = () -> {
            if (mCampaignId != -1) {
                return;
            }
            if (mInstallGuid == null) {
                handler.postDelayed(mGotCampaignRunnable, 60000);
                return;
            }

            MyLog.i(TAG, "Trying to get campaign");
            InstallApi.getCampaignAsync(mTrackerConfig, mInstallGuid, json -> {
                if (json != null && json.optBoolean("success", false)) {
                    FbManager.logEvent("at_whoami_successTrue");

                    mSourceId = json.optInt("source_id", -1);
                    mCampaignId = json.optInt("campaign_id", -1);
                    mSegment = MyLib.optString(json, "segment");
                    saveAllToPref();

                    checkTenjinParams(json.optBoolean("tenjin", false),
                            json.optInt("tenjin_duration_hours", 0));
                    if (mActionListener != null) {
                        mActionListener.onTrackerDataAvailable();
                    }
                    if (mCampaignId != -1) {
                        MyLog.i(TAG, "Got campaign!");

                        mAliveManager.sendAlive(mInstallGuid, mSourceId, mCampaignId,
                                mApp.getFirstInstallTime(),
                                mApp.getCurrentAppVersionCode(), mAudience);
                        return;
                    }
                }

                MyLog.i(TAG, String.format("Can't get campaign. Retry after %d ms", 60000));
                handler.postDelayed(mGotCampaignRunnable, 60000);
            });
        });
    }

    /**
     * Writes every persisted value except the Tenjin deadline, which checkTenjinParams stores on
     * its own.
     */
    private void saveAllToPref() {
        mPref.edit()
                .putLong(PREF_SDK_FIRST_INIT_TIME, mSdkFirstInitTime)
                .putLong(PREF_INSTALL_SENT_TIME, mInstallSentTime)
                .putString(PREF_INSTALL_GUID, mInstallGuid)
                .putInt(PREF_SOURCE_ID, mSourceId)
                .putInt(PREF_CAMPAIGN_ID, mCampaignId)
                .putString(PREF_SEGMENT, mSegment)
                .putString(PREF_AUDIENCE, mAudience)
                .apply();
    }

    /**
     * Must run before the first-init check in initialize, which reads mSdkFirstInitTime right
     * after this call.
     */
    private void loadAllFromPref() {
        mSdkFirstInitTime = mPref.getLong(PREF_SDK_FIRST_INIT_TIME, -1);
        mInstallSentTime = mPref.getLong(PREF_INSTALL_SENT_TIME, -1);
        mInstallGuid = mPref.getString(PREF_INSTALL_GUID, null);
        mSourceId = mPref.getInt(PREF_SOURCE_ID, -1);
        mCampaignId = mPref.getInt(PREF_CAMPAIGN_ID, -1);
        mSegment = mPref.getString(PREF_SEGMENT, null);
        mAudience = mPref.getString(PREF_AUDIENCE, null);
        mTenjinDeadlineTime = mPref.getLong(PREF_TENJIN_DEADLINE_TIME, -1);
    }

    /**
     * Example round: Device loads from preferences, then GooglePlay gets a response. The counters
     * go to 1/2 and then 2/2. The second call marks new data and resets the send time to -1, and
     * at 2/2 it forces an install send.
     */
    private synchronized void onComponentInitFinished(boolean isNewDataAvailable) {
        mResponseAmount++;
        if (isNewDataAvailable) {
            mIsNewDataAvailable = true;
        }

        MyLog.i(TAG, "onInitFinished"
                + " requestAmount=" + mRequestAmount
                + " responseAmount=" + mResponseAmount
                + " isNewDataAvailable=" + isNewDataAvailable);

        if (mIsNewDataAvailable) {
            FbManager.logEvent("at_externalSdks_newData2");

            // If new data is available, so mark install as not sent and force sending it after 30 seconds
            mInstallSentTime = -1;
            mPref.edit().putLong(PREF_INSTALL_SENT_TIME, mInstallSentTime).apply();
            // hasMessages(0) allows only one pending 30 s timer, however many reports come in.
            if (!mNewDataHandler.hasMessages(0)) {
                mNewDataHandler.postDelayed(() -> {
                    // Skips the forced send if an install reply arrived during the 30 s.
                    if (mInstallSentTime <= 0) {
                        FbManager.logEvent("at_sendInstallOnTimeout2");
                        runSendingInstallDemon(true);
                    }
                }, 30000);
            }
        }

        if (mRequestAmount == mResponseAmount) {
            FbManager.logEvent("at_externalSdks_initialized");
            if (mIsNewDataAvailable) {
                FbManager.logEvent("at_externalSdks_newData");
            }

            // If install isn't sent yet, so try to send install
            if (mInstallSentTime == -1) {
                runSendingInstallDemon(true);
            }

            // A new round is started each hour while GooglePlay is initialized without full data
            // and the 10-day window is still open.
            if (mIsRequestAllowed && isNeedToRequestExternalSdk()) {
                scheduleExternalSdkRequest();
            }
        }
    }

    // Ask external sdks again after one hour
    private void scheduleExternalSdkRequest() {
        FbManager.logEvent("at_externalSdks_scheduledRequest");
        MyLog.i(TAG, "scheduleExternalSdkRequest");
        long delay = TimeUnit.HOURS.toMillis(1);
        // initComponents resets the counters, so the next round is judged on its own two
        // responses.
        new Handler().postDelayed(this::initComponents, delay);
    }

    // If GooglePlay was initialized but doesn't have full data, so there is need to get data again
    private boolean isNeedToRequestExternalSdk() {
        return mGooglePlay.isInit() && !mGooglePlay.isDataFilled();
    }

    /**
     * put with a null guid leaves install_guid out of the object.
     */
    private JSONObject getInstallJson() throws JSONException {
        return new JSONObject()
                .put("install_guid", mInstallGuid)
                .put("app", mApp.getJSONObject())
                .put("device", mDevice.getJSONObject())
                .put("google_play", mGooglePlay.getJSONObject());
    }

    /**
     * Returns null when building the JSON fails, and that null is what InstallApi then receives.
     */
    private String getDataForSend() {
        String installJson = null;
        try {
            installJson = getInstallJson().toString();
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
        }
        return installJson;
    }

    /**
     * mInstallGuid is read when this runs, not when registerPurchase was called.
     */
    private void onReadyToRegisterPurchase(Purchase purchase, SkuDetails skuDetails) {
        mPurchaseManager.registerPurchase(mInstallGuid, purchase, skuDetails, mTenjinSDK);
    }
    //endregion

    public interface ActionListener {
        /**
         * Called at the end of the first initialize.
         */
        void onInitFinished();

        void onInstallReferrerAvailable();

        /**
         * Not called here; the listener is also given to FbManager.
         */
        void onEvent(String event, String segment);

        /**
         * Fired at init when a guid is already saved, after each install reply that carries a
         * guid, and after each successful campaign reply.
         */
        void onTrackerDataAvailable();
    }

    public interface LogListener {
        /**
         * Receives log output passed on by MyLog.
         */
        void onLog(String log);
    }
}
