/*
 * Lets the user name a newly added cellular device, either by typing a name or by tapping one of
 * two preset names, and then sends the name to the server. onCreate reads the device id, an
 * optional list of known devices and an optional BLE address from the starting intent. Depending
 * on whether that address is present, it calls either removeBleDev or removeAllCellularDev on the
 * application object. Before the request is queued, setDeviceName rejects a name that another
 * device in the list already uses. Back and home presses only show a prompt, so the screen is left
 * only when the rename succeeds.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDeviceNameEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddCellularDevSetAliasActivity extends BaseActivity {

	/**
	 * One tag is used both to queue the rename request and to cancel it, so cancelling the loading
	 * dialog or destroying the screen drops the pending request.
	 */
	private final String SET_DEVICE_NAME_TAG = "SetDeviceName";

	private EditText mEtCustomDevName;
	private Button mBtnSave;
	private TextView mTvAliasCandidate1;
	private TextView mTvAliasCandidate2;
	private LoadingDialog mLoadingDialog;

	private String mDevId;
	private TheApp theApp;
	private String bringBleConnectAddress;
	/**
	 * Starts empty so the duplicate check in setDeviceName finds nothing when the intent carries
	 * no "dev_list" extra.
	 */
	private List<CellularDevInfo> mCellularDevList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cellular_dev_set_alias);
		mEtCustomDevName = findViewById(R.id.et_add_cellular_dev_alias_custom_name);
		mBtnSave = findViewById(R.id.btn_add_cellular_dev_alias_save);
		mTvAliasCandidate1 = findViewById(R.id.btn_add_cellular_dev_alias_candidate1);
		mTvAliasCandidate2 = findViewById(R.id.btn_add_cellular_dev_alias_candidate2);
		theApp = (TheApp)getApplication();
		mDevId = getIntent().getStringExtra("DEV_ID");
		if (getIntent().getSerializableExtra("dev_list") != null) {
			mCellularDevList = (List<CellularDevInfo>) getIntent().getSerializableExtra("dev_list");
		}
        bringBleConnectAddress = getIntent().getStringExtra("BIND_ADRESS");
        Log.d("WU","get dev ble address is "+bringBleConnectAddress);
        // With a BLE address, only that entry is handed to removeBleDev; without one,
        // removeAllCellularDev is called instead.
        if (!TextUtils.isEmpty(bringBleConnectAddress)) {
        	theApp.removeBleDev(bringBleConnectAddress);
        }else {
        	theApp.removeAllCellularDev();
        }
		setToolbarTitle(R.string.add_dev_set_alias_title);

		// An outside touch cannot dismiss the dialog, but back can cancel it, which fires the
		// listener below and cancels the request.
		mLoadingDialog = new LoadingDialog.Builder(this)
				.setCancelOutside(false)
				.setCancelable(true)
				.setMessage("")
				.create();
		mLoadingDialog.setOnCancelListener(dialog -> {
			Log.d("xiao", "Cancel login");
			cancelAllRequest();
		});

		mBtnSave.setOnClickListener(mOnClickListener);
		mTvAliasCandidate1.setOnClickListener(mOnClickListener);
		mTvAliasCandidate2.setOnClickListener(mOnClickListener);
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only an empty typed name is refused here; the two preset names skip this check and
			// go straight to setDeviceName.
			if (v == mBtnSave) {
				String deviceName = mEtCustomDevName.getText().toString();
				if (deviceName.isEmpty()) {
					ToastUtils.show(AddCellularDevSetAliasActivity.this, R.string.add_dev_set_alias_dev_name_empty_alert, Toast.LENGTH_SHORT);
				} else {
					setDeviceName(deviceName);
				}
			} else if (v == mTvAliasCandidate1) {
				setDeviceName(getString(R.string.add_dev_set_alias_candidate1));
			} else if (v == mTvAliasCandidate2) {
				setDeviceName(getString(R.string.add_dev_set_alias_candidate2));
			}
		}
	};

	/**
	 * Takes the first device in the list whose name equals devName exactly. The name is refused
	 * only when that device has a different id. For example, if the list holds id "A" named
	 * "Field", the current id is "B" and the name is "Field", a toast is shown; if the current id
	 * is "A", the request is sent.
	 */
	private void setDeviceName(String devName) {
		String existDevId = "";
		boolean checkSameDevName = false;
		if (mCellularDevList.size() > 0) {
			for (CellularDevInfo dev : mCellularDevList) {
				if (dev.cameraName.equals(devName)) {
					checkSameDevName = true;
					existDevId = dev.devId;
					break;
				}
			}
		}
		
		Log.d("WU", "check dev same name " + checkSameDevName + " check devid " + existDevId + " current " + mDevId);
		// A name already used by another device is rejected
		if (checkSameDevName && !TextUtils.isEmpty(existDevId) && !existDevId.equals(mDevId)) {
			ToastUtils.show(AddCellularDevSetAliasActivity.this, getString(R.string.device_name_duplicate_tips), Toast.LENGTH_LONG);
			return;
		} else {
			mLoadingDialog.show();
			SetDeviceNameEntity setDeviceNameEntity = new SetDeviceNameEntity(mDevId, devName);
			theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
				@Override
				public void onResponseSucceed(RequestEntity entity, Object result) {
					mLoadingDialog.dismiss();
					Intent intent = new Intent(AddCellularDevSetAliasActivity.this, MainActivity.class);
					// When MainActivity is already in the task, CLEAR_TOP finishes every activity
					// above it, including this setup screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

				@Override
				public void onResponseFailed(RequestEntity requestEntity, int httpCode, String errorMsg) {
					// On failure, the screen stays open with the name choices so the user can try
					// again.
					mLoadingDialog.dismiss();
					ToastUtils.show(AddCellularDevSetAliasActivity.this, R.string.cellular_dev_settings_update_failed, Toast.LENGTH_SHORT);
				}
			}, setDeviceNameEntity).getJsonObjReq(), SET_DEVICE_NAME_TAG);
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up button is consumed with the same prompt as back, so it never leaves the
		// screen.
		if (item.getItemId() == android.R.id.home) {
			ToastUtils.show(this, R.string.add_dev_set_alias_promption, Toast.LENGTH_SHORT);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		ToastUtils.show(this, R.string.add_dev_set_alias_promption, Toast.LENGTH_SHORT);
	}

	private void cancelAllRequest() {
		theApp.mVolleyUtil.cancelRequest(SET_DEVICE_NAME_TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by tag stops a late response from being delivered to this activity after it
		// is destroyed.
		cancelAllRequest();
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
