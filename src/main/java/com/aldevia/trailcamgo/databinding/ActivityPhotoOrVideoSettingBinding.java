/*
 * Binds the activity_photo_or_video_setting layout to typed fields, so callers reach its rows,
 * labels and switch without repeated id lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind looks up every required child by id in a fixed order, then passes all of
 * them, plus the root cast to LinearLayout, to the private constructor. If any child is absent,
 * bind throws instead of returning a partly filled object, so every public field of a returned
 * instance is non-null. An instance holds only references to views inside the inflated tree and
 * keeps no other state.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Every field is final and set once in the constructor. Changing a view's class in the layout
 * therefore means changing the field type, the constructor parameter and the matching lookup in
 * bind together.
 */
public final class ActivityPhotoOrVideoSettingBinding implements ViewBinding {
    /**
     * Top of the inflated tree; it stays private and is reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layPhotoVideoSettingPhotoBurst;

    @NonNull
    public final LinearLayout layPhotoVideoSettingPhotoOrVideo;

    @NonNull
    public final LinearLayout layPhotoVideoSettingPhotoResolution;

    @NonNull
    public final LinearLayout layPhotoVideoSettingPhotoSettings;

    @NonNull
    public final LinearLayout layPhotoVideoSettingRecordAudio;

    /**
     * Divider fields are typed as plain View, so without a cast only View methods such as
     * visibility changes are available on them.
     */
    @NonNull
    public final View layPhotoVideoSettingRecordAudioDivider;

    @NonNull
    public final LinearLayout layPhotoVideoSettingVideoFrames;

    @NonNull
    public final View layPhotoVideoSettingVideoFramesDivider;

    @NonNull
    public final LinearLayout layPhotoVideoSettingVideoLength;

    @NonNull
    public final View layPhotoVideoSettingVideoLengthDivider;

    @NonNull
    public final LinearLayout layPhotoVideoSettingVideoResolution;

    @NonNull
    public final LinearLayout layPhotoVideoSettingVideoSettings;

    /**
     * The only SwitchCompat in this binding; it is usable without a cast because bind assigns it
     * to a variable of that type.
     */
    @NonNull
    public final SwitchCompat swPhotoVideoSettingRecordAudio;

    @NonNull
    public final TextView tvPhotoVideoSettingPhotoBurst;

    @NonNull
    public final TextView tvPhotoVideoSettingPhotoBurstTitle;

    @NonNull
    public final TextView tvPhotoVideoSettingPhotoOrVideo;

    @NonNull
    public final TextView tvPhotoVideoSettingPhotoResolution;

    @NonNull
    public final TextView tvPhotoVideoSettingVideoFrames;

    @NonNull
    public final TextView tvPhotoVideoSettingVideoLength;

    @NonNull
    public final TextView tvPhotoVideoSettingVideoResolution;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     * Many parameters share a type, so the argument order at the call in bind must match this list
     * exactly: a swap would still compile but leave fields pointing at the wrong views.
     */
    private ActivityPhotoOrVideoSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layPhotoVideoSettingPhotoBurst,
            @NonNull LinearLayout layPhotoVideoSettingPhotoOrVideo,
            @NonNull LinearLayout layPhotoVideoSettingPhotoResolution,
            @NonNull LinearLayout layPhotoVideoSettingPhotoSettings,
            @NonNull LinearLayout layPhotoVideoSettingRecordAudio,
            @NonNull View layPhotoVideoSettingRecordAudioDivider,
            @NonNull LinearLayout layPhotoVideoSettingVideoFrames,
            @NonNull View layPhotoVideoSettingVideoFramesDivider,
            @NonNull LinearLayout layPhotoVideoSettingVideoLength,
            @NonNull View layPhotoVideoSettingVideoLengthDivider,
            @NonNull LinearLayout layPhotoVideoSettingVideoResolution,
            @NonNull LinearLayout layPhotoVideoSettingVideoSettings,
            @NonNull SwitchCompat swPhotoVideoSettingRecordAudio,
            @NonNull TextView tvPhotoVideoSettingPhotoBurst,
            @NonNull TextView tvPhotoVideoSettingPhotoBurstTitle,
            @NonNull TextView tvPhotoVideoSettingPhotoOrVideo,
            @NonNull TextView tvPhotoVideoSettingPhotoResolution,
            @NonNull TextView tvPhotoVideoSettingVideoFrames,
            @NonNull TextView tvPhotoVideoSettingVideoLength,
            @NonNull TextView tvPhotoVideoSettingVideoResolution) {
        this.rootView = rootView;
        this.layPhotoVideoSettingPhotoBurst = layPhotoVideoSettingPhotoBurst;
        this.layPhotoVideoSettingPhotoOrVideo = layPhotoVideoSettingPhotoOrVideo;
        this.layPhotoVideoSettingPhotoResolution = layPhotoVideoSettingPhotoResolution;
        this.layPhotoVideoSettingPhotoSettings = layPhotoVideoSettingPhotoSettings;
        this.layPhotoVideoSettingRecordAudio = layPhotoVideoSettingRecordAudio;
        this.layPhotoVideoSettingRecordAudioDivider = layPhotoVideoSettingRecordAudioDivider;
        this.layPhotoVideoSettingVideoFrames = layPhotoVideoSettingVideoFrames;
        this.layPhotoVideoSettingVideoFramesDivider = layPhotoVideoSettingVideoFramesDivider;
        this.layPhotoVideoSettingVideoLength = layPhotoVideoSettingVideoLength;
        this.layPhotoVideoSettingVideoLengthDivider = layPhotoVideoSettingVideoLengthDivider;
        this.layPhotoVideoSettingVideoResolution = layPhotoVideoSettingVideoResolution;
        this.layPhotoVideoSettingVideoSettings = layPhotoVideoSettingVideoSettings;
        this.swPhotoVideoSettingRecordAudio = swPhotoVideoSettingRecordAudio;
        this.tvPhotoVideoSettingPhotoBurst = tvPhotoVideoSettingPhotoBurst;
        this.tvPhotoVideoSettingPhotoBurstTitle = tvPhotoVideoSettingPhotoBurstTitle;
        this.tvPhotoVideoSettingPhotoOrVideo = tvPhotoVideoSettingPhotoOrVideo;
        this.tvPhotoVideoSettingPhotoResolution = tvPhotoVideoSettingPhotoResolution;
        this.tvPhotoVideoSettingVideoFrames = tvPhotoVideoSettingVideoFrames;
        this.tvPhotoVideoSettingVideoLength = tvPhotoVideoSettingVideoLength;
        this.tvPhotoVideoSettingVideoResolution = tvPhotoVideoSettingVideoResolution;
    }

    /**
     * Returns the same LinearLayout given to the constructor, which is the view to display or add
     * to a parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the layout_ attributes on the layout's root element
     * are not turned into LayoutParams by the inflater.
     */
    @NonNull
    public static ActivityPhotoOrVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent here rather than by the inflater. parent may be null only when
     * attachToParent is false, because addView is called on it directly.
     */
    @NonNull
    public static ActivityPhotoOrVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent still lets the root's layout_ attributes become LayoutParams for that
        // parent's type. Passing false makes inflate return the layout root instead of parent,
        // which is the view bind expects.
        View root = inflater.inflate(R.layout.activity_photo_or_video_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already inside parent.
        return bind(root);
    }

    /**
     * Works on any tree whose root is this layout's LinearLayout, such as one already set on an
     * activity. With another root type, the cast in the return statement throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityPhotoOrVideoSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The lookups run in this fixed order, so when several views are absent only the first
            // one in this sequence is reported.
            id = R.id.lay_photo_video_setting_photo_burst;
            // The found view is cast to the variable's type on assignment. A view with the right
            // id but a different class therefore fails here with ClassCastException rather than
            // yielding null.
            LinearLayout layPhotoVideoSettingPhotoBurst = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingPhotoBurst == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_photo_or_video;
            LinearLayout layPhotoVideoSettingPhotoOrVideo = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingPhotoOrVideo == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_photo_resolution;
            LinearLayout layPhotoVideoSettingPhotoResolution = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingPhotoResolution == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_photo_settings;
            LinearLayout layPhotoVideoSettingPhotoSettings = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingPhotoSettings == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_record_audio;
            LinearLayout layPhotoVideoSettingRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingRecordAudio == null) {
                break missingId;
            }

            // Divider views count as required just like the rows, so removing one from the layout
            // makes bind throw.
            id = R.id.lay_photo_video_setting_record_audio_divider;
            View layPhotoVideoSettingRecordAudioDivider = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingRecordAudioDivider == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_frames;
            LinearLayout layPhotoVideoSettingVideoFrames = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoFrames == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_frames_divider;
            View layPhotoVideoSettingVideoFramesDivider = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoFramesDivider == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_length;
            LinearLayout layPhotoVideoSettingVideoLength = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoLength == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_length_divider;
            View layPhotoVideoSettingVideoLengthDivider = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoLengthDivider == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_resolution;
            LinearLayout layPhotoVideoSettingVideoResolution = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoResolution == null) {
                break missingId;
            }

            id = R.id.lay_photo_video_setting_video_settings;
            LinearLayout layPhotoVideoSettingVideoSettings = ViewBindings.findChildViewById(rootView, id);
            if (layPhotoVideoSettingVideoSettings == null) {
                break missingId;
            }

            id = R.id.sw_photo_video_setting_record_audio;
            SwitchCompat swPhotoVideoSettingRecordAudio = ViewBindings.findChildViewById(rootView, id);
            if (swPhotoVideoSettingRecordAudio == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_photo_burst;
            TextView tvPhotoVideoSettingPhotoBurst = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingPhotoBurst == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_photo_burst_title;
            TextView tvPhotoVideoSettingPhotoBurstTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingPhotoBurstTitle == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_photo_or_video;
            TextView tvPhotoVideoSettingPhotoOrVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingPhotoOrVideo == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_photo_resolution;
            TextView tvPhotoVideoSettingPhotoResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingPhotoResolution == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_video_frames;
            TextView tvPhotoVideoSettingVideoFrames = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingVideoFrames == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_video_length;
            TextView tvPhotoVideoSettingVideoLength = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingVideoLength == null) {
                break missingId;
            }

            id = R.id.tv_photo_video_setting_video_resolution;
            TextView tvPhotoVideoSettingVideoResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoVideoSettingVideoResolution == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast only at this point, so a
            // wrong root type shows up after all children were found.
            return new ActivityPhotoOrVideoSettingBinding((LinearLayout) rootView,
                    layPhotoVideoSettingPhotoBurst, layPhotoVideoSettingPhotoOrVideo,
                    layPhotoVideoSettingPhotoResolution, layPhotoVideoSettingPhotoSettings,
                    layPhotoVideoSettingRecordAudio, layPhotoVideoSettingRecordAudioDivider,
                    layPhotoVideoSettingVideoFrames, layPhotoVideoSettingVideoFramesDivider,
                    layPhotoVideoSettingVideoLength, layPhotoVideoSettingVideoLengthDivider,
                    layPhotoVideoSettingVideoResolution, layPhotoVideoSettingVideoSettings,
                    swPhotoVideoSettingRecordAudio, tvPhotoVideoSettingPhotoBurst,
                    tvPhotoVideoSettingPhotoBurstTitle, tvPhotoVideoSettingPhotoOrVideo,
                    tvPhotoVideoSettingPhotoResolution, tvPhotoVideoSettingVideoFrames,
                    tvPhotoVideoSettingVideoLength, tvPhotoVideoSettingVideoResolution);
        }
        // Turns the numeric id into its full name, for example
        // "com.aldevia.trailcamgo:id/tv_photo_video_setting_video_length".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a binding with an empty
        // field. id still names the failed lookup because each step assigns it before searching.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
