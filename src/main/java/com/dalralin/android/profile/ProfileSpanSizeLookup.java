/*
 * Sizes each cell of the edit fragment's grid from the adapter's view type at that position.
 */
package com.dalralin.android.profile;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ProfileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ProfileEditFragment2 owner;

    public ProfileSpanSizeLookup(ProfileEditFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final int getSpanSize(int index) {
        // View types flagged with 0x4 or 0x8 take two spans.
        if ((this.owner.adapter.getItemViewType(index) & 0xc) != 0) {
            // For example, type 8 gives 8 & 0xc = 8, so 2 spans; type 1 gives 1 & 0xc = 0, so 1
            // span.
            return 2;
        }
        return 1;
    }
}
