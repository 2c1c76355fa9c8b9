/*
 * Binds the reference-point editing layout, a ScrollView holding four text fields for name,
 * latitude, longitude and altitude. inflate creates the tree from R.layout.dialog_edit_ref_point
 * and passes it to bind, which requires each field in the order alt, lat, lon, name and then calls
 * the private constructor. Unlike the card bindings, getRoot here returns a ScrollView.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class DialogEditRefPointBinding implements ViewBinding {
  /**
   * The root's type is ScrollView, so bind casts to ScrollView and would throw ClassCastException
   * for any other root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editRefPointAlt;

  @NonNull
  public final EditText editRefPointLat;

  @NonNull
  public final EditText editRefPointLon;

  @NonNull
  public final EditText editRefPointName;

  /**
   * Only bind calls this, and only after all four fields are found, so every instance has every
   * EditText set.
   */
  private DialogEditRefPointBinding(@NonNull ScrollView rootView,
      @NonNull EditText editRefPointAlt, @NonNull EditText editRefPointLat,
      @NonNull EditText editRefPointLon, @NonNull EditText editRefPointName) {
    this.rootView = rootView;
    this.editRefPointAlt = editRefPointAlt;
    this.editRefPointLat = editRefPointLat;
    this.editRefPointLon = editRefPointLon;
    this.editRefPointName = editRefPointName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditRefPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRefPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the ScrollView itself; attaching, if requested,
    // happens separately below.
    View root = inflater.inflate(R.layout.dialog_edit_ref_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRefPointBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run alt, lat, lon, name; if both editRefPointLat and editRefPointName are absent,
      // the exception reports editRefPointLat because it is checked first.
      id = R.id.editRefPointAlt;
      EditText editRefPointAlt = ViewBindings.findChildViewById(rootView, id);
      if (editRefPointAlt == null) {
        break missingId;
      }

      id = R.id.editRefPointLat;
      EditText editRefPointLat = ViewBindings.findChildViewById(rootView, id);
      if (editRefPointLat == null) {
        break missingId;
      }

      id = R.id.editRefPointLon;
      EditText editRefPointLon = ViewBindings.findChildViewById(rootView, id);
      if (editRefPointLon == null) {
        break missingId;
      }

      id = R.id.editRefPointName;
      EditText editRefPointName = ViewBindings.findChildViewById(rootView, id);
      if (editRefPointName == null) {
        break missingId;
      }

      return new DialogEditRefPointBinding((ScrollView) rootView, editRefPointAlt, editRefPointLat,
          editRefPointLon, editRefPointName);
    }
    // id still holds the ID of the failed lookup, so the message names that field's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
