/*
 * Collects fixed key strings at the top level and command-name strings in the nested CmdType
 * class, all as public static final String constants apart from one package-private key. Each
 * constant is set from a literal, so the Java compiler copies its value into every class that
 * reads it; changing a value means rebuilding those classes too. Many constant names differ from
 * their string values, and several constants share one value, so search by the value, not the
 * name, when matching a field.
 */
package com.aldevia.trailcamgo.cloud.request;

/**
 * Has no methods and no state, only constants, so it serves purely as a namespace read as
 * CloudReturnJsonKey.x or CloudReturnJsonKey.CmdType.X.
 */
public class CloudReturnJsonKey {

    /**
     * The value is "errorCode", not the constant's name; any lookup made through this constant
     * reads the "errorCode" entry.
     */
    public static final String returnCode = "errorCode";
    /**
     * The value "failureDetails" is unrelated to the constant name, so a text search for
     * "returnDesc" will not find the key itself.
     */
    public static final String returnDesc = "failureDetails";
    /**
     * Has the same value "data" as offlineMsg. They are separate constants, so changing one value
     * leaves the other still reading "data".
     */
    public static final String returnData = "data";
    public static final String exists = "exists";
    public static final String success = "success";
    public static final String userName = "username";
    public static final String oldUid = "oldUid";
    public static final String streamId = "streamId";
    public static final String phone = "phone";
    public static final String nickname = "nickname";
    public static final String name = "name";
    public static final String deviceName = "deviceName";
    public static final String deviceType = "deviceType";
    public static final String devName = "devName";
    public static final String zone = "zone";
    public static final String userTag = "userTag";
    public static final String capacity = "capacity";
    public static final String percent = "percent";
    public static final String currency = "currency";
    public static final String deviceNum = "deviceNum";
    public static final String imei = "imei";
    public static final String channelCount = "channelCount";
    public static final String macAddr = "macAddr";
    public static final String id = "id";
    public static final String ipcMac = "ipcMac";
    public static final String dateList = "dateList";
    public static final String firstLogin = "firstLogin";
    public static final String recordList = "recordList";
    public static final String ddns = "ddns";
    public static final String items = "items";
    public static final String itemKey = "itemKey";
    public static final String itemValue = "itemValue";
    public static final String extra = "extra";
    public static final String betaStatus = "betaStatus";
    public static final String country = "country";
    public static final String description = "description";
    public static final String desc = "desc";
    /**
     * This key and eDayTime use a lowercase one-letter prefix, so they stay distinct from
     * startTime and endTime just below.
     */
    public static final String sDayTime = "sDayTime";
    public static final String eDayTime = "eDayTime";
    public static final String startTime = "startTime";
    public static final String endTime = "endTime";
    public static final String switchType = "switchType";
    public static final String switchStatus = "switchStatus";
    public static final String switchName = "switchName";
    public static final String switchDesc = "switchDesc";
    public static final String defaultCurrency = "defaultCurrency";
    public static final String title = "title";
    public static final String display = "display";
    public static final String currencyDesc = "currencyDesc";
    public static final String certSecret = "certSecret";
    public static final String email = "email";
    public static final String validity = "validity";
    public static final String subscribed = "subscribed";
    public static final String type = "type";
    public static final String serialName = "serialName";
    public static final String serialDesc = "serialDesc";
    public static final String serialNo = "serialNo";
    public static final String currentServices = "currentServices";
    public static final String flag = "flag";
    public static final String yes = "yes";
    public static final String free = "free";
    /**
     * The constant name and value differ here: the key read is "minMsgNum".
     */
    public static final String userOfflineMinNum = "minMsgNum";
    public static final String userOfflineMsg = "msgList";
    public static final String offlineMsg = "data";
    public static final String offlineMsgTime = "msgTime";
    public static final String offlineMsgContent = "content";
    /**
     * This key and offlineMsgTime are separate keys ("msgTime2" versus "msgTime"), so the two can
     * be read side by side.
     */
    public static final String offlineMsgTimeNew = "msgTime2";
    /**
     * The value is "sign", so this constant and subSign ("subsign") differ only in prefix and
     * case; Java string comparison tells them apart.
     */
    public static final String pushToken = "sign";
    public static final String pushExpire = "expire";
    /**
     * Has the same value "secureUrl" as cloudVideoDownloadUrl; either constant selects the same
     * key.
     */
    public static final String pushVideoUrl = "secureUrl";
    public static final String subSign = "subsign";
    public static final String subToken = "subtoken";
    public static final String thumbUrl = "thumbUrl";
    public static final String isDefault = "isDefault";
    public static final String ip = "ip";
    public static final String cycleValue = "cycleValue";
    public static final String tag = "tag";
    public static final String alexaTag = "alexaTag";
    public static final String alexaUrl = "alexaUrl";
    public static final String address = "address";
    /**
     * The value carries a trailing digit ("area1"), unlike the constant name.
     */
    public static final String area = "area1";
    public static final String cloudVideoDownloadUrl = "secureUrl";
    public static final String cloudSpeedVideoUrl = "secureIFrameUrl";
    public static final String appVersion = "appVersion";
    /**
     * The value is "sha256", longer than the constant name.
     */
    public static final String sha = "sha256";
    public static final String authentication = "authentication";

    public static final String grantValue = "grantValue";
    public static final String originAmount = "originAmount";

    public static final String grantId = "grantId";
    /**
     * The value is "duration", which is unrelated to the name "valid" and distinct from validity
     * ("validity") and validPeriod.
     */
    public static final String valid = "duration";
    public static final String permissionValue = "permissionValue";

    public static final String permissionCode = "permissionCode";
    public static final String thirdAccount = "thirdAccount";
    public static final String amount = "amount";
    public static final String errorMsg = "errorMsg";
    public static final String grantStatus = "grantStatus";
    public static final String tradeOrderNo = "tradeOrderNo";
    public static final String capitalOrderNo = "capitalOrderNo";
    public static final String serviceStatus = "serviceStatus";
    public static final String recurring = "recurring";
    public static final String recurringPrice = "recurringPrice";
    public static final String permissionName = "permissionName";
    public static final String validPeriod = "validPeriod";
    public static final String couponCode = "couponCode";
    public static final String activityCode = "activityCode";
    public static final String refreshToken = "refreshToken";
    public static final String accessToken = "accessToken";
    public static final String expiresIn = "expiresIn";
    /**
     * The constant is uppercase but its value is lowercase "ivid"; USERID below follows the same
     * pattern with "userId".
     */
    public static final String IVID = "ivid";
    /**
     * Has the same value "status" as migrated_status; the two constants are interchangeable as
     * keys.
     */
    public static final String status = "status";
    public static final String USERID = "userId";
    public static final String needBind = "needBind";
    public static final String aiStatus = "aiStatus";
    public static final String kvsUrl = "kvsUrl";
    public static final String securityKvsUrl = "securityKvsUrl";
    public static final String license = "license";
    public static final String amoutList = "amoutList";

    public static final String migratedUid = "migratedUid";
    public static final String migrated_status = "status";
    public static final String userAuthorized = "userAuthorized";

    /**
     * Together with sos_number and sos_id, this reuses the generic values of name and id ("name",
     * "id"); only "number" is new.
     */
    public static final String sos_name = "name";
    public static final String sos_number = "number";
    public static final String sos_id = "id";

    /**
     * Matches the "openId" literal that HttpDataHelper puts into and strips from request maps;
     * HttpDataHelper writes the literal instead of this constant.
     */
    public static final String openId = "openId";


    /**
     * Package-private, unlike the rest, so only classes in this package can use it. Its value
     * matches the "encryptData" entry that HttpDataHelper writes into encrypted requests as a
     * literal.
     */
    static final String returnEncryptData = "encryptData";


    /**
     * A nested static class of command-name strings. The values mix PascalCase, camelCase,
     * snake_case and all-lowercase forms and must be kept exactly as written, since Java String
     * equality is case-sensitive.
     */
    public static class CmdType {
        public static final String REG_USER = "UserReg";
        public static final String REG_RESEND_EMAIL = "UserResendEmail";
        public static final String LOGIN_FOS_CLOUD = "LoginFosCloud";
        /**
         * Some values end in "Entity" while their constant names do not, as here and in
         * GET_OFFLINE_MESSAGE ("GetMsgIdOfflineMessageEntity").
         */
        public static final String THIRD_PART_LOGIN = "ThirdPartLoginEntity";
        public static final String RESET_ACCOUNT_PWD = "ResetAccountPwdEntity";
        public static final String PUSH_SERVER_LOGIN = "PushServerLogin";
        public static final String JPUSH_SERVER_LOGIN = "JPushServerLogin";
        public static final String GET_CLOUD_FEP_PUSH = "GetCloudFepPush";
        public static final String GET_CLOUD_FEP_JPUSH = "GetCloudFepJPush";
        public static final String QUERY_DEVICE_LIST = "QueryDeviceList";
        public static final String QUERY_CAMERA_LIST = "QueryCameraList";
        public static final String GET_SINGLE_DEVICE_INFO = "GetSingleDeviceInfo";
        public static final String GET_ACCOUNT_INFO = "GetAccountInfo";
        public static final String GET_RECORD_URL = "GetRecordUrl";
        public static final String GET_MULTI_RECORD_URL = "GetMultiRecordUrl";
        /**
         * This value and GET_CLOUD_RECODE_DOWNLOAD_URL's end in uppercase "URL", while
         * GET_RECORD_URL's ends in "Url".
         */
        public static final String GET_CLOUD_RECODE_URL = "GetCloudRecodeURL";
        public static final String GET_CLOUD_RECODE_DOWNLOAD_URL = "GetCloudRecodeDownloadURL";
        public static final String GET_DEV_RECORD_LIST = "GetDevRecordList";
        public static final String GET_CLOUD_RECODE_LIST = "GetCloudRecodeList";
        public static final String GET_CLOUD_RECODE_DATE = "GetCloudRecodeDate";
        public static final String DEL_DEV_RECORD_LIST = "DelDevRecordList";
        public static final String UPDATE_DEVICE_NAME = "UpdateDeviceName";
        public static final String UPDATE_NVR_NAME = "UpdateNVRName";
        public static final String FORMAT_MEMORY_CARD = "FormatMemoryCard";
        public static final String SET_DEVICE_PROPERTIES = "SetDevProperties";
        public static final String FIRMWARE_LATEST = "FirmwareLatest";
        public static final String NVR_FIRMWARE_LATEST = "NVRFirmwareLatest";
        public static final String DELETE_NVR = "DeleteNVR";
        public static final String DELETE_IOT_CAMERA_ENTITY = "DeleteIotCameraEntity";
        public static final String DELETE_CAMERA_ENTITY = "DeleteCameraEntity";
        public static final String DELETE_CAMERA_CHECH_ENTITY = "DeleteCameraCheckEntity";
        public static final String GET_DEV_DEBUG_LIST = "GetDevDebugList";
        public static final String DEVICE_DEBUG_FIRMWARE = "DeviceDebugFirmware";
        public static final String DEVICE_DEBUG_SAVE_VERSION = "DeviceDebugSaveVersion";
        /**
         * Unlike its neighbours, the value starts with a lowercase letter
         * ("deviceDebugModifyStatus").
         */
        public static final String DEVICE_DEBUG_MODIFY_STATUS = "deviceDebugModifyStatus";
        public static final String GET_ALL_COPYRIGHT_CONTENT = "GetAllCopyrightContent";
        public static final String GET_ZONE_INFO = "GetZoneInfo";
        public static final String GET_CLOUD_SERVER_INFO = "GetCloudServerInfo";
        public static final String GET_CLOUD_SERVER_OPEN = "GetCloudServerOpen";
        public static final String GET_CLOUD_SERVER_TOKEN = "GetCloudServerToken";
        public static final String GET_ALL_DEVICE_LIST = "GetAllDeviceList";
        public static final String SET_NEW_DEVICE_PROPERTIES = "SetNewDeviceProperties";
        public static final String UPDATE_SUBSCRIBE_STATUS = "UpdateSubscribeStatus";
        public static final String QUERY_IPC_VALID_GRANT = "QueryIpcValidGrant";
        public static final String QUERY_USER_VALID_GRANT = "QueryUserValidGrant";
        public static final String QUERY_ORDER_NOT_ACTIVE_GRANT = "QueryOrderNotActiveGrant";
        public static final String QUERY_USER_NOT_GRANT = "QueryUserNotGrant";
        public static final String QUERY_SIM_CARD_INFO = "QuerySimCardInfo";
        public static final String QUERY_USER_DEVICE_DETAIL = "QueryUserDeviceDetail";
        public static final String QUERY_USER_IOT_DEVICE_DETAIL = "QueryUserIOTDeviceDetail";
        /**
         * The value is all lowercase ("activatecouponcodegrant"), unlike the PascalCase values
         * around it.
         */
        public static final String ACTIVATE_COUPON_CODE_GRANT = "activatecouponcodegrant";
        public static final String QUERY_USER_USING_SERVICE = "QueryUserUsingService";
        public static final String PUSH_SERVER_LOGOUT = "PushServerLogout";
        public static final String JPUSH_SERVER_LOGOUT = "JPushServerLogout";
        public static final String SHARE_DEV_TO_USER = "ShareDevToUser";
        public static final String ACCEPT_INVITATION = "acceptInvitation";
        public static final String ACCEPT_INVITE_BY_QR_CODE_ENTITY = "AcceptInviteByQrCodeEntity";
        /**
         * The value "QueryUserIOTRule" differs from the constant name in both wording and number.
         */
        public static final String QUERY_IOT_RULES = "QueryUserIOTRule";
        public static final String DELETE_IOT_RULE = "DeleteIOTRule";
        public static final String UPDATE_IOT_RULE = "UpdateIOTRule";
        public static final String UPDATE_IOT_RULE_STATUS = "UpdateIOTRuleStatus";
        public static final String GET_IOT_DEVICE_CONFIG_BY_IVID = "GetIOTDeviceConfigByIvidEntity";
        public static final String GET_SHARED_COMMON_MEMBER = "GetSharedCommonMember";
        public static final String DELETE_COMMON_MEMBER_ENTITY = "DeleteCommonMemberEntity";
        public static final String DELETE_SHARED_COMMON_MEMBER = "DeleteSharedCommonMember";
        public static final String GET_HAS_UNUSED_FREE_SERVICE = "GetHasUnusedFreeService";
        public static final String GET_CARD_INFO = "GetCardInfo";
        public static final String ADD_IOT_RULE = "AddIOTRule";
        public static final String GET_PUSH_SUBSCRIBE_STATUS = "GetPushSubscribeStatusEntity";
        public static final String ACCEPT_SHARED_DEV = "AcceptSharedDev";
        public static final String REJECT_SHARED_DEV = "RejectSharedDev";
        /**
         * Has the same value as GET_IOT_UPGRADE_INFO ("get_iot_upgrade_info"), so a switch
         * statement cannot use both as case labels; the compiler rejects duplicate case labels.
         */
        public static final String AUTH_IOT_FIRMWARE_UPDATE = "get_iot_upgrade_info";
        public static final String GET_IOT_UPGRADE_INFO = "get_iot_upgrade_info";
        public static final String IOT_FIRMWARE_UPGRADE = "iot_firmware_upgrade";
        public static final String QUERY_IOT_FIRMWARE_UPGRADE_INFO = "query_iot_firmware_upgrade_info";
        public static final String QUERY_IOT_FIRMWARE_UPGRADE_STATUS = "query_iot_firmware_upgrade_status";
        public static final String CANCEL_SHARE_USER = "CancelSharedUser";
        public static final String GET_DEV_MSG_LIST = "GetDevMessageList";
        /**
         * The short value "delHis" bears no resemblance to the constant name.
         */
        public static final String DEL_MSG_LIST = "delHis";
        public static final String RESET_DEV_TO_FACTORY = "ResetDevToFactory";
        public static final String UPDATE_IPC_SUPPORT = "UpdateIPCSupport";
        public static final String CHECK_SUPPORT_CRV = "checkSupportCrv";
        public static final String CHECK_SUPPORT_24H = "checkSupport24H";
        public static final String GET_ILKS_TSL_LANGUAGE_DATA = "get_ilks_tsl_language_data";
        public static final String GET_ILKS_TSL_LAST_UPDATE_TIME = "get_ilks_tsl_last_update_time";
        public static final String SET_VIDEO_PLAY_TIME = "SetVideoPlayTime";
        public static final String ADD_CAMERA = "AddCamera";
        public static final String ADD_GATEWAY = "AddGateway";
      
        public static final String SET_GATEWAY_INFO = "set_gateway_info";

        public static final String ADD_BASE_STATION = "AddBaseStation";
        public static final String DELETE_STATION_ENTITY = "DeleteStationEntity";
        public static final String GET_DEVICE_BIND_TOKEN = "GetDeviceBindToken";

        public static final String GET_ALL_SMART_SWITCH = "get_all_smart_switch";
        public static final String QUERY_SMART_SWITCH_STATUS = "query_smart_switch_status";
        public static final String UPDATE_SMART_SWITCH_STATUS = "update_smart_switch_status";
        public static final String QUERY_ADD_IOT_DEVICE_INFO = "query_add_iot_device_info";
        public static final String COUPON_REDEEEM ="coupon_redeeem";
        /**
         * Named in camelCase among uppercase constants; its value is the same text as its name.
         */
        public static final String paycouponCode = "paycouponCode";
        public static final String GET_COUPON_CODE = "getcouponcode";
        public static final String GET_SYS_MESSAGE = "GetSystemMessage";

        public static final String GET_CLIENT_SECRET = "GetClientSecret";
        public static final String GET_RICH_MEDIA_SERVER = "GetRichMediaServerEntity";

        public static final String GET_CREATE_TICKET_SEND_EMAIL = "GetCreateTicketSendEmail";
        public static final String GET_SHARED_DEV_INFO = "GetSharedDevInfo";
        /**
         * The value spells "Record" while the constant and the other cloud-record commands use
         * "Recode".
         */
        public static final String GET_CLOUD_RECODE_THUMB = "GetCloudRecordThumb";
        public static final String GET_SHARED_MESSAGE_LIST = "GetSharedMessageList";

        public static final String GET_MARKET_ACTIVITY_STATUS = "getMarketActivityStatus";
        public static final String GET_SIGN = "GetSign";
        public static final String GET_SIM_CARD_EXPIRE_TIME_LIST = "GetSimCardExpireTimeList";
        /**
         * This value and GET_CURRENT_AI_SEVICE's start lowercase ("getCurrentService",
         * "getCurrentAIService").
         */
        public static final String GET_CURRENT_SEVICE = "getCurrentService";
        public static final String GET_CURRENT_AI_SEVICE = "getCurrentAIService";
        public static final String GET_OFFLINE_MESSAGE = "GetMsgIdOfflineMessageEntity";
        public static final String CHARGE_SIM_CARD = "ChargeSimCard";
        public static final String FIRMWARE_DOWNLOAD_SAVE_INFO = "firmwaredownloadSaveInfo";

        public static final String WAKE_UP_DEVICE_STRING = "WakeUpDeviceString";
        public static final String GET_DEV_ONLINE_STATUS = "GetDevOnlineStatus";
        public static final String GETY_USER_STORAGE = "GetUserStorage";

        public static final String SEND_DEV_TAKE_PHOTO = "SendDevTakePhoto";

        public static final String ADD_BPI = "AddBpi";
        public static final String GET_BPI_CLOUD_RECODE_LIST = "GetBpiCloudRecodeList";
        public static final String DELETE_BPI = "DeleteBpi";
        public static final String CHAT_SUPPORT_IS_OPEN_SERVICE = "ChatSupportIsOpenService";

        public static final String CHECK_ACTIVE_CODE = "CheckActivateCode";
        public static final String GET_ACTIVE_CODE = "GetActivateCodeEntity";

        /**
         * The value mixes a capitalised first word with snake_case ("Execute_tap_to_run").
         */
        public static final String EXECUTE_TAP_TO_RUN = "Execute_tap_to_run";
        public static final String ADD_NVR = "AddNVR";

        public static final String IS_NEED_MIGRATE = "isNeedMigrate";
        public static final String GET_MIGRATED_UID = "getMigratedUid";

        public static final String MIGRATE_USER_AUTHORIZED = "migrateUserAuthorized";

        public static final String GET_ACTIVITY_CENTER_MSG = "get_activity_center_msg";

        public static final String GET_OFFLINE_MESSAGE_ALL = "get_offline_message_all";

        public static final String GET_SMART_REVIEW_LIST = "get_smart_review_list";
        public static final String GET_SMART_REVIEW_VIDEO_URL = "get_smart_review_video_url";
        public static final String GET_SMART_REVIEW_DOWNLOAD_URL = "get_smart_review_download_url";

        public static final String DELETE_ACCOUNT = "delete_account";

        public static final String GET_SECRET_KEY = "getSecretKey";

        public static final String CHECK_DEVICE_BOUND = "CheckDeviceBound";

        public static final String MODIFY_ACCOUNT_INFO = "modify_account_info";

        public static final String MODIFY_ACCOUNT_PASSWORD = "modify_account_password";

        public static final String QUERY_SOS_INFO = "querySosInfo";

        public static final String DELETE_SOS_INFO = "deleteSosInfo";

        public static final String MERGE_SOS_INFO = "mergeSosInfo";
    }
}
