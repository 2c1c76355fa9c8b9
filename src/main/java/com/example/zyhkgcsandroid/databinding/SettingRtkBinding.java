/*
 * Wraps the views of the setting_rtk layout, whose root is a ScrollView, in one object with a
 * typed field for each required child, so callers need no lookups of their own. Both inflate
 * overloads end in bind, and bind is the only place the private constructor is called. bind
 * resolves every child id before building the object, so a returned binding never holds a null
 * field. A layout lacking any of the ids fails with a NullPointerException that names that id. The
 * settingRtk field and getRoot hold the same ScrollView.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

/**
 * The private constructor and final fields mean instances come only from bind, and each reference
 * is set once and never reassigned.
 */
public final class SettingRtkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout GnssTabInfoLinearLayout;

    @NonNull
    public final TextView baseStationDataLabel;

    @NonNull
    public final TextView btConnectStatus;

    @NonNull
    public final TextView btDeviceName;

    @NonNull
    public final Button btnConnectToBT;

    @NonNull
    public final ImageButton btnSwitchOr;

    @NonNull
    public final TextView satelliteDataLabel;

    /**
     * This is not a separate child: bind casts the root into this field, so settingRtk ==
     * getRoot().
     */
    @NonNull
    public final ScrollView settingRtk;

    /**
     * Parameters follow the field order. Several share the type TextView, so swapping two of them
     * in bind would still compile but put the wrong view in a field.
     */
    private SettingRtkBinding(@NonNull ScrollView rootView, @NonNull LinearLayout GnssTabInfoLinearLayout,
                              @NonNull TextView baseStationDataLabel, @NonNull TextView btConnectStatus,
                              @NonNull TextView btDeviceName, @NonNull Button btnConnectToBT,
                              @NonNull ImageButton btnSwitchOr, @NonNull TextView satelliteDataLabel,
                              @NonNull ScrollView settingRtk) {
        this.rootView = rootView;
        this.GnssTabInfoLinearLayout = GnssTabInfoLinearLayout;
        this.baseStationDataLabel = baseStationDataLabel;
        this.btConnectStatus = btConnectStatus;
        this.btDeviceName = btDeviceName;
        this.btnConnectToBT = btnConnectToBT;
        this.btnSwitchOr = btnSwitchOr;
        this.satelliteDataLabel = satelliteDataLabel;
        this.settingRtk = settingRtk;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingRtkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent from which to build layout parameters for
        // the root, so its layout attributes have no parent to apply to until a caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingRtkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the inflated root itself rather
        // than the parent. The parent only supplies layout parameters, and adding is left to the
        // explicit addView below.
        View root = inflater.inflate(R.layout.setting_rtk, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent; with a null parent this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingRtkBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // Lookups run in a fixed order, so when several ids are missing only the first one checked
        // is reported. For example, if both btDeviceName and satelliteDataLabel are absent, the
        // error names btDeviceName.
        missingId: {
            id = R.id.GnssTabInfoLinearLayout;
            LinearLayout GnssTabInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (GnssTabInfoLinearLayout == null) {
                break missingId;
            }

            id = R.id.baseStationDataLabel;
            TextView baseStationDataLabel = ViewBindings.findChildViewById(rootView, id);
            if (baseStationDataLabel == null) {
                break missingId;
            }

            id = R.id.btConnectStatus;
            TextView btConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (btConnectStatus == null) {
                break missingId;
            }

            id = R.id.btDeviceName;
            TextView btDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (btDeviceName == null) {
                break missingId;
            }

            id = R.id.btnConnectToBT;
            Button btnConnectToBT = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectToBT == null) {
                break missingId;
            }

            id = R.id.btnSwitchOr;
            ImageButton btnSwitchOr = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchOr == null) {
                break missingId;
            }

            id = R.id.satelliteDataLabel;
            TextView satelliteDataLabel = ViewBindings.findChildViewById(rootView, id);
            if (satelliteDataLabel == null) {
                break missingId;
            }

            // The root is cast rather than looked up by id; a root that is not a ScrollView throws
            // ClassCastException here instead of the missing-view error.
            ScrollView settingRtk = (ScrollView) rootView;

            return new SettingRtkBinding((ScrollView) rootView, GnssTabInfoLinearLayout, baseStationDataLabel,
                    btConnectStatus, btDeviceName, btnConnectToBT, btnSwitchOr, satelliteDataLabel, settingRtk);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        // getResourceName gives the full name in package:type/entry form, so a missing
        // btConnectStatus is reported with an entry of id/btConnectStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
