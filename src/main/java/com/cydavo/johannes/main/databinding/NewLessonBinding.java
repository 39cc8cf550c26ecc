/*
 * Wraps the lesson entry form. inflate builds R.layout.new_lesson, then bind finds LessonName, an
 * AutoCompleteTextView, and the Room and Teacher EditTexts by id and keeps them with the
 * LinearLayout root. The first of the three not found, in that order, is named in a
 * NullPointerException.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class NewLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AutoCompleteTextView, not a plain EditText; the assignment in bind casts the found view, so
   * the layout must use that class or a subclass under R.id.LessonName.
   */
  @NonNull
  public final AutoCompleteTextView LessonName;

  @NonNull
  public final EditText Room;

  @NonNull
  public final EditText Teacher;

  private NewLessonBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView LessonName, @NonNull EditText Room, @NonNull EditText Teacher) {
    this.rootView = rootView;
    this.LessonName = LessonName;
    this.Room = Room;
    this.Teacher = Teacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLessonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run LessonName, Room, Teacher; if Room and Teacher are both absent, the message names
    // Room.
    missingId: {
      id = R.id.LessonName;
      AutoCompleteTextView LessonName = rootView.findViewById(id);
      if (LessonName == null) {
        break missingId;
      }

      id = R.id.Room;
      EditText Room = rootView.findViewById(id);
      if (Room == null) {
        break missingId;
      }

      id = R.id.Teacher;
      EditText Teacher = rootView.findViewById(id);
      if (Teacher == null) {
        break missingId;
      }

      // Reached only when all three were found; the root is then cast to LinearLayout.
      return new NewLessonBinding((LinearLayout) rootView, LessonName, Room, Teacher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
