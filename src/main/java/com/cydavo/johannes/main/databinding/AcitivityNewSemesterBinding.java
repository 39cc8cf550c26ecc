/*
 * Holds the eleven views of the acitivity_new_semester layout, rooted in a ScrollView, as public
 * final fields set once at construction. Callers get an instance either from inflate, which
 * inflates the layout and hands it to bind, or from bind directly on an already inflated tree.
 * bind looks up every id in a fixed order and constructs the binding only after all eleven are
 * found, so a returned instance never has a missing field.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class AcitivityNewSemesterBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object that was handed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton infoButtonSemester;

  @NonNull
  public final EditText newSemesterETNotes;

  @NonNull
  public final EditText newSemesterETSemesterName;

  @NonNull
  public final EditText newSemesterETYear;

  @NonNull
  public final LinearLayout newSemesterLayout;

  @NonNull
  public final RadioGroup newSemesterModusGroup;

  @NonNull
  public final RadioButton newSemesterRadioLeft;

  @NonNull
  public final RadioButton newSemesterRadioRight;

  @NonNull
  public final Spinner newSemesterSpinner;

  @NonNull
  public final TextView newSemesterTVSemesterName;

  @NonNull
  public final TextView newSemesterTVSemesterVorlage;

  /**
   * Private so that instances come only from bind, which checks each view first; the argument
   * order matches the field order.
   */
  private AcitivityNewSemesterBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton infoButtonSemester, @NonNull EditText newSemesterETNotes,
      @NonNull EditText newSemesterETSemesterName, @NonNull EditText newSemesterETYear,
      @NonNull LinearLayout newSemesterLayout, @NonNull RadioGroup newSemesterModusGroup,
      @NonNull RadioButton newSemesterRadioLeft, @NonNull RadioButton newSemesterRadioRight,
      @NonNull Spinner newSemesterSpinner, @NonNull TextView newSemesterTVSemesterName,
      @NonNull TextView newSemesterTVSemesterVorlage) {
    this.rootView = rootView;
    this.infoButtonSemester = infoButtonSemester;
    this.newSemesterETNotes = newSemesterETNotes;
    this.newSemesterETSemesterName = newSemesterETSemesterName;
    this.newSemesterETYear = newSemesterETYear;
    this.newSemesterLayout = newSemesterLayout;
    this.newSemesterModusGroup = newSemesterModusGroup;
    this.newSemesterRadioLeft = newSemesterRadioLeft;
    this.newSemesterRadioRight = newSemesterRadioRight;
    this.newSemesterSpinner = newSemesterSpinner;
    this.newSemesterTVSemesterName = newSemesterTVSemesterName;
    this.newSemesterTVSemesterVorlage = newSemesterTVSemesterVorlage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivityNewSemesterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivityNewSemesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root, where true would return the
    // parent instead; attachment is done by addView, which needs a non-null parent. The view is
    // added before bind checks it, so a failed bind can still leave it attached.
    View root = inflater.inflate(R.layout.acitivity_new_semester, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivityNewSemesterBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.infoButtonSemester;
      ImageButton infoButtonSemester = rootView.findViewById(id);
      if (infoButtonSemester == null) {
        break missingId;
      }

      // Id names such as newSemesterET_Notes keep their underscores while the fields drop them, so
      // search the layout by id name, not by field name.
      id = R.id.newSemesterET_Notes;
      EditText newSemesterETNotes = rootView.findViewById(id);
      if (newSemesterETNotes == null) {
        break missingId;
      }

      id = R.id.newSemesterET_semesterName;
      EditText newSemesterETSemesterName = rootView.findViewById(id);
      if (newSemesterETSemesterName == null) {
        break missingId;
      }

      id = R.id.newSemesterET_year;
      EditText newSemesterETYear = rootView.findViewById(id);
      if (newSemesterETYear == null) {
        break missingId;
      }

      id = R.id.newSemesterLayout;
      LinearLayout newSemesterLayout = rootView.findViewById(id);
      if (newSemesterLayout == null) {
        break missingId;
      }

      id = R.id.newSemesterModusGroup;
      RadioGroup newSemesterModusGroup = rootView.findViewById(id);
      if (newSemesterModusGroup == null) {
        break missingId;
      }

      id = R.id.newSemester_radioLeft;
      RadioButton newSemesterRadioLeft = rootView.findViewById(id);
      if (newSemesterRadioLeft == null) {
        break missingId;
      }

      id = R.id.newSemester_radioRight;
      RadioButton newSemesterRadioRight = rootView.findViewById(id);
      if (newSemesterRadioRight == null) {
        break missingId;
      }

      id = R.id.newSemesterSpinner;
      Spinner newSemesterSpinner = rootView.findViewById(id);
      if (newSemesterSpinner == null) {
        break missingId;
      }

      id = R.id.newSemesterTV_semesterName;
      TextView newSemesterTVSemesterName = rootView.findViewById(id);
      if (newSemesterTVSemesterName == null) {
        break missingId;
      }

      id = R.id.newSemesterTV_semesterVorlage;
      TextView newSemesterTVSemesterVorlage = rootView.findViewById(id);
      if (newSemesterTVSemesterVorlage == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast requires the layout root to
      // be a ScrollView.
      return new AcitivityNewSemesterBinding((ScrollView) rootView, infoButtonSemester,
          newSemesterETNotes, newSemesterETSemesterName, newSemesterETYear, newSemesterLayout,
          newSemesterModusGroup, newSemesterRadioLeft, newSemesterRadioRight, newSemesterSpinner,
          newSemesterTVSemesterName, newSemesterTVSemesterVorlage);
    }
    // getResourceName turns the numeric id into its full name, such as
    // package:id/newSemesterSpinner. If both the spinner and newSemesterTV_semesterName were
    // missing, only the spinner is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
