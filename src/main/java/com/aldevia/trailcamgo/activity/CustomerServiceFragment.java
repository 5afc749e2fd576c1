/*
 * Customer service screen whose button rebuilds a list of locally stored devices and shows a
 * bottom sheet to pick one. The picked device, or a temporary entry holding the saved customer
 * model name, or null, is passed to CustomerUtils to open Freshchat conversations. A broadcast
 * receiver saves the current Freshchat restore id under the user's id in the FRESH_CHAT
 * preferences. The database helper and any open dialogs are released in onDestroyView.
 */
package com.aldevia.trailcamgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.freshchat.consumer.sdk.Freshchat;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.OnlineServiceDevSelBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceFragment extends Fragment {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private View mRootView;
    /**
     * FRESH_CHAT preferences that map a user id to a Freshchat restore id; set in onCreateView, so
     * the receiver skips saving while it is still null.
     */
    private SharedPreferences mSharedPreferences;

    private DevListDatabaseHelper mDevListDbHelper;
    private Button mBtnContactOnLineService;
    private CustomAlertDialog mLoginRequestDialog;

    private OnlineServiceDevSelBottomSheetDialog mDevSelDialog;

    /**
     * Refilled on every button click; the index the dialog passes back points into this list.
     */
    private List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();

    public CustomerServiceFragment() {
    }

    /**
     * Attaches an empty argument bundle; nothing is read from it.
     */
    public static CustomerServiceFragment newInstance() {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is discarded and no arguments are used.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_service, container, false);
        mRootView = rootView;

        mBtnContactOnLineService = rootView.findViewById(R.id.btn_fragment_customer_service_contact_online_service);
        mBtnContactOnLineService.setOnClickListener(mOnClickListener);

        // A new helper is created for each view and closed in onDestroyView.
        mDevListDbHelper = new DevListDatabaseHelper(getContext());

        mSharedPreferences = getActivity().getSharedPreferences("FRESH_CHAT",Context.MODE_PRIVATE);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the helper after close keeps a closed helper from being reused before the next
        // onCreateView.
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }

        if (mLoginRequestDialog != null && mLoginRequestDialog.isShowing()) {
            mLoginRequestDialog.dismiss();
        }

        if (mDevSelDialog != null && mDevSelDialog.isShowing()) {
            mDevSelDialog.dismiss();
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnContactOnLineService) {
                // Clearing before addAll keeps repeated clicks from stacking duplicate devices.
                mLocalDevList.clear();

                mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));

                // -1 means no device from the local list was chosen
                mDevSelDialog = new OnlineServiceDevSelBottomSheetDialog(getContext(), mLocalDevList, dev -> {
                    // With no device chosen, a saved customer model name such as a non-empty
                    // string is wrapped in a temporary TrailCamDevInfo; an empty or null name
                    // passes null instead.
                    if (dev == -1) {
                        String modeName = PrefsMethod.getInstance().getCustomerModelName();
                        if (!TextUtils.isEmpty(modeName)) {
                            TrailCamDevInfo tempDevInfo = new TrailCamDevInfo();
                            tempDevInfo.mModelName = modeName;
                            CustomerUtils.showFreshChatConversations(tempDevInfo, getContext());
                        } else {
                            CustomerUtils.showFreshChatConversations(null, getContext());
                        }
                    } else {
                        // Otherwise dev is a position in mLocalDevList, so 0 opens the chat for
                        // the first listed device.
                        CustomerUtils.showFreshChatConversations(mLocalDevList.get(dev), getContext());
                    }
                    // The sheet is dismissed after any choice, including the no-device case.
                    mDevSelDialog.dismiss();
                });
                mDevSelDialog.show();
            }
        }
    };

    BroadcastReceiver restoreIdBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getContext returns null once the fragment is detached, and the Freshchat lookup
            // below needs a context.
            if(getContext()==null){
                return;
            }
            Account account=Account.getInstance();
            String userId;
            // A user who is not logged in has an empty id, so the restore id is stored under a
            // fixed default key.
            if(TextUtils.isEmpty(account.getUserId())){
                //未登录时使用默认值
                userId="123456789";
            }else{
                userId=account.getUserId();
            }
            String restoreId= Freshchat.getInstance(getContext()).getUser().getRestoreId();
            Log.d("xiao","Got restoreId:"+restoreId);
            // Nothing is saved when the restore id is empty or the preferences are not yet loaded.
            if(userId==null||mSharedPreferences==null||TextUtils.isEmpty(restoreId)){
                return;
            }
            SharedPreferences.Editor editor=mSharedPreferences.edit();
            // A new id for the same user overwrites the old one; apply writes the change in the
            // background.
            editor.putString(userId,restoreId);
            editor.apply();
            Log.d("xiao","restoreId:"+restoreId+",saved for:"+userId);
        }
    };
}
