/*
 * Holds the key names under which the app's settings live in the one SharedPreferences file that
 * PrefsUnity uses. PrefsMethod reads these constants to build its typed accessors. The string
 * values, not the field names, are what is persisted, so changing a value leaves data saved under
 * the old name unread. Most fields are package-private and reachable only from this package.
 */
package com.aldevia.trailcamgo.utils.prefs;

public class PrefsKey {
    /**
     * 本文件 存储Keys name
     */

    static final String GoogleAssistant_Link = "GoogleAssistantLink";//Google_Assistant语音控制
    /**
     * Public, unlike most of its neighbours, so code outside this package can read this key name
     * too.
     */
    public static final String AUTHENTICATION = "authentication";
    static final String Alexa_Link = "AlexaLink";//Alexa语音控制
    static final String isSupportSmartService = "isSupportSmartService";//Alexa第三方是否支持语音控制
    /**
     * PrefsMethod uses this value exactly as written, trailing underscore included.
     */
    public static final String passwordChanged = "password_Changed_";
    static final String sp_username = "sp_username";
    static final String sp_openId = "sp_openId";
    static final String sp_userid = "sp_userid";
    static final String sp_accountZone = "sp_account_zone";
    /**
     * This field and several others below are not final; code in this package that reassigns one
     * changes the entry that every later read and write uses.
     */
    static String sp_accessToken = "accessToken";
    static String sp_refreshToken = "refreshToken";
    static String sp_tokenExpires = "tokenExpires";
    static String sp_isLogin = "isLogin";
    static final String sp_fcm_token = "fcm_token";
    static String sp_betaStatus = "betaStatus";
    static String sp_autoencryptkey = "autoencryptkey";
    static final String sp_rememberCloudUsername = "cloudusername";
    static final String sp_rememberCloudPassword = "cloudpwd";
    static final String sp_hasLoginApp = "has_login_app";
    static final String sp_usertag = "sp_usertag";

    static final String sp_is_new_third_party_login = "is_new_third_party_login";

    static final String sp_map_style = "map_style"; //地图样式
    /**
     * PrefsMethod stores the coordinates under these two keys as text, not as float or long.
     */
    static final String sp_my_location_latitude = "map_Latitude"; //地图定位纬度
    static final String sp_my_location_longitude = "map_Longitude"; //地图定位经度

    static final String sp_is_look_photo = "look_photo";
    static final String sp_is_live_video = "live_video";
    static final String sp_is_show_appraise = "show_appraise";

    /**
     * developer account info
     */
    static final String sp_accountnickname = "accountnickname";//developer name
    static final String sp_accountrealname = "accountrealname";
    static final String sp_accountgender = "accountgender";
    static final String sp_accountphoneno = "accountphoneno"; //phone number
    static final String sp_bindingphoneNo = "bindingphoneNo";
    static final String sp_accountemail = "accountemail";
    static final String sp_accountthirdAccount = "accountthirdAccount";
    static final String sp_accountcountrycode = "countrycode"; //country code
    /**
     * PrefsMethod stores a boolean under this key.
     */
    static final String sp_device_list_orderby = "device_list_orderby"; //设备排序




    static final String sp_push_url = "push_url"; //推送跳转
    static final String sp_store_url = "store_url"; //store跳转

    static final String home_popup_url = "home_popup_url"; //home页广告弹窗 显示网页地址
    /**
     * PrefsMethod stores an int here and reads it with a default of 1.
     */
    static final String sp_device_kjk_tip_state = "device_kjk_tip_state_home"; //Kjk系列多无线更新 消息红点提示状态

    /*****CustomerFragment 缓存参数*****/
    static final String sp_device_common_connect_state = "device_common_connect_state"; //设备类型为Common  Customer顶部的Common设备连接状态
    /**
     * Only a prefix: PrefsMethod appends "_" and a device name, giving one entry per device, e.g.
     * "device_only_connect_state_cam1" for device "cam1".
     */
    static final String sp_device_only_connect_state = "device_only_connect_state"; //设备类型为Only  Customer顶部的Common设备连接状态
    static final String sp_kjk_customer_service = "customer_service"; //设备类型kjk外挂cellular服务
    static final String sp_kjk_customer_model_name = "customer_model_name"; //kjk外挂cellular设备型号
    static final String sp_customer_externalId = "customer_externalId";
    static final String sp_customer_externalFirstName = "customer_externalFirstName";
    static final String sp_cellular_ble_connect_content = "cellular_ble_connect_content"; //设备类型为Cellular， 配网连接提示语缓存

    /**
     * Despite the "_string" ending of its value, PrefsMethod stores an int under this key.
     */
    static final String sp_device_hc30e_tip_state = "device_hc30e_tip_state_string"; //HC30e 提示状态


    /**
     * Holds one string; PrefsMethod neither parses nor splits it.
     */
    static final String sp_user_name_password_list = "user_name_password_list";


    static final String sp_ai_photo_upload_list = "ai_photo_upload_list"; // AI抠图上传列表
}
