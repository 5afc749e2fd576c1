/*
 * Shows a device's GNSS fix summary and satellite list, first from the model and device id passed
 * in the starting intent and then from the server. A swipe-to-refresh sends a GET for the device's
 * info, refills the shared satellite list in place and redraws the summary from the new model. The
 * toolbar refresh action instead sends a PUT that sets a device property and only reports success
 * or failure. Both requests carry a tag so onDestroy can cancel them along with the loading
 * dialog.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.CellularGnssAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetSingleDeviceInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class CellularDevGNSSActivity extends BaseActivity {

    private RecyclerView mSatList;
    private CellularGnssAdapter mGnssAdapter;

    private String mDevId;
    private VerticalSwipeRefreshLayout mRefreshLayout;
    private LoadingDialog mLoadingDialog;

    private TextView mTotalSatView;
    private TextView mUsingSatView;

    private TextView mLngTextView;
    private TextView mLatTextView;
    private TextView mSatLocationStatus;

    private TextView mLocationUpdateTimeTextView;

    /**
     * Source for the summary text views; starts as the intent extra, may be null, and is replaced
     * only when a refresh returns GNSS info.
     */
    private CellularDevInfo.GnssInfoModel gnssInfoModel;

    /**
     * Tags let onDestroy cancel these requests by name rather than keeping request references.
     */
    private final String GET_DEV_INFO_TAG = "GetDevInfoTag";
    private final String UPLOAD_DEVICE_PROPERTIES_TAG = "GnssUpdatePropertiesTag";

    private TheApp theApp;



    /**
     * The adapter is built on this same list instance, so it must be changed in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<CellularDevInfo.SatsModel> mSatsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cellular_setting_gnss_list);
        theApp = (TheApp) getApplicationContext();
        setToolbarTitle("GNSS信息");

        // The dialog can be dismissed with back but not by touching outside it.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();


        gnssInfoModel = (CellularDevInfo.GnssInfoModel) getIntent().getSerializableExtra("SATS_LIST");
        mDevId = getIntent().getStringExtra("DEV_ID");

        mSatList = findViewById(R.id.search_sat_list);
        mRefreshLayout = findViewById(R.id.ver_refresh_layout);
        mTotalSatView = findViewById(R.id.tv_total_sats_num);
        mUsingSatView = findViewById(R.id.tv_using_sat_num);
        mLngTextView = findViewById(R.id.tv_lng_tex);
        mSatLocationStatus = findViewById(R.id.tv_sat_location);
        mLatTextView = findViewById(R.id.tv_lat_text);
        mLocationUpdateTimeTextView = findViewById(R.id.tv_gnss_update_location_time);
        // Without the SATS_LIST extra the list starts empty and the summary views keep their
        // layout text.
        if (gnssInfoModel != null) {
            mSatsList.addAll(gnssInfoModel.Sats);
        }
        mGnssAdapter = new CellularGnssAdapter(this, mSatsList);
        mSatList.setAdapter(mGnssAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadListData();
            }
        });
        // Opening the screen makes no network call; it only draws the summary from the intent's
        // model.
        reloadData();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cellular_dev_gnss_settings_action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_gnss_refresh) {
            // This action does not reload the list; only a swipe does that.
            updateDevProperty();
        }
        return super.onOptionsItemSelected(item);
    }

    private void reloadListData() {
        // Showing is skipped if the dialog is already up, so overlapping refreshes share one
        // dialog.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        GetSingleDeviceInfoEntity entity = new GetSingleDeviceInfoEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), Request.Method.GET, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object object) throws JSONException {
                GetSingleDeviceInfoEntity entity = (GetSingleDeviceInfoEntity) requestEntity;
                // The list is cleared before the null checks below, and the adapter is notified
                // either way, so a response without GNSS info empties the shown list.
                mSatsList.clear();

                if (entity.getSingleDevInfo() != null) {
                    if (entity.getSingleDevInfo().gnssInfoModel != null) {
                        gnssInfoModel = entity.getSingleDevInfo().gnssInfoModel;
                        mSatsList.addAll(entity.getSingleDevInfo().gnssInfoModel.Sats);
                        // The summary is redrawn only when new GNSS info arrived, so otherwise it
                        // keeps the previous values while the list is empty.
                        reloadData();
                    }
                }
                mGnssAdapter.notifyDataSetChanged();

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Both callbacks stop the swipe indicator, so it does not keep spinning after a
                // failed request.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }, entity).getJsonObjReq(), GET_DEV_INFO_TAG);
    }

    private void reloadData() {
        if (gnssInfoModel != null) {
            mTotalSatView.setText(Integer.toString(gnssInfoModel.SatsInView));
            mUsingSatView.setText(Integer.toString(gnssInfoModel.SatsUsing));
            // Status 0 is shown as still locating; every other value is shown as located.
            mSatLocationStatus.setText(gnssInfoModel.Status == 0 ? "定位中" : "已定位");
            // Formats with six decimals in the default locale, e.g. 113.5 becomes 113.500000, and
            // some locales use a comma separator.
            mLngTextView.setText(String.format("%f", gnssInfoModel.Lng));
            mLatTextView.setText(String.format("%f", gnssInfoModel.Lat));
            // LocateTime is treated as seconds since the epoch; multiplying by 1000L makes it long
            // milliseconds, e.g. 1000000 becomes 1000000000, and the date is shown in the device
            // time zone.
            String updateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(gnssInfoModel.LocateTime * 1000L));
            mLocationUpdateTimeTextView.setText(updateString);
            Log.d("WU", "get locate time " + gnssInfoModel.LocateTime);
        }
    }


    private void updateDevProperty() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // The boolean goes to SetDevicePropertiesEntity along with the device id; the response
        // body is not read.
        SetDevicePropertiesEntity entity = new SetDevicePropertiesEntity(mDevId, true);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), Request.Method.PUT, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object object) {
                // Dismissed without a null check, relying on the dialog created in onCreate.
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularDevGNSSActivity.this, R.string.cellular_dev_settings_submit_success, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularDevGNSSActivity.this, R.string.cellular_dev_settings_submit_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), UPLOAD_DEVICE_PROPERTIES_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag is meant to stop pending responses from reaching views of the
        // destroyed activity; the dialog is then dismissed so it does not outlive its window.
        theApp.mVolleyUtil.cancelRequest(GET_DEV_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(UPLOAD_DEVICE_PROPERTIES_TAG);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
