/*
 * Handles clicks on the settings (language) screen, where the action code given at construction
 * picks what a tap does. Codes 0 and 4 call back into the fragment's ProfileActions when it is
 * set, 1 and 3 open the safety and help screens, 2 opens a language dialog, 5 to 8 open fixed web
 * pages, and any other code opens the email screen. Every branch except 0 and the default first
 * records a user action. Screens are started through safedkStartActivity, and a chosen language is
 * saved off the main thread before the result is applied on it.
 */
package com.dalralin.android.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.core.SessionManager2;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.feature.presentation.email.EmailActivity;
import com.dalralin.android.profile.help.HelpActivity;
import com.dalralin.android.profile.safety.SafetyActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.safedk.android.utils.Logger;
import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

public final class ProfileClickListener2 implements View.OnClickListener {
    public final LanguageFragment host;
    /**
     * Fixed at construction; it picks the branch in onClick, and any value without a case falls to
     * the email screen.
     */
    public final int action;

    public ProfileClickListener2(LanguageFragment fragment, int actionMode) {
        this.action = actionMode;
        this.host = fragment;
    }

    @Override public final void onClick(View view) {
        LanguageFragment fragment = host;

        switch (action) {

            // Back: when the fragment has no callbacks the tap does nothing.
            case 0: {
                ProfileActions callbacks =
                        fragment.callbacks;
                if (callbacks != null) {
                    callbacks.onBack();
                }
                break;
            }

            case 1: {
                CuApplication.get().registerUserAction();

                // The fragment's activity is the intent's context.
                Intent intent = new Intent(fragment.mAct, SafetyActivity.class);
                ProfileClickListener2.safedkStartActivity(fragment, intent);

                break;
            }

            // The current selectedIndex is preselected. Taps on the list have no listener; the OK
            // button stores the checked position and, if one is checked, changes the language.
            case 2: {
                CuApplication.get().registerUserAction();

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(fragment.mAct);
                dialog.setTitle(R.string.choose_language);
                // languageNames supplies the rows; selectedIndex picks the preselected row, and -1
                // leaves none checked.
                dialog.setSingleChoiceItems(
                        fragment.languageNames,
                        fragment.selectedIndex, null);
                // The dialog is cast to AlertDialog to read its list's checked position, which is
                // -1 when nothing is checked.
                dialog.setPositiveButton(
                        android.R.string.ok,
                                (di, which) -> onLanguageChosen(fragment, ((AlertDialog) di).getListView().getCheckedItemPosition()))
                      .setNegativeButton(
                        android.R.string.cancel,
                        null)
                      .show();
                break;
            }

            case 3: {
                CuApplication.get().registerUserAction();

                // The same fragment, typed as Fragment for the start call.
                Fragment reference = fragment;
                Intent intent = new Intent(fragment.mAct, HelpActivity.class);
                ProfileClickListener2.safedkStartActivity(reference, intent);

                break;
            }

            case 4: {
                CuApplication.get().registerUserAction();

                ProfileActions callbacks =
                        fragment.callbacks;
                if (callbacks != null) {
                    callbacks.showLanguages();
                }
                break;
            }

            case 5: {
                CuApplication.get().registerUserAction();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy.html"));
                // The page opens only when isIntentResolvable accepts the intent; otherwise the
                // tap does nothing.
                if (fragment.mAct.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 6: {
                CuApplication.get().registerUserAction();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms.html"));
                // Same pattern as the privacy page, here for the terms page; cases 7 and 8 repeat
                // it for the cookie and moderation pages.
                if (fragment.mAct.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 7: {
                CuApplication.get().registerUserAction();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/cookies.html"));
                if (fragment.mAct.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            case 8: {
                CuApplication.get().registerUserAction();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/moderation.html"));
                if (fragment.mAct.isIntentResolvable(intent)) {
                    ProfileClickListener2.safedkStartActivity(fragment, intent);
                }
                break;
            }

            default: {
                // Like case 0, this branch records no user action; newIntent gets the fragment's
                // context and null.
                Intent intent = EmailActivity.newIntent(fragment.requireContext(), null);
                ProfileClickListener2.safedkStartActivity(fragment, intent);
                break;
            }
        }
    }

    /**
     * -1 means no item is checked: the index is stored even then, but nothing changes. Otherwise
     * the language is saved to the account on a new thread; when the server takes it the app
     * switches to it and the screens are rebuilt, else an error toast shows.
     */
    public static void onLanguageChosen(LanguageFragment fragment, int checkedItemPosition) {
        fragment.selectedIndex = checkedItemPosition;
        if (checkedItemPosition == -1) return;
        // languageCodes must line up with languageNames, so the dialog position picks the matching
        // code.
        String languageCode = fragment.languageCodes[checkedItemPosition];
        new Thread(() -> {
            boolean success;
            try {
                // The update runs on this background thread; any exception counts as a failure, so
                // the UI step below runs in every case.
                success = SessionManager2.getInstance().updateLanguage(languageCode);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // A final copy of the result, so the UI lambda can capture it.
            boolean changed = success;
            fragment.mAct.runOnUiThread(() -> {
                // The locale is set before ToastRunnable mode 0 recreates the activity, so the
                // rebuilt screens use the new language.
                if (changed) Lingver.getInstance().setLocale(fragment.mAct, localeOf(languageCode));
                // Mode 0 confirms and recreates, mode 1 shows the error toast; it is run directly
                // because this is already the UI thread.
                new ToastRunnable(fragment, changed ? 0 : 1).run();
            });
        }).start();
    }

    /**
     * The locale whose three-letter language code is iso3.
     */
    public static Locale localeOf(String iso3) {
        for (Locale locale : Locale.getAvailableLocales()) {
            // The first available locale whose three-letter code matches wins, and only its
            // language part is kept, so a match with a country part still yields a language-only
            // locale.
            if (iso3.equals(locale.getISO3Language())) return new Locale(locale.getLanguage());
        }
        // With no match, the three-letter code itself becomes the locale's language.
        return new Locale(iso3);
    }

    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        // The call is logged before the intent is checked, so a null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped and never reaches Fragment.startActivity.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
