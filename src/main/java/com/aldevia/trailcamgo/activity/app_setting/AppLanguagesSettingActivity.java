/*
 * Lists the supported app languages plus a follow-the-system entry, marks the active one with a
 * check image and switches the app language when a row is tapped. onCreate binds thirteen row
 * layouts and thirteen matching images. It reads the saved choice through LocaleLanguagesManager,
 * makes at most one image visible and attaches a single click listener to every row. The listener
 * maps the tapped row to a language code. changeAppLanguages then saves that code and sends the
 * user back to MainActivity.
 */
package com.aldevia.trailcamgo.activity.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;

import java.util.Locale;

public class AppLanguagesSettingActivity extends BaseActivity {

    /**
     * Each row layout pairs with the image of the same language below; the layout takes the tap
     * and the image is its selection mark.
     */
    LinearLayout mLayoutFollowSystem;
    LinearLayout mLayoutChinese;
    LinearLayout mLayoutDeutsh;
    LinearLayout mLayoutItalian;
    LinearLayout mLayoutFrench;
    LinearLayout mLayoutSpanish;
    LinearLayout mLayoutJapanese;
    LinearLayout mLayoutCzech;
    LinearLayout mLayoutSlovak;
    LinearLayout mLayoutRussian;
    LinearLayout mLayoutDutch;
    LinearLayout mLayoutEnglish;
    LinearLayout mLayoutPolski;
    ImageView mIvFollowSystem;
    ImageView mIvChinese;
    ImageView mIvDeutsh;
    ImageView mIvItalian;
    ImageView mIvFrench;
    ImageView mIvSpanish;
    ImageView mIvJapanese;
    ImageView mIvCzech;
    ImageView mIvSlovak;
    ImageView mIvRussian;
    ImageView mIvDutch;
    ImageView mIvEnglish;
    ImageView mIvPolski;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_languages_setting);
        setToolbarTitle(R.string.app_languages);

        mLayoutFollowSystem = findViewById(R.id.lay_app_languages_setting_follow_system);
        mLayoutChinese = findViewById(R.id.lay_app_languages_setting_chinese);
        mLayoutDeutsh = findViewById(R.id.lay_app_languages_setting_deutsh);
        mLayoutItalian = findViewById(R.id.lay_app_languages_setting_italian);
        mLayoutFrench = findViewById(R.id.lay_app_languages_setting_french);
        mLayoutSpanish = findViewById(R.id.lay_app_languages_setting_spanish);
        mLayoutJapanese = findViewById(R.id.lay_app_languages_setting_japanese);
        mLayoutCzech = findViewById(R.id.lay_app_languages_setting_czech);
        mLayoutSlovak = findViewById(R.id.lay_app_languages_setting_slovak);
        mLayoutRussian = findViewById(R.id.lay_app_languages_setting_russian);
        mLayoutDutch = findViewById(R.id.lay_app_languages_setting_dutch);
        mLayoutEnglish = findViewById(R.id.lay_app_languages_setting_english);
        mLayoutPolski = findViewById(R.id.lay_app_languages_setting_polski);

        mIvFollowSystem = findViewById(R.id.img_app_languages_setting_follow_system);
        mIvChinese = findViewById(R.id.img_app_languages_setting_chinese);
        mIvDeutsh = findViewById(R.id.img_app_languages_setting_deutsch);
        mIvItalian = findViewById(R.id.img_app_languages_setting_italian);
        mIvFrench = findViewById(R.id.img_app_languages_setting_french);
        mIvSpanish = findViewById(R.id.img_app_languages_setting_spanish);
        mIvJapanese = findViewById(R.id.img_app_languages_setting_japanese);
        mIvCzech = findViewById(R.id.img_app_languages_setting_czech);
        mIvSlovak = findViewById(R.id.img_app_languages_setting_slovak);
        mIvRussian = findViewById(R.id.img_app_languages_setting_russian);
        mIvDutch = findViewById(R.id.img_app_languages_setting_dutch);
        mIvEnglish = findViewById(R.id.img_app_languages_setting_english);
        mIvPolski = findViewById(R.id.img_app_languages_setting_polski);

        String appLanguages = LocaleLanguagesManager.getLanguages(AppLanguagesSettingActivity.this);
        Log.d("AppLanguages", "get current languages is " + appLanguages);
        // An empty saved value and the "app_languages_follow_system" marker both mark the
        // follow-system row; the follow-system row itself stores an empty string. For any other
        // saved value, the mark goes to the language of the current locale reported by
        // LocaleLanguagesManager, not to the stored string.
        if(!appLanguages.isEmpty() && !appLanguages.equals("app_languages_follow_system")) {
            String currentLanguages = LocaleLanguagesManager.getCurrentLocal(AppLanguagesSettingActivity.this).getLanguage();
            // Each code goes through Locale before comparing, so both sides are normalized the
            // same way by getLanguage. A language outside this list sets no image visible.
            if(currentLanguages.equals(new Locale("zh").getLanguage())) {
                mIvChinese.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("de").getLanguage())) {
                mIvDeutsh.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("it").getLanguage())) {
                mIvItalian.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("fr").getLanguage())) {
                mIvFrench.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("es").getLanguage())) {
                mIvSpanish.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("ja").getLanguage())) {
                mIvJapanese.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("cs").getLanguage())) {
                mIvCzech.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("sk").getLanguage())) {
                mIvSlovak.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("ru").getLanguage())) {
                mIvRussian.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("nl").getLanguage())) {
                mIvDutch.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("en").getLanguage())) {
                mIvEnglish.setVisibility(View.VISIBLE);
            } else if(currentLanguages.equals(new Locale("pl").getLanguage())) {
                mIvPolski.setVisibility(View.VISIBLE);
            }
        } else {
            mIvFollowSystem.setVisibility(View.VISIBLE);
        }

        // The listener is declared further down, but as a field initializer it is assigned before
        // onCreate runs, so it is not null here.
        mLayoutFollowSystem.setOnClickListener(mOnClickListenter);
        mLayoutChinese.setOnClickListener(mOnClickListenter);
        mLayoutDeutsh.setOnClickListener(mOnClickListenter);
        mLayoutItalian.setOnClickListener(mOnClickListenter);
        mLayoutFrench.setOnClickListener(mOnClickListenter);
        mLayoutSpanish.setOnClickListener(mOnClickListenter);
        mLayoutJapanese.setOnClickListener(mOnClickListenter);
        mLayoutCzech.setOnClickListener(mOnClickListenter);
        mLayoutSlovak.setOnClickListener(mOnClickListenter);
        mLayoutRussian.setOnClickListener(mOnClickListenter);
        mLayoutDutch.setOnClickListener(mOnClickListenter);
        mLayoutEnglish.setOnClickListener(mOnClickListenter);
        mLayoutPolski.setOnClickListener(mOnClickListenter);
    }

    private final View.OnClickListener mOnClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tells the rows apart by reference. The follow-system row passes an empty code and
            // every other row passes its two-letter language code.
            if (v == mLayoutFollowSystem) {
                changeAppLanguages("");
            } else if (v == mLayoutChinese) {
                changeAppLanguages("zh");
            } else if (v == mLayoutDeutsh) {
                changeAppLanguages("de");
            } else if (v == mLayoutItalian) {
                changeAppLanguages("it");
            } else if (v == mLayoutFrench) {
                changeAppLanguages("fr");
            } else if (v == mLayoutSpanish) {
                changeAppLanguages("es");
            } else if (v == mLayoutJapanese) {
                changeAppLanguages("ja");
            } else if (v == mLayoutCzech) {
                changeAppLanguages("cs");
            } else if (v == mLayoutSlovak) {
                changeAppLanguages("sk");
            } else if (v == mLayoutRussian) {
                changeAppLanguages("ru");
            } else if (v == mLayoutDutch) {
                changeAppLanguages("nl");
            } else if (v == mLayoutEnglish) {
                changeAppLanguages("en");
            } else if (v == mLayoutPolski) {
                changeAppLanguages("pl");
            }
        }
    };

    /**
     * Saves the code through LocaleLanguagesManager first, so the value is stored before the main
     * screen is built again. This screen then finishes itself.
     */
    public void changeAppLanguages(String language) {
        LocaleLanguagesManager.setLanguages(AppLanguagesSettingActivity.this, language);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP closes the screens stacked above an existing MainActivity in its task, so the
        // user lands on the main screen rather than back in the settings chain.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
