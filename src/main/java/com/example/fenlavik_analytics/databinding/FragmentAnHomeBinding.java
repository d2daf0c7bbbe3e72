/*
 * Connects the home debug screen's layout to typed view fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each of 24 required children by resource id in a fixed
 * order and passes them, all non-null, to the private constructor. The first id that cannot be
 * found ends the lookups and is reported by name in a NullPointerException, so no partly filled
 * binding is returned. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.example.fenlavik_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.fenlavik_analytics.R;

public final class FragmentAnHomeBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, kept private and exposed only through getRoot; it is the
     * same object bind received.
     */
    private final ConstraintLayout rootView;

    public final Button btLogEvent;

    public final Button btSetProperty;

    public final CheckBox cbAmplitudeInit;

    public final CheckBox cbAmplitudeTest;

    public final CheckBox cbAppsFlyerInit;

    public final CheckBox cbAppsFlyerTest;

    public final CheckBox cbElteNixInit;

    public final CheckBox cbElteNixTest;

    public final CheckBox cbFirebaseInit;

    public final CheckBox cbFirebaseTest;

    public final CheckBox cbTenjinInit;

    public final CheckBox cbTenjinTest;

    public final EditText etParamName;

    public final EditText etParamValue;

    public final EditText etTestEventName;

    public final EditText etTestPropertyName;

    public final EditText etTestPropertyValue;

    /**
     * ConstraintLayout Flow helpers that position the widgets they reference; bind requires both
     * to be present in the layout like any other child.
     */
    public final Flow flow;

    public final Flow flow2;

    public final Guideline guidelineLeft;

    public final Guideline guidelineRight;

    public final Guideline guidelineTop;

    public final TextView tvGeneralInfoTitle;

    public final TextView tvTestEvent;

    /**
     * Private so every instance comes from bind, which has already checked that each argument is
     * non-null; the fields are final and set once.
     */
    private FragmentAnHomeBinding(ConstraintLayout rootView, Button btLogEvent, Button btSetProperty,
            CheckBox cbAmplitudeInit, CheckBox cbAmplitudeTest, CheckBox cbAppsFlyerInit,
            CheckBox cbAppsFlyerTest, CheckBox cbElteNixInit, CheckBox cbElteNixTest,
            CheckBox cbFirebaseInit, CheckBox cbFirebaseTest, CheckBox cbTenjinInit,
            CheckBox cbTenjinTest, EditText etParamName, EditText etParamValue, EditText etTestEventName,
            EditText etTestPropertyName, EditText etTestPropertyValue, Flow flow, Flow flow2,
            Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop,
            TextView tvGeneralInfoTitle, TextView tvTestEvent) {
        this.rootView = rootView;
        this.btLogEvent = btLogEvent;
        this.btSetProperty = btSetProperty;
        this.cbAmplitudeInit = cbAmplitudeInit;
        this.cbAmplitudeTest = cbAmplitudeTest;
        this.cbAppsFlyerInit = cbAppsFlyerInit;
        this.cbAppsFlyerTest = cbAppsFlyerTest;
        this.cbElteNixInit = cbElteNixInit;
        this.cbElteNixTest = cbElteNixTest;
        this.cbFirebaseInit = cbFirebaseInit;
        this.cbFirebaseTest = cbFirebaseTest;
        this.cbTenjinInit = cbTenjinInit;
        this.cbTenjinTest = cbTenjinTest;
        this.etParamName = etParamName;
        this.etParamValue = etParamValue;
        this.etTestEventName = etTestEventName;
        this.etTestPropertyName = etTestPropertyName;
        this.etTestPropertyValue = etTestPropertyValue;
        this.flow = flow;
        this.flow2 = flow2;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.tvGeneralInfoTitle = tvGeneralInfoTitle;
        this.tvTestEvent = tvTestEvent;
    }

    /**
     * Satisfies ViewBinding with a narrower ConstraintLayout return type, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not resolved against any
     * container and the caller must add the returned root to a view hierarchy itself.
     */
    public static FragmentAnHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAnHomeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are built for it; attaching through the
        // inflater would make it return the parent instead of the layout root, so the add is done
        // by hand below.
        View root = inflater.inflate(R.layout.fragment_an_home, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated view tree, failing fast if any required child id
     * is absent.
     */
    public static FragmentAnHomeBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Labeled block: each failed lookup breaks out of it, skipping the return and falling
        // through to the exception below.
        missingId: {
            id = R.id.bt_logEvent;
            // Searches beneath rootView for the id; a null result means the inflated layout has no
            // view with it, for example after the id is renamed in the XML.
            Button btLogEvent = ViewBindings.findChildViewById(rootView, id);
            if (btLogEvent == null) {
                break missingId;
            }

            id = R.id.bt_setProperty;
            Button btSetProperty = ViewBindings.findChildViewById(rootView, id);
            if (btSetProperty == null) {
                break missingId;
            }

            // The ten checkboxes are looked up in the same order as their fields; the order
            // decides only which id is reported when several are missing.
            id = R.id.cb_amplitudeInit;
            CheckBox cbAmplitudeInit = ViewBindings.findChildViewById(rootView, id);
            if (cbAmplitudeInit == null) {
                break missingId;
            }

            id = R.id.cb_amplitudeTest;
            CheckBox cbAmplitudeTest = ViewBindings.findChildViewById(rootView, id);
            if (cbAmplitudeTest == null) {
                break missingId;
            }

            id = R.id.cb_appsFlyerInit;
            CheckBox cbAppsFlyerInit = ViewBindings.findChildViewById(rootView, id);
            if (cbAppsFlyerInit == null) {
                break missingId;
            }

            id = R.id.cb_appsFlyerTest;
            CheckBox cbAppsFlyerTest = ViewBindings.findChildViewById(rootView, id);
            if (cbAppsFlyerTest == null) {
                break missingId;
            }

            id = R.id.cb_elteNixInit;
            CheckBox cbElteNixInit = ViewBindings.findChildViewById(rootView, id);
            if (cbElteNixInit == null) {
                break missingId;
            }

            id = R.id.cb_elteNixTest;
            CheckBox cbElteNixTest = ViewBindings.findChildViewById(rootView, id);
            if (cbElteNixTest == null) {
                break missingId;
            }

            id = R.id.cb_firebaseInit;
            CheckBox cbFirebaseInit = ViewBindings.findChildViewById(rootView, id);
            if (cbFirebaseInit == null) {
                break missingId;
            }

            id = R.id.cb_firebaseTest;
            CheckBox cbFirebaseTest = ViewBindings.findChildViewById(rootView, id);
            if (cbFirebaseTest == null) {
                break missingId;
            }

            id = R.id.cb_tenjinInit;
            CheckBox cbTenjinInit = ViewBindings.findChildViewById(rootView, id);
            if (cbTenjinInit == null) {
                break missingId;
            }

            id = R.id.cb_tenjinTest;
            CheckBox cbTenjinTest = ViewBindings.findChildViewById(rootView, id);
            if (cbTenjinTest == null) {
                break missingId;
            }

            id = R.id.et_paramName;
            EditText etParamName = ViewBindings.findChildViewById(rootView, id);
            if (etParamName == null) {
                break missingId;
            }

            id = R.id.et_paramValue;
            EditText etParamValue = ViewBindings.findChildViewById(rootView, id);
            if (etParamValue == null) {
                break missingId;
            }

            id = R.id.et_testEventName;
            EditText etTestEventName = ViewBindings.findChildViewById(rootView, id);
            if (etTestEventName == null) {
                break missingId;
            }

            id = R.id.et_testPropertyName;
            EditText etTestPropertyName = ViewBindings.findChildViewById(rootView, id);
            if (etTestPropertyName == null) {
                break missingId;
            }

            id = R.id.et_testPropertyValue;
            EditText etTestPropertyValue = ViewBindings.findChildViewById(rootView, id);
            if (etTestPropertyValue == null) {
                break missingId;
            }

            // A Flow or Guideline counts as required just like a visible widget, so deleting one
            // from the layout makes every bind call throw.
            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.flow2;
            Flow flow2 = ViewBindings.findChildViewById(rootView, id);
            if (flow2 == null) {
                break missingId;
            }

            id = R.id.guideline_left;
            Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guideline_right;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.tv_generalInfoTitle;
            TextView tvGeneralInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGeneralInfoTitle == null) {
                break missingId;
            }

            // Last lookup: if only tv_testEvent is missing, the 23 earlier ones succeed, id is
            // left as R.id.tv_testEvent, and the break leads to an exception naming it.
            id = R.id.tv_testEvent;
            TextView tvTestEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvTestEvent == null) {
                break missingId;
            }

            // Reached only when all 24 lookups found a view; the cast throws ClassCastException if
            // the layout's root element is not a ConstraintLayout.
            return new FragmentAnHomeBinding((ConstraintLayout) rootView, btLogEvent, btSetProperty,
                    cbAmplitudeInit, cbAmplitudeTest, cbAppsFlyerInit, cbAppsFlyerTest,
                    cbElteNixInit, cbElteNixTest, cbFirebaseInit, cbFirebaseTest, cbTenjinInit,
                    cbTenjinTest, etParamName, etParamValue, etTestEventName, etTestPropertyName,
                    etTestPropertyValue, flow, flow2, guidelineLeft, guidelineRight, guidelineTop,
                    tvGeneralInfoTitle, tvTestEvent);
        }
        // getResourceName turns the numeric id into the package:type/entry form, such as one
        // ending in id/tv_testEvent, which is readable where the raw integer is not.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers never receive a binding with
        // missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
