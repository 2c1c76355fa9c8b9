/*
 * Binds the command panel layout, placing six image buttons, three cards, eight guidelines and the
 * root ConstraintLayout in final public fields. ActivityMainBinding.bind calls bind on the
 * included panel view, and inflate can also create the panel standalone. Lookups run in a fixed
 * order, and the first absent id ends the block and becomes a NullPointerException naming it, so a
 * binding is either complete or not created.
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
import com.google.android.material.card.MaterialCardView;

public final class CommandPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ModePause, SysOptions and modeRTL each have a separate card field looked up by its own id, so
   * the layout must define both the button and the card.
   */
  @NonNull
  public final ImageButton ModePause;

  @NonNull
  public final MaterialCardView ModePauseCard;

  @NonNull
  public final ImageButton SysOptions;

  @NonNull
  public final MaterialCardView SysOptionsCard;

  /**
   * clearPath, modeAuto and modeLand have no card field in this binding.
   */
  @NonNull
  public final ImageButton clearPath;

  /**
   * Same object as rootView; bind sets it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * All eight guidelines are also required; removing any of them from the XML makes bind throw.
   */
  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageButton modeAuto;

  @NonNull
  public final ImageButton modeLand;

  @NonNull
  public final ImageButton modeRTL;

  @NonNull
  public final MaterialCardView modeRTLCard;

  /**
   * The constructor is private; only bind creates instances, after every lookup has returned a
   * view.
   */
  private CommandPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ModePause,
      @NonNull MaterialCardView ModePauseCard, @NonNull ImageButton SysOptions,
      @NonNull MaterialCardView SysOptionsCard, @NonNull ImageButton clearPath,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline19, @NonNull Guideline guideline6, @NonNull Guideline guideline8,
      @NonNull ImageButton modeAuto, @NonNull ImageButton modeLand, @NonNull ImageButton modeRTL,
      @NonNull MaterialCardView modeRTLCard) {
    this.rootView = rootView;
    this.ModePause = ModePause;
    this.ModePauseCard = ModePauseCard;
    this.SysOptions = SysOptions;
    this.SysOptionsCard = SysOptionsCard;
    this.clearPath = clearPath;
    this.constraintLayout = constraintLayout;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline19 = guideline19;
    this.guideline6 = guideline6;
    this.guideline8 = guideline8;
    this.modeAuto = modeAuto;
    this.modeLand = modeLand;
    this.modeRTL = modeRTL;
    this.modeRTLCard = modeRTLCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommandPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the panel's own top view; inflate with
    // attach true would return the parent instead.
    View root = inflater.inflate(R.layout.command_panel, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommandPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // In this labeled block, any break skips the return and falls through to the error path, with
    // id naming the view that failed.
    missingId: {
      id = R.id.ModePause;
      // Lookups search rootView's children and their descendants. The first null ends the block,
      // so later ids are not checked.
      ImageButton ModePause = ViewBindings.findChildViewById(rootView, id);
      if (ModePause == null) {
        break missingId;
      }

      id = R.id.ModePauseCard;
      MaterialCardView ModePauseCard = ViewBindings.findChildViewById(rootView, id);
      if (ModePauseCard == null) {
        break missingId;
      }

      id = R.id.SysOptions;
      ImageButton SysOptions = ViewBindings.findChildViewById(rootView, id);
      if (SysOptions == null) {
        break missingId;
      }

      id = R.id.SysOptionsCard;
      MaterialCardView SysOptionsCard = ViewBindings.findChildViewById(rootView, id);
      if (SysOptionsCard == null) {
        break missingId;
      }

      id = R.id.clearPath;
      ImageButton clearPath = ViewBindings.findChildViewById(rootView, id);
      if (clearPath == null) {
        break missingId;
      }

      // There is no lookup and so no break here; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Guideline ids are checked in this order, 14 to 19 and then 6 and 8. This order decides
      // which id is reported when several are missing.
      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.modeAuto;
      ImageButton modeAuto = ViewBindings.findChildViewById(rootView, id);
      if (modeAuto == null) {
        break missingId;
      }

      id = R.id.modeLand;
      ImageButton modeLand = ViewBindings.findChildViewById(rootView, id);
      if (modeLand == null) {
        break missingId;
      }

      id = R.id.modeRTL;
      ImageButton modeRTL = ViewBindings.findChildViewById(rootView, id);
      if (modeRTL == null) {
        break missingId;
      }

      id = R.id.modeRTLCard;
      MaterialCardView modeRTLCard = ViewBindings.findChildViewById(rootView, id);
      if (modeRTLCard == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. rootView is cast once more for the private
      // root field, the same object as constraintLayout.
      return new CommandPanelBinding((ConstraintLayout) rootView, ModePause, ModePauseCard,
          SysOptions, SysOptionsCard, clearPath, constraintLayout, guideline14, guideline15,
          guideline16, guideline17, guideline18, guideline19, guideline6, guideline8, modeAuto,
          modeLand, modeRTL, modeRTLCard);
    }
    // getResourceName gives the readable package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a partial binding, so each public field of a
    // returned object is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
