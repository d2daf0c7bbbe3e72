package com.dalralin.android.profile;

import android.view.View;

import app.dispatch.DispatchRunnable;
import model.PhotoItem;
import tracking.ActivityTracker;
import tracking.PositionCallback;

import com.dalralin.android.CuApplication;

import java.util.List;

/**
 * Type 0 is wired to the save button and 1 to the share button. Any other value is the menu
 * button.
 */
public final class ProfileItemClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileItemViewHolder holder;

    public ProfileItemClickListener(ProfileItemViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ProfileItemViewHolder holder = this.holder;
        switch (type) {
            case 0: {
                CuApplication application = CuApplication.D;
                ActivityTracker.getInstance().onUserAction();
                ProfileAdapter adapter = holder.adapter2;
                ProfileAdapterHolder listener = adapter.listener;
                // A null listener means the adapter has no owner to act for, so the click is
                // ignored.
                if (listener == null) {
                    return;
                }
                // The position is read at click time, so it follows moves in the list. It can be
                // RecyclerView.NO_POSITION (-1) while the item is being removed.
                int adapterPosition = holder.getAdapterPosition();
                ProfileViewModel model = (ProfileViewModel) listener.owner;
                PhotoItem item = model.profile.photoAt(adapterPosition);
                // No photo or no URL at this position: nothing is started.
                if (item == null) {
                    break;
                }
                String imageUrl = item.url;
                if (imageUrl == null) {
                    break;
                }
                PositionCallback dispatchListener = new PositionCallback(listener, adapterPosition, 7);
                final DispatchRunnable thread = new DispatchRunnable(22, imageUrl, dispatchListener);
                // Runs on a new thread per click, off the UI thread. The callback carries the
                // position the click had.
                new Thread(thread).start();
                break;
            }
            case 1: {
                CuApplication application = CuApplication.D;
                ActivityTracker.getInstance().onUserAction();
                ProfileAdapter adapter = holder.adapter2;
                ProfileAdapterHolder listener = adapter.listener;
                if (listener == null) {
                    return;
                }
                int adapterPosition = holder.getAdapterPosition();
                ProfileViewModel model = (ProfileViewModel) listener.owner;
                PhotoItem photo = model.profile.photoAt(adapterPosition);
                if (photo == null) {
                    break;
                }
                String photoUrl = photo.url;
                if (photoUrl == null) {
                    break;
                }
                android.support.v4.media.d_2 saveCallback = new android.support.v4.media.d_2(listener, false, photo, 14);
                final DispatchRunnable shareThread = new DispatchRunnable(23, photoUrl, saveCallback);
                new Thread(shareThread).start();
                break;
            }
            default: {
                CuApplication application = CuApplication.D;
                ActivityTracker.getInstance().onUserAction();
                ProfileAdapterHolder adapterHolder = holder.adapter2.listener;
                if (adapterHolder == null) {
                    return;
                }

                ProfileViewModel viewModel = (ProfileViewModel) adapterHolder.owner;
                ProfileAdapter profileAdapter = viewModel.adapter;
                // Only photo rows are scanned; submitList keeps two trailing non-photo entries,
                // hence size() - 2. Rows with bit 4 or 8 set (mask 12) that are not already 4
                // become 4 and are redrawn. Example: types [8, 4, 8, a, b] give [4, 4, 4, a, b].
                int position = 0;
                while (true) {
                    List<Integer> itemTypes = profileAdapter.itemTypes;
                    if (position >= itemTypes.size() - 2) {
                        break;
                    }
                    int viewType = (Integer) itemTypes.get(position);
                    if (viewType != 4) {
                        int base = profileAdapter.getItemViewType(position) & 12;
                        if (base != 0) {
                            itemTypes.set(position, 4);
                            profileAdapter.notifyItemChanged(position);
                        }
                    }
                    position = position + 1;
                }
                break;
            }
        }
    }
}
