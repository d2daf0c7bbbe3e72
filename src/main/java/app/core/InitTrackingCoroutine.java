/*
 * Coroutine step run when install attribution info arrives. It records the Tenjin client for init
 * tracking and copies the install GUID, source id and campaign into the application. If the source
 * id differs from the stored sentSourceId, it starts a background task. It then hands the payload
 * to RemoteSettings, which loads it as a JSON config when parsing is enabled, passes install
 * parameters to the ad manager and stores the GUID as custom_user_id. create makes a fresh
 * instance holding the InstallInfo, invoke runs it, and the body never suspends.
 */
package app.core;

import android.content.SharedPreferences;

import adcore.AdManager;
import admanager.AdManagerHolder;
import ads.InstallParams;
import analytics.InitLog;
import analytics.InitStep;
import analytics.InitTracker;

import com.dalralin.android.CuApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import startup.StartupHooks;
import tasks.AppTask;
import tenjin.TenjinClient;
import tracking.AttributionState;
import tracking.InstallInfo;

public final class InitTrackingCoroutine extends SuspendLambda implements Function2 {
    public final CuApplication app;
    /**
     * Set by create to the InstallInfo argument and read once at the start of invokeSuspend.
     */
    public Object userInfo;

    public InitTrackingCoroutine(CuApplication cuApplication, Continuation continuation) {
        super(2, continuation);
        this.app = cuApplication;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InitTrackingCoroutine initTrackingCoroutine = new InitTrackingCoroutine(this.app, continuation);
        initTrackingCoroutine.userInfo = obj;
        return initTrackingCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitTrackingCoroutine) create((InstallInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        InstallInfo installInfo = (InstallInfo) this.userInfo;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.firebase.crashlytics.internal.model.v0.J(value);
        // A null InstallInfo ends the step before any tracking, application or ad state is
        // touched.
        if (installInfo == null) {
            return Unit.INSTANCE;
        }
        AttributionState attributionState = AttributionState.INSTANCE;
        TenjinClient tenjinClient;
        // require() is only reached when current is set; otherwise tenjin stays null, and null is
        // still recorded and logged.
        if (AttributionState.current != null) {
            attributionState.getClass();
            tenjinClient = (TenjinClient) AttributionState.require().tenjin;
        } else {
            attributionState.getClass();
            tenjinClient = null;
        }
        StartupHooks startupHooks = StartupHooks.INSTANCE;
        InitTracker.INSTANCE.getClass();
        InitTracker.tenjin = tenjinClient;
        InitLog initLog = InitLog.INSTANCE;
        String message = "init tenjin, tenjin=" + tenjinClient;
        initLog.getClass();
        InitLog.log(message);
        InitTracker.markStep(InitStep.INIT_TENJIN);
        String str = installInfo.installGuid;
        CuApplication cuApplication = this.app;
        cuApplication.installGuid = str;
        cuApplication.sourceId = installInfo.sourceId;
        // For GUID abc, source 5 and campaign 7 this yields
        // install_guid=abc&source_id=5&campaign_d=7.
        cuApplication.installParams = "install_guid=" + str + "&source_id=" + installInfo.sourceId + "&campaign_d=" + installInfo.campaignId;
        // The task starts only for a positive source id that differs from the stored sentSourceId
        // (default -1) and only while a profile exists; source 5 with 5 stored starts nothing.
        if (cuApplication.sourceId > 0 && cuApplication.sourceId != cuApplication.getPrefs().getInt("sentSourceId", -1) && SessionManager2.getInstance().profile != null) {
            new Thread(new AppTask(this.app, 8)).start();
        }
        RemoteSettings remoteSettings = RemoteSettings.INSTANCE;
        String pendingValue = installInfo.payload;
        remoteSettings.getClass();
        // The payload is stored before the parse flag is checked, so it is kept whether or not it
        // is parsed now.
        RemoteSettings.pendingValue = pendingValue;
        if (RemoteSettings.parsePendingValue && pendingValue != null) {
            String json = RemoteSettings.decodeValue(pendingValue, null);
            // A null or empty decode result skips config loading.
            if (json != null && json.length() != 0) {
                JSONObject config = null;
                try {
                    config = new JSONObject(json);
                } catch (JSONException e) {
                    nd.d_2.a.b(e);
                }
                if (config != null) {
                    RemoteSettings.pendingConfig = config;
                    RemoteSettings.load();
                }
            }
        }
        // Re-reads the GUID just assigned; when InstallInfo carried no GUID, the ad and
        // custom-user-id updates are skipped.
        String str2 = this.app.installGuid;
        if (str2 == null) {
            return Unit.INSTANCE;
        }
        InstallParams installParams = new InstallParams(str2, this.app.sourceId, installInfo.campaignId, installInfo.payload);
        AdManagerHolder.INSTANCE.getClass();
        // The params are stored on the holder whether or not a manager exists yet; an existing
        // manager also receives them, then updates targeting before loading ads.
        AdManagerHolder.installParams = installParams;
        AdManager adManager = AdManagerHolder.manager;
        if (adManager != null) {
            adManager.installParams = installParams;
            adManager.updateTargeting();
            adManager.loadAds();
        }
        String installGuid = this.app.installGuid;
        Q6.X_2 sdk = P6.b_2.a;
        try {
            // When b() is false, only code e53 is logged and the id is not written.
            if (!P6.b_2.b()) {
                Q6.X_2.a("e53");
            } else {
                Q6.X_2 sdkInstance = P6.b_2.a;
                SharedPreferences.Editor editor = sdkInstance.c().edit();
                editor.putString("custom_user_id", installGuid);
                // commit() writes the preference synchronously on the current thread.
                editor.commit();
                Q6.A_2 session = sdkInstance.f;
                if (session != null) {
                    session.D = installGuid;
                }
            }
        } catch (Throwable e) {
            Q6.X_2.a("e81");
            Q6.d0_2.c(e);
        }
        return Unit.INSTANCE;
    }
}
