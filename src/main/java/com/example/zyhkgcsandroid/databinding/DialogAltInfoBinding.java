/*
 * Wraps an inflated alt-info card layout so callers can reach its barrier and text views through
 * typed final fields instead of repeated ID lookups. Both inflate overloads create the view tree
 * from R.layout.dialog_alt_info and then hand it to bind. bind resolves the thirteen child views
 * in a fixed order and passes them to the private constructor. If any lookup fails, no instance is
 * created and a NullPointerException names the missing ID. getRoot returns the card itself, which
 * is what a caller adds to a window or container.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogAltInfoBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, cast to MaterialCardView, so getRoot returns the layout's
   * top-level view and not a parent it was attached to.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The barrier is a View like the text views, so it is required in the same way and bind fails if
   * the layout lacks barrier_labels.
   */
  @NonNull
  public final Barrier barrierLabels;

  @NonNull
  public final TextView tvAltMsl;

  @NonNull
  public final TextView tvAzDrone;

  @NonNull
  public final TextView tvAzHome;

  @NonNull
  public final TextView tvDisHome;

  @NonNull
  public final TextView tvLabelAzDrone;

  @NonNull
  public final TextView tvLabelAzHome;

  @NonNull
  public final TextView tvLabelDisHome;

  @NonNull
  public final TextView tvLabelMsl;

  @NonNull
  public final TextView tvLabelRangefinder;

  @NonNull
  public final TextView tvLabelSpeed;

  @NonNull
  public final TextView tvRangefinder;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all
   * thirteen non-null lookups.
   */
  private DialogAltInfoBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrierLabels,
      @NonNull TextView tvAltMsl, @NonNull TextView tvAzDrone, @NonNull TextView tvAzHome,
      @NonNull TextView tvDisHome, @NonNull TextView tvLabelAzDrone, @NonNull TextView tvLabelAzHome,
      @NonNull TextView tvLabelDisHome, @NonNull TextView tvLabelMsl,
      @NonNull TextView tvLabelRangefinder, @NonNull TextView tvLabelSpeed,
      @NonNull TextView tvRangefinder, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.barrierLabels = barrierLabels;
    this.tvAltMsl = tvAltMsl;
    this.tvAzDrone = tvAzDrone;
    this.tvAzHome = tvAzHome;
    this.tvDisHome = tvDisHome;
    this.tvLabelAzDrone = tvLabelAzDrone;
    this.tvLabelAzHome = tvLabelAzHome;
    this.tvLabelDisHome = tvLabelDisHome;
    this.tvLabelMsl = tvLabelMsl;
    this.tvLabelRangefinder = tvLabelRangefinder;
    this.tvLabelSpeed = tvLabelSpeed;
    this.tvRangefinder = tvRangefinder;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container against which to resolve the root's layout_
   * attributes, and the result is not attached anywhere.
   */
  @NonNull
  public static DialogAltInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAltInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater returns the layout's own root; with true it would
    // return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_alt_info, parent, false);
    // When attachToParent is true, parent is dereferenced here, so it must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAltInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed; the
    // order of lookups decides which ID is reported when several are absent.
    missingId: {
      id = R.id.barrier_labels;
      Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
      if (barrierLabels == null) {
        break missingId;
      }

      id = R.id.tv_alt_msl;
      TextView tvAltMsl = ViewBindings.findChildViewById(rootView, id);
      if (tvAltMsl == null) {
        break missingId;
      }

      id = R.id.tv_az_drone;
      TextView tvAzDrone = ViewBindings.findChildViewById(rootView, id);
      if (tvAzDrone == null) {
        break missingId;
      }

      id = R.id.tv_az_home;
      TextView tvAzHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAzHome == null) {
        break missingId;
      }

      id = R.id.tv_dis_home;
      TextView tvDisHome = ViewBindings.findChildViewById(rootView, id);
      if (tvDisHome == null) {
        break missingId;
      }

      id = R.id.tv_label_az_drone;
      TextView tvLabelAzDrone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAzDrone == null) {
        break missingId;
      }

      id = R.id.tv_label_az_home;
      TextView tvLabelAzHome = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAzHome == null) {
        break missingId;
      }

      id = R.id.tv_label_dis_home;
      TextView tvLabelDisHome = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDisHome == null) {
        break missingId;
      }

      id = R.id.tv_label_msl;
      TextView tvLabelMsl = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMsl == null) {
        break missingId;
      }

      id = R.id.tv_label_rangefinder;
      TextView tvLabelRangefinder = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRangefinder == null) {
        break missingId;
      }

      id = R.id.tv_label_speed;
      TextView tvLabelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSpeed == null) {
        break missingId;
      }

      id = R.id.tv_rangefinder;
      TextView tvRangefinder = ViewBindings.findChildViewById(rootView, id);
      if (tvRangefinder == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; if the root is not a MaterialCardView,
      // this cast throws ClassCastException rather than the missing-view error.
      return new DialogAltInfoBinding((MaterialCardView) rootView, barrierLabels, tvAltMsl,
          tvAzDrone, tvAzHome, tvDisHome, tvLabelAzDrone, tvLabelAzHome, tvLabelDisHome, tvLabelMsl,
          tvLabelRangefinder, tvLabelSpeed, tvRangefinder, tvSpeed);
    }
    // Example: if tv_az_home is absent but the four lookups before it succeed, id equals
    // R.id.tv_az_home here, and the message ends with its full name in package:id/tv_az_home form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
