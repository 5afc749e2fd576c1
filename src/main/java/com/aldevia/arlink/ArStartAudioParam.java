/*
 * Empty parameter object; start-audio sends no fields from it.
 */
package com.aldevia.arlink;

public class ArStartAudioParam {
    public ArStartAudioParam()
    {
    }
}
