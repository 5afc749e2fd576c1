/*
 * Lets the user pick one of three font scale steps on a slider and previews the choice on three
 * sample texts. On save, the choice is stored as the "FONT_VALUE" float in the "APP_SETTING"
 * preferences. onCreate maps the stored scale to a slider position and preview size. The slider
 * listener keeps the preview and the custom bar's own progress in step and snaps releases to 0, 50
 * or 100. The save menu item maps the position back to a scale, posts an UpdateFontEvent on the
 * default EventBus and closes the screen.
 */
package com.aldevia.trailcamgo.activity.app_setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.UpdateFontEvent;
import com.aldevia.trailcamgo.widgets.RingFontSeekBar;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :应用字体设定
 */
public class AppFontSettingActivity extends AppCompatActivity {
    private Toolbar mTtoolbar;
    /**
     * Editor on the "APP_SETTING" preferences, kept from onCreate so the save action can write the
     * chosen scale.
     */
    private SharedPreferences.Editor editor;
    private RingFontSeekBar seekb_font_set;
    private TextView tv_font_show;
    private TextView tv_font_title_1;
    private TextView tv_font_title_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting_layout);
        mTtoolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this).reset().statusBarColor(R.color.common_window_bg).fitsSystemWindows(true).statusBarDarkFont(true).navigationBarDarkIcon(true).autoDarkModeEnable(true).init();
        mTtoolbar.setTitle(R.string.app_setting_font_size);
        setSupportActionBar(mTtoolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }


        seekb_font_set = findViewById(R.id.seekb_font_set);
        tv_font_show = findViewById(R.id.tv_font_show);
        tv_font_title_1 = findViewById(R.id.tv_font_title_1);
        tv_font_title_2 = findViewById(R.id.tv_font_title_2);
        SharedPreferences shared = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        editor = shared.edit();
        SharedPreferences sp = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        float aFloat = sp.getFloat("FONT_VALUE", 1.0f);
        // Exact float equality works because the save action writes the same literals 1.2f and
        // 0.9f; any other stored value, including the 1.0f default, selects the middle step.
        if (aFloat == 1.2f) {
            seekb_font_set.setProgress(100);
            seekb_font_set.setmProgress(100);
            setFontTextSize(15);

        } else if (aFloat == 0.9f) {
            seekb_font_set.setProgress(0);
            seekb_font_set.setmProgress(0);
            setFontTextSize(11);

        } else {
            seekb_font_set.setProgress(50);
            seekb_font_set.setmProgress(50);
            setFontTextSize(12);

        }

        seekb_font_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, including drag positions between steps, is mirrored into
                // the custom bar. The preview changes only at the exact steps 0, 50 and 100, in
                // sp, since setTextSize(float) uses scaled pixels.
                seekb_font_set.setmProgress(progress);
                if (progress == 0) {
                    setFontTextSize(11);
                } else if (progress == 50) {
                    setFontTextSize(12);
                } else if (progress == 100) {
                    setFontTextSize(15);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released thumb to a step: 0–33 goes to 0, 34–66 to 50 and 67–100 to
                // 100. For example, a release at 40 becomes 50, and that setProgress call fires
                // onProgressChanged again, which sets the preview to 12 sp.
                if (seekBar.getProgress() <= 33) {
                    seekBar.setProgress(0);
                } else if (seekBar.getProgress() > 33 && seekBar.getProgress() <= 66) {
                    seekBar.setProgress(50);
                } else {
                    seekBar.setProgress(100);
                }
            }
        });
    }

    private void setFontTextSize(float size) {
        tv_font_show.setTextSize(size);
        tv_font_title_1.setTextSize(size);
        tv_font_title_2.setTextSize(size);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.font_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_pic_select_save) {
            // Maps the position back to a scale: 100 stores 1.2, 0 stores 0.9 and anything else
            // 1.0.
            int progress = seekb_font_set.getProgress();
            if (progress == 100) {
                editor.putFloat("FONT_VALUE", 1.2f);
            } else if (progress == 0) {
                editor.putFloat("FONT_VALUE", 0.9f);
            } else {
                editor.putFloat("FONT_VALUE", 1.0f);
            }
            // apply updates the in-memory preferences at once and writes the file later, so
            // listeners of the event already read the new scale.
            editor.apply();
            UpdateFontEvent updateFontEvent = new UpdateFontEvent();
            EventBus.getDefault().post(updateFontEvent);
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
