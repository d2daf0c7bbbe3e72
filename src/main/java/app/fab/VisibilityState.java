/*
 * Holds a floating action button reference with its visibility and animating flags. Built from the
 * button alone, it starts visible and not animating; the other constructor stores a MemberKey in
 * the same Object-typed fab field along with both flags.
 */
package app.fab;

import members.MemberKey;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VisibilityState {
    public final Object fab;
    public boolean animating = false;
    public int visibility = View.VISIBLE;

    public VisibilityState(FloatingActionButton fab) {
        this.fab = fab;
    }

    public VisibilityState(MemberKey fab, int visibility, boolean animating) {
        this.fab = fab;
        this.visibility = visibility;
        this.animating = animating;
    }
}
