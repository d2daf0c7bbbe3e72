/*
 * FrameLayout that takes every touch for itself. onInterceptTouchEvent returns true for every
 * event, so children are never offered touch events and the layout's own onTouchEvent receives
 * them.
 */
package com.dalralin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtendedFrameLayout extends FrameLayout {

    public ExtendedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ExtendedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
