/*
 * Binds the fragment_farbeinstellungen layout, rooted at a FrameLayout, to an object with ten
 * typed child views: four EditTexts, two Switches, an ImageButton and three LinearLayouts. The
 * inflate methods inflate the layout and hand the root to bind, which looks up every id in order
 * and throws on the first one missing, so each public field is non-null once an instance exists.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class FragmentFarbeinstellungenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * editText1 to editText4 are set from the ids of the same names; any one missing makes bind
   * throw before the others after it are looked up.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final EditText editText4;

  @NonNull
  public final LinearLayout hoheNoteLL;

  @NonNull
  public final Switch hoheNoteSwitch;

  @NonNull
  public final ImageButton infoButtonWunschschnitt;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final Switch wunschschnittSwitch;

  private FragmentFarbeinstellungenBinding(@NonNull FrameLayout rootView,
      @NonNull EditText editText1, @NonNull EditText editText2, @NonNull EditText editText3,
      @NonNull EditText editText4, @NonNull LinearLayout hoheNoteLL, @NonNull Switch hoheNoteSwitch,
      @NonNull ImageButton infoButtonWunschschnitt, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull Switch wunschschnittSwitch) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.hoheNoteLL = hoheNoteLL;
    this.hoheNoteSwitch = hoheNoteSwitch;
    this.infoButtonWunschschnitt = infoButtonWunschschnitt;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.wunschschnittSwitch = wunschschnittSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFarbeinstellungenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFarbeinstellungenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while passing parent still lets it build matching
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_farbeinstellungen, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws ClassCastException after all
   * lookups succeed.
   */
  @NonNull
  public static FragmentFarbeinstellungenBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, editText1 first, so with both editText1 and layout2
      // missing the error names editText1.
      id = R.id.editText1;
      EditText editText1 = rootView.findViewById(id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = rootView.findViewById(id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editText3;
      EditText editText3 = rootView.findViewById(id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText4;
      EditText editText4 = rootView.findViewById(id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.hoheNoteLL;
      LinearLayout hoheNoteLL = rootView.findViewById(id);
      if (hoheNoteLL == null) {
        break missingId;
      }

      id = R.id.hoheNoteSwitch;
      Switch hoheNoteSwitch = rootView.findViewById(id);
      if (hoheNoteSwitch == null) {
        break missingId;
      }

      id = R.id.infoButtonWunschschnitt;
      ImageButton infoButtonWunschschnitt = rootView.findViewById(id);
      if (infoButtonWunschschnitt == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.wunschschnitt_switch;
      Switch wunschschnittSwitch = rootView.findViewById(id);
      if (wunschschnittSwitch == null) {
        break missingId;
      }

      // Casting here rather than at entry means a root of the wrong type is only noticed once all
      // ten views are found.
      return new FragmentFarbeinstellungenBinding((FrameLayout) rootView, editText1, editText2,
          editText3, editText4, hoheNoteLL, hoheNoteSwitch, infoButtonWunschschnitt, layout1,
          layout2, wunschschnittSwitch);
    }
    // Turns the id left over from the failed lookup into a name such as one ending in :id/layout1
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
