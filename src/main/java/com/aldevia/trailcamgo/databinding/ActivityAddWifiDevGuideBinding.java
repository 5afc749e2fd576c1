/*
 * Binds the activity_add_wifi_dev_guide layout. inflate creates the view tree, and bind looks up a
 * next Button, a device ImageView, a prompt TextView and a buttons LinearLayout by id, then stores
 * them with the LinearLayout root. The public final fields are set once in the private
 * constructor, so a binding keeps the views it was built with.
 */
package com.aldevia.trailcamgo.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAddWifiDevGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddWifiDevGuideNext;

  @NonNull
  public final ImageView ivAddWifiDevGuideDevice;

  @NonNull
  public final TextView ivAddWifiDevGuidePrompt;

  /**
   * Nested LinearLayout under the root, separate from the rootView field though both have the same
   * type.
   */
  @NonNull
  public final LinearLayout layAddWifiDevGuideButtons;

  private ActivityAddWifiDevGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddWifiDevGuideNext, @NonNull ImageView ivAddWifiDevGuideDevice,
      @NonNull TextView ivAddWifiDevGuidePrompt, @NonNull LinearLayout layAddWifiDevGuideButtons) {
    this.rootView = rootView;
    this.btnAddWifiDevGuideNext = btnAddWifiDevGuideNext;
    this.ivAddWifiDevGuideDevice = ivAddWifiDevGuideDevice;
    this.ivAddWifiDevGuidePrompt = ivAddWifiDevGuidePrompt;
    this.layAddWifiDevGuideButtons = layAddWifiDevGuideButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWifiDevGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWifiDevGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false for the inflater; when it is true, the view is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_wifi_dev_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWifiDevGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order next button, device image, prompt, buttons row, and the first null
    // breaks out with id naming that view. For example, a layout lacking both the prompt and the
    // buttons row reports only iv_add_wifi_dev_guide_prompt.
    missingId: {
      id = R.id.btn_add_wifi_dev_guide_next;
      Button btnAddWifiDevGuideNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWifiDevGuideNext == null) {
        break missingId;
      }

      id = R.id.iv_add_wifi_dev_guide_device;
      ImageView ivAddWifiDevGuideDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWifiDevGuideDevice == null) {
        break missingId;
      }

      id = R.id.iv_add_wifi_dev_guide_prompt;
      TextView ivAddWifiDevGuidePrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWifiDevGuidePrompt == null) {
        break missingId;
      }

      id = R.id.lay_add_wifi_dev_guide_buttons;
      LinearLayout layAddWifiDevGuideButtons = ViewBindings.findChildViewById(rootView, id);
      if (layAddWifiDevGuideButtons == null) {
        break missingId;
      }

      return new ActivityAddWifiDevGuideBinding((LinearLayout) rootView, btnAddWifiDevGuideNext,
          ivAddWifiDevGuideDevice, ivAddWifiDevGuidePrompt, layAddWifiDevGuideButtons);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
