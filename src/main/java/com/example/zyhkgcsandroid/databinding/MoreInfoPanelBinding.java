/*
 * Binds a card layout holding one required TextView, either by inflating the layout or by wrapping
 * an existing root view. Both inflate overloads end in bind, which finds the child by id and
 * throws with its resource name if it is absent, so a returned binding always holds a non-null
 * popWindowPanel.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class MoreInfoPanelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView popWindowPanel;

  private MoreInfoPanelBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView popWindowPanel) {
    this.rootView = rootView;
    this.popWindowPanel = popWindowPanel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the root detached, so attaching happens
    // only through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.more_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreInfoPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.popWindowPanel;
      TextView popWindowPanel = ViewBindings.findChildViewById(rootView, id);
      if (popWindowPanel == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a MaterialCardView throws ClassCastException
      // instead of the missing-view error.
      return new MoreInfoPanelBinding((MaterialCardView) rootView, popWindowPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
