/*
 * Pager listener for PurchaseActivity that reacts only to page selection, calling registerFragment
 * on the fragment at the newly selected position.
 */
package com.dalralin.android.purchase;

import app.core.BaseFragment;

import androidx.viewpager.widget.ViewPager;

public final class PurchasePageChangeListener implements ViewPager.OnPageChangeListener {
    public final PurchaseActivity activity;

    public PurchasePageChangeListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every selectable slot of pagerAdapter.fragments must hold a BaseFragment, or the cast
     * throws.
     */
    @Override
    public final void onPageSelected(int position) {
        ((BaseFragment) activity.pagerAdapter.fragments[position]).registerFragment();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
