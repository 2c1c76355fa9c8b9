/*
 * Exposes the folderview layout's ListView and path TextView as final fields under a LinearLayout
 * root. inflate delegates to bind, which resolves list before path and builds the binding only
 * when both exist. When both are absent, the exception names list.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;

public final class FolderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView path;

  /**
   * Called only by bind, once both lookups have returned views.
   */
  private FolderviewBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView path) {
    this.rootView = rootView;
    this.list = list;
    this.path = path;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToRoot is false, and the optional attach is done
    // manually.
    View root = inflater.inflate(R.layout.folderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new FolderviewBinding((LinearLayout) rootView, list, path);
    }
    // id is R.id.path only when list was found and path was not; otherwise it is R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
