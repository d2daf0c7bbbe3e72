package com.dalralin.android.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import model.PhotoItem;
import ui.ViewUtils;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ProfileAdapter adapter;
    public final ImageView photoView;

    /**
     * The base binding ignores the photo. Type 2 gets one drawable, every other type the other,
     * and the whole row gets a click action carrying the type.
     */
    public void bindPhoto(PhotoItem photo, int type) {
        int imageResource;
        if (type == 2) {
            imageResource = 2131231301;
        } else {
            imageResource = 2131231289;
        }
        photoView.setImageResource(imageResource);
        ViewUtils.setClickAction(this.itemView, new androidx.compose.foundation.text.input.internal.m(this, type, 2));
    }

    public ProfileViewHolder(ProfileAdapter adapter, View parent) {
        super(parent);
        this.adapter = adapter;
        // Looked up once per holder, so rebinding a recycled holder does no view search.
        this.photoView = (ImageView) parent.findViewById(0x7F0A0251);
    }
}
