/*
 * Binds the activity_new_lesson layout to typed fields for one AutoCompleteTextView, two EditTexts
 * and three LinearLayouts, plus the ScrollView root. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind is also the entry point for a root that
 * is already inflated. bind finds each view by id and either returns a complete instance or
 * throws, so every public field of a returned binding is non-null. getRoot returns the same view
 * that bind received.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class ActivityNewLessonBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView LessonName;

  @NonNull
  public final EditText Room;

  @NonNull
  public final EditText Teacher;

  @NonNull
  public final LinearLayout colorLayout1;

  @NonNull
  public final LinearLayout colorLayout2;

  @NonNull
  public final LinearLayout colorLayout3;

  /**
   * Private, and in this class called only at the end of bind, so every instance comes from a root
   * where all six lookups succeeded.
   */
  private ActivityNewLessonBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView LessonName, @NonNull EditText Room, @NonNull EditText Teacher,
      @NonNull LinearLayout colorLayout1, @NonNull LinearLayout colorLayout2,
      @NonNull LinearLayout colorLayout3) {
    this.rootView = rootView;
    this.LessonName = LessonName;
    this.Room = Room;
    this.Teacher = Teacher;
    this.colorLayout1 = colorLayout1;
    this.colorLayout2 = colorLayout2;
    this.colorLayout3 = colorLayout3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params taken from parent
    // without adding it; attaching is left to the flag check below. The one-argument overload
    // passes a null parent and false, so the root stays detached.
    View root = inflater.inflate(R.layout.activity_new_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLessonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.LessonName;
      // findViewById searches rootView and its descendants, so a view with this id anywhere under
      // the root satisfies the lookup; with duplicate ids the first match found is bound.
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

      id = R.id.colorLayout1;
      LinearLayout colorLayout1 = rootView.findViewById(id);
      if (colorLayout1 == null) {
        break missingId;
      }

      id = R.id.colorLayout2;
      LinearLayout colorLayout2 = rootView.findViewById(id);
      if (colorLayout2 == null) {
        break missingId;
      }

      id = R.id.colorLayout3;
      LinearLayout colorLayout3 = rootView.findViewById(id);
      if (colorLayout3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of any other type throws
      // ClassCastException here, only after all six lookups have passed.
      return new ActivityNewLessonBinding((ScrollView) rootView, LessonName, Room, Teacher,
          colorLayout1, colorLayout2, colorLayout3);
    }
    // Reached only through a break, with id still holding the first id that was not found. If Room
    // were absent, for example, the message would end with a name of the form
    // com.cydavo.johannes.main:id/Room.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
