/*
 * Binds the work-date setting layout: a LinearLayout root holding eight ImageView and eight
 * LinearLayout children, whose ids pair up by suffix (every_day plus mon through sun). inflate
 * builds the tree from the layout resource and passes it to bind. bind resolves all sixteen
 * children by id, first the images and then the layouts, each group in the order every_day, fri,
 * mon, sat, sun, thur, tue, wed. A binding is returned only when all sixteen are found; otherwise
 * a NullPointerException names the first missing id. The root is exposed twice, through getRoot
 * and through the field main.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityWorkDateSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Image fields pair with the layout fields below by id suffix; bind checks every image id before
   * any layout id.
   */
  @NonNull
  public final ImageView ivDevSettingWorkDateEveryDay;

  @NonNull
  public final ImageView ivDevSettingWorkDateFri;

  @NonNull
  public final ImageView ivDevSettingWorkDateMon;

  @NonNull
  public final ImageView ivDevSettingWorkDateSat;

  @NonNull
  public final ImageView ivDevSettingWorkDateSun;

  @NonNull
  public final ImageView ivDevSettingWorkDateThur;

  @NonNull
  public final ImageView ivDevSettingWorkDateTue;

  @NonNull
  public final ImageView ivDevSettingWorkDateWed;

  /**
   * The layout fields are looked up only after all eight image lookups succeed, so a missing
   * layout is reported only when every image is present.
   */
  @NonNull
  public final LinearLayout layDevSettingWorkDateEveryDay;

  @NonNull
  public final LinearLayout layDevSettingWorkDateFri;

  @NonNull
  public final LinearLayout layDevSettingWorkDateMon;

  @NonNull
  public final LinearLayout layDevSettingWorkDateSat;

  @NonNull
  public final LinearLayout layDevSettingWorkDateSun;

  @NonNull
  public final LinearLayout layDevSettingWorkDateThur;

  @NonNull
  public final LinearLayout layDevSettingWorkDateTue;

  @NonNull
  public final LinearLayout layDevSettingWorkDateWed;

  /**
   * Same object as rootView; bind assigns it from the root instead of a lookup, so it can never be
   * the view reported missing.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Private; bind calls it only after all sixteen lookups succeed, passing the root as both the
   * first and the last argument.
   */
  private ActivityWorkDateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevSettingWorkDateEveryDay, @NonNull ImageView ivDevSettingWorkDateFri,
      @NonNull ImageView ivDevSettingWorkDateMon, @NonNull ImageView ivDevSettingWorkDateSat,
      @NonNull ImageView ivDevSettingWorkDateSun, @NonNull ImageView ivDevSettingWorkDateThur,
      @NonNull ImageView ivDevSettingWorkDateTue, @NonNull ImageView ivDevSettingWorkDateWed,
      @NonNull LinearLayout layDevSettingWorkDateEveryDay,
      @NonNull LinearLayout layDevSettingWorkDateFri,
      @NonNull LinearLayout layDevSettingWorkDateMon,
      @NonNull LinearLayout layDevSettingWorkDateSat,
      @NonNull LinearLayout layDevSettingWorkDateSun,
      @NonNull LinearLayout layDevSettingWorkDateThur,
      @NonNull LinearLayout layDevSettingWorkDateTue,
      @NonNull LinearLayout layDevSettingWorkDateWed, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.ivDevSettingWorkDateEveryDay = ivDevSettingWorkDateEveryDay;
    this.ivDevSettingWorkDateFri = ivDevSettingWorkDateFri;
    this.ivDevSettingWorkDateMon = ivDevSettingWorkDateMon;
    this.ivDevSettingWorkDateSat = ivDevSettingWorkDateSat;
    this.ivDevSettingWorkDateSun = ivDevSettingWorkDateSun;
    this.ivDevSettingWorkDateThur = ivDevSettingWorkDateThur;
    this.ivDevSettingWorkDateTue = ivDevSettingWorkDateTue;
    this.ivDevSettingWorkDateWed = ivDevSettingWorkDateWed;
    this.layDevSettingWorkDateEveryDay = layDevSettingWorkDateEveryDay;
    this.layDevSettingWorkDateFri = layDevSettingWorkDateFri;
    this.layDevSettingWorkDateMon = layDevSettingWorkDateMon;
    this.layDevSettingWorkDateSat = layDevSettingWorkDateSat;
    this.layDevSettingWorkDateSun = layDevSettingWorkDateSun;
    this.layDevSettingWorkDateThur = layDevSettingWorkDateThur;
    this.layDevSettingWorkDateTue = layDevSettingWorkDateTue;
    this.layDevSettingWorkDateWed = layDevSettingWorkDateWed;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance that the main field holds.
    return rootView;
  }

  @NonNull
  public static ActivityWorkDateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches, and any attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_work_date_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDateSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is reported. Example: if both iv_dev_setting_work_date_mon
    // (third lookup) and lay_dev_setting_work_date_fri (tenth lookup) are missing, the block
    // breaks at the third lookup and the message names iv_dev_setting_work_date_mon.
    missingId: {
      id = R.id.iv_dev_setting_work_date_every_day;
      ImageView ivDevSettingWorkDateEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateEveryDay == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_fri;
      ImageView ivDevSettingWorkDateFri = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateFri == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_mon;
      ImageView ivDevSettingWorkDateMon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateMon == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_sat;
      ImageView ivDevSettingWorkDateSat = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateSat == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_sun;
      ImageView ivDevSettingWorkDateSun = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateSun == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_thur;
      ImageView ivDevSettingWorkDateThur = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateThur == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_tue;
      ImageView ivDevSettingWorkDateTue = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateTue == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_work_date_wed;
      ImageView ivDevSettingWorkDateWed = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingWorkDateWed == null) {
        break missingId;
      }

      // The first layout lookup, reached only after all eight images were found.
      id = R.id.lay_dev_setting_work_date_every_day;
      LinearLayout layDevSettingWorkDateEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateEveryDay == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_fri;
      LinearLayout layDevSettingWorkDateFri = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateFri == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_mon;
      LinearLayout layDevSettingWorkDateMon = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateMon == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_sat;
      LinearLayout layDevSettingWorkDateSat = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateSat == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_sun;
      LinearLayout layDevSettingWorkDateSun = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateSun == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_thur;
      LinearLayout layDevSettingWorkDateThur = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateThur == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_tue;
      LinearLayout layDevSettingWorkDateTue = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateTue == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_date_wed;
      LinearLayout layDevSettingWorkDateWed = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkDateWed == null) {
        break missingId;
      }

      // No lookup for main: it is the root cast to LinearLayout, so main and getRoot() refer to
      // one view.
      LinearLayout main = (LinearLayout) rootView;

      // The root is cast again here with the same target type, so this cast and the one above
      // either both succeed or the first one throws ClassCastException.
      return new ActivityWorkDateSettingBinding((LinearLayout) rootView,
          ivDevSettingWorkDateEveryDay, ivDevSettingWorkDateFri, ivDevSettingWorkDateMon,
          ivDevSettingWorkDateSat, ivDevSettingWorkDateSun, ivDevSettingWorkDateThur,
          ivDevSettingWorkDateTue, ivDevSettingWorkDateWed, layDevSettingWorkDateEveryDay,
          layDevSettingWorkDateFri, layDevSettingWorkDateMon, layDevSettingWorkDateSat,
          layDevSettingWorkDateSun, layDevSettingWorkDateThur, layDevSettingWorkDateTue,
          layDevSettingWorkDateWed, main);
    }
    // Converts the numeric id of the first missing child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
