/*
 * Binds the activity_new_note layout to typed fields: fifteen views (EditTexts, TextViews,
 * RadioButtons in a RadioGroup, a Spinner, an ImageButton and LinearLayouts) plus the ScrollView
 * root. The inflate overloads create the view tree and pass its root to bind. bind looks up each
 * view by id and stores them all in one immutable instance, or throws if any is absent, so callers
 * never see a partial binding. Field names are derived from the layout ids with underscores
 * removed, so R.id.newNote__datum is held in newNoteDatum. Tracing a field back to the layout
 * therefore means searching for the id spelling, not the field name.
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

public final class ActivityNewNoteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton infoButtonPott;

  @NonNull
  public final RadioButton neueNote;

  @NonNull
  public final RadioButton neuerPott;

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
  public final Spinner newNoteSpinnerFach;

  @NonNull
  public final TextView newNoteTVFach;

  @NonNull
  public final TextView newNoteTVGewichtung;

  @NonNull
  public final TextView newNoteTVNote;

  @NonNull
  public final RadioGroup notePottSwitch;

  @NonNull
  public final LinearLayout notizenLayout;

  @NonNull
  public final LinearLayout switchLayout;

  /**
   * Takes the root and the fifteen views in the order bind looks them up. It is private and called
   * only from bind, which guarantees that no argument is null.
   */
  private ActivityNewNoteBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton infoButtonPott, @NonNull RadioButton neueNote,
      @NonNull RadioButton neuerPott, @NonNull TextView newNoteDatum,
      @NonNull LinearLayout newNoteDatumLinearlayout, @NonNull EditText newNoteETGewichtung,
      @NonNull EditText newNoteETNote, @NonNull EditText newNoteETNotizen,
      @NonNull Spinner newNoteSpinnerFach, @NonNull TextView newNoteTVFach,
      @NonNull TextView newNoteTVGewichtung, @NonNull TextView newNoteTVNote,
      @NonNull RadioGroup notePottSwitch, @NonNull LinearLayout notizenLayout,
      @NonNull LinearLayout switchLayout) {
    this.rootView = rootView;
    this.infoButtonPott = infoButtonPott;
    this.neueNote = neueNote;
    this.neuerPott = neuerPott;
    this.newNoteDatum = newNoteDatum;
    this.newNoteDatumLinearlayout = newNoteDatumLinearlayout;
    this.newNoteETGewichtung = newNoteETGewichtung;
    this.newNoteETNote = newNoteETNote;
    this.newNoteETNotizen = newNoteETNotizen;
    this.newNoteSpinnerFach = newNoteSpinnerFach;
    this.newNoteTVFach = newNoteTVFach;
    this.newNoteTVGewichtung = newNoteTVGewichtung;
    this.newNoteTVNote = newNoteTVNote;
    this.notePottSwitch = notePottSwitch;
    this.notizenLayout = notizenLayout;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the root gets layout params from parent but is not attached; the
    // attachToParent flag alone decides whether it is added. The single-argument overload passes a
    // null parent and false.
    View root = inflater.inflate(R.layout.activity_new_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewNoteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order that matters only for the error. If several views are
      // missing, the exception names the first one in this sequence; with both infoButtonPott and
      // neue_note absent, only infoButtonPott is reported.
      id = R.id.infoButtonPott;
      ImageButton infoButtonPott = rootView.findViewById(id);
      if (infoButtonPott == null) {
        break missingId;
      }

      // Here and in the following lookups, the id spelling differs from the field it fills
      // (neue_note into neueNote, newNote__datum into newNoteDatum). Renaming an id in the layout
      // changes both the R.id constant and the field name.
      id = R.id.neue_note;
      RadioButton neueNote = rootView.findViewById(id);
      if (neueNote == null) {
        break missingId;
      }

      id = R.id.neuer_pott;
      RadioButton neuerPott = rootView.findViewById(id);
      if (neuerPott == null) {
        break missingId;
      }

      id = R.id.newNote__datum;
      TextView newNoteDatum = rootView.findViewById(id);
      if (newNoteDatum == null) {
        break missingId;
      }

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

      id = R.id.newNoteSpinner_Fach;
      Spinner newNoteSpinnerFach = rootView.findViewById(id);
      if (newNoteSpinnerFach == null) {
        break missingId;
      }

      id = R.id.newNoteTV_Fach;
      TextView newNoteTVFach = rootView.findViewById(id);
      if (newNoteTVFach == null) {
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

      // The RadioGroup and its two RadioButtons are bound as separate fields. The buttons are
      // found by their own ids and do not depend on the group lookup succeeding, only on being
      // somewhere under rootView.
      id = R.id.note_pott_switch;
      RadioGroup notePottSwitch = rootView.findViewById(id);
      if (notePottSwitch == null) {
        break missingId;
      }

      id = R.id.notizen_layout;
      LinearLayout notizenLayout = rootView.findViewById(id);
      if (notizenLayout == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. It runs only after all fifteen lookups
      // pass, so a different root type fails here with ClassCastException rather than with the
      // missing-view message.
      return new ActivityNewNoteBinding((ScrollView) rootView, infoButtonPott, neueNote, neuerPott,
          newNoteDatum, newNoteDatumLinearlayout, newNoteETGewichtung, newNoteETNote,
          newNoteETNotizen, newNoteSpinnerFach, newNoteTVFach, newNoteTVGewichtung,
          newNoteTVNote, notePottSwitch, notizenLayout, switchLayout);
    }
    // Only reachable by a break. id holds the first unresolved id, and getResourceName turns it
    // into a readable package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
