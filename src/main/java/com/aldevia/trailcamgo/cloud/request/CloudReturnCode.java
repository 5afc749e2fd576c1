/*
 * Holds the result codes the cloud server returns as named constants, grouped by area. Store
 * orders, coupons, grants and permissions use the 88xxxx range; most account, invitation and auth
 * codes are five digits starting with 2, 3 or 4; system codes are small numbers. Some codes are
 * int and others are strings of digits, mostly six characters with leading zeros, so a caller must
 * compare a response code with a constant of the matching type. Several names share one int value,
 * such as 20042 and 20040, so no comparison can tell those names apart.
 */
package com.aldevia.trailcamgo.cloud.request;

public class CloudReturnCode {

    public static final int PT_USER_ZONETIME_NULL = 4544;

    /**
     * Store codes with the 881 prefix cover orders and transactions. The values are not in
     * sequence, so find a code by its constant, not by its position.
     */
    public static final int FCMALL_IPC_MAC_INVALID = 881002;
    /**
     * invalid user_id
     */
    public static final int FCMALL_USER_ID_INVALID = 881001;
    /**
     * invalid country
     */
    public static final int FCMALL_COUNTRY_INVALID = 881003;
    /**
     * invalid transaction_id
     */
    public static final int FCMALL_TRANSACTION_INVALID = 881004;
    /**
     * production not exist
     */
    public static final int FCMALL_PRODUCTION_NOT_EXIST = 881006;
    /**
     * action invalid
     */
    public static final int FCMALL_INVALID_ACTION = 881008;
    public static final int FCMALL_PRODUCT_IS_OFF_SELL = 881013;
    /**
     * trade order not exists
     */
    public static final int FCMALL_TRADE_ORDER_NOT_EXIST = 881014;
    public static final int FCMALL_CAPITAL_ORDER_NOT_EXIST = 881015;

    /**
     * Coupon codes share the 8834 prefix. 883419 is listed after 883422, and 883427 comes before
     * 883426, so this block is not sorted.
     */
    public static final int FCMALL_COUPON_NOT_EXIST = 883401;
    public static final int FCMALL_COUPON_STATUS_IS_NOT_ACTIVATED = 883402;
    public static final int FCMALL_COUPON_HAS_BEEN_USED = 883403;
    public static final int FCMALL_COUPON_HAS_BEEN_EXPIRED = 883404;
    public static final int FCMALL_COUPON_AMOUNT_INVALID = 883405;
    public static final int FCMALL_COUPON_TYPE_INVALID = 883406;
    public static final int FCMALL_COUPON_CODE_INVALID = 883410;
    public static final int FCMALL_COUPON_HAS_NOT_VERIFIED = 883421;
    public static final int FCMALL_COUPON_HAS_VERIFIED_BY_OTHERS = 883422;
    public static final int FCMALL_COUPON_MULTI_CURRENCY_NOT_EXISTS = 883419;
    /**
     * This constant lacks the FCMALL_ prefix of its neighbors but sits in the same coupon range.
     */
    public static final int COUPON_HAS_BEEN_ISSUED_OVER = 883427;
    /**
     * trade order exists  no-pay order
     */
    public static final int FCMALL_COUPON_EXISTS_NO_PAY_ORDER = 883426;

    /**
     * 881023 and 881011 belong with the 881 order codes above. The 8831xx values that follow
     * concern granting a paid order and refunding it.
     */
    public static final int FCMALL_SERVICE_EXPIRATION_TOO_FAR = 881023;
    public static final int FCMALL_SAME_DEV_EXIST_NO_PAY_ORDER = 881011;
    public static final int FCMALL_PRODUCT_NOT_NEED_GRANT_PERMISSION = 883110;
    public static final int FCMALL_PRODUCT_TYPE_ERROR = 883111;
    public static final int FCMALL_TRADE_ORDERNO_NOT_EXISTS = 883101;
    public static final int FCMALL_TRADE_ORDER_STAUTS_MUST_BEEN_PAY_SUCCESS = 883102;
    public static final int FCMALL_ORDER_STATUS_NOT_MATCH = 881007;
    public static final int FCMALL_TRADE_ORDER_STAUTS_MUST_BEEN_GRANTED = 883103;
    public static final int FCMALL_TRADE_ORDER_ALERADY_GRANTED = 883104;
    public static final int FCMALL_TRADE_ORDER_NOT_NEED_CANCEL_GRANTED = 883105;
    public static final int FCMALL_TRADE_ORDER_GRANT_RECORD_NOT_EXISTS = 883106;
    public static final int FCMALL_TRADE_ORDER_STAUTS_MUST_BEEN_REFUND_SUCCESS = 883113;

    /**
     * The 88104x codes limit what may be bought: a mismatched order, an amount over the limit, or
     * an existing experience trade.
     */
    public static final int FCMALL_TRADE_ORDER_INFO_NOT_MATCH = 881044;

    /**
     * buy out of limit
     */
    public static final int FCMALL_TRADE_OUT_OF_MOUNT = 881043;

    /**
     * experience trade exists
     */
    public static final int FCMALL_EXPERIENCE_TRADE_EXISTED = 881042;

    /**
     * Recurring-payment codes use the 88105x values.
     */
    public static final int FCMALL_TRADE_CREATE_RECURRING_ERROR = 881050;

    public static final int FCMALL_PRODUCT_NOT_SUPPORT_RECURRING = 881051;

    public static final int FCMALL_RECURRING_PAYMENT_ALREADY_EXIST = 881052;

    public static final int FCMALL_RECURRING_NOT_ALLOWED_FOR_TOO_LONG_VALID_DATE = 881054;


    /**
     * The two 88322x codes report an existing permission, either unactivated or valid. The 88320x
     * and 883210 codes below report failures finding or activating a grant.
     */
    public static final int FCMALL_EXISTS_UNACTIVE_PERMISSION = 883220;
    public static final int FCMALL_EXISTS_VALID_PERMISSION = 883221;
    public static final int PERMISSION_BELONG_SERVER_NOT_EXISTS = 883201;
    public static final int PERMISSION_GRANTID_RECORD_NOT_EXISTS = 883202;
    public static final int PERMISSION_GRANT_STATUS_CANNOT_ACTIVE = 883203;
    public static final int PERMISSION_GRANTID_RECORD_NOT_MATCH_IPCMAC = 883204;
    public static final int PERMISSION_IPC_EXISTS_NOT_ACTIVE_GRANT_RECORD = 883205;
    public static final int PERMISSION_CODE_NOT_EXISTS = 883206;
    public static final int PERMISSION_GROUP_NOT_EXISTS = 883207;
    public static final int PERMISSION_IPC_NOT_SUPPORT = 883208;
    public static final int PERMISSION_UNIVERSAL_CODE_NOT_EXISTS = 883209;
    public static final int PERMISSION_ALREADY_USED_STORE_SERVICE = 883210;


    //==================alexa===========================
    public static final int FC_ALEXA_NICK_NAME_ALREADY_EXISTS = 20216;

    /**
     * 1401 sits apart from the 2xxxx account codes despite its FC_ACCOUNT_ prefix.
     */
    public static final int FC_ACCOUNT_THE_IPC_CAN_BE_RESET = 1401;

    /**
     * This has the same value as DEVICE_HAS_BEEN_ADDED_BY_OTHERS and
     * FC_ACCOUNT_THE_BPI_HAS_BEEN_ADDED_BY_OTHERS. All three equal 20042, so one check matches
     * them all.
     */
    public static final int FC_ACCOUNT_THE_IPC_HAS_BEEN_ADDED_BY_OTHERS = 20042;

    /**
     * This equals FC_ACCOUNT_USER_IPC_SETTING_ALREADY_EXISTS (20040). A switch can use only one of
     * these two names as a case label, because duplicate case values do not compile.
     */
    public static final int FC_ACCOUNT_USER_BPI_ALREADY_EXISTS = 20040;

    /**
     * 另一个相同的MAC地址的IPC已经添加过了
     */
    public static final int FC_ACCOUNT_USER_IPC_SETTING_ALREADY_EXISTS = 20040;

    //==================== 邀请相关错误码====================

    public static final int FC_INVITED_USER_NOT_EXISTS = 20301;
    /**
     * 20304 is listed before 20302 and 20303. The invitation codes run from 20301 to 20304, with
     * 20307 and 20311 further down, and 20301 also has the alias ACCOUNT_CAN_NOT_BE_FOUND.
     */
    public static final int FC_INVITEE_NAME_IS_EMPTY = 20304;
    public static final int FC_INVITED_USER_HAS_BEEN_YOUR_MEMBER = 20302;

    public static final int FC_MEMBER_COUNT_REACHES_THE_LIMIT = 20303;
    /**
     * 20019 and 20013 are account-area values placed among the invitation codes.
     */
    public static final int SOS_INFO_COUNT_OVER_FLOW = 20019;
    public static final int FC_ACCOUNT_NICKNAME_ALREADY_EXISTS = 20013;

    /* 邀请人account不存在 */
    public static final int ACCOUNT_CAN_NOT_BE_FOUND = 20301;

    public static final int ACCOUNT_HAS_BEEN_INVITED = 20311;

    /* 设备已经被其他用户添加 */
    public static final int DEVICE_HAS_BEEN_ADDED_BY_OTHERS = 20042;

    /* 该分享码不适用于该设备型号 */
    public static final int FC_SHARE_CODE_NOT_MATCH_DEVICE = 20307;

    /**
     * This is the third name for 20042. 20045 below is a separate value for a station that has
     * already been added.
     */
    public static final int FC_ACCOUNT_THE_BPI_HAS_BEEN_ADDED_BY_OTHERS = 20042;
    public static final int FC_ACCOUNT_THE_STATION_HAS_BEEN_ADDED = 20045;

    /**
     * 无法查询到绑定信息
     */
    public static final String FC_ACCOUNT_USER_IPC_SETTING_NOT_EXISTS = "020041";
    // ======================== 系统升级=======================

    public static final int FC_SYSTEM_UPGRADE = 66;
    /**
     * 66 marks a system upgrade and gets its own message in CloudErrorCodeTip. 99 has no case
     * there and falls back to the network error text.
     */
    public static final int FC_SYSTEM_ERROR = 99;

    /**
     * Codes for cloud media and server lookups, all four digits.
     */
    public static final int GET_RICH_MEDIA_PIC_EXPIRED = 1805;
    public static final int CLOUD_FAILED = 1244;
    public static final int GET_CLOUD_SERVER_UNKNOWN_ERR = 1804;

    /**
     * The adjacent codes 8257 and 8258 differ only in the COM or CN suffix of the registration
     * they report.
     */
    public static final int FC_ACCOUNT_WAS_REGISTERED_IN_COM = 8257;
    public static final int FC_ACCOUNT_WAS_REGISTERED_IN_CN = 8258;

    public static final int CLIENT_CERT_IS_THE_NEWEST = 30093;
    public static final int DELETE_ACCOUNT_CODE = 1104;
    public static final int FC_SERVICE_NOT_IMPLEMENT = 9999;
    /**
     * The leading 0 makes this a Java octal literal, and 06 still equals 6. Writing 010 would give
     * 8, and a leading 0 followed by 8 or 9 does not compile.
     */
    public static final int FC_INVALID_PARAMETER = 06;
    public static final int FC_USER_SIGN_INVALID = 40199;

    public static final int THIRD_ACCOUNT_ALREADY_BIND_TO_CLOUD_ACCOUNT = 20084;
    public static final int THE_ACCOUNT_ALREADY_BINDED_THIRD_ACCOUNT = 20083;
    /**
     * The string constants that follow are digit text with leading zeros, so they must be compared
     * as text. Integer.parseInt drops the zeros: "020030" gives 20030, the int value of
     * FC_ACCOUNT_OLD_PASSWORD_ERROR.
     */
    public static final int FC_JSON_FORMAT_ERROR = 8;
    public static final String FC_CLASSNOTFOUNDEXCEPTION = "003501";
    public static final String FC_PARAMETER_EMPTY = "000005";
    public static final String FC_HTTP_CONTENT_TYPE_IMPROPER = "001001";
    public static final String FC_IOEXCEPTION = "003401";
    public static final String FC_SQLEXCEPTION = "003301";
    public static final String FC_CONNECT_FAILED = "003302";
    public static final String FC_SYSTEM_BUSY = "009998";
    public static final String FC_SERVICE_NOREPONSE = "009997";
    public static final String FC_SUBMISSION_PROCESSING = "009996";
    /**
     * CloudErrorCodeTip gives 30061 and 20030 the same wrong-username-or-password message.
     */
    public static final int FC_AUTH_PASSWORD_NOT_MATCH = 30061;
    /**
     * 用户名已存在
     */
    public static final String FC_ACCOUNT_USERNAME_ALREADY_EXISTS = "020011";
    /**
     * 用户数据不存在
     */
    public static final int FC_ACCOUNT_USERNAEM_NOT_EXISTS = 20010;
    /**
     * 20020 concerns a user id, while 20010 above concerns a username.
     */
    public static final int FC_ACCOUNT_USERID_NOT_EXISTS = 20020;
    public static final int RECODE_DEVICE_DOSE_NOT_EXIST = 50106;
    /**
     * access token 非法
     */
    public static final String FC_ACCESS_TOKEN_ERROR = "000004";
    /**
     * The text codes share one numbering across areas: "000004" to "000013" mix token, permission
     * and captcha codes with FC_PARAMETER_EMPTY ("000005") from above.
     */
    public static final String FC_REFRESH_TOKEN_ERROR = "000007";
    public static final String FC_ACCESS_TOKEN_EXPIRED = "000009";
    public static final String FC_NO_PERMISSIONS = "000010";
    public static final String FC_AUTH_CERTIFICATION_FAILED = "000011";
    public static final String FC_TEMP_TOKEN_ERROR = "000012";
    public static final String FC_CAPTCHA_ERROR = "000013";
    /**
     * 验证码无效
     */
    public static final int FC_ACCOUNT_USER_RESET_PASSWORD_CODE_INVALID = 20060;
    /**
     * Auth ints are grouped by tens in the 300xx range: 30010 app key, 30020 app secret, 3003x
     * open id, 3004x access token, 3005x refresh token, 3006x username and password, and 30080
     * activation.
     */
    public static final int FC_AUTH_OPENID_NOT_EXISTS = 30030;
    public static final int FC_AUTH_OPENID_NOT_MATCH = 30031;
    public static final int FC_AUTH_ACCESSTOKEN_NOT_MATCH = 30040;
    public static final int FC_AUTH_ACCESSTOKEN_EXPIRED = 30041;

    /**
     * "020030" and FC_ACCOUNT_OLD_PASSWORD_ERROR (20030) carry the same digits. Which one matches
     * depends on whether the response code was read as text or as a number.
     */
    public static final String FC_AUTH_API_HAS_NOT_BE_AUTHORIZED = "030070";
    public static final String FC_ACCOUNT_PASSWORD_NOT_MATCH = "020030";
    public static final int FC_ACCOUNT_OLD_PASSWORD_ERROR = 20030;
    public static final String FC_FAILED = "000002";

    /**
     * 用户的id标签已存在
     */
    public static final int FC_USER_TAG_ALREADY_EXISTS = 40201;
    /**
     * 用户的id标签无记录
     */
    public static final int FC_USER_TAG_NOT_EXISTS = 40202;

    /**
     * 40198 and 40199 cover signature expiry and validity. The 401xx codes below report who holds
     * a device subscription.
     */
    public static final int FC_USER_SIGN_EXPIRE = 40198;
    public static final String FC_USER_TOKEN_INVALID = "040402";
    public static final String FC_USER_URL_SIGN_INVALID = "040403";
    public static final int FC_IPC_ALREADY_SUBSCRIBED_BY_OTHER = 40101;
    public static final int FC_IPC_NOT_SUBSCRIBED = 40102;
    public static final int FC_IPC_ALREADY_SUBSCRIBED_BY_SELF = 40103;

    /**
     * 设备未绑定
     */
    public static final int DEV_NOT_BOUND = 111003;
    /**
     * Among the status strings, "000001" is success, "000000" unprocessed, "000002" (FC_FAILED)
     * failure and "000003" processing. A text code counts as success only when it equals
     * FC_SUCCESS.
     */
    public static final String FC_SUCCESS = "000001";

    public static final String FC_UNPROCESS = "000000";
    public static final String FC_PROCESSING = "000003";
    /**
     * This code is three characters, unlike the six-character text codes. Padding a code to six
     * places would never match it.
     */
    public static final String PICTURE_NOTFOUND = "404";
    public static final int FC_AUTH_REFRESHTOEKN_EXPIRED = 30051;
    public static final int FC_AUTH_REFRESHTOEKN_NOT_MATCH = 30050;
    public static final int FC_AUTH_APPSECRET_NOT_MATCH = 30020;
    public static final int FC_AUTH_USERNAME_NOT_EXISTS = 30060;
    /**
     * Most account ints step by ten: 20030 password, 20050 invitation, 20060 reset code, 20070
     * activation code, 20080 not activated. 20062 and 20081 sit between them.
     */
    public static final int FC_ACCOUNT_USER_INVITATION_CODE_INVALID = 20050;
    public static final int FC_ACCOUNT_USER_RESET_PASSWORD_CODE_WRONG_TOO_MANY_TIMES = 20062;
    /**
     * 还没通过邮箱激活
     */
    public static final int FC_ACCOUNT_NOT_ACTIVATED = 20080;
    public static final int FC_ACCOUNT_ALREADY_ACTIVATED = 20081;
    /**
     * 30080 and 20080 both mark an account that is not activated, and CloudErrorCodeTip maps both
     * to one message.
     */
    public static final int FC_AUTH_USER_ACCOUNT_HAS_NOT_BE_ACTIVATED = 30080;
    public static final int FC_ACCOUNT_USER_ACTIVATION_CODE_INVALID = 20070;
    public static final int FC_ACCOUNT_USERNAME_ALREADY_EXISTS_AND_ACTIVATED = 20012;
    /**
     * 邮件发送失败
     */
    public static final int FC_EMAIL_FAILED = 2501;
    /**
     * Email results mix forms. Failure is the int 2501, while success, empty subject and empty
     * message are the strings "002500", "002502" and "002503".
     */
    public static final String FC_EMAIL_SUCCESS = "002500";
    public static final String FC_EMAIL_SUBJECT_EMPTY = "002502";
    public static final String FC_EMAIL_MESSAGE_EMPTY = "002503";
    public static final String FC_HTTP_REQUEST_MODE_IMPROPER = "001002";
    public static final String FC_FEED_BACK_BY_EMAIL_OVER_TIMES = "001701";
    public static final int FC_AUTH_APPKEY_NOT_EXISTS = 30010;
    /**
     * 110002 marks an offline device. 30001, for a device not added, lies near but outside the
     * 300xx auth codes.
     */
    public static final int IOT_DEVICE_OFFLINE = 110002;
    public static final int IOT_THE_DEVICE_HAS_NOT_ADDED_SUCCESSFULLY = 30001;

    /**
     * 固件包错误码
     */
    public static final int PT_FIRMWARE_LINK_NOT_EXISTS = 10120;
    /**
     * Firmware link codes run from 10120 to 10123 in order.
     */
    public static final int PT_FIRMWARE_LINK_APP_VERSION_TOO_LOW = 10121;
    public static final int PT_FIRMWARE_LINK_SYSTEM_VERSION_TOO_LOW = 10122;
    public static final int PT_FIRMWARE_VERSION_DUPLICATE = 10123;

    /**
     * The PT_ text codes use the 0100xx form. The token ints below, 50109 and 50110, sit beside
     * RECODE_DEVICE_DOSE_NOT_EXIST (50106). RECODE_LIST_NULL is the five-character text "50102",
     * with no leading zero.
     */
    public static final String PT_DUPLICATE_NAME = "010002";
    //在线磁盘异常
    public static final String PT_ONLINE_DISK_EXCEPTION = "010001";

    //Token过期
    public static final int RECODE_TOKEN_EXPIRED = 50110;

    //Token非法
    public static final int RECODE_TOKEN_INVALID = 50109;

    //返回列表为空
    public static final String RECODE_LIST_NULL = "50102";
}
