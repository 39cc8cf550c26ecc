/*
 * Wraps a LinearLayout with two TextViews, bisTime and vonTime. inflate builds
 * R.layout.new_lesson_time and bind looks both up by id, throwing NullPointerException with the
 * resource name of the first one it cannot find.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class NewLessonTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bisTime;

  @NonNull
  public final TextView vonTime;

  /**
   * The parameter order is bisTime then vonTime, the same order in which bind looks them up and
   * passes them; swapped arguments would still compile because both are TextView.
   */
  private NewLessonTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView bisTime,
      @NonNull TextView vonTime) {
    this.rootView = rootView;
    this.bisTime = bisTime;
    this.vonTime = vonTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLessonTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLessonTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_lesson_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLessonTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // bisTime is checked before vonTime, so when both are absent the message names bisTime.
    missingId: {
      id = R.id.bisTime;
      TextView bisTime = rootView.findViewById(id);
      if (bisTime == null) {
        break missingId;
      }

      id = R.id.vonTime;
      TextView vonTime = rootView.findViewById(id);
      if (vonTime == null) {
        break missingId;
      }

      return new NewLessonTimeBinding((LinearLayout) rootView, bisTime, vonTime);
    }
    // Only a break reaches here; id still holds the last value assigned, which is the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
