/*
 * Binds the drawer_list_cell layout to typed fields: an ImageButton, an ImageView, a LinearLayout,
 * a Button, a ListView and a TextView, plus semesterLayout, under a LinearLayout root. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up six views by id and
 * reuses the root for semesterLayout. It returns one immutable instance holding them all, or
 * throws naming the first id it could not find.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class DrawerListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton expandSemesterList;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final Button newSemesterButton;

  @NonNull
  public final ListView semesterLV;

  /**
   * Holds the same object as rootView, since bind fills it with the cast root instead of a lookup.
   */
  @NonNull
  public final LinearLayout semesterLayout;

  @NonNull
  public final TextView textView1;

  /**
   * Private and called only at the end of bind. The root arrives as both rootView and
   * semesterLayout.
   */
  private DrawerListCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton expandSemesterList, @NonNull ImageView iconView,
      @NonNull LinearLayout infoView, @NonNull Button newSemesterButton,
      @NonNull ListView semesterLV, @NonNull LinearLayout semesterLayout,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.expandSemesterList = expandSemesterList;
    this.iconView = iconView;
    this.infoView = infoView;
    this.newSemesterButton = newSemesterButton;
    this.semesterLV = semesterLV;
    this.semesterLayout = semesterLayout;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attachToParent alone decides whether addView
    // is called.
    View root = inflater.inflate(R.layout.drawer_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListCellBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.expandSemesterList;
      ImageButton expandSemesterList = rootView.findViewById(id);
      if (expandSemesterList == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The same id name, infoView, also appears in activity_show_fach. Because the search is
      // limited to this root, only the view in drawer_list_cell is bound.
      id = R.id.infoView;
      LinearLayout infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.new_semester_button;
      Button newSemesterButton = rootView.findViewById(id);
      if (newSemesterButton == null) {
        break missingId;
      }

      id = R.id.semesterLV;
      ListView semesterLV = rootView.findViewById(id);
      if (semesterLV == null) {
        break missingId;
      }

      // The root has the semesterLayout id, so no search or break happens here, and id keeps the
      // value from the semesterLV lookup. A root that is not a LinearLayout throws
      // ClassCastException at this point, before textView1 is checked.
      LinearLayout semesterLayout = (LinearLayout) rootView;

      // textView1 is also an id in fach_listview_cell, and each binding resolves it only within
      // its own root.
      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      return new DrawerListCellBinding((LinearLayout) rootView, expandSemesterList, iconView,
          infoView, newSemesterButton, semesterLV, semesterLayout, textView1);
    }
    // Only reached via break. The resource name of the first unresolved id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
