/*
 * Holds change-password inputs and the returned code, -1 until set.
 */
package com.aldevia.arlink;

public class ArChangePasswordParam {
    public String mOldPassword;
    public String mNewPassword;
	public int mChangeRet = -1;
}
