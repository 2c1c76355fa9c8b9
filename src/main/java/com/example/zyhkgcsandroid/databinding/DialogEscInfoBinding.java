/*
 * Binds the ESC-info card layout so its table is available as a typed field. inflate builds the
 * tree from R.layout.dialog_esc_info and calls bind, which requires table_esc and casts the root
 * to MaterialCardView before constructing the binding.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zyhkgcsandroid.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogEscInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TableLayout tableEsc;

  /**
   * Only bind calls this, after confirming table_esc exists, so tableEsc is never null.
   */
  private DialogEscInfoBinding(@NonNull MaterialCardView rootView, @NonNull TableLayout tableEsc) {
    this.rootView = rootView;
    this.tableEsc = tableEsc;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEscInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEscInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card itself; a requested attach is done afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_esc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEscInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.table_esc;
      TableLayout tableEsc = ViewBindings.findChildViewById(rootView, id);
      if (tableEsc == null) {
        break missingId;
      }

      // If table_esc is found but the root is not a MaterialCardView, this cast throws
      // ClassCastException.
      return new DialogEscInfoBinding((MaterialCardView) rootView, tableEsc);
    }
    // Only one lookup exists, so a failure here always names table_esc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
