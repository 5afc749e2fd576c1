/*
 * Builds request URLs and parameter maps for the cloud calls, returning either an HttpDataHelper
 * or a plain URL string for web pages and media. Most helper methods start from params or
 * authParams, add their own keys, and pick a base. That base is post or get on
 * cloudPlatformDomain, devicePost on PUSH_HOST once set, accessPlatformDomain for card calls, or
 * query on the rich media and plans domains. A POST helper gets the URL plus the form map, while a
 * GET helper gets a URL that already holds the query and a null map. The domain fields, the
 * override property and the Account session are read each time a URL is built, so they must be set
 * before the call they should affect.
 */
package com.aldevia.trailcamgo.cloud.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the cloud services. Every call is one gateway path on a platform host; the
 * "service" parameter names the call. The domains are set per zone by CommonUtils.updateZoneInfo
 * and after login from the server info (PUSH_HOST, accessPlatformDomain).
 *
 * When the system property HOST_SETTING is set (for example "http://127.0.0.1:8080"), it replaces
 * the scheme and host of every URL built here, including the push hosts passed in by callers.
 */
public class APIURL {

    /**
     * Key of the system property read by host(); it is looked up on every URL build, so setting or
     * clearing it changes the next request built.
     */
    public static final String HOST_SETTING = "trailcamgo.cloud.host";

    /**
     * Gateway path that post and get append after the host; rich media, AI feedback and plan pages
     * use their own paths and never include it.
     */
    private static final String API_PATH = "/api";

    /**
     * Non-final, so other code can reassign them at run time; getUserZoneInfo and
     * accountActivationEmail choose between these two directly instead of using
     * cloudPlatformDomain.
     */
    public static String HOST_CN = "https://api.vendor-cn.example";
    public static String HOST_FOREIGN = "https://api.vendor-intl.example";

    /**
     * Base for account, sign, home and message calls; it starts equal to HOST_FOREIGN and is also
     * the fallback for device calls while PUSH_HOST is unset.
     */
    public static String cloudPlatformDomain = HOST_FOREIGN;
    public static String cellularPlansDomain = "https://www.vendor-intl.example";
    public static String accessPlatformDomain = "https://access.vendor-intl.example";
    public static String richMediaPlatformDomain = "https://richmedia.vendor-intl.example";
    /**
     * Sent as the lang value of the activation mail, reset code, delete-account mail and banner
     * calls; the plan page methods take lang from the caller instead.
     */
    public static String cloudPlatLanguage = "ENU";
    /**
     * Null until assigned elsewhere; while null or empty, deviceDomain falls back to
     * cloudPlatformDomain.
     */
    public static String PUSH_HOST;

    private static String host(String domain) {
        String local = System.getProperty(HOST_SETTING);
        // TextUtils.isEmpty is true for both null and "", so an unset or empty property keeps the
        // given domain; otherwise the whole domain argument, scheme included, is swapped for the
        // property value.
        return TextUtils.isEmpty(local) ? domain : local;
    }

    private static String post(String domain) {
        return host(domain) + API_PATH;
    }

    // Device, media and share services go to the server-info host once it is known.
    private static String deviceDomain() {
        // Device calls built before PUSH_HOST is assigned go to cloudPlatformDomain, and later
        // ones go to PUSH_HOST.
        return TextUtils.isEmpty(PUSH_HOST) ? cloudPlatformDomain : PUSH_HOST;
    }

    private static String devicePost() {
        // The override still wins after the PUSH_HOST choice, because post runs host() on
        // whichever domain was picked.
        return post(deviceDomain());
    }

    private static String get(String domain, Map<String, String> params) {
        // The base already ends in "?" and HttpDataHelper.getGetQuery adds the parameters to it,
        // so the result carries the query; that is why every GET helper here passes null as the
        // form map.
        return HttpDataHelper.getGetQuery(host(domain) + API_PATH + "?", params);
    }

    private static String nullToEmpty(String value) {
        // Turns optional null values into "" so the maps and query strings never hold null for
        // those keys; keys such as userName and password are put as given.
        return value == null ? "" : value;
    }

    private static Map<String, String> params(String service) {
        // A new map per call, so keys one method adds never leak into another request.
        Map<String, String> map = new HashMap<>();
        map.put("service", service);
        return map;
    }

    // Services of a signed-in user carry the session.
    private static Map<String, String> authParams(String service) {
        Map<String, String> map = params(service);
        // The session is read from the Account singleton when the map is built: before login both
        // values are "", and a map built earlier keeps the token it was built with.
        map.put("openId", nullToEmpty(Account.getInstance().getOpenID()));
        map.put("accessToken", nullToEmpty(Account.getInstance().getAccessToken()));
        return map;
    }

    private static String query(String path, Map<String, String> values) {
        StringBuilder builder = new StringBuilder(path);
        // The first pair always starts with "?", so path must not already contain a query.
        String sep = "?";
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Only values go through Uri.encode, with null sent as ""; keys are appended raw, so
            // they must be URL-safe. A HashMap gives no fixed order, so pairs may come out in any
            // order, e.g. ".../ai/feedback?fileName=x.jpg&label=a%20b".
            builder.append(sep).append(entry.getKey()).append("=").append(Uri.encode(nullToEmpty(entry.getValue())));
            sep = "&";
        }
        return builder.toString();
    }

    // ---- account ----

    public static HttpDataHelper getUserZoneInfo(String userName, boolean foreign) {
        // Built from params, not authParams, so no openId or accessToken is sent.
        Map<String, String> map = params("user.get_zone_info");
        map.put("username", userName);
        // foreign picks HOST_FOREIGN, otherwise HOST_CN, so the call bypasses cloudPlatformDomain
        // and does not depend on the zone currently set.
        return new HttpDataHelper(get(foreign ? HOST_FOREIGN : HOST_CN, map), null);
    }

    public static HttpDataHelper post_oauth_login(String userName, String password, EFosCloudZone zone) {
        // Login carries only the service name and credentials, with no openId or accessToken.
        Map<String, String> map = params("authorize");
        map.put("username", userName);
        map.put("password", password);
        // A null zone is sent as ""; otherwise the zone's toString value is sent.
        map.put("zone", zone == null ? "" : zone.toString());
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper post_oauth_logout() {
        // Sends the current session under the service name, with no other keys.
        return new HttpDataHelper(post(cloudPlatformDomain), authParams("oauth.invalid_access_token"));
    }

    public static HttpDataHelper get_cloud_server() {
        // A GET on cloudPlatformDomain rather than deviceDomain, so it does not depend on
        // PUSH_HOST.
        return new HttpDataHelper(get(cloudPlatformDomain, authParams("center.get_secure_serverInfo")), null);
    }

    public static HttpDataHelper getAuthenticationCode(Context context) {
        Map<String, String> map = authParams("get_authentication_code");
        // The username comes from Account, not a parameter, and is sent as "" when null.
        map.put("username", nullToEmpty(Account.getInstance().getUserName()));
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    private static Map<String, String> registerParams(String userName, String password, String email, String phone, String nickName) {
        // Shared by both register calls; email, phone and nick name go out as "" when null.
        Map<String, String> map = params("user.regist_v2");
        map.put("username", userName);
        map.put("password", password);
        map.put("email", nullToEmpty(email));
        map.put("phone", nullToEmpty(phone));
        map.put("nickName", nullToEmpty(nickName));
        return map;
    }

    public static HttpDataHelper post_newRegisterAccount(String userName, String password, String email, String phone, String nickName, boolean optIn) {
        Map<String, String> map = registerParams(userName, password, email, phone, nickName);
        // The two register variants differ only in this last key, optIn here and internal below,
        // each sent as "true" or "false".
        map.put("optIn", String.valueOf(optIn));
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper post_registerAccount(String userName, String password, String email, String phone, String nickName, boolean internal) {
        Map<String, String> map = registerParams(userName, password, email, phone, nickName);
        map.put("internal", String.valueOf(internal));
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper accountActivationEmail(String userName, boolean zoneIsCom) {
        Map<String, String> map = params("user.resend_activation_email");
        map.put("username", userName);
        map.put("lang", cloudPlatLanguage);
        // zoneIsCom true selects HOST_FOREIGN and false selects HOST_CN, whatever
        // cloudPlatformDomain holds.
        return new HttpDataHelper(post(zoneIsCom ? HOST_FOREIGN : HOST_CN), map);
    }

    public static HttpDataHelper get_getAuthCode(String userName) {
        Map<String, String> map = params("user.gen_resetpwd_code");
        map.put("username", userName);
        // The language is taken from cloudPlatLanguage, not from the caller.
        map.put("lang", cloudPlatLanguage);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper get_is_resetpwd_code_valid(String code, String userName) {
        Map<String, String> map = params("user.is_resetpwd_code_valid");
        map.put("username", userName);
        map.put("code", code);
        // The code check is a GET with username and code in the query string, while the reset
        // below is a POST carrying them in the form map.
        return new HttpDataHelper(get(cloudPlatformDomain, map), null);
    }

    public static HttpDataHelper get_resetPassword(String userName, String newPassword, String code) {
        Map<String, String> map = params("user.resetpwd");
        map.put("username", userName);
        map.put("password", newPassword);
        map.put("code", code);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper getModifyPassword(String oldPassword, String newPassword) {
        // The session is sent along with both old and new passwords.
        Map<String, String> map = authParams("user.modify_password");
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper get_sendDeleteAccountEmail(String userName) {
        Map<String, String> map = authParams("user.send_email_to_delete_account");
        map.put("username", userName);
        map.put("lang", cloudPlatLanguage);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static HttpDataHelper delete_account_delay() {
        // Sends only the service name and the session.
        return new HttpDataHelper(post(cloudPlatformDomain), authParams("user.delete_account_delay"));
    }

    public static HttpDataHelper delete_account_for_repetition(String deviceId) {
        Map<String, String> map = authParams("user.delete_account_for_repetition");
        map.put("deviceId", deviceId);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    public static String get_getAccountInfo() {
        // Returns the URL string instead of a helper, with the session already in its query, so
        // the caller runs the request itself.
        return get(cloudPlatformDomain, authParams("user.get_user_info"));
    }

    // ---- push ----

    private static HttpDataHelper pushHelper(String pushHost, String service, String key, String value) {
        // Shared by the four push methods, which differ only in service name and in the key of the
        // token they send.
        Map<String, String> map = authParams(service);
        map.put(key, value);
        // pushHost goes through post, so "/api" is appended to it and the override can replace it;
        // callers pass a scheme and host only.
        return new HttpDataHelper(post(pushHost), map);
    }

    public static HttpDataHelper fcmPushServerLogin(String pushHost, String fcmToken) {
        return pushHelper(pushHost, "message.fcm_login", "fcmToken", fcmToken);
    }

    public static HttpDataHelper fcmPushServerLogout(String pushHost, String fcmToken) {
        return pushHelper(pushHost, "message.fcm_logout", "fcmToken", fcmToken);
    }

    public static HttpDataHelper jPushServerLogin(String pushHost, String registrationId) {
        return pushHelper(pushHost, "message.jpush_login", "registrationId", registrationId);
    }

    public static HttpDataHelper jPushServerLogout(String pushHost, String registrationId) {
        return pushHelper(pushHost, "message.jpush_logout", "registrationId", registrationId);
    }

    public static HttpDataHelper get_report_user_info_url(int timeZone, int expire, String appVersion, String countryCode, String language) {
        Map<String, String> map = authParams("message.fcm_login");
        // The ints are turned into text with String.valueOf, e.g. a timeZone of -5 is sent as
        // "-5".
        map.put("timeZone", String.valueOf(timeZone));
        map.put("expire", String.valueOf(expire));
        map.put("appVersion", nullToEmpty(appVersion));
        map.put("countryCode", nullToEmpty(countryCode));
        map.put("language", nullToEmpty(language));
        return new HttpDataHelper(devicePost(), map);
    }

    // ---- devices ----

    private static HttpDataHelper deviceHelper(String service, String deviceId) {
        // Shared by the device calls that need only a deviceId; they go to devicePost.
        Map<String, String> map = authParams(service);
        map.put("deviceId", deviceId);
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper get_all_device_list() {
        return new HttpDataHelper(devicePost(), authParams("device.get_all_dev_list"));
    }

    public static HttpDataHelper get_current_device_info_url(String deviceId) {
        return deviceHelper("device.get_single_dev_list", deviceId);
    }

    public static HttpDataHelper set_device_properties_url(String deviceId, String properties) {
        Map<String, String> map = authParams("device.set_dev_properties");
        map.put("deviceId", deviceId);
        map.put("properties", properties);
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper update_device_name_url(String deviceId, String deviceName) {
        Map<String, String> map = authParams("device.updateOemDevice");
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper delete_device_by_mac(String deviceId) {
        return deviceHelper("device.delete_by_mac", deviceId);
    }

    public static HttpDataHelper invoke_device_function_url(String deviceId, String function, String args) {
        Map<String, String> map = authParams("service.invokeDevice");
        map.put("deviceId", deviceId);
        map.put("function", function);
        // A null args value is sent as "".
        map.put("args", nullToEmpty(args));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper wake_up_device_url(String deviceId) {
        // wakeUp is sent with args null, so args goes out as "".
        return invoke_device_function_url(deviceId, "wakeUp", null);
    }

    public static HttpDataHelper get_device_online_status_url(String deviceId) {
        return deviceHelper("service.deviceStatus", deviceId);
    }

    public static HttpDataHelper get_device_bind_token() {
        // Carries only the session; the token comes back in the reply.
        return new HttpDataHelper(devicePost(), authParams("device.bind_token"));
    }

    public static HttpDataHelper check_device_bound(String bindToken) {
        Map<String, String> map = authParams("device.check_bound");
        map.put("bindToken", bindToken);
        // Unlike most device calls this one is a GET on deviceDomain, so bindToken travels in the
        // query string.
        return new HttpDataHelper(get(deviceDomain(), map), null);
    }

    public static HttpDataHelper get_device_add_url(String userId, String sessionId, int timestamp) {
        Map<String, String> map = authParams("device.add");
        map.put("userId", userId);
        map.put("sessionId", sessionId);
        // The int timestamp is sent as its decimal text.
        map.put("timestamp", String.valueOf(timestamp));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper get_upgrade_info(String deviceId) {
        return deviceHelper("upgrade.get_upgrade_info", deviceId);
    }

    public static HttpDataHelper get_auth_upgrade_url(String modelName, String version) {
        Map<String, String> map = authParams("upgrade.auth_upgrade");
        map.put("modelName", modelName);
        map.put("version", version);
        return new HttpDataHelper(devicePost(), map);
    }

    // ---- cloud media ----

    public static HttpDataHelper get_sign() {
        // Goes to cloudPlatformDomain even after PUSH_HOST is set.
        return new HttpDataHelper(post(cloudPlatformDomain), authParams("center.getSign"));
    }

    public static HttpDataHelper query_latest_messages(String deviceId, long lastMsgId, int pageSize, boolean favorite, List<String> species) {
        Map<String, String> map = authParams("device.query_message_list");
        map.put("deviceId", deviceId);
        // lastMsgId is sent as its decimal text.
        map.put("lastMsgId", String.valueOf(lastMsgId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("favorite", String.valueOf(favorite));
        // A null list is sent as "", and a list is joined with commas, e.g. ["deer", "boar"]
        // becomes "deer,boar".
        map.put("species", species == null ? "" : TextUtils.join(",", species));
        return new HttpDataHelper(get(deviceDomain(), map), null);
    }

    public static HttpDataHelper delete_messages(ArrayList<String> msgIds) {
        Map<String, String> map = authParams("device.del_message_list");
        // The ids are joined with commas into one value, e.g. ["7", "9"] becomes "7,9".
        map.put("msgIds", TextUtils.join(",", msgIds));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper update_message_favourite(String msgId, boolean favorite) {
        Map<String, String> map = authParams("msg.update_message_favourite");
        map.put("msgId", msgId);
        map.put("favorite", String.valueOf(favorite));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper get_record_url(String deviceId, String sign, String mediaId, int expire, boolean streamByteRange) {
        Map<String, String> map = authParams("record.play");
        map.put("deviceId", deviceId);
        // A null sign is sent as "".
        map.put("sign", nullToEmpty(sign));
        map.put("mediaId", mediaId);
        map.put("expire", String.valueOf(expire));
        // Booleans are sent as "true" or "false".
        map.put("streamByteRange", String.valueOf(streamByteRange));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper get_multi_record_url(String deviceId, String sign, List<String> mediaIds, int expire) {
        Map<String, String> map = authParams("record.playbymediaid");
        map.put("deviceId", deviceId);
        map.put("sign", nullToEmpty(sign));
        // The media ids are joined with commas into one value, e.g. ["m1", "m2"] becomes "m1,m2".
        map.put("mediaIds", TextUtils.join(",", mediaIds));
        map.put("expire", String.valueOf(expire));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper query_record_list(String clientId, String deviceId, int startTime, int ms, int pageSize) {
        Map<String, String> map = authParams("record.querypage");
        map.put("clientId", clientId);
        map.put("deviceId", deviceId);
        map.put("startTime", String.valueOf(startTime));
        map.put("ms", String.valueOf(ms));
        map.put("pageSize", String.valueOf(pageSize));
        // A GET, so all values including the session travel in the query string.
        return new HttpDataHelper(get(deviceDomain(), map), null);
    }

    public static HttpDataHelper del_record_list(String clientId, String sessionId, int isAlert, int startTime, int endTime) {
        Map<String, String> map = authParams("record.delete");
        map.put("clientId", clientId);
        map.put("sessionId", sessionId);
        map.put("isAlert", String.valueOf(isAlert));
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        // The delete call is a GET too, so all values are put in the query string.
        return new HttpDataHelper(get(deviceDomain(), map), null);
    }

    /**
     * Appends path straight to the host of richMediaPlatformDomain, with no "/api", and returns a
     * full URL string, not a helper, carrying no session.
     */
    private static String richMedia(String path, String deviceId, String mediaId, String subSign) {
        Map<String, String> values = new HashMap<>();
        // CloudImageUrl keys Glide's cache on the "devid" and "mediaid" parameters.
        values.put("devid", deviceId);
        values.put("mediaid", mediaId);
        // A null subSign becomes "" inside query.
        values.put("subsign", subSign);
        return query(host(richMediaPlatformDomain) + path, values);
    }

    public static String get_rich_media_url(String deviceId, String mediaId, String subSign) {
        // The three rich media URLs differ only in path; all use the same keys.
        return richMedia("/richmedia/get", deviceId, mediaId, subSign);
    }

    public static String get_new_rich_media_url(String deviceId, String mediaId, String subSign) {
        return richMedia("/richmedia/get_v2", deviceId, mediaId, subSign);
    }

    public static String get_video_rich_media_url(String deviceId, String mediaId, String subSign) {
        return richMedia("/richmedia/video", deviceId, mediaId, subSign);
    }

    // AI photos the user sends back for the species detector (AliOssUtils, PUT of the JPEG).
    public static String get_ai_photo_upload_url(String aiName, String fileName) {
        Map<String, String> values = new HashMap<>();
        values.put("label", aiName);
        values.put("fileName", fileName);
        // Built like the rich media URLs on the same host, with no session and no "/api".
        return query(host(richMediaPlatformDomain) + "/ai/feedback", values);
    }

    // ---- plans, SIM, coupons ----

    private static HttpDataHelper cardHelper(String service, String key, String value) {
        // Card helpers post to accessPlatformDomain rather than the cloud or device domain.
        Map<String, String> map = authParams(service);
        map.put(key, value);
        return new HttpDataHelper(post(accessPlatformDomain), map);
    }

    public static HttpDataHelper get_data_card_url(String iccid, String deviceId) {
        Map<String, String> map = authParams("service.get_card_info");
        // A null iccid is sent as "", and deviceId is put as given.
        map.put("iccid", nullToEmpty(iccid));
        map.put("deviceId", deviceId);
        return new HttpDataHelper(post(accessPlatformDomain), map);
    }

    public static HttpDataHelper get_query_sim_card_url(String iccid) {
        return cardHelper("service.query_sim_card_info", "iccid", iccid);
    }

    public static HttpDataHelper get_charge_sim_card_url(String iccid) {
        return cardHelper("service.charge_sim_card", "iccid", iccid);
    }

    public static HttpDataHelper check_card_expiration_time(String deviceId) {
        return cardHelper("datacard_manage.getDataCardExpirationTime", "deviceId", deviceId);
    }

    public static HttpDataHelper send_video_play_time_url(String deviceId, String iccid, long seconds) {
        Map<String, String> map = authParams("data_card.liveTimeUse");
        map.put("deviceId", deviceId);
        map.put("iccid", nullToEmpty(iccid));
        // The long seconds value is sent as its decimal text.
        map.put("seconds", String.valueOf(seconds));
        return new HttpDataHelper(post(accessPlatformDomain), map);
    }

    public static HttpDataHelper get_pay_Coupon(String code) {
        // The code is sent under the key couponCode.
        return cardHelper("coupon.receiveCoupon", "couponCode", code);
    }

    private static String plansPage(String path, Map<String, String> values) {
        // Adds the session to the caller's map itself, so the map passed in is changed; query then
        // encodes every value into the page URL.
        values.put("openId", nullToEmpty(Account.getInstance().getOpenID()));
        values.put("accessToken", nullToEmpty(Account.getInstance().getAccessToken()));
        return query(host(cellularPlansDomain) + path, values);
    }

    public static String get_cloud_plans_url(String iccid, String deviceId, int type, int packageType, String lang) {
        Map<String, String> values = new HashMap<>();
        values.put("iccid", iccid);
        values.put("deviceId", deviceId);
        // The int type and packageType are sent as decimal text.
        values.put("type", String.valueOf(type));
        values.put("packageType", String.valueOf(packageType));
        values.put("lang", lang);
        return plansPage("/h5/plans", values);
    }

    public static String get_sim_card_expire_plans_url(String iccid, String deviceId, String lang, int payway) {
        Map<String, String> values = new HashMap<>();
        values.put("iccid", iccid);
        values.put("deviceId", deviceId);
        values.put("lang", lang);
        // payway is sent as its decimal text.
        values.put("payway", String.valueOf(payway));
        return plansPage("/h5/renew", values);
    }

    public static String get_cloud_plans_payment_record_url(String lang) {
        Map<String, String> values = new HashMap<>();
        values.put("lang", lang);
        return plansPage("/h5/payment_record", values);
    }

    public static String get_coupon_list_url(String lang) {
        Map<String, String> values = new HashMap<>();
        values.put("lang", lang);
        return plansPage("/h5/coupons", values);
    }

    // ---- home, sharing ----

    public static HttpDataHelper get_shared_message_list_url() {
        return new HttpDataHelper(post(cloudPlatformDomain), authParams("system_message.get_system_message"));
    }

    public static HttpDataHelper get_banner_ad_url() {
        Map<String, String> map = authParams("operator.get_banner_ad");
        // The language comes from cloudPlatLanguage.
        map.put("lang", cloudPlatLanguage);
        return new HttpDataHelper(post(cloudPlatformDomain), map);
    }

    private static HttpDataHelper shareHelper(String service, String key, String value) {
        Map<String, String> map = authParams(service);
        map.put(key, value);
        // Share helpers post to devicePost, so they follow PUSH_HOST once it is set.
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper accept_shared_user_url(String dataParam) {
        return shareHelper("share-user.accept", "dataParam", dataParam);
    }

    public static HttpDataHelper reject_shared_user_url(String dataParam) {
        // Reject sends the same dataParam key as accept and differs only in service name.
        return shareHelper("share-device-outer.rejectBeforeAccept", "dataParam", dataParam);
    }

    public static HttpDataHelper cancel_shared_user_url(String deviceId, String userName) {
        Map<String, String> map = authParams("device-outer.cancel-share");
        map.put("deviceId", deviceId);
        map.put("username", userName);
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper share_device_to_user_url(String userName, String deviceId, int expireSeconds, int type) {
        Map<String, String> map = authParams("device.add-shareuser");
        map.put("username", userName);
        map.put("deviceId", deviceId);
        // The expiry in seconds is sent under the key "expire".
        map.put("expire", String.valueOf(expireSeconds));
        map.put("type", String.valueOf(type));
        return new HttpDataHelper(devicePost(), map);
    }

    public static HttpDataHelper get_shared_common_member_url() {
        return new HttpDataHelper(devicePost(), authParams("share-user.getCommonMembers"));
    }

    public static HttpDataHelper delete_shared_common_member_url(String memberId) {
        // memberId is sent under the key "id".
        return shareHelper("share-user.delCommonMember", "id", memberId);
    }

    public static HttpDataHelper get_shared_device_info_url(String deviceId) {
        return shareHelper("share-device.getSharedCamerInfo", "deviceId", deviceId);
    }
}
