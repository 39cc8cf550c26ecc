/*
 * Wraps the timetable fragment layout. inflate builds the view tree and passes its root to bind,
 * which finds a container and eight column layouts by id and keeps them, with the root, in final
 * fields. bind throws NullPointerException naming the first id it cannot find, so a caller gets
 * either every field filled or no binding.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class FragmentTimetableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSec;

  @NonNull
  public final LinearLayout spalte0;

  @NonNull
  public final LinearLayout spalte1;

  @NonNull
  public final LinearLayout spalte2;

  @NonNull
  public final LinearLayout spalte3;

  @NonNull
  public final LinearLayout spalte4;

  @NonNull
  public final LinearLayout spalte5;

  @NonNull
  public final LinearLayout spalte6;

  @NonNull
  public final LinearLayout spalte7;

  @NonNull
  public final LinearLayout topLinearLayout;

  private FragmentTimetableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSec,
      @NonNull LinearLayout spalte0, @NonNull LinearLayout spalte1, @NonNull LinearLayout spalte2,
      @NonNull LinearLayout spalte3, @NonNull LinearLayout spalte4, @NonNull LinearLayout spalte5,
      @NonNull LinearLayout spalte6, @NonNull LinearLayout spalte7,
      @NonNull LinearLayout topLinearLayout) {
    this.rootView = rootView;
    this.layoutSec = layoutSec;
    this.spalte0 = spalte0;
    this.spalte1 = spalte1;
    this.spalte2 = spalte2;
    this.spalte3 = spalte3;
    this.spalte4 = spalte4;
    this.spalte5 = spalte5;
    this.spalte6 = spalte6;
    this.spalte7 = spalte7;
    this.topLinearLayout = topLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for its layout parameters but never attaches here, so inflate returns the new
    // root rather than the parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_timetable, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimetableBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failed view; with
    // spalte3 and spalte5 both absent, the order here makes spalte3 the one reported.
    missingId: {
      id = R.id.layoutSec;
      LinearLayout layoutSec = rootView.findViewById(id);
      if (layoutSec == null) {
        break missingId;
      }

      id = R.id.spalte0;
      LinearLayout spalte0 = rootView.findViewById(id);
      if (spalte0 == null) {
        break missingId;
      }

      id = R.id.spalte1;
      LinearLayout spalte1 = rootView.findViewById(id);
      if (spalte1 == null) {
        break missingId;
      }

      id = R.id.spalte2;
      LinearLayout spalte2 = rootView.findViewById(id);
      if (spalte2 == null) {
        break missingId;
      }

      id = R.id.spalte3;
      LinearLayout spalte3 = rootView.findViewById(id);
      if (spalte3 == null) {
        break missingId;
      }

      id = R.id.spalte4;
      LinearLayout spalte4 = rootView.findViewById(id);
      if (spalte4 == null) {
        break missingId;
      }

      id = R.id.spalte5;
      LinearLayout spalte5 = rootView.findViewById(id);
      if (spalte5 == null) {
        break missingId;
      }

      id = R.id.spalte6;
      LinearLayout spalte6 = rootView.findViewById(id);
      if (spalte6 == null) {
        break missingId;
      }

      id = R.id.spalte7;
      LinearLayout spalte7 = rootView.findViewById(id);
      if (spalte7 == null) {
        break missingId;
      }

      // Not looked up: topLinearLayout is the root itself, so it equals rootView and fails only by
      // ClassCastException when the root is not a LinearLayout.
      LinearLayout topLinearLayout = (LinearLayout) rootView;

      return new FragmentTimetableBinding((LinearLayout) rootView, layoutSec, spalte0, spalte1,
          spalte2, spalte3, spalte4, spalte5, spalte6, spalte7, topLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
