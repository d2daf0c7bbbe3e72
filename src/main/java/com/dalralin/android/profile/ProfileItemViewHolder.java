/*
 * Binds one photo tile: either a placeholder or the loaded bitmap, with action buttons for visible
 * loaded photos, a badge for hidden ones and a menu button for tiles not of type 4. A tap on the
 * tile opens the fullscreen viewer. The buttons hand their index to ProfileItemClickListener: 0
 * sets the avatar, 1 deletes the photo, and any other value retries the loads.
 */
package com.dalralin.android.profile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import android.content.Intent;

import model.PhotoItem;

public final class ProfileItemViewHolder extends ProfileViewHolder {
    public final ProfileAdapter adapter2;
    public final ImageView shareButton;
    public final ImageView saveButton;
    public final View badge;
    public final View menuButton;

    @Override
    public final void bindPhoto(PhotoItem photo, int type) {
        // Holders are recycled, so each optional view is hidden first and shown again only if this
        // photo needs it. The adapter binds this holder only for photo tiles, so photo is
        // non-null.
        this.badge.setVisibility(View.GONE);
        this.menuButton.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.GONE);

        Bitmap photoBitmap = photo.bitmap;
        if (photoBitmap == null) {
            ProfileAdapter adapter = this.adapter2;
            int imgRes;
            // layoutMode 1 picks one placeholder drawable; every other mode picks the other.
            if (adapter.layoutMode == 1) {
                imgRes = 2131231444;
            } else {
                imgRes = 2131231442;
            }
            this.photoView.setImageResource(imgRes);
        } else {
            this.photoView.setImageBitmap(photoBitmap);
            // Only a loaded photo that is not hidden gets the avatar (save button) and delete
            // (share button) actions.
            if (!photo.hidden) {
                this.saveButton.setVisibility(View.VISIBLE);
                this.shareButton.setVisibility(View.VISIBLE);
                this.saveButton.setOnClickListener(new ProfileItemClickListener(this, 0));
                this.shareButton.setOnClickListener(new ProfileItemClickListener(this, 1));
                ImageView saveBtn = this.saveButton;
                int saveIcon;
                // The avatar shows the checked icon.
                if (photo.isAvatar) {
                    saveIcon = 2131231329;
                } else {
                    saveIcon = 2131231333;
                }
                saveBtn.setImageResource(saveIcon);
            }
        }
        if (photo.hidden) {
            this.badge.setVisibility(View.VISIBLE);
        }
        // A tile not of type 4 gets the menu button with index 2. That resets such tiles to 4 so
        // they load again.
        if (type != 4) {
            this.menuButton.setVisibility(View.VISIBLE);
            this.menuButton.setOnClickListener(new ProfileItemClickListener(this, 2));
        }

        // A tap opens the loaded photo in the fullscreen viewer.
        this.itemView.setOnClickListener(v -> {
            // Until the bitmap arrives, a tap does nothing.
            if (photo.bitmap == null) return;
            // The viewer reads static fields, so the pager and list are cleared and the single
            // bitmap and start position 0 are set before the activity starts.
            FullscreenPhotoActivity.pagerAdapter = null;
            FullscreenPhotoActivity.photos = null;
            FullscreenPhotoActivity.singlePhoto = photo.bitmap;
            FullscreenPhotoActivity.startPosition = 0;
            v.getContext().startActivity(new Intent(v.getContext(), FullscreenPhotoActivity.class));
        });
    }

    public ProfileItemViewHolder(ProfileAdapter adapter, View parent) {
        super(adapter, parent);
        this.adapter2 = adapter;
        this.shareButton = (ImageView) parent.findViewById(0x7F0A0246);
        this.saveButton = (ImageView) parent.findViewById(0x7F0A0243);
        this.badge = parent.findViewById(0x7F0A0426);
        this.menuButton = parent.findViewById(0x7F0A0570);
    }
}
