/*
 * Turns a finger lift on a panel into a click on whichever child of that panel has focus. The kind
 * picks the panel: 0 is the edit panel, 1 is the loading panel and any other value is the
 * secondary panel. Every touch event is reported as consumed.
 */
package com.dalralin.android.profile;

import android.view.MotionEvent;
import android.view.View;

public final class FocusedChildClickListener implements View.OnTouchListener {

    public final int kind;
    public final ProfileEditFragment2 owner;

    public FocusedChildClickListener(ProfileEditFragment2 fragment, int method_id) {
        this.kind = method_id;
        this.owner = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning true for DOWN and MOVE keeps the gesture with this view, so the later UP still
        // arrives here; those events cause no click.
        if (motionevent.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        switch (this.kind) {
        default:
            View focused = owner.secondaryPanel.getFocusedChild();
            // When nothing in the panel has focus, the tap is dropped.
            if (focused != null) {
                focused.performClick();
            }
            return true;
        case 0:
            View focused1 = owner.editPanel.getFocusedChild();
            if (focused1 != null) {
                focused1.performClick();
            }
            return true;
        case 1:
            View focused2 = owner.loadingPanel.getFocusedChild();
            if (focused2 != null) {
                focused2.performClick();
            }
            break;
        }
        return true;
    }
}
