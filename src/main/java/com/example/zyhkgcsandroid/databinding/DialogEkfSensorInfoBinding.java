/*
 * Binds the EKF sensor card layout, exposing a title, two frequency text views and four label and
 * value pairs numbered 0 to 3. inflate creates the tree from R.layout.dialog_ekf_sensor_info and
 * hands it to bind. bind resolves eleven required text views in a fixed order, stopping at the
 * first absent one, and builds the binding from the card root and those views. Callers update the
 * value views through the public fields after binding; the binding itself sets no text.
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

public final class DialogEkfSensorInfoBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to MaterialCardView; getRoot returns it for adding to a
   * dialog or container.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvEkfSensorTitle;

  @NonNull
  public final TextView tvLandingtargetFreq;

  @NonNull
  public final TextView tvOptflowFreq;

  /**
   * Each numbered pair is a separate label view and value view, so the layout must define all
   * eight IDs, tv_uwb0_label through tv_uwb3_val, for bind to succeed.
   */
  @NonNull
  public final TextView tvUwb0Label;

  @NonNull
  public final TextView tvUwb0Val;

  @NonNull
  public final TextView tvUwb1Label;

  @NonNull
  public final TextView tvUwb1Val;

  @NonNull
  public final TextView tvUwb2Label;

  @NonNull
  public final TextView tvUwb2Val;

  @NonNull
  public final TextView tvUwb3Label;

  @NonNull
  public final TextView tvUwb3Val;

  /**
   * Private constructor; only bind reaches it, after all eleven lookups return non-null views.
   */
  private DialogEkfSensorInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvEkfSensorTitle, @NonNull TextView tvLandingtargetFreq,
      @NonNull TextView tvOptflowFreq, @NonNull TextView tvUwb0Label, @NonNull TextView tvUwb0Val,
      @NonNull TextView tvUwb1Label, @NonNull TextView tvUwb1Val, @NonNull TextView tvUwb2Label,
      @NonNull TextView tvUwb2Val, @NonNull TextView tvUwb3Label, @NonNull TextView tvUwb3Val) {
    this.rootView = rootView;
    this.tvEkfSensorTitle = tvEkfSensorTitle;
    this.tvLandingtargetFreq = tvLandingtargetFreq;
    this.tvOptflowFreq = tvOptflowFreq;
    this.tvUwb0Label = tvUwb0Label;
    this.tvUwb0Val = tvUwb0Val;
    this.tvUwb1Label = tvUwb1Label;
    this.tvUwb1Val = tvUwb1Val;
    this.tvUwb2Label = tvUwb2Label;
    this.tvUwb2Val = tvUwb2Val;
    this.tvUwb3Label = tvUwb3Label;
    this.tvUwb3Val = tvUwb3Val;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEkfSensorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEkfSensorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false, so the returned View is the card itself; with true the inflater
    // would return parent and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.dialog_ekf_sensor_info, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEkfSensorInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.tv_ekf_sensor_title;
      TextView tvEkfSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEkfSensorTitle == null) {
        break missingId;
      }

      id = R.id.tv_landingtarget_freq;
      TextView tvLandingtargetFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvLandingtargetFreq == null) {
        break missingId;
      }

      id = R.id.tv_optflow_freq;
      TextView tvOptflowFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvOptflowFreq == null) {
        break missingId;
      }

      // The label and value views are checked in pairs, label first; if only tv_uwb2_val is
      // absent, the nine earlier lookups pass and the error names tv_uwb2_val.
      id = R.id.tv_uwb0_label;
      TextView tvUwb0Label = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb0Label == null) {
        break missingId;
      }

      id = R.id.tv_uwb0_val;
      TextView tvUwb0Val = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb0Val == null) {
        break missingId;
      }

      id = R.id.tv_uwb1_label;
      TextView tvUwb1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb1Label == null) {
        break missingId;
      }

      id = R.id.tv_uwb1_val;
      TextView tvUwb1Val = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb1Val == null) {
        break missingId;
      }

      id = R.id.tv_uwb2_label;
      TextView tvUwb2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb2Label == null) {
        break missingId;
      }

      id = R.id.tv_uwb2_val;
      TextView tvUwb2Val = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb2Val == null) {
        break missingId;
      }

      id = R.id.tv_uwb3_label;
      TextView tvUwb3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb3Label == null) {
        break missingId;
      }

      id = R.id.tv_uwb3_val;
      TextView tvUwb3Val = ViewBindings.findChildViewById(rootView, id);
      if (tvUwb3Val == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here after every lookup
      // has succeeded.
      return new DialogEkfSensorInfoBinding((MaterialCardView) rootView, tvEkfSensorTitle,
          tvLandingtargetFreq, tvOptflowFreq, tvUwb0Label, tvUwb0Val, tvUwb1Label, tvUwb1Val,
          tvUwb2Label, tvUwb2Val, tvUwb3Label, tvUwb3Val);
    }
    // getResourceName turns the numeric ID into its full name in package:id/name form, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
