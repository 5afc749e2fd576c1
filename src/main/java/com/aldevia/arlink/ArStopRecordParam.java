/*
 * Holds two int fields defaulting to 0 and 60; stop-record never changes them.
 */
package com.aldevia.arlink;

public class ArStopRecordParam {
    public int recordRet = 0;

    public int recordFileDurationS = 60;

    public ArStopRecordParam() {
    }
}
