/*
 * Shows a three-entry list for choosing the app's day/night theme. It preselects the entry
 * matching the value saved under THEME_MODE in the private APP_SETTING preferences. A tap saves
 * the new value, applies it app-wide through AppCompatDelegate and moves the adapter's highlighted
 * row.
 */
package com.aldevia.trailcamgo.activity.app_setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.adapter.SettingMeuValueListAdapter;
import com.aldevia.trailcamgo.model.SettingMenuValueItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AppThemeSettingActivity extends SwipeBackBaseActivity {

    private SharedPreferences mSharedPreferences;
    /**
     * Row order here (follow system, light, dark) is the position order that both the
     * initial-selection mapping and the click listener depend on, so reordering these entries
     * requires changing both.
     */
    private final List<SettingMenuValueItemInfo> mValueList = new ArrayList<>();
    private SettingMeuValueListAdapter mAdapter;
    private ListView mLvValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_theme_setting);

        mLvValues = findViewById(R.id.lv_app_theme_setting_item_list);

        mSharedPreferences = getSharedPreferences("APP_SETTING", MODE_PRIVATE);

        setToolbarTitle(R.string.app_setting_theme);

        mValueList.add(new SettingMenuValueItemInfo(getString(R.string.app_setting_theme_follow_system)));
        mValueList.add(new SettingMenuValueItemInfo(getString(R.string.app_setting_theme_light_mode)));
        mValueList.add(new SettingMenuValueItemInfo(getString(R.string.app_setting_theme_dark_mode)));


        // Stored value: 0 = follow system, 1 = light, 2 = dark
        int initialMode = mSharedPreferences.getInt("THEME_MODE", 0);
        // When the package name equals this value, a missing THEME_MODE defaults to dark instead
        // of follow system; a stored value still wins.
        if (getPackageName().equals("com.aldevia.trailcamgo.wiscounting")) {
            initialMode = mSharedPreferences.getInt("THEME_MODE", AppCompatDelegate.MODE_NIGHT_YES);
        }
        // Any stored value other than MODE_NIGHT_NO or MODE_NIGHT_YES, including 0 or an
        // unexpected number, preselects the first row.
        int initialPos = 0;
        if (initialMode == AppCompatDelegate.MODE_NIGHT_NO) {
            initialPos = 1;
        }else if (initialMode == AppCompatDelegate.MODE_NIGHT_YES) {
            initialPos = 2;
        }

        mAdapter = new SettingMeuValueListAdapter(this, mValueList, initialPos);

        mLvValues.setAdapter(mAdapter);
        mLvValues.setOnItemClickListener(mOnItemClickListener);
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = (adapterView, view, position, id) -> {
        // Follow system is saved as 0 while MODE_NIGHT_FOLLOW_SYSTEM is applied, whereas light and
        // dark save the same AppCompatDelegate constant they apply.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (position == 0) {
            editor.putInt("THEME_MODE", 0);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (position == 1) {
            editor.putInt("THEME_MODE", AppCompatDelegate.MODE_NIGHT_NO);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (position == 2) {
            editor.putInt("THEME_MODE", AppCompatDelegate.MODE_NIGHT_YES);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // commit writes synchronously, so the value is on disk before the selection changes;
        // positions outside 0 to 2 still commit an empty edit and move the highlight.
        editor.commit();
        mAdapter.setSelectedPos(position);
    };


}
