/*
 * Wraps a LinearLayout cell holding one EditText named textView. inflate builds
 * R.layout.name_cell, and bind finds the EditText by id and throws NullPointerException naming
 * R.id.textView when it is absent.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class NameCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed EditText although named textView; the assignment in bind casts the found view, so a
   * plain TextView under that id would throw ClassCastException.
   */
  @NonNull
  public final EditText textView;

  private NameCellBinding(@NonNull LinearLayout rootView, @NonNull EditText textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView below, so inflate returns the LinearLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.name_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.textView;
      EditText textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Only the root is cast, after the lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NameCellBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
