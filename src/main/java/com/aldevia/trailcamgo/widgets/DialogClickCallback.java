package com.aldevia.trailcamgo.widgets;

/**
 * Called when the user confirms a dialog (or at once when no confirmation is needed).
 */
public interface DialogClickCallback {
    void onComplet();
}
