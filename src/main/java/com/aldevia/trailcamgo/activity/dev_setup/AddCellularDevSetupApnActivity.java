/*
 * Collects APN settings for a cellular device: the APN, user name, password and an authentication
 * type picked in a bottom sheet. Next requires a non-blank APN, then forwards all four values,
 * plus the bind token received from the previous screen, to AddCellularDevScanQRCodeActivity. The
 * authentication type is held as an int from 0 to 3. The bottom sheet edits a pending copy of it,
 * and only its Confirm button writes that copy back and updates the label on screen. Cancel and
 * back leave the confirmed value unchanged.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.utils.ToastUtils;

public class AddCellularDevSetupApnActivity extends BaseActivity {

	private EditText mEtApn;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private LinearLayout mLayAuthType;
	private TextView mTvAuthType;
	private Button mBtnNext;

	/**
	 * A fresh dialog is built on each open, so its row listeners always refer to the views of the
	 * dialog currently shown.
	 */
	private BottomSheetDialog mAuthTypeChooseDialog;
	// 0:None; 1:PAP; 2:CHAP; 3:PAP & CHAP
	private int mAuthType = 0;
	// 0:None; 1:PAP; 2:CHAP; 3:PAP & CHAP
	private int mAuthTypeTemp = 0;
	/**
	 * Not read or changed here; it is passed unchanged to the next screen and is null if the extra
	 * was absent.
	 */
	private String mBindToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cellular_dev_setup_apn);
		mEtApn = findViewById(R.id.et_apn_configuration_apn);
		mEtUserName = findViewById(R.id.et_apn_configuration_user_name);
		mEtPassword = findViewById(R.id.et_apn_configuration_password);
		mLayAuthType = findViewById(R.id.lay_apn_configuration_auth_type);
		mTvAuthType = findViewById(R.id.tv_apn_configuration_auth_type);
		mBtnNext = findViewById(R.id.btn_add_cellular_dev_setup_aps_next);

		mBindToken = getIntent().getStringExtra("BIND_TOKEN");

		setToolbarTitle(R.string.add_cellular_dev_apn_configuration);

		mLayAuthType.setOnClickListener(mOnClickListener);
		mBtnNext.setOnClickListener(mOnClickListener);
	}


	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mLayAuthType) {
				showAuthTypeChooseDialog();
			} else if (v == mBtnNext) {
				// Each field is trimmed, so an APN of only spaces counts as empty. The user name
				// and password may be empty and are forwarded as empty strings.
				String apn = mEtApn.getText().toString().trim();
				String userName = mEtUserName.getText().toString().trim();
				String password = mEtPassword.getText().toString().trim();
				if (TextUtils.isEmpty(apn)) {
					ToastUtils.show(AddCellularDevSetupApnActivity.this, R.string.add_cellular_dev_apn_configuration_apn_can_not_empty, Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(AddCellularDevSetupApnActivity.this, AddCellularDevScanQRCodeActivity.class);
					intent.putExtra("BIND_TOKEN", mBindToken);
					intent.putExtra("CELLULAR_APN", apn);
					intent.putExtra("CELLULAR_USER_NAME", userName);
					intent.putExtra("CELLULAR_PASSWORD", password);
					// The confirmed type is sent, which is 0 if the user never confirmed a choice
					// in the dialog.
					intent.putExtra("CELLULAR_AUTH", mAuthType);
					startActivity(intent);
				} 
			}
		}
	};

	private void showAuthTypeChooseDialog() {
		// Any earlier dialog is dismissed and dropped before a new one is created, so two sheets
		// are never shown at once.
		if (mAuthTypeChooseDialog != null) {
			if (mAuthTypeChooseDialog.isShowing()) {
				mAuthTypeChooseDialog.dismiss();
			}
			mAuthTypeChooseDialog = null;
		}
		mAuthTypeChooseDialog = new BottomSheetDialog(AddCellularDevSetupApnActivity.this, R.style.SettingPermissionBottomSheetDialog);
		View contentView = LayoutInflater.from(AddCellularDevSetupApnActivity.this).inflate(R.layout.lay_cellular_auth_type_choose_dialog, null);
		TextView tvCancel = contentView.findViewById(R.id.tv_cellular_auth_type_choose_dlg_cancel);
		TextView tvConfirm = contentView.findViewById(R.id.tv_cellular_auth_type_choose_dlg_confirm);
		LinearLayout layAuthTypeNone = contentView.findViewById(R.id.lay_cellular_auth_type_choose_dlg_auth_type_none);
		ImageView ivAuthTypeNone = contentView.findViewById(R.id.iv_cellular_auth_type_choose_dlg_auth_type_none);
		LinearLayout layAuthTypePap = contentView.findViewById(R.id.lay_cellular_auth_type_choose_dlg_auth_type_pap);
		ImageView ivAuthTypePap = contentView.findViewById(R.id.iv_cellular_auth_type_choose_dlg_auth_type_pap);
		LinearLayout layAuthTypeChap = contentView.findViewById(R.id.lay_cellular_auth_type_choose_dlg_auth_type_chap);
		ImageView ivAuthTypeChap = contentView.findViewById(R.id.iv_cellular_auth_type_choose_dlg_auth_type_chap);
		LinearLayout layAuthTypePapChap = contentView.findViewById(R.id.lay_cellular_auth_type_choose_dlg_auth_type_pap_chap);
		ImageView ivAuthTypePapChap = contentView.findViewById(R.id.iv_cellular_auth_type_choose_dlg_auth_type_pap_chap);
		// The pending choice starts from the confirmed one shown as selected
		mAuthTypeTemp = mAuthType;
		// Only the check icon of the confirmed value is made visible here; the other icons keep
		// whatever visibility the inflated layout gives them.
		if (mAuthType == 0) {
			ivAuthTypeNone.setVisibility(View.VISIBLE);
		} else if (mAuthType == 1) {
			ivAuthTypePap.setVisibility(View.VISIBLE);
		} else if (mAuthType == 2) {
			ivAuthTypeChap.setVisibility(View.VISIBLE);
		} else if (mAuthType == 3) {
			ivAuthTypePapChap.setVisibility(View.VISIBLE);
		}
		// Cancel only closes the sheet; the pending value is discarded because the next open
		// resets it from mAuthType.
		tvCancel.setOnClickListener(v -> mAuthTypeChooseDialog.dismiss());
		// Commits the pending choice and relabels the field. For example, tapping the PAP row and
		// then Confirm sets mAuthType to 1 and shows the PAP label.
		tvConfirm.setOnClickListener(v -> {
			mAuthTypeChooseDialog.dismiss();
			mAuthType = mAuthTypeTemp;
			if (mAuthType == 0) {
				mTvAuthType.setText(R.string.add_cellular_dev_apn_configuration_auth_type_none);
			} else if (mAuthType == 1) {
				mTvAuthType.setText(R.string.add_cellular_dev_apn_configuration_auth_type_pap);
			} else if (mAuthType == 2) {
				mTvAuthType.setText(R.string.add_cellular_dev_apn_configuration_auth_type_chap);
			} else if (mAuthType == 3) {
				mTvAuthType.setText(R.string.add_cellular_dev_apn_configuration_auth_type_pap_chap);
			}
		});
		// Each row shows its own check icon, hides the other three and records its code as
		// pending; the rows for None, PAP, CHAP and PAP & CHAP record 0, 1, 2 and 3.
		layAuthTypeNone.setOnClickListener(v -> {
			ivAuthTypeNone.setVisibility(View.VISIBLE);
			ivAuthTypePap.setVisibility(View.GONE);
			ivAuthTypeChap.setVisibility(View.GONE);
			ivAuthTypePapChap.setVisibility(View.GONE);
			mAuthTypeTemp = 0;
		});
		layAuthTypePap.setOnClickListener(v -> {
			ivAuthTypeNone.setVisibility(View.GONE);
			ivAuthTypePap.setVisibility(View.VISIBLE);
			ivAuthTypeChap.setVisibility(View.GONE);
			ivAuthTypePapChap.setVisibility(View.GONE);
			mAuthTypeTemp = 1;
		});
		layAuthTypeChap.setOnClickListener(v -> {
			ivAuthTypeNone.setVisibility(View.GONE);
			ivAuthTypePap.setVisibility(View.GONE);
			ivAuthTypeChap.setVisibility(View.VISIBLE);
			ivAuthTypePapChap.setVisibility(View.GONE);
			mAuthTypeTemp = 2;
		});
		layAuthTypePapChap.setOnClickListener(v -> {
			ivAuthTypeNone.setVisibility(View.GONE);
			ivAuthTypePap.setVisibility(View.GONE);
			ivAuthTypeChap.setVisibility(View.GONE);
			ivAuthTypePapChap.setVisibility(View.VISIBLE);
			mAuthTypeTemp = 3;
		});
		mAuthTypeChooseDialog.setContentView(contentView);
		// Back cancels the sheet but a touch outside does not. Cancelling acts like the Cancel
		// button and leaves mAuthType as it was.
		mAuthTypeChooseDialog.setCancelable(true);
		mAuthTypeChooseDialog.setCanceledOnTouchOutside(false);
		mAuthTypeChooseDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A sheet still showing is dismissed so its window does not outlive the activity.
		if (mAuthTypeChooseDialog != null && mAuthTypeChooseDialog.isShowing()) {
			mAuthTypeChooseDialog.dismiss();
		}
	}
}
