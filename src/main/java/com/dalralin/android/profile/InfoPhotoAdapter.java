/*
 * Adapter for the profile photo grid: one tile per uploaded image, followed by two fixed tiles for
 * camera and gallery. It keeps two parallel lists: mImages holds the images, and mBitmapStatus
 * holds one status per tile, including the two trailing entries, so the item count is the image
 * count plus two and position i below the image count maps to mImages.get(i). The status doubles
 * as the view type: STATUS_IMAGE or STATUS_ERR select the photo layout, while camera and gallery
 * select the preloader layout. Clicks and needed bitmap loads go out through InfoAdapterListener,
 * and setState and setAllUnloadItemsStatus switch tiles between normal and error display.
 */
package com.dalralin.android.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.model.BackendImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoPhotoAdapter extends RecyclerView.Adapter<InfoPhotoAdapter.BaseHolder> {

    public static final int STATUS_CAMERA = 1;
    public static final int STATUS_GALLERY = 2;
    public static final int STATUS_IMAGE = 4;
    // STATUS_IMAGE | STATUS_ERR
    public static final int GROUP_IMAGES = 12;
    public static final int STATUS_ERR = 8;
    private InfoAdapterListener mCallback;

    private List<BackendImage> mImages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Starts with camera then gallery; images are inserted in front of these two, so they stay
     * last.
     */
    private List<Integer> mBitmapStatus = Collections.synchronizedList(new ArrayList<Integer>() {{
        add(STATUS_CAMERA);
        add(STATUS_GALLERY);
    }});
    /**
     * 1 picks the man placeholder; any other value picks the other placeholder.
     */
    private int mGender = 1;

    interface InfoAdapterListener {

        void onSelect(int position);
        void onDel(int position);

        void onImgError();

        void onReqNew(int position, int status);

        void onBind(int position);

        void onPhotoClicked(BackendImage image);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bit test against 12: statuses 4 and 8 get the photo layout, 1 and 2 the preloader
        // layout.
        if ((viewType & GROUP_IMAGES) != 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profileinfo_photo, parent, false);
            return new ImageHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profileinfo_preloader, parent, false);
            return new BaseHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        BackendImage image = null;
        if ((itemViewType & GROUP_IMAGES) != 0) {
            image = mImages.get(position);
            // Asks the listener to load a bitmap only for a tile in normal status that has no
            // bitmap and isn't already loading; tiles in error status aren't requested here.
            if (image.getBitmap() == null && itemViewType == STATUS_IMAGE && !image.isLoadingImage()) {
                if (mCallback != null) mCallback.onBind(position);
            }
        }
        // Camera and gallery tiles get a null image, which BaseHolder.bind doesn't use.
        holder.bind(image, itemViewType);
    }

    public void replaceImage(BackendImage oldImage, BackendImage newImage) {
        // indexOf matches by equals; if the old image is absent nothing changes.
        int index = mImages.indexOf(oldImage);
        if (index >= 0) {
            mImages.set(index, newImage);
            notifyItemChanged(index);
        }
    }

    public void addImage(BackendImage image) {
        mImages.add(image);
        // Inserting at size - 1 puts the status just before camera and gallery. Example: statuses
        // [4, 4, 1, 2] with two images; adding a third inserts at index 2, giving [4, 4, 4, 1, 2].
        mBitmapStatus.add(mImages.size() - 1, STATUS_IMAGE);
        notifyItemInserted(mImages.size() - 1);
    }

    public void addImages(ArrayList<BackendImage> images) {
        int size = mImages.size();
        images.forEach((image) -> {
            mImages.add(image);
            mBitmapStatus.add(mImages.size() - 1, STATUS_IMAGE);
        });
        // One range notification covers every added image; an empty list notifies zero items.
        notifyItemRangeInserted(size, images.size());
    }

    public void setImages(ArrayList<BackendImage> images) {
        if (mImages.size() != 0) {
            mImages.clear();
            // removeAll works by value, so it drops every status equal to one in the image part;
            // with image tiles at 4 or 8 this leaves the camera and gallery entries 1 and 2.
            mBitmapStatus.removeAll(mBitmapStatus.subList(0, mBitmapStatus.size() - 2));
            notifyDataSetChanged();
        }
        addImages(images);
    }

    public void removeImage(BackendImage image) {
        int index = mImages.indexOf(image);
        if (index < 0) return;
        mImages.remove(index);
        // The same index is valid in both lists because images come before the two fixed tiles.
        mBitmapStatus.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Includes the camera and gallery tiles; getRealItemCount counts images only.
        return mBitmapStatus.size();
    }

    public int getRealItemCount() {
        return mImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mBitmapStatus.get(position);
    }

    public boolean isItemAnImage(int position) {
        return (getItemViewType(position) & GROUP_IMAGES) != 0;
    }

    public void setAllUnloadItemsStatus(int status) {
        // Skips the last two entries (camera and gallery). Every image item whose bitmap has not
        // loaded and that is not already at the given status is set and redrawn.
        for (int i = 0; i < mBitmapStatus.size() - 2; i++) {
            // The loop bound already keeps i within the images, so mImages.get(i) is in range.
            if (mBitmapStatus.get(i) != status && isItemAnImage(i) && mImages.get(i).getBitmap() == null) {
                mBitmapStatus.set(i, status);
                notifyItemChanged(i);
            }
        }
    }

    void setClickListener(InfoAdapterListener callback) {
        mCallback = callback;
    }

    public void setState(int position, int newState) {
        // The new value is also the view type, so moving between the image group and 1 or 2 makes
        // the RecyclerView rebind the tile with the other holder type.
        mBitmapStatus.set(position, newState);
        notifyItemChanged(position);
    }

    public void setGender(int value) {
        mGender = value;
    }

    class BaseHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }

        public void bind(BackendImage image, int status) {
            // Gallery status shows the attach icon; any other status shows the camera icon.
            ivImage.setImageResource(status == STATUS_GALLERY ? R.drawable.ic_attach_file_gray : R.drawable.ic_add_a_photo_gray_24dp);
            itemView.setOnClickListener((v) -> {
                CuApplication.get().registerUserAction();
                // The position is read at click time, so it reflects inserts and removals made
                // after binding.
                if (mCallback != null) mCallback.onReqNew(getAdapterPosition(), status);
            });
        }

    }

    class ImageHolder extends BaseHolder {

        ImageView ivClose;
        ImageView ivAvatar;
        View pbLoading;
        View vErr;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.iv_close);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            vErr = itemView.findViewById(R.id.v_error);
        }

        public void bind(BackendImage image, int status) {
            // Every overlay is hidden first because holders are recycled and may still show a
            // previous tile's state.
            pbLoading.setVisibility(View.GONE);
            vErr.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);

            if (image.getBitmap() == null) {
                ivImage.setImageResource(mGender == 1 ? R.drawable.ic_profile_man : R.drawable.ic_profile);
            } else {
                ivImage.setImageBitmap(image.getBitmap());
                // The avatar toggle and the delete button appear only when a bitmap is present and
                // not loading.
                if (!image.isLoadingImage()) {
                    ivAvatar.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    ivAvatar.setOnClickListener((v) -> {
                        CuApplication.get().registerUserAction();
                        if (mCallback != null) mCallback.onSelect(getAdapterPosition());
                    });
                    ivClose.setOnClickListener((v) -> {
                        CuApplication.get().registerUserAction();
                        if (mCallback != null) mCallback.onDel(getAdapterPosition());
                    });
                    ivAvatar.setImageResource(image.isAvatar() ? R.drawable.ic_check_avatar_24dp : R.drawable.ic_check_gray_24dp);
                }
            }

            if (image.isLoadingImage()) pbLoading.setVisibility(View.VISIBLE);

            // Any status other than STATUS_IMAGE (here STATUS_ERR) shows the error overlay, whose
            // click reports onImgError.
            if (status != STATUS_IMAGE) {
                vErr.setVisibility(View.VISIBLE);
                vErr.setOnClickListener((v) -> {
                    CuApplication.get().registerUserAction();
                    if (mCallback != null) {
                        mCallback.onImgError();
                    }
                });
            }

            // The lambda captures the image bound here, so a click reports that image rather than
            // looking up a position.
            itemView.setOnClickListener((v) -> {
                CuApplication.get().registerUserAction();
                if (mCallback != null) {
                    mCallback.onPhotoClicked(image);
                }
            });

        }
    }
}
