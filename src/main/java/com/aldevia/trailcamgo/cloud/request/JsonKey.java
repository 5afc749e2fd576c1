/*
 * Holds the string keys used to read and write fields of JSON objects, as public static final
 * String constants with no methods and no state; the section comments group them by topic. Many
 * constants share one string value, for example "appVersion", "code", "data", "id" and "userId",
 * so two names can address the same JSON field. Some names do not spell their value, so a lookup
 * matches only the quoted string, not the constant name. The values are compile-time constants
 * that Java copies into each calling class, so changing one takes effect in a caller only after
 * that caller is recompiled.
 */
package com.aldevia.trailcamgo.cloud.request;

/**
 * json key常量
 */
public class JsonKey {
    // 本地
    public static final String account = "account";
    /**
     * Same string as ipcPassword below; they are separate constants, so editing one value leaves
     * the other still holding "password".
     */
    public static final String password = "password";
    public static final String phone = "phone";

    // 登录返回信息
    public static final String OPENID = "openId";
    public static final String NAME = "name";
    /**
     * USER_ID and userId both hold "userId"; Java tells the two names apart only by case, while
     * the JSON key they address is identical.
     */
    public static final String USER_ID = "userId";
    public static final String gender = "gender";
    public static final String PHONENO = "phoneNo";
    /**
     * STATE and state further down both hold "state", so either reads the same field.
     */
    public static final String STATE = "state";
    public static final String COUPONCODE = "couponCode";
    public static final String SUBSCRIBEEDM = "subscribeEdm";
    public static final String EXPIRESIN = "expiresIn";
    public static final String ACCESSTOKEN = "accessToken";
    public static final String REFRESHTOKEN = "refreshToken";

    // 设备列表信息
    public static final String DEVICEBASEINFO = "deviceBaseInfo";
    /**
     * ipcID reads the plain "id" field, the same key as the constant id, not a field spelled after
     * the constant's name.
     */
    public static final String ipcID = "id";
    public static final String ipcUID = "ipcUid";
    /**
     * ipcUserName and userName both hold "username", while nvrUserName and user hold "user"; those
     * two spellings are different JSON keys and cannot stand in for each other.
     */
    public static final String ipcUserName = "username";
    public static final String ipcPassword = "password";
    /**
     * PRODUCTNAME, IPC_PRODUCTNAME and productName all hold "productName".
     */
    public static final String PRODUCTNAME = "productName";// 设备名称
    public static final String ipcMac = "ipcMac";
    /**
     * IP_PORT and ipPort hold the same "ipPort"; IP_MEDIA_PORT is "ipMediaPort" while mediaPort is
     * "mediaPort", so those two are different keys.
     */
    public static final String IP_PORT = "ipPort";
    public static final String IP_MEDIA_PORT = "ipMediaPort";
    /**
     * The strings "sysVersion" and "appVersion" recur under IPC_SYSVERSION, IPC_APPVERSION,
     * sysVersion, appVersion, version_sysVersion and version_appVersion.
     */
    public static final String SYSVERSION = "sysVersion";
    public static final String APPVERSION = "appVersion";
    public static final String relationId = "relationId";
    public static final String region = "region";
    /**
     * MACADDR and macAddr share "macAddr"; mac and originaMac hold the shorter "mac", which is a
     * different key.
     */
    public static final String MACADDR = "macAddr";
    /**
     * ROWNUM and COLNUM hold the full words "rowNumber" and "colNumber", not the shortened forms
     * in their names.
     */
    public static final String ROWNUM = "rowNumber";
    public static final String COLNUM = "colNumber";

    // 设备列表扩展信息
    public static final String DEVICEEXTRAINFO = "deviceExtraInfo";
    public static final String popupFlag = "popupFlag";
    /**
     * ctime and etime are short lowercase keys; stime further down follows the same pattern.
     */
    public static final String ctime = "ctime";
    public static final String etime = "etime";
    public static final String productType = "productType";
    public static final String IS_FREE = "isFree";

    // AppClient检测版本信息
    public static final String appClientVersion = "appClientVersion";
    public static final String APPCLIENTVERSION = "appClientVersion";
    /**
     * appVdersionCode is the bare "code", as are operationCode and countryCode, so it matches any
     * object's "code" field; appVdersionName is "name" like NAME and name.
     */
    public static final String appVdersionCode = "code";
    public static final String appIsNecessary = "necessary";
    public static final String appVdersionName = "name";
    /**
     * appVdersionDesc and desc both hold "desc".
     */
    public static final String appVdersionDesc = "desc";

    // 设备列表信息
    public static final String NVR_LIST = "nvrList";
    public static final String nvrUserName = "user";
    // 设备列表信息
    public static final String IPC_LIST = "ipcList";
    public static final String IOT_LIST = "iotList";
    public static final String IOT_GW_LIST = "iotGwList";
    // 新的设备列表信息
    public static final String NEW_IOT_LIST = "ilksList";
    /**
     * These four constants hold snake_case values, unlike the camelCase keys around them; each
     * string is matched exactly as written.
     */
    public static final String SMART_CAMERA = "smart_camera";
    public static final String GATEWAY_CAMERA = "gateway_camera";
    public static final String DOOR_CHIME = "door_chime";
    public static final String SMOKE_SENSOR = "smoke_sensor";
    public static final String IPC_PRODUCTNAME = "productName";
    public static final String BPI_BASE_LIST = "bpiBaseList";
    public static final String IS_OPEN = "isOpen";
    public static final String WIFI_ERRORSMS_WARN = "wifiErrorSMSWarn";
    /**
     * SIM_ERROR_WARN's value begins with the capitals "SIM"; JSON keys compare case-sensitively,
     * so a field spelled "simErrorWarn" would not match it.
     */
    public static final String SIM_ERROR_WARN = "SIMErrorWarn";
    public static final String DOOR_WINDOW_NOT_CLOSE_WARN = "doorWindowNotCloseWarn";
    public static final String DEFENSESMS_WARN = "defenseSMSWarn";
    public static final String ALARM_PHONE_REMIND = "alarmPhoneRemind";
    public static final String DEFENSE_WARN = "defenseWarn";
    public static final String BELL = "bell";
    public static final String DOOR_WINDOW_WARN = "doorWindowWarn";
    public static final String AT_HOME_REMIND = "atHomeRemind";
    public static final String FUN_LIST = "funList";
    public static final String DEFENSE_BEE_SOUND = "defenseBeeSound";
    /**
     * IS_CRV and isCrv both hold "isCrv".
     */
    public static final String IS_CRV = "isCrv";
    public static final String IPC_APPVERSION = "appVersion";
    public static final String IPC_SYSVERSION = "sysVersion";
    public static final String HOST_BATTERY_LOW_WARN = "hostBatteryLowWarn";
    public static final String SUB_DEVICE_BATTERY_LOW_WARN = "subDeviceBatteryLowWarn";
    public static final String YES = "yes";

    // 报警短信和拨打人列表
    public static final String alarmFirst = "alarmFirst";
    /**
     * alarmSmsList holds "alarmSMS", with capital SMS and no list suffix.
     */
    public static final String alarmSmsList = "alarmSMS";
    public static final String alarmCall = "alarmCall";
    public static final String alarm = "alarm";
    public static final String REMOTE_CONTROL_DEFENSE_WARN = "remoteControlDefenseWarn";
    public static final String POWER_ERROR_WARN = "powerErrorWarn";
    public static final String DOORS_WINDOWS_NOT_CLOSED_CANT_DEFENSE = "doorsWindowsNotClosedCantDefense"; // 门窗未关闭警报

    // 设备报警介绍
    public static final String LASTMSGTYPE = "lastMsgType";
    public static final String LASTMSGTIME = "lastMsgTime";

    // 视频监控
    public static final String ISMOVALARMENABLE = "isMoveAlarmEnable"; // 移动侦测开关
    public static final String ISPIRALARMENABLE = "isPirAlarmEnable"; // PIR报警开关

    /**
     * TIMEZONE is "timeZone"; tz further down is a separate key.
     */
    public static final String TIMEZONE = "timeZone";
    public static final String message = "message";
    public static final String INVALID = "invalid";
    /**
     * vaLid_ holds "valid", while the constant named valid holds "duration", so these two names do
     * not share a value.
     */
    public static final String vaLid_ = "valid";
    /**
     * KEY and key both hold "key"; DDNS and ddns likewise both hold "ddns".
     */
    public static final String KEY = "key";
    public static final String DDNS = "ddns";
    public static final String ipPort = "ipPort";
    public static final String mediaPort = "mediaPort";
    /**
     * motionArea holds "area" and area holds "area1", so the constant named area does not address
     * the "area" field.
     */
    public static final String motionArea = "area";
    public static final String area = "area1";
    public static final String channel = "channel";
    /**
     * ISENABLE and nightlight_schedule_enable share "enable"; enabled further down is a different
     * key.
     */
    public static final String ISENABLE = "enable";

    // 设备详情
    public static final String title = "title";
    public static final String PARENTDEVICEMAC = "parentDeviceMac";
    public static final String PARENTDEVICENAME = "parentDeviceName";

    // 版本信息
    public static final String FREE_PRODUCT_NAME = "freeProductName";
    public static final String FREE_RICH_MEDIA_NAME = "richMediaProductName";

    //分享
    public static final String userId = "userId";
    public static final String nickName = "nickName";
    public static final String userTag = "userTag";
    /**
     * hasUserTag's value is all lowercase, "hasusertag", unlike userTag's camelCase "userTag".
     */
    public static final String hasUserTag = "hasusertag";
    public static final String shareCode = "shareCode";
    /**
     * shareExpireTime and expireTime both hold "expireTime"; sysUrl and url both hold "url".
     */
    public static final String shareExpireTime = "expireTime";
    public static final String sysUrl = "url";

    // 被分享账号列表
    public static final String memberId = "memberId";
    public static final String memberAccount = "memberAccount";
    public static final String memberNickname = "memberNickname";
    public static final String grantStatus = "grantStatus";
    public static final String grantId = "grantId";
    public static final String grantIdpush = "grantIdpush";
    public static final String imgUrl = "imgUrl";

    /**
     * redirectURL and redirectUrl differ only in case, and so do their values "redirectURL" and
     * "redirectUrl", which are two distinct JSON keys.
     */
    public static final String redirectURL = "redirectURL";
    public static final String channelCount = "channelCount";

    //IOT
    public static final String page = "page";
    public static final String id = "id";
    public static final String subDeviceList = "subDeviceList";
    /**
     * subSign holds the all-lowercase "subsign".
     */
    public static final String subSign = "subsign";
    public static final String deviceId = "deviceId";
    public static final String deviceNo = "deviceNo";
    public static final String deviceType = "deviceType";
    public static final String subDeviceType = "subDeviceType";
    public static final String macAddr = "macAddr";
    public static final String operator = "operator";
    public static final String propertyName = "propertyName";
    public static final String value = "value";
    public static final String runTime = "runTime";
    public static final String enabled = "enabled";
    public static final String createTime = "createTime";
    public static final String conType = "conType";
    public static final String connSelectType = "connSelectType";
    public static final String deviceName = "deviceName";
    public static final String readOnly = "readOnly";
    public static final String type = "type";
    public static final String defenseStatus = "defenseStatus";
    public static final String doubleSwitch = "doubleSwitch";
    public static final String ringDuration = "ringDuration";
    public static final String flag = "flag";
    public static final String smartCtrlId = "smartCtrlId";
    public static final String mediaType = "mediaType";
    public static final String ruleCondition = "ruleCondition";
    public static final String ruleType = "ruleType";
    public static final String elements = "elements";
    public static final String ruleExec = "ruleExec";
    public static final String schedule = "schedule";
    public static final String platformProductId = "platformProductId";


    public static final String address = "address";
    /**
     * pushToken reads the "sign" field and pushExpire the "expire" field.
     */
    public static final String pushToken = "sign";
    public static final String pushExpire = "expire";
    /**
     * supportFaceAi holds "supportAi" and supportCloudStore holds "supportStore"; the other
     * support keys here keep their names as values.
     */
    public static final String supportFaceAi = "supportAi";
    public static final String supportCrv = "supportCrv";
    public static final String supportP2p = "supportP2p";
    public static final String supportCloudStore = "supportStore";
    // 这里的字段是云存
    public static final String storeSwitch = "storeSwitch";
    public static final String supportRichMedia = "supportRichMedia";
    /**
     * offlineMsg and offlineMsgList hold the generic "data" and "list"; returnData and
     * dataliveChat also hold "data", so all three read one field.
     */
    public static final String offlineMsg = "data";
    public static final String offlineMsgList = "list";
    public static final String offlineMsgTime = "msgTime";
    /**
     * offlineMsgTimeNew is "msgTime2", a separate key from the "msgTime" above it.
     */
    public static final String offlineMsgTimeNew = "msgTime2";
    public static final String offlineMsgContent = "content";


    public static final String ipOrHost = "ipOrHost";
    public static final String location = "location";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String logicId = "logicId";
    public static final String migratedUid = "migratedUid";
    public static final String executor = "executor";
    public static final String CloudSDCardMerge = "CloudSDCardMerge";
    public static final String triggers = "triggers";
    /**
     * returnCode reads "errorCode" and returnDesc reads "failureDetails"; RETURN_CODE_RET below is
     * a separate "ret" key.
     */
    public static final String returnCode = "errorCode";
    public static final String returnDesc = "failureDetails";
    public static final String returnData = "data";
    public static final String async = "async";
    public static final String exists = "exists";
    public static final String valueType = "valueType";
    public static final String actions = "actions";
    public static final String trigger = "trigger";
    public static final String inputs = "inputs";
    /**
     * startTime and endTime hold the same strings as STAR_TTIME and END_TIME further down.
     */
    public static final String startTime = "startTime";
    public static final String endTime = "endTime";

    public static final String RETURN_CODE_RET = "ret";

    //新iot配置项——新增字段
    public static final String mode = "mode";
    public static final String min = "min";
    public static final String max = "max";
    public static final String key = "key";
    public static final String funcKey = "funcKey";
    public static final String funcName = "funcName";
    public static final String indicatorLight = "indicatorLight";
    public static final String sensorType = "sensorType";
    public static final String lightVisionMode = "lightVisionMode";
    public static final String isCrv = "isCrv";
    public static final String powerSupply = "powerSupply";
    /**
     * recodeList holds "recordList".
     */
    public static final String recodeList = "recordList";
    public static final String dateList = "dateList";


    public static final String showTime = "showTime";
    public static final String agreementProductNo = "agreementProductNo";
    public static final String tradeOrderNo = "tradeOrderNo";
    public static final String treatyProductNo = "treatyProductNo";
    public static final String expireTime = "expireTime";
    public static final String leftDays = "leftDays";
    public static final String leftSeconds = "leftSeconds";
    public static final String order = "order";
    public static final String price = "price";
    public static final String originPrice = "originPrice";
    public static final String recurringPrice = "recurringPrice";
    public static final String recurring = "recurring";
    public static final String duration = "duration";
    public static final String appVersion = "appVersion";
    public static final String sysVersion = "sysVersion";
    /**
     * freeCloudSwitch's value starts with a capital letter and has no relation to the constant's
     * name; it must be matched exactly as written.
     */
    public static final String freeCloudSwitch ="Optimize7DFreeCloud";

    //温度上报
    public static final String temperature = "temperature";
    public static final String humidity = "humidity";
    public static final String fileType = "fileType";

    public static final String events = "events";
    public static final String modelId = "modelId";
    public static final String desc = "desc";
    public static final String name = "name";
    public static final String msg = "msg";
    public static final String ALARMING = "alarming";
    /**
     * time is also the value of ring_setting_time.
     */
    public static final String time = "time";

    //推荐商品服务商品期限
    public static final String treatyPrdList = "treatyPrdList";
    public static final String multiCurrencyTreatyPrdList = "multiCurrencyTreatyPrdList";
    public static final String currency = "currency";
    public static final String currencyDesc = "currencyDesc";

    //导购页
    public static final String pushVideoUrl =  "recordUrl";
    public static final String landPageType = "landPageType";
    public static final String sendMsgUrl = "sendMsgUrl";

    public static final String shakeLimit = "shakeLimit";
    public static final String status = "status";
    public static final String taskName = "taskName";
    public static final String output = "output";
    public static final String permissionCode = "permissionCode";
    public static final String permissionName = "permissionName";
    public static final String permissionValue = "permissionValue";
    public static final String metadataId = "metadataId";
    public static final String metadataName = "metadataName";

    public static final String phoneMac = "phoneMac";
    public static final String allowable = "allowable";
    public static final String storeUrl = "storeUrl"; //云录像url
    public static final String version = "version";
    public static final String ip = "ip";
    public static final String mac = "mac";
    public static final String description = "description";
    public static final String other = "other";
    public static final String securityConfig = "securityConfig";
    public static final String isPirEnable = "isPirEnable";
    public static final String isHumanFilter = "isHumanFilter";
    public static final String moveAlarmEnable = "moveAlarmEnable";
    public static final String pirAlarmEnable = "pirAlarmEnable";
    public static final String nightLight = "nightLight";
    public static final String ring_setting = "ring_setting";
    /**
     * ring_setting_time and ring_setting_volume hold the short "time" and "volume";
     * ring_setting_time is the same string as time.
     */
    public static final String ring_setting_time = "time";
    public static final String ring_setting_volume = "volume";
    public static final String wifi_signal = "wifi_signal";
    public static final String preset_name = "preset_name";

    //推送配置
    public static final String messageType = "messageType";
    public static final String pushSwitch = "pushSwitch";

    // 导购页
    public static final String dataliveChat = "data";

    public static final String dataType = "dataType";
    public static final String dataParam = "dataParam";

    public static final String faceBookLoginSwitch = "faceBookLoginSwitch";
    public static final String weChatLoginSwitch = "weChatLoginSwitch";
    public static final String twitterLoginSwitch = "twitterLoginSwitch";
    public static final String weiBoLoginSwitch = "weiBoLoginSwitch";
    public static final String qqLoginSwitch = "qqLoginSwitch";

    public static final String syncPurchasePage = "syncPurchasePage";
    public static final String applicationPage = "applicationPage";

    public static final String nlScheduleSwitch = "nlScheduleSwitch";
    public static final String nlScheduleTime = "nlScheduleTime";
    /**
     * UID and uid both hold "uid".
     */
    public static final String UID = "uid";
    public static final String nightlight_schedule = "nightlight_schedule";
    /**
     * switch_name holds camelCase "switchName", while the switch_ constants after it hold
     * snake_case strings equal to their own names.
     */
    public static final String switch_name = "switchName";
    public static final String switch_human_detect = "switch_human_detect";
    public static final String switch_animal_detect = "switch_animal_detect";
    public static final String switch_car_detect = "switch_car_detect";
    public static final String switch_face_detect = "switch_face_detect";
    public static final String switch_delivery_detect = "switch_delivery_detect";
    /**
     * The nightlight_schedule_ constants hold short generic keys; "enable" is shared with
     * ISENABLE.
     */
    public static final String nightlight_schedule_enable = "enable";
    public static final String nightlight_schedule_startHour = "startHour";
    public static final String nightlight_schedule_startMin = "startMin";
    public static final String nightlight_schedule_endHour = "endHour";
    public static final String nightlight_schedule_endMin = "endMin";
    public static final String nightlight_switch = "nightlight_switch";
    public static final String promptlight_enable = "promptlight_enable";
    public static final String wifiType = "wifiType";
    public static final String wifiStrength = "wifiStrength";
    public static final String batteryLevel = "batteryLevel";
    public static final String serialNo = "serialNo";
    public static final String imei = "imei";
    public static final String configuration = "configuration";

    //iot分享
    public static final String devName = "devName";
    /**
     * devtype holds "devType" with a capital T; sharedUserName and sharedNickName hold
     * "sharedUsername" and "sharedNickname", lowercase after "shared".
     */
    public static final String devtype = "devType";
    public static final String functionId = "functionId";
    public static final String devServerInfo = "devServerInfo";
    public static final String sharedType = "sharedType";
    public static final String sharedUserName = "sharedUsername";
    public static final String sharedUserId = "sharedUserId";
    public static final String sharedNickName = "sharedNickname";
    public static final String inviteStatus = "inviteStatus";
    public static final String sort = "sort";

    public static final String alexaSupport = "alexaSupport";
    public static final String alexaSwitch = "alexaSwitch";
    public static final String googleSupport = "googleSupport";
    public static final String googleSwitch = "googleSwitch";
    public static final String richMediaSwitch = "richMediaSwitch";
    public static final String free = "free";
    public static final String hasUnusedFreeService = "hasUnusedFreeService";

    public static final String timeoutSeconds = "timeoutSeconds";
    public static final String lingerTime = "lingerTime";
    public static final String userAutoUpgradeSwitch = "userAutoUpgradeSwitch";

    public static final String iotSmartCtrlCondition = "iotSmartCtrlCondition";
    public static final String cron = "cron";
    public static final String iotSmartCtrlExe = "iotSmartCtrlExe";
    public static final String streamId = "streamId";
    public static final String functions = "functions";
    public static final String property = "property";
    public static final String dupTime = "dupTime";
    public static final String isLingerDetetctEnable = "isLingerDetetctEnable";
    public static final String updateTime = "updateTime";
    public static final String lastUpdateTime = "lastUpdateTime";
    public static final String snapInterval = "snapInterval";
    public static final String triggerInterval = "triggerInterval";
    public static final String metadata = "metadata";
    public static final String linkage = "linkage";

    public static final String hostStatus = "hostStatus";
    public static final String hostLan = "hostLan";
    public static final String filters = "filters";

    public static final String betaStatus = "betaStatus";
    public static final String buildVersion = "buildVersion";
    public static final String forceUpdate = "forceUpdate";

    public static final String bizProperties = "bizProperties";
    public static final String oemCode = "oemCode";
    public static final String softVersion = "softVersion";
    public static final String releaseDate = "releaseDate";
    /**
     * ddnsPort and DDNS_PORT share "ddnsPort".
     */
    public static final String ddnsPort = "ddnsPort";
    public static final String operationCode = "code";
    public static final String backupUri = "backupUri";
    public static final String city = "city";
    public static final String country = "country";
    /**
     * The country constants hold unprefixed keys: countrySelectable is "selectable" and
     * countryCode is "code".
     */
    public static final String countrySelectable = "selectable";
    public static final String countryCode = "code";
    public static final String countryChName = "chName";
    public static final String countryEnName = "enName";
    public static final String originaMac = "mac";

    public static final String port = "port";
    public static final String uid = "uid";
    public static final String userName = "username";
    public static final String ddns = "ddns";
    public static final String format = "format";
    public static final String maxLength = "maxLength";
    public static final String label = "label";

    public static final String DDNS_PORT = "ddnsPort";
    public static final String DEFAULTFLAG = "defaultFlag";
    public static final String END_TIME = "endTime";
    public static final String HEIGHT = "height";
    public static final String IS_GIVE = "isGive";
    /**
     * STAR_TTIME holds "startTime", the same string as startTime.
     */
    public static final String STAR_TTIME = "startTime";
    public static final String WIDTH = "width";
    public static final String activityCode = "activityCode";
    public static final String activityContext = "activityContext";
    public static final String activityFlag = "activityFlag";
    public static final String activityName = "activityName";
    public static final String activityType = "activityType";
    public static final String addType = "addType";
    public static final String amount = "amount";
    public static final String base64 = "base64";
    public static final String belongServer = "belongServer";
    /**
     * cameraLoginReturn's value is all lowercase, "cameraloginreturn".
     */
    public static final String cameraLoginReturn = "cameraloginreturn";
    public static final String capitalOrderNo = "capitalOrderNo";
    public static final String channelType = "channelType";
    public static final String channels = "channels";
    public static final String classifiedId = "classifiedId";
    public static final String days = "days";
    public static final String delayTime = "delayTime";
    public static final String details = "details";
    public static final String device = "device";
    public static final String display = "display";
    public static final String downloadUri = "downloadUri";
    public static final String downloadUris = "downloadUris";
    public static final String downloadUrl = "downloadUrl";
    public static final String encodeType = "encodeType";
    public static final String errorMsg = "errorMsg";
    public static final String exeJson = "exeJson";
    public static final String expands = "expands";
    public static final String falseText = "falseText";
    public static final String falseValue = "falseValue";
    public static final String firmware = "firmware";
    public static final String firmwareDescription = "firmwareDescription";
    public static final String firmwareId = "firmwareId";
    public static final String firmwareSupportAutoUpgrade = "firmwareSupportAutoUpgrade";
    public static final String firmwareVersion = "firmwareVersion";
    public static final String firmwareVersionApplication = "firmwareVersionApplication";
    /**
     * firmware_en and firmware_zh hold the bare language codes "en" and "zh".
     */
    public static final String firmware_en = "en";
    public static final String firmware_zh = "zh";
    public static final String firstName = "firstName";
    public static final String formatValue = "formatValue";
    public static final String forwardType = "forwardType";
    public static final String gwModel = "gwModel";
    public static final String hardwareVersion = "hardwareVersion";
    public static final String initialized = "initialized";
    public static final String inputValue = "inputValue";
    public static final String iotFuncDetailList = "iotFuncDetailList";
    public static final String iotFuncRangeList = "iotFuncRangeList";
    public static final String ipCountry = "ipCountry";
    public static final String ivid = "ivid";
    public static final String language = "language";
    public static final String lastName = "lastName";
    public static final String lastTime = "lastTime";
    public static final String level = "level";
    public static final String members = "members";
    public static final String nickname = "nickname";
    public static final String online = "online";
    /**
     * packageName holds "packName".
     */
    public static final String packageName = "packName";
    public static final String parallel = "parallel";
    /**
     * paramet and parameters are two distinct keys.
     */
    public static final String paramet = "paramet";
    public static final String parameters = "parameters";
    public static final String payChannel = "payChannel";
    public static final String photoUrl = "photoUrl";
    public static final String platType = "platType";
    public static final String prdGroupList = "prdGroupList";
    public static final String productId = "productId";
    public static final String productName = "productName";
    public static final String progress = "progress";
    public static final String properties = "properties";
    public static final String protocolType = "protocolType";
    public static final String province = "province";
    public static final String recurringType = "recurringType";
    public static final String redirectUrl = "redirectUrl";
    public static final String resetStatus = "resetStatus";
    public static final String role = "role";
    public static final String scene = "scene";
    public static final String sensitivity = "sensitivity";
    public static final String serialName = "serialName";
    public static final String shippingAddress = "shippingAddress";
    public static final String smartCtrl = "smartCtrl";
    public static final String soundDetect = "soundDetect";
    public static final String soundSensitivity = "soundSensitivity";
    public static final String source = "source";
    public static final String state = "state";
    public static final String step = "step";
    public static final String stime = "stime";
    public static final String storageType = "storageType";
    public static final String storeTag = "storeTag";
    public static final String subDevList = "subDevList";
    public static final String subscribed = "subscribed";
    public static final String success = "success";
    public static final String support = "support";
    public static final String supportAlexa = "supportAlexa";
    public static final String supportKvs = "supportKvs";
    public static final String switches = "switches";
    public static final String tag = "tag";
    public static final String taskId = "taskId";
    public static final String text = "text";
    public static final String threshold = "threshold";
    public static final String tradeOrder = "tradeOrder";
    public static final String tradeOrderList = "tradeOrderList";
    public static final String tradeStatus = "tradeStatus";
    public static final String tradeTime = "tradeTime";
    public static final String treatProductName = "treatProductName";
    public static final String trueText = "trueText";
    public static final String trueValue = "trueValue";
    public static final String tz = "tz";
    public static final String unallowCode = "unallowCode";
    public static final String unit = "unit";
    public static final String universalCode = "universalCode";
    public static final String url = "url";
    public static final String use = "use";
    public static final String user = "user";
    /**
     * valid holds "duration", the same string as duration, not "valid"; vaLid_ is the constant for
     * "valid".
     */
    public static final String valid = "duration";
    public static final String versionOrder = "versionOrder";
    public static final String version_appVersion = "appVersion";
    public static final String version_sysVersion = "sysVersion";
    public static final String wifiLevel = "wifiLevel";
    public static final String zipCode = "zipCode";
    public static final String zone = "zone";
}
