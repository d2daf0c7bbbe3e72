/*
 * ViewPager that can limit swiping by direction. shouldIntercept decides for each event whether
 * the pager may handle it. Both touch entry points ask it first and short-circuit, so a blocked
 * event never reaches ViewPager's own handling.
 */
package com.dalralin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import ui.SwipeDirection;

public class SwipeChangeableViewPager extends ViewPager {
    public SwipeDirection allowedDirection = SwipeDirection.ALL;
    public float lastTouchX;

    public SwipeChangeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean shouldIntercept(MotionEvent event) {
        if (allowedDirection == SwipeDirection.ALL)
            return true;

        if (allowedDirection == SwipeDirection.NONE)
            return false;

        // ACTION_DOWN is always let through and sets the reference x for later moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float currentX = event.getX();
                float diffX = currentX - lastTouchX;

                // With RIGHT, a finger moving rightwards (diffX > 0) is blocked; any other
                // restricting direction blocks leftward moves. For example, down at x 100 and a
                // move to 120 under RIGHT gives diffX 20 and returns false.
                if (allowedDirection == SwipeDirection.RIGHT) {
                    if (diffX > 0) return false;
                } else {
                    if (diffX < 0) return false;
                }

                // The reference moves only on allowed moves, so after a blocked step the next diff
                // is still measured from the last allowed point.
                lastTouchX = currentX;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Up, cancel and every other action are let through.
        return true;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return shouldIntercept(ev) && super.onTouchEvent(ev);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        allowedDirection = direction;
    }
}
