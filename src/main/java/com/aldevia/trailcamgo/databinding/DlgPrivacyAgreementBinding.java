/*
 * Binds the dlg_privacy_agreement layout's two buttons, content container and two text views to
 * typed fields. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * five required child ids in a fixed order and builds the binding only when all are present,
 * casting the root to RelativeLayout. The first missing id stops the lookup with a
 * NullPointerException that names it.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class DlgPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDlgPrivacyAgreementAgree;

  @NonNull
  public final Button btnDlgPrivacyAgreementDisagree;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDlgPrivacyAgreementContent;

  @NonNull
  public final TextView tvDlgPrivacyAgreementTitle;

  /**
   * Private, so instances come only from bind, which has already checked all five children for
   * null.
   */
  private DlgPrivacyAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDlgPrivacyAgreementAgree,
      @NonNull Button btnDlgPrivacyAgreementDisagree, @NonNull LinearLayout llContent,
      @NonNull TextView tvDlgPrivacyAgreementContent,
      @NonNull TextView tvDlgPrivacyAgreementTitle) {
    this.rootView = rootView;
    this.btnDlgPrivacyAgreementAgree = btnDlgPrivacyAgreementAgree;
    this.btnDlgPrivacyAgreementDisagree = btnDlgPrivacyAgreementDisagree;
    this.llContent = llContent;
    this.tvDlgPrivacyAgreementContent = tvDlgPrivacyAgreementContent;
    this.tvDlgPrivacyAgreementTitle = tvDlgPrivacyAgreementTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout's root and not the parent. Attaching,
    // if asked for, happens afterwards.
    View root = inflater.inflate(R.layout.dlg_privacy_agreement, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPrivacyAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if only tv_dlg_privacy_agreement_title is missing, the first four lookups
    // succeed. id still holds the title id when the break fires, so the error message names
    // tv_dlg_privacy_agreement_title.
    missingId: {
      id = R.id.btn_dlg_privacy_agreement_agree;
      Button btnDlgPrivacyAgreementAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgPrivacyAgreementAgree == null) {
        break missingId;
      }

      id = R.id.btn_dlg_privacy_agreement_disagree;
      Button btnDlgPrivacyAgreementDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgPrivacyAgreementDisagree == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_dlg_privacy_agreement_content;
      TextView tvDlgPrivacyAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgPrivacyAgreementContent == null) {
        break missingId;
      }

      id = R.id.tv_dlg_privacy_agreement_title;
      TextView tvDlgPrivacyAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgPrivacyAgreementTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five
      // children have been found.
      return new DlgPrivacyAgreementBinding((RelativeLayout) rootView, btnDlgPrivacyAgreementAgree,
          btnDlgPrivacyAgreementDisagree, llContent, tvDlgPrivacyAgreementContent,
          tvDlgPrivacyAgreementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
