/*
 * Holds the mode value sent by the red-lamp test command; 0 by default.
 */
package com.aldevia.arlink;

public class ArTestModeRedLamParam {
    public int mode = 0;

    public ArTestModeRedLamParam() {
    }
}
