/*
 * Gives the audio and display settings screen typed access to its root LinearLayout and fourteen
 * required children: four TextViews, five LinearLayouts, two SeekBars and three SwitchCompats.
 * inflate builds activity_audio_display_setting and passes the root to bind. bind looks up each
 * child by ID in a fixed order and either returns one instance holding all of them or throws
 * NullPointerException naming the first missing ID. Every field is final and set once in the
 * private constructor, so a binding never changes which views it refers to.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAudioDisplaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devSettingMicVolume;

  @NonNull
  public final TextView devSettingMicVolumeHeaderTitle;

  @NonNull
  public final TextView devSettingSpeakerVolume;

  @NonNull
  public final TextView devSettingSpeakerVolumeHeaderTitle;

  @NonNull
  public final LinearLayout layDevSettingMicVolume;

  @NonNull
  public final LinearLayout layDevSettingOsdOnoff;

  @NonNull
  public final LinearLayout layDevSettingScreenOnoff;

  @NonNull
  public final LinearLayout layDevSettingSpkVolume;

  @NonNull
  public final LinearLayout layDevSettingWifiLedOnoff;

  /**
   * The SeekBars are separate views from the devSettingMicVolume and devSettingSpeakerVolume
   * TextViews. The binding links neither to the other, so any syncing of a value and its text is
   * left to the caller.
   */
  @NonNull
  public final SeekBar sbDevSettingMicVolume;

  @NonNull
  public final SeekBar sbDevSettingSpkVolume;

  /**
   * To reach another switch through this binding, it needs a field here, a constructor parameter
   * and assignment, a lookup in bind, and an argument in the constructor call.
   */
  @NonNull
  public final SwitchCompat swDevSettingOsdOnoff;

  @NonNull
  public final SwitchCompat swDevSettingScreenOnoff;

  @NonNull
  public final SwitchCompat swDevSettingWifiLedOnoff;

  /**
   * Parameters are positional and several share a type, so swapping two TextViews or two SeekBars
   * in bind's call would still compile but bind the wrong views.
   */
  private ActivityAudioDisplaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devSettingMicVolume, @NonNull TextView devSettingMicVolumeHeaderTitle,
      @NonNull TextView devSettingSpeakerVolume,
      @NonNull TextView devSettingSpeakerVolumeHeaderTitle,
      @NonNull LinearLayout layDevSettingMicVolume, @NonNull LinearLayout layDevSettingOsdOnoff,
      @NonNull LinearLayout layDevSettingScreenOnoff, @NonNull LinearLayout layDevSettingSpkVolume,
      @NonNull LinearLayout layDevSettingWifiLedOnoff, @NonNull SeekBar sbDevSettingMicVolume,
      @NonNull SeekBar sbDevSettingSpkVolume, @NonNull SwitchCompat swDevSettingOsdOnoff,
      @NonNull SwitchCompat swDevSettingScreenOnoff,
      @NonNull SwitchCompat swDevSettingWifiLedOnoff) {
    this.rootView = rootView;
    this.devSettingMicVolume = devSettingMicVolume;
    this.devSettingMicVolumeHeaderTitle = devSettingMicVolumeHeaderTitle;
    this.devSettingSpeakerVolume = devSettingSpeakerVolume;
    this.devSettingSpeakerVolumeHeaderTitle = devSettingSpeakerVolumeHeaderTitle;
    this.layDevSettingMicVolume = layDevSettingMicVolume;
    this.layDevSettingOsdOnoff = layDevSettingOsdOnoff;
    this.layDevSettingScreenOnoff = layDevSettingScreenOnoff;
    this.layDevSettingSpkVolume = layDevSettingSpkVolume;
    this.layDevSettingWifiLedOnoff = layDevSettingWifiLedOnoff;
    this.sbDevSettingMicVolume = sbDevSettingMicVolume;
    this.sbDevSettingSpkVolume = sbDevSettingSpkVolume;
    this.swDevSettingOsdOnoff = swDevSettingOsdOnoff;
    this.swDevSettingScreenOnoff = swDevSettingScreenOnoff;
    this.swDevSettingWifiLedOnoff = swDevSettingWifiLedOnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a view attached to nothing, with no container layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent, if given, still supplies layout parameters. Attaching is
    // done explicitly below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_display_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDisplaySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks out of this block; id keeps the ID that failed, so the message below
    // can name it.
    missingId: {
      id = R.id.dev_setting_mic_volume;
      TextView devSettingMicVolume = ViewBindings.findChildViewById(rootView, id);
      if (devSettingMicVolume == null) {
        break missingId;
      }

      id = R.id.dev_setting_mic_volume_header_title;
      TextView devSettingMicVolumeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (devSettingMicVolumeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.dev_setting_speaker_volume;
      TextView devSettingSpeakerVolume = ViewBindings.findChildViewById(rootView, id);
      if (devSettingSpeakerVolume == null) {
        break missingId;
      }

      id = R.id.dev_setting_speaker_volume_header_title;
      TextView devSettingSpeakerVolumeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (devSettingSpeakerVolumeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_mic_volume;
      LinearLayout layDevSettingMicVolume = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMicVolume == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_osd_onoff;
      LinearLayout layDevSettingOsdOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingOsdOnoff == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_screen_onoff;
      LinearLayout layDevSettingScreenOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingScreenOnoff == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_spk_volume;
      LinearLayout layDevSettingSpkVolume = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingSpkVolume == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_wifi_led_onoff;
      LinearLayout layDevSettingWifiLedOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWifiLedOnoff == null) {
        break missingId;
      }

      // Reaching this lookup means all nine earlier ones succeeded, since each breaks out on its
      // own null.
      id = R.id.sb_dev_setting_mic_volume;
      SeekBar sbDevSettingMicVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbDevSettingMicVolume == null) {
        break missingId;
      }

      id = R.id.sb_dev_setting_spk_volume;
      SeekBar sbDevSettingSpkVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbDevSettingSpkVolume == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_osd_onoff;
      SwitchCompat swDevSettingOsdOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingOsdOnoff == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_screen_onoff;
      SwitchCompat swDevSettingScreenOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingScreenOnoff == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_wifi_led_onoff;
      SwitchCompat swDevSettingWifiLedOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingWifiLedOnoff == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityAudioDisplaySettingBinding((LinearLayout) rootView, devSettingMicVolume,
          devSettingMicVolumeHeaderTitle, devSettingSpeakerVolume, devSettingSpeakerVolumeHeaderTitle,
          layDevSettingMicVolume, layDevSettingOsdOnoff, layDevSettingScreenOnoff,
          layDevSettingSpkVolume, layDevSettingWifiLedOnoff, sbDevSettingMicVolume,
          sbDevSettingSpkVolume, swDevSettingOsdOnoff, swDevSettingScreenOnoff,
          swDevSettingWifiLedOnoff);
    }
    // getResourceName turns the int into a full name ending in type and entry. For example, if
    // only the last switch is absent, the name ends in id/sw_dev_setting_wifi_led_onoff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
