package com.dalralin.android.profile;

import android.view.View;
import android.widget.Toast;

import model.PhotoItem;

import com.dalralin.android.ActionListener;
import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.api.UserApi;

import java.util.List;

/**
 * Type 0 is wired to the avatar button (POST setavatar) and 1 to the delete button (POST
 * deletephoto). Any other value is the error button, which retries the photo loads.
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
                CuApplication.get().registerUserAction();
                ProfileAdapter adapter = holder.adapter2;
                ProfileCallbackAdapter listener = adapter.listener;
                // A null listener means the adapter has no owner to act for, so the click is
                // ignored.
                if (listener == null) {
                    return;
                }
                // The position is read at click time, so it follows moves in the list. It can be
                // RecyclerView.NO_POSITION (-1) while the item is being removed.
                int adapterPosition = holder.getAdapterPosition();
                ProfileEditFragment2 model = (ProfileEditFragment2) listener.owner;
                PhotoItem item = model.profile.getPhotoAt(adapterPosition);
                // No photo or no file name at this position: nothing is started.
                if (item == null) {
                    break;
                }
                String imageUrl = item.fileName;
                if (imageUrl == null) {
                    break;
                }
                // Runs on a new thread, off the UI thread. On success the photo becomes the only
                // avatar and moves to the front.
                UserApi.setAsAvatarAsync(imageUrl, new PhotoResult(model, () -> {
                    for (Object other : model.profile.photos) ((PhotoItem) other).isAvatar = false;
                    item.isAvatar = true;
                    model.profile.photos.remove(item);
                    model.profile.photos.add(0, item);
                }));
                break;
            }
            case 1: {
                CuApplication.get().registerUserAction();
                ProfileAdapter adapter = holder.adapter2;
                ProfileCallbackAdapter listener = adapter.listener;
                if (listener == null) {
                    return;
                }
                int adapterPosition = holder.getAdapterPosition();
                ProfileEditFragment2 model = (ProfileEditFragment2) listener.owner;
                PhotoItem photo = model.profile.getPhotoAt(adapterPosition);
                if (photo == null) {
                    break;
                }
                String photoUrl = photo.fileName;
                if (photoUrl == null) {
                    break;
                }
                UserApi.deletePhotoAsync(photoUrl, new PhotoResult(model, () -> model.profile.photos.remove(photo)));
                break;
            }
            default: {
                CuApplication.get().registerUserAction();
                ProfileCallbackAdapter adapterHolder = holder.adapter2.listener;
                if (adapterHolder == null) {
                    return;
                }

                ProfileEditFragment2 viewModel = (ProfileEditFragment2) adapterHolder.owner;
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

    /**
     * Result of an avatar or delete request: on success the change is applied to the profile on
     * the UI thread, the grid is rebuilt and the host hears that the photos changed; a failure
     * shows the app's error.
     */
    public static final class PhotoResult implements ActionListener {
        public final ProfileEditFragment2 editor;
        public final Runnable change;

        public PhotoResult(ProfileEditFragment2 editor, Runnable change) {
            this.editor = editor;
            this.change = change;
        }

        @Override
        public void onSuccess() {
            if (!editor.isAdded()) return;
            editor.mAct.runOnUiThread(() -> {
                change.run();
                editor.adapter.submitList(editor.profile.photos);
                if (editor.callbacks != null) editor.callbacks.hideLanguages();
            });
        }

        @Override
        public void onError(String error) {
            if (!editor.isAdded()) return;
            editor.mAct.runOnUiThread(() -> Toast.makeText(editor.mAct, R.string.error_err, Toast.LENGTH_SHORT).show());
        }
    }
}
