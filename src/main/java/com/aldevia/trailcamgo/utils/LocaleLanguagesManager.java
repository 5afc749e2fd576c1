/*
 * Keeps the app's chosen language code and a saved copy of the system language in two
 * SharedPreferences files, and builds a Context whose resources use the chosen locale. An empty
 * choice is stored as the APP_LANGUAGES_FOLLOW_SYSTEM marker. updateLocaleLanguages resolves that
 * marker, or a choice never made, to the saved system language and then to the current default
 * locale.
 */
package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class LocaleLanguagesManager {

    public static final String APP_LANGUAGES_NAME = "app_languages_prefs";  //名称
    public static final String APP_LANGUAGES_KEY = "app_languages_key";

    public static final String APP_LANGUAGES_FOLLOW_SYSTEM_NAME = "app_languages_follow_system_name";  //名称
    public static final String APP_LANGUAGES_FOLLOW_SYSTEM_KEY = "app_languages_follow_system_key";

    /**
     * Marker stored in place of a language code to mean the system language is followed.
     */
    public static final String APP_LANGUAGES_FOLLOW_SYSTEM = "app_languages_follow_system";

    /**
     * Saves the language of Locale.getDefault() as read at call time; later changes are not picked
     * up until it is called again.
     */
    public static void setSystemLanguages(Context context) {
        String systemLanguage;
        // 获取系统首选语言
        systemLanguage = Locale.getDefault().getLanguage();
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_LANGUAGES_FOLLOW_SYSTEM_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_LANGUAGES_FOLLOW_SYSTEM_KEY, systemLanguage).apply();
    }

    public static String getSystemLanguages(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_LANGUAGES_FOLLOW_SYSTEM_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_LANGUAGES_FOLLOW_SYSTEM_KEY, "");
    }

    /**
     * lang must not be null; "" selects following the system.
     */
    public static void setLanguages(Context context, String lang){
        String languages = lang;
        if(lang.isEmpty()){
            languages = APP_LANGUAGES_FOLLOW_SYSTEM;
        }
        Log.d("WU", "set language code is " + languages);
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_LANGUAGES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_LANGUAGES_KEY, languages).apply();
    }

    public static String getLanguages(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_LANGUAGES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_LANGUAGES_KEY, "");
    }

    /**
     * On Android 7.0 and later the returned Context is a new one, and only it carries the locale,
     * so callers must use the return value. Before that, the existing resources are updated in
     * place and the same context is returned.
     */
    public static Context updateLocaleLanguages(Context context) {
        // 获取用户选择的语言
        String sharedLanguage = getLanguages(context);
        if (sharedLanguage.isEmpty() || sharedLanguage.equals(APP_LANGUAGES_FOLLOW_SYSTEM)) {
            sharedLanguage = getSystemLanguages(context);
            if (sharedLanguage.isEmpty()) {
                // 获取系统首选语言
                sharedLanguage = Locale.getDefault().getLanguage();
            }
        }
        // Only a language code is used, e.g. "zh" gives a locale with no country.
        Locale locale = new Locale(sharedLanguage);

        // 更新app里面语言配置
        Resources localeResources = context.getResources();
        Configuration configuration = localeResources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            localeResources.updateConfiguration(configuration, localeResources.getDisplayMetrics());
        }

        return context;
    }

    /**
     * Reads the locale of the given context's resources, taking the first of its locale list from
     * Android 7.0.
     */
    public static Locale getCurrentLocal(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

}
