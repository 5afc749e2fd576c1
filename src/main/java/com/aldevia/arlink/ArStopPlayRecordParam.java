/*
 * Empty parameter object; stop-play-record sends no fields from it.
 */
package com.aldevia.arlink;

public class ArStopPlayRecordParam {
    public ArStopPlayRecordParam()
    {
    }
}
