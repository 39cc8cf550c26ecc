/*
 * Wraps a LinearLayout that holds pott_header, the pottNewNote ImageButton, a ListView and three
 * TextViews. inflate builds R.layout.noten_expandable_list_view_pott, and bind looks up six
 * children by id and passes them with the root to the constructor. pottLayout is not looked up but
 * is the root itself, so the binding has two references to one view. A missing child ends bind
 * with NullPointerException naming its id.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class NotenExpandableListViewPottBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pottHeader;

  /**
   * Set to the root in bind, so pottLayout and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout pottLayout;

  @NonNull
  public final ImageButton pottNewNote;

  /**
   * A ListView inside this layout; bind only finds it and sets no adapter.
   */
  @NonNull
  public final ListView pottNotenLV;

  @NonNull
  public final TextView pottTV1;

  @NonNull
  public final TextView pottTV2;

  @NonNull
  public final TextView pottTV3;

  private NotenExpandableListViewPottBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pottHeader, @NonNull LinearLayout pottLayout,
      @NonNull ImageButton pottNewNote, @NonNull ListView pottNotenLV, @NonNull TextView pottTV1,
      @NonNull TextView pottTV2, @NonNull TextView pottTV3) {
    this.rootView = rootView;
    this.pottHeader = pottHeader;
    this.pottLayout = pottLayout;
    this.pottNewNote = pottNewNote;
    this.pottNotenLV = pottNotenLV;
    this.pottTV1 = pottTV1;
    this.pottTV2 = pottTV2;
    this.pottTV3 = pottTV3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotenExpandableListViewPottBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotenExpandableListViewPottBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noten_expandable_list_view_pott, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotenExpandableListViewPottBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.pott_header;
      LinearLayout pottHeader = rootView.findViewById(id);
      if (pottHeader == null) {
        break missingId;
      }

      // Taken before the remaining lookups: pottLayout is the root cast to LinearLayout, so it
      // needs no id check, and a wrong root type throws ClassCastException here, before
      // pottNewNote is searched.
      LinearLayout pottLayout = (LinearLayout) rootView;

      id = R.id.pottNewNote;
      ImageButton pottNewNote = rootView.findViewById(id);
      if (pottNewNote == null) {
        break missingId;
      }

      // The id pott_notenLV differs in form from the field pottNotenLV; search the layout by the
      // id.
      id = R.id.pott_notenLV;
      ListView pottNotenLV = rootView.findViewById(id);
      if (pottNotenLV == null) {
        break missingId;
      }

      id = R.id.pottTV1;
      TextView pottTV1 = rootView.findViewById(id);
      if (pottTV1 == null) {
        break missingId;
      }

      id = R.id.pottTV2;
      TextView pottTV2 = rootView.findViewById(id);
      if (pottTV2 == null) {
        break missingId;
      }

      id = R.id.pottTV3;
      TextView pottTV3 = rootView.findViewById(id);
      if (pottTV3 == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and pottLayout holds the same view, so two
      // constructor slots get one object.
      return new NotenExpandableListViewPottBinding((LinearLayout) rootView, pottHeader, pottLayout,
          pottNewNote, pottNotenLV, pottTV1, pottTV2, pottTV3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
