/*
 * Keeps the cloud account's login state, tokens, profile data and service endpoints in one object
 * for the whole process, reached through getInstance(). Callers fill fields through the setters.
 * writeSharePreference then copies a fixed subset of them into preferences through PrefsMethod. At
 * startup, readSharePreference restores that subset, but only when the stored login flag is true.
 * cleanAccountInfo resets the session fields and persists them at once, so the logged-out state
 * survives a restart. Several URL setters route a value to a plain or a "security-" field by its
 * content, and getUrl chooses between those fields using the zone and
 * AppConstant.mSupport2WaySecurity.
 */
package com.aldevia.trailcamgo.cloud.entity;

import android.content.Context;
import android.text.TextUtils;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

public class Account {

    private String userName = "";
    private String password = "";

    private String userId = "";

    /**
     * Stays null until setZone or readSharePreference assigns it. writeSharePreference stores a
     * null zone as "com", and readSharePreference maps any stored text other than "cn" to COM, so
     * a missing zone comes back as COM after a restart.
     */
    private EFosCloudZone zone = null;
    private String userTag = "";

    private String openid = "";
    private String accessToken = "";
    private String refreshToken = "";
    private String auto_encrypt_key = "";
    /**
     * Starts at 0, but cleanAccountInfo sets it to -1, so a logged-out account and a never-filled
     * one hold different values.
     */
    private int tokenExpires = 0;
    /**
     * Persisted flag that readSharePreference checks first. When it is false, no other stored
     * field is loaded back.
     */
    private boolean isLogin = false;
    private String pushURL;
    private String HomePopupURL;
    private boolean alexaLink;
    private boolean GoogleAssistantLink;
    private int authentication;
    private boolean isSupportSmartService;

    /**
     * Persisted and restored with the other profile fields, and reset to 0 by cleanAccountInfo.
     */
    private int passwordChanged;

    public String getBindingphoneNo() {
        return BindingphoneNo;
    }

    public void setBindingphoneNo(String bindingphoneNo) {
        BindingphoneNo = bindingphoneNo;
    }

    /**
     * Written and read by the preference methods, but cleanAccountInfo leaves it as it is, so its
     * value is persisted again after a logout.
     */
    private String BindingphoneNo = "";

    private String storeTag = "";
    private String alexaTag = "";

    private String sign = "";
    private String expire = "";
    private String subsign = "";

    /**
     * Each endpoint has a plain field and a security field. setUrl, setSendMsgUrlSecure and
     * setStoreUrl pick the field by checking the value for "security-"; the other setters assign
     * directly.
     */
    private String url = "";
    private String securityUrl = "";
    private String sendMsgUrl = "";
    private String sendMsgUrlSecure = "";
    private String securitySendMsgUrl = "";
    private String storeUrl = "";
    private String securityStoreUrl = "";
    private String richMediaUrl = "";
    private String securityRichMediaUrl = "";
    private String alexaUrl = "";
    private String securityAlexaUrl = "";

    /**
     * Defaults to the string "0". It is persisted and restored, and cleanAccountInfo does not
     * reset it.
     */
    private String betaStatus = "0";
    private String countryCode = "";

    private String nickName = "";
    private String realName = "";
    private int gender = 0;
    private String phoneNo = "";
    private String email="";
    private String thirdAccount="";

    public String getEkv() {
        return ekv;
    }

    public void setEkv(String ekv) {
        this.ekv = ekv;
    }

    private String ekv = "";

    private String subToken = "";

    private boolean subscribeEdm;
    private long serviceSystemTime = 0;
    private int isSupport24H = -2;//是否支持24小时智能，-2：初始值
    /**
     * Uses the same -2 starting sentinel as isSupport24H, and cleanAccountInfo puts it back to -2.
     */
    private int isSupportCrv = -2;
    /**
     * Starts at -1. None of the clearing or persisting methods here touch it.
     */
    private int disable_promotion_ad = -1;
    private String freeChatStoreId = "";
    private String ipCountry = "";

    private boolean isEnableUnlock;
    private String kvsUrl = "";
    private String securityKvsUrl = "";

    public boolean isSupportSmartService() {
        return isSupportSmartService;
    }

    public void setSupportSmartService(boolean supportSmartService) {
        isSupportSmartService = supportSmartService;
    }

    public boolean isGoogleAssistantLink() {
        return GoogleAssistantLink;
    }

    public void setGoogleAssistantLink(boolean googleAssistantLink) {
        GoogleAssistantLink = googleAssistantLink;
    }

    public boolean isAlexaLink() {
        return alexaLink;
    }

    public void setAlexaLink(boolean alexaLink) {
        this.alexaLink = alexaLink;
    }

    public String getHomePopupURL() {
        return HomePopupURL;
    }

    public void setHomePopupURL(String homePopupURL) {
        HomePopupURL = homePopupURL;
    }

    public String getPushURL() {
        return pushURL;
    }

    public void setPushURL(String pushURL) {
        this.pushURL = pushURL;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    /**
     * Reads the freeChatStoreId field, even though the accessor name says "Restore".
     */
    public String getFreeChatRestoreId() {
        return freeChatStoreId;
    }

    public void setFreeChatRestoreId(String freeChatRestoreId) {
        this.freeChatStoreId = freeChatRestoreId;
    }

    public int getDisable_promotion_ad() {
        return disable_promotion_ad;
    }

    public void setDisable_promotion_ad(int disable_promotion_ad) {
        this.disable_promotion_ad = disable_promotion_ad;
    }

    public String getSubToken() {
        return subToken;
    }

    public void setSubToken(String subToken) {
        this.subToken = subToken;
    }

    public int getIsSupportCrv() {
        return isSupportCrv;
    }

    public void setIsSupportCrv(int supportcrv) {
        this.isSupportCrv = supportcrv;
    }

    public int getIsSupport24H() {
        return isSupport24H;
    }

    public void setIsSupport24H(int isSupport24H) {
        this.isSupport24H = isSupport24H;
    }

    public String getStoreTag() {
        return storeTag;
    }

    public String getAlexaTag() {
        return alexaTag;
    }

    public String getSecurityAlexaUrl() {
        return securityAlexaUrl;
    }

    public void setSecurityAlexaUrl(String securityAlexaUrl) {
        this.securityAlexaUrl = securityAlexaUrl;
    }

    public String getAlexaUrl() {
        return alexaUrl;
    }

    public void setAlexaUrl(String alexaUrl) {
        this.alexaUrl = alexaUrl;
    }

    public void setAlexaTag(String alexaTag) {
        this.alexaTag = alexaTag;
    }

    public long getServiceSystemTime() {
        return serviceSystemTime;
    }

    public void setServiceSystemTime(long serviceSystemTime) {
        this.serviceSystemTime = serviceSystemTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Holder-class idiom: the JVM initializes INSTANCE once, when getInstance first loads this
     * nested class, with no explicit locking.
     */
    private static class AccountInstance {
        private final static Account INSTANCE = new Account();
    }

    public static Account getInstance() {
        return AccountInstance.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain an Account and every caller shares the
     * same state.
     */
    private Account() {
    }

    /**
     * Resets the session, token, profile, endpoint and capability fields, then persists them.
     * userName, BindingphoneNo, betaStatus, ekv, the kvs URLs and a few flags are left unchanged.
     */
    public void cleanAccountInfo(Context context) {
        userId = "";
        openid = "";
        pushURL = "";
        HomePopupURL = "";
        accessToken = "";
        refreshToken = "";
        // Uses -1 here, not the field's initial 0.
        tokenExpires = -1;
        isLogin = false;
        auto_encrypt_key = "";
        zone = null;
        subsign = "";
        sign = "";
        expire = "";
        nickName = "";
        realName = "";
        gender = 0;
        phoneNo = "";
        countryCode = "";
        email = "";
        thirdAccount = "";

        url = "";
        securityUrl = "";
        sendMsgUrl = "";
        sendMsgUrlSecure = "";
        securitySendMsgUrl = "";
        storeUrl = "";
        securityStoreUrl = "";
        richMediaUrl = "";
        securityRichMediaUrl = "";
        alexaUrl = "";
        securityAlexaUrl = "";
        userTag = "";
        storeTag = "";
        alexaTag = "";
        subToken = "";
        alexaLink = false;
        passwordChanged = 0;
        GoogleAssistantLink = false;
        isSupportSmartService = false;
        isSupport24H = -2;
        isSupportCrv = -2;
        isEnableUnlock = false;
        ipCountry = "";
        // Resets to 1, not the field's default of 0.
        authentication = 1;
        // Writes the reset values, including isLogin=false, so the next readSharePreference skips
        // restoring. A null context leaves the preferences unchanged.
        writeSharePreference(context);
    }


    /**
     * Persists the fields listed below and no others; most endpoint URLs, signs and tokens such as
     * subToken stay in memory only. It locks on this instance, the same lock readSharePreference
     * takes, so a read never sees a half-written set. A null context returns before anything is
     * written.
     */
    public void writeSharePreference(Context context) {
        synchronized (this) {
            if (context == null) return;
            new PrefsMethod(context).putUserName(userName);

            // toString yields "cn" or "com", which matches the "cn" comparison in
            // readSharePreference.
            new PrefsMethod(context).putAccountZone(zone == null ? "com" : String.valueOf(zone));
            new PrefsMethod(context).putUserTag(userTag);
            new PrefsMethod(context).putUserID(userId);
            new PrefsMethod(context).putOpenID(openid);
            new PrefsMethod(context).putAutoEncryptKey(auto_encrypt_key);
            new PrefsMethod(context).putAccessToken(accessToken);
            new PrefsMethod(context).putRefreshToken(refreshToken);

            new PrefsMethod(context).putTokenExpires(tokenExpires);
            new PrefsMethod(context).putIsLogin(isLogin);
            new PrefsMethod(context).putBetaStatus(betaStatus);
            new PrefsMethod(context).putAccountNickName(nickName);
            new PrefsMethod(context).putAccountRealName(realName);
            new PrefsMethod(context).putAccountGender(gender);
            new PrefsMethod(context).putAccountEmail(email);
            new PrefsMethod(context).putAccountThirdAccount(thirdAccount);

            new PrefsMethod(context).putAccountPhoneNo(phoneNo);
            new PrefsMethod(context).putAccountBindingPhoneNo(BindingphoneNo);
            new PrefsMethod(context).putAccountCountryCode(countryCode);
            new PrefsMethod(context).putAccountPushURL(pushURL);
            new PrefsMethod(context).putAccountStoreURL(storeUrl);
            new PrefsMethod(context).putHomePopupUrl(HomePopupURL);
            new PrefsMethod(context).putAlexaLink(alexaLink);
            new PrefsMethod(context).putGoogleAssistantLink(GoogleAssistantLink);
            new PrefsMethod(context).putAuthentication(authentication);

            new PrefsMethod(context).putSupportSmartService(isSupportSmartService);
            new PrefsMethod(context).putPasswordChanged(passwordChanged);
        }
    }

    /**
     * prefsMethod is dereferenced right away, so it must not be null. The login flag is always
     * replaced with the stored value, and the other fields are loaded only if that flag is true.
     */
    public void readSharePreference(PrefsMethod prefsMethod) {
        synchronized (this) {
            isLogin = prefsMethod.getIsLogin();
            if (isLogin) {
                userId = prefsMethod.getUserID();

                // Any stored value other than exactly "cn", including an unexpected or
                // differently-cased one, results in COM.
                if(prefsMethod.getAccountZone().equals("cn")){
                    zone = EFosCloudZone.CN;
                }else{
                    zone = EFosCloudZone.COM;
                }

                userName = prefsMethod.getUserName();

                // A stored login without a user name counts as logged out. By this point userId
                // and zone have already been overwritten, while the fields below keep their
                // previous in-memory values.
                if (TextUtils.isEmpty(userName)) {
                    isLogin = false;
                    return;
                }

                userTag = prefsMethod.getUserTag();
                openid = prefsMethod.getOpenID();
                auto_encrypt_key = prefsMethod.getAutoEncryptKey();
                accessToken = prefsMethod.getAccessToken();
                refreshToken = prefsMethod.getRefreshToken();
                tokenExpires = prefsMethod.getTokenExpires();
                betaStatus = prefsMethod.getBetaStatus();
                nickName = prefsMethod.getAccountNickName();
                realName = prefsMethod.getAccountRealName();
                gender = prefsMethod.getAccountGender();
                email = prefsMethod.getAccountEmail();
                thirdAccount = prefsMethod.getAccountThirdAccount();

                phoneNo = prefsMethod.getAccountPhoneNo();
                BindingphoneNo = prefsMethod.getAccountBindingPhoneNo();
                countryCode = prefsMethod.getAccountCountryCode();
                pushURL = prefsMethod.getAccountPushURL();
                storeUrl = prefsMethod.getAccountStoreURL();
                HomePopupURL = prefsMethod.getHomePopupUrl();
                alexaLink = prefsMethod.getAlexaLink();
                GoogleAssistantLink = prefsMethod.getGoogleAssistantLink();
                authentication = prefsMethod.getAuthentication();
                isSupportSmartService = prefsMethod.isSupportSmartService();
                passwordChanged = prefsMethod.getPasswordChanged();
            }
        }
    }

    public void setUserId(String theUserId) {
        userId = theUserId;
    }

    public void setUserName(String theUserName) {
        userName = theUserName;
    }

    public void setZone(EFosCloudZone theZone) {
        zone = theZone;
    }

    public void setUserTag(String theTag) {
        userTag = theTag;
    }

    public void setAutoEncryptKey(String theKey) {
        auto_encrypt_key = theKey;
    }

    public void setOpenID(String theOpenID) {
        openid = theOpenID;
    }

    public void setAccessToken(String theAccessToken) {
        accessToken = theAccessToken;
    }

    public void setRefreshToken(String theRefreshToken) {
        refreshToken = theRefreshToken;
    }

    public void setTokenExpires(int theTokenExpired) {
        tokenExpires = theTokenExpired;
    }

    public void setIsLogin(boolean theValue) {
        isLogin = theValue;
    }

    /**
     * TextUtils.isEmpty also catches null, so a null or empty value goes to url. A value
     * containing "security-" replaces securityUrl and leaves url as it was.
     */
    public void setUrl(String theValue) {
        if (!TextUtils.isEmpty(theValue) && theValue.contains("security-"))
            securityUrl = theValue;
        else
            url = theValue;
    }

    public void setSecurityUrl(String theValue) {
        securityUrl = theValue;
    }

    public void setSendMsgUrl(String theValue) {
        sendMsgUrl = theValue;
    }

    /**
     * A value without "security-" goes to sendMsgUrlSecure, not sendMsgUrl; only setSendMsgUrl
     * writes sendMsgUrl.
     */
    public void setSendMsgUrlSecure(String theValue) {
        if (!TextUtils.isEmpty(theValue) && theValue.contains("security-"))
            securitySendMsgUrl = theValue;
        else
            sendMsgUrlSecure = theValue;
    }

    public void setSecuritySendMsgUrl(String theValue) {
        securitySendMsgUrl = theValue;
    }

    /**
     * Routes the value the same way as setUrl: a value containing "security-" fills
     * securityStoreUrl, and anything else, including null or empty, fills storeUrl.
     */
    public void setStoreUrl(String theValue) {
        if (!TextUtils.isEmpty(theValue) && theValue.contains("security-"))
            securityStoreUrl = theValue;
        else
            storeUrl = theValue;
    }

    public void setSecurityStoreUrl(String theValue) {
        securityStoreUrl = theValue;
    }


    public void setStoreTag(String theValue) {
        storeTag = theValue;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public EFosCloudZone getZone() {
        return zone;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getAutoEncryptKey() {
        return auto_encrypt_key;
    }

    public String getOpenID() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getTokenExpires() {
        return tokenExpires;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    /**
     * For the CN zone, the plain url is always returned. For COM or a null zone, the global
     * two-way-security flag decides: if true, securityUrl is returned (it may be empty when only
     * setUrl was given plain values), otherwise url.
     */
    public String getUrl() {
        if (zone != null && zone == EFosCloudZone.CN) {
            return url;
        } else {
            return AppConstant.mSupport2WaySecurity ? securityUrl : url;
        }
    }

    public String getSecurityUrl() {
        return securityUrl;
    }

    public String getSendMsgUrl() {
        return sendMsgUrl;
    }

    public String getSendMsgUrlSecure() {
        return sendMsgUrlSecure;
    }

    /**
     * Both branches return storeUrl, so the zone does not change the result and securityStoreUrl
     * is never returned here.
     */
    public String getStoreUrl() {
        if (zone != null && zone == EFosCloudZone.CN) {
            return storeUrl;
        } else {
            return storeUrl;
        }
    }

    public boolean isSubscribeEdm() {
        return subscribeEdm;
    }

    public void setSubscribeEdm(boolean subscribeEdm) {
        this.subscribeEdm = subscribeEdm;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getSubsign() {
        return subsign;
    }

    public void setSubsign(String subsign) {
        this.subsign = subsign;
    }

    public void setRichMediaUrl(String richMediaUrl) {
        this.richMediaUrl = richMediaUrl;
    }

    public void setSecurityRichMediaUrl(String securityRichMediaUrl) {
        this.securityRichMediaUrl = securityRichMediaUrl;
    }

    public String getBetaStatus() {
        return betaStatus;
    }

    public void setBetaStatus(String betaStatus) {
        this.betaStatus = betaStatus;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnableUnlock(boolean theEnableUnlock){
        isEnableUnlock = theEnableUnlock;
    }

    public void setKvsUrl(String kvsUrl) {
        this.kvsUrl = kvsUrl;
    }

    public void setSecurityKvsUrl(String securityKvsUrl) {
        this.securityKvsUrl = securityKvsUrl;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(int passwordChanged) {
        this.passwordChanged = passwordChanged;
    }
}
