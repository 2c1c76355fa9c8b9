/*
 * Wraps the views of the setting_video layout, whose root is a ScrollView, in one object. Fields
 * cover the push and address text fields, the gimbal-type, connection, decode, aim and position
 * radio buttons, three RadioGroups, a check box and status labels. The inflate overloads build the
 * view tree and hand it to bind. bind resolves each required id in a fixed sequence, casts the
 * root, and only then calls the private constructor, so a returned binding has no null field. The
 * first unresolved id ends binding with a NullPointerException carrying that id's resource name.
 * settingVedio and getRoot refer to the same ScrollView.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

/**
 * Each field is public and final, and bind has checked it for null before construction. A holder
 * of the binding can therefore read any view without a null check, as long as the layout keeps
 * every listed id.
 */
public final class SettingVideoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button ButtonVideoPush;

    @NonNull
    public final EditText EditTextRTSPAdd;

    @NonNull
    public final EditText EditTextVideoPushUrl;

    @NonNull
    public final RadioButton GimbalTypeA10TR;

    @NonNull
    public final RadioButton GimbalTypeSiyiA8mini;

    @NonNull
    public final RadioButton GimbalTypeSiyiZT30;

    @NonNull
    public final RadioButton GimbalTypeSkydroidC12;

    @NonNull
    public final RadioButton GimbalTypeSkydroidC20;

    @NonNull
    public final RadioButton GimbalTypeTianJian;

    @NonNull
    public final RadioButton GimbalTypeTopotekTQ10;

    @NonNull
    public final Button aimButtonOffsetZero;

    @NonNull
    public final Button aimButtonSwitch;

    @NonNull
    public final RadioButton aimTypeBreak1;

    @NonNull
    public final RadioButton aimTypeBreak2;

    @NonNull
    public final RadioButton aimTypeThrow;

    @NonNull
    public final CheckBox checkBoxBreakSW;

    @NonNull
    public final TextView labelVideoPushStatus;

    /**
     * The groups are bound as views of their own, next to the buttons they may hold. A caller can
     * then work with a whole group or with one button through its own field; bind checks only that
     * each id resolves.
     */
    @NonNull
    public final RadioGroup radioGroupGimbalType;

    @NonNull
    public final RadioGroup rgVideoConnType;

    @NonNull
    public final RadioGroup rgVideoDecodeMode;

    /**
     * The root ScrollView under a second name: bind casts rootView into it instead of finding a
     * child.
     */
    @NonNull
    public final ScrollView settingVedio;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textViewGimbalType;

    @NonNull
    public final RadioButton videoConnTCP;

    @NonNull
    public final RadioButton videoConnUDP;

    @NonNull
    public final RadioButton videoDecodeHW;

    @NonNull
    public final RadioButton videoDecodeSW;

    @NonNull
    public final RadioButton videoPosLeft;

    @NonNull
    public final RadioButton videoPosRight;

    /**
     * Argument order matches the field order. Many parameters are RadioButtons, so the compiler
     * cannot catch two that are swapped at the call in bind; such a swap would silently wire a
     * field to the wrong button.
     */
    private SettingVideoBinding(@NonNull ScrollView rootView, @NonNull Button ButtonVideoPush,
                                @NonNull EditText EditTextRTSPAdd, @NonNull EditText EditTextVideoPushUrl,
                                @NonNull RadioButton GimbalTypeA10TR, @NonNull RadioButton GimbalTypeSiyiA8mini,
                                @NonNull RadioButton GimbalTypeSiyiZT30, @NonNull RadioButton GimbalTypeSkydroidC12,
                                @NonNull RadioButton GimbalTypeSkydroidC20, @NonNull RadioButton GimbalTypeTianJian,
                                @NonNull RadioButton GimbalTypeTopotekTQ10, @NonNull Button aimButtonOffsetZero,
                                @NonNull Button aimButtonSwitch, @NonNull RadioButton aimTypeBreak1,
                                @NonNull RadioButton aimTypeBreak2, @NonNull RadioButton aimTypeThrow,
                                @NonNull CheckBox checkBoxBreakSW, @NonNull TextView labelVideoPushStatus,
                                @NonNull RadioGroup radioGroupGimbalType, @NonNull RadioGroup rgVideoConnType,
                                @NonNull RadioGroup rgVideoDecodeMode, @NonNull ScrollView settingVedio,
                                @NonNull TextView textView4, @NonNull TextView textViewGimbalType,
                                @NonNull RadioButton videoConnTCP, @NonNull RadioButton videoConnUDP,
                                @NonNull RadioButton videoDecodeHW, @NonNull RadioButton videoDecodeSW,
                                @NonNull RadioButton videoPosLeft, @NonNull RadioButton videoPosRight) {
        this.rootView = rootView;
        this.ButtonVideoPush = ButtonVideoPush;
        this.EditTextRTSPAdd = EditTextRTSPAdd;
        this.EditTextVideoPushUrl = EditTextVideoPushUrl;
        this.GimbalTypeA10TR = GimbalTypeA10TR;
        this.GimbalTypeSiyiA8mini = GimbalTypeSiyiA8mini;
        this.GimbalTypeSiyiZT30 = GimbalTypeSiyiZT30;
        this.GimbalTypeSkydroidC12 = GimbalTypeSkydroidC12;
        this.GimbalTypeSkydroidC20 = GimbalTypeSkydroidC20;
        this.GimbalTypeTianJian = GimbalTypeTianJian;
        this.GimbalTypeTopotekTQ10 = GimbalTypeTopotekTQ10;
        this.aimButtonOffsetZero = aimButtonOffsetZero;
        this.aimButtonSwitch = aimButtonSwitch;
        this.aimTypeBreak1 = aimTypeBreak1;
        this.aimTypeBreak2 = aimTypeBreak2;
        this.aimTypeThrow = aimTypeThrow;
        this.checkBoxBreakSW = checkBoxBreakSW;
        this.labelVideoPushStatus = labelVideoPushStatus;
        this.radioGroupGimbalType = radioGroupGimbalType;
        this.rgVideoConnType = rgVideoConnType;
        this.rgVideoDecodeMode = rgVideoDecodeMode;
        this.settingVedio = settingVedio;
        this.textView4 = textView4;
        this.textViewGimbalType = textViewGimbalType;
        this.videoConnTCP = videoConnTCP;
        this.videoConnUDP = videoConnUDP;
        this.videoDecodeHW = videoDecodeHW;
        this.videoDecodeSW = videoDecodeSW;
        this.videoPosLeft = videoPosLeft;
        this.videoPosRight = videoPosRight;
    }

    /**
     * Returns the same object as settingVedio, fixed at construction.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root with no parent to build its layout parameters
        // from; a caller that adds it to a container later must accept that.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated root rather than the
        // parent. The parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.setting_video, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before any
            // binding is attempted.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingVideoBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // Each lookup overwrites id just before it runs. When a check breaks out, id holds exactly
        // the failed lookup, and views after it are never searched.
        missingId: {
            id = R.id.ButtonVideoPush;
            Button ButtonVideoPush = ViewBindings.findChildViewById(rootView, id);
            if (ButtonVideoPush == null) {
                break missingId;
            }

            id = R.id.EditTextRTSPAdd;
            EditText EditTextRTSPAdd = ViewBindings.findChildViewById(rootView, id);
            if (EditTextRTSPAdd == null) {
                break missingId;
            }

            id = R.id.EditTextVideoPushUrl;
            EditText EditTextVideoPushUrl = ViewBindings.findChildViewById(rootView, id);
            if (EditTextVideoPushUrl == null) {
                break missingId;
            }

            // The six gimbal-type buttons are bound one by one. Each must exist under its own id;
            // bind does not check how they are grouped.
            id = R.id.GimbalTypeA10TR;
            RadioButton GimbalTypeA10TR = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeA10TR == null) {
                break missingId;
            }

            id = R.id.GimbalTypeSiyiA8mini;
            RadioButton GimbalTypeSiyiA8mini = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeSiyiA8mini == null) {
                break missingId;
            }

            id = R.id.GimbalTypeSiyiZT30;
            RadioButton GimbalTypeSiyiZT30 = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeSiyiZT30 == null) {
                break missingId;
            }

            id = R.id.GimbalTypeSkydroidC12;
            RadioButton GimbalTypeSkydroidC12 = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeSkydroidC12 == null) {
                break missingId;
            }

            id = R.id.GimbalTypeSkydroidC20;
            RadioButton GimbalTypeSkydroidC20 = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeSkydroidC20 == null) {
                break missingId;
            }

            id = R.id.GimbalTypeTianJian;
            RadioButton GimbalTypeTianJian = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeTianJian == null) {
                break missingId;
            }

            id = R.id.GimbalTypeTopotekTQ10;
            RadioButton GimbalTypeTopotekTQ10 = ViewBindings.findChildViewById(rootView, id);
            if (GimbalTypeTopotekTQ10 == null) {
                break missingId;
            }

            // The two aim Buttons are bound here, and their radio buttons follow. Removing any one
            // of them from the layout makes every bind of this class fail, even for callers that
            // never touch aiming.
            id = R.id.aimButtonOffsetZero;
            Button aimButtonOffsetZero = ViewBindings.findChildViewById(rootView, id);
            if (aimButtonOffsetZero == null) {
                break missingId;
            }

            id = R.id.aimButtonSwitch;
            Button aimButtonSwitch = ViewBindings.findChildViewById(rootView, id);
            if (aimButtonSwitch == null) {
                break missingId;
            }

            id = R.id.aimTypeBreak1;
            RadioButton aimTypeBreak1 = ViewBindings.findChildViewById(rootView, id);
            if (aimTypeBreak1 == null) {
                break missingId;
            }

            id = R.id.aimTypeBreak2;
            RadioButton aimTypeBreak2 = ViewBindings.findChildViewById(rootView, id);
            if (aimTypeBreak2 == null) {
                break missingId;
            }

            id = R.id.aimTypeThrow;
            RadioButton aimTypeThrow = ViewBindings.findChildViewById(rootView, id);
            if (aimTypeThrow == null) {
                break missingId;
            }

            id = R.id.checkBoxBreakSW;
            CheckBox checkBoxBreakSW = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxBreakSW == null) {
                break missingId;
            }

            id = R.id.labelVideoPushStatus;
            TextView labelVideoPushStatus = ViewBindings.findChildViewById(rootView, id);
            if (labelVideoPushStatus == null) {
                break missingId;
            }

            // Groups are found by their own ids, independent of the buttons bound above, so the
            // layout must keep both the group ids and the button ids.
            id = R.id.radioGroupGimbalType;
            RadioGroup radioGroupGimbalType = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupGimbalType == null) {
                break missingId;
            }

            id = R.id.rgVideoConnType;
            RadioGroup rgVideoConnType = ViewBindings.findChildViewById(rootView, id);
            if (rgVideoConnType == null) {
                break missingId;
            }

            id = R.id.rgVideoDecodeMode;
            RadioGroup rgVideoDecodeMode = ViewBindings.findChildViewById(rootView, id);
            if (rgVideoDecodeMode == null) {
                break missingId;
            }

            // The root cast sits between the group and textView4 lookups. A root that is not a
            // ScrollView throws ClassCastException here only after the ids before it resolved, and
            // ids after it are then not checked.
            ScrollView settingVedio = (ScrollView) rootView;

            // A later lookup can still fail after the root cast has succeeded; the cast alone
            // creates no binding.
            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textViewGimbalType;
            TextView textViewGimbalType = ViewBindings.findChildViewById(rootView, id);
            if (textViewGimbalType == null) {
                break missingId;
            }

            id = R.id.videoConnTCP;
            RadioButton videoConnTCP = ViewBindings.findChildViewById(rootView, id);
            if (videoConnTCP == null) {
                break missingId;
            }

            id = R.id.videoConnUDP;
            RadioButton videoConnUDP = ViewBindings.findChildViewById(rootView, id);
            if (videoConnUDP == null) {
                break missingId;
            }

            id = R.id.videoDecodeHW;
            RadioButton videoDecodeHW = ViewBindings.findChildViewById(rootView, id);
            if (videoDecodeHW == null) {
                break missingId;
            }

            id = R.id.videoDecodeSW;
            RadioButton videoDecodeSW = ViewBindings.findChildViewById(rootView, id);
            if (videoDecodeSW == null) {
                break missingId;
            }

            id = R.id.videoPosLeft;
            RadioButton videoPosLeft = ViewBindings.findChildViewById(rootView, id);
            if (videoPosLeft == null) {
                break missingId;
            }

            id = R.id.videoPosRight;
            RadioButton videoPosRight = ViewBindings.findChildViewById(rootView, id);
            if (videoPosRight == null) {
                break missingId;
            }

            // The root is cast again for the first argument and passed a second time as
            // settingVedio, which is why getRoot() and settingVedio hold the same object.
            return new SettingVideoBinding((ScrollView) rootView, ButtonVideoPush, EditTextRTSPAdd,
                    EditTextVideoPushUrl, GimbalTypeA10TR, GimbalTypeSiyiA8mini, GimbalTypeSiyiZT30,
                    GimbalTypeSkydroidC12, GimbalTypeSkydroidC20, GimbalTypeTianJian, GimbalTypeTopotekTQ10,
                    aimButtonOffsetZero, aimButtonSwitch, aimTypeBreak1, aimTypeBreak2, aimTypeThrow,
                    checkBoxBreakSW, labelVideoPushStatus, radioGroupGimbalType, rgVideoConnType, rgVideoDecodeMode,
                    settingVedio, textView4, textViewGimbalType, videoConnTCP, videoConnUDP, videoDecodeHW,
                    videoDecodeSW, videoPosLeft, videoPosRight);
        }
        // Only a break reaches this line, so id is always the first unresolved lookup. For a
        // layout lacking EditTextRTSPAdd, the message ends with the package:id/EditTextRTSPAdd
        // name given by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
