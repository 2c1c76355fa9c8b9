/*
 * Binds a panel layout with a LinearLayout root and two tips TextViews. The inflate overloads hand
 * the inflated root to bind, which looks up textViewBreakBoomInfoTips and then
 * textViewRescueBoomInfoTips and returns a binding only if both exist, so callers may use either
 * field without null checks.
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

public final class PayloadPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewBreakBoomInfoTips;

  @NonNull
  public final TextView textViewRescueBoomInfoTips;

  private PayloadPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewBreakBoomInfoTips, @NonNull TextView textViewRescueBoomInfoTips) {
    this.rootView = rootView;
    this.textViewBreakBoomInfoTips = textViewBreakBoomInfoTips;
    this.textViewRescueBoomInfoTips = textViewRescueBoomInfoTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayloadPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayloadPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView below performs the attachment, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.payload_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayloadPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textViewBreakBoomInfoTips;
      TextView textViewBreakBoomInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (textViewBreakBoomInfoTips == null) {
        break missingId;
      }

      // If the first lookup already broke out, this assignment never runs, so the error names the
      // first tips view rather than this one.
      id = R.id.textViewRescueBoomInfoTips;
      TextView textViewRescueBoomInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (textViewRescueBoomInfoTips == null) {
        break missingId;
      }

      return new PayloadPanelBinding((LinearLayout) rootView, textViewBreakBoomInfoTips,
          textViewRescueBoomInfoTips);
    }
    // Turns the recorded int id into its full resource name so the message is readable;
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
