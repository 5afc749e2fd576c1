/*
 * Callback that receives the light mode chosen in HC30EDeviceTipDialog when its confirm button is
 * pressed.
 */
package com.aldevia.trailcamgo.widgets;

public interface HC30EDeviceTipDialogListener {

    void OnCompleted(int selectLightMode);

}
