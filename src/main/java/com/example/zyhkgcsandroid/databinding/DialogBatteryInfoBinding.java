/*
 * Binds the battery-info card layout so its single table can be reached as a typed field. inflate
 * builds the tree from R.layout.dialog_battery_info and calls bind, which requires table_battery
 * and casts the root to MaterialCardView.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogBatteryInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TableLayout tableBattery;

  private DialogBatteryInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull TableLayout tableBattery) {
    this.rootView = rootView;
    this.tableBattery = tableBattery;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the card itself, which bind expects;
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.dialog_battery_info, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.table_battery;
      TableLayout tableBattery = ViewBindings.findChildViewById(rootView, id);
      if (tableBattery == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here even though the table
      // was found.
      return new DialogBatteryInfoBinding((MaterialCardView) rootView, tableBattery);
    }
    // With only one lookup, reaching this line always reports table_battery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
