package com.dalralin.android.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.actions.ClickActionListener;
import common.ClickFeedback;
import dialogs.DialogBuilder;
import tasks.BackgroundTask;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.feature.presentation.email.EmailActivity;
import com.dalralin.android.profile.help.HelpActivity;
import com.dalralin.android.profile.safety.SafetyActivity;
import com.google.firebase.crashlytics.internal.model.v0;
import com.safedk.android.utils.Logger;

/**
 * One click listener class serves several LanguageFragment controls. action picks the behaviour,
 * and every code without its own case falls through to the email screen.
 */
public final class ProfileClickListener2 implements View.OnClickListener {
    public final LanguageFragment host;
    public final int action;

    public ProfileClickListener2(LanguageFragment fragment, int actionMode) {
        this.action = actionMode;
        this.host = fragment;
    }

    @Override public final void onClick(View view) {
        LanguageFragment fragment = host;

        switch (action) {

            // Back gives no click feedback and is skipped when no callbacks are set.
            case 0: {
                ProfileActions callbacks =
                        fragment.callbacks;
                if (callbacks != null) {
                    callbacks.onBack();
                }
                break;
            }

            case 1: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Intent intent = new Intent(fragment.activity, SafetyActivity.class);
                ProfileClickListener2.safedkStartActivity(fragment, intent);

                break;
            }

            // The current selectedIndex is preselected. Taps on the list have no listener; the OK
            // button delegates to ClickActionListener with code 4.
            case 2: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                DialogBuilder dialog = new DialogBuilder(fragment.activity);
                dialog.setTitle(R.string.choose_language);
                dialog.setSingleChoiceItems(
                        fragment.languageNames,
                        fragment.selectedIndex, null);
                dialog.setPositiveButton(
                        android.R.string.ok,
                                new ClickActionListener(
                                        fragment, 4))
                      .setNegativeButton(
                        android.R.string.cancel,
                        null)
                      .show();
                break;
            }

            case 3: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Fragment reference = fragment;
                Intent intent = new Intent(fragment.activity, HelpActivity.class);
                ProfileClickListener2.safedkStartActivity(reference, intent);

                break;
            }

            case 4: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                ProfileActions callbacks =
                        fragment.callbacks;
                if (callbacks != null) {
                    callbacks.showLanguages();
                }
                break;
            }

            // The page opens only when isIntentResolvable returns true, because startActivity
            // throws ActivityNotFoundException when no app handles the intent. Cases 6 to 8 follow
            // the same rule.
            case 5: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Intent intent = v0.s("https://app.example/privacy.html");
                if (fragment.activity.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 6: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Intent intent = v0.s("https://app.example/terms.html");
                if (fragment.activity.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 7: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Intent intent = v0.s("https://app.example/cookies.html");
                if (fragment.activity.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 8: {
                CuApplication app = CuApplication.instance;
                ClickFeedback.getInstance().perform();

                Intent intent = v0.s("https://app.example/moderation.html");
                if (fragment.activity.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            // Also reached by any unknown code. requireContext throws if the fragment is no longer
            // attached.
            default: {
                AsyncTask.execute(new BackgroundTask(19));

                Intent intent = EmailActivity.newIntent(fragment.requireContext(), null);
                ProfileClickListener2.safedkStartActivity(fragment, intent);
                break;
            }
        }
    }

    /**
     * Logs every call, then ignores a null intent instead of starting it.
     */
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
