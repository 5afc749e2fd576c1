/*
 * Callback the looping QR dialog fires after its close button dismisses it.
 */
package com.aldevia.trailcamgo.widgets;

public interface TestDeviceQrCodeDialogListener {
   void OnClose();
}
