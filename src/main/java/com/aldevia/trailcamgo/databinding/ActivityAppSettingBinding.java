/*
 * Holds typed references to the app settings screen's root LinearLayout and its five required
 * child views. inflate builds activity_app_setting and passes the root to bind. bind either
 * returns an instance with every field set or throws, naming the first ID it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layAboutMeAppLanguages;

  @NonNull
  public final LinearLayout layAboutMeFontSetting;

  @NonNull
  public final LinearLayout layAppSettingsClearCaches;

  @NonNull
  public final LinearLayout layAppSettingsTheme;

  @NonNull
  public final TextView tvAppSettingThemeMode;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ActivityAppSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layAboutMeAppLanguages, @NonNull LinearLayout layAboutMeFontSetting,
      @NonNull LinearLayout layAppSettingsClearCaches, @NonNull LinearLayout layAppSettingsTheme,
      @NonNull TextView tvAppSettingThemeMode) {
    this.rootView = rootView;
    this.layAboutMeAppLanguages = layAboutMeAppLanguages;
    this.layAboutMeFontSetting = layAboutMeFontSetting;
    this.layAppSettingsClearCaches = layAppSettingsClearCaches;
    this.layAppSettingsTheme = layAppSettingsTheme;
    this.tvAppSettingThemeMode = tvAppSettingThemeMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached use: with a null parent no container supplies layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout parameters and the addView below does the attaching; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks to the shared error path, where id still holds the last ID tried.
    missingId: {
      id = R.id.lay_about_me_app_languages;
      LinearLayout layAboutMeAppLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeAppLanguages == null) {
        break missingId;
      }

      id = R.id.lay_about_me_font_setting;
      LinearLayout layAboutMeFontSetting = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeFontSetting == null) {
        break missingId;
      }

      id = R.id.lay_app_settings_clear_caches;
      LinearLayout layAppSettingsClearCaches = ViewBindings.findChildViewById(rootView, id);
      if (layAppSettingsClearCaches == null) {
        break missingId;
      }

      id = R.id.lay_app_settings_theme;
      LinearLayout layAppSettingsTheme = ViewBindings.findChildViewById(rootView, id);
      if (layAppSettingsTheme == null) {
        break missingId;
      }

      id = R.id.tv_app_setting_theme_mode;
      TextView tvAppSettingThemeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSettingThemeMode == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAppSettingBinding((LinearLayout) rootView, layAboutMeAppLanguages,
          layAboutMeFontSetting, layAppSettingsClearCaches, layAppSettingsTheme,
          tvAppSettingThemeMode);
    }
    // Lookups run in field order, so only the earliest gap is reported: with both
    // lay_about_me_font_setting and tv_app_setting_theme_mode absent, the message names the font
    // setting ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
