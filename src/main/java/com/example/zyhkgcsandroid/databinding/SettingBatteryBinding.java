/*
 * Binds the setting_battery layout, whose root is a ScrollView, to typed view references. The
 * inflate methods build the view tree and pass it to bind, and callers can also call bind on a
 * tree inflated elsewhere. bind looks up each required child by resource id and hands them all,
 * with the root, to the private constructor. The resulting 33 public fields are final, so one
 * binding stays tied to one tree. If any required id is absent below the root, bind throws rather
 * than return a partly filled object.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout's fields.
 */
public final class SettingBatteryBinding implements ViewBinding {
  /**
   * This is the same ScrollView object as settingBattery, because bind passes the one root into
   * both constructor parameters.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Batt1CellsLinear through Batt12CellsLinear are twelve LinearLayouts. Fields and constructor
   * parameters follow name order, so 10, 11 and 12 sort ahead of 1, and numeric order cannot be
   * assumed from position.
   */
  @NonNull
  public final LinearLayout Batt10CellsLinear;

  @NonNull
  public final LinearLayout Batt11CellsLinear;

  @NonNull
  public final LinearLayout Batt12CellsLinear;

  @NonNull
  public final LinearLayout Batt1CellsLinear;

  @NonNull
  public final LinearLayout Batt2CellsLinear;

  @NonNull
  public final LinearLayout Batt3CellsLinear;

  @NonNull
  public final LinearLayout Batt4CellsLinear;

  @NonNull
  public final LinearLayout Batt5CellsLinear;

  @NonNull
  public final LinearLayout Batt6CellsLinear;

  @NonNull
  public final LinearLayout Batt7CellsLinear;

  @NonNull
  public final LinearLayout Batt8CellsLinear;

  @NonNull
  public final LinearLayout Batt9CellsLinear;

  /**
   * linearBattV containers exist only for the numbers 5 through 12. There is no field for 1 to 4,
   * so code that picks one of these by number must allow for that gap.
   */
  @NonNull
  public final LinearLayout linearBattV10;

  @NonNull
  public final LinearLayout linearBattV11;

  @NonNull
  public final LinearLayout linearBattV12;

  @NonNull
  public final LinearLayout linearBattV5;

  @NonNull
  public final LinearLayout linearBattV6;

  @NonNull
  public final LinearLayout linearBattV7;

  @NonNull
  public final LinearLayout linearBattV8;

  @NonNull
  public final LinearLayout linearBattV9;

  /**
   * bind fills this by casting the root rather than by a child lookup, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final ScrollView settingBattery;

  /**
   * textViewBatt1 through textViewBatt12 are twelve TextViews in the same name order as the other
   * groups, so textViewBatt10 through textViewBatt12 come right after textViewBatt1.
   */
  @NonNull
  public final TextView textViewBatt1;

  @NonNull
  public final TextView textViewBatt10;

  @NonNull
  public final TextView textViewBatt11;

  @NonNull
  public final TextView textViewBatt12;

  @NonNull
  public final TextView textViewBatt2;

  @NonNull
  public final TextView textViewBatt3;

  @NonNull
  public final TextView textViewBatt4;

  @NonNull
  public final TextView textViewBatt5;

  @NonNull
  public final TextView textViewBatt6;

  @NonNull
  public final TextView textViewBatt7;

  @NonNull
  public final TextView textViewBatt8;

  @NonNull
  public final TextView textViewBatt9;

  /**
   * Private, so bind is the only way to build an instance. Many neighbouring parameters share a
   * type, which means the call in bind must keep the exact positional order or views would land in
   * the wrong fields without any compile error.
   */
  private SettingBatteryBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout Batt10CellsLinear, @NonNull LinearLayout Batt11CellsLinear,
      @NonNull LinearLayout Batt12CellsLinear, @NonNull LinearLayout Batt1CellsLinear,
      @NonNull LinearLayout Batt2CellsLinear, @NonNull LinearLayout Batt3CellsLinear,
      @NonNull LinearLayout Batt4CellsLinear, @NonNull LinearLayout Batt5CellsLinear,
      @NonNull LinearLayout Batt6CellsLinear, @NonNull LinearLayout Batt7CellsLinear,
      @NonNull LinearLayout Batt8CellsLinear, @NonNull LinearLayout Batt9CellsLinear,
      @NonNull LinearLayout linearBattV10, @NonNull LinearLayout linearBattV11,
      @NonNull LinearLayout linearBattV12, @NonNull LinearLayout linearBattV5,
      @NonNull LinearLayout linearBattV6, @NonNull LinearLayout linearBattV7,
      @NonNull LinearLayout linearBattV8, @NonNull LinearLayout linearBattV9,
      @NonNull ScrollView settingBattery, @NonNull TextView textViewBatt1,
      @NonNull TextView textViewBatt10, @NonNull TextView textViewBatt11,
      @NonNull TextView textViewBatt12, @NonNull TextView textViewBatt2,
      @NonNull TextView textViewBatt3, @NonNull TextView textViewBatt4,
      @NonNull TextView textViewBatt5, @NonNull TextView textViewBatt6,
      @NonNull TextView textViewBatt7, @NonNull TextView textViewBatt8,
      @NonNull TextView textViewBatt9) {
    this.rootView = rootView;
    this.Batt10CellsLinear = Batt10CellsLinear;
    this.Batt11CellsLinear = Batt11CellsLinear;
    this.Batt12CellsLinear = Batt12CellsLinear;
    this.Batt1CellsLinear = Batt1CellsLinear;
    this.Batt2CellsLinear = Batt2CellsLinear;
    this.Batt3CellsLinear = Batt3CellsLinear;
    this.Batt4CellsLinear = Batt4CellsLinear;
    this.Batt5CellsLinear = Batt5CellsLinear;
    this.Batt6CellsLinear = Batt6CellsLinear;
    this.Batt7CellsLinear = Batt7CellsLinear;
    this.Batt8CellsLinear = Batt8CellsLinear;
    this.Batt9CellsLinear = Batt9CellsLinear;
    this.linearBattV10 = linearBattV10;
    this.linearBattV11 = linearBattV11;
    this.linearBattV12 = linearBattV12;
    this.linearBattV5 = linearBattV5;
    this.linearBattV6 = linearBattV6;
    this.linearBattV7 = linearBattV7;
    this.linearBattV8 = linearBattV8;
    this.linearBattV9 = linearBattV9;
    this.settingBattery = settingBattery;
    this.textViewBatt1 = textViewBatt1;
    this.textViewBatt10 = textViewBatt10;
    this.textViewBatt11 = textViewBatt11;
    this.textViewBatt12 = textViewBatt12;
    this.textViewBatt2 = textViewBatt2;
    this.textViewBatt3 = textViewBatt3;
    this.textViewBatt4 = textViewBatt4;
    this.textViewBatt5 = textViewBatt5;
    this.textViewBatt6 = textViewBatt6;
    this.textViewBatt7 = textViewBatt7;
    this.textViewBatt8 = textViewBatt8;
    this.textViewBatt9 = textViewBatt9;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is left
    // detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root, but attachToRoot
    // is always false. When attaching, LayoutInflater returns the parent instead, and bind needs
    // the layout's own ScrollView.
    View root = inflater.inflate(R.layout.setting_battery, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBatteryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in name order, so when several views are absent the error names the first one
    // reached. For example, a layout lacking both Batt12CellsLinear and textViewBatt1 reports
    // Batt12CellsLinear.
    missingId: {
      id = R.id.Batt10CellsLinear;
      // findChildViewById searches below rootView and returns null for an absent id. The result is
      // typed by this assignment, so a view of another class under the id fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout Batt10CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt10CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt11CellsLinear;
      LinearLayout Batt11CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt11CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt12CellsLinear;
      LinearLayout Batt12CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt12CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt1CellsLinear;
      LinearLayout Batt1CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt1CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt2CellsLinear;
      LinearLayout Batt2CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt2CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt3CellsLinear;
      LinearLayout Batt3CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt3CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt4CellsLinear;
      LinearLayout Batt4CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt4CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt5CellsLinear;
      LinearLayout Batt5CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt5CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt6CellsLinear;
      LinearLayout Batt6CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt6CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt7CellsLinear;
      LinearLayout Batt7CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt7CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt8CellsLinear;
      LinearLayout Batt8CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt8CellsLinear == null) {
        break missingId;
      }

      id = R.id.Batt9CellsLinear;
      LinearLayout Batt9CellsLinear = ViewBindings.findChildViewById(rootView, id);
      if (Batt9CellsLinear == null) {
        break missingId;
      }

      id = R.id.linearBattV10;
      LinearLayout linearBattV10 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV10 == null) {
        break missingId;
      }

      id = R.id.linearBattV11;
      LinearLayout linearBattV11 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV11 == null) {
        break missingId;
      }

      id = R.id.linearBattV12;
      LinearLayout linearBattV12 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV12 == null) {
        break missingId;
      }

      id = R.id.linearBattV5;
      LinearLayout linearBattV5 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV5 == null) {
        break missingId;
      }

      id = R.id.linearBattV6;
      LinearLayout linearBattV6 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV6 == null) {
        break missingId;
      }

      id = R.id.linearBattV7;
      LinearLayout linearBattV7 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV7 == null) {
        break missingId;
      }

      id = R.id.linearBattV8;
      LinearLayout linearBattV8 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV8 == null) {
        break missingId;
      }

      id = R.id.linearBattV9;
      LinearLayout linearBattV9 = ViewBindings.findChildViewById(rootView, id);
      if (linearBattV9 == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ScrollView throws ClassCastException here,
      // after the twenty lookups above have already succeeded.
      ScrollView settingBattery = (ScrollView) rootView;

      id = R.id.textViewBatt1;
      TextView textViewBatt1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt1 == null) {
        break missingId;
      }

      id = R.id.textViewBatt10;
      TextView textViewBatt10 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt10 == null) {
        break missingId;
      }

      id = R.id.textViewBatt11;
      TextView textViewBatt11 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt11 == null) {
        break missingId;
      }

      id = R.id.textViewBatt12;
      TextView textViewBatt12 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt12 == null) {
        break missingId;
      }

      id = R.id.textViewBatt2;
      TextView textViewBatt2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt2 == null) {
        break missingId;
      }

      id = R.id.textViewBatt3;
      TextView textViewBatt3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt3 == null) {
        break missingId;
      }

      id = R.id.textViewBatt4;
      TextView textViewBatt4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt4 == null) {
        break missingId;
      }

      id = R.id.textViewBatt5;
      TextView textViewBatt5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt5 == null) {
        break missingId;
      }

      id = R.id.textViewBatt6;
      TextView textViewBatt6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt6 == null) {
        break missingId;
      }

      id = R.id.textViewBatt7;
      TextView textViewBatt7 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt7 == null) {
        break missingId;
      }

      id = R.id.textViewBatt8;
      TextView textViewBatt8 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt8 == null) {
        break missingId;
      }

      id = R.id.textViewBatt9;
      TextView textViewBatt9 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatt9 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument here is null.
      return new SettingBatteryBinding((ScrollView) rootView, Batt10CellsLinear, Batt11CellsLinear,
          Batt12CellsLinear, Batt1CellsLinear, Batt2CellsLinear, Batt3CellsLinear,
          Batt4CellsLinear, Batt5CellsLinear, Batt6CellsLinear, Batt7CellsLinear, Batt8CellsLinear,
          Batt9CellsLinear, linearBattV10, linearBattV11, linearBattV12, linearBattV5, linearBattV6,
          linearBattV7, linearBattV8, linearBattV9, settingBattery, textViewBatt1, textViewBatt10,
          textViewBatt11, textViewBatt12, textViewBatt2, textViewBatt3, textViewBatt4,
          textViewBatt5, textViewBatt6, textViewBatt7, textViewBatt8, textViewBatt9);
    }
    // id still holds the id of the lookup that failed. getResourceName turns it into a
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means a caller never gets a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
