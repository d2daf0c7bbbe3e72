/*
 * Adapter for a three-column grid of ProfileItem cells, each showing the item's thumbnail and
 * caption and sending taps, by adapter position, to loaderFactory. Cell width comes once from the
 * first parent measured. cellSize, read by PhotoGridViewHolder, sizes the square avatar.
 */
package com.dalralin.android.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.IndexCallback;
import model.ProfileItem;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.lib.MyLib;

import java.util.ArrayList;

public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridViewHolder> {

    /**
     * Defaults to a no-op, so a tap before a callback is assigned does nothing.
     */
    public IndexCallback loaderFactory = (index, flag) -> { };
    public float cellWidth;
    public ArrayList<ProfileItem> items = new ArrayList<>();
    public int cellSize;
    public final int spacing = MyLib.dp2px(10);
    public boolean aiVisible = false;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override public PhotoGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photo_grid, parent, false);

        // Computed only while cellWidth is unset, so a later change in parent width does not
        // resize cells.
        if (cellWidth <= 0) {
            cellWidth = parent.getMeasuredWidth() / 3f;
            // spacing / 3*2 is integer math from left to right: with spacing 30 px, 30/3 = 10,
            // times 2 = 20, so a 1080 px parent gives cellWidth 360 and cellSize 340.
            cellSize = (int) cellWidth - spacing / 3*2;
        }

        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        params.width = (int) cellWidth;
        view.setLayoutParams(params);

        return new PhotoGridViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoGridViewHolder holder, int position) {

        final ProfileItem user = items.get(position);

        holder.avatar.setAiVisible(aiVisible);
        holder.avatar.setImageBitmap(user.thumbnail);

        holder.nameText.setText(user.caption);
        // A cell click goes to loaderFactory with flag true.
        holder.clickArea.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            loaderFactory.onResult(holder.getAdapterPosition(), true);
        });
    }
}
