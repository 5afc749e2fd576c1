/*
 * Binds the activity_add_dev_set_alias layout to typed fields. The inflate overloads build the
 * view tree and pass it to bind. bind looks up two candidate TextViews, a save Button and an
 * EditText by id, then hands them with the LinearLayout root to the private constructor. A binding
 * exists only when every lookup succeeded.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAddDevSetAliasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddDevAliasCandidate1;

  @NonNull
  public final TextView btnAddDevAliasCandidate2;

  @NonNull
  public final Button btnAddDevAliasSave;

  @NonNull
  public final EditText etAddDevAliasCustomName;

  private ActivityAddDevSetAliasBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddDevAliasCandidate1, @NonNull TextView btnAddDevAliasCandidate2,
      @NonNull Button btnAddDevAliasSave, @NonNull EditText etAddDevAliasCustomName) {
    this.rootView = rootView;
    this.btnAddDevAliasCandidate1 = btnAddDevAliasCandidate1;
    this.btnAddDevAliasCandidate2 = btnAddDevAliasCandidate2;
    this.btnAddDevAliasSave = btnAddDevAliasSave;
    this.etAddDevAliasCustomName = etAddDevAliasCustomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDevSetAliasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDevSetAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is left
    // to the addView call below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_dev_set_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDevSetAliasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skips the return and reaches the throw with id
    // still holding the view that failed. For example, if candidate1 is found but candidate2 is
    // not, the message names btn_add_dev_alias_candidate2 and the last two ids are never checked.
    missingId: {
      id = R.id.btn_add_dev_alias_candidate1;
      TextView btnAddDevAliasCandidate1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevAliasCandidate1 == null) {
        break missingId;
      }

      id = R.id.btn_add_dev_alias_candidate2;
      TextView btnAddDevAliasCandidate2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevAliasCandidate2 == null) {
        break missingId;
      }

      id = R.id.btn_add_dev_alias_save;
      Button btnAddDevAliasSave = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevAliasSave == null) {
        break missingId;
      }

      id = R.id.et_add_dev_alias_custom_name;
      EditText etAddDevAliasCustomName = ViewBindings.findChildViewById(rootView, id);
      if (etAddDevAliasCustomName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityAddDevSetAliasBinding((LinearLayout) rootView, btnAddDevAliasCandidate1,
          btnAddDevAliasCandidate2, btnAddDevAliasSave, etAddDevAliasCustomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
