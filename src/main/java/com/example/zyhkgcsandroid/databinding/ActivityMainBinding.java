/*
 * View-binding holder for the main activity layout. inflate loads the layout, and bind looks up
 * each required child by id, wraps the six included sub-layouts in their own binding classes, and
 * stores everything in final fields. The root ConstraintLayout also serves as mainLayout. If a
 * lookup fails, bind stops at that id and throws a NullPointerException naming the resource, so a
 * partially filled binding is never returned.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.droneViews.AttitudeIndicator;
import com.example.zyhkgcsandroid.modules.ClickableImageView;
import com.google.android.material.card.MaterialCardView;
import com.mapbox.maps.MapView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind obtains it by casting the passed view, so a layout
   * whose root is not a ConstraintLayout fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttitudeIndicator attitudeAtt;

  /**
   * Nested binding for the included command panel, built from the child with id command_panel; the
   * other binding-typed fields are built the same way.
   */
  @NonNull
  public final CommandPanelBinding commandPanel;

  @NonNull
  public final ImageView fullMapClick;

  @NonNull
  public final ClickableImageView fullVideoClick;

  @NonNull
  public final GimbalControlPanelBinding gimbalControlPanel;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  /**
   * Flight data bar binding, taken from the child whose id is include.
   */
  @NonNull
  public final FlightDataBarBinding include;

  @NonNull
  public final RelativeLayout infoContainer;

  /**
   * Same object as rootView; bind fills it by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialCardView mapContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final PayloadPanelBinding panelPayload;

  @NonNull
  public final PlanCommandPanelBinding planPanel;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MaterialCardView videoContainer;

  @NonNull
  public final VideoControlBinding videoHolder;

  /**
   * The constructor is private, so instances come only from bind, which calls it only after every
   * lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttitudeIndicator attitudeAtt, @NonNull CommandPanelBinding commandPanel,
      @NonNull ImageView fullMapClick, @NonNull ClickableImageView fullVideoClick,
      @NonNull GimbalControlPanelBinding gimbalControlPanel, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull FlightDataBarBinding include, @NonNull RelativeLayout infoContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialCardView mapContainer,
      @NonNull MapView mapView, @NonNull PayloadPanelBinding panelPayload,
      @NonNull PlanCommandPanelBinding planPanel, @NonNull RelativeLayout relativeLayout,
      @NonNull MaterialCardView videoContainer, @NonNull VideoControlBinding videoHolder) {
    this.rootView = rootView;
    this.attitudeAtt = attitudeAtt;
    this.commandPanel = commandPanel;
    this.fullMapClick = fullMapClick;
    this.fullVideoClick = fullVideoClick;
    this.gimbalControlPanel = gimbalControlPanel;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.include = include;
    this.infoContainer = infoContainer;
    this.mainLayout = mainLayout;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.panelPayload = panelPayload;
    this.planPanel = planPanel;
    this.relativeLayout = relativeLayout;
    this.videoContainer = videoContainer;
    this.videoHolder = videoHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root's XML layout params are
    // then not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, because inflate with attach true would
    // return the parent. Adding the view by hand keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // In this labeled block, a break jumps past the return to the error path, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.attitude_att;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself.
      AttitudeIndicator attitudeAtt = ViewBindings.findChildViewById(rootView, id);
      if (attitudeAtt == null) {
        break missingId;
      }

      id = R.id.command_panel;
      View commandPanel = ViewBindings.findChildViewById(rootView, id);
      if (commandPanel == null) {
        break missingId;
      }
      // CommandPanelBinding.bind checks the panel's own children, so a view missing inside the
      // panel throws from there and names that inner id.
      CommandPanelBinding binding_commandPanel = CommandPanelBinding.bind(commandPanel);

      id = R.id.fullMapClick;
      ImageView fullMapClick = ViewBindings.findChildViewById(rootView, id);
      if (fullMapClick == null) {
        break missingId;
      }

      id = R.id.fullVideoClick;
      ClickableImageView fullVideoClick = ViewBindings.findChildViewById(rootView, id);
      if (fullVideoClick == null) {
        break missingId;
      }

      id = R.id.gimbalControlPanel;
      View gimbalControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlPanel == null) {
        break missingId;
      }
      // Each sub-binding is built right after its lookup, so a failure inside one stops bind
      // before any later id is checked.
      GimbalControlPanelBinding binding_gimbalControlPanel = GimbalControlPanelBinding.bind(gimbalControlPanel);

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      FlightDataBarBinding binding_include = FlightDataBarBinding.bind(include);

      id = R.id.infoContainer;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // There is no lookup here because mainLayout is the root itself. id keeps its previous
      // value, and no break can occur at this step.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mapContainer;
      MaterialCardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.panel_payload;
      View panelPayload = ViewBindings.findChildViewById(rootView, id);
      if (panelPayload == null) {
        break missingId;
      }
      PayloadPanelBinding binding_panelPayload = PayloadPanelBinding.bind(panelPayload);

      id = R.id.plan_panel;
      View planPanel = ViewBindings.findChildViewById(rootView, id);
      if (planPanel == null) {
        break missingId;
      }
      PlanCommandPanelBinding binding_planPanel = PlanCommandPanelBinding.bind(planPanel);

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      MaterialCardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoHolder;
      View videoHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoHolder == null) {
        break missingId;
      }
      VideoControlBinding binding_videoHolder = VideoControlBinding.bind(videoHolder);

      // Reached only when all lookups have succeeded. rootView is cast again for the root field,
      // so rootView and mainLayout are one object.
      return new ActivityMainBinding((ConstraintLayout) rootView, attitudeAtt, binding_commandPanel,
          fullMapClick, fullVideoClick, binding_gimbalControlPanel, guideline3, guideline4,
          guideline5, binding_include, infoContainer, mainLayout, mapContainer, mapView,
          binding_panelPayload, binding_planPanel, relativeLayout, videoContainer,
          binding_videoHolder);
    }
    // getResourceName turns the numeric id into a package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than a null field, so every public field
    // of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
