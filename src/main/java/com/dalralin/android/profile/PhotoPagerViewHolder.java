/*
 * Holds one pager page's views. image is the view the payload bind fades in, fullImage (found by
 * the avatar id) takes the state bind, and busy marks a pending page-load request.
 */
package com.dalralin.android.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;

public final class PhotoPagerViewHolder extends RecyclerView.ViewHolder {

    public final PhotoPagerAdapter adapter;
    public final ImageView image;
    public final ImageView fullImage;
    public final ImageView badge;
    public final View errorView;
    public final ProgressBar progressBar;
    public boolean busy = false;

    public PhotoPagerViewHolder(PhotoPagerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = itemView.findViewById(R.id.image);
        fullImage = itemView.findViewById(R.id.avatar);
        badge = itemView.findViewById(R.id.badge);
        errorView = itemView.findViewById(R.id.error_item);
        progressBar = itemView.findViewById(R.id.progress_bar);
        // A tap on the error view asks loadListener, if any, to load this page again (flag false).
        errorView.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            // The position is read at tap time, not at construction, because the holder is reused
            // for other pages; it is -1 when the holder is unbound.
            if (adapter.loadListener != null) adapter.loadListener.onResult(getAdapterPosition(), false);
        });
    }
}
