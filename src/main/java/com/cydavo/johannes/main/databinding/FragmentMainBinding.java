/*
 * Binds the fragment_main layout, rooted at a RelativeLayout, to an object exposing a ListView, a
 * LinearLayout, a Button and two TextViews. inflate inflates without attaching and passes the root
 * to bind, which finds each view by id and throws naming the first one absent, so an instance
 * always holds all five.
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

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView faecherListView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final Button neuesFach;

  /**
   * schnittTextView and schnittTextView2 are separate views from the ids schnittTextView and
   * schnittTextView2.
   */
  @NonNull
  public final TextView schnittTextView;

  @NonNull
  public final TextView schnittTextView2;

  private FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView faecherListView, @NonNull LinearLayout infoView, @NonNull Button neuesFach,
      @NonNull TextView schnittTextView, @NonNull TextView schnittTextView2) {
    this.rootView = rootView;
    this.faecherListView = faecherListView;
    this.infoView = infoView;
    this.neuesFach = neuesFach;
    this.schnittTextView = schnittTextView;
    this.schnittTextView2 = schnittTextView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View the layout root; attaching, if asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // A missing view breaks out of this block with id still naming it, skipping construction and
    // falling through to the throw below.
    missingId: {
      id = R.id.faecherListView;
      ListView faecherListView = rootView.findViewById(id);
      if (faecherListView == null) {
        break missingId;
      }

      id = R.id.infoView;
      LinearLayout infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      // Id neues_fach maps to the camel-cased field neuesFach.
      id = R.id.neues_fach;
      Button neuesFach = rootView.findViewById(id);
      if (neuesFach == null) {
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

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentMainBinding((RelativeLayout) rootView, faecherListView, infoView,
          neuesFach, schnittTextView, schnittTextView2);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
