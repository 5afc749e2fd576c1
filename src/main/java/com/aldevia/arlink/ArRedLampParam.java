/*
 * Holds the on/off value that ArRedLampCommand writes into its command JSON.
 */
package com.aldevia.arlink;

public class ArRedLampParam {
    public int onoff = 1;
}
