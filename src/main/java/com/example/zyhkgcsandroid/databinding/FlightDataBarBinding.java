/*
 * Binds the child views of one inflated layout to typed, final fields so callers reach them
 * without doing their own lookups. Both inflate overloads build the view tree from the
 * flight_data_bar layout and pass its root to bind. bind can also be called directly on a tree
 * inflated elsewhere. It looks up each of the 23 child views by id in a fixed order and stops at
 * the first one that is absent. It then either returns a binding holding all of them plus the
 * root, or throws naming the missing id; nothing is looked up again after construction, so the
 * fields keep pointing at the views found at bind time.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.Utilities.BlinkingView;
import com.example.zyhkgcsandroid.droneViews.FlightStatusBar;
import com.google.android.material.card.MaterialCardView;

public final class FlightDataBarBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot; its type is fixed by the cast in bind, so a
     * root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BlinkingView blinkingView;

    @NonNull
    public final ConstraintLayout flightDataBackground;

    @NonNull
    public final MaterialCardView flightDataCard;

    @NonNull
    public final FlightStatusBar flightStatusBar;

    /**
     * The click fields are typed as plain View, so only View-level members such as click listeners
     * are reachable on them without a cast; their matching icons are ImageViews.
     */
    @NonNull
    public final View fxsjAltClick;

    @NonNull
    public final ImageView fxsjAltIcon;

    @NonNull
    public final View fxsjArmedClick;

    @NonNull
    public final ImageView fxsjArmedIcon;

    @NonNull
    public final View fxsjBattClick;

    @NonNull
    public final ImageView fxsjBattIcon;

    /**
     * fxsjConnIcon has no click-view partner in this class, unlike the alt, armed, batt, gps and
     * temp icons.
     */
    @NonNull
    public final ImageView fxsjConnIcon;

    @NonNull
    public final View fxsjGpsClick;

    @NonNull
    public final ImageView fxsjGpsIcon;

    /**
     * fxsjLinkClick likewise has no ImageView partner here; linkText is the other field named for
     * the link.
     */
    @NonNull
    public final View fxsjLinkClick;

    @NonNull
    public final View fxsjTempClick;

    @NonNull
    public final ImageView fxsjTempIcon;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final TextView tvFxsjDl;

    @NonNull
    public final TextView tvFxsjEkf;

    @NonNull
    public final TextView tvFxsjGd;

    @NonNull
    public final TextView tvFxsjHome;

    @NonNull
    public final TextView tvFxsjTemp;

    @NonNull
    public final TextView tvFxsjXs;

    /**
     * Private so instances come only from bind, which guarantees every argument was found; the
     * references are stored without being checked again.
     */
    private FlightDataBarBinding(@NonNull ConstraintLayout rootView, @NonNull BlinkingView blinkingView,
            @NonNull ConstraintLayout flightDataBackground, @NonNull MaterialCardView flightDataCard,
            @NonNull FlightStatusBar flightStatusBar, @NonNull View fxsjAltClick, @NonNull ImageView fxsjAltIcon,
            @NonNull View fxsjArmedClick, @NonNull ImageView fxsjArmedIcon, @NonNull View fxsjBattClick,
            @NonNull ImageView fxsjBattIcon, @NonNull ImageView fxsjConnIcon, @NonNull View fxsjGpsClick,
            @NonNull ImageView fxsjGpsIcon, @NonNull View fxsjLinkClick, @NonNull View fxsjTempClick,
            @NonNull ImageView fxsjTempIcon, @NonNull TextView linkText, @NonNull TextView tvFxsjDl,
            @NonNull TextView tvFxsjEkf, @NonNull TextView tvFxsjGd, @NonNull TextView tvFxsjHome,
            @NonNull TextView tvFxsjTemp, @NonNull TextView tvFxsjXs) {
        this.rootView = rootView;
        this.blinkingView = blinkingView;
        this.flightDataBackground = flightDataBackground;
        this.flightDataCard = flightDataCard;
        this.flightStatusBar = flightStatusBar;
        this.fxsjAltClick = fxsjAltClick;
        this.fxsjAltIcon = fxsjAltIcon;
        this.fxsjArmedClick = fxsjArmedClick;
        this.fxsjArmedIcon = fxsjArmedIcon;
        this.fxsjBattClick = fxsjBattClick;
        this.fxsjBattIcon = fxsjBattIcon;
        this.fxsjConnIcon = fxsjConnIcon;
        this.fxsjGpsClick = fxsjGpsClick;
        this.fxsjGpsIcon = fxsjGpsIcon;
        this.fxsjLinkClick = fxsjLinkClick;
        this.fxsjTempClick = fxsjTempClick;
        this.fxsjTempIcon = fxsjTempIcon;
        this.linkText = linkText;
        this.tvFxsjDl = tvFxsjDl;
        this.tvFxsjEkf = tvFxsjEkf;
        this.tvFxsjGd = tvFxsjGd;
        this.tvFxsjHome = tvFxsjHome;
        this.tvFxsjTemp = tvFxsjTemp;
        this.tvFxsjXs = tvFxsjXs;
    }

    /**
     * Returns the same instance bind received, already cast, which the ViewBinding contract treats
     * as the view to place on screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached; the caller must add getRoot() somewhere itself.
     */
    @NonNull
    public static FlightDataBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies layout params for the root even when attachToParent is false;
     * attachToParent true requires a non-null parent because parent.addView is called on it.
     */
    @NonNull
    public static FlightDataBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never requested from the inflater, so inflate returns the new root itself
        // rather than parent, which is the view bind must receive; attaching is done by hand just
        // below.
        View root = inflater.inflate(R.layout.flight_data_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an id is missing the exception is thrown with the root
        // already inside parent.
        return bind(root);
    }

    /**
     * Throws NullPointerException instead of returning null when any required view is absent.
     */
    @NonNull
    public static FlightDataBarBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Each step sets id before its lookup and breaks on null, so only the first missing view
        // in this order is reported. For example, if blinking_view is found but
        // flight_data_background is not, every later lookup is skipped and id stays
        // R.id.flight_data_background.
        missingId: {
            id = R.id.blinking_view;
            // findChildViewById is generic, so a view that has the right id but a different class
            // passes the null check and fails with ClassCastException at this assignment.
            BlinkingView blinkingView = ViewBindings.findChildViewById(rootView, id);
            if (blinkingView == null) {
                break missingId;
            }

            id = R.id.flight_data_background;
            ConstraintLayout flightDataBackground = ViewBindings.findChildViewById(rootView, id);
            if (flightDataBackground == null) {
                break missingId;
            }

            id = R.id.flight_data_card;
            MaterialCardView flightDataCard = ViewBindings.findChildViewById(rootView, id);
            if (flightDataCard == null) {
                break missingId;
            }

            id = R.id.flightStatusBar;
            FlightStatusBar flightStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (flightStatusBar == null) {
                break missingId;
            }

            id = R.id.fxsj_alt_click;
            View fxsjAltClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjAltClick == null) {
                break missingId;
            }

            id = R.id.fxsj_alt_icon;
            ImageView fxsjAltIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjAltIcon == null) {
                break missingId;
            }

            id = R.id.fxsj_armed_click;
            View fxsjArmedClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjArmedClick == null) {
                break missingId;
            }

            id = R.id.fxsj_armed_icon;
            ImageView fxsjArmedIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjArmedIcon == null) {
                break missingId;
            }

            id = R.id.fxsj_batt_click;
            View fxsjBattClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjBattClick == null) {
                break missingId;
            }

            id = R.id.fxsj_batt_icon;
            ImageView fxsjBattIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjBattIcon == null) {
                break missingId;
            }

            id = R.id.fxsj_conn_icon;
            ImageView fxsjConnIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjConnIcon == null) {
                break missingId;
            }

            id = R.id.fxsj_gps_click;
            View fxsjGpsClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjGpsClick == null) {
                break missingId;
            }

            id = R.id.fxsj_gps_icon;
            ImageView fxsjGpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjGpsIcon == null) {
                break missingId;
            }

            id = R.id.fxsj_link_click;
            View fxsjLinkClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjLinkClick == null) {
                break missingId;
            }

            id = R.id.fxsj_temp_click;
            View fxsjTempClick = ViewBindings.findChildViewById(rootView, id);
            if (fxsjTempClick == null) {
                break missingId;
            }

            id = R.id.fxsj_temp_icon;
            ImageView fxsjTempIcon = ViewBindings.findChildViewById(rootView, id);
            if (fxsjTempIcon == null) {
                break missingId;
            }

            id = R.id.linkText;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.tv_fxsj_dl;
            TextView tvFxsjDl = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjDl == null) {
                break missingId;
            }

            id = R.id.tv_fxsj_ekf;
            TextView tvFxsjEkf = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjEkf == null) {
                break missingId;
            }

            id = R.id.tv_fxsj_gd;
            TextView tvFxsjGd = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjGd == null) {
                break missingId;
            }

            id = R.id.tv_fxsj_home;
            TextView tvFxsjHome = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjHome == null) {
                break missingId;
            }

            id = R.id.tv_fxsj_temp;
            TextView tvFxsjTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjTemp == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all 23 views were found.
            id = R.id.tv_fxsj_xs;
            TextView tvFxsjXs = ViewBindings.findChildViewById(rootView, id);
            if (tvFxsjXs == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same type,
            // such as two ImageViews, would still compile.
            return new FlightDataBarBinding((ConstraintLayout) rootView, blinkingView, flightDataBackground,
                    flightDataCard, flightStatusBar, fxsjAltClick, fxsjAltIcon, fxsjArmedClick, fxsjArmedIcon,
                    fxsjBattClick, fxsjBattIcon, fxsjConnIcon, fxsjGpsClick, fxsjGpsIcon, fxsjLinkClick, fxsjTempClick,
                    fxsjTempIcon, linkText, tvFxsjDl, tvFxsjEkf, tvFxsjGd, tvFxsjHome, tvFxsjTemp, tvFxsjXs);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, such as <package>:id/tv_fxsj_xs, so the message names the view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though the cause is a missing view, so
        // code catching by type must catch that.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
