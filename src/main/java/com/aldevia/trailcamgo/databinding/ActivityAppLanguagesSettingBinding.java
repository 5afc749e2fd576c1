/*
 * Binds the activity_app_languages_setting layout, keeping an ImageView and a LinearLayout for
 * each of 13 options named by language or follow-system, 26 views in all, found by id under the
 * LinearLayout root. inflate creates the tree and hands it to bind. bind looks up all 26 views in
 * a fixed order and either passes every one to the private constructor or throws, naming the first
 * id that is missing. Callers reach each option's row and image through the public final fields,
 * and the whole tree through getRoot.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAppLanguagesSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept only to return from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView fields, one per option, each pairing with the LinearLayout field whose name carries
   * the matching option.
   */
  @NonNull
  public final ImageView imgAppLanguagesSettingChinese;

  @NonNull
  public final ImageView imgAppLanguagesSettingCzech;

  @NonNull
  public final ImageView imgAppLanguagesSettingDeutsch;

  @NonNull
  public final ImageView imgAppLanguagesSettingDutch;

  @NonNull
  public final ImageView imgAppLanguagesSettingEnglish;

  /**
   * Follow-system image, the one option in this list not named after a language.
   */
  @NonNull
  public final ImageView imgAppLanguagesSettingFollowSystem;

  @NonNull
  public final ImageView imgAppLanguagesSettingFrench;

  @NonNull
  public final ImageView imgAppLanguagesSettingItalian;

  @NonNull
  public final ImageView imgAppLanguagesSettingJapanese;

  @NonNull
  public final ImageView imgAppLanguagesSettingPolski;

  @NonNull
  public final ImageView imgAppLanguagesSettingRussian;

  @NonNull
  public final ImageView imgAppLanguagesSettingSlovak;

  @NonNull
  public final ImageView imgAppLanguagesSettingSpanish;

  /**
   * LinearLayout fields, one per option, in the same alphabetical order by name as the images.
   */
  @NonNull
  public final LinearLayout layAppLanguagesSettingChinese;

  @NonNull
  public final LinearLayout layAppLanguagesSettingCzech;

  @NonNull
  public final LinearLayout layAppLanguagesSettingDeutsh;

  @NonNull
  public final LinearLayout layAppLanguagesSettingDutch;

  @NonNull
  public final LinearLayout layAppLanguagesSettingEnglish;

  @NonNull
  public final LinearLayout layAppLanguagesSettingFollowSystem;

  @NonNull
  public final LinearLayout layAppLanguagesSettingFrench;

  @NonNull
  public final LinearLayout layAppLanguagesSettingItalian;

  @NonNull
  public final LinearLayout layAppLanguagesSettingJapanese;

  @NonNull
  public final LinearLayout layAppLanguagesSettingPolski;

  @NonNull
  public final LinearLayout layAppLanguagesSettingRussian;

  @NonNull
  public final LinearLayout layAppLanguagesSettingSlovak;

  /**
   * Last row field; the Spanish image and row are the final pair in every list in this class.
   */
  @NonNull
  public final LinearLayout layAppLanguagesSettingSpanish;

  /**
   * Takes the root, then the 13 images, then the 13 layouts. bind passes them by position, so
   * reordering parameters here without changing the call in bind would silently swap views, since
   * all images share one type and all layouts another.
   */
  private ActivityAppLanguagesSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAppLanguagesSettingChinese,
      @NonNull ImageView imgAppLanguagesSettingCzech,
      @NonNull ImageView imgAppLanguagesSettingDeutsch,
      @NonNull ImageView imgAppLanguagesSettingDutch,
      @NonNull ImageView imgAppLanguagesSettingEnglish,
      @NonNull ImageView imgAppLanguagesSettingFollowSystem,
      @NonNull ImageView imgAppLanguagesSettingFrench,
      @NonNull ImageView imgAppLanguagesSettingItalian,
      @NonNull ImageView imgAppLanguagesSettingJapanese,
      @NonNull ImageView imgAppLanguagesSettingPolski,
      @NonNull ImageView imgAppLanguagesSettingRussian,
      @NonNull ImageView imgAppLanguagesSettingSlovak,
      @NonNull ImageView imgAppLanguagesSettingSpanish,
      @NonNull LinearLayout layAppLanguagesSettingChinese,
      @NonNull LinearLayout layAppLanguagesSettingCzech,
      @NonNull LinearLayout layAppLanguagesSettingDeutsh,
      @NonNull LinearLayout layAppLanguagesSettingDutch,
      @NonNull LinearLayout layAppLanguagesSettingEnglish,
      @NonNull LinearLayout layAppLanguagesSettingFollowSystem,
      @NonNull LinearLayout layAppLanguagesSettingFrench,
      @NonNull LinearLayout layAppLanguagesSettingItalian,
      @NonNull LinearLayout layAppLanguagesSettingJapanese,
      @NonNull LinearLayout layAppLanguagesSettingPolski,
      @NonNull LinearLayout layAppLanguagesSettingRussian,
      @NonNull LinearLayout layAppLanguagesSettingSlovak,
      @NonNull LinearLayout layAppLanguagesSettingSpanish) {
    // Each argument is assigned once; the fields are final, so the views never change for the life
    // of the binding.
    this.rootView = rootView;
    this.imgAppLanguagesSettingChinese = imgAppLanguagesSettingChinese;
    this.imgAppLanguagesSettingCzech = imgAppLanguagesSettingCzech;
    this.imgAppLanguagesSettingDeutsch = imgAppLanguagesSettingDeutsch;
    this.imgAppLanguagesSettingDutch = imgAppLanguagesSettingDutch;
    this.imgAppLanguagesSettingEnglish = imgAppLanguagesSettingEnglish;
    this.imgAppLanguagesSettingFollowSystem = imgAppLanguagesSettingFollowSystem;
    this.imgAppLanguagesSettingFrench = imgAppLanguagesSettingFrench;
    this.imgAppLanguagesSettingItalian = imgAppLanguagesSettingItalian;
    this.imgAppLanguagesSettingJapanese = imgAppLanguagesSettingJapanese;
    this.imgAppLanguagesSettingPolski = imgAppLanguagesSettingPolski;
    this.imgAppLanguagesSettingRussian = imgAppLanguagesSettingRussian;
    this.imgAppLanguagesSettingSlovak = imgAppLanguagesSettingSlovak;
    this.imgAppLanguagesSettingSpanish = imgAppLanguagesSettingSpanish;
    this.layAppLanguagesSettingChinese = layAppLanguagesSettingChinese;
    this.layAppLanguagesSettingCzech = layAppLanguagesSettingCzech;
    this.layAppLanguagesSettingDeutsh = layAppLanguagesSettingDeutsh;
    this.layAppLanguagesSettingDutch = layAppLanguagesSettingDutch;
    this.layAppLanguagesSettingEnglish = layAppLanguagesSettingEnglish;
    this.layAppLanguagesSettingFollowSystem = layAppLanguagesSettingFollowSystem;
    this.layAppLanguagesSettingFrench = layAppLanguagesSettingFrench;
    this.layAppLanguagesSettingItalian = layAppLanguagesSettingItalian;
    this.layAppLanguagesSettingJapanese = layAppLanguagesSettingJapanese;
    this.layAppLanguagesSettingPolski = layAppLanguagesSettingPolski;
    this.layAppLanguagesSettingRussian = layAppLanguagesSettingRussian;
    this.layAppLanguagesSettingSlovak = layAppLanguagesSettingSlovak;
    // Last assignment; no null check is needed here because bind, the only caller of this private
    // constructor, has already rejected nulls.
    this.layAppLanguagesSettingSpanish = layAppLanguagesSettingSpanish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAppLanguagesSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLanguagesSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here and honoured through addView, so the tree is attached
    // only after inflation; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_languages_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a caller never receives a partly filled binding.
    return bind(root);
  }

  /**
   * Each step pairs an id assignment with one findChildViewById call and a null check; a view
   * added to this binding needs all three plus a new field and constructor argument.
   */
  @NonNull
  public static ActivityAppLanguagesSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks out with id holding that view's id and skips every later
    // lookup.
    missingId: {
      // Images are looked up first, in alphabetical order, so if the Czech image and the Spanish
      // row are both missing, the exception names only img_app_languages_setting_czech.
      id = R.id.img_app_languages_setting_chinese;
      ImageView imgAppLanguagesSettingChinese = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingChinese == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_czech;
      ImageView imgAppLanguagesSettingCzech = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingCzech == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_deutsch;
      ImageView imgAppLanguagesSettingDeutsch = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingDeutsch == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_dutch;
      ImageView imgAppLanguagesSettingDutch = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingDutch == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_english;
      ImageView imgAppLanguagesSettingEnglish = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingEnglish == null) {
        break missingId;
      }

      // The follow-system lookup is checked like the rest; no view here is optional.
      id = R.id.img_app_languages_setting_follow_system;
      ImageView imgAppLanguagesSettingFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingFollowSystem == null) {
        break missingId;
      }

      // French comes after follow-system in this order, since the names sort that way.
      id = R.id.img_app_languages_setting_french;
      ImageView imgAppLanguagesSettingFrench = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingFrench == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_italian;
      ImageView imgAppLanguagesSettingItalian = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingItalian == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_japanese;
      ImageView imgAppLanguagesSettingJapanese = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingJapanese == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_polski;
      ImageView imgAppLanguagesSettingPolski = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingPolski == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_russian;
      ImageView imgAppLanguagesSettingRussian = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingRussian == null) {
        break missingId;
      }

      id = R.id.img_app_languages_setting_slovak;
      ImageView imgAppLanguagesSettingSlovak = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingSlovak == null) {
        break missingId;
      }

      // Last image lookup; reaching the next step means all 13 images exist.
      id = R.id.img_app_languages_setting_spanish;
      ImageView imgAppLanguagesSettingSpanish = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLanguagesSettingSpanish == null) {
        break missingId;
      }

      // The row lookups follow in the same order, so a missing row is reported only when every
      // image was found; for example, a layout with all images but without
      // lay_app_languages_setting_french names that id.
      id = R.id.lay_app_languages_setting_chinese;
      LinearLayout layAppLanguagesSettingChinese = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingChinese == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_czech;
      LinearLayout layAppLanguagesSettingCzech = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingCzech == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_deutsh;
      LinearLayout layAppLanguagesSettingDeutsh = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingDeutsh == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_dutch;
      LinearLayout layAppLanguagesSettingDutch = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingDutch == null) {
        break missingId;
      }

      // Every lookup searches under rootView, so a row nested inside another view is still found
      // as long as it sits under the root.
      id = R.id.lay_app_languages_setting_english;
      LinearLayout layAppLanguagesSettingEnglish = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingEnglish == null) {
        break missingId;
      }

      // Follow-system row, looked up between English and French like its image.
      id = R.id.lay_app_languages_setting_follow_system;
      LinearLayout layAppLanguagesSettingFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingFollowSystem == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_french;
      LinearLayout layAppLanguagesSettingFrench = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingFrench == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_italian;
      LinearLayout layAppLanguagesSettingItalian = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingItalian == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_japanese;
      LinearLayout layAppLanguagesSettingJapanese = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingJapanese == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_polski;
      LinearLayout layAppLanguagesSettingPolski = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingPolski == null) {
        break missingId;
      }

      id = R.id.lay_app_languages_setting_russian;
      LinearLayout layAppLanguagesSettingRussian = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingRussian == null) {
        break missingId;
      }

      // Only the earliest gap is reported, so adding one missing id can reveal the next one on the
      // following run.
      id = R.id.lay_app_languages_setting_slovak;
      LinearLayout layAppLanguagesSettingSlovak = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingSlovak == null) {
        break missingId;
      }

      // Last of the 26 lookups; passing it leads straight to the constructor call.
      id = R.id.lay_app_languages_setting_spanish;
      LinearLayout layAppLanguagesSettingSpanish = ViewBindings.findChildViewById(rootView, id);
      if (layAppLanguagesSettingSpanish == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly: root, the 13 images, then the
      // 13 layouts. The LinearLayout cast throws ClassCastException if the layout root is another
      // type.
      return new ActivityAppLanguagesSettingBinding((LinearLayout) rootView,
          imgAppLanguagesSettingChinese, imgAppLanguagesSettingCzech, imgAppLanguagesSettingDeutsch,
          imgAppLanguagesSettingDutch, imgAppLanguagesSettingEnglish,
          imgAppLanguagesSettingFollowSystem, imgAppLanguagesSettingFrench,
          imgAppLanguagesSettingItalian, imgAppLanguagesSettingJapanese, imgAppLanguagesSettingPolski,
          imgAppLanguagesSettingRussian, imgAppLanguagesSettingSlovak, imgAppLanguagesSettingSpanish,
          layAppLanguagesSettingChinese, layAppLanguagesSettingCzech, layAppLanguagesSettingDeutsh,
          layAppLanguagesSettingDutch, layAppLanguagesSettingEnglish,
          layAppLanguagesSettingFollowSystem, layAppLanguagesSettingFrench,
          layAppLanguagesSettingItalian, layAppLanguagesSettingJapanese, layAppLanguagesSettingPolski,
          layAppLanguagesSettingRussian, layAppLanguagesSettingSlovak, layAppLanguagesSettingSpanish);
    }
    // Reached only through a break, so id always holds the id of a view that was not found;
    // getResourceName converts it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull return
    // of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
