/*
 * Binds the dialog_push layout to typed fields: two Buttons, an ImageView and two TextViews, plus
 * dialogPushRoot, under a LinearLayout root. The inflate overloads build the view tree and hand
 * its root to bind. bind finds the five child views by id and reuses the root as dialogPushRoot.
 * It returns an immutable instance only when all are present and otherwise throws naming the first
 * missing id.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.R;

public final class DialogPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of looking
   * it up. It can be used wherever getRoot would be.
   */
  @NonNull
  public final LinearLayout dialogPushRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller and passes the root twice, once as rootView and once as
   * dialogPushRoot.
   */
  private DialogPushBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull Button cancelButton, @NonNull LinearLayout dialogPushRoot,
      @NonNull ImageView image, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.dialogPushRoot = dialogPushRoot;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root receives layout params from parent but is attached only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root itself carries this id, so bind reuses it instead of searching. There is no break
      // here, and id still holds R.id.cancel_button, which was already found. A root that is not a
      // LinearLayout throws ClassCastException at this point, before image, text or title are
      // checked.
      LinearLayout dialogPushRoot = (LinearLayout) rootView;

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogPushBinding((LinearLayout) rootView, actionButton, cancelButton,
          dialogPushRoot, image, text, title);
    }
    // Only reached through a break from one of the five lookups. id names the first child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
