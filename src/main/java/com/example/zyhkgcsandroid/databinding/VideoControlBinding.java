/*
 * Wraps the video_control layout, a RelativeLayout holding a TemperatureOverlayView, an
 * EmptyControlVideo and three ImageViews whose names start with aimTo. inflate builds the tree and
 * passes it to bind, which resolves each child by id in order and builds the binding only when all
 * five are found. The first missing id ends binding with a NullPointerException carrying its
 * resource name, so no field of a returned binding is null.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.Utilities.EmptyControlVideo;
import com.example.zyhkgcsandroid.droneViews.TemperatureOverlayView;

public final class VideoControlBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TemperatureOverlayView TemperatureView;

    @NonNull
    public final ImageView aimTo;

    @NonNull
    public final ImageView aimToBreak1;

    @NonNull
    public final ImageView aimToBreak2;

    @NonNull
    public final EmptyControlVideo video;

    /**
     * The three ImageView parameters share a type, so their order must follow the fields; a swap
     * in bind would compile and attach the wrong image to aimTo, aimToBreak1 or aimToBreak2.
     */
    private VideoControlBinding(@NonNull RelativeLayout rootView,
                                @NonNull TemperatureOverlayView TemperatureView, @NonNull ImageView aimTo,
                                @NonNull ImageView aimToBreak1, @NonNull ImageView aimToBreak2,
                                @NonNull EmptyControlVideo video) {
        this.rootView = rootView;
        this.TemperatureView = TemperatureView;
        this.aimTo = aimTo;
        this.aimToBreak1 = aimToBreak1;
        this.aimToBreak2 = aimToBreak2;
        this.video = video;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoControlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no parent to build layout parameters from
        // until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent only supplies layout parameters here. attachToRoot stays false so the
        // returned view is the video_control root that bind expects.
        View root = inflater.inflate(R.layout.video_control, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoControlBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.TemperatureView;
            // findChildViewById returns its type parameter, so if the view under this id is not a
            // TemperatureOverlayView, the assignment throws ClassCastException rather than
            // reaching the missing-view error.
            TemperatureOverlayView TemperatureView = ViewBindings.findChildViewById(rootView, id);
            if (TemperatureView == null) {
                break missingId;
            }

            id = R.id.aimTo;
            ImageView aimTo = ViewBindings.findChildViewById(rootView, id);
            if (aimTo == null) {
                break missingId;
            }

            id = R.id.aimToBreak1;
            ImageView aimToBreak1 = ViewBindings.findChildViewById(rootView, id);
            if (aimToBreak1 == null) {
                break missingId;
            }

            id = R.id.aimToBreak2;
            ImageView aimToBreak2 = ViewBindings.findChildViewById(rootView, id);
            if (aimToBreak2 == null) {
                break missingId;
            }

            id = R.id.video;
            // The same check applies to the app's EmptyControlVideo type: the id must exist and
            // must also name a view of that class.
            EmptyControlVideo video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            return new VideoControlBinding((RelativeLayout) rootView, TemperatureView, aimTo, aimToBreak1, aimToBreak2,
                    video);
        }
        // id still holds the lookup that failed; for a missing aimToBreak1, for example, the
        // message ends with its package:id/aimToBreak1 resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
