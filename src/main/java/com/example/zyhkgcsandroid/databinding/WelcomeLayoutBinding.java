/*
 * Wraps the welcome_layout, a LinearLayout root with one required TextView, textView5. Both
 * inflate paths end in bind, which builds the binding only when textView5 is found and otherwise
 * throws a NullPointerException naming that id.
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

public final class WelcomeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView5;

    /**
     * Private, so bind is the only way to obtain an instance; both references are set once here.
     */
    private WelcomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.textView5 = textView5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot false returns the welcome root itself, and the parent, if given, only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.welcome_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, even though
            // textView5 was found.
            return new WelcomeLayoutBinding((LinearLayout) rootView, textView5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
