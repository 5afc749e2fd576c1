/*
 * Gives callers direct field access to the views of the test_ncnn_activity layout instead of
 * repeated lookups. Both inflate overloads inflate the layout without attaching it through the
 * inflater and then call bind, and callers holding an already inflated root can call bind
 * directly. bind looks up each required child by id, stops at the first one that is absent and
 * throws, and otherwise passes every view to the private constructor. The instance never changes
 * after construction, and getRoot hands back the LinearLayout that the caller places on screen.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.PolugonView;

/**
 * Every field is final and non-null and is set once from bind, so a live instance always holds all
 * twenty-six child views plus the root; a layout edit that drops one of those ids makes bind throw
 * instead of leaving a field null.
 */
public final class TestNcnnActivityBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which declares LinearLayout as its return type so
     * callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field has the same name as its type; Java keeps type and variable names apart, so
     * binding.PolugonView reads this field.
     */
    @NonNull
    public final PolugonView PolugonView;

    @NonNull
    public final Button btnReconnect;

    @NonNull
    public final Button buttonDetect;

    @NonNull
    public final Button buttonDetectGPU;

    @NonNull
    public final Button buttonImage;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout layCellularLiveVideoPlayer1;

    @NonNull
    public final ConstraintLayout layoutDisconnectView;

    @NonNull
    public final TextView tvBlackDay;

    @NonNull
    public final TextView tvDeviceBattery;

    @NonNull
    public final TextView tvDeviceIccid;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvDeviceIdQr;

    @NonNull
    public final TextView tvDeviceIdTxt;

    @NonNull
    public final TextView tvDeviceMemory;

    @NonNull
    public final TextView tvDeviceSingle;

    @NonNull
    public final TextView tvDeviceTemp;

    @NonNull
    public final TextView tvDeviceTimes;

    @NonNull
    public final TextView tvDeviceVersion;

    @NonNull
    public final TextView tvDisconnectTips;

    @NonNull
    public final TextView tvMic;

    @NonNull
    public final TextView tvMusic;

    @NonNull
    public final TextView tvSleep;

    @NonNull
    public final TextView tvStartBluetooth;

    @NonNull
    public final TextView tvStopBluetooth;

    @NonNull
    public final TextView tvWhiteDay;

    /**
     * Private, so bind is the only way to get an instance and every instance has passed its null
     * checks. Eighteen parameters share the type TextView, so swapping two of them in the call
     * inside bind would still compile and silently wire the wrong views.
     */
    private TestNcnnActivityBinding(@NonNull LinearLayout rootView, @NonNull PolugonView PolugonView,
            @NonNull Button btnReconnect, @NonNull Button buttonDetect,
            @NonNull Button buttonDetectGPU, @NonNull Button buttonImage, @NonNull ImageView imageView,
            @NonNull FrameLayout layCellularLiveVideoPlayer1,
            @NonNull ConstraintLayout layoutDisconnectView, @NonNull TextView tvBlackDay,
            @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceIccid,
            @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceIdQr,
            @NonNull TextView tvDeviceIdTxt, @NonNull TextView tvDeviceMemory,
            @NonNull TextView tvDeviceSingle, @NonNull TextView tvDeviceTemp,
            @NonNull TextView tvDeviceTimes, @NonNull TextView tvDeviceVersion,
            @NonNull TextView tvDisconnectTips, @NonNull TextView tvMic, @NonNull TextView tvMusic,
            @NonNull TextView tvSleep, @NonNull TextView tvStartBluetooth,
            @NonNull TextView tvStopBluetooth, @NonNull TextView tvWhiteDay) {
        this.rootView = rootView;
        this.PolugonView = PolugonView;
        this.btnReconnect = btnReconnect;
        this.buttonDetect = buttonDetect;
        this.buttonDetectGPU = buttonDetectGPU;
        this.buttonImage = buttonImage;
        this.imageView = imageView;
        this.layCellularLiveVideoPlayer1 = layCellularLiveVideoPlayer1;
        this.layoutDisconnectView = layoutDisconnectView;
        this.tvBlackDay = tvBlackDay;
        this.tvDeviceBattery = tvDeviceBattery;
        this.tvDeviceIccid = tvDeviceIccid;
        this.tvDeviceId = tvDeviceId;
        this.tvDeviceIdQr = tvDeviceIdQr;
        this.tvDeviceIdTxt = tvDeviceIdTxt;
        this.tvDeviceMemory = tvDeviceMemory;
        this.tvDeviceSingle = tvDeviceSingle;
        this.tvDeviceTemp = tvDeviceTemp;
        this.tvDeviceTimes = tvDeviceTimes;
        this.tvDeviceVersion = tvDeviceVersion;
        this.tvDisconnectTips = tvDisconnectTips;
        this.tvMic = tvMic;
        this.tvMusic = tvMusic;
        this.tvSleep = tvSleep;
        this.tvStartBluetooth = tvStartBluetooth;
        this.tvStopBluetooth = tvStopBluetooth;
        this.tvWhiteDay = tvWhiteDay;
    }

    /**
     * Satisfies ViewBinding with a narrower return type; it is the same object that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no ViewGroup to build layout params from, so the root keeps
     * only what the layout itself gives it; the caller is expected to attach it.
     */
    @NonNull
    public static TestNcnnActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: a null parent is allowed only when attachToParent is false, since otherwise
     * parent.addView is called on null and throws NullPointerException.
     */
    @NonNull
    public static TestNcnnActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching through it would return
        // parent instead of the layout root, and bind needs the root itself; parent is still
        // passed so the root gets layout params of the right type.
        View root = inflater.inflate(R.layout.test_ncnn_activity, parent, false);
        if (attachToParent) {
            // Attaching is done by hand only after inflation, so the same root object reaches both
            // parent and bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout whose descendants carry every id below; the
     * cast that checks the type runs only after all twenty-six lookups succeed.
     */
    @NonNull
    public static TestNcnnActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was absent.
        int id;
        // The only normal exit from this block is the return at its end; each break skips the
        // return and falls through to the throw below.
        missingId: {
            id = R.id.PolugonView;
            // Lookups run in this fixed order and stop at the first null, so when several views
            // are absent only the earliest is reported, e.g. with both tv_mic and tv_sleep gone
            // the message names tv_mic.
            PolugonView PolugonView = ViewBindings.findChildViewById(rootView, id);
            if (PolugonView == null) {
                break missingId;
            }

            id = R.id.btn_reconnect;
            Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
            if (btnReconnect == null) {
                break missingId;
            }

            id = R.id.buttonDetect;
            Button buttonDetect = ViewBindings.findChildViewById(rootView, id);
            if (buttonDetect == null) {
                break missingId;
            }

            id = R.id.buttonDetectGPU;
            Button buttonDetectGPU = ViewBindings.findChildViewById(rootView, id);
            if (buttonDetectGPU == null) {
                break missingId;
            }

            id = R.id.buttonImage;
            Button buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.lay_cellular_live_video_player_1;
            FrameLayout layCellularLiveVideoPlayer1 = ViewBindings.findChildViewById(rootView, id);
            if (layCellularLiveVideoPlayer1 == null) {
                break missingId;
            }

            id = R.id.layout_disconnect_view;
            ConstraintLayout layoutDisconnectView = ViewBindings.findChildViewById(rootView, id);
            if (layoutDisconnectView == null) {
                break missingId;
            }

            id = R.id.tv_black_day;
            TextView tvBlackDay = ViewBindings.findChildViewById(rootView, id);
            if (tvBlackDay == null) {
                break missingId;
            }

            id = R.id.tv_device_battery;
            TextView tvDeviceBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceBattery == null) {
                break missingId;
            }

            id = R.id.tv_device_iccid;
            TextView tvDeviceIccid = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIccid == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_device_id_qr;
            TextView tvDeviceIdQr = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIdQr == null) {
                break missingId;
            }

            id = R.id.tv_device_id_txt;
            TextView tvDeviceIdTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIdTxt == null) {
                break missingId;
            }

            id = R.id.tv_device_memory;
            TextView tvDeviceMemory = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceMemory == null) {
                break missingId;
            }

            id = R.id.tv_device_single;
            TextView tvDeviceSingle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSingle == null) {
                break missingId;
            }

            id = R.id.tv_device_temp;
            TextView tvDeviceTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTemp == null) {
                break missingId;
            }

            id = R.id.tv_device_times;
            TextView tvDeviceTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTimes == null) {
                break missingId;
            }

            id = R.id.tv_device_version;
            TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceVersion == null) {
                break missingId;
            }

            id = R.id.tv_disconnect_tips;
            TextView tvDisconnectTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnectTips == null) {
                break missingId;
            }

            id = R.id.tv_mic;
            TextView tvMic = ViewBindings.findChildViewById(rootView, id);
            if (tvMic == null) {
                break missingId;
            }

            id = R.id.tv_music;
            TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
            if (tvMusic == null) {
                break missingId;
            }

            id = R.id.tv_sleep;
            TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep == null) {
                break missingId;
            }

            id = R.id.tv_start_bluetooth;
            TextView tvStartBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (tvStartBluetooth == null) {
                break missingId;
            }

            id = R.id.tv_stop_bluetooth;
            TextView tvStopBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (tvStopBluetooth == null) {
                break missingId;
            }

            id = R.id.tv_white_day;
            TextView tvWhiteDay = ViewBindings.findChildViewById(rootView, id);
            if (tvWhiteDay == null) {
                break missingId;
            }

            // The root is cast here, so a root of another type throws ClassCastException rather
            // than the missing-view exception.
            return new TestNcnnActivityBinding((LinearLayout) rootView, PolugonView, btnReconnect,
                    buttonDetect, buttonDetectGPU, buttonImage, imageView, layCellularLiveVideoPlayer1, layoutDisconnectView, tvBlackDay, tvDeviceBattery, tvDeviceIccid, tvDeviceId, tvDeviceIdQr, tvDeviceIdTxt, tvDeviceMemory, tvDeviceSingle, tvDeviceTemp, tvDeviceTimes, tvDeviceVersion, tvDisconnectTips, tvMic, tvMusic, tvSleep, tvStartBluetooth, tvStopBluetooth, tvWhiteDay);
        }
        // Turns the numeric id into its resource name, e.g. com.aldevia.trailcamgo:id/tv_mic, so the
        // message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException with the resource name appended;
        // getResourceName itself throws Resources.NotFoundException if the id has no name in the
        // root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
