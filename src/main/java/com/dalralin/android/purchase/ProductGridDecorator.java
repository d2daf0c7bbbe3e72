/*
 * Even spacing around the cells of the new buy grid.
 */
package com.dalralin.android.purchase;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every grid cell the same 6 dp margin on all four sides, so neighbouring cells end up 12 dp
 * apart and the outer cells 6 dp from the edge.
 */
public class ProductGridDecorator extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int space = Math.round(6 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
