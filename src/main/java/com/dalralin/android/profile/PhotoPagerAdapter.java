/*
 * Pager adapter keeping two parallel arrays, bitmaps and states, with one slot per page;
 * getItemCount follows bitmaps. setBitmapArray and initCount start every slot loading,
 * setBitmapList starts every slot loaded, and setBitmap or setState move one slot and redraw it.
 * Binding a page that is neither loaded nor failed asks pageListener to load it. Each full bind
 * draws a progress bar, error view or image by state, while a non-empty payload fades the bitmap
 * into the separate image view.
 */
package com.dalralin.android.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.R;

import core.IndexCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection to viewpager
 */
public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerViewHolder> {

	/**
	 * Picks the placeholder: 1 and 2 have their own, any other value gets the default. Set it
	 * before the adapter attaches, since the placeholder is loaded only once.
	 */
	public int theme = -1;
	public Bitmap[] bitmaps;
	// per-item state: 11 loading, 12 error, 13 loaded
	public int[] states;
	public Drawable placeholder;
	public Context context;

	public boolean showControls = false;

	public IndexCallback pageListener;
	public IndexCallback loadListener;

	public PhotoPagerViewHolder createHolder(ViewGroup parent) {

		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_photo_pager, parent, false);

		return new PhotoPagerViewHolder(this, view);
	}

	@NonNull @Override
	public PhotoPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent);
	}

	@Override
	public final int getItemCount() {
		return bitmaps == null ? 0 : bitmaps.length;
	}

	@Override
	public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// loadPlaceholder needs this context, so it can only run once the adapter is attached.
		context = recyclerView.getContext();
		if (placeholder == null) loadPlaceholder();
	}

	@Override
	public final void onBindViewHolder(@NonNull PhotoPagerViewHolder holder, int position, @NonNull List payloads) {

		// Any payload, whatever its content, takes the fade-in path; notifyItemChanged without a
		// payload gives an empty list and a full bind.
		if (!payloads.isEmpty()) {
			Bitmap bitmap = bitmaps.length <= position ? null : bitmaps[position];

			holder.errorView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);

			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(bitmap);

			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(500);
			holder.image.startAnimation(anim);
		} else {
			super.onBindViewHolder(holder, position, payloads);
		}
	}

	@Override
	public final void onBindViewHolder(@NonNull PhotoPagerViewHolder holder, int position) {

		if (states != null) {

			int state = states[position];

			// skip callbacks if in state 12 or 13
			if (pageListener != null && state != 12 && state != 13) {

				// busy blocks a second request while the callback runs, but it is set back to
				// false further down, so a later bind of a still-loading page asks again.
				if (!holder.busy) {
					holder.busy = true;
					pageListener.onResult(position, true);
				}
			}


			Bitmap bitmap = bitmaps[position];

			holder.image.setVisibility(View.GONE);
			holder.badge.setVisibility(showControls ? View.VISIBLE : View.GONE);

			holder.busy = false;

			// A state outside 11 to 13 leaves the error view, progress bar and full image as the
			// recycled holder last had them.
			switch (state) {
				case 11: {

					holder.errorView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					if (bitmap == null) {
						holder.fullImage.setImageDrawable(holder.adapter.placeholder);
					} else {
						holder.fullImage.setImageBitmap(bitmap);
					}

					break;
				}
				case 12: {
					holder.errorView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					break;
				}
				case 13: {
					holder.errorView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
					if (bitmap != null) {
						holder.fullImage.setImageBitmap(bitmap);
					} else {
						holder.fullImage.setImageDrawable(holder.adapter.placeholder);
					}
					break;
				}
			}
		}
	}

	public final void resetStates() {
		for (int i = 0; i < states.length; i++) {
			// Only failed or unset slots go back to loading and are redrawn, so a loaded photo is
			// never requested again here.
			if (states[i] != 11 && states[i] != 13) {
				states[i] = 11;
				notifyItemChanged(i);
			}
		}
	}

	public final void setState(int index, int state) {
		// Out-of-range indexes, such as -1 from a holder that is no longer bound, are ignored.
		if (0 <= index && index < bitmaps.length) {
			states[index] = state;
			notifyItemChanged(index);
		}
	}

	public final void setBitmap(Bitmap bitmap, int index) {
		if (index >= bitmaps.length) return;

		bitmaps[index] = bitmap;
		// The slot is marked loaded even for a null bitmap, which then binds the placeholder.
		states[index] = 13;
		notifyItemChanged(index);
	}

	public final void setBitmapArray(Bitmap[] bitmaps) {
		// New arrays are made, so later writes to the caller's array do not reach the pager.
		this.bitmaps = new Bitmap[bitmaps.length];
		states = new int[bitmaps.length];

		for (int i = 0; i < bitmaps.length; i++) {
			this.bitmaps[i] = bitmaps[i];
			states[i] = 11;
		}

		notifyDataSetChanged();
	}

	public final void setBitmapList(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = new Bitmap[bitmaps.size()];
		states = new int[bitmaps.size()];

		for (int i = 0; i < bitmaps.size(); i++) {
			this.bitmaps[i] = bitmaps.get(i);
			states[i] = 13;
		}

		notifyDataSetChanged();
	}

	public final void initCount(int count) {
		bitmaps = new Bitmap[count];
		states = new int[count];

		for (int i = 0; i < count; i++) {
			states[i] = 11;
		}

		notifyDataSetChanged();
	}

	public final void loadPlaceholder() {
		switch (theme) {
			case 1:
				placeholder = context.getResources().getDrawable(R.drawable.photo_placeholder_1);
				break;
			case 2:
				placeholder = context.getResources().getDrawable(R.drawable.photo_placeholder_2);
				break;
			default:
				placeholder = context.getResources().getDrawable(R.drawable.photo_placeholder);
		}
	}
}
