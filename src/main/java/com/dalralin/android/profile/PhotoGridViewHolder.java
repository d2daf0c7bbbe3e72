/*
 * Holds one grid cell's views and sizes its avatar to the adapter's cellSize.
 */
package com.dalralin.android.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.R;
import com.dalralin.android.view.AvatarShapeableImageView;

public final class PhotoGridViewHolder extends RecyclerView.ViewHolder {

    public final PhotoGridAdapter adapter;
    public final AvatarShapeableImageView avatar;
    public final TextView nameText;
    public final View clickArea;

    public PhotoGridViewHolder(PhotoGridAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        avatar = itemView.findViewById(R.id.avatar);
        nameText = itemView.findViewById(R.id.name_text);
        clickArea = itemView.findViewById(R.id.click_area);

        // cellSize must be set before this holder is built; PhotoGridAdapter computes it in
        // onCreateViewHolder just before constructing it, making the avatar a cellSize square.
        avatar.getLayoutParams().height = adapter.cellSize;
        avatar.getLayoutParams().width = adapter.cellSize;
    }
}
