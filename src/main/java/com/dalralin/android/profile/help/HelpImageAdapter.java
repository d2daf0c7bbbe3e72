/*
 * Shows a list of picked image Uris, each with a delete button. addImage appends Uris without
 * duplicates and removeImage drops them by position, with RecyclerView told of each change.
 * Binding loads the image with Glide. A failed load removes the item, and a successful one reveals
 * the delete button. The Context and Handler come from the attached RecyclerView, so binding works
 * only after attachment.
 */
package com.dalralin.android.profile.help;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralin.android.CuApplication;
import com.dalralin.android.R;

import java.util.ArrayList;

public class HelpImageAdapter extends RecyclerView.Adapter<HelpImageAdapter.ImageHolder> {

    /**
     * Both stay null until onAttachedToRecyclerView runs.
     */
    private Context mContext;
    private Handler mHandler;

    private final ArrayList<Uri> mItems = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        // The no-arg Handler uses the calling thread's Looper, normally the main thread here.
        mHandler = new Handler();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_help_image, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Returns the live list, not a copy. Changing it directly skips the adapter's notify calls.
     */
    public ArrayList<Uri> getItems() {
        return mItems;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    public void addImage(Uri uri) {
        // Duplicates are detected with Uri.equals, so adding the same Uri twice keeps one entry.
        if (uri != null && !mItems.contains(uri)) {
            mItems.add(uri);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public void removeImage(int position) {
        // Guards against stale or NO_POSITION (-1) values from getAdapterPosition.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivDel;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDel = itemView.findViewById(R.id.iv_close);
            ivDel.setOnClickListener(v -> {
                CuApplication.get().registerUserAction();
                removeImage(getAdapterPosition());
            });
        }

        public void bind(Uri uri) {
            // Hidden until the image loads, so a holder reused for a new Uri never shows a delete
            // button for an unloaded picture.
            ivDel.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(uri)
                    .thumbnail()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Posting defers the removal, because changing the adapter during a
                            // layout or bind pass makes RecyclerView throw. The position is read
                            // when the runnable runs.
                            mHandler.post(() -> removeImage(getAdapterPosition()));
                            // Returning false lets Glide continue its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mHandler.post(() -> ivDel.setVisibility(View.VISIBLE));
                            return false;
                        }
                    })
                    .into(ivImage);
        }

    }
}
