/*
 * Holds the optional video resolution; -1 omits it from the request.
 */
package com.aldevia.arlink;

public class ArStartAVParam {
    public int videoResolution = -1;
}
