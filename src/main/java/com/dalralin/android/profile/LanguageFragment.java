/*
 * Builds a menu screen with a toolbar and a list of rows, each tied to a ProfileClickListener2
 * with its own index from 0 to 9. The language row shows the current app locale's name, found by
 * matching the Lingver locale against two parallel string arrays of names and codes. The profile
 * row shows the signed-in user's name. bindRow sets each row's labels from string resources.
 * onResume refreshes the name, and onShown scrolls back to the top.
 */
package com.dalralin.android.profile;

import app.core.BaseFragment;
import app.core.SessionManager2;
import model.CurrentUser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.yariksoffice.lingver.Lingver;

public class LanguageFragment extends BaseFragment {
    @Override
    public final void onShown() {
        ScrollView scrollView = this.scrollView;
        // scrollView stays null until onCreateView has run.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public final void updateCurrentLanguage() {
        // Nothing happens when the fragment has no view. The user's name goes into the right-hand
        // label of the profile row, and the label is cleared when no profile is loaded.
        View view = this.getView();
        if (view != null) {
            View view2 = (TextView) view.findViewById(0x7F0A056F).findViewById(0x7F0A055E);
            Object obj = SessionManager2.getInstance().profile;
            if (obj != null) {
                ((TextView) view2).setText(((CurrentUser) obj).name);
            } else {
                ((TextView) view2).setText(null);
            }
        }
    }

    /**
     * The left label always comes from a string resource id. The right label is set only for
     * non-null text; otherwise the layout's own text stays. An icon is hidden when the row has
     * one.
     */
    public static void bindRow(View view, String textRight, int textLeft) {
        ((TextView) view.findViewById(0x7F0A0556)).setText(textLeft);
        if (textRight != null) {
            ((TextView) view.findViewById(0x7F0A055E)).setText(textRight);
        }
        ImageView imageView = (ImageView) view.findViewById(0x7F0A0250);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public ScrollView scrollView;
    public int selectedIndex = -1;
    public String[] languageCodes;
    public String[] languageNames;
    public ProfileActions callbacks;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(0x7F0D008B, container, false);
        this.scrollView = (ScrollView) view.findViewById(0x7F0A046D);
        MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(0x7F0A04F3);
        toolbar.setNavigationOnClickListener(new ProfileClickListener2(this, 0));

        languageNames = getResources().getStringArray(0x7F030006);
        languageCodes = getResources().getStringArray(0x7F030007);

        // getISO3Language gives a three-letter code such as "deu" for German, so languageCodes
        // must hold three-letter codes too.
        String currentLang = Lingver.getInstance().getLocale().getISO3Language();

        for (int i = 0; i < languageCodes.length; i++) {
            // The first match wins; with no match selectedIndex stays -1.
            if (languageCodes[i].equals(currentLang)) {
                selectedIndex = i;
                break;
            }
        }

        View showLanguageRow = view.findViewById(0x7F0A0574);
        View aboutRow = view.findViewById(0x7F0A0573);
        View contactsRow = view.findViewById(0x7F0A0569);
        View appSettingsRow = view.findViewById(0x7F0A0579);
        View linkDevicesRow = view.findViewById(0x7F0A057E);
        View helpRow = view.findViewById(0x7F0A056E);
        View shareRow = view.findViewById(0x7F0A056D);

        // The names array is read by the codes' index, so the two arrays must line up. With codes
        // [eng, deu] and locale deu, the index is 1 and the row shows languageNames[1].
        String languageFirstTitle = selectedIndex == -1 ? null : languageNames[selectedIndex];
        bindRow(showLanguageRow, languageFirstTitle, 0x7F1402EF);
        bindRow(aboutRow, null, 0x7F1402EE);
        bindRow(contactsRow, null, 0x7F1402DB);
        bindRow(appSettingsRow, null, 0x7F1402F1);
        bindRow(linkDevicesRow, null, 0x7F1402F2);
        bindRow(helpRow, null, 0x7F1402DF);
        bindRow(shareRow, null, 0x7F1402DE);

        View signOutRow = view.findViewById(0x7F0A057A);
        bindRow(signOutRow, null, 0x7F1403AE);
        signOutRow.setOnClickListener(new ProfileClickListener2(this, 1));

        showLanguageRow.setOnClickListener(new ProfileClickListener2(this, 2));
        aboutRow.setOnClickListener(new ProfileClickListener2(this, 3));
        contactsRow.setOnClickListener(new ProfileClickListener2(this, 4));
        appSettingsRow.setOnClickListener(new ProfileClickListener2(this, 5));
        linkDevicesRow.setOnClickListener(new ProfileClickListener2(this, 6));
        helpRow.setOnClickListener(new ProfileClickListener2(this, 7));
        shareRow.setOnClickListener(new ProfileClickListener2(this, 8));

        updateCurrentLanguage();

        View updateProfileRow = view.findViewById(0x7F0A056F);
        updateProfileRow.setOnClickListener(new ProfileClickListener2(this, 9));

        return view;
    }


    @Override
    public final void onResume() {
        // Re-reading on each resume picks up a name changed on another screen.
        super.onResume();
        this.updateCurrentLanguage();
    }
}
