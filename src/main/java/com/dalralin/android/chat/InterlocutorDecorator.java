package com.dalralin.android.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the chat rows: 8dp at the sides, 4dp between rows and 8dp above the first one.
 */
public class InterlocutorDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int side = (int) (8 * density);
        int between = (int) (4 * density);
        outRect.set(side, parent.getChildAdapterPosition(view) == 0 ? side : 0, side, between);
    }
}
