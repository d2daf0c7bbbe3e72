/*
 * A PhotoPagerAdapter whose pages inflate the full-screen photo layout instead of the base pager
 * layout; binding and state handling stay in the parent.
 */
package com.dalralin.android.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalralin.android.R;


public final class FullscreenPhotoAdapter extends PhotoPagerAdapter {

	@Override public final PhotoPagerViewHolder createHolder(ViewGroup parent) {

		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_photo_fullscreen, parent, false);

		// The holder keeps this adapter, so its error view reaches the shared loadListener.
		return new PhotoPagerViewHolder(this, view);
	}

	@NonNull @Override
	public final PhotoPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent);
	}
}
