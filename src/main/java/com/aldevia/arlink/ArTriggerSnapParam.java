/*
 * snapRet starts at 0 and is overwritten from the reply when present.
 */
package com.aldevia.arlink;

public class ArTriggerSnapParam {

    public int snapRet = 0;
}
