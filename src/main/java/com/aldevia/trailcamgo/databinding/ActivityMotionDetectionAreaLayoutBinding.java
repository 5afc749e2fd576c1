/*
 * Gives typed access to eleven views of the activity_motion_detection_area_layout layout, among
 * them a PolugonView, four Buttons, an ImageButton, a FrameLayout and two RelativeLayouts. Both
 * inflate overloads delegate to bind. bind resolves every id under the root in a fixed order and
 * hands the results, with the root cast to LinearLayout, to the private constructor. If any lookup
 * returns null, bind stops there and throws with that id's resource name, so no partly filled
 * binding is produced.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.PolugonView;

public final class ActivityMotionDetectionAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field shares its name with its type; Java still resolves the declared type, because a type
   * position is read as a type name.
   */
  @NonNull
  public final PolugonView PolugonView;

  @NonNull
  public final Button btnAddArea;

  @NonNull
  public final Button btnClearArea;

  @NonNull
  public final Button btnLandSave;

  @NonNull
  public final ImageButton btnLiveVideoExitFullScreen;

  @NonNull
  public final Button btnSaveArea;

  @NonNull
  public final FrameLayout layLiveVideoPlayerArea;

  @NonNull
  public final RelativeLayout layoutLiveVideoTopOperationBarLandscape;

  @NonNull
  public final LinearLayout llBottomControllerLayout;

  @NonNull
  public final RelativeLayout rlPlayerLayoutParent;

  @NonNull
  public final TextView tvDevNameLandscape;

  private ActivityMotionDetectionAreaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PolugonView PolugonView, @NonNull Button btnAddArea, @NonNull Button btnClearArea,
      @NonNull Button btnLandSave, @NonNull ImageButton btnLiveVideoExitFullScreen,
      @NonNull Button btnSaveArea, @NonNull FrameLayout layLiveVideoPlayerArea,
      @NonNull RelativeLayout layoutLiveVideoTopOperationBarLandscape,
      @NonNull LinearLayout llBottomControllerLayout,
      @NonNull RelativeLayout rlPlayerLayoutParent, @NonNull TextView tvDevNameLandscape) {
    this.rootView = rootView;
    this.PolugonView = PolugonView;
    this.btnAddArea = btnAddArea;
    this.btnClearArea = btnClearArea;
    this.btnLandSave = btnLandSave;
    this.btnLiveVideoExitFullScreen = btnLiveVideoExitFullScreen;
    this.btnSaveArea = btnSaveArea;
    this.layLiveVideoPlayerArea = layLiveVideoPlayerArea;
    this.layoutLiveVideoTopOperationBarLandscape = layoutLiveVideoTopOperationBarLandscape;
    this.llBottomControllerLayout = llBottomControllerLayout;
    this.rlPlayerLayoutParent = rlPlayerLayoutParent;
    this.tvDevNameLandscape = tvDevNameLandscape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionDetectionAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so no container informs the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionDetectionAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to parent while leaving it
    // detached. The conditional addView then attaches it, and requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_motion_detection_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionDetectionAreaLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.PolugonView;
      // The first PolugonView names the class and the second names the local. As with every lookup
      // here, a view of another class under this id throws ClassCastException on assignment
      // instead of breaking out.
      PolugonView PolugonView = ViewBindings.findChildViewById(rootView, id);
      if (PolugonView == null) {
        break missingId;
      }

      id = R.id.btn_add_area;
      Button btnAddArea = ViewBindings.findChildViewById(rootView, id);
      if (btnAddArea == null) {
        break missingId;
      }

      id = R.id.btn_clear_area;
      Button btnClearArea = ViewBindings.findChildViewById(rootView, id);
      if (btnClearArea == null) {
        break missingId;
      }

      id = R.id.btn_land_save;
      Button btnLandSave = ViewBindings.findChildViewById(rootView, id);
      if (btnLandSave == null) {
        break missingId;
      }

      id = R.id.btn_live_video_exit_full_screen;
      ImageButton btnLiveVideoExitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveVideoExitFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_save_area;
      Button btnSaveArea = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveArea == null) {
        break missingId;
      }

      id = R.id.lay_live_video_player_area;
      FrameLayout layLiveVideoPlayerArea = ViewBindings.findChildViewById(rootView, id);
      if (layLiveVideoPlayerArea == null) {
        break missingId;
      }

      id = R.id.layout_live_video_top_operation_bar_landscape;
      RelativeLayout layoutLiveVideoTopOperationBarLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveVideoTopOperationBarLandscape == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controller_layout;
      LinearLayout llBottomControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControllerLayout == null) {
        break missingId;
      }

      id = R.id.rl_player_layout_parent;
      RelativeLayout rlPlayerLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerLayoutParent == null) {
        break missingId;
      }

      // This is the last of eleven lookups. id is overwritten before each find, so on a miss it
      // always holds the id that failed, whatever was found before it.
      id = R.id.tv_dev_name_landscape;
      TextView tvDevNameLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNameLandscape == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast fails with ClassCastException
      // unless the layout root is a LinearLayout.
      return new ActivityMotionDetectionAreaLayoutBinding((LinearLayout) rootView, PolugonView,
          btnAddArea, btnClearArea, btnLandSave, btnLiveVideoExitFullScreen, btnSaveArea,
          layLiveVideoPlayerArea, layoutLiveVideoTopOperationBarLandscape, llBottomControllerLayout,
          rlPlayerLayoutParent, tvDevNameLandscape);
    }
    // getResourceName expands the numeric id to its package, type and entry name. For example, a
    // missing save button is reported by its btn_save_area entry rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
