/*
 * Lets the user name a newly set-up device, either by typing a name or by tapping one of two
 * preset names, and then records the device in the local device database. onCreate reads the
 * device data handed over by the setup screen from intent extras. The shared click listener passes
 * the chosen name to saveDevToDb and then returns to MainActivity. saveDevToDb builds a row from
 * the stored extras and either inserts it or updates the existing row with the same device id. The
 * database helper opened in onCreate is closed in onDestroy.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.List;

/**
 * 为新添加的设备设置名称并保存
 */
public class AddDevSetAliasActivity extends BaseActivity {
    private static final String TAG = "xiao";

    private Toolbar mToolbar;
    private EditText mEtCustomDevName;
    private Button mBtnSave;
    private TextView mTvAliasCandidate1;
    private TextView mTvAliasCandidate2;

    /**
     * Filled from the launching intent in onCreate; saveDevToDb reads all of these when it builds
     * the database row.
     */
    private int mDevType;
    private String mAccessPsw;
    private ArDevInfoParam mDevInfoParam;
    private int mProductId;
    private DevListDatabaseHelper mDBHelper;    //数据库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dev_set_alias);

        mToolbar = findViewById(R.id.toolbar);
        mEtCustomDevName = findViewById(R.id.et_add_dev_alias_custom_name);
        mBtnSave = findViewById(R.id.btn_add_dev_alias_save);
        mTvAliasCandidate1 = findViewById(R.id.btn_add_dev_alias_candidate1);
        mTvAliasCandidate2 = findViewById(R.id.btn_add_dev_alias_candidate2);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        mToolbar.setTitle(R.string.add_dev_set_alias_title);

        // The int extras default to 0 when absent, while ACCESS_PSW and DEV_INFO have no default;
        // saveDevToDb expects both to be present.
        Intent intent = getIntent();
        mDevType = intent.getIntExtra("DEV_TYPE", 0);
        mAccessPsw = intent.getStringExtra("ACCESS_PSW");
        mDevInfoParam = (ArDevInfoParam)getIntent().getSerializableExtra("DEV_INFO");
        mProductId = getIntent().getIntExtra("PRODUCT_ID",0);
        // One listener serves the save button and both preset names, and it tells them apart by
        // view identity.
        mBtnSave.setOnClickListener(mOnClickListener);
        mTvAliasCandidate1.setOnClickListener(mOnClickListener);
        mTvAliasCandidate2.setOnClickListener(mOnClickListener);

        // Opened once per activity instance, used by every saveDevToDb call and closed in
        // onDestroy.
        mDBHelper = new DevListDatabaseHelper(this);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnSave){
                String inputName = mEtCustomDevName.getText().toString();
                // Only a zero-length entry is rejected; a name made only of spaces passes and is
                // saved as typed.
                if (inputName.isEmpty()){
                    Toast.makeText(AddDevSetAliasActivity.this, R.string.add_dev_set_alias_dev_name_empty_alert,
                            Toast.LENGTH_SHORT).show();
                }else {
                    //保存设备名到数据库，进入主界面
                    saveDevToDb(inputName);
                    // The save runs before navigation and catches its own exceptions, so
                    // MainActivity opens even when the write fails. CLEAR_TOP removes the
                    // activities stacked above an existing MainActivity, including this one.
                    Intent intent1 = new Intent(AddDevSetAliasActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
            }else if (v == mTvAliasCandidate1){
                // The preset name's string resource text is stored directly as the device name.
                saveDevToDb(getString(R.string.add_dev_set_alias_candidate1));
                Intent intent1 = new Intent(AddDevSetAliasActivity.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }else if (v == mTvAliasCandidate2){
                saveDevToDb(getString(R.string.add_dev_set_alias_candidate2));
                Intent intent1 = new Intent(AddDevSetAliasActivity.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }

        }
    };

    /**
     * Builds one ContentValues row from the intent data plus the device info snapshot, then writes
     * it keyed by the device id.
     */
    private void saveDevToDb(String devName){
        ContentValues cv = new ContentValues();
        cv.put("devType", mDevType);
        // The password is stored as given unless the device lacks the lock-screen capability and
        // the password is exactly "0000", in which case "admin" is stored instead; "1234" would be
        // stored as "1234" either way.
        if(!mDevInfoParam.mCapability.mSupportLockScreen){
            if(mAccessPsw.equals("0000")){
                cv.put("accessPsw", "admin");
            }else{
                cv.put("accessPsw", mAccessPsw);
            }
        }else{
            cv.put("accessPsw", mAccessPsw);
        }
        cv.put("devName", devName);
        cv.put("productId", mProductId);
        cv.put("devId", mDevInfoParam.mDevId);
        // A null or empty model name is stored as "". A few specific model names are replaced by
        // fixed stored names, and every other name is stored unchanged.
        if(TextUtils.isEmpty(mDevInfoParam.mModelName)){
            cv.put("modelName", "");
        }else{
            if(mDevInfoParam.mModelName.equals("PH820WD")){
                cv.put("modelName", "PH820W");
            }else if(mDevInfoParam.mModelName.equals("PH830WY")){
                cv.put("modelName", "PH830W");
            }else if(mDevInfoParam.mModelName.equals("PH960WD")){
                cv.put("modelName", "PH960W");
            }else if(mDevInfoParam.mModelName.equals("PR4000") || mDevInfoParam.mModelName.equals("PR4000Pro")) {
                cv.put("modelName", "Trail Camera");
            }else{
                cv.put("modelName", mDevInfoParam.mModelName);
            }
        }

        // The remaining columns copy the device's state as it was read during setup.
        cv.put("fwVerCode", mDevInfoParam.mFWVerCode);
        cv.put("bleVerCode", mDevInfoParam.mBleVerCode);
        cv.put("workMode", mDevInfoParam.mWorkMode);
        cv.put("workTimeOnOff", mDevInfoParam.mWorkTimeOnOff);
        cv.put("workTimeStartHour", mDevInfoParam.mWorkTimeStartHour);
        cv.put("workTimeStartMin", mDevInfoParam.mWorkTimeStartMin);
        cv.put("workTimeEndHour", mDevInfoParam.mWorkTimeEndHour);
        cv.put("workTimeEndMin", mDevInfoParam.mWorkTimeEndMin);
        cv.put("shootMode", mDevInfoParam.mShootMode);
        cv.put("sdTotalMB", mDevInfoParam.mSdTotalMB);
        cv.put("sdFreeMB", mDevInfoParam.mSdFreeMB);
        cv.put("batPercent", mDevInfoParam.mMainBatPercent);
        cv.put("temperature", mDevInfoParam.mTemperature);
        // The devInfo column is left out of the row when getJsonString returns null.
        String devInfoStr = mDevInfoParam.getJsonString();
        if(devInfoStr != null){
            cv.put("devInfo", devInfoStr);
        }
        // Wall-clock time in milliseconds since the epoch.
        cv.put("lastUpdateTimeUtc", System.currentTimeMillis());
        cv.put("cameraWorkMode", mDevInfoParam.cameraWorkMode);

        try{
            // The existence check picks insert or update. Only the insert branch sets
            // deviceOrderBy, so an update leaves that value out of the row.
            if (!mDBHelper.hasDeviceExisted(mDevInfoParam.mDevId)){
                // 新设备排在列表首位：序号比当前第一个设备小 1
                if (PrefsMethod.getInstance().getDeviceOrderByState()) {
                    // Example: if the first device in the returned list has deviceOrderBy 5, the
                    // new device gets 4. The value -1 is used when the ordering preference is off,
                    // the list is empty, the cursor is null or the column is missing.
                    List<TrailCamDevInfo> localDevLists = DevList.getLocalDevList(mDBHelper);
                    if (localDevLists.size() > 0) {
                        Cursor cursor = mDBHelper.query(localDevLists.get(0).mDevId);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex("deviceOrderBy");
                                if (columnIndex >= 0) {
                                    int orderNumber = cursor.getInt(columnIndex);
                                    cv.put("deviceOrderBy", orderNumber - 1);
                                } else {
                                    cv.put("deviceOrderBy", -1);
                                }
                            } finally {
                                // The finally block closes the cursor even if reading the column
                                // throws.
                                cursor.close();
                            }
                        } else {
                            cv.put("deviceOrderBy", -1);
                        }
                    } else {
                        cv.put("deviceOrderBy", -1);
                    }
                } else {
                    cv.put("deviceOrderBy", -1);
                }
                mDBHelper.insert(cv);
            }else {
                LogUtil.e(TAG,"The device has already exist, update it");
                mDBHelper.update(cv, mDevInfoParam.mDevId);
            }
        }catch (Exception e){
            // Any failure in the lookup, insert or update is only printed, so the caller cannot
            // tell whether the row was saved.
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow asks for confirmation. OK returns to MainActivity without saving
        // anything, and Cancel only closes the dialog.
        if (item.getItemId() == android.R.id.home){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.add_dev_set_alias_cancel_add_dev_alert);
            builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            builder.setNeutralButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set to null after closing, so a second pass through here does nothing.
        if(mDBHelper!=null){
            mDBHelper.close();
            mDBHelper = null;
        }
    }
}
