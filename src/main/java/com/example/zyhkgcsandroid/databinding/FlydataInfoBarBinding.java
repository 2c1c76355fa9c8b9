/*
 * Exposes each child of the flydata_info_bar layout as a typed final field, so callers reach those
 * children without their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves every required child by ID and hands them all to the private
 * constructor. bind can also be called directly on a tree that was inflated elsewhere. Because
 * bind throws before construction if any child is absent, a returned instance never holds a null
 * field. Its fields are fixed after construction, so one binding always describes one particular
 * view tree.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class FlydataInfoBarBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same object is also exposed publicly as flyDataInfo, because bind
   * takes both from the root view itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView dataDockCard;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout flyDataInfo;

  @NonNull
  public final TextView labelGround;

  @NonNull
  public final TextView labelHome;

  @NonNull
  public final TextView labelSpeed;

  /**
   * The only ProgressBar in this binding; the other fields are TextViews, plain Views, one card
   * and ConstraintLayouts, and each must match its declared type in the layout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar rcOutputValue;

  @NonNull
  public final TextView rcOutputValueText;

  @NonNull
  public final TextView txtPanelDisToGround;

  @NonNull
  public final TextView txtPanelDisToHome;

  @NonNull
  public final TextView txtPanelGroundSpeed;

  @NonNull
  public final TextView unitGround;

  @NonNull
  public final TextView unitHome;

  @NonNull
  public final TextView unitSpeed;

  @NonNull
  public final ConstraintLayout valueLayoutPanel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the arguments are stored exactly as given.
   */
  private FlydataInfoBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView dataDockCard, @NonNull View divider1, @NonNull View divider2,
      @NonNull ConstraintLayout flyDataInfo, @NonNull TextView labelGround,
      @NonNull TextView labelHome, @NonNull TextView labelSpeed, @NonNull ProgressBar rcOutputValue,
      @NonNull TextView rcOutputValueText, @NonNull TextView txtPanelDisToGround,
      @NonNull TextView txtPanelDisToHome, @NonNull TextView txtPanelGroundSpeed,
      @NonNull TextView unitGround, @NonNull TextView unitHome, @NonNull TextView unitSpeed,
      @NonNull ConstraintLayout valueLayoutPanel) {
    this.rootView = rootView;
    this.dataDockCard = dataDockCard;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.flyDataInfo = flyDataInfo;
    this.labelGround = labelGround;
    this.labelHome = labelHome;
    this.labelSpeed = labelSpeed;
    this.rcOutputValue = rcOutputValue;
    this.rcOutputValueText = rcOutputValueText;
    this.txtPanelDisToGround = txtPanelDisToGround;
    this.txtPanelDisToHome = txtPanelDisToHome;
    this.txtPanelGroundSpeed = txtPanelGroundSpeed;
    this.unitGround = unitGround;
    this.unitHome = unitHome;
    this.unitSpeed = unitSpeed;
    this.valueLayoutPanel = valueLayoutPanel;
  }

  /**
   * Returns the outer ConstraintLayout, the view a host attaches to a container or sets as its
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container-derived layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static FlydataInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlydataInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attachToRoot
    // is always false, so the returned view is the layout root and never the parent; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.flydata_info_bar, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlydataInfoBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.data_dock_card;
      MaterialCardView dataDockCard = ViewBindings.findChildViewById(rootView, id);
      if (dataDockCard == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root itself is the flyDataInfo container; the lookups search beneath the root, so it
      // is cast instead of looked up. A root that is not a ConstraintLayout raises
      // ClassCastException here, after the card and both dividers were already found.
      ConstraintLayout flyDataInfo = (ConstraintLayout) rootView;

      id = R.id.label_ground;
      TextView labelGround = ViewBindings.findChildViewById(rootView, id);
      if (labelGround == null) {
        break missingId;
      }

      id = R.id.label_home;
      TextView labelHome = ViewBindings.findChildViewById(rootView, id);
      if (labelHome == null) {
        break missingId;
      }

      id = R.id.label_speed;
      TextView labelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeed == null) {
        break missingId;
      }

      id = R.id.rcOutputValue;
      ProgressBar rcOutputValue = ViewBindings.findChildViewById(rootView, id);
      if (rcOutputValue == null) {
        break missingId;
      }

      id = R.id.rcOutputValueText;
      TextView rcOutputValueText = ViewBindings.findChildViewById(rootView, id);
      if (rcOutputValueText == null) {
        break missingId;
      }

      id = R.id.txtPanel_disToGround;
      TextView txtPanelDisToGround = ViewBindings.findChildViewById(rootView, id);
      if (txtPanelDisToGround == null) {
        break missingId;
      }

      id = R.id.txtPanel_disToHome;
      TextView txtPanelDisToHome = ViewBindings.findChildViewById(rootView, id);
      if (txtPanelDisToHome == null) {
        break missingId;
      }

      id = R.id.txtPanel_groundSpeed;
      TextView txtPanelGroundSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtPanelGroundSpeed == null) {
        break missingId;
      }

      id = R.id.unit_ground;
      TextView unitGround = ViewBindings.findChildViewById(rootView, id);
      if (unitGround == null) {
        break missingId;
      }

      id = R.id.unit_home;
      TextView unitHome = ViewBindings.findChildViewById(rootView, id);
      if (unitHome == null) {
        break missingId;
      }

      id = R.id.unit_speed;
      TextView unitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (unitSpeed == null) {
        break missingId;
      }

      id = R.id.valueLayoutPanel;
      ConstraintLayout valueLayoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (valueLayoutPanel == null) {
        break missingId;
      }

      // The first and fifth arguments are the same root object, cast once more for the private
      // rootView field.
      return new FlydataInfoBarBinding((ConstraintLayout) rootView, dataDockCard, divider1,
          divider2, flyDataInfo, labelGround, labelHome, labelSpeed, rcOutputValue,
          rcOutputValueText, txtPanelDisToGround, txtPanelDisToHome, txtPanelGroundSpeed,
          unitGround, unitHome, unitSpeed, valueLayoutPanel);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null. Example:
    // if data_dock_card and both dividers resolve but label_ground is absent, id is
    // R.id.label_ground and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Any single missing view fails the whole bind; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
