/*
 * Gives typed access to the views of the SIM card expiry layout, so callers reach its buttons,
 * texts, images and containers without their own lookups. Both inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up each required
 * child by id in a fixed order and either builds the binding with all of them or throws, naming
 * the first id it could not find. Every reference is final and set once in the private
 * constructor, so a binding always points at the views found when bind ran.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Holder for one inflated copy of the layout; each public field is one child view looked up by id,
 * and rootView is the tree they were found in.
 */
public final class CellularSimCardExpireContentViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout because bind casts the given root to that
   * type before construction; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so its lookup in bind accepts any view class with that id, unlike the
   * other fields, whose lookups need the declared class.
   */
  @NonNull
  public final View layCellularSimCardShareLine;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Button simCardAutomaticLogoutBtn;

  @NonNull
  public final Button simCardButtonOk;

  @NonNull
  public final Button simCardButtonPreviousStep;

  @NonNull
  public final TextView simCardHeaderTitle;

  @NonNull
  public final ConstraintLayout simCardLogoutInstructions;

  @NonNull
  public final TextView simCardLogoutTxt1;

  @NonNull
  public final TextView simCardLogoutTxt2;

  @NonNull
  public final TextView simCardLogoutTxt3;

  @NonNull
  public final ConstraintLayout simCardManager;

  @NonNull
  public final TextView simCardManagerTxt1;

  @NonNull
  public final TextView simCardManagerTxt2;

  @NonNull
  public final TextView simCardManagerTxt3;

  @NonNull
  public final TextView simCardManagerTxt4;

  @NonNull
  public final TextView simCardManagerTxt5;

  @NonNull
  public final Button simCardPayBtn;

  @NonNull
  public final ImageView simCardPayPaypalImg;

  @NonNull
  public final LinearLayout simCardPayPaypalLay;

  @NonNull
  public final ImageView simCardPayWordcardImg;

  @NonNull
  public final LinearLayout simCardPayWorldcardLay;

  @NonNull
  public final ImageView simCardTopCloseImage;

  private CellularSimCardExpireContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layCellularSimCardShareLine, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull Button simCardAutomaticLogoutBtn, @NonNull Button simCardButtonOk,
      @NonNull Button simCardButtonPreviousStep, @NonNull TextView simCardHeaderTitle,
      @NonNull ConstraintLayout simCardLogoutInstructions, @NonNull TextView simCardLogoutTxt1,
      @NonNull TextView simCardLogoutTxt2, @NonNull TextView simCardLogoutTxt3,
      @NonNull ConstraintLayout simCardManager, @NonNull TextView simCardManagerTxt1,
      @NonNull TextView simCardManagerTxt2, @NonNull TextView simCardManagerTxt3,
      @NonNull TextView simCardManagerTxt4, @NonNull TextView simCardManagerTxt5,
      @NonNull Button simCardPayBtn, @NonNull ImageView simCardPayPaypalImg,
      @NonNull LinearLayout simCardPayPaypalLay, @NonNull ImageView simCardPayWordcardImg,
      @NonNull LinearLayout simCardPayWorldcardLay, @NonNull ImageView simCardTopCloseImage) {
    this.rootView = rootView;
    this.layCellularSimCardShareLine = layCellularSimCardShareLine;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.simCardAutomaticLogoutBtn = simCardAutomaticLogoutBtn;
    this.simCardButtonOk = simCardButtonOk;
    this.simCardButtonPreviousStep = simCardButtonPreviousStep;
    this.simCardHeaderTitle = simCardHeaderTitle;
    this.simCardLogoutInstructions = simCardLogoutInstructions;
    this.simCardLogoutTxt1 = simCardLogoutTxt1;
    this.simCardLogoutTxt2 = simCardLogoutTxt2;
    this.simCardLogoutTxt3 = simCardLogoutTxt3;
    this.simCardManager = simCardManager;
    this.simCardManagerTxt1 = simCardManagerTxt1;
    this.simCardManagerTxt2 = simCardManagerTxt2;
    this.simCardManagerTxt3 = simCardManagerTxt3;
    this.simCardManagerTxt4 = simCardManagerTxt4;
    this.simCardManagerTxt5 = simCardManagerTxt5;
    this.simCardPayBtn = simCardPayBtn;
    this.simCardPayPaypalImg = simCardPayPaypalImg;
    this.simCardPayPaypalLay = simCardPayPaypalLay;
    this.simCardPayWordcardImg = simCardPayWordcardImg;
    this.simCardPayWorldcardLay = simCardPayWorldcardLay;
    this.simCardTopCloseImage = simCardTopCloseImage;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied to the root and nothing is
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static CellularSimCardExpireContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static CellularSimCardExpireContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given; the parent only
    // supplies layout params for the root, and attaching is done below instead.
    View root = inflater.inflate(R.layout.cellular_sim_card_expire_content_view, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a lookup failure in bind still leaves the new root added
      // to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding the required ids, not only one made by inflate, as long as the
   * root is a ConstraintLayout.
   */
  @NonNull
  public static CellularSimCardExpireContentViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block has only two exits: the return after the last lookup, or a break that
    // falls through to the throw below.
    missingId: {
      // The order of lookups decides which id is reported; if sim_card_pay_btn and
      // sim_card_top_close_image were both absent, the exception names sim_card_pay_btn because
      // its lookup comes first.
      id = R.id.lay_cellular_sim_card_share_line;
      View layCellularSimCardShareLine = ViewBindings.findChildViewById(rootView, id);
      if (layCellularSimCardShareLine == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this id but of another class throws ClassCastException here, not the missing-view
      // exception.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.sim_card_automatic_logout_btn;
      Button simCardAutomaticLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (simCardAutomaticLogoutBtn == null) {
        break missingId;
      }

      id = R.id.sim_card_button_ok;
      Button simCardButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (simCardButtonOk == null) {
        break missingId;
      }

      id = R.id.sim_card_button_previous_step;
      Button simCardButtonPreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (simCardButtonPreviousStep == null) {
        break missingId;
      }

      id = R.id.sim_card_header_title;
      TextView simCardHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (simCardHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sim_card_logout_instructions;
      ConstraintLayout simCardLogoutInstructions = ViewBindings.findChildViewById(rootView, id);
      if (simCardLogoutInstructions == null) {
        break missingId;
      }

      id = R.id.sim_card_logout_txt_1;
      TextView simCardLogoutTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (simCardLogoutTxt1 == null) {
        break missingId;
      }

      id = R.id.sim_card_logout_txt_2;
      TextView simCardLogoutTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (simCardLogoutTxt2 == null) {
        break missingId;
      }

      id = R.id.sim_card_logout_txt_3;
      TextView simCardLogoutTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (simCardLogoutTxt3 == null) {
        break missingId;
      }

      id = R.id.sim_card_manager;
      ConstraintLayout simCardManager = ViewBindings.findChildViewById(rootView, id);
      if (simCardManager == null) {
        break missingId;
      }

      id = R.id.sim_card_manager_txt_1;
      TextView simCardManagerTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (simCardManagerTxt1 == null) {
        break missingId;
      }

      id = R.id.sim_card_manager_txt_2;
      TextView simCardManagerTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (simCardManagerTxt2 == null) {
        break missingId;
      }

      id = R.id.sim_card_manager_txt_3;
      TextView simCardManagerTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (simCardManagerTxt3 == null) {
        break missingId;
      }

      id = R.id.sim_card_manager_txt_4;
      TextView simCardManagerTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (simCardManagerTxt4 == null) {
        break missingId;
      }

      id = R.id.sim_card_manager_txt_5;
      TextView simCardManagerTxt5 = ViewBindings.findChildViewById(rootView, id);
      if (simCardManagerTxt5 == null) {
        break missingId;
      }

      id = R.id.sim_card_pay_btn;
      Button simCardPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (simCardPayBtn == null) {
        break missingId;
      }

      id = R.id.sim_card_pay_paypal_img;
      ImageView simCardPayPaypalImg = ViewBindings.findChildViewById(rootView, id);
      if (simCardPayPaypalImg == null) {
        break missingId;
      }

      id = R.id.sim_card_pay_paypal_lay;
      LinearLayout simCardPayPaypalLay = ViewBindings.findChildViewById(rootView, id);
      if (simCardPayPaypalLay == null) {
        break missingId;
      }

      id = R.id.sim_card_pay_wordcard_img;
      ImageView simCardPayWordcardImg = ViewBindings.findChildViewById(rootView, id);
      if (simCardPayWordcardImg == null) {
        break missingId;
      }

      id = R.id.sim_card_pay_worldcard_lay;
      LinearLayout simCardPayWorldcardLay = ViewBindings.findChildViewById(rootView, id);
      if (simCardPayWorldcardLay == null) {
        break missingId;
      }

      id = R.id.sim_card_top_close_image;
      ImageView simCardTopCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (simCardTopCloseImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; if rootView is not a ConstraintLayout, this cast
      // throws ClassCastException even though all children were found.
      return new CellularSimCardExpireContentViewBinding((ConstraintLayout) rootView,
          layCellularSimCardShareLine, linearLayout, linearLayout2, linearLayout3,
          simCardAutomaticLogoutBtn, simCardButtonOk, simCardButtonPreviousStep,
          simCardHeaderTitle, simCardLogoutInstructions, simCardLogoutTxt1, simCardLogoutTxt2,
          simCardLogoutTxt3, simCardManager, simCardManagerTxt1, simCardManagerTxt2,
          simCardManagerTxt3, simCardManagerTxt4, simCardManagerTxt5, simCardPayBtn,
          simCardPayPaypalImg, simCardPayPaypalLay, simCardPayWordcardImg, simCardPayWorldcardLay,
          simCardTopCloseImage);
    }
    // id still holds the value assigned just before the failed lookup, because each step sets id
    // first; getResourceName turns it into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
