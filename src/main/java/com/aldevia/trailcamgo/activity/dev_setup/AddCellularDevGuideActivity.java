/*
 * Walks the user through a paged set of cellular camera setup instructions, then fetches a bind
 * token from the cloud and opens the next setup screen. onCreate picks two or three guide
 * fragments from the CELLULAR_DEV_TYPE extra and feeds them to a ViewPager2. It also builds a row
 * of dots plus a separate selected dot that slides as pages scroll. onNextStep, reached through
 * the fragments' listener interfaces, shows a loading dialog and queues a tagged request. The
 * request callback stores mBindToken and posts a message, and handleMsg then opens the APN screen
 * or the QR code screen according to NEED_SETUP_APN.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.CellularDevSetupGuideAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetDevBindTokenEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 4G 设备配网流程引导页
 */
public class AddCellularDevGuideActivity extends BaseActivity implements CellularDevSetupGuide1Fragment.OnFragmentInteractionListener, CellularDevSetupGuide2Fragment.OnFragmentInteractionListener, CellularDevSetupGuide3Fragment.OnFragmentInteractionListener, CellularDevSetupGuide4Fragment.OnFragmentInteractionListener {
    private TheApp theApp;

    private ViewPager2 mViewPager;
    private LinearLayout mLayDotsContainer;
    private LinearLayout mLaySelectedDotContainer;
    private ImageView mIvDotSelected;
    private TextView mTvPreviousPage;
    private TextView mTvNextPage;
    /**
     * Shown while the bind token request runs; closed by handleMsg on either outcome, or by
     * onDestroy.
     */
    private LoadingDialog mLoadingDialog;

    private CellularDevSetupGuideAdapter mGuideAdapter;

    /**
     * Tag given both to the queued request and to cancelRequest, so cancelling targets this
     * request.
     */
    private final String GET_DEVICE_BIND_TOKEN = "GetDeviceBindToken";
    /**
     * Codes posted to mHandler by the request callbacks; handleMsg switches on them.
     */
    private final int MSG_ID_GET_DEVICE_BIND_TOKEN_SUCCESS = 0;
    private final int MSG_ID_GET_DEVICE_BIND_TOKEN_FAILED = 1;

    /**
     * Set by the success callback before the success message is sent, then read in handleMsg; a
     * null value there is reported like a failed request.
     */
    private String mBindToken;

    /**
     * Pages in display order; its size also sets the number of dots and the page on which Next is
     * hidden.
     */
    private List<Fragment> mGuideFragments = new ArrayList<>();//for display
    /**
     * X of the dot under the current page, read after the first layout; it is the origin for the
     * sliding selected dot.
     */
    private float mSelectedDotLeft = 0;
    /**
     * Pixel gap between the left edges of the first two dots; it stays 0 until the first layout,
     * so the selected dot does not slide before then.
     */
    private int mSelectedDotMoveDistance = 0;
    /**
     * From the NEED_SETUP_APN extra; it picks the screen opened once the token arrives.
     */
    private boolean mNeedSetupApn;
    /**
     * From CELLULAR_DEV_TYPE, default 1; value 1 gets three guide pages and any other value gets
     * two.
     */
    private int cellular_dev_type = 1;

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity reachable; a
     * message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddCellularDevGuideActivity> reference;

        MyHandler(AddCellularDevGuideActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCellularDevGuideActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Both branches check isFinishing first, so a result that arrives while the activity is
     * closing neither touches the dialog nor starts a screen. A success message with a null token
     * shows the same toast as a failed request.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_ID_GET_DEVICE_BIND_TOKEN_SUCCESS: {
                if (!this.isFinishing()) {
                    mLoadingDialog.dismiss();
                    if (mBindToken != null) {
                        Intent intent;
                        // The APN path passes only the token. The direct path goes straight to the
                        // QR screen with an empty APN, blank credentials and auth 0, and that
                        // empty APN makes the QR screen show its token-only codes.
                        if (mNeedSetupApn) {
                            intent = new Intent(this, AddCellularDevSetupApnActivity.class);
                            intent.putExtra("BIND_TOKEN", mBindToken);
                        } else {
                            intent = new Intent(this, AddCellularDevScanQRCodeActivity.class);
                            intent.putExtra("BIND_TOKEN", mBindToken);
                            intent.putExtra("CELLULAR_APN", "");
                            intent.putExtra("CELLULAR_USER_NAME", "");
                            intent.putExtra("CELLULAR_PASSWORD", "");
                            intent.putExtra("CELLULAR_AUTH", 0);
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, R.string.add_cellular_dev_get_bind_token_failed, Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
            case MSG_ID_GET_DEVICE_BIND_TOKEN_FAILED: {
                if (!this.isFinishing()) {
                    mLoadingDialog.dismiss();
                    ToastUtils.show(this, R.string.add_cellular_dev_get_bind_token_failed, Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_guide);

        mViewPager = findViewById(R.id.vp_add_cellular_dev_guide);
        mLayDotsContainer = findViewById(R.id.lay_add_cellular_dev_guide_dots_container);
        mLaySelectedDotContainer = findViewById(R.id.lay_add_cellular_dev_guide_selected_dots_container);
        mTvPreviousPage = findViewById(R.id.tv_cellular_dev_setup_guide2_previous);
        mTvNextPage = findViewById(R.id.tv_cellular_dev_setup_guide2_next);

        // A missing extra means the direct path, with no APN step.
        mNeedSetupApn = getIntent().getBooleanExtra("NEED_SETUP_APN", false);
        setToolbarTitle(R.string.add_dev_preparing_title);

        theApp = (TheApp) getApplication();
        cellular_dev_type = getIntent().getIntExtra("CELLULAR_DEV_TYPE", 1);
        mTvPreviousPage.setOnClickListener(mOnClickListener);
        mTvNextPage.setOnClickListener(mOnClickListener);

        // Type 1 gets Guide1, Guide2 and Guide3; every other type gets Guide1 and Guide4.
        if (cellular_dev_type == 1) {
            mGuideFragments.add(new CellularDevSetupGuide1Fragment());
            mGuideFragments.add(new CellularDevSetupGuide2Fragment());
            mGuideFragments.add(new CellularDevSetupGuide3Fragment());
        } else {
            mGuideFragments.add(new CellularDevSetupGuide1Fragment());
            mGuideFragments.add(new CellularDevSetupGuide4Fragment());
        }

        mGuideAdapter = new CellularDevSetupGuideAdapter(this, mGuideFragments);
        mViewPager.setAdapter(mGuideAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the page at the left of the scroll and positionOffset its fraction
                // toward the next page, so the dot moves linearly; with a 52 px dot spacing,
                // position 1 at offset 0.5 puts it at mSelectedDotLeft + 78.
                mIvDotSelected.setX(mSelectedDotLeft + (position + positionOffset) * mSelectedDotMoveDistance);
                // On the first page only Next shows, on the last only Previous, and in between
                // both; with two pages that is Next on page 0 and Previous on page 1.
                if (position == 0) {
                    mTvPreviousPage.setVisibility(View.GONE);
                    mTvNextPage.setVisibility(View.VISIBLE);
                } else if (position == mGuideFragments.size() - 1) {
                    mTvPreviousPage.setVisibility(View.VISIBLE);
                    mTvNextPage.setVisibility(View.GONE);
                } else {
                    mTvPreviousPage.setVisibility(View.VISIBLE);
                    mTvNextPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // One tappable dot per page, tagged with its index for mOnGuideDotClickListener; every dot
        // after the first gets a 32 px left margin.
        for (int i = 0; i < mGuideFragments.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setTag(i);
            iv.setOnClickListener(mOnGuideDotClickListener);
            iv.setImageResource(R.drawable.guide_select_dot_shape_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                layoutParams.leftMargin = 32;
            }
            iv.setLayoutParams(layoutParams);
            mLayDotsContainer.addView(iv);
        }

        // The highlighted dot sits in its own container and is moved with setX, not by swapping
        // images.
        mIvDotSelected = new ImageView(this);
        mIvDotSelected.setImageResource(R.drawable.guide_select_dot_shape_selected);
        mLaySelectedDotContainer.addView(mIvDotSelected);

        // Child positions are only known after layout, so the start X and the dot spacing are read
        // here once, after which the listener removes itself; with fewer than two dots the spacing
        // stays 0.
        mIvDotSelected.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSelectedDotLeft = mLayDotsContainer.getChildAt(mViewPager.getCurrentItem()).getX();
                mIvDotSelected.setX(mSelectedDotLeft);
                if (mLayDotsContainer.getChildCount() >= 2) {
                    mSelectedDotMoveDistance = mLayDotsContainer.getChildAt(1).getLeft() - mLayDotsContainer.getChildAt(0).getLeft();
                }
                mIvDotSelected.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancelling the dialog cancels the pending request by its tag.
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());
    }

    private final View.OnClickListener mOnGuideDotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the page index set when the dots were built; the range check ignores any
            // other value.
            int index = (int) v.getTag();
            if (index >= 0 && index < mGuideFragments.size()) {
                mViewPager.setCurrentItem(index);
            }
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Previous stops at page 0 and Next stops at the last page, so neither goes past the
            // ends.
            if (v == mTvPreviousPage) {
                int currentPage = mViewPager.getCurrentItem();
                if (currentPage > 0) {
                    currentPage--;
                    mViewPager.setCurrentItem(currentPage);
                }
            } else if (v == mTvNextPage) {
                int currentPage = mViewPager.getCurrentItem();
                if (currentPage < mGuideFragments.size() - 1) {
                    currentPage++;
                    mViewPager.setCurrentItem(currentPage);
                }
            }
        }
    };

    @Override
    public void onNextStep() {
        reqBindToken();
    }

    private void reqBindToken() {
        // Shown before the request is queued; only a result message, a cancel or onDestroy closes
        // it.
        mLoadingDialog.show();
        GetDevBindTokenEntity reqEntity = new GetDevBindTokenEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object response) throws JSONException {
                // The returned entity is cast to the request type to read the token, and the token
                // is stored before the message is sent so handleMsg can see it.
                mBindToken = ((GetDevBindTokenEntity) entity).getToken();
                Log.d("xiao", "Device bind token received");
                mHandler.sendEmptyMessage(MSG_ID_GET_DEVICE_BIND_TOKEN_SUCCESS);
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errMsg) {
                mHandler.sendEmptyMessage(MSG_ID_GET_DEVICE_BIND_TOKEN_FAILED);
            }
        }, reqEntity).getJsonObjReq(), GET_DEVICE_BIND_TOKEN);
    }

    /**
     * Shared by the dialog's cancel listener and onDestroy.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_BIND_TOKEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued and closes the dialog so it does not outlive the
        // activity.
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
