/*
 * Base activity that wires shared setup into the lifecycle: onCreate pushes the activity onto the
 * FastStackUtil stack, builds an ImmersionBar for status bar styling and registers with the
 * default EventBus, and onDestroy undoes the registration and the push. attachBaseContext wraps
 * the context through LocaleLanguagesManager, and getResources applies a font scale saved in
 * preferences. An UpdateFontEvent recreates the activity so that scale takes effect. The toolbar
 * helpers depend on setContentView having found R.id.toolbar first.
 */
package com.aldevia.trailcamgo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.UpdateFontEvent;
import com.aldevia.trailcamgo.utils.FastStackUtil;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    //状态栏样式(如有其他样式，在该样式依次+1即可)
    public static final int STATUS_BAR_TYPE_NORMAL = 0;
    public static final int STATUS_BAR_TYPE_PIC = 1;
    public static final int STATUS_BAR_TYPE_LIVE_VIEW = 2;
    /**
     * Type codes for setStatusBarType; any value without its own branch, including
     * STATUS_BAR_TYPE_NORMAL and STATUS_BAR_TYPE_DEV_SETTING, gets the default styling.
     */
    public static final int STATUS_BAR_TYPE_DEV_SETTING = 3;
    public static final int STATUS_TYPE_MAP = 4;
    public static final int STATUS_TYPE_MAIN_NORMAL = 5;
    public static final int STATUS_TYPE_FULL_PHOTO_CLOUD = 6;

    /**
     * Built once in onCreate and reused by every setStatusBarType call, so setStatusBarType must
     * not run before onCreate.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Assigned in setContentView; if the layout has no R.id.toolbar it stays null and every
     * setToolbarTitle variant throws a NullPointerException.
     */
    protected Toolbar mToolbar;
    //是否拦截Home键
    private boolean isInterceptBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the pop in onDestroy, so the stack holds only activities that are still
        // alive.
        FastStackUtil.getInstance().push(this);
        mImmersionBar = ImmersionBar.with(this);
        // Applies the default style at creation; subclasses can call setStatusBarType again after
        // this to switch styles.
        setStatusBarType(STATUS_BAR_TYPE_NORMAL);
        // Needed for onMessageEvent to receive font events; the unregister in onDestroy stops the
        // bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Looked up only after the layout is inflated, because before that the view does not
        // exist.
        mToolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied before the context is attached, so resources loaded later come out
        // in the chosen language.
        super.attachBaseContext(LocaleLanguagesManager.updateLocaleLanguages(base));
        Log.d("WU", "Base activity attachBaseContext");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FastStackUtil.getInstance().pop(this, false);
    }

    protected void setToolbarTitle(CharSequence charSequence) {
        mToolbar.setTitle(charSequence);
        // Installed as the action bar only after the title is set, so it shows that title and the
        // up arrow that onOptionsItemSelected handles.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    protected void setToolbarTitle(int resId) {
        mToolbar.setTitle(resId);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    protected void setToolbarTitleCenter(CharSequence charSequence) {
        mToolbar.setTitle(charSequence);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so that only the centered tv_toolbar_title view shows
            // the text; that view must be present in the layout.
            actionBar.setDisplayShowTitleEnabled(false);
            TextView title = findViewById(R.id.tv_toolbar_title);
            title.setText(charSequence);
        }
    }

    protected void setToolbarTitleCenter(int resId) {
        mToolbar.setTitle(resId);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            TextView title = findViewById(R.id.tv_toolbar_title);
            title.setText(resId);
        }
    }

    /**
     * 设置状态栏类型
     *
     * @param type 状态栏类型
     */
    public void setStatusBarType(final int type) {
        // Each branch calls reset() first, so settings from an earlier style, such as a status bar
        // color or fitsSystemWindows, do not carry over.
        if (type == STATUS_BAR_TYPE_PIC) {
            mImmersionBar
                    .reset()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        } else if (type == STATUS_BAR_TYPE_LIVE_VIEW) {
            mImmersionBar
                    .reset()
                    .statusBarColor(R.color.live_view_player_bg)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        } else if (type == STATUS_TYPE_MAP) {
            // The map and main styles use the same settings: a transparent status bar without
            // fitsSystemWindows, so content draws under the bar.
            mImmersionBar
                    .reset()
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        } else if (type == STATUS_TYPE_MAIN_NORMAL) {
            mImmersionBar
                    .reset()
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        }else if (type == STATUS_TYPE_FULL_PHOTO_CLOUD) {
            mImmersionBar
                    .reset()
                    .statusBarColor(R.color.toolbar_text)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        } else {
            mImmersionBar
                    .reset()
                    .statusBarColor(R.color.common_window_bg)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .init();
        }
    }

    /**
     * 拦截Home键的默认处理
     */
    protected boolean isInterceptHome() {
        // Nothing here changes the flag, so this returns false unless a subclass overrides it, and
        // the up arrow then finishes the activity.
        return isInterceptBack;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that the toolbar helpers enable; super is still called
        // whether or not the activity finishes.
        if (item.getItemId() == android.R.id.home) {
            if (!isInterceptHome()) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Resources getResources() {//重写
        Resources resources = super.getResources();

        // Reads the scale saved under FONT_VALUE and falls back to 1.0 when nothing has been
        // stored yet.
        SharedPreferences sp = getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
        float fontSize = sp.getFloat("FONT_VALUE",1.0f);


        // Runs on every getResources call, so the configuration is updated only when the scale
        // differs; for example, a stored 1.2 against a current 1.0 updates it once, and later
        // calls see 1.2 and skip the update.
        if (resources != null && resources.getConfiguration().fontScale != fontSize){//设置字体
            android.content.res.Configuration configuration = resources.getConfiguration();
            Log.e("tanyi","更新app界面字体 "+ fontSize);
            configuration.fontScale = fontSize;//设置字体比例
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFontEvent event) {
       // Recreating the activity makes its views load resources again through getResources, which
       // applies the new scale.
       recreate();
    }
}
