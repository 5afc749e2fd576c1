/*
 * Holds nothing; it is only passed back unchanged on success.
 */
package com.aldevia.arlink;

public class ArTestModeStopBlueToothParam {
}
