/*
 * Serves as the abstract base activity the app's screens extend. It applies the theme before
 * creation, records itself as the foreground activity between resume and pause, and rechecks the
 * network on each resume. Permission, camera and gallery requests store a listener in a field and
 * start with a private request code. onRequestPermissionsResult and onActivityResult then route by
 * that code back to the stored listener. The class also builds the dialogs for network loss,
 * bonuses, daily rewards and rating, sends users to splash or login screens, hands ad placements
 * to the ad manager, and keeps a flag that swallows all touches while set.
 */
package com.dalralin.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ConfigParameter;
import analytics.AnalyticsLogger;
import analytics.ShowFailure;

import com.fenlavik.android.manager.AdManager;
import com.dalralin.android.ad.Placement;
import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.lib.IntentUtils;
import com.dalralin.android.lib.MediaHelper;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.login.RegisterOrLoginActivity;
import com.dalralin.android.purchase.bonus.Bonus;
import com.dalralin.android.purchase.bonus.BonusDay;
import com.dalralin.android.purchase.bonus.BonusGridAdapter;
import com.dalralin.android.bonus.BonusHelper;
import com.dalralin.android.purchase.bonus.BonusManager;
import com.dalralin.android.purchase.bonus.DailyBonusManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.yariksoffice.lingver.Lingver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Each listener field below is a single slot. A second request of the same kind made before the
 * first answers replaces the listener that will receive the result.
 */
public abstract class MyActivity extends AppCompatActivity {
    /**
     * Request codes for the permission prompts and for the app-details screen opened to grant them
     * by hand. onRequestPermissionsResult and onActivityResult switch on these values, so each
     * must stay distinct.
     */
    private final int REQUEST_CODE_PERMISSION_STORAGE = 101;
    private final int REQUEST_CODE_PERMISSION_STORAGE_MANUAL = 102;
    private final int REQUEST_CODE_PERMISSION_MEDIA = 103;
    private final int REQUEST_CODE_PERMISSION_MEDIA_MANUAL = 104;

    /**
     * Codes for the camera capture and the gallery pick; both results arrive in onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 111;
    private final int REQUEST_CODE_TAKE_PICTURE = 112;

    /**
     * Taken from the application singleton when the object is constructed, so it is already set
     * before onCreate runs.
     */
    protected CuApplication mApp = CuApplication.get();
    protected ActionListener mStorageOkListener;
    protected ActionListener mMediaOkListener;
    protected FileListener mFileListener;
    /**
     * Target file the camera writes into; it is read back when the capture result returns.
     */
    protected File mImageFile;
    /**
     * Kept so only one no-network dialog shows at a time, and so a restored connection can dismiss
     * it.
     */
    private AlertDialog mNoNetworkDialog;
    /**
     * Set on the first offline check and cleared once the network returns, so the no-connection
     * event is logged once per outage.
     */
    protected boolean mIsNetworkErrorDetected = false;
    /**
     * When true, dispatchTouchEvent consumes every touch.
     */
    private boolean mStopUserInteractions = false;

    /**
     * Theme colors cached by updateTheme; each holds -1 when the theme lacks that attribute.
     */
    public int color_textColorPrimary,
            color_textColorSecondary,
            color_textColorPrimaryInverse,
            color_primaryColor,
            color_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so every view built afterwards uses it.
        updateTheme();
        super.onCreate(savedInstanceState);
        mApp.setForegroundAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume because onPause clears it. When one activity starts another,
        // the old one pauses before the new one resumes, so the field ends up holding the visible
        // activity.
        mApp.setForegroundAct(this);
        // Goes through checkConnection so a subclass can change or suppress the check.
        checkConnection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mApp.setForegroundAct(null);
    }

    /**
     * Returning true tells the framework the event is consumed, so while the flag is set nothing
     * reaches the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return mStopUserInteractions || super.dispatchTouchEvent(event);
    }

    /**
     * Applies the app's chosen theme id, then caches five colors from that theme in the public
     * color fields.
     */
    public void updateTheme() {
        setTheme(mApp.getThemeId());

        TypedValue outValue = new TypedValue();

        // Values come back in array order, so indexes 0 to 4 below match the five attributes
        // listed here.
        final TypedArray a = obtainStyledAttributes(outValue.data, new int[]{
                android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary,
                android.R.attr.textColorPrimaryInverse,
                R.attr.colorPrimary,
                R.attr.colorSurface
        });

        color_textColorPrimary = a.getColor(0, -1);
        color_textColorSecondary = a.getColor(1, -1);
        color_textColorPrimaryInverse = a.getColor(2, -1);
        color_primaryColor = a.getColor(3, -1);
        color_background = a.getColor(4, -1);

        // TypedArray comes from a shared pool and must be recycled after the reads.
        a.recycle();
    }

    /**
     * Closes this activity and those below it in the task that share its affinity, then starts the
     * splash screen fresh.
     */
    public void restartAll() {
        finishAffinity();
        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, SplashActivity.getStartIntent(this));
    }

    /**
     * Returns whether any installed app can handle the intent. When none can, it shows a toast
     * itself, so callers only need to stop.
     */
    public boolean checkIntent(Intent intent) {
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.error_noSuitableAppFound, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * The target file is created first. If that throws, the listener gets onError and no camera is
     * started.
     */
    public void takePhoto(FileListener fileListener) {
        mFileListener = fileListener;

        try {
            // The file name is fixed, so each capture replaces the previous one.
            mImageFile = MediaHelper.createImageFile(mApp, "photo_id.jpg");
        } catch (IOException e) {
            e.printStackTrace();
            if (mFileListener != null) mFileListener.onError();
            return;
        }

        Intent intent = IntentUtils.getTakePictureIntent(this, mImageFile);
        // The result returns to onActivityResult under REQUEST_CODE_TAKE_PHOTO. When no camera app
        // resolves, the listener is never called.
        if (checkIntent(intent)) safedk_MyActivity_startActivityForResult_c7baadfed99c00239ae10690e10ab68d(this, intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Opens a picker for an existing image; the chosen Uri arrives in onActivityResult.
     */
    public void takePicture(FileListener fileListener) {
        mFileListener = fileListener;
        Intent intent = IntentUtils.getPickPhotoIntent();
        if (checkIntent(intent)) safedk_MyActivity_startActivityForResult_c7baadfed99c00239ae10690e10ab68d(this, intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Calls the listener at once when storage is missing or permission is already held; otherwise
     * the answer arrives later through onRequestPermissionsResult.
     */
    public void checkStorage(ActionListener actionListener) {
        this.mStorageOkListener = actionListener;
        if (!MyLib.isSdMounted()) {
            // A null argument to onError is the failure signal here; every onError call in this
            // class passes null.
            if (mStorageOkListener != null) mStorageOkListener.onError(null);
            return;
        }

        if (MyLib.hasStoragePermission(this)) {
            if (mStorageOkListener != null) mStorageOkListener.onSuccess();
        } else {
            ActivityCompat.requestPermissions(MyActivity.this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_CODE_PERMISSION_STORAGE);
        }
    }

    /**
     * Below Android 10, media access is handled as plain storage access, so the request goes
     * through checkStorage and the storage listener field instead.
     */
    public void checkMedia(ActionListener actionListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkStorage(actionListener);
            return;
        }
        mMediaOkListener = actionListener;
        if (MyLib.hasMediaPermission(this)) {
            if (mMediaOkListener != null) mMediaOkListener.onSuccess();
        } else {
            ActivityCompat.requestPermissions(MyActivity.this,
                    new String[]{
                            Manifest.permission.ACCESS_MEDIA_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, REQUEST_CODE_PERMISSION_MEDIA);
        }
    }

    /**
     * Each branch needs exactly two results, one per permission asked for. Any other length, such
     * as an empty array from an interrupted request, leaves the listener uncalled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_STORAGE:
                if (grantResults.length == 2) {
                    boolean hasAccess = (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            && (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                    if (hasAccess) {
                        if (mStorageOkListener != null) mStorageOkListener.onSuccess();
                    } else {
                        // The rationale check is true when the user denied earlier but can still
                        // be prompted, so a retry dialog is offered. When it is false the system
                        // will not prompt again, so the user is sent to the app settings.
                        boolean shouldShowExplanation = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                                || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (shouldShowExplanation) {
                            showExplainStoragePermissionsDialog();
                        } else {
                            showNeedStoragePermissionsDialog();
                        }
                    }
                }
                break;

            case REQUEST_CODE_PERMISSION_MEDIA:
                if (grantResults.length == 2) {
                    boolean hasAccess = (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            && (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                    // Both media permissions must be granted. A denial leads straight to the
                    // settings dialog, with no retry step as there is for storage.
                    if (hasAccess || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (mMediaOkListener != null) mMediaOkListener.onSuccess();
                    } else {
                        showNeedMediaPermissionsDialog();
                    }
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Results also come back from the app-details screen, which reports no permission result of
     * its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The permission is checked again on return to choose between onSuccess and onError.
            case REQUEST_CODE_PERMISSION_STORAGE_MANUAL:
                if (mStorageOkListener != null) {
                    if (MyLib.hasStoragePermission(MyActivity.this)) {
                        mStorageOkListener.onSuccess();
                    } else {
                        mStorageOkListener.onError(null);
                    }
                }
                break;
            case REQUEST_CODE_PERMISSION_MEDIA_MANUAL:
                if (mMediaOkListener != null) {
                    if (MyLib.hasMediaPermission(MyActivity.this)) {
                        mMediaOkListener.onSuccess();
                    } else {
                        mMediaOkListener.onError(null);
                    }
                }
                break;

            // The camera wrote into mImageFile, so the Uri is built from that file rather than
            // from the returned intent.
            case REQUEST_CODE_TAKE_PHOTO:
                if (mFileListener != null) {
                    if (resultCode == RESULT_OK)
                        mFileListener.onFileReceived(Uri.fromFile(mImageFile));
                    else mFileListener.onError();
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                if (mFileListener != null) {
                    // A gallery pick carries its Uri in the result intent; a missing intent counts
                    // as an error.
                    if (resultCode == RESULT_OK && data != null) {
                        Uri fileUri = data.getData();
                        mFileListener.onFileReceived(fileUri);
                    } else mFileListener.onError();
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose allow or cancel, and cancel tells
     * the listener onError.
     */
    private void showNeedStoragePermissionsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.all_storagePermissionExplanation_msg)
                .setPositiveButton(R.string.action_allow, (dialog1, which) -> {
                    // Opens this app's details screen. On return, onActivityResult re-checks the
                    // permission under the manual request code.
                    safedk_MyActivity_startActivityForResult_c7baadfed99c00239ae10690e10ab68d(this, IntentUtils.getAppDetailsIntent(mApp.getPackageName()), REQUEST_CODE_PERMISSION_STORAGE_MANUAL);
                    Toast.makeText(MyActivity.this, R.string.all_storagePermissionManual_msg, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(android.R.string.cancel,
                        (dialog12, which) -> {
                            if (mStorageOkListener != null) mStorageOkListener.onError(null);
                        })
                .setOnDismissListener(dialog13 -> CuApplication.get().registerUserAction())
                .show();

        int color = getResources().getColor(android.R.color.secondary_text_light_nodisable);

        // getButton returns the button only once the dialog is shown, so the color is set after
        // show().
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(color);
    }

    /**
     * Same flow as the storage settings dialog, but with the media listener and the media manual
     * request code.
     */
    private void showNeedMediaPermissionsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.all_mediaPermissionExplanation_msg)
                .setPositiveButton(R.string.action_allow, (dialog1, which) -> {
                    safedk_MyActivity_startActivityForResult_c7baadfed99c00239ae10690e10ab68d(this, IntentUtils.getAppDetailsIntent(mApp.getPackageName()), REQUEST_CODE_PERMISSION_MEDIA_MANUAL);
                    Toast.makeText(MyActivity.this, R.string.all_mediaPermissionManual_msg, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(android.R.string.cancel,
                        (dialog12, which) -> {
                            if (mMediaOkListener != null) mMediaOkListener.onError(null);
                        })
                .setOnDismissListener(dialog13 -> CuApplication.get().registerUserAction())
                .show();

        int color = getResources().getColor(android.R.color.secondary_text_light_nodisable);

        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(color);
    }

    /**
     * Shown while the user can still be prompted. Retry asks again with the same request code,
     * which loops back into onRequestPermissionsResult.
     */
    private void showExplainStoragePermissionsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.all_storagePermissionExplanation2_msg)
                .setPositiveButton(R.string.action_retry,
                        (dialog1, which) -> ActivityCompat.requestPermissions(MyActivity.this,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, REQUEST_CODE_PERMISSION_STORAGE))
                .setNegativeButton(android.R.string.cancel,
                        (dialog12, which) -> {
                            if (mStorageOkListener != null) mStorageOkListener.onError(null);
                        })
                .setOnDismissListener(dialog13 -> CuApplication.get().registerUserAction())
                .show();

        int color = getResources().getColor(android.R.color.secondary_text_light_nodisable);

        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(color);
    }

    /**
     * Returns false and restarts from splash when either the request cookies or the user profile
     * is missing. Callers should stop their setup on false.
     */
    protected boolean checkAuthOrDie() {
        if (UserAuth.get().getCookiesForRequest() == null || UserAuth.get().getUserProfile() == null) {
            restartAll();
            return false;
        }

        return true;
    }

    public void gotoRegisterActivity() {
        FbManager.logEvent("main_logout_clicked");
        // The register-or-login screen, whatever start_flow says: it holds the old register flow
        // too.
        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, RegisterOrLoginActivity.getStartIntent(this));
        // The login screen starts first, then this activity and those below it with the same
        // affinity close, leaving the new screen on top.
        finishAffinity();
    }

    /**
     * Returns early while finishing so no dialog is attached to a closing window. When online, it
     * clears the error flag, closes any open no-network dialog and asks the top fragment to retry.
     * When offline, it logs once per outage and shows the dialog.
     */
    public void checkNetworkAvailability() {
        if (isFinishing()) return;
        if (MyLib.isNetworkAvailable(this)) {
            mIsNetworkErrorDetected = false;
            if (mNoNetworkDialog != null && mNoNetworkDialog.isShowing()) mNoNetworkDialog.dismiss();

            if (mApp.topForegroundFragment != null) {
                mApp.topForegroundFragment.retryIfNetError();
            }
        } else {
            if (!mIsNetworkErrorDetected) {
                FbManager.logEvent("net_noConnection_detected");
                mIsNetworkErrorDetected = true;
            }
            showNetErrDialog();
        }
    }

    private void showNetErrDialog() {
        if (isFinishing()) return;

        // A new dialog is built only when none is showing, so repeated checks never stack dialogs.
        if (mNoNetworkDialog == null || !mNoNetworkDialog.isShowing()) {
            FbManager.logEvent("net_errDialog_showed");
            mNoNetworkDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_sync_problem_black_24dp)
                    .setTitle(R.string.error_err)
                    .setMessage(getString(R.string.network_errDialog_msg, getString(R.string.app_name)))
                    .setPositiveButton(R.string.action_retry, (dialog, id) -> {
                        // Dismissed first, so the recheck below can build a fresh dialog if the
                        // network is still down.
                        dialog.dismiss();
                        FbManager.logEvent("net_errDialogRetry_clicked");
                        checkNetworkAvailability();
                    })
                    .setNeutralButton(R.string.action_exit, (dialog, id) -> {
                        FbManager.logEvent("net_errDialogExit_clicked");
                        // Closes only this activity.
                        finish();
                    })
                    .setOnDismissListener(dialog -> CuApplication.get().registerUserAction())
                    .create();

            mNoNetworkDialog.show();
        }
    }

    /**
     * Logs an analytics event named after the bonus type value. Values not listed log nothing, and
     * the dialog is shown in every case.
     */
    public void onBonusGot(Bonus bonus) {
        switch (bonus.getBonusType()) {
            case 8:
                FbManager.logEvent("bonus_firstPhoto_earned");
                break;

            case 16:
                FbManager.logEvent("bonus_secondPhoto_earned");
                break;

            case 32:
                FbManager.logEvent("bonus_mainInfo_earned");
                break;

            case 64:
                FbManager.logEvent("bonus_additionalInfo_earned");
                break;

            case 128:
                FbManager.logEvent("bonus_searchFilter_earned");
                break;

            case 2:
                FbManager.logEvent("bonus_dailyUsing_earned");
                break;

            case 4:
                FbManager.logEvent("bonus_weeklyUsing_earned");
                break;

            case 1:
                FbManager.logEvent("bonus_ad_earned");
                break;

            case 256:
                FbManager.logEvent("bonus_firstPurchase_earned");
                break;

            case 512:
                FbManager.logEvent("bonus_push_earned");
                break;
        }

        showBonusDialog(bonus);
    }

    public void showBonusDialog(Bonus bonus) {
        if (isFinishing()) return;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // Inflated without a parent because the dialog supplies one. It shows the bonus title and
        // the price with a plus sign in front.
        View view = getLayoutInflater().inflate(R.layout.dialog_purchase_free, null, false);
        ((TextView) view.findViewById(R.id.tv_type)).setText(bonus.titleResId);
        ((TextView) view.findViewById(R.id.tv_coins)).setText(String.format("+%s", MyLib.convertDoubleToString(bonus.getPrice())));
        view.findViewById(R.id.ll_coinView).setBackgroundResource(R.drawable.bg_coin_enabled);
        builder.setView(view);
        builder.show();
    }

    public void showBonusErrDialog(Bonus bonus) {
        if (isFinishing()) return;

        // Stored in the no-network dialog field. While it shows, showNetErrDialog builds nothing,
        // and a later online check dismisses it. Retry asks for the reward for the same bonus type
        // again.
        mNoNetworkDialog = new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_sync_problem_black_24dp)
                .setTitle(R.string.purchase_updatebBalance_error)
                .setMessage(getString(R.string.network_errDialog_msg, getString(R.string.app_name)))
                .setCancelable(false)
                .setPositiveButton(R.string.action_retry, (dialog, id) -> BonusManager.get().getRewardIfGained(bonus.getBonusType()))
                .setNeutralButton(R.string.action_exit, (dialog, id) -> mNoNetworkDialog.cancel())
                .show();
    }

    /**
     * Does nothing below Lollipop. With force, the enjoy question always comes first. Without
     * force, and only at a good moment, a user already recorded as satisfied (time not -1) goes
     * straight to the in-app review, and anyone else gets the question.
     */
    public void startRatingFlowIfNecessary(String place, boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        if (force || Rater.getInstance().isGoodMomentForRating()) {
            if (!force && (Rater.getInstance().getSatisfiedTime() != -1)) {
                tryToShowInAppReviewDialog(place);
            } else {
                showCheckEnjoyingDialog(place);
            }
        }
    }

    /**
     * Yes records satisfaction and moves on to the review; no records dissatisfaction and offers
     * the feedback dialog.
     */
    private void showCheckEnjoyingDialog(String place) {
        FbManager.logEvent("rate_enjoyAppShown");

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.main_enjoyQuestion_msg)
                .setPositiveButton(R.string.action_yes, (dialog1, which) -> {
                    FbManager.logEvent("rate_enjoyAppYes_clicked");
                    Rater.getInstance().fixSatisfiedTime();
                    tryToShowInAppReviewDialog(place);
                })
                .setNegativeButton(R.string.main_notEnjoy_action, (dialog12, which) -> {
                    FbManager.logEvent("rate_enjoyAppNo_clicked");
                    Rater.getInstance().fixNotSatisfiedTime();
                    showFeedbackDialog();
                })
                .setOnCancelListener(dialog14 -> FbManager.logEvent("rate_enjoyApp_cancelled"))
                .setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
                .show();
    }

    /**
     * The attempt time is stored before the request, so it counts even when the request fails.
     */
    private void tryToShowInAppReviewDialog(String place) {
        Rater.getInstance().fixInAppReviewAttemptTime();
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                FbManager.logEventPlace("rate_inAppReview_requestSuccess", place);
                ReviewInfo reviewInfo = task.getResult();
                // Start time is taken just before launch, so the completion listener can measure
                // how long the review flow lasted.
                long t0 = System.currentTimeMillis();
                Task<Void> flow = manager.launchReviewFlow(MyActivity.this, reviewInfo);

                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        FbManager.logEventPlace("rate_inAppReview_flowSuccess", place);
                        long timeSpent = System.currentTimeMillis() - t0;
                        // The thresholds are cumulative. A flow lasting 4000 ms logs dialogShown
                        // and rated_3s; one lasting 500 ms logs only flowSuccess.
                        if (timeSpent > 1000) FbManager.logEventPlace("rate_inAppReview_dialogShown", place);
                        if (timeSpent > 3000) FbManager.logEventPlace("rate_inAppReview_rated_3s", place);
                        if (timeSpent > 5000) FbManager.logEventPlace("rate_inAppReview_rated_5s", place);
                        if (timeSpent > 10000) FbManager.logEventPlace("rate_inAppReview_rated_10s", place);
                        if (timeSpent > 30000) FbManager.logEventPlace("rate_inAppReview_rated_30s", place);
                        if (timeSpent > 60000) FbManager.logEventPlace("rate_inAppReview_rated_60s", place);
                    } else {
                        FbManager.logEventPlace("rate_inAppReview_flowNotSuccess", place);
                    }
                });
            } else {
                FbManager.logEventPlace("rate_inAppReview_requestNotSuccess", place);
            }
        });
    }

    /**
     * OK builds an email intent. When no app resolves it, the intent is wrapped in a chooser
     * before starting; otherwise it starts directly.
     */
    private void showFeedbackDialog() {
        FbManager.logEvent("rate_feedbackShown");

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.review_dialog_msg)
                .setPositiveButton(android.R.string.ok, (dialog13, which) -> {
                    FbManager.logEvent("rate_feedbackYes_clicked");
                    Intent sendIntent = IntentUtils.getSendEmailIntent("feedback@mail.example", getString(R.string.main_emailTheme_title, getString(R.string.app_name)));
                    if (sendIntent.resolveActivity(getPackageManager()) == null) {
                        sendIntent = Intent.createChooser(sendIntent, getString(R.string.main_sendEmail_title));
                        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, sendIntent);
                    } else {
                        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, sendIntent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog14, which) -> FbManager.logEvent("rate_feedbackLater_clicked"))
                .setOnCancelListener(dialog12 -> FbManager.logEvent("rate_feedback_cancelled"))
                .setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
                .show();
    }

    /**
     * With ignoreConditions true, both the can-show check and the readiness check are skipped, so
     * the dialog opens unless the activity is finishing.
     */
    @SuppressLint("InflateParams")
    public void showDailyBonusDialogIfGot(boolean ignoreConditions) {
        if (isFinishing()) return;

        // 2 is the daily-using bonus type
        if (!ignoreConditions && !BonusManager.get().canShowBonus(2)) return;

        FbManager.logEventSegment("ad_banner_onAdFailedToLoad", String.valueOf(BonusManager.get().getDailyBonusDaysOwn() + 1));

        DailyBonusManager dailyBonusManager = BonusManager.get().getDailyBonusManager();
        if (!ignoreConditions && !dailyBonusManager.isReady()) return;

        View view = getLayoutInflater().inflate(R.layout.fragment_day_bonus, null);
        RecyclerView rvDays = view.findViewById(R.id.rvDays);
        BonusGridAdapter mAdapter = new BonusGridAdapter();
        // Three columns, so the days fill the grid in rows of three.
        rvDays.setLayoutManager(new GridLayoutManager(this, 3));
        rvDays.setAdapter(mAdapter);

        int own = BonusManager.get().getDailyBonusDaysOwn();
        // A new list holding the same BonusDay objects getBonusList returned, so the states set
        // below are set on those objects.
        List<BonusDay> items = new ArrayList<>(dailyBonusManager.getBonusList());
        // Index of today's day in the cycle, derived from the number of days already owned.
        int selectedDay = dailyBonusManager.getCycleDay(own);

        // Days before selectedDay get state 2 and the rest get state 1; the selected day may then
        // take a cached state. Example: selectedDay 3 in a seven-day list gives indexes 0 to 2
        // state 2, marks index 3 selected, and gives 3 to 6 state 1.
        for (int i = 0; i < items.size(); i++) {
            BonusDay bd = items.get(i);
            if (i < selectedDay) bd.setState(2);
            else {
                bd.setState(1);
                if (i == selectedDay) {
                    bd.setSelected(true);
                    int cached = BonusManager.get().getState(2);
                    // A negative cached value leaves state 1 in place.
                    if (cached >= 0) bd.setState(cached);
                }
            }
        }

        BonusHelper.INSTANCE.printStatsMap();

        mAdapter.setItems(items);

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setView(view)
                .setCancelable(false)
                .show();

        // The pending job is added before the reward request. The dialog is dismissed whether or
        // not a reward was requested.
        view.findViewById(R.id.bt_action).setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            // Reads by the same index used above, so the button acts on the selected day.
            BonusDay bDay = mAdapter.getItem(selectedDay);
            if (bDay != null && bDay.isAvailable()) {
                BonusManager.get().addPendingJob(bDay.getBonusType());
                BonusManager.get().getRewardIfGained(bDay.getBonusType());
            } else {
                Toast.makeText(MyActivity.this, R.string.bonus_alreadyOwned_error, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });
    }

    /**
     * Empty in this class; subclasses can override it.
     */
    public void setBottomNavigationVisibility(boolean isVisible) {

    }

    /**
     * Blocks touches now and posts an unblock after delay milliseconds on the main thread. Each
     * call posts its own unblock, so an earlier call's timer can end a later, longer block.
     */
    public void stopUserInteractions(int delay) {
        mStopUserInteractions = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> mStopUserInteractions = false, delay);
    }

    public void resumeUserInteractions() {
        // Ends the block at once; any pending timer still runs and clears the flag again.
        mStopUserInteractions = false;
    }

    /**
     * Compares only the three-letter ISO 639-2 language codes, so a differing country alone
     * changes nothing. Example: en_US against en_GB gives eng and eng, with no change. en against
     * de gives eng and deu, so Lingver's locale is applied to this activity.
     */
    public void checkLingverWorkaround() {
        Lingver lingver = Lingver.getInstance();
        Locale locActivity = getResources().getConfiguration().locale;
        Locale locLingver = lingver.getLocale();
        if (!locActivity.getISO3Language().equals(locLingver.getISO3Language())) {
            Lingver.getInstance().setLocale(this, locLingver);
        }
    }

    /**
     * Returns true only when the placement is lucky and the ad manager reports that it showed an
     * ad.
     */
    public boolean showInterstitialIfLucky(Placement placement) {
        if (placement.isLucky()) {
            Timber.i("Placement '%s' is LUCKY!", placement.getName());

            return AdManager.INSTANCE.showInterstitialAd(MyActivity.this, placement.getName());
        } else {
            Timber.i("Placement '%s' is not lucky (no inter)", placement.getName());
            return false;
        }
    }

    /**
     * Logs a debug line, ignores a null intent, then starts the activity for a result from the
     * given activity.
     */
    public static void safedk_MyActivity_startActivityForResult_c7baadfed99c00239ae10690e10ab68d(MyActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dalralin/android/MyActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs a debug line, ignores a null intent, then starts the activity from the given activity.
     */
    public static void safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(MyActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dalralin/android/MyActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * True when this activity applies the window insets itself, so its fragments leave them alone.
     */
    public boolean handlesInsets = false;

    public CuApplication getApp() {
        return mApp;
    }

    /**
     * Returns the theme's colorPrimary as cached by updateTheme.
     */
    public int getAccentColor() {
        return color_primaryColor;
    }

    /**
     * Run on each resume: shows the no-network dialog while there is no connection. Screens that
     * must not show it override this.
     */
    public void checkConnection() {
        checkNetworkAvailability();
    }

    /**
     * Runs the same check as checkConnection, but onResume does not call it, so overriding
     * checkConnection leaves this one unchanged.
     */
    public void checkNetworkConnection() {
        checkNetworkAvailability();
    }

    /**
     * A user is logged in while an automatic login is possible (stored cookies or password). Without
     * it the login screen opens instead of this one.
     */
    public boolean isSessionValid() {
        if (UserAuth.get().isAutoLoginPossible()) {
            return true;
        }
        // Only this activity finishes here, unlike logout, which also closes the activities below
        // it with the same affinity.
        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, RegisterOrLoginActivity.getStartIntent(this));
        finish();
        return false;
    }

    /**
     * Loads the user's profile with the stored session when it is not loaded yet. A refused login
     * ends the session and opens the login screen.
     */
    public void refreshSession() {
        UserAuth userAuth = UserAuth.get();
        // Nothing to do when the profile is already loaded or no automatic login is possible.
        if (userAuth.getUserProfile() != null || !userAuth.isAutoLoginPossible()) {
            return;
        }
        userAuth.authAsync(true, new UserAuth.LoginListener() {
            @Override
            public void onError(int errorCode) {
                // A no-network failure keeps the session, so the user is not logged out while
                // offline.
                if (errorCode == UserAuth.LOGIN_ERROR_NO_NETWORK_AVAILABLE) return;
                // The logout and screen change run on the main thread. isSessionValid then opens
                // the login screen if automatic login is no longer possible.
                runOnUiThread(() -> {
                    userAuth.logout();
                    isSessionValid();
                });
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Does nothing in layouts that have no view with the toolbar id.
     */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Shows the interstitial of the given placement (the one Splash or login picked as lucky).
     */
    public void onMessageClicked(String placementName) {
        // Whether the ad actually showed is not used.
        showInterstitial(placementName);
    }

    public boolean showInterstitial(String placementName) {
        return AdManager.INSTANCE.showInterstitialAd(this, placementName);
    }

    public boolean isIntentResolvable(Intent intent) {
        // Delegates to checkIntent, so it also shows the no-app toast when it returns false.
        return checkIntent(intent);
    }

    public boolean tryShowPlacement(ConfigParameter placement) {
        if (placement.shouldShow()) {
            Timber.i("Placement '%s' is LUCKY!", placement.getAlias());
            return AdManager.INSTANCE.showInterstitialAd(this, placement.getAlias());
        }
        Timber.i("Placement '%s' is not lucky (no inter)", placement.getAlias());
        // A chance of exactly 0.0 is logged as PLACEMENT_OFF; any other chance that did not show
        // is logged as CHANCE.
        AnalyticsLogger.logShowFailure(placement.getChance() == 0.0 ? ShowFailure.PLACEMENT_OFF : ShowFailure.CHANCE, placement.getAlias());
        return false;
    }

    public void setSystemBarsAppearance(boolean isLightStatusBars, boolean isLightNavigationBars) {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(isLightStatusBars);
        controller.setAppearanceLightNavigationBars(isLightNavigationBars);
        // Color 0 is fully transparent, so the light or dark icons chosen above are drawn over the
        // content behind the bars.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
    }

    /**
     * Ends the session and returns to the login screen, closing every screen of the task.
     */
    public void logout() {
        // Logs the same event name as gotoRegisterActivity, but also ends the session through
        // UserAuth before leaving.
        FbManager.logEvent("main_logout_clicked");
        UserAuth.get().logout();
        safedk_MyActivity_startActivity_d6b1df7300b60e4f62e3f26675a3bf67(this, RegisterOrLoginActivity.getStartIntent(this));
        finishAffinity();
    }

    /** While set, every touch is consumed (the same switch as stopUserInteractions). */
    public boolean getTouchBlocked() {
        return mStopUserInteractions;
    }

    public void setTouchBlocked(boolean blocked) {
        // Does not cancel a timer posted by stopUserInteractions, which can still clear the flag
        // later.
        mStopUserInteractions = blocked;
    }
}
