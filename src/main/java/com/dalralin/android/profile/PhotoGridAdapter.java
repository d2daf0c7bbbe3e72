package com.dalralin.android.profile;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.DefaultCallbacks;
import core.IndexCallback;
import model.ProfileItem;
import units.Dimens;
import app.util.SharedHelpers;

import com.dalralin.android.R;

import java.util.ArrayList;

public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridViewHolder> {

    public IndexCallback loaderFactory = new DefaultCallbacks(28);
    public float cellWidth;
    public ArrayList<ProfileItem> items = new ArrayList<>();
    public int cellSize;
    public final int spacing = Dimens.dpToPx(10);
    public boolean aiVisible = false;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override public PhotoGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = SharedHelpers.inflateView(parent,
                R.layout.item_photo_grid, parent, false);

        // Cell sizes are computed once, from the first measured parent, and later width changes
        // are ignored. If the parent is still unmeasured (width 0), this block runs again on the
        // next create.
        if (cellWidth <= 0) {
            cellWidth = parent.getMeasuredWidth() / 3f;
            // spacing / 3 * 2 uses integer division first. Example: 1080 px parent, spacing 30 →
            // cellWidth 360, cellSize 360 - 20 = 340.
            cellSize = (int) cellWidth - spacing / 3*2;
        }

        // This cast only holds while the RecyclerView uses a GridLayoutManager.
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
        holder.clickArea.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(holder, 3));
    }
}
