/*
 * Exposes the item_in_app_notification layout's icon ImageView and its badge, count and message
 * TextViews as final fields. The root LinearLayout is exposed publicly as notificationCardRoot.
 * inflate builds the tree and delegates to bind. bind resolves each child by ID and constructs the
 * binding only when all are present.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class ItemInAppNotificationBinding implements ViewBinding {
  /**
   * Same object as notificationCardRoot; bind takes both from the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotificationIcon;

  /**
   * Public alias of the root, so callers can work with the card's outer layout without calling
   * getRoot.
   */
  @NonNull
  public final LinearLayout notificationCardRoot;

  @NonNull
  public final TextView tvNotificationBadge;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvNotificationMessage;

  /**
   * Private; bind is the only caller, and it passes the root twice, once for rootView and once for
   * notificationCardRoot.
   */
  private ItemInAppNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNotificationIcon, @NonNull LinearLayout notificationCardRoot,
      @NonNull TextView tvNotificationBadge, @NonNull TextView tvNotificationCount,
      @NonNull TextView tvNotificationMessage) {
    this.rootView = rootView;
    this.ivNotificationIcon = ivNotificationIcon;
    this.notificationCardRoot = notificationCardRoot;
    this.tvNotificationBadge = tvNotificationBadge;
    this.tvNotificationCount = tvNotificationCount;
    this.tvNotificationMessage = tvNotificationMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInAppNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false, and attaching is done
    // below when requested.
    View root = inflater.inflate(R.layout.item_in_app_notification, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInAppNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      // The root itself is the card root; the lookups search beneath the root, so it is cast
      // instead. A root that is not a LinearLayout throws ClassCastException here, after the icon
      // was already found.
      LinearLayout notificationCardRoot = (LinearLayout) rootView;

      // The three text views are resolved in badge, count, message order, which decides which ID
      // is reported when more than one is absent.
      id = R.id.tv_notification_badge;
      TextView tvNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBadge == null) {
        break missingId;
      }

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tv_notification_message;
      TextView tvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot and notificationCardRoot return the same view.
      return new ItemInAppNotificationBinding((LinearLayout) rootView, ivNotificationIcon,
          notificationCardRoot, tvNotificationBadge, tvNotificationCount, tvNotificationMessage);
    }
    // id is the ID whose lookup returned null. Example: if the icon and badge resolve but
    // tv_notification_count is missing, the message names tv_notification_count and the message
    // view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
