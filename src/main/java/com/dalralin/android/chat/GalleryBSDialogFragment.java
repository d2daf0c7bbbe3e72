/*
 * When its view is created, the sheet checks whether it may read photos. If it may, it queries
 * MediaStore for the newest images and shows them in a three-column grid. If it may not, it shows
 * a button that requests the permission, and either answer leads to a new check. Each tap, on the
 * camera tile, the gallery tile or a photo, records a user action, looks up the listener,
 * dismisses the sheet and only then calls the listener with the choice.
 */
package com.dalralin.android.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalralin.android.CuApplication;
import com.dalralin.android.databinding.BottomSheetGalleryBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet for attaching a photo: a camera tile, a gallery tile and the latest photos of the
 * device. The choice goes to the fragment that shows the sheet (or its activity), which must be an
 * OnItemSelectedListener.
 */
public class GalleryBSDialogFragment extends BottomSheetDialogFragment {
    /**
     * At most this many photos are read, newest first.
     */
    private static final int MAX_IMAGES = 30;

    private BottomSheetGalleryBinding mBinding;
    /**
     * The adapter reads this list directly. loadImages clears it and fills it again.
     */
    private final ArrayList<Uri> mImages = new ArrayList<>();
    /**
     * Registered as a field initializer, that is, while the fragment is being constructed, before
     * it is created, as registerForActivityResult requires. The granted flag is ignored because
     * updateImages checks the permission again itself.
     */
    private final ActivityResultLauncher<String> mPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> updateImages());

    public interface OnItemSelectedListener {
        void onImageSelected(Uri uri);

        void onGallerySelected();

        void onCamSelected();
    }

    public static GalleryBSDialogFragment newInstance() {
        return new GalleryBSDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = BottomSheetGalleryBinding.inflate(inflater, container, false);

        mBinding.flCamera.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            // The listener is looked up before dismiss(), while the sheet is still attached to its
            // parent and activity. If none is found, the tap only closes the sheet.
            OnItemSelectedListener listener = getListener();
            dismiss();
            if (listener != null) listener.onCamSelected();
        });
        mBinding.flGallery.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            OnItemSelectedListener listener = getListener();
            dismiss();
            if (listener != null) listener.onGallerySelected();
        });
        mBinding.btPermission.setOnClickListener(v -> mPermissionLauncher.launch(getImagesPermission()));

        mBinding.rvImages.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        mBinding.rvImages.setAdapter(new ImagesAdapter());
        updateImages();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Nullable
    private OnItemSelectedListener getListener() {
        // The parent fragment is checked first, so a fragment that shows the sheet gets the choice
        // ahead of its activity.
        if (getParentFragment() instanceof OnItemSelectedListener)
            return (OnItemSelectedListener) getParentFragment();
        if (getActivity() instanceof OnItemSelectedListener)
            return (OnItemSelectedListener) getActivity();
        return null;
    }

    private static String getImagesPermission() {
        // On API 33 and later, photos need READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Without the permission to read photos, the sheet offers to ask for it instead of the list.
     */
    private void updateImages() {
        // The permission result can arrive after the view is destroyed. The binding is null then,
        // and nothing happens.
        if (mBinding == null) return;
        boolean granted = ContextCompat.checkSelfPermission(requireContext(), getImagesPermission())
                == PackageManager.PERMISSION_GRANTED;
        mBinding.tvPermission.setVisibility(granted ? View.GONE : View.VISIBLE);
        mBinding.btPermission.setVisibility(granted ? View.GONE : View.VISIBLE);
        mBinding.rvImages.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted) loadImages(requireContext());
    }

    private void loadImages(Context context) {
        mImages.clear();
        // The query asks only for _ID, newest DATE_ADDED first. try-with-resources closes the
        // cursor even if reading throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The query can return a null cursor, and then the list stays empty. The size check
            // comes after moveToNext, so at the cap the cursor moves once more but adds nothing.
            while (cursor != null && cursor.moveToNext() && mImages.size() < MAX_IMAGES) {
                // Each photo's URI is the images collection URI with its row id appended, for
                // example the collection URI followed by /42 for id 42.
                mImages.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0))));
            }
        }
        // The whole list was replaced, so every tile is redrawn.
        mBinding.rvImages.getAdapter().notifyDataSetChanged();
    }

    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each tile is a third of the grid's width, to match the 3 spans; a width of 1080
            // gives 360. Before the grid is measured its width is 0, and the tile falls back to
            // wrap_content.
            int size = parent.getWidth() / 3;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Uri uri = mImages.get(position);
            // Glide is bound to this fragment, so pending loads follow its lifecycle.
            Glide.with(GalleryBSDialogFragment.this).load(uri).centerCrop().into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                CuApplication.get().registerUserAction();
                OnItemSelectedListener listener = getListener();
                dismiss();
                if (listener != null) listener.onImageSelected(uri);
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
