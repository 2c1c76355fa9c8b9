/*
 * Exposes the folders layout's file-name EditText, OK and Cancel buttons and FolderLayout as final
 * fields. inflate builds the tree and delegates to bind. bind resolves the four children by ID and
 * constructs the binding only when all of them are present; otherwise it throws with the missing
 * ID's resource name.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.FolderLayout;
import com.example.zyhkgcsandroid.R;

public final class FoldersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText SaveFileDialogFileName;

  @NonNull
  public final Button cancelAction;

  /**
   * Typed as the app's FolderLayout, so the layout must declare that view class under this ID or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FolderLayout localfolders;

  @NonNull
  public final Button okAction;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private FoldersBinding(@NonNull LinearLayout rootView,
      @NonNull EditText SaveFileDialogFileName, @NonNull Button cancelAction,
      @NonNull FolderLayout localfolders, @NonNull Button okAction) {
    this.rootView = rootView;
    this.SaveFileDialogFileName = SaveFileDialogFileName;
    this.cancelAction = cancelAction;
    this.localfolders = localfolders;
    this.okAction = okAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false, and the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.folders, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoldersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.SaveFileDialogFileName;
      EditText SaveFileDialogFileName = ViewBindings.findChildViewById(rootView, id);
      if (SaveFileDialogFileName == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      Button cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.localfolders;
      FolderLayout localfolders = ViewBindings.findChildViewById(rootView, id);
      if (localfolders == null) {
        break missingId;
      }

      id = R.id.ok_action;
      Button okAction = ViewBindings.findChildViewById(rootView, id);
      if (okAction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a different outer
      // element type fails here rather than earlier.
      return new FoldersBinding((LinearLayout) rootView, SaveFileDialogFileName, cancelAction,
          localfolders, okAction);
    }
    // id holds the ID of the lookup that broke out. Example: if SaveFileDialogFileName and
    // cancel_action resolve but localfolders does not, the message names localfolders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
