/*
 * Binds the four image buttons of the flight_local_layout layout to final fields on a
 * MaterialCardView root. Both inflate overloads end in bind, which looks the buttons up by id in
 * field order and returns the filled binding, or throws naming the first id it could not find.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class FlightLocalLayoutBinding implements ViewBinding {
    /**
     * Typed MaterialCardView because bind casts the incoming root to that type; any other root
     * type fails at that cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * All four buttons are ImageButtons and are set only from lookups that bind has null-checked.
     */
    @NonNull
    public final ImageButton btnMapToggle;

    @NonNull
    public final ImageButton flightlocaDroidlocaPress;

    @NonNull
    public final ImageButton flightlocaEditerPress;

    @NonNull
    public final ImageButton flightlocaMylocaPress;

    private FlightLocalLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnMapToggle,
            @NonNull ImageButton flightlocaDroidlocaPress, @NonNull ImageButton flightlocaEditerPress,
            @NonNull ImageButton flightlocaMylocaPress) {
        this.rootView = rootView;
        this.btnMapToggle = btnMapToggle;
        this.flightlocaDroidlocaPress = flightlocaDroidlocaPress;
        this.flightlocaEditerPress = flightlocaEditerPress;
        this.flightlocaMylocaPress = flightlocaMylocaPress;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller places getRoot() itself.
     */
    @NonNull
    public static FlightLocalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlightLocalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the new root, which bind needs;
        // parent, when given, only supplies layout params here, and attachToParent true needs it
        // non-null.
        View root = inflater.inflate(R.layout.flight_local_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlightLocalLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id lives outside this block so a break leaves the failed id in it. With btnMapToggle
        // present and flightloca_droidloca_press absent, the remaining two lookups are skipped and
        // that second id is reported.
        missingId: {
            id = R.id.btnMapToggle;
            ImageButton btnMapToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnMapToggle == null) {
                break missingId;
            }

            id = R.id.flightloca_droidloca_press;
            ImageButton flightlocaDroidlocaPress = ViewBindings.findChildViewById(rootView, id);
            if (flightlocaDroidlocaPress == null) {
                break missingId;
            }

            id = R.id.flightloca_editer_press;
            ImageButton flightlocaEditerPress = ViewBindings.findChildViewById(rootView, id);
            if (flightlocaEditerPress == null) {
                break missingId;
            }

            id = R.id.flightloca_myloca_press;
            ImageButton flightlocaMylocaPress = ViewBindings.findChildViewById(rootView, id);
            if (flightlocaMylocaPress == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new FlightLocalLayoutBinding((MaterialCardView) rootView, btnMapToggle, flightlocaDroidlocaPress,
                    flightlocaEditerPress, flightlocaMylocaPress);
        }
        // Converts the failed numeric id to its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
