/*
 * Binds a battery list-item layout rooted in a FrameLayout, exposing a cell view, a shape image
 * and a voltage text. inflate loads the layout detached and can add it to a parent. bind looks up
 * the three children in order and either returns a complete binding or throws NullPointerException
 * naming the first absent id.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.droneViews.BatteryCellView;

public final class BatteryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BatteryCellView batteryCellView;

  @NonNull
  public final ImageView batteryShape;

  @NonNull
  public final TextView voltageText;

  /**
   * The constructor is private; bind is its only caller, and only once all three views are found.
   */
  private BatteryItemBinding(@NonNull FrameLayout rootView,
      @NonNull BatteryCellView batteryCellView, @NonNull ImageView batteryShape,
      @NonNull TextView voltageText) {
    this.rootView = rootView;
    this.batteryCellView = batteryCellView;
    this.batteryShape = batteryShape;
    this.voltageText = voltageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is the item's FrameLayout. It is added
    // to parent afterward only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.battery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.batteryCellView;
      // The lookup searches rootView's descendants, and the first null of the three ends the
      // block.
      BatteryCellView batteryCellView = ViewBindings.findChildViewById(rootView, id);
      if (batteryCellView == null) {
        break missingId;
      }

      id = R.id.batteryShape;
      ImageView batteryShape = ViewBindings.findChildViewById(rootView, id);
      if (batteryShape == null) {
        break missingId;
      }

      id = R.id.voltageText;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new BatteryItemBinding((FrameLayout) rootView, batteryCellView, batteryShape,
          voltageText);
    }
    // id still names the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
