/*
 * Exposes the gimbal_control_panel layout as typed final fields. There are four aim-offset
 * ImageButtons, seven gimbal ImageButtons each with a MaterialCardView field of matching name,
 * five Guidelines and one Proximity view, 24 children in all. Either inflate overload builds the
 * tree and hands its root to bind. bind looks up all 24 in a fixed order and passes them to the
 * private constructor. The first missing child aborts binding with an exception naming its ID, so
 * a returned instance always has every field set.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.droneViews.Proximity;
import com.google.android.material.card.MaterialCardView;

public final class GimbalControlPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four aimOffset buttons have no card fields, unlike the gimbal buttons below.
   */
  @NonNull
  public final ImageButton aimOffsetXPlus;

  @NonNull
  public final ImageButton aimOffsetXSub;

  @NonNull
  public final ImageButton aimOffsetYPlus;

  @NonNull
  public final ImageButton aimOffsetYSub;

  @NonNull
  public final ImageButton gimbalCenter;

  /**
   * Each gimbal button has a card field named after it with Card appended. Both are required, so
   * removing a card from the layout breaks bind even if its button remains.
   */
  @NonNull
  public final MaterialCardView gimbalCenterCard;

  @NonNull
  public final ImageButton gimbalDown;

  @NonNull
  public final MaterialCardView gimbalDownCard;

  @NonNull
  public final ImageButton gimbalLeft;

  @NonNull
  public final MaterialCardView gimbalLeftCard;

  @NonNull
  public final ImageButton gimbalRec;

  @NonNull
  public final MaterialCardView gimbalRecCard;

  @NonNull
  public final ImageButton gimbalRight;

  @NonNull
  public final MaterialCardView gimbalRightCard;

  @NonNull
  public final ImageButton gimbalSwitchIR;

  @NonNull
  public final MaterialCardView gimbalSwitchIRCard;

  @NonNull
  public final ImageButton gimbalSwitchViewMode;

  @NonNull
  public final MaterialCardView gimbalSwitchViewModeCard;

  /**
   * The guidelines are bound like any other child; they must exist under these IDs or bind fails,
   * even if no caller ever reads these fields.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  /**
   * Typed as the app's Proximity view, so the layout must declare that class under the proximity
   * ID, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Proximity proximity;

  /**
   * Private and reached only from bind; it takes the root and then the 24 children in the same
   * order as the field declarations.
   */
  private GimbalControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton aimOffsetXPlus, @NonNull ImageButton aimOffsetXSub,
      @NonNull ImageButton aimOffsetYPlus, @NonNull ImageButton aimOffsetYSub,
      @NonNull ImageButton gimbalCenter, @NonNull MaterialCardView gimbalCenterCard,
      @NonNull ImageButton gimbalDown, @NonNull MaterialCardView gimbalDownCard,
      @NonNull ImageButton gimbalLeft, @NonNull MaterialCardView gimbalLeftCard,
      @NonNull ImageButton gimbalRec, @NonNull MaterialCardView gimbalRecCard,
      @NonNull ImageButton gimbalRight, @NonNull MaterialCardView gimbalRightCard,
      @NonNull ImageButton gimbalSwitchIR, @NonNull MaterialCardView gimbalSwitchIRCard,
      @NonNull ImageButton gimbalSwitchViewMode,
      @NonNull MaterialCardView gimbalSwitchViewModeCard, @NonNull Guideline guideline10,
      @NonNull Guideline guideline18, @NonNull Guideline guideline21, @NonNull Guideline guideline8,
      @NonNull Guideline guideline9, @NonNull Proximity proximity) {
    this.rootView = rootView;
    this.aimOffsetXPlus = aimOffsetXPlus;
    this.aimOffsetXSub = aimOffsetXSub;
    this.aimOffsetYPlus = aimOffsetYPlus;
    this.aimOffsetYSub = aimOffsetYSub;
    this.gimbalCenter = gimbalCenter;
    this.gimbalCenterCard = gimbalCenterCard;
    this.gimbalDown = gimbalDown;
    this.gimbalDownCard = gimbalDownCard;
    this.gimbalLeft = gimbalLeft;
    this.gimbalLeftCard = gimbalLeftCard;
    this.gimbalRec = gimbalRec;
    this.gimbalRecCard = gimbalRecCard;
    this.gimbalRight = gimbalRight;
    this.gimbalRightCard = gimbalRightCard;
    this.gimbalSwitchIR = gimbalSwitchIR;
    this.gimbalSwitchIRCard = gimbalSwitchIRCard;
    this.gimbalSwitchViewMode = gimbalSwitchViewMode;
    this.gimbalSwitchViewModeCard = gimbalSwitchViewModeCard;
    this.guideline10 = guideline10;
    this.guideline18 = guideline18;
    this.guideline21 = guideline21;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.proximity = proximity;
  }

  /**
   * Returns the outer ConstraintLayout, which the host adds to its hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GimbalControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GimbalControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attachToRoot is always
    // false, so the result is the panel root, and attaching is done below.
    View root = inflater.inflate(R.layout.gimbal_control_panel, parent, false);
    // A caller passing true must pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GimbalControlPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in constructor-argument order, and the first null ends the labelled block
    // and jumps to the throw below.
    missingId: {
      id = R.id.aimOffsetXPlus;
      ImageButton aimOffsetXPlus = ViewBindings.findChildViewById(rootView, id);
      if (aimOffsetXPlus == null) {
        break missingId;
      }

      id = R.id.aimOffsetXSub;
      ImageButton aimOffsetXSub = ViewBindings.findChildViewById(rootView, id);
      if (aimOffsetXSub == null) {
        break missingId;
      }

      id = R.id.aimOffsetYPlus;
      ImageButton aimOffsetYPlus = ViewBindings.findChildViewById(rootView, id);
      if (aimOffsetYPlus == null) {
        break missingId;
      }

      id = R.id.aimOffsetYSub;
      ImageButton aimOffsetYSub = ViewBindings.findChildViewById(rootView, id);
      if (aimOffsetYSub == null) {
        break missingId;
      }

      id = R.id.gimbalCenter;
      ImageButton gimbalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gimbalCenter == null) {
        break missingId;
      }

      id = R.id.gimbalCenterCard;
      MaterialCardView gimbalCenterCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalCenterCard == null) {
        break missingId;
      }

      id = R.id.gimbalDown;
      ImageButton gimbalDown = ViewBindings.findChildViewById(rootView, id);
      if (gimbalDown == null) {
        break missingId;
      }

      id = R.id.gimbalDownCard;
      MaterialCardView gimbalDownCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalDownCard == null) {
        break missingId;
      }

      id = R.id.gimbalLeft;
      ImageButton gimbalLeft = ViewBindings.findChildViewById(rootView, id);
      if (gimbalLeft == null) {
        break missingId;
      }

      id = R.id.gimbalLeftCard;
      MaterialCardView gimbalLeftCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalLeftCard == null) {
        break missingId;
      }

      id = R.id.gimbalRec;
      ImageButton gimbalRec = ViewBindings.findChildViewById(rootView, id);
      if (gimbalRec == null) {
        break missingId;
      }

      id = R.id.gimbalRecCard;
      MaterialCardView gimbalRecCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalRecCard == null) {
        break missingId;
      }

      id = R.id.gimbalRight;
      ImageButton gimbalRight = ViewBindings.findChildViewById(rootView, id);
      if (gimbalRight == null) {
        break missingId;
      }

      id = R.id.gimbalRightCard;
      MaterialCardView gimbalRightCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalRightCard == null) {
        break missingId;
      }

      id = R.id.gimbalSwitchIR;
      ImageButton gimbalSwitchIR = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSwitchIR == null) {
        break missingId;
      }

      id = R.id.gimbalSwitchIRCard;
      MaterialCardView gimbalSwitchIRCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSwitchIRCard == null) {
        break missingId;
      }

      id = R.id.gimbalSwitchViewMode;
      ImageButton gimbalSwitchViewMode = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSwitchViewMode == null) {
        break missingId;
      }

      id = R.id.gimbalSwitchViewModeCard;
      MaterialCardView gimbalSwitchViewModeCard = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSwitchViewModeCard == null) {
        break missingId;
      }

      // Guidelines are checked only after all 18 button and card lookups have succeeded, so a
      // missing guideline is reported only when no button or card is missing.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      // proximity is checked last, so its absence is reported only if all 23 earlier lookups
      // succeeded.
      id = R.id.proximity;
      Proximity proximity = ViewBindings.findChildViewById(rootView, id);
      if (proximity == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a wrong root type surfaces as
      // ClassCastException after every child was found.
      return new GimbalControlPanelBinding((ConstraintLayout) rootView, aimOffsetXPlus,
          aimOffsetXSub, aimOffsetYPlus, aimOffsetYSub, gimbalCenter, gimbalCenterCard, gimbalDown,
          gimbalDownCard, gimbalLeft, gimbalLeftCard, gimbalRec, gimbalRecCard, gimbalRight,
          gimbalRightCard, gimbalSwitchIR, gimbalSwitchIRCard, gimbalSwitchViewMode,
          gimbalSwitchViewModeCard, guideline10, guideline18, guideline21, guideline8, guideline9,
          proximity);
    }
    // id is the ID whose lookup broke out. Example: if every button and card up to gimbalRec
    // resolves but gimbalRecCard is absent, id is R.id.gimbalRecCard and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent child only; later children are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
