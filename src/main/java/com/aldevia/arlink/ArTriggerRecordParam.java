/*
 * Carries the requested clip length, 60 seconds by default, and the recordRet from the reply.
 */
package com.aldevia.arlink;

public class ArTriggerRecordParam {

    public int recordFileDurationS = 60;
    public int recordRet = 0;
}
