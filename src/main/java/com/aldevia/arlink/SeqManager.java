/*
 * Hands out increasing integers from one shared static counter, starting at 1.
 */
package com.aldevia.arlink;

public class SeqManager {
    private static int mSeq = 0;
    public static final Object mCameraLockList = new Object();
    
    public static int getSeq() {
    	return ++mSeq;
    }
}
