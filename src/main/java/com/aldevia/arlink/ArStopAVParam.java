/*
 * Empty parameter object; stop-AV sends no fields from it.
 */
package com.aldevia.arlink;

public class ArStopAVParam {
    public ArStopAVParam()
    {
    }
}
