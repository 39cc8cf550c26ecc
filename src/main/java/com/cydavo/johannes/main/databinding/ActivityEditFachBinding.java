/*
 * Binds the activity_edit_fach layout, a ScrollView root with seven views (four EditTexts, two
 * ImageButtons and a LinearLayout), each exposed as a public final field. inflate builds the tree
 * and calls bind, which checks the seven ids in order and builds the binding only when all exist,
 * otherwise it throws naming the first absent id. The ids and field set match
 * ActivityNewFachBinding except that fachName is a plain EditText here where that class has
 * fachNameAutoComplete.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class ActivityEditFachBinding implements ViewBinding {
  /**
   * Returned by getRoot; not public, unlike the child view fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText fachGewichtung;

  @NonNull
  public final EditText fachName;

  @NonNull
  public final ImageButton infoButtonVornote;

  @NonNull
  public final ImageButton infoButtonWunschschnitt;

  @NonNull
  public final EditText vornoteET;

  @NonNull
  public final LinearLayout vornoteLinearLayout;

  @NonNull
  public final EditText wunschschnitt;

  private ActivityEditFachBinding(@NonNull ScrollView rootView, @NonNull EditText fachGewichtung,
      @NonNull EditText fachName, @NonNull ImageButton infoButtonVornote,
      @NonNull ImageButton infoButtonWunschschnitt, @NonNull EditText vornoteET,
      @NonNull LinearLayout vornoteLinearLayout, @NonNull EditText wunschschnitt) {
    this.rootView = rootView;
    this.fachGewichtung = fachGewichtung;
    this.fachName = fachName;
    this.infoButtonVornote = infoButtonVornote;
    this.infoButtonWunschschnitt = infoButtonWunschschnitt;
    this.vornoteET = vornoteET;
    this.vornoteLinearLayout = vornoteLinearLayout;
    this.wunschschnitt = wunschschnitt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFachBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned View is the layout root itself; adding it to parent is
    // done explicitly, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_fach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFachBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // Ids are looked up in this order, so if several are missing the reported one is the
      // earliest here: with both fachName and vornoteET absent, the message names fachName.
      id = R.id.fachGewichtung;
      EditText fachGewichtung = rootView.findViewById(id);
      if (fachGewichtung == null) {
        break missingId;
      }

      id = R.id.fachName;
      EditText fachName = rootView.findViewById(id);
      if (fachName == null) {
        break missingId;
      }

      id = R.id.infoButtonVornote;
      ImageButton infoButtonVornote = rootView.findViewById(id);
      if (infoButtonVornote == null) {
        break missingId;
      }

      id = R.id.infoButtonWunschschnitt;
      ImageButton infoButtonWunschschnitt = rootView.findViewById(id);
      if (infoButtonWunschschnitt == null) {
        break missingId;
      }

      id = R.id.vornoteET;
      EditText vornoteET = rootView.findViewById(id);
      if (vornoteET == null) {
        break missingId;
      }

      id = R.id.vornoteLinearLayout;
      LinearLayout vornoteLinearLayout = rootView.findViewById(id);
      if (vornoteLinearLayout == null) {
        break missingId;
      }

      id = R.id.wunschschnitt;
      EditText wunschschnitt = rootView.findViewById(id);
      if (wunschschnitt == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; otherwise it throws ClassCastException.
      return new ActivityEditFachBinding((ScrollView) rootView, fachGewichtung, fachName,
          infoButtonVornote, infoButtonWunschschnitt, vornoteET, vornoteLinearLayout, wunschschnitt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
