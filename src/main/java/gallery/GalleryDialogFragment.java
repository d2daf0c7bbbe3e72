/*
 * Builds a bottom sheet with two tappable rows, camera and gallery. A tap records a user action,
 * dismisses the sheet and calls pickPhoto or pickPhotos on the parent fragment, cast to
 * PhotoSourceHost.
 */
package gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet asking where a new photo comes from; the choice goes to the parent fragment, which
 * must be a PhotoSourceHost.
 */
public final class GalleryDialogFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addRow(root, R.string.gallery_camera_action, false);
        addRow(root, R.string.gallery_gallery_action, true);
        return root;
    }

    private void addRow(LinearLayout root, int text, boolean gallery) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        // This converts 16 dp to pixels: at density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();
            // The parent is read before dismiss; a parent that is not a PhotoSourceHost makes the
            // cast throw ClassCastException.
            PhotoSourceHost host = (PhotoSourceHost) getParentFragment();
            dismiss();
            if (gallery) host.pickPhotos();
            else host.pickPhoto();
        });
        root.addView(row);
    }
}
