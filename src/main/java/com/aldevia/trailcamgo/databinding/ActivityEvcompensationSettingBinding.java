/*
 * Connects the activity_evcompensation_setting layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up thirteen ImageView and thirteen
 * LinearLayout children numbered 0 to 12 and passes them, with the root, to the private
 * constructor. Callers reach the views only through the resulting object, whose fields are final
 * and set once. bind stops at the first id it cannot find and throws a NullPointerException naming
 * that id, so a layout that only partly matches never yields an object. The root must be a
 * LinearLayout, because bind casts it to one for both rootView and main.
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

/**
 * Holds direct references to the views of one inflated layout; once built, an instance never
 * changes which views it points to.
 */
public final class ActivityEvcompensationSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind passes the same cast rootView for both this field and main, so
   * they are one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView entries run from index 0 to 12, and each matches the LinearLayout with the same
   * index further down. Fields are declared in name order, so 10 to 12 come before 2.
   */
  @NonNull
  public final ImageView ivDevSettingEvSet0;

  @NonNull
  public final ImageView ivDevSettingEvSet1;

  @NonNull
  public final ImageView ivDevSettingEvSet10;

  @NonNull
  public final ImageView ivDevSettingEvSet11;

  @NonNull
  public final ImageView ivDevSettingEvSet12;

  @NonNull
  public final ImageView ivDevSettingEvSet2;

  @NonNull
  public final ImageView ivDevSettingEvSet3;

  @NonNull
  public final ImageView ivDevSettingEvSet4;

  @NonNull
  public final ImageView ivDevSettingEvSet5;

  @NonNull
  public final ImageView ivDevSettingEvSet6;

  @NonNull
  public final ImageView ivDevSettingEvSet7;

  @NonNull
  public final ImageView ivDevSettingEvSet8;

  @NonNull
  public final ImageView ivDevSettingEvSet9;

  /**
   * LinearLayout entries for indexes 0 to 12. bind looks these up only after all thirteen
   * ImageView lookups have succeeded.
   */
  @NonNull
  public final LinearLayout layDevSettingEvSet0;

  @NonNull
  public final LinearLayout layDevSettingEvSet1;

  @NonNull
  public final LinearLayout layDevSettingEvSet10;

  @NonNull
  public final LinearLayout layDevSettingEvSet11;

  @NonNull
  public final LinearLayout layDevSettingEvSet12;

  @NonNull
  public final LinearLayout layDevSettingEvSet2;

  @NonNull
  public final LinearLayout layDevSettingEvSet3;

  @NonNull
  public final LinearLayout layDevSettingEvSet4;

  @NonNull
  public final LinearLayout layDevSettingEvSet5;

  @NonNull
  public final LinearLayout layDevSettingEvSet6;

  @NonNull
  public final LinearLayout layDevSettingEvSet7;

  @NonNull
  public final LinearLayout layDevSettingEvSet8;

  @NonNull
  public final LinearLayout layDevSettingEvSet9;

  /**
   * Not looked up by id: bind sets it to the root view itself, so main == getRoot() holds for
   * every instance.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Private, so every instance comes from bind after all twenty-six lookups succeed. Parameters
   * follow the same name order as the fields (0, 1, 10, 11, 12, then 2 to 9). Neighbouring
   * parameters share a type, so swapping two arguments here or in bind would still compile and
   * would attach the wrong view to a field.
   */
  private ActivityEvcompensationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevSettingEvSet0, @NonNull ImageView ivDevSettingEvSet1,
      @NonNull ImageView ivDevSettingEvSet10, @NonNull ImageView ivDevSettingEvSet11,
      @NonNull ImageView ivDevSettingEvSet12, @NonNull ImageView ivDevSettingEvSet2,
      @NonNull ImageView ivDevSettingEvSet3, @NonNull ImageView ivDevSettingEvSet4,
      @NonNull ImageView ivDevSettingEvSet5, @NonNull ImageView ivDevSettingEvSet6,
      @NonNull ImageView ivDevSettingEvSet7, @NonNull ImageView ivDevSettingEvSet8,
      @NonNull ImageView ivDevSettingEvSet9, @NonNull LinearLayout layDevSettingEvSet0,
      @NonNull LinearLayout layDevSettingEvSet1, @NonNull LinearLayout layDevSettingEvSet10,
      @NonNull LinearLayout layDevSettingEvSet11, @NonNull LinearLayout layDevSettingEvSet12,
      @NonNull LinearLayout layDevSettingEvSet2, @NonNull LinearLayout layDevSettingEvSet3,
      @NonNull LinearLayout layDevSettingEvSet4, @NonNull LinearLayout layDevSettingEvSet5,
      @NonNull LinearLayout layDevSettingEvSet6, @NonNull LinearLayout layDevSettingEvSet7,
      @NonNull LinearLayout layDevSettingEvSet8, @NonNull LinearLayout layDevSettingEvSet9,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.ivDevSettingEvSet0 = ivDevSettingEvSet0;
    this.ivDevSettingEvSet1 = ivDevSettingEvSet1;
    this.ivDevSettingEvSet10 = ivDevSettingEvSet10;
    this.ivDevSettingEvSet11 = ivDevSettingEvSet11;
    this.ivDevSettingEvSet12 = ivDevSettingEvSet12;
    this.ivDevSettingEvSet2 = ivDevSettingEvSet2;
    this.ivDevSettingEvSet3 = ivDevSettingEvSet3;
    this.ivDevSettingEvSet4 = ivDevSettingEvSet4;
    this.ivDevSettingEvSet5 = ivDevSettingEvSet5;
    this.ivDevSettingEvSet6 = ivDevSettingEvSet6;
    this.ivDevSettingEvSet7 = ivDevSettingEvSet7;
    this.ivDevSettingEvSet8 = ivDevSettingEvSet8;
    this.ivDevSettingEvSet9 = ivDevSettingEvSet9;
    this.layDevSettingEvSet0 = layDevSettingEvSet0;
    this.layDevSettingEvSet1 = layDevSettingEvSet1;
    this.layDevSettingEvSet10 = layDevSettingEvSet10;
    this.layDevSettingEvSet11 = layDevSettingEvSet11;
    this.layDevSettingEvSet12 = layDevSettingEvSet12;
    this.layDevSettingEvSet2 = layDevSettingEvSet2;
    this.layDevSettingEvSet3 = layDevSettingEvSet3;
    this.layDevSettingEvSet4 = layDevSettingEvSet4;
    this.layDevSettingEvSet5 = layDevSettingEvSet5;
    this.layDevSettingEvSet6 = layDevSettingEvSet6;
    this.layDevSettingEvSet7 = layDevSettingEvSet7;
    this.layDevSettingEvSet8 = layDevSettingEvSet8;
    this.layDevSettingEvSet9 = layDevSettingEvSet9;
    this.main = main;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View return type declared by
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes have no parent
   * to resolve against. Use the three-argument form when those attributes matter.
   */
  @NonNull
  public static ActivityEvcompensationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below is called on
   * null and throws a NullPointerException.
   */
  @NonNull
  public static ActivityEvcompensationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters for the root without
    // adding it yet. Attachment, if requested, happens separately before bind runs, so a bind
    // failure leaves the root already added to parent.
    View root = inflater.inflate(R.layout.activity_evcompensation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id in a fixed order and returns only when all of them are
   * present. The labelled block lets any failed lookup jump straight to the error path, with id
   * still holding the failing value.
   */
  @NonNull
  public static ActivityEvcompensationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. If both
      // iv_dev_setting_ev_set_1 and iv_dev_setting_ev_set_5 are absent, only the first one
      // reached, iv_dev_setting_ev_set_1, appears in the message.
      id = R.id.iv_dev_setting_ev_set_0;
      ImageView ivDevSettingEvSet0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet0 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_1;
      ImageView ivDevSettingEvSet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet1 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_10;
      ImageView ivDevSettingEvSet10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet10 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_11;
      ImageView ivDevSettingEvSet11 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet11 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_12;
      ImageView ivDevSettingEvSet12 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet12 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_2;
      ImageView ivDevSettingEvSet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet2 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_3;
      ImageView ivDevSettingEvSet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet3 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_4;
      ImageView ivDevSettingEvSet4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet4 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_5;
      ImageView ivDevSettingEvSet5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet5 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_6;
      ImageView ivDevSettingEvSet6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet6 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_7;
      ImageView ivDevSettingEvSet7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet7 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_8;
      ImageView ivDevSettingEvSet8 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet8 == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_ev_set_9;
      ImageView ivDevSettingEvSet9 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingEvSet9 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_0;
      LinearLayout layDevSettingEvSet0 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet0 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_1;
      LinearLayout layDevSettingEvSet1 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet1 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_10;
      LinearLayout layDevSettingEvSet10 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet10 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_11;
      LinearLayout layDevSettingEvSet11 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet11 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_12;
      LinearLayout layDevSettingEvSet12 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet12 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_2;
      LinearLayout layDevSettingEvSet2 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet2 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_3;
      LinearLayout layDevSettingEvSet3 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet3 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_4;
      LinearLayout layDevSettingEvSet4 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet4 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_5;
      LinearLayout layDevSettingEvSet5 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet5 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_6;
      LinearLayout layDevSettingEvSet6 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet6 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_7;
      LinearLayout layDevSettingEvSet7 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet7 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_8;
      LinearLayout layDevSettingEvSet8 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet8 == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_ev_set_9;
      LinearLayout layDevSettingEvSet9 = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingEvSet9 == null) {
        break missingId;
      }

      // The root serves as main without a lookup. A root that is not a LinearLayout fails here
      // with a ClassCastException rather than the missing-view exception.
      LinearLayout main = (LinearLayout) rootView;

      // Reached only when all twenty-six lookups found a view, so no constructor argument is null.
      return new ActivityEvcompensationSettingBinding((LinearLayout) rootView, ivDevSettingEvSet0,
          ivDevSettingEvSet1, ivDevSettingEvSet10, ivDevSettingEvSet11, ivDevSettingEvSet12,
          ivDevSettingEvSet2, ivDevSettingEvSet3, ivDevSettingEvSet4, ivDevSettingEvSet5,
          ivDevSettingEvSet6, ivDevSettingEvSet7, ivDevSettingEvSet8, ivDevSettingEvSet9,
          layDevSettingEvSet0, layDevSettingEvSet1, layDevSettingEvSet10, layDevSettingEvSet11,
          layDevSettingEvSet12, layDevSettingEvSet2, layDevSettingEvSet3, layDevSettingEvSet4,
          layDevSettingEvSet5, layDevSettingEvSet6, layDevSettingEvSet7, layDevSettingEvSet8,
          layDevSettingEvSet9, main);
    }
    // Reachable only through break, so id holds the lookup that failed. getResourceName turns it
    // into a package:type/entry string, for example one ending in id/lay_dev_setting_ev_set_3 when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
