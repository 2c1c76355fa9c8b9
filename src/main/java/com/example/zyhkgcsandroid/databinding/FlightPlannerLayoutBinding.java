/*
 * Binds sixteen child views of the flight_planner_layout layout to final fields on a LinearLayout
 * root: six FP-prefixed TextViews, six SeekBars, two Spinners and two more TextViews. The inflate
 * overloads build the tree and call bind, and bind can also wrap a tree inflated elsewhere. bind
 * checks each id in field order and stops at the first absent view. It then either builds the
 * binding or throws a NullPointerException carrying that view's resource name; the binding only
 * holds references and reads no values from the seek bars or spinners.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class FlightPlannerLayoutBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a layout whose top-level view has another type fails
     * with ClassCastException, but only after every child was found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names keep the ids' spelling, capital FP prefix included, because each is filled from
     * the id of the same name.
     */
    @NonNull
    public final TextView FPTextViewAngle;

    @NonNull
    public final TextView FPTextViewFlightHeight;

    @NonNull
    public final TextView FPTextViewOverShoot;

    @NonNull
    public final TextView FPTextViewOverlap;

    @NonNull
    public final TextView FPTextViewSidelap;

    @NonNull
    public final TextView FPTextViewSpeed;

    /**
     * This class sets no range, progress or listener on the SeekBars.
     */
    @NonNull
    public final SeekBar seekBarAngle;

    @NonNull
    public final SeekBar seekBarHeight;

    @NonNull
    public final SeekBar seekBarOverLap;

    @NonNull
    public final SeekBar seekBarOverShoot;

    @NonNull
    public final SeekBar seekBarSideLap;

    @NonNull
    public final SeekBar seekBarSpeed;

    /**
     * This class attaches no adapter or listener to either spinner.
     */
    @NonNull
    public final Spinner spinnerCameras;

    @NonNull
    public final Spinner spinnerStartPos;

    @NonNull
    public final TextView textViewCamera;

    @NonNull
    public final TextView textViewStartPos;

    /**
     * Private, so the only path to an instance is bind after all sixteen lookups succeed.
     */
    private FlightPlannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView FPTextViewAngle,
            @NonNull TextView FPTextViewFlightHeight, @NonNull TextView FPTextViewOverShoot,
            @NonNull TextView FPTextViewOverlap, @NonNull TextView FPTextViewSidelap, @NonNull TextView FPTextViewSpeed,
            @NonNull SeekBar seekBarAngle, @NonNull SeekBar seekBarHeight, @NonNull SeekBar seekBarOverLap,
            @NonNull SeekBar seekBarOverShoot, @NonNull SeekBar seekBarSideLap, @NonNull SeekBar seekBarSpeed,
            @NonNull Spinner spinnerCameras, @NonNull Spinner spinnerStartPos, @NonNull TextView textViewCamera,
            @NonNull TextView textViewStartPos) {
        this.rootView = rootView;
        this.FPTextViewAngle = FPTextViewAngle;
        this.FPTextViewFlightHeight = FPTextViewFlightHeight;
        this.FPTextViewOverShoot = FPTextViewOverShoot;
        this.FPTextViewOverlap = FPTextViewOverlap;
        this.FPTextViewSidelap = FPTextViewSidelap;
        this.FPTextViewSpeed = FPTextViewSpeed;
        this.seekBarAngle = seekBarAngle;
        this.seekBarHeight = seekBarHeight;
        this.seekBarOverLap = seekBarOverLap;
        this.seekBarOverShoot = seekBarOverShoot;
        this.seekBarSideLap = seekBarSideLap;
        this.seekBarSpeed = seekBarSpeed;
        this.spinnerCameras = spinnerCameras;
        this.spinnerStartPos = spinnerStartPos;
        this.textViewCamera = textViewCamera;
        this.textViewStartPos = textViewStartPos;
    }

    /**
     * Returns the cast root held since construction; it must be added to a container when the
     * binding was inflated without attaching.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without parent-derived layout params and is
     * not attached.
     */
    @NonNull
    public static FlightPlannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; the add
     * happens before bind, so a missing id still leaves the root attached.
     */
    @NonNull
    public static FlightPlannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the new root rather than parent,
        // which is the view bind must receive.
        View root = inflater.inflate(R.layout.flight_planner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlightPlannerLayoutBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so its last assignment survives the break and
        // identifies the failed lookup.
        int id;
        // Each step updates id and then breaks on null, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.FPTextViewAngle;
            TextView FPTextViewAngle = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewAngle == null) {
                break missingId;
            }

            id = R.id.FPTextViewFlightHeight;
            TextView FPTextViewFlightHeight = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewFlightHeight == null) {
                break missingId;
            }

            id = R.id.FPTextViewOverShoot;
            TextView FPTextViewOverShoot = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewOverShoot == null) {
                break missingId;
            }

            id = R.id.FPTextViewOverlap;
            TextView FPTextViewOverlap = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewOverlap == null) {
                break missingId;
            }

            id = R.id.FPTextViewSidelap;
            TextView FPTextViewSidelap = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewSidelap == null) {
                break missingId;
            }

            id = R.id.FPTextViewSpeed;
            TextView FPTextViewSpeed = ViewBindings.findChildViewById(rootView, id);
            if (FPTextViewSpeed == null) {
                break missingId;
            }

            // If seekBarAngle were absent, the six text-view lookups before it would have
            // succeeded, the nine after it would never run, and id would be left at
            // R.id.seekBarAngle.
            id = R.id.seekBarAngle;
            SeekBar seekBarAngle = ViewBindings.findChildViewById(rootView, id);
            if (seekBarAngle == null) {
                break missingId;
            }

            id = R.id.seekBarHeight;
            SeekBar seekBarHeight = ViewBindings.findChildViewById(rootView, id);
            if (seekBarHeight == null) {
                break missingId;
            }

            id = R.id.seekBarOverLap;
            SeekBar seekBarOverLap = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOverLap == null) {
                break missingId;
            }

            id = R.id.seekBarOverShoot;
            SeekBar seekBarOverShoot = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOverShoot == null) {
                break missingId;
            }

            id = R.id.seekBarSideLap;
            SeekBar seekBarSideLap = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSideLap == null) {
                break missingId;
            }

            id = R.id.seekBarSpeed;
            SeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSpeed == null) {
                break missingId;
            }

            // findChildViewById is generic, so a view found under this id that is not a Spinner
            // passes the null check and fails with ClassCastException at the assignment.
            id = R.id.spinnerCameras;
            Spinner spinnerCameras = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCameras == null) {
                break missingId;
            }

            id = R.id.spinnerStartPos;
            Spinner spinnerStartPos = ViewBindings.findChildViewById(rootView, id);
            if (spinnerStartPos == null) {
                break missingId;
            }

            id = R.id.textViewCamera;
            TextView textViewCamera = ViewBindings.findChildViewById(rootView, id);
            if (textViewCamera == null) {
                break missingId;
            }

            id = R.id.textViewStartPos;
            TextView textViewStartPos = ViewBindings.findChildViewById(rootView, id);
            if (textViewStartPos == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches field order;
            // swapping two of the same type, such as two SeekBars, would still compile.
            return new FlightPlannerLayoutBinding((LinearLayout) rootView, FPTextViewAngle, FPTextViewFlightHeight,
                    FPTextViewOverShoot, FPTextViewOverlap, FPTextViewSidelap, FPTextViewSpeed, seekBarAngle,
                    seekBarHeight, seekBarOverLap, seekBarOverShoot, seekBarSideLap, seekBarSpeed, spinnerCameras,
                    spinnerStartPos, textViewCamera, textViewStartPos);
        }
        // getResourceName yields a package:type/entry string such as
        // <package>:id/textViewStartPos, which the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers must catch that type rather
        // than a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
