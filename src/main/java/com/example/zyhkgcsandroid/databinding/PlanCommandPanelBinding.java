/*
 * Binds a panel whose ConstraintLayout root holds five ImageButtons, two RadioButtons and a
 * RadioGroup, a ProgressBar, a status TextView, a LinearLayout, seven Guidelines and two included
 * sub-layouts. Both inflate overloads end in bind, which looks up each child in a fixed order and
 * records the id first, so the earliest absent one is named in the exception. The two included
 * sub-layouts are located as plain views and handed to their own binding classes, so callers reach
 * their contents through FoldersBinding and FlightPlannerLayoutBinding rather than through raw
 * views. All fields are final and set once by the constructor.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class PlanCommandPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ExitPlanMode;

  /**
   * The field name drops the underscores of its id: bind looks this view up by
   * R.id.Planner_mission_point, and PlannerMissionSurvey likewise by R.id.Planner_mission_survey.
   */
  @NonNull
  public final RadioButton PlannerMissionPoint;

  @NonNull
  public final RadioButton PlannerMissionSurvey;

  @NonNull
  public final ImageButton downloadWPs;

  @NonNull
  public final ProgressBar flightDataProgressbar;

  /**
   * Guidelines are looked up like any other child because they carry ids, so bind fails if any of
   * the seven is absent even though they hold no content.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageButton loadWPsFromFile;

  /**
   * Holds the binding of an included layout, not the view itself; its root is the child found
   * under R.id.openFileDialogPanel.
   */
  @NonNull
  public final FoldersBinding openFileDialogPanel;

  @NonNull
  public final LinearLayout planDataBackground;

  /**
   * Binding of the included layout whose root is the child found under R.id.plannerPanel.
   */
  @NonNull
  public final FlightPlannerLayoutBinding plannerPanel;

  @NonNull
  public final TextView plannerStatusText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageButton saveWPsTOFile;

  @NonNull
  public final ImageButton uploadWPs;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null; the argument order must match bind's final call one for one.
   */
  private PlanCommandPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ExitPlanMode, @NonNull RadioButton PlannerMissionPoint,
      @NonNull RadioButton PlannerMissionSurvey, @NonNull ImageButton downloadWPs,
      @NonNull ProgressBar flightDataProgressbar, @NonNull Guideline guideline16,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18, @NonNull Guideline guideline2,
      @NonNull Guideline guideline4, @NonNull Guideline guideline6, @NonNull Guideline guideline8,
      @NonNull ImageButton loadWPsFromFile, @NonNull FoldersBinding openFileDialogPanel,
      @NonNull LinearLayout planDataBackground, @NonNull FlightPlannerLayoutBinding plannerPanel,
      @NonNull TextView plannerStatusText, @NonNull RadioGroup radioGroup,
      @NonNull ImageButton saveWPsTOFile, @NonNull ImageButton uploadWPs) {
    this.rootView = rootView;
    this.ExitPlanMode = ExitPlanMode;
    this.PlannerMissionPoint = PlannerMissionPoint;
    this.PlannerMissionSurvey = PlannerMissionSurvey;
    this.downloadWPs = downloadWPs;
    this.flightDataProgressbar = flightDataProgressbar;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.guideline8 = guideline8;
    this.loadWPsFromFile = loadWPsFromFile;
    this.openFileDialogPanel = openFileDialogPanel;
    this.planDataBackground = planDataBackground;
    this.plannerPanel = plannerPanel;
    this.plannerStatusText = plannerStatusText;
    this.radioGroup = radioGroup;
    this.saveWPsTOFile = saveWPsTOFile;
    this.uploadWPs = uploadWPs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanCommandPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanCommandPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below attaches the root, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_command_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanCommandPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ExitPlanMode;
      ImageButton ExitPlanMode = ViewBindings.findChildViewById(rootView, id);
      if (ExitPlanMode == null) {
        break missingId;
      }

      id = R.id.Planner_mission_point;
      RadioButton PlannerMissionPoint = ViewBindings.findChildViewById(rootView, id);
      if (PlannerMissionPoint == null) {
        break missingId;
      }

      id = R.id.Planner_mission_survey;
      RadioButton PlannerMissionSurvey = ViewBindings.findChildViewById(rootView, id);
      if (PlannerMissionSurvey == null) {
        break missingId;
      }

      id = R.id.downloadWPs;
      ImageButton downloadWPs = ViewBindings.findChildViewById(rootView, id);
      if (downloadWPs == null) {
        break missingId;
      }

      id = R.id.flight_data_progressbar;
      ProgressBar flightDataProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (flightDataProgressbar == null) {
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

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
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

      id = R.id.loadWPsFromFile;
      ImageButton loadWPsFromFile = ViewBindings.findChildViewById(rootView, id);
      if (loadWPsFromFile == null) {
        break missingId;
      }

      // Typed as plain View because it is the root of an included layout; its own binding is made
      // on the next step.
      id = R.id.openFileDialogPanel;
      View openFileDialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (openFileDialogPanel == null) {
        break missingId;
      }
      // Any exception from FoldersBinding.bind passes straight out of this method, since only the
      // null checks here lead to the missingId handler.
      FoldersBinding binding_openFileDialogPanel = FoldersBinding.bind(openFileDialogPanel);

      id = R.id.plan_data_background;
      LinearLayout planDataBackground = ViewBindings.findChildViewById(rootView, id);
      if (planDataBackground == null) {
        break missingId;
      }

      id = R.id.plannerPanel;
      View plannerPanel = ViewBindings.findChildViewById(rootView, id);
      if (plannerPanel == null) {
        break missingId;
      }
      // Same two-step pattern as openFileDialogPanel; the nested binding is made before the later
      // lookups, so a failure in it stops bind before planner_status_text and the rest are
      // checked.
      FlightPlannerLayoutBinding binding_plannerPanel = FlightPlannerLayoutBinding.bind(plannerPanel);

      id = R.id.planner_status_text;
      TextView plannerStatusText = ViewBindings.findChildViewById(rootView, id);
      if (plannerStatusText == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveWPsTOFile;
      ImageButton saveWPsTOFile = ViewBindings.findChildViewById(rootView, id);
      if (saveWPsTOFile == null) {
        break missingId;
      }

      id = R.id.uploadWPs;
      ImageButton uploadWPs = ViewBindings.findChildViewById(rootView, id);
      if (uploadWPs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PlanCommandPanelBinding((ConstraintLayout) rootView, ExitPlanMode,
          PlannerMissionPoint, PlannerMissionSurvey, downloadWPs, flightDataProgressbar, guideline16,
          guideline17, guideline18, guideline2, guideline4, guideline6, guideline8, loadWPsFromFile,
          binding_openFileDialogPanel, planDataBackground, binding_plannerPanel, plannerStatusText,
          radioGroup, saveWPsTOFile, uploadWPs);
    }
    // id still holds the last assigned value, which is the id whose lookup returned null, for
    // example R.id.uploadWPs if only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
