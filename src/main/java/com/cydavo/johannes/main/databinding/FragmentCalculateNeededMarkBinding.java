/*
 * Binds the fragment_calculate_needed_mark layout to two EditText fields under a LinearLayout
 * root. The inflate overloads build the view tree and pass its root to bind. bind finds both
 * EditTexts by id and returns them in one immutable instance, or throws naming the first missing
 * id. Every field of a returned binding is therefore non-null.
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

public final class FragmentCalculateNeededMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.gewünschterSchnitt; the field name drops the non-ASCII letter, so search the
   * layout by that id, not by this field name.
   */
  @NonNull
  public final EditText gewNschterSchnitt;

  @NonNull
  public final EditText gewichtung;

  /**
   * Private and reached only from bind, after both lookups succeed.
   */
  private FragmentCalculateNeededMarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText gewNschterSchnitt, @NonNull EditText gewichtung) {
    this.rootView = rootView;
    this.gewNschterSchnitt = gewNschterSchnitt;
    this.gewichtung = gewichtung;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculateNeededMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculateNeededMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root receives layout params from parent; attachToParent alone decides whether it is
    // added to parent.
    View root = inflater.inflate(R.layout.fragment_calculate_needed_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculateNeededMarkBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The R.id constant keeps the layout's non-ASCII spelling, while the local variable and
      // field use gewNschterSchnitt.
      id = R.id.gewünschterSchnitt;
      EditText gewNschterSchnitt = rootView.findViewById(id);
      if (gewNschterSchnitt == null) {
        break missingId;
      }

      id = R.id.gewichtung;
      EditText gewichtung = rootView.findViewById(id);
      if (gewichtung == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // after both views are found.
      return new FragmentCalculateNeededMarkBinding((LinearLayout) rootView, gewNschterSchnitt,
          gewichtung);
    }
    // Only reachable by a break. If gewichtung were absent, for example, id would hold
    // R.id.gewichtung and the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
