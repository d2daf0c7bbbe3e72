package com.dalralin.android.chat;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalralin.android.SectionListener;
import com.dalralin.android.analytic.AnalyticManager;
import com.dalralin.android.model.ProfileBase;
import com.dalralin.android.purchase.PurchaseActivity;

/**
 * What a chat does when its host gave it no SectionListener: the coin view and a message that
 * needs more coins than the user has open the purchase screen; the rest is left to a host.
 */
public class ChatSectionListener implements SectionListener {
    private final Fragment mOwner;

    public ChatSectionListener(Fragment owner) {
        mOwner = owner;
    }

    @Override
    public void onPurchaseClicked() {
        if (mOwner.isAdded())
            mOwner.startActivity(new Intent(mOwner.requireContext(), PurchaseActivity.class));
    }

    @Override
    public void onNotEnoughCoins() {
        AnalyticManager.registerAddCoinSuggestion();
        onPurchaseClicked();
    }

    @Override
    public void onFilterChanged() {
    }

    @Override
    public void onInitialContentLoaded() {
    }

    @Override
    public void onMoreProfilesClicked() {
    }

    @Override
    public void onProfileClicked(ProfileBase profile) {
    }

    @Override
    public void onMessageClicked(ProfileBase profile) {
    }
}
