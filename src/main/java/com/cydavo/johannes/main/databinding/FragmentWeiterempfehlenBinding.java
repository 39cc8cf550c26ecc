/*
 * Wraps the fragment_weiterempfehlen layout, whose root is a ScrollView. inflate builds the tree
 * and bind looks up nine child views by id, from IDabsendenButton to
 * weiterempfehlenVerbleibendeEmpfehlungen, then stores them in final fields. A lookup miss ends
 * bind with a NullPointerException naming that id, and a root of another type ends it with
 * ClassCastException, so a returned binding has every field set.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class FragmentWeiterempfehlenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button IDabsendenButton;

  @NonNull
  public final TextView deineIdTextView;

  @NonNull
  public final LinearLayout editTextParentforFocus;

  @NonNull
  public final EditText empfohlenVonET;

  @NonNull
  public final TextView weiterempfehlenAnleitung;

  @NonNull
  public final ImageButton weiterempfehlenButton;

  @NonNull
  public final TextView weiterempfehlenInfo;

  /**
   * Checked in bind like every other field, so a layout without this ProgressBar makes bind throw
   * rather than leave the field null.
   */
  @NonNull
  public final ProgressBar weiterempfehlenVerbleibendProgress;

  @NonNull
  public final TextView weiterempfehlenVerbleibendeEmpfehlungen;

  private FragmentWeiterempfehlenBinding(@NonNull ScrollView rootView,
      @NonNull Button IDabsendenButton, @NonNull TextView deineIdTextView,
      @NonNull LinearLayout editTextParentforFocus, @NonNull EditText empfohlenVonET,
      @NonNull TextView weiterempfehlenAnleitung, @NonNull ImageButton weiterempfehlenButton,
      @NonNull TextView weiterempfehlenInfo,
      @NonNull ProgressBar weiterempfehlenVerbleibendProgress,
      @NonNull TextView weiterempfehlenVerbleibendeEmpfehlungen) {
    this.rootView = rootView;
    this.IDabsendenButton = IDabsendenButton;
    this.deineIdTextView = deineIdTextView;
    this.editTextParentforFocus = editTextParentforFocus;
    this.empfohlenVonET = empfohlenVonET;
    this.weiterempfehlenAnleitung = weiterempfehlenAnleitung;
    this.weiterempfehlenButton = weiterempfehlenButton;
    this.weiterempfehlenInfo = weiterempfehlenInfo;
    this.weiterempfehlenVerbleibendProgress = weiterempfehlenVerbleibendProgress;
    this.weiterempfehlenVerbleibendeEmpfehlungen = weiterempfehlenVerbleibendeEmpfehlungen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeiterempfehlenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): there is no parent to supply layout parameters
    // for the ScrollView root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeiterempfehlenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the ScrollView itself; with true it would
    // return the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_weiterempfehlen, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeiterempfehlenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order and each sets id first, so the exception names the earliest
    // absent view; with both empfohlenVonET and weiterempfehlenInfo absent, the message names
    // empfohlenVonET.
    missingId: {
      id = R.id.IDabsendenButton;
      Button IDabsendenButton = rootView.findViewById(id);
      if (IDabsendenButton == null) {
        break missingId;
      }

      // Resource ids do not always match field names, as deine_id_TextView feeds deineIdTextView,
      // so search the layout by the id, not the field name.
      id = R.id.deine_id_TextView;
      TextView deineIdTextView = rootView.findViewById(id);
      if (deineIdTextView == null) {
        break missingId;
      }

      id = R.id.editTextParentforFocus;
      LinearLayout editTextParentforFocus = rootView.findViewById(id);
      if (editTextParentforFocus == null) {
        break missingId;
      }

      id = R.id.empfohlenVonET;
      EditText empfohlenVonET = rootView.findViewById(id);
      if (empfohlenVonET == null) {
        break missingId;
      }

      id = R.id.weiterempfehlenAnleitung;
      TextView weiterempfehlenAnleitung = rootView.findViewById(id);
      if (weiterempfehlenAnleitung == null) {
        break missingId;
      }

      id = R.id.weiterempfehlenButton;
      ImageButton weiterempfehlenButton = rootView.findViewById(id);
      if (weiterempfehlenButton == null) {
        break missingId;
      }

      id = R.id.weiterempfehlenInfo;
      TextView weiterempfehlenInfo = rootView.findViewById(id);
      if (weiterempfehlenInfo == null) {
        break missingId;
      }

      id = R.id.weiterempfehlen_verbleibendProgress;
      ProgressBar weiterempfehlenVerbleibendProgress = rootView.findViewById(id);
      if (weiterempfehlenVerbleibendProgress == null) {
        break missingId;
      }

      id = R.id.weiterempfehlen_verbleibendeEmpfehlungen;
      TextView weiterempfehlenVerbleibendeEmpfehlungen = rootView.findViewById(id);
      if (weiterempfehlenVerbleibendeEmpfehlungen == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentWeiterempfehlenBinding((ScrollView) rootView, IDabsendenButton,
          deineIdTextView, editTextParentforFocus, empfohlenVonET, weiterempfehlenAnleitung,
          weiterempfehlenButton, weiterempfehlenInfo, weiterempfehlenVerbleibendProgress,
          weiterempfehlenVerbleibendeEmpfehlungen);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
