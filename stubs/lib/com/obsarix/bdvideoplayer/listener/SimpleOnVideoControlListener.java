// Stand-in for the bdvideoplayer video player library (not served by any registry): the player's
// control callbacks, each doing nothing unless overridden.
package com.obsarix.bdvideoplayer.listener;

public class SimpleOnVideoControlListener {

    /** The player's back control was pressed. */
    public void onBack() {
    }

    /** The player's full-screen control was pressed. */
    public void onFullScreen() {
    }

    /** Retry was asked for after the playback error errorCode. */
    public void onRetry(int errorCode) {
    }
}
