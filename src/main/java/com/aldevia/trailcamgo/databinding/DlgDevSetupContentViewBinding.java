/*
 * Binds the views of the dlg_dev_setup_content_view layout to typed fields, so callers reach each
 * child without their own id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up every required id in a fixed order and calls the private constructor
 * only when all are found, so a finished binding never holds a null field. The first id that
 * cannot be found stops the lookup and raises a NullPointerException naming that id. A binding
 * only keeps references to views that already exist and changes none of them.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.TextProgressBar;

/**
 * Implements ViewBinding, so callers get the layout root from getRoot. All 33 child fields are
 * public final and are assigned only once, in the constructor.
 */
public final class DlgDevSetupContentViewBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts it to FrameLayout, so a layout
   * whose root is another class throws ClassCastException and no binding is made.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBleConnectContentLogin;

  @NonNull
  public final Button btnDlgBleConnectContentViewConnectCamera;

  @NonNull
  public final Button btnDlgBleConnectContentViewConnectOtherCamera;

  @NonNull
  public final Button btnDlgBleConnectContentViewDone;

  @NonNull
  public final CheckBox cbBleConnectContentViewCompatibleMode;

  @NonNull
  public final EditText etBleConnectContentPassword;

  @NonNull
  public final ImageView ivBleConnectContentPasswordHideShow;

  @NonNull
  public final ImageView ivDlgBleConnectResultDevPic;

  @NonNull
  public final ImageView ivDlgBleConnectScanResultDevPic;

  @NonNull
  public final ImageView ivDlgBleContentViewConnectResultIcon;

  @NonNull
  public final RelativeLayout layBleConnectContentConnectResult;

  @NonNull
  public final LinearLayout layBleConnectContentEnterPassword;

  @NonNull
  public final RelativeLayout layBleConnectContentViewScan;

  @NonNull
  public final LinearLayout layBleConnectContentViewScanResultButtons;

  /**
   * Declared as a TextView despite the lay prefix, so the view under
   * lay_ble_connect_content_view_scan_result_model must be a TextView, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView layBleConnectContentViewScanResultModel;

  @NonNull
  public final LinearLayout layBleConnectContentViewScanResultMultiDev;

  @NonNull
  public final RelativeLayout layBleConnectContentViewScanResultSingleDev;

  /**
   * Also a TextView despite the lay prefix; code using it gets TextView methods, not those of a
   * layout container.
   */
  @NonNull
  public final TextView layChat;

  @NonNull
  public final LinearLayout layDevSetupConnectContentViewConnectPromotion;

  @NonNull
  public final LinearLayout layDlgBleContentViewConnectResult;

  /**
   * A TextView like the two fields above, even though its name begins with lay.
   */
  @NonNull
  public final TextView layDlgBleContentViewConnectResultErrorReason;

  @NonNull
  public final LinearLayout layDlgBleContentViewConnectResultPromotion;

  @NonNull
  public final LinearLayout layDlgDeviceDiscoveryNoDevicePromotion;

  /**
   * The binding only holds this RecyclerView and sets no adapter or layout manager on it, so the
   * caller must supply both before any items can appear.
   */
  @NonNull
  public final RecyclerView lvDlgBleContentViewSearchMultiCamDevList;

  /**
   * Typed with the project's own TextProgressBar class, so the view under pb_ble_connect_progress
   * must be an instance of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextProgressBar pbBleConnectProgress;

  @NonNull
  public final TextView tvBleConnectContentViewScanResultTitle;

  @NonNull
  public final TextView tvDlgBleConnectTitle;

  @NonNull
  public final TextView tvDlgBleContentViewConnectResult;

  @NonNull
  public final TextView tvDlgBleContentViewSearchMultiCamTitle;

  @NonNull
  public final TextView tvDlgDeviceDiscoveryNoDevice;

  @NonNull
  public final TextView tvDlgDeviceDiscoveryNoDevicePromotion;

  @NonNull
  public final TextView tvDlgDeviceDiscoveryPromotion;

  /**
   * A RelativeLayout despite the tv prefix, so text setters are not available on it without a
   * cast.
   */
  @NonNull
  public final RelativeLayout tvDlgDeviceDiscoveryPromotions;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given and
   * checks none of them, because bind has already rejected any null lookup.
   */
  private DlgDevSetupContentViewBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnBleConnectContentLogin,
      @NonNull Button btnDlgBleConnectContentViewConnectCamera,
      @NonNull Button btnDlgBleConnectContentViewConnectOtherCamera,
      @NonNull Button btnDlgBleConnectContentViewDone,
      @NonNull CheckBox cbBleConnectContentViewCompatibleMode,
      @NonNull EditText etBleConnectContentPassword,
      @NonNull ImageView ivBleConnectContentPasswordHideShow,
      @NonNull ImageView ivDlgBleConnectResultDevPic,
      @NonNull ImageView ivDlgBleConnectScanResultDevPic,
      @NonNull ImageView ivDlgBleContentViewConnectResultIcon,
      @NonNull RelativeLayout layBleConnectContentConnectResult,
      @NonNull LinearLayout layBleConnectContentEnterPassword,
      @NonNull RelativeLayout layBleConnectContentViewScan,
      @NonNull LinearLayout layBleConnectContentViewScanResultButtons,
      @NonNull TextView layBleConnectContentViewScanResultModel,
      @NonNull LinearLayout layBleConnectContentViewScanResultMultiDev,
      @NonNull RelativeLayout layBleConnectContentViewScanResultSingleDev, @NonNull TextView layChat,
      @NonNull LinearLayout layDevSetupConnectContentViewConnectPromotion,
      @NonNull LinearLayout layDlgBleContentViewConnectResult,
      @NonNull TextView layDlgBleContentViewConnectResultErrorReason,
      @NonNull LinearLayout layDlgBleContentViewConnectResultPromotion,
      @NonNull LinearLayout layDlgDeviceDiscoveryNoDevicePromotion,
      @NonNull RecyclerView lvDlgBleContentViewSearchMultiCamDevList,
      @NonNull TextProgressBar pbBleConnectProgress,
      @NonNull TextView tvBleConnectContentViewScanResultTitle,
      @NonNull TextView tvDlgBleConnectTitle, @NonNull TextView tvDlgBleContentViewConnectResult,
      @NonNull TextView tvDlgBleContentViewSearchMultiCamTitle,
      @NonNull TextView tvDlgDeviceDiscoveryNoDevice,
      @NonNull TextView tvDlgDeviceDiscoveryNoDevicePromotion,
      @NonNull TextView tvDlgDeviceDiscoveryPromotion,
      @NonNull RelativeLayout tvDlgDeviceDiscoveryPromotions) {
    this.rootView = rootView;
    this.btnBleConnectContentLogin = btnBleConnectContentLogin;
    this.btnDlgBleConnectContentViewConnectCamera = btnDlgBleConnectContentViewConnectCamera;
    this.btnDlgBleConnectContentViewConnectOtherCamera = btnDlgBleConnectContentViewConnectOtherCamera;
    this.btnDlgBleConnectContentViewDone = btnDlgBleConnectContentViewDone;
    this.cbBleConnectContentViewCompatibleMode = cbBleConnectContentViewCompatibleMode;
    this.etBleConnectContentPassword = etBleConnectContentPassword;
    this.ivBleConnectContentPasswordHideShow = ivBleConnectContentPasswordHideShow;
    this.ivDlgBleConnectResultDevPic = ivDlgBleConnectResultDevPic;
    this.ivDlgBleConnectScanResultDevPic = ivDlgBleConnectScanResultDevPic;
    this.ivDlgBleContentViewConnectResultIcon = ivDlgBleContentViewConnectResultIcon;
    this.layBleConnectContentConnectResult = layBleConnectContentConnectResult;
    this.layBleConnectContentEnterPassword = layBleConnectContentEnterPassword;
    this.layBleConnectContentViewScan = layBleConnectContentViewScan;
    this.layBleConnectContentViewScanResultButtons = layBleConnectContentViewScanResultButtons;
    this.layBleConnectContentViewScanResultModel = layBleConnectContentViewScanResultModel;
    this.layBleConnectContentViewScanResultMultiDev = layBleConnectContentViewScanResultMultiDev;
    this.layBleConnectContentViewScanResultSingleDev = layBleConnectContentViewScanResultSingleDev;
    this.layChat = layChat;
    this.layDevSetupConnectContentViewConnectPromotion = layDevSetupConnectContentViewConnectPromotion;
    this.layDlgBleContentViewConnectResult = layDlgBleContentViewConnectResult;
    this.layDlgBleContentViewConnectResultErrorReason = layDlgBleContentViewConnectResultErrorReason;
    this.layDlgBleContentViewConnectResultPromotion = layDlgBleContentViewConnectResultPromotion;
    this.layDlgDeviceDiscoveryNoDevicePromotion = layDlgDeviceDiscoveryNoDevicePromotion;
    this.lvDlgBleContentViewSearchMultiCamDevList = lvDlgBleContentViewSearchMultiCamDevList;
    this.pbBleConnectProgress = pbBleConnectProgress;
    this.tvBleConnectContentViewScanResultTitle = tvBleConnectContentViewScanResultTitle;
    this.tvDlgBleConnectTitle = tvDlgBleConnectTitle;
    this.tvDlgBleContentViewConnectResult = tvDlgBleContentViewConnectResult;
    this.tvDlgBleContentViewSearchMultiCamTitle = tvDlgBleContentViewSearchMultiCamTitle;
    this.tvDlgDeviceDiscoveryNoDevice = tvDlgDeviceDiscoveryNoDevice;
    this.tvDlgDeviceDiscoveryNoDevicePromotion = tvDlgDeviceDiscoveryNoDevicePromotion;
    this.tvDlgDeviceDiscoveryPromotion = tvDlgDeviceDiscoveryPromotion;
    this.tvDlgDeviceDiscoveryPromotions = tvDlgDeviceDiscoveryPromotions;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout through a covariant override, so callers
   * can use FrameLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call; the binding never inflates again.
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. With a null parent, LayoutInflater cannot build
   * layout params for the root, so the layout_ attributes on the root element are not applied
   * until the caller adds the view to a parent.
   */
  @NonNull
  public static DlgDevSetupContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDevSetupContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. With true, inflate would return
    // the parent instead of the new root, and bind needs the layout's own root. Passing the parent
    // still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.dlg_dev_setup_content_view, parent, false);
    // Attaching is done by hand instead. If attachToParent is true and parent is null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a lookup fails, the exception is thrown while the new root
    // is already in the parent.
    return bind(root);
  }

  /**
   * Checks every required id under rootView and builds the binding only if all 33 are present. It
   * also works on a view tree inflated elsewhere, as long as that tree has the same ids with the
   * same view classes.
   */
  @NonNull
  public static DlgDevSetupContentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error code after the block. id is set before each lookup, so after a break it still holds
    // the id that failed.
    missingId: {
      id = R.id.btn_ble_connect_content_login;
      // findChildViewById is generic, so its result is cast to Button at this assignment. If the
      // view under this id has another class, a ClassCastException is thrown here, not the
      // missing-id error.
      Button btnBleConnectContentLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBleConnectContentLogin == null) {
        break missingId;
      }

      id = R.id.btn_dlg_ble_connect_content_view_connect_camera;
      Button btnDlgBleConnectContentViewConnectCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgBleConnectContentViewConnectCamera == null) {
        break missingId;
      }

      id = R.id.btn_dlg_ble_connect_content_view_connect_other_camera;
      Button btnDlgBleConnectContentViewConnectOtherCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgBleConnectContentViewConnectOtherCamera == null) {
        break missingId;
      }

      id = R.id.btn_dlg_ble_connect_content_view_done;
      Button btnDlgBleConnectContentViewDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgBleConnectContentViewDone == null) {
        break missingId;
      }

      id = R.id.cb_ble_connect_content_view_compatible_mode;
      CheckBox cbBleConnectContentViewCompatibleMode = ViewBindings.findChildViewById(rootView, id);
      if (cbBleConnectContentViewCompatibleMode == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // et_ble_connect_content_password and pb_ble_connect_progress are absent, only the password
      // id is reported, because its check is sixth and the progress bar's check is twenty-fifth.
      id = R.id.et_ble_connect_content_password;
      EditText etBleConnectContentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etBleConnectContentPassword == null) {
        break missingId;
      }

      id = R.id.iv_ble_connect_content_password_hide_show;
      ImageView ivBleConnectContentPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivBleConnectContentPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_dlg_ble_connect_result_dev_pic;
      ImageView ivDlgBleConnectResultDevPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDlgBleConnectResultDevPic == null) {
        break missingId;
      }

      id = R.id.iv_dlg_ble_connect_scan_result_dev_pic;
      ImageView ivDlgBleConnectScanResultDevPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDlgBleConnectScanResultDevPic == null) {
        break missingId;
      }

      id = R.id.iv_dlg_ble_content_view_connect_result_icon;
      ImageView ivDlgBleContentViewConnectResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDlgBleContentViewConnectResultIcon == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_connect_result;
      RelativeLayout layBleConnectContentConnectResult = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentConnectResult == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_enter_password;
      LinearLayout layBleConnectContentEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentEnterPassword == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_view_scan;
      RelativeLayout layBleConnectContentViewScan = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentViewScan == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_view_scan_result_buttons;
      LinearLayout layBleConnectContentViewScanResultButtons = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentViewScanResultButtons == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_view_scan_result_model;
      TextView layBleConnectContentViewScanResultModel = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentViewScanResultModel == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_view_scan_result_multi_dev;
      LinearLayout layBleConnectContentViewScanResultMultiDev = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentViewScanResultMultiDev == null) {
        break missingId;
      }

      id = R.id.lay_ble_connect_content_view_scan_result_single_dev;
      RelativeLayout layBleConnectContentViewScanResultSingleDev = ViewBindings.findChildViewById(rootView, id);
      if (layBleConnectContentViewScanResultSingleDev == null) {
        break missingId;
      }

      id = R.id.lay_chat;
      TextView layChat = ViewBindings.findChildViewById(rootView, id);
      if (layChat == null) {
        break missingId;
      }

      id = R.id.lay_dev_setup_connect_content_view_connect_promotion;
      LinearLayout layDevSetupConnectContentViewConnectPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layDevSetupConnectContentViewConnectPromotion == null) {
        break missingId;
      }

      id = R.id.lay_dlg_ble_content_view_connect_result;
      LinearLayout layDlgBleContentViewConnectResult = ViewBindings.findChildViewById(rootView, id);
      if (layDlgBleContentViewConnectResult == null) {
        break missingId;
      }

      id = R.id.lay_dlg_ble_content_view_connect_result_error_reason;
      TextView layDlgBleContentViewConnectResultErrorReason = ViewBindings.findChildViewById(rootView, id);
      if (layDlgBleContentViewConnectResultErrorReason == null) {
        break missingId;
      }

      id = R.id.lay_dlg_ble_content_view_connect_result_promotion;
      LinearLayout layDlgBleContentViewConnectResultPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layDlgBleContentViewConnectResultPromotion == null) {
        break missingId;
      }

      id = R.id.lay_dlg_device_discovery_no_device_promotion;
      LinearLayout layDlgDeviceDiscoveryNoDevicePromotion = ViewBindings.findChildViewById(rootView, id);
      if (layDlgDeviceDiscoveryNoDevicePromotion == null) {
        break missingId;
      }

      id = R.id.lv_dlg_ble_content_view_search_multi_cam_dev_list;
      // The cast target is androidx RecyclerView, so the layout must use that class under this id.
      // A view of any other class fails with ClassCastException here.
      RecyclerView lvDlgBleContentViewSearchMultiCamDevList = ViewBindings.findChildViewById(rootView, id);
      if (lvDlgBleContentViewSearchMultiCamDevList == null) {
        break missingId;
      }

      id = R.id.pb_ble_connect_progress;
      TextProgressBar pbBleConnectProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBleConnectProgress == null) {
        break missingId;
      }

      id = R.id.tv_ble_connect_content_view_scan_result_title;
      TextView tvBleConnectContentViewScanResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBleConnectContentViewScanResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_dlg_ble_connect_title;
      TextView tvDlgBleConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBleConnectTitle == null) {
        break missingId;
      }

      id = R.id.tv_dlg_ble_content_view_connect_result;
      TextView tvDlgBleContentViewConnectResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBleContentViewConnectResult == null) {
        break missingId;
      }

      id = R.id.tv_dlg_ble_content_view_search_multi_cam_title;
      TextView tvDlgBleContentViewSearchMultiCamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBleContentViewSearchMultiCamTitle == null) {
        break missingId;
      }

      id = R.id.tv_dlg_device_discovery_no_device;
      TextView tvDlgDeviceDiscoveryNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgDeviceDiscoveryNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_dlg_device_discovery_no_device_promotion;
      TextView tvDlgDeviceDiscoveryNoDevicePromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgDeviceDiscoveryNoDevicePromotion == null) {
        break missingId;
      }

      id = R.id.tv_dlg_device_discovery_promotion;
      TextView tvDlgDeviceDiscoveryPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgDeviceDiscoveryPromotion == null) {
        break missingId;
      }

      id = R.id.tv_dlg_device_discovery_promotions;
      RelativeLayout tvDlgDeviceDiscoveryPromotions = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgDeviceDiscoveryPromotions == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null. The root is cast after every child has
      // been found, so a wrong root class surfaces as ClassCastException only when the rest of the
      // tree is complete.
      return new DlgDevSetupContentViewBinding((FrameLayout) rootView, btnBleConnectContentLogin,
          btnDlgBleConnectContentViewConnectCamera, btnDlgBleConnectContentViewConnectOtherCamera,
          btnDlgBleConnectContentViewDone, cbBleConnectContentViewCompatibleMode,
          etBleConnectContentPassword, ivBleConnectContentPasswordHideShow,
          ivDlgBleConnectResultDevPic, ivDlgBleConnectScanResultDevPic,
          ivDlgBleContentViewConnectResultIcon, layBleConnectContentConnectResult,
          layBleConnectContentEnterPassword, layBleConnectContentViewScan,
          layBleConnectContentViewScanResultButtons, layBleConnectContentViewScanResultModel,
          layBleConnectContentViewScanResultMultiDev, layBleConnectContentViewScanResultSingleDev,
          layChat, layDevSetupConnectContentViewConnectPromotion,
          layDlgBleContentViewConnectResult, layDlgBleContentViewConnectResultErrorReason,
          layDlgBleContentViewConnectResultPromotion, layDlgDeviceDiscoveryNoDevicePromotion,
          lvDlgBleContentViewSearchMultiCamDevList, pbBleConnectProgress,
          tvBleConnectContentViewScanResultTitle, tvDlgBleConnectTitle,
          tvDlgBleContentViewConnectResult, tvDlgBleContentViewSearchMultiCamTitle,
          tvDlgDeviceDiscoveryNoDevice, tvDlgDeviceDiscoveryNoDevicePromotion,
          tvDlgDeviceDiscoveryPromotion, tvDlgDeviceDiscoveryPromotions);
    }
    // The local shares its name with the label above, but Java keeps labels and variables apart,
    // so there is no clash. getResourceName gives the full "package:type/entry" form, for example
    // com.aldevia.trailcamgo:id/lay_chat.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads. Callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
