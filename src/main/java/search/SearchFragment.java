/*
 * Binds the filter dialog's controls to the user's SearchParams. onCreateView fills them from the
 * stored values and keeps the age label in step with the slider. apply writes every control back
 * in one call, persists it, closes the dialog and then signals the listener. The control fields
 * are looked up again on each view creation, so they are valid only while the view exists.
 */
package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalralin.android.R;
import com.dalralin.android.UserAuth;
import com.dalralin.android.model.SearchParams;
import com.google.android.material.slider.RangeSlider;

import java.util.Arrays;

import core.ResetListener;

/**
 * The search filter dialog: which sexes, online only (left out when the argument
 * "hideOnlineSection" is set) and the age range. Apply stores them in the user's SearchParams and
 * tells onResultListener, whose screen then loads again.
 */
public class SearchFragment extends DialogFragment {
    /**
     * Set by the opening screen; when it is null, apply still saves and closes but notifies no
     * one.
     */
    public ResetListener onResultListener;

    private CheckBox cbMen;
    private CheckBox cbWomen;
    private CompoundButton cbOnline;
    private RangeSlider ageSlider;
    private TextView tvAge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search_filter, container, false);
        cbMen = view.findViewById(R.id.filter_men);
        cbWomen = view.findViewById(R.id.filter_women);
        cbOnline = view.findViewById(R.id.filter_online);
        ageSlider = view.findViewById(R.id.filter_age_slider);
        tvAge = view.findViewById(R.id.filter_age_label);
        Button btnApply = view.findViewById(R.id.filter_apply);

        boolean hideOnline = getArguments() != null && getArguments().getBoolean("hideOnlineSection", false);
        // When hidden, the online box is still filled from params and written back, so apply keeps
        // the stored online choice unchanged.
        cbOnline.setVisibility(hideOnline ? View.GONE : View.VISIBLE);

        SearchParams params = UserAuth.get().getSearchParams();
        cbMen.setChecked(params.isSearchingMale());
        cbWomen.setChecked(params.isSearchingFemale());
        cbOnline.setChecked(params.isSearchingOnline());
        ageSlider.setValueFrom(18f);
        ageSlider.setValueTo(99f);
        ageSlider.setStepSize(1f);
        // Stored ages are clamped into the slider's 18 to 99 range before being set, so a stored
        // minimum of 15 shows as 18 and a maximum of 120 as 99.
        ageSlider.setValues(Arrays.asList(
                (float) Math.max(18, Math.min(99, params.getMinAge())),
                (float) Math.max(18, Math.min(99, params.getMaxAge()))));
        updateAgeText();
        // Fires on every thumb move, whether from the user or from code, so the label stays
        // current.
        ageSlider.addOnChangeListener((slider, value, fromUser) -> updateAgeText());

        btnApply.setOnClickListener(v -> apply());
        return view;
    }

    private void updateAgeText() {
        tvAge.setText(getString(R.string.search_filter_age,
                ageSlider.getValues().get(0).intValue(), ageSlider.getValues().get(1).intValue()));
    }

    private void apply() {
        SearchParams params = UserAuth.get().getSearchParams();
        // Women comes before men here, unlike the fill-in order above. Distance has no control in
        // this dialog and is passed back unchanged. With step 1 the slider values are whole
        // numbers, so intValue loses nothing.
        params.setByUserInput(cbWomen.isChecked(), cbMen.isChecked(), cbOnline.isChecked(),
                ageSlider.getValues().get(0).intValue(), ageSlider.getValues().get(1).intValue(),
                params.getDistance());
        params.writeToPrefs();
        // Dismissing before onReset means the screen reloads after the dialog is gone.
        dismiss();
        if (onResultListener != null) {
            onResultListener.onReset();
        }
    }
}
