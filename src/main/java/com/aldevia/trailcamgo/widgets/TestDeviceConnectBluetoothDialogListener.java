/*
 * Callback invoked when the user taps the test dialog's close button.
 */
package com.aldevia.trailcamgo.widgets;

public interface TestDeviceConnectBluetoothDialogListener {
	void OnClose();
}
