/*
 * Binds the setting_general layout, whose root is a ScrollView, to typed references for its radio
 * buttons, radio groups, check boxes, buttons, spinner, edit texts and text views. inflate builds
 * the tree and calls bind, which finds each required child by id and passes them, with the root,
 * to the private constructor. The 21 public fields are final, so a binding stays tied to one tree.
 * A missing id makes bind throw instead of returning a partial binding.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class SettingGeneralBinding implements ViewBinding {
  /**
   * This is the same object as settingGeneral, because bind passes the one root for both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The radio buttons are held apart from radioGroup and radioGroup1. The binding does not record
   * which group each button belongs to.
   */
  @NonNull
  public final RadioButton ConnSerialport;

  @NonNull
  public final RadioButton ConnUDP;

  @NonNull
  public final RadioButton DroneType1;

  @NonNull
  public final RadioButton DroneType2;

  @NonNull
  public final RadioButton DroneType3;

  @NonNull
  public final CheckBox checkBoxBatterySpeechVoltage;

  @NonNull
  public final CheckBox checkBoxDebugInfo;

  @NonNull
  public final CheckBox checkBoxHomingEnable;

  @NonNull
  public final CheckBox checkBoxSpeechEnable;

  @NonNull
  public final Button clearRefPointButton;

  @NonNull
  public final Button editRefPointButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final ScrollView settingGeneral;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * udpPortNum and udpServerAddress expose the EditText views only, and this class does no parsing
   * or checking of their text.
   */
  @NonNull
  public final EditText udpPortNum;

  @NonNull
  public final EditText udpServerAddress;

  @NonNull
  public final TextView versionNumText;

  /**
   * Private, so bind is the only way to create an instance. Several adjacent parameters share a
   * type, so the call in bind must keep this exact order or views would be stored in the wrong
   * fields without a compile error.
   */
  private SettingGeneralBinding(@NonNull ScrollView rootView, @NonNull RadioButton ConnSerialport,
      @NonNull RadioButton ConnUDP, @NonNull RadioButton DroneType1,
      @NonNull RadioButton DroneType2, @NonNull RadioButton DroneType3,
      @NonNull CheckBox checkBoxBatterySpeechVoltage, @NonNull CheckBox checkBoxDebugInfo,
      @NonNull CheckBox checkBoxHomingEnable, @NonNull CheckBox checkBoxSpeechEnable,
      @NonNull Button clearRefPointButton, @NonNull Button editRefPointButton,
      @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroup1,
      @NonNull ScrollView settingGeneral, @NonNull Spinner spinnerLanguage,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull EditText udpPortNum, @NonNull EditText udpServerAddress,
      @NonNull TextView versionNumText) {
    this.rootView = rootView;
    this.ConnSerialport = ConnSerialport;
    this.ConnUDP = ConnUDP;
    this.DroneType1 = DroneType1;
    this.DroneType2 = DroneType2;
    this.DroneType3 = DroneType3;
    this.checkBoxBatterySpeechVoltage = checkBoxBatterySpeechVoltage;
    this.checkBoxDebugInfo = checkBoxDebugInfo;
    this.checkBoxHomingEnable = checkBoxHomingEnable;
    this.checkBoxSpeechEnable = checkBoxSpeechEnable;
    this.clearRefPointButton = clearRefPointButton;
    this.editRefPointButton = editRefPointButton;
    this.radioGroup = radioGroup;
    this.radioGroup1 = radioGroup1;
    this.settingGeneral = settingGeneral;
    this.spinnerLanguage = spinnerLanguage;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.udpPortNum = udpPortNum;
    this.udpServerAddress = udpServerAddress;
    this.versionNumText = versionNumText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own ScrollView. The
    // parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.setting_general, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingGeneralBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are looked up in name order, so the first absent one ends the search. For example, a
    // layout missing both radioGroup1 and udpPortNum reports radioGroup1.
    missingId: {
      id = R.id.ConnSerialport;
      // Returns null when the id is not found below rootView. A view of a different class under
      // the id fails the typed assignment with ClassCastException rather than reaching the
      // missing-view error.
      RadioButton ConnSerialport = ViewBindings.findChildViewById(rootView, id);
      if (ConnSerialport == null) {
        break missingId;
      }

      id = R.id.ConnUDP;
      RadioButton ConnUDP = ViewBindings.findChildViewById(rootView, id);
      if (ConnUDP == null) {
        break missingId;
      }

      id = R.id.DroneType1;
      RadioButton DroneType1 = ViewBindings.findChildViewById(rootView, id);
      if (DroneType1 == null) {
        break missingId;
      }

      id = R.id.DroneType2;
      RadioButton DroneType2 = ViewBindings.findChildViewById(rootView, id);
      if (DroneType2 == null) {
        break missingId;
      }

      id = R.id.DroneType3;
      RadioButton DroneType3 = ViewBindings.findChildViewById(rootView, id);
      if (DroneType3 == null) {
        break missingId;
      }

      id = R.id.checkBoxBatterySpeechVoltage;
      CheckBox checkBoxBatterySpeechVoltage = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBatterySpeechVoltage == null) {
        break missingId;
      }

      id = R.id.checkBoxDebugInfo;
      CheckBox checkBoxDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDebugInfo == null) {
        break missingId;
      }

      id = R.id.checkBoxHomingEnable;
      CheckBox checkBoxHomingEnable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxHomingEnable == null) {
        break missingId;
      }

      id = R.id.checkBoxSpeechEnable;
      CheckBox checkBoxSpeechEnable = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSpeechEnable == null) {
        break missingId;
      }

      id = R.id.clearRefPointButton;
      Button clearRefPointButton = ViewBindings.findChildViewById(rootView, id);
      if (clearRefPointButton == null) {
        break missingId;
      }

      id = R.id.editRefPointButton;
      Button editRefPointButton = ViewBindings.findChildViewById(rootView, id);
      if (editRefPointButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      // A cast of the root rather than a child lookup: a root that is not a ScrollView throws
      // ClassCastException here, after the thirteen lookups above have passed.
      ScrollView settingGeneral = (ScrollView) rootView;

      id = R.id.spinnerLanguage;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.udpPortNum;
      EditText udpPortNum = ViewBindings.findChildViewById(rootView, id);
      if (udpPortNum == null) {
        break missingId;
      }

      id = R.id.udpServerAddress;
      EditText udpServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (udpServerAddress == null) {
        break missingId;
      }

      id = R.id.versionNumText;
      TextView versionNumText = ViewBindings.findChildViewById(rootView, id);
      if (versionNumText == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the constructor receives no null view.
      return new SettingGeneralBinding((ScrollView) rootView, ConnSerialport, ConnUDP, DroneType1,
          DroneType2, DroneType3, checkBoxBatterySpeechVoltage, checkBoxDebugInfo,
          checkBoxHomingEnable, checkBoxSpeechEnable, clearRefPointButton, editRefPointButton,
          radioGroup, radioGroup1, settingGeneral, spinnerLanguage, textView, textView2, textView3,
          udpPortNum, udpServerAddress, versionNumText);
    }
    // id is the id of the lookup that failed. getResourceName gives its full resource name for the
    // message, and it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
