/*
 * Binds the activity_neue_note_zu_pott layout, a ScrollView root with eight views (three
 * EditTexts, three TextViews and two LinearLayouts), each reachable as a public final field.
 * Instances come from inflate, which inflates the layout and forwards it to bind, or from bind on
 * an existing tree. bind resolves the ids one by one and constructs the binding only after all
 * eight are found.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class ActivityNeueNoteZuPottBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A TextView, not an EditText, found under the id newNote__datum with a double underscore.
   */
  @NonNull
  public final TextView newNoteDatum;

  @NonNull
  public final LinearLayout newNoteDatumLinearlayout;

  @NonNull
  public final EditText newNoteETGewichtung;

  @NonNull
  public final EditText newNoteETNote;

  @NonNull
  public final EditText newNoteETNotizen;

  @NonNull
  public final TextView newNoteTVGewichtung;

  @NonNull
  public final TextView newNoteTVNote;

  @NonNull
  public final LinearLayout notizenLayout;

  /**
   * Private; the only caller is bind, after every argument has been checked for null.
   */
  private ActivityNeueNoteZuPottBinding(@NonNull ScrollView rootView,
      @NonNull TextView newNoteDatum, @NonNull LinearLayout newNoteDatumLinearlayout,
      @NonNull EditText newNoteETGewichtung, @NonNull EditText newNoteETNote,
      @NonNull EditText newNoteETNotizen, @NonNull TextView newNoteTVGewichtung,
      @NonNull TextView newNoteTVNote, @NonNull LinearLayout notizenLayout) {
    this.rootView = rootView;
    this.newNoteDatum = newNoteDatum;
    this.newNoteDatumLinearlayout = newNoteDatumLinearlayout;
    this.newNoteETGewichtung = newNoteETGewichtung;
    this.newNoteETNote = newNoteETNote;
    this.newNoteETNotizen = newNoteETNotizen;
    this.newNoteTVGewichtung = newNoteTVGewichtung;
    this.newNoteTVNote = newNoteTVNote;
    this.notizenLayout = notizenLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeueNoteZuPottBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller is responsible for placing
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeueNoteZuPottBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it;
    // the following addView attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_neue_note_zu_pott, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeueNoteZuPottBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.newNote__datum;
      TextView newNoteDatum = rootView.findViewById(id);
      if (newNoteDatum == null) {
        break missingId;
      }

      // Id newNote__datum_linearlayout maps to field newNoteDatumLinearlayout; the lowercase l of
      // linearlayout carries into the field name.
      id = R.id.newNote__datum_linearlayout;
      LinearLayout newNoteDatumLinearlayout = rootView.findViewById(id);
      if (newNoteDatumLinearlayout == null) {
        break missingId;
      }

      id = R.id.newNoteET_Gewichtung;
      EditText newNoteETGewichtung = rootView.findViewById(id);
      if (newNoteETGewichtung == null) {
        break missingId;
      }

      id = R.id.newNoteET_Note;
      EditText newNoteETNote = rootView.findViewById(id);
      if (newNoteETNote == null) {
        break missingId;
      }

      id = R.id.newNoteET_Notizen;
      EditText newNoteETNotizen = rootView.findViewById(id);
      if (newNoteETNotizen == null) {
        break missingId;
      }

      id = R.id.newNoteTV_Gewichtung;
      TextView newNoteTVGewichtung = rootView.findViewById(id);
      if (newNoteTVGewichtung == null) {
        break missingId;
      }

      id = R.id.newNoteTV_Note;
      TextView newNoteTVNote = rootView.findViewById(id);
      if (newNoteTVNote == null) {
        break missingId;
      }

      // notizen_layout is the last lookup, so when it alone is missing, id already holds
      // R.id.notizen_layout for the exception below.
      id = R.id.notizen_layout;
      LinearLayout notizenLayout = rootView.findViewById(id);
      if (notizenLayout == null) {
        break missingId;
      }

      return new ActivityNeueNoteZuPottBinding((ScrollView) rootView, newNoteDatum,
          newNoteDatumLinearlayout, newNoteETGewichtung, newNoteETNote, newNoteETNotizen,
          newNoteTVGewichtung, newNoteTVNote, notizenLayout);
    }
    // Only the first missing id in lookup order is named: with newNoteET_Note and notizen_layout
    // both missing, the message ends with id/newNoteET_Note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
