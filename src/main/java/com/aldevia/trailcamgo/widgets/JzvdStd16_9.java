/*
 * JzvdStd video player that, at construction, sets SAVE_PROGRESS to false and routes start-button
 * clicks to clickStart(). It also offers a shortcut that loads a URL with an empty title, and one
 * that releases every player through Jzvd.releaseAllVideos().
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class JzvdStd16_9 extends JzvdStd {

    public JzvdStd16_9(Context context) {
        super(context);
        _init(context);
    }

    public JzvdStd16_9(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    private void _init(Context context) {
        SAVE_PROGRESS = false;
        if (startButton != null) {
            startButton.setOnClickListener(v -> clickStart());
        }
    }

    public void setUpRecordUrl(String url) {
        setUp(url, "");
    }

    public void stopAll() {
        Jzvd.releaseAllVideos();
    }

}
