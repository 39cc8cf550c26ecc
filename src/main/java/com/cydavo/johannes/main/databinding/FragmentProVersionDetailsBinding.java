/*
 * Binds the fragment_pro_version_details layout, rooted at a LinearLayout, to an object holding
 * two Buttons and one TextView. Either inflate method inflates the layout without attaching,
 * optionally adds it to the parent, and then calls bind, which checks each id in order and throws
 * naming the first missing one, so all three fields are non-null in any instance.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class FragmentProVersionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button proVersionKaufenBtn;

  @NonNull
  public final Button proVersionWeiterempfehlenBtn;

  @NonNull
  public final TextView weiterempfehlenAnleitung;

  private FragmentProVersionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button proVersionKaufenBtn, @NonNull Button proVersionWeiterempfehlenBtn,
      @NonNull TextView weiterempfehlenAnleitung) {
    this.rootView = rootView;
    this.proVersionKaufenBtn = proVersionKaufenBtn;
    this.proVersionWeiterempfehlenBtn = proVersionWeiterempfehlenBtn;
    this.weiterempfehlenAnleitung = weiterempfehlenAnleitung;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProVersionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProVersionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters from it even though false leaves it detached
    // at this point.
    View root = inflater.inflate(R.layout.fragment_pro_version_details, parent, false);
    // With attachToParent true a null parent makes addView fail, so the one-argument inflate
    // always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProVersionDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Ids keep their underscores in R, but the fields drop them, so proVersion_kaufenBtn is
      // stored in proVersionKaufenBtn.
      id = R.id.proVersion_kaufenBtn;
      Button proVersionKaufenBtn = rootView.findViewById(id);
      if (proVersionKaufenBtn == null) {
        break missingId;
      }

      id = R.id.proVersion_weiterempfehlenBtn;
      Button proVersionWeiterempfehlenBtn = rootView.findViewById(id);
      if (proVersionWeiterempfehlenBtn == null) {
        break missingId;
      }

      id = R.id.weiterempfehlenAnleitung;
      TextView weiterempfehlenAnleitung = rootView.findViewById(id);
      if (weiterempfehlenAnleitung == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups pass.
      return new FragmentProVersionDetailsBinding((LinearLayout) rootView, proVersionKaufenBtn,
          proVersionWeiterempfehlenBtn, weiterempfehlenAnleitung);
    }
    // id still holds whichever of the three lookups failed, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
