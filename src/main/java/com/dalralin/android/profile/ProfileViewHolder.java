package com.dalralin.android.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;

import model.PhotoItem;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ProfileAdapter adapter;
    public final ImageView photoView;

    /**
     * The base binding ignores the photo. Type 2 (gallery) gets one drawable, every other type
     * (camera) the other, and a tap on the tile asks the editor for a new photo from that source.
     */
    public void bindPhoto(PhotoItem photo, int type) {
        int imageResource;
        if (type == 2) {
            imageResource = 2131231301;
        } else {
            imageResource = 2131231289;
        }
        photoView.setImageResource(imageResource);
        this.itemView.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            if (adapter.listener == null) return;
            ProfileEditFragment2 editor = (ProfileEditFragment2) adapter.listener.owner;
            if (type == 2) editor.pickPhotos();
            else editor.pickPhoto();
        });
    }

    public ProfileViewHolder(ProfileAdapter adapter, View parent) {
        super(parent);
        this.adapter = adapter;
        // Looked up once per holder, so rebinding a recycled holder does no view search.
        this.photoView = (ImageView) parent.findViewById(0x7F0A0251);
    }
}
