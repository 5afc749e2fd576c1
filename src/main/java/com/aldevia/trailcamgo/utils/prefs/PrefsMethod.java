/*
 * Gives the rest of the app one named getter and setter per stored setting: account and login
 * data, tokens, voice-assistant links, map position, refresh times and device tip states. Each
 * pair maps to one key from PrefsKey or a literal key and calls the typed helpers inherited from
 * BasePrefs, which go through PrefsUnity to one SharedPreferences file. A shared instance is built
 * lazily from a context registered beforehand with initBasePrefs, so that call must come first.
 * Each getter's default decides what an unset value reads as.
 */
package com.aldevia.trailcamgo.utils.prefs;

import android.content.Context;

public class PrefsMethod extends BasePrefs {

    /**
     * Static context used only by getInstance; it hides the inherited instance field of the same
     * name, which the constructor sets instead.
     */
    public static Context mContext;
    /**
     * Cached shared instance; stays null until the first getInstance call.
     */
    public static PrefsMethod mPrefsMethod = null;

    /**
     * Must run before the first getInstance call; once the instance exists, calling this again
     * changes only this static field, not the context the instance already holds.
     */
    public static void initBasePrefs(Context context) {
        mContext = context;
    }

    /**
     * Builds the instance on first use from whatever context initBasePrefs stored; if none was
     * stored yet, the instance is created with a null context and keeps it.
     */
    public static PrefsMethod getInstance() {
        if (mPrefsMethod == null) {
            mPrefsMethod = new PrefsMethod(mContext);
        }
        return mPrefsMethod;
    }

    /**
     * Public, so callers may also build instances around other contexts; they still use the same
     * file, because PrefsUnity fixes its name once.
     */
    public PrefsMethod(Context context) {
        super(context);
    }

    public void putHasLoginApp(boolean isLogin) {
        putBoolean(PrefsKey.sp_hasLoginApp, isLogin);
    }

    public Boolean getHasLoginApp() {
        // An unset flag reads as false.
        return getBoolean(PrefsKey.sp_hasLoginApp, false);
    }

    public void putUserName(String username) {
        putString(PrefsKey.sp_username, username);
    }

    public String getUserName() {
        // Unset names read as "" through the BasePrefs one-argument default.
        return getString(PrefsKey.sp_username);
    }

    public void putAccountZone(String account_zone) {
        putString(PrefsKey.sp_accountZone, account_zone);
    }

    public String getAccountZone() {
        return getString(PrefsKey.sp_accountZone);
    }

    public void putUserTag(String tag) {
        putString(PrefsKey.sp_usertag, tag);
    }

    public String getUserTag() {
        return getString(PrefsKey.sp_usertag);
    }

    public void putUserID(String userid) {
        putString(PrefsKey.sp_userid, userid);
    }

    public String getUserID() {
        return getString(PrefsKey.sp_userid);
    }

    public void putOpenID(String openid) {
        putString(PrefsKey.sp_openId, openid);
    }

    public String getOpenID() {
        return getString(PrefsKey.sp_openId);
    }

    public void putAccessToken(String access_token) {
        putString(PrefsKey.sp_accessToken, access_token);
    }

    public String getAccessToken() {
        return getString(PrefsKey.sp_accessToken);
    }

    public void putRefreshToken(String refresh_token) {
        putString(PrefsKey.sp_refreshToken, refresh_token);
    }

    public String getRefreshToken() {
        return getString(PrefsKey.sp_refreshToken);
    }

    /**
     * Saved as an int; see the getter for the unset value.
     */
    public void putTokenExpires(int token_expires) {
        putInt(PrefsKey.sp_tokenExpires, token_expires);
    }

    public int getTokenExpires() {
        // -1 marks that no expiry was ever saved.
        return getInt(PrefsKey.sp_tokenExpires, -1);
    }


    public void putIsLogin(boolean islogin) {
        putBoolean(PrefsKey.sp_isLogin, islogin);
    }

    public boolean getIsLogin() {
        // Unboxes the Boolean from BasePrefs, which is never null, so this cannot throw
        // NullPointerException.
        return getBoolean(PrefsKey.sp_isLogin);
    }

    public void putBetaStatus(String status) {
        putString(PrefsKey.sp_betaStatus, status);
    }

    public String getBetaStatus() {
        // An unset status reads as "0", but a failing read still returns "" from PrefsUnity, not
        // "0".
        return getString(PrefsKey.sp_betaStatus, "0");
    }

    public void putAutoEncryptKey(String key) {
        putString(PrefsKey.sp_autoencryptkey, key);
    }

    public String getAutoEncryptKey() {
        return getString(PrefsKey.sp_autoencryptkey);
    }

    /**
     * developer Account Info
     */

    public void putAccountNickName(String nickname) { putString(PrefsKey.sp_accountnickname, nickname); }

    public String getAccountNickName() {
        return getString(PrefsKey.sp_accountnickname,"");
    }

    public void putAccountRealName(String realname) { putString(PrefsKey.sp_accountrealname, realname); }

    public String getAccountRealName() {
        return getString(PrefsKey.sp_accountrealname,"");
    }

    public void putAccountGender(int gender) {
        putInt(PrefsKey.sp_accountgender, gender);
    }

    //0:off 1:Male 2:Female
    public int getAccountGender() {
        // An unset gender reads as 0.
        return getInt(PrefsKey.sp_accountgender, 0);
    }

    public void putAccountPhoneNo(String phoneno) {
        putString(PrefsKey.sp_accountphoneno, phoneno);
    }

    public String getAccountPhoneNo() {
        return getString(PrefsKey.sp_accountphoneno, "");
    }

    public void putAccountBindingPhoneNo(String bindingphoneno) {
        putString(PrefsKey.sp_bindingphoneNo, bindingphoneno);
    }

    public String getAccountBindingPhoneNo() {
        return getString(PrefsKey.sp_bindingphoneNo, "");
    }

    public void putAccountEmail(String email) { putString(PrefsKey.sp_accountemail, email); }

    public String getAccountEmail() {
        return getString(PrefsKey.sp_accountemail,"");
    }

    public void putAccountThirdAccount(String email) { putString(PrefsKey.sp_accountthirdAccount, email); }

    public String getAccountThirdAccount() {
        return getString(PrefsKey.sp_accountthirdAccount,"");
    }

    public void putAccountCountryCode(String countrycode) { putString(PrefsKey.sp_accountcountrycode, countrycode); }

    public String getAccountCountryCode() {
        return getString(PrefsKey.sp_accountcountrycode,"");
    }

    public void putAccountPushURL(String url) { putString(PrefsKey.sp_push_url, url); }

    public String getAccountPushURL() {return getString(PrefsKey.sp_push_url,"");}

    public void putAccountStoreURL(String url) { putString(PrefsKey.sp_store_url, url); }

    public String getAccountStoreURL() {return getString(PrefsKey.sp_store_url,"");}

    public void putHomePopupUrl(String url) { putString(PrefsKey.home_popup_url, url); }

    public String getHomePopupUrl() {return getString(PrefsKey.home_popup_url,"");}

    /**
     * is Open Alexa
     */
    public void putAlexaLink(boolean link) {
        putBoolean(PrefsKey.Alexa_Link, link);
    }

    public boolean getAlexaLink() {
        return getBoolean(PrefsKey.Alexa_Link, false);
    }

    /**
     * is Open Google Assistant
     */
    public void putGoogleAssistantLink(boolean link) {
        putBoolean(PrefsKey.GoogleAssistant_Link, link);
    }

    public boolean getGoogleAssistantLink() {
        return getBoolean(PrefsKey.GoogleAssistant_Link, false);
    }

    /**
     * is Developer Account Login Lambda
     * 0 :developer Account Login failed
     * 1:developer Account Login success
     * 2:developer Is Created developer Account
     */
    public void putAuthentication(int authentication) {
        putInt(PrefsKey.AUTHENTICATION, authentication);
    }

    public int getAuthentication() {
        // An unset entry reads as 1, the same as a stored 1; a failing read returns PrefsUnity's 0
        // instead.
        return getInt(PrefsKey.AUTHENTICATION, 1);
    }

    /**
     * is support SmartService
     * default value: false
     */
    public void putSupportSmartService(boolean support) {
        putBoolean(PrefsKey.isSupportSmartService, support);
    }

    public boolean isSupportSmartService() {
        return getBoolean(PrefsKey.isSupportSmartService, false);
    }

    /**
     * is Password changed
     * default value:0
     */
    public void putPasswordChanged(int changed) {
        putInt(PrefsKey.passwordChanged, changed);
    }

    public int getPasswordChanged() {
        return getInt(PrefsKey.passwordChanged, 0);
    }

    /**
     * Remember CloudUsername AND  Password
     */

    public void putRememberedCloudUsername(String s) {
        putString(PrefsKey.sp_rememberCloudUsername, s);
    }

    public String getRememberedCloudUsername() {
        return getString(PrefsKey.sp_rememberCloudUsername);
    }

    public void putRememberedCloudPassword(String string) {
        putString(PrefsKey.sp_rememberCloudPassword, string);
    }

    public String getRememberedCloudPassword() {
        return getString(PrefsKey.sp_rememberCloudPassword);
    }

    public void putIsNewThirdPartyLogin(boolean login) {
        putBoolean(PrefsKey.sp_is_new_third_party_login, login);
    }

    public boolean getIsNewThirdPartyLogin() {
        return getBoolean(PrefsKey.sp_is_new_third_party_login, false);
    }

    /**
     * Map style
     */
    public void putMapStyle(int position) {
        putInt(PrefsKey.sp_map_style, position);
    }

    public int getMapStyle() {
        // An unset style reads as 1.
        return getInt(PrefsKey.sp_map_style, 1);
    }

    /**
     * Map location longitude
     * 经度
     */
    public void putLocationLongitude(double longitude) {
        // Saved as decimal text by string concatenation, e.g. 12.5 becomes "12.5", so the full
        // double survives the round trip.
        putString(PrefsKey.sp_my_location_longitude, longitude + "");
    }

    public double getLocationLongitude() {
        // A null default keeps "never saved" distinct; PrefsUnity returns "" on a failed read,
        // which the empty check below also catches.
        String longitude = getString(PrefsKey.sp_my_location_longitude, null);
        if (!(longitude == null || longitude.isEmpty())) {
            // Text that is not a number throws NumberFormatException here, and nothing catches it.
            return Double.parseDouble(longitude);
        }
        // Fallback longitude used when nothing usable is stored.
        return 116.403963;
    }

    /**
     * Map location latitude
     *纬度
     */
    public void putLocationLatitude(double latitude) {
        putString(PrefsKey.sp_my_location_latitude, latitude + "");
    }

    public double getLocationLatitude() {
        // Same null default and empty check as the longitude getter.
        String latitude = getString(PrefsKey.sp_my_location_latitude, null);
        if (!(latitude == null || latitude.isEmpty())) {
            return Double.parseDouble(latitude);
        }
        // Fallback latitude, paired with the longitude fallback so an unset position always gives
        // one fixed point.
        return 39.915119;
    }

    public boolean getIsLiveVideo() {
        return getBoolean(PrefsKey.sp_is_live_video, false);
    }
    public void putIsLiveVideo(boolean isLiveVideo) {
        putBoolean(PrefsKey.sp_is_live_video, isLiveVideo);
    }
    public boolean getIsLookPhoto() {
        return getBoolean(PrefsKey.sp_is_look_photo, false);
    }
    public void putIsLookPhoto(boolean isLookPhoto) {
        putBoolean(PrefsKey.sp_is_look_photo, isLookPhoto);
    }
    public boolean getIsShowAppraise() {
        return getBoolean(PrefsKey.sp_is_show_appraise, false);
    }
    public void putIsShowAppraise(boolean isShowAppraise) {
        putBoolean(PrefsKey.sp_is_show_appraise, isShowAppraise);
    }

    /**
     * FcmToken
     */
    public void putFcmToken(String status) {
        putString(PrefsKey.sp_fcm_token, status);
    }

    public String getFcmToken() {
        return getString(PrefsKey.sp_fcm_token);
    }

    /**
     * http /GetAllDeviceList 接口刷新 时间
     */
    public void putHomeDeviceJsonTime(long time) {
        // Uses a literal key rather than a PrefsKey constant; the getter must use the same literal
        // to find the value.
        putLong("GetAllDeviceList", time);
    }

    public long getHomeDeviceJsonTime() {
        // -1 marks that no refresh time was saved.
        return getLong("GetAllDeviceList", -1);
    }

    /**
     * http /GetDevMessageList 接口刷新 时间
     */
    public void putDevMsgListTime(long time) {
        putLong("GetDevMessageList", time);
    }

    public long getDevMsgListTime() {
        // -1 marks that no refresh time was saved.
        return getLong("GetDevMessageList", -1);
    }

    /**
     * Customer State
     */
    public void putCustomerState(boolean customerState) {
        putBoolean(PrefsKey.sp_kjk_customer_service, customerState);
    }

    public Boolean getCustomerState() {
        // Boxed result, false when unset.
        return getBoolean(PrefsKey.sp_kjk_customer_service, false);
    }

    /**
     * Customer Model Name
     */
    public void putCustomerModelName(String customerModelName) {
        putString(PrefsKey.sp_kjk_customer_model_name, customerModelName);
    }

    public String getCustomerModelName() {
        return getString(PrefsKey.sp_kjk_customer_model_name);
    }

    /**
     * Customer ExternalId
     */
    public void putCustomerExternalId(String customerExternalId) {
        putString(PrefsKey.sp_customer_externalId, customerExternalId);
    }

    public String getCustomerExternalId() {
        return getString(PrefsKey.sp_customer_externalId);
    }

    /**
     *device List order By state
     */
    public void putDeviceOrderByState(boolean orderby) {
        putBoolean(PrefsKey.sp_device_list_orderby, orderby);
    }

    public boolean getDeviceOrderByState() {
        return getBoolean(PrefsKey.sp_device_list_orderby, false);
    }


    public void putDeviceCommonConnectState(String imei) {
        // One fixed key, so each call replaces the previously stored value.
        putString(PrefsKey.sp_device_common_connect_state, imei);
    }

    public String getDeviceCommonConnectState() {
        return getString(PrefsKey.sp_device_common_connect_state);
    }


    public void putDeviceOnlyConnectState(String deviceName, String imei) {
        // Appends "_" and the device name to the key, so each device keeps its own entry; a null
        // name yields the suffix "_null".
        putString(PrefsKey.sp_device_only_connect_state + "_" + deviceName, imei);
    }

    public String getDeviceOnlyConnectState(String deviceName) {
        // Must get the same device name used in the put, or it reads the "" default of an unset
        // key.
        return getString(PrefsKey.sp_device_only_connect_state + "_" + deviceName);
    }

    public void putDeviceKjkTipState(int value) {
        putInt(PrefsKey.sp_device_kjk_tip_state,value);
    }

    public int getDeviceKjkTipState() {
        // An unset state reads as 1.
        return getInt(PrefsKey.sp_device_kjk_tip_state,1);
    }

    public String getUserNamePasswordInfo() {
        // The whole list is held as one string; encoding and decoding are left to callers.
        return getString(PrefsKey.sp_user_name_password_list);
    }

    public void setUserNamePasswordInfo(String value) {
        putString(PrefsKey.sp_user_name_password_list, value);
    }

    public String getAiPhotoUploadList() {
        return getString(PrefsKey.sp_ai_photo_upload_list);
    }

    public void setAiPhotoUploadList(String value) {
        putString(PrefsKey.sp_ai_photo_upload_list, value);
    }

    public void putCellularBleConnectContentStr(String content) {
        putString(PrefsKey.sp_cellular_ble_connect_content, content);
    }

    public String getCellularBleConnectContentStr() {
        // Reads "" when unset.
        return getString(PrefsKey.sp_cellular_ble_connect_content);
    }

    public void putCustomerExternalFirstName(String customerExternalFirstName) {
        putString(PrefsKey.sp_customer_externalFirstName, customerExternalFirstName);
    }

    public String getCustomerExternalFirstName() {
        return getString(PrefsKey.sp_customer_externalFirstName);
    }


    public void putDeviceHC30ETipsState(int value) {
        putInt(PrefsKey.sp_device_hc30e_tip_state,value);
    }

    public int getDeviceHC30ETipsState() {
        // An unset state reads as 0.
        return getInt(PrefsKey.sp_device_hc30e_tip_state, 0);
    }
}
