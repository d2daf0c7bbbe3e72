package com.dalralin.android;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over a fixed set of titled fragments; the page count is titles.length. The same
 * adapter as app.core.TabPagerAdapter, typed by the fragments' class.
 */
public class MyFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public final String[] titles;
    public final T[] fragments;

    public MyFragmentPagerAdapter(String[] titles, T[] fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public T getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keeps the instance the manager returned, which may be one restored by tag rather than
        // the one from getItem.
        T fragment = (T) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }
}
