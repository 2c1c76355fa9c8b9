/*
 * Binds a layout whose root is a lone TextView; bind checks for null and casts it, and the inflate
 * overloads pass their inflated root to bind.
 */
package com.example.zyhkgcsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.zyhkgcsandroid.R;

public final class RowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView rowtext;

  private RowBinding(@NonNull TextView rootView, @NonNull TextView rowtext) {
    this.rootView = rootView;
    this.rowtext = rowtext;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent lends layout params only; attachment happens through addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rowtext is the root itself, not a child, so no id lookup is needed and both fields point to
    // the same TextView.
    TextView rowtext = (TextView) rootView;

    return new RowBinding((TextView) rootView, rowtext);
  }
}
