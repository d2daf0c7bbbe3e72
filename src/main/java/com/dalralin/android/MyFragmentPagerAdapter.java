/*
 * Pager adapter over arrays of titles and fragments supplied by the caller. The page count comes
 * from the titles array, so the fragments array must be at least as long.
 */
package com.dalralin.android;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class MyFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public final int count;
    public final T[] fragments;
    public final String[] titles;

    public MyFragmentPagerAdapter(String[] titles, T[] fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
        this.count = titles.length;
    }

    @Override
    public final T getItem(int i) {
        return this.fragments[i];
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        @SuppressWarnings("unchecked")
        T fragment = (T) super.instantiateItem(viewGroup, i);
        // After recreation, the FragmentManager may return a restored fragment rather than the
        // array's instance. Storing it keeps fragments[i] pointing at the fragment actually shown.
        this.fragments[i] = fragment;
        return fragment;
    }
}
