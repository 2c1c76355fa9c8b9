/*
 * Binds a settings screen whose ScrollView root holds four EditTexts, three Buttons, six
 * CheckBoxes, a Spinner and two TextViews. Both inflate overloads end in bind, which looks up each
 * child in a fixed order after recording its id, so the exception names the earliest absent view.
 * The root is exposed twice, through getRoot and the settingArdupilot field, and that field is the
 * only one set without a lookup. A returned binding always has every field non-null.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class SettingArdupilotBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText ParamValueRtlAlt;

  @NonNull
  public final EditText ParamValueYaw;

  @NonNull
  public final Button btnReadSN;

  /**
   * The five Batt CheckBoxes are separate fields with no array; each is looked up by its own id,
   * so adding another needs a new field, constructor argument and lookup.
   */
  @NonNull
  public final CheckBox checkBoxBatt1Enable;

  @NonNull
  public final CheckBox checkBoxBatt2Enable;

  @NonNull
  public final CheckBox checkBoxBatt3Enable;

  @NonNull
  public final CheckBox checkBoxBatt4Enable;

  @NonNull
  public final CheckBox checkBoxBatt5Enable;

  @NonNull
  public final CheckBox checkBoxFenceEnable;

  @NonNull
  public final EditText editTextFenceAltMax;

  @NonNull
  public final EditText editTextFenceRadius;

  @NonNull
  public final Button getParam;

  @NonNull
  public final Button setParam;

  /**
   * Same object as rootView, set in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ScrollView settingArdupilot;

  @NonNull
  public final Spinner spinnerSysidSwitch;

  @NonNull
  public final TextView textViewParamDroneSN;

  @NonNull
  public final TextView textViewSysid;

  /**
   * Private; only bind calls it, after every lookup has returned non-null, and the argument order
   * must match the field list in bind's final call.
   */
  private SettingArdupilotBinding(@NonNull ScrollView rootView,
      @NonNull EditText ParamValueRtlAlt, @NonNull EditText ParamValueYaw,
      @NonNull Button btnReadSN, @NonNull CheckBox checkBoxBatt1Enable,
      @NonNull CheckBox checkBoxBatt2Enable, @NonNull CheckBox checkBoxBatt3Enable,
      @NonNull CheckBox checkBoxBatt4Enable, @NonNull CheckBox checkBoxBatt5Enable,
      @NonNull CheckBox checkBoxFenceEnable, @NonNull EditText editTextFenceAltMax,
      @NonNull EditText editTextFenceRadius, @NonNull Button getParam, @NonNull Button setParam,
      @NonNull ScrollView settingArdupilot, @NonNull Spinner spinnerSysidSwitch,
      @NonNull TextView textViewParamDroneSN, @NonNull TextView textViewSysid) {
    this.rootView = rootView;
    this.ParamValueRtlAlt = ParamValueRtlAlt;
    this.ParamValueYaw = ParamValueYaw;
    this.btnReadSN = btnReadSN;
    this.checkBoxBatt1Enable = checkBoxBatt1Enable;
    this.checkBoxBatt2Enable = checkBoxBatt2Enable;
    this.checkBoxBatt3Enable = checkBoxBatt3Enable;
    this.checkBoxBatt4Enable = checkBoxBatt4Enable;
    this.checkBoxBatt5Enable = checkBoxBatt5Enable;
    this.checkBoxFenceEnable = checkBoxFenceEnable;
    this.editTextFenceAltMax = editTextFenceAltMax;
    this.editTextFenceRadius = editTextFenceRadius;
    this.getParam = getParam;
    this.setParam = setParam;
    this.settingArdupilot = settingArdupilot;
    this.spinnerSysidSwitch = spinnerSysidSwitch;
    this.textViewParamDroneSN = textViewParamDroneSN;
    this.textViewSysid = textViewSysid;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingArdupilotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingArdupilotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the root detached; addView below
    // attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_ardupilot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingArdupilotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each step sets id, looks up the child under rootView, and breaks to the error path on
      // null; the first missing view ends the search, so later ids are never checked.
      id = R.id.ParamValueRtlAlt;
      EditText ParamValueRtlAlt = ViewBindings.findChildViewById(rootView, id);
      if (ParamValueRtlAlt == null) {
        break missingId;
      }

      id = R.id.ParamValueYaw;
      EditText ParamValueYaw = ViewBindings.findChildViewById(rootView, id);
      if (ParamValueYaw == null) {
        break missingId;
      }

      id = R.id.btnReadSN;
      Button btnReadSN = ViewBindings.findChildViewById(rootView, id);
      if (btnReadSN == null) {
        break missingId;
      }

      id = R.id.checkBoxBatt1Enable;
      CheckBox checkBoxBatt1Enable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatt1Enable == null) {
        break missingId;
      }

      id = R.id.checkBoxBatt2Enable;
      CheckBox checkBoxBatt2Enable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatt2Enable == null) {
        break missingId;
      }

      id = R.id.checkBoxBatt3Enable;
      CheckBox checkBoxBatt3Enable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatt3Enable == null) {
        break missingId;
      }

      id = R.id.checkBoxBatt4Enable;
      CheckBox checkBoxBatt4Enable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatt4Enable == null) {
        break missingId;
      }

      id = R.id.checkBoxBatt5Enable;
      CheckBox checkBoxBatt5Enable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatt5Enable == null) {
        break missingId;
      }

      id = R.id.checkBoxFenceEnable;
      CheckBox checkBoxFenceEnable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFenceEnable == null) {
        break missingId;
      }

      id = R.id.editTextFenceAltMax;
      EditText editTextFenceAltMax = ViewBindings.findChildViewById(rootView, id);
      if (editTextFenceAltMax == null) {
        break missingId;
      }

      id = R.id.editTextFenceRadius;
      EditText editTextFenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (editTextFenceRadius == null) {
        break missingId;
      }

      id = R.id.getParam;
      Button getParam = ViewBindings.findChildViewById(rootView, id);
      if (getParam == null) {
        break missingId;
      }

      id = R.id.setParam;
      Button setParam = ViewBindings.findChildViewById(rootView, id);
      if (setParam == null) {
        break missingId;
      }

      // No lookup happens here, so id is unchanged and a missing-view error can never point at
      // this step; the cast throws ClassCastException for a root that is not a ScrollView.
      ScrollView settingArdupilot = (ScrollView) rootView;

      // Lookups resume after the root cast, so the spinner's id is the next one recorded.
      id = R.id.spinnerSysidSwitch;
      Spinner spinnerSysidSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSysidSwitch == null) {
        break missingId;
      }

      id = R.id.textViewParamDroneSN;
      TextView textViewParamDroneSN = ViewBindings.findChildViewById(rootView, id);
      if (textViewParamDroneSN == null) {
        break missingId;
      }

      id = R.id.textViewSysid;
      TextView textViewSysid = ViewBindings.findChildViewById(rootView, id);
      if (textViewSysid == null) {
        break missingId;
      }

      // The root was already cast to ScrollView above, so any ClassCastException has been thrown
      // before this point.
      return new SettingArdupilotBinding((ScrollView) rootView, ParamValueRtlAlt, ParamValueYaw,
          btnReadSN, checkBoxBatt1Enable, checkBoxBatt2Enable, checkBoxBatt3Enable,
          checkBoxBatt4Enable, checkBoxBatt5Enable, checkBoxFenceEnable, editTextFenceAltMax,
          editTextFenceRadius, getParam, setParam, settingArdupilot, spinnerSysidSwitch,
          textViewParamDroneSN, textViewSysid);
    }
    // For example, with editTextFenceRadius absent, id was last set to R.id.editTextFenceRadius
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
