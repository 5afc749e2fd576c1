/*
 * Runs a SIM card check for a cellular camera from an ICCID the user types. A button click checks
 * the input and sends a query request; its success callback sorts the returned status and flow
 * figures into a result dialog or, for a suspended card or one out of flow, chains a second
 * request that charges test flow. Both requests share one loading dialog and one alert slot,
 * mAlertDialog, which each callback clears before showing its own. Both requests carry tags, so
 * cancelling the loading dialog or destroying the activity cancels them together.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.ChargeTestFlowEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSimCardInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

public class AddCellularDevSimCardDiagnosisActivity extends BaseActivity {

    private EditText mEtIccid;
    private Button mBtnSimCardDiagnose;

    private TheApp theApp;
    private LoadingDialog mLoadingDialog;
    /**
     * Tags passed with each queued request so cancelAllRequest can drop both kinds by name.
     */
    private final String QUERY_SIM_CARD_INFO_TAG = "QuerySimCardInfoTag";
    private final String CHARGE_SIM_CARD_TAG = "ChargeSimCardTag";
    /**
     * Holds the single result dialog on screen; callbacks dismiss it and set it to null before
     * building a new one, so dialogs do not stack.
     */
    private CustomAlertDialog mAlertDialog;
    /**
     * -1 初始值
     * 1 未激活
     * 2 停机
     * 3 已销户
     * 4 流量不足需要充值
     */
    private int checkSIMCardStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_sim_card_diagnosis);

        mEtIccid = findViewById(R.id.et_add_cellular_dev_sim_card_diagnosis_iccid);
        mBtnSimCardDiagnose = findViewById(R.id.btn_add_cellular_dev_sim_card_diagnose);

        setToolbarTitle(R.string.cellular_dev_add_timeout_tips_3_sim_card_diagnosis);

        mBtnSimCardDiagnose.setOnClickListener(mOnClickListener);

        theApp = (TheApp) getApplication();
        // The back key cancels the loading dialog but a touch outside it does not; the cancel
        // listener below is what stops the network work.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancels both tagged requests, whichever of the query or the chained charge request is
        // pending at the time.
        mLoadingDialog.setOnCancelListener(dialog -> {
            Log.d("xiao", "Cancel request");
            cancelAllRequest();
        });
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnSimCardDiagnose) {
                String iccid = mEtIccid.getText().toString();
                // Input shorter than 19 characters is rejected with a toast before any request is
                // made; empty input also fails this length test. Length is the only check, so any
                // 19-character string is sent as it is.
                if (TextUtils.isEmpty(iccid) || iccid.length() < 19) {
                    ToastUtils.show(AddCellularDevSimCardDiagnosisActivity.this,
                            getString(R.string.please_enter_correct_iccid_num),
                            Toast.LENGTH_SHORT);
                    return;
                }
                getSimCardInfo(iccid);
            }
        }
    };

    private void getSimCardInfo(String iccid) {
        // The spinner is dismissed only in branches that end the flow; branches that chain to
        // chargeTestFlow leave it up.
        mLoadingDialog.show();
        GetSimCardInfoEntity requestEntity = new GetSimCardInfoEntity(iccid);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity reqEntity, Object response) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }

                // Casts the request entity back to GetSimCardInfoEntity and reads the status and
                // flow figures from it rather than from response.
                GetSimCardInfoEntity getSimCardInfoEntity = (GetSimCardInfoEntity) reqEntity;
                // Status 2 records the suspended state and goes straight to a charge request, with
                // the spinner still visible.
                if (getSimCardInfoEntity.getStatus() == 2) {
                    checkSIMCardStatus = 2;
                    chargeTestFlow(getSimCardInfoEntity.getIccid());
                } else if (getSimCardInfoEntity.getStatus() == 1) {
                    mLoadingDialog.dismiss();
                    checkSIMCardStatus = 1;
                    mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.cellular_sim_card_inactive)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create();
                    mAlertDialog.show();
                } else if (getSimCardInfoEntity.getStatus() == 3) {
                    mLoadingDialog.dismiss();
                    checkSIMCardStatus = 3;
                    mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.cellular_sim_card_invoked)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create();
                    mAlertDialog.show();
                } else if (getSimCardInfoEntity.getStatus() == 5) {
                    mLoadingDialog.dismiss();
                    mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.cellular_sim_card_diagnosis_ok)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create();
                    mAlertDialog.show();
                } else {
                    // Any other status is judged by flow. A total of 0 or less, or usage at or
                    // above the total, counts as out of flow (state 4) and triggers a charge. For
                    // example, a total of 100 MB with 100 MB used charges, while 99 MB used shows
                    // OK.
                    if (getSimCardInfoEntity.getTotalFlowMB() <= 0) {
                        // 流量不足
                        checkSIMCardStatus = 4;
                        chargeTestFlow(getSimCardInfoEntity.getIccid());
                    } else {
                        if (getSimCardInfoEntity.getUsedFlowMB() >= getSimCardInfoEntity.getTotalFlowMB()) {
                            checkSIMCardStatus = 4;
                            chargeTestFlow(getSimCardInfoEntity.getIccid());
                        } else {
                            // 正常
                            mLoadingDialog.dismiss();
                            mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                                    .setTitle(R.string.tips)
                                    .setMessage(R.string.cellular_sim_card_diagnosis_ok)
                                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .create();
                            mAlertDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(RequestEntity reqEntity, int errCode, String errMsg) {
                mLoadingDialog.dismiss();
                // Only this one error code gets a dialog, with the ICCID-not-found message. Every
                // other code shows a toast and leaves any current dialog as it is.
                if (errCode == 884205) {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                    }

                    mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.cellular_sim_card_diagnosis_iccid_not_exist)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create();
                    mAlertDialog.show();
                } else
                    ToastUtils.show(AddCellularDevSimCardDiagnosisActivity.this
                            , R.string.cellular_sim_card_diagnosis_get_info_failed
                            , Toast.LENGTH_SHORT);
            }
        }, requestEntity).getJsonObjReq(), QUERY_SIM_CARD_INFO_TAG);
    }

    private void chargeTestFlow(String iccid) {
        // Keeps the spinner up for the charge request; the query callbacks that lead here have not
        // dismissed it.
        mLoadingDialog.show();
        ChargeTestFlowEntity requestEntity = new ChargeTestFlowEntity(iccid);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity reqEntity, Object response) {
                mLoadingDialog.dismiss();

                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
                // The success text depends on the state the query recorded: 2 or 4 pick the
                // resume-success tips message, and any other value picks the plain resume-success
                // message.
                int tipsStrId = checkSIMCardStatus == 2 || checkSIMCardStatus == 4 ?
                        R.string.cellular_sim_card_resume_success_tips
                        : R.string.cellular_sim_card_resume_success;
                mAlertDialog = new CustomAlertDialog.Builder(AddCellularDevSimCardDiagnosisActivity.this)
                        .setTitle(R.string.tips)
                        .setMessage(tipsStrId)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                mAlertDialog.show();
            }

            @Override
            public void onResponseFailed(RequestEntity reqEntity, int errCode, String errMsg) {
                mLoadingDialog.dismiss();
                // Every failure ends in a toast; 884210 uses the flow-surplus message and the rest
                // use the resume-failed message.
                if (errCode == 884210) {
                    ToastUtils.show(AddCellularDevSimCardDiagnosisActivity.this
                            , R.string.cellular_sim_card_resume_failed_flow_surplus
                            , Toast.LENGTH_SHORT);
                } else if (errCode == 884209) {
                    ToastUtils.show(AddCellularDevSimCardDiagnosisActivity.this
                            , R.string.cellular_sim_card_resume_failed
                            , Toast.LENGTH_SHORT);
                } else
                    ToastUtils.show(AddCellularDevSimCardDiagnosisActivity.this
                            , R.string.cellular_sim_card_resume_failed
                            , Toast.LENGTH_SHORT);
            }
        }, requestEntity).getJsonObjReq(), CHARGE_SIM_CARD_TAG);
    }

    /**
     * Cancels by tag, so it covers whichever request is pending. It is called from the loading
     * dialog's cancel listener and from onDestroy.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(QUERY_SIM_CARD_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(CHARGE_SIM_CARD_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests, then closes any dialog still showing, since both dialogs were
        // built against this activity.
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
