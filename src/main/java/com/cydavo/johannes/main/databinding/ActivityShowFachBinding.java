/*
 * Binds the activity_show_fach layout to typed fields: a Button, a LinearLayout, a ListView and
 * two TextViews, under a RelativeLayout root. The inflate overloads build the view tree and pass
 * its root to bind. bind either finds all five views by id and returns an immutable instance
 * holding them, or throws naming the first one it could not find. Because of that, every public
 * field of a returned binding is non-null.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class ActivityShowFachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.benötigte_note_berechnen_button. The field name does not follow the id's
   * spelling, so search the layout for that id rather than for this field name.
   */
  @NonNull
  public final Button benTigteNoteBerechnenButton;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ListView notenListView;

  @NonNull
  public final TextView schnittTextView;

  @NonNull
  public final TextView schnittTextView2;

  /**
   * Private and used only by bind, after every lookup has succeeded.
   */
  private ActivityShowFachBinding(@NonNull RelativeLayout rootView,
      @NonNull Button benTigteNoteBerechnenButton, @NonNull LinearLayout infoView,
      @NonNull ListView notenListView, @NonNull TextView schnittTextView,
      @NonNull TextView schnittTextView2) {
    this.rootView = rootView;
    this.benTigteNoteBerechnenButton = benTigteNoteBerechnenButton;
    this.infoView = infoView;
    this.notenListView = notenListView;
    this.schnittTextView = schnittTextView;
    this.schnittTextView2 = schnittTextView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowFachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowFachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params; adding it to
    // parent happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_show_fach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowFachBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The id contains a non-ASCII letter. Nothing in this class depends on that beyond using the
      // matching R.id constant.
      id = R.id.benötigte_note_berechnen_button;
      Button benTigteNoteBerechnenButton = rootView.findViewById(id);
      if (benTigteNoteBerechnenButton == null) {
        break missingId;
      }

      // infoView is also an id in drawer_list_cell. findViewById only searches under this
      // rootView, so the two layouts do not interfere.
      id = R.id.infoView;
      LinearLayout infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.notenListView;
      ListView notenListView = rootView.findViewById(id);
      if (notenListView == null) {
        break missingId;
      }

      id = R.id.schnittTextView;
      TextView schnittTextView = rootView.findViewById(id);
      if (schnittTextView == null) {
        break missingId;
      }

      id = R.id.schnittTextView2;
      TextView schnittTextView2 = rootView.findViewById(id);
      if (schnittTextView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException after the lookups succeed.
      return new ActivityShowFachBinding((RelativeLayout) rootView, benTigteNoteBerechnenButton,
          infoView, notenListView, schnittTextView, schnittTextView2);
    }
    // Reached only via break. id is the first missing view's id, turned into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
