// Stand-in for the bdvideoplayer video player library (not served by any registry): the video
// description BDVideoView plays.
package com.obsarix.bdvideoplayer.bean;

import android.net.Uri;

public interface IVideoInfo {
    String getVideoTitle();

    /** Played when not null; otherwise getVideoPath() is played. */
    Uri getVideoUri();

    String getVideoPath();
}
