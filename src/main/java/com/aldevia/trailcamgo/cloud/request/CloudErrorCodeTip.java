/*
 * Turns an integer cloud result code into a localized message from the app's string resources, so
 * the user sees a readable tip instead of a raw number. Several codes share one message, and every
 * code not listed falls back to the generic network error text.
 */
package com.aldevia.trailcamgo.cloud.request;

import android.content.Context;

import com.aldevia.trailcamgo.R;

public class CloudErrorCodeTip {

    /**
     * The Context is used only to resolve string resources. An unmatched code, such as
     * FC_SYSTEM_ERROR (99), leaves the switch through default and gets the network error text, so
     * a new server code shows that generic message until a case is added here.
     */
    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case CloudReturnCode.FC_ACCOUNT_OLD_PASSWORD_ERROR:
            case CloudReturnCode.FC_AUTH_PASSWORD_NOT_MATCH:
                return context.getString(R.string.cloud_error_tips_user_name_or_password_error);
            case CloudReturnCode.FC_AUTH_USER_ACCOUNT_HAS_NOT_BE_ACTIVATED:
            case CloudReturnCode.FC_ACCOUNT_NOT_ACTIVATED:
                return context.getString(R.string.cloud_error_tips_account_not_activated);
            case CloudReturnCode.FC_ACCOUNT_USERNAEM_NOT_EXISTS:
                return context.getString(R.string.cloud_error_tips_user_name_not_exist);
            case CloudReturnCode.FC_ACCOUNT_USER_INVITATION_CODE_INVALID:
                return context.getString(R.string.cloud_error_tips_invalid_invitation_code);
            // Invalid reset-password codes and invalid activation codes (further down) both show
            // the same verification-code message.
            case CloudReturnCode.FC_ACCOUNT_USER_RESET_PASSWORD_CODE_INVALID:
                return context.getString(R.string.cloud_error_tips_invalid_verification_code);
            case CloudReturnCode.FC_ACCOUNT_USER_RESET_PASSWORD_CODE_WRONG_TOO_MANY_TIMES:
                return context.getString(R.string.cloud_error_tips_reset_pwd_wrong_many_times);
            case CloudReturnCode.FC_ACCOUNT_ALREADY_ACTIVATED:
                return context.getString(R.string.cloud_error_tips_account_already_activated);
            case CloudReturnCode.FC_ACCOUNT_USER_ACTIVATION_CODE_INVALID:
                return context.getString(R.string.cloud_error_tips_invalid_verification_code);
            case CloudReturnCode.FC_EMAIL_FAILED:
                return context.getString(R.string.cloud_error_tips_register_email_send_failed);
            case CloudReturnCode.FC_SYSTEM_UPGRADE:
                return context.getString(R.string.cloud_error_tips_system_upgrading);
            default:
                break;
        }
        return context.getString(R.string.cloud_error_tips_network_error);
    }

}
