/*
 * RecyclerView that hands touches landing on empty space, where no child lies under the point, to
 * a separate outsideTouchView set through setOutsideTouchView.
 */
package com.dalralin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HoleyRecyclerView extends RecyclerView {
    public View outsideTouchView;

    public HoleyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HoleyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HoleyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final View targetView = findChildViewUnder(event.getX(), event.getY());

        // The same event object goes on unchanged, so outsideTouchView sees coordinates in this
        // list's space. With outsideTouchView null, empty-space touches go to RecyclerView as
        // usual.
        if (targetView == null && outsideTouchView != null) {
            outsideTouchView.onTouchEvent(event);
            // Returning false reports the event as not consumed by this list.
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setOutsideTouchView(View outsideTouchView) {
        this.outsideTouchView = outsideTouchView;
    }
}
