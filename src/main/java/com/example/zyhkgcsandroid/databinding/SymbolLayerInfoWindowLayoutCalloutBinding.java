/*
 * Wraps the symbol_layer_info_window_layout_callout layout, a LinearLayout with a title and a
 * description TextView. Callers inflate it or pass an existing root to bind, and bind builds the
 * object only after both text views are found. Otherwise binding stops with a NullPointerException
 * that names the missing id.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class SymbolLayerInfoWindowLayoutCalloutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView infoWindowDescription;

    @NonNull
    public final TextView infoWindowTitle;

    /**
     * The two TextView parameters share a type, so their order here must match the call in bind or
     * title and description would be swapped without a compile error.
     */
    private SymbolLayerInfoWindowLayoutCalloutBinding(@NonNull LinearLayout rootView,
                                                      @NonNull TextView infoWindowDescription,
                                                      @NonNull TextView infoWindowTitle) {
        this.rootView = rootView;
        this.infoWindowDescription = infoWindowDescription;
        this.infoWindowTitle = infoWindowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SymbolLayerInfoWindowLayoutCalloutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SymbolLayerInfoWindowLayoutCalloutBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the callout root itself; attaching happens
        // below, and only when requested.
        View root = inflater.inflate(R.layout.symbol_layer_info_window_layout_callout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SymbolLayerInfoWindowLayoutCalloutBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // The Java field names differ from the layout ids, which use underscores. Renaming an
            // id in the layout means changing the R.id reference here, not the field.
            id = R.id.info_window_description;
            TextView infoWindowDescription = ViewBindings.findChildViewById(rootView, id);
            if (infoWindowDescription == null) {
                break missingId;
            }

            id = R.id.info_window_title;
            TextView infoWindowTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoWindowTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new SymbolLayerInfoWindowLayoutCalloutBinding((LinearLayout) rootView, infoWindowDescription,
                    infoWindowTitle);
        }
        // If both ids are absent, the description is reported because it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
