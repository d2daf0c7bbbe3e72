/*
 * Feeds a grid where itemTypes decides each position's tile and photos holds photo items at the
 * same positions. Types with bit 4 or 8 set are photo tiles shown by ProfileItemViewHolder; other
 * types are plain tiles shown by ProfileViewHolder. submitList replaces the photos while leaving
 * the last two itemTypes entries at the end.
 */
package com.dalralin.android.profile;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import app.core.SessionManager2;
import model.CurrentUser;
import model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public List photos;
    public List itemTypes;
    public ProfileCallbackAdapter listener;
    public int layoutMode;

    @Override
    public final int getItemCount() {
        // The count follows itemTypes, so tiles that have no photo are counted too.
        return itemTypes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return (int) itemTypes.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoItem photo;
        ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
        int viewType = this.getItemViewType(position);
        // A type without bit 4 or 8, such as 2 (2 & 12 = 0), gets a null photo. Type 4 gives 4 &
        // 12 = 4 and reads photos at the same position.
        if ((viewType & 0xc) == 0) {
            photo = null;
        } else {
            photo = (PhotoItem) photos.get(position);
            // A type-4 tile with no bitmap that is not hidden asks the editor's dispatcher to load
            // it for the current user and this position. This repeats on every bind until a bitmap
            // is set.
            if (photo.bitmap == null && (viewType == 4) && !photo.hidden) {
                if (listener != null) {
                    ProfileEditFragment2 editor = (ProfileEditFragment2) listener.owner;
                    editor.dispatcher.loadPhoto(((CurrentUser) SessionManager2.getInstance().profile).id, editor.profile, position);
                }
            }
        }
        viewHolder.bindPhoto(photo, viewType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolderObj;
        if ((viewType & 0xc) != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(0x7F0D00B6, parent, false);
            viewHolderObj = new ProfileItemViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(0x7F0D00B7, parent, false);
            viewHolderObj = new ProfileViewHolder(this, view);
        }
        return viewHolderObj;
    }

    public final void submitList(ArrayList list) {
        List photos = this.photos;
        int size = photos.size();
        List itemTypes = this.itemTypes;
        if (size != 0) {
            photos.clear();
            // the last two item types are kept
            List subList = itemTypes.subList(0, itemTypes.size() - 2);
            itemTypes.removeAll(subList);
            this.notifyDataSetChanged();
        }
        int itemCount = photos.size();

        for (Object item : list) {
            PhotoItem photo = (PhotoItem) item;
            photos.add(photo);
            // Each type is inserted at the new photo's index, ahead of the trailing tiles. Types
            // [a, b] with three photos become [4, 4, 4, a, b].
            itemTypes.add(photos.size() - 1, 4);
        }

        // itemCount is read after clearing, so the inserted range starts at 0 and spans the new
        // list's size.
        this.notifyItemRangeInserted(itemCount, list.size());
    }
}
