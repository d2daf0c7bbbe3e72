/*
 * Binds the properties screen's layout, a ScrollView with one required TextView, through the same
 * inflate, bind and private-constructor path as the home binding; bind returns a binding only when
 * tv_stat is found.
 */
package com.example.fenlavik_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.fenlavik_analytics.R;

public final class FragmentAnPropertiesBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView tvStat;

    private FragmentAnPropertiesBinding(ScrollView rootView, TextView tvStat) {
        this.rootView = rootView;
        this.tvStat = tvStat;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentAnPropertiesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAnPropertiesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the root is added by hand so this method always
        // returns a binding for the layout itself.
        View root = inflater.inflate(R.layout.fragment_an_properties, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAnPropertiesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_stat;
            TextView tvStat = ViewBindings.findChildViewById(rootView, id);
            // A missing tv_stat breaks to the exception below, which reports it by resource name.
            if (tvStat == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ScrollView.
            return new FragmentAnPropertiesBinding((ScrollView) rootView, tvStat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
