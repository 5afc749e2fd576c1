/*
 * Holds the app's shared static configuration: BLE UUIDs and signal bands, password patterns,
 * feature flags, and product tables keyed by numeric product id. Display-name helpers scan a
 * product table linearly by id, then pass the row's model and sub model names through
 * convertModelName, which swaps in aliases for known combinations. Other helpers turn device
 * timestamps and playback quotas into localized text, pick policy pages by app language, map
 * AI-detection tokens to labels, and parse version strings and ICCID prefixes. The connection
 * handle, cancel flag, media paging fields and connection info are mutable statics, so all callers
 * in the process share one copy, and nothing here guards them. Localized helpers use a Context
 * when they get one and otherwise fall back to StringUtils.getString from the utilcode library.
 */
package com.aldevia.trailcamgo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.aldevia.trailcamgo.model.CameraMediaItemInfo;
import com.aldevia.trailcamgo.model.DevLanguageCodeInfo;
import com.aldevia.trailcamgo.model.ProductInfo;
import com.aldevia.trailcamgo.model.TrailCamConnInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DeviceUtils;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DialogClickCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.stream.Collectors;

public class AppConstant
{
    //蓝牙通道path
    public static final String BLE_DEVICE_DATA_SERVICE_UUID = "00008801-0000-1000-8000-00805f9b34fb";
    /**
     * The two characteristic UUIDs share the service UUID's tail and differ from each other only
     * in their first eight hex digits, so a slip in that prefix points at a different
     * characteristic under the same service.
     */
    public static final String BLE_DEVICE_DATA_NOTIFY_CHARACTERISTIC_UUID = "00000003-0000-1000-8000-00805f9b34fb";
    public static final String BLE_DEVICE_DATA_WRITE_CHARACTERISTIC_UUID = "00000002-0000-1000-8000-00805f9b34fb";
    //蓝牙广播中的manufactureId
    public static final int BLE_DEVICE_COMPANY_ID = 6535;
    public static final String DEV_PRODUCT_NAME = "Timelpase";
    //设置密码正则：0-9、a-z、A-Z、符号，字符数6-50
    public static final String reg_cloud_password = "[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}" ;
    //弱密码正则：纯数字、纯字母、纯符号
    public static final String reg_pwd_strength_weak1 = "^[0-9]{1,}$" ;
    /**
     * weak1 to weak3 each match a password built from a single character class (only digits, only
     * letters, or only the listed symbols), so "123456" matches weak1 while "abc123" matches none;
     * the {1,} quantifier means an empty string matches none of them.
     */
    public static final String reg_pwd_strength_weak2 = "^[a-zA-Z]{1,}$" ;
    /**
     * In this Java literal, \\- is a literal hyphen and \\\\ is a literal backslash inside the
     * bracket class, so both characters count as symbols here.
     */
    public static final String reg_pwd_strength_weak3 = "^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$" ;

    //Android 12及以上且非摩托罗拉设备才支持WiFi AI
    public static boolean SUPPORT_WIFi_AI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !DeviceUtils.isMotorolaDevice();
    /**
     * SUPPORT_WIFi_AI above is computed once, when the class loads, from the API level and the
     * device check; like this flag it is non-final, so other code can overwrite either one at
     * runtime.
     */
    public static boolean SUPPORT_WIFI_AI_TEST_LINE = false;
    //是否支持wifi&4g设备通过账号管理
    public static boolean SUPPORT_USER_ACCOUNT = true ;
    //是否支持4G设备
    public static boolean SUPPORT_4G_DEVICE = true;
    //是否支持从蓝牙添加设备进行账号添加
    public static boolean isSupport4gBlue = true;
    public static boolean IS_INIT_APPICATION = true; //是否初始化applicaton
    //是否支持国内版账号注册功能
    public static final boolean SUPPORT_CHINA_REGISTER = false;
    public static final boolean IS_WIFI_TEST_APP = false;
    public static final boolean ISTWSXAPP = false ;
    //是否支持Fresh Works
    public static boolean SUPPORT_FRESH_WORKS = false;
    public static final String FRESH_WORKS_DOMAIN = "msdk.freshchat.com";
    public static final String FRESH_WORKS_APP_ID = "YOUR_FRESHCHAT_APP_ID";
    public static final String FRESH_WORKS_APP_KEY = "YOUR_FRESHCHAT_APP_KEY";
    //gradle版本名称，用于区分版本
    public static final String GradleNameTWSX = "TangWeiShiXunCamGo";
    //快照/录像时最大视频帧大小，暂定2MB
    public static final int MAX_VIDEO_FRAME_SIZE = 2 * 1024 * 1024;
    //快照/录像时最大音频帧大小，暂定4KB
    public static final int MAX_AUDIO_FRAME_SIZE = 4 * 1024;

    //隐私政策地址，根据多语言显示
    public static final String PRIVACY_POLICY_URL_EN = "https://www.vendor-site.example/privacy_trailcamgo_en.html";
    /**
     * getPrivacyPolicyUrl returns this page when the app language is "zh" and the _EN constant for
     * every other language.
     */
    public static final String PRIVACY_POLICY_URL_CN = "https://www.vendor-site.example/privacy_trailcamgo_hans.html";

    /**
     * getUserAgreementUrl picks between this constant and the _CN one with the same "zh" language
     * test.
     */
    public static final String TERMS_OF_SERVICE_URL_EN = "https://www.vendor-site.example/useragreement_trailcamgo_en.html";
    public static final String TERMS_OF_SERVICE_URL_CN = "https://www.vendor-site.example/useragreement_trailcamgo_hans.html";

    //wifi&4g设备是否支持无限媒体存储空间
    public static final String isSupportUnlimitedRichMedia = "isSupportUnlimitedRichMediaString" ;
    //是否打开专门的蜂窝设备生命周期管理
    public static final boolean SUPPORT_CONNECTION_MAINTAIN = true ;
    /**
     * Static and non-final, so a value stored here outlives the screen that set it and stays until
     * it is overwritten or the process ends.
     */
    public static String mRememberedRegisterPassword;
    public static boolean mSupport2WaySecurity = false ;

    public static String iSOpenCellularCloudAlbumActivityIccId = "" ;

    /**
     * Refers to the service constant above, so changing that UUID also changes this list; the
     * reference is final, but the array's elements can still be reassigned.
     */
    public static final String[] SUPPORTED_DEV_BLE_SERVICE_UUID  = new String[]{
        BLE_DEVICE_DATA_SERVICE_UUID
    };

    /**
     * getBleSignalStrengthLevel returns these five values, 0 for the weakest band up to 4 for the
     * strongest; they are non-final ints, so it returns whatever they hold at the time of the
     * call.
     */
    public static int BLE_SIGNAL_STRENGTH_LEVEL_0 = 0;
    public static int BLE_SIGNAL_STRENGTH_LEVEL_1 = 1;
    public static int BLE_SIGNAL_STRENGTH_LEVEL_2 = 2;
    public static int BLE_SIGNAL_STRENGTH_LEVEL_3 = 3;
    public static int BLE_SIGNAL_STRENGTH_LEVEL_4 = 4;

    /* 支持创建账号的wifi设备列表*/
    public static final ArrayList<String> getSupportAccountWiFiDeviceModelNameArray = new ArrayList<>(Arrays.asList("KJK230", "KJK230_Punvoe330", "KJK", "D61T1A_KJKD228", "D61T1A_KJK228"));
    //支持客服的产品ID列表
    public static final ArrayList<Integer> getSupportCustomerServiceArray = new ArrayList<>(Arrays.asList(
        43, 46,
        24, 57, 64, 65,
        53,
        20,
        6, 67,
        8,
        29,
        31,
        50,
        44,
        100,
        71,
        21,
        38, 49, 56, 83, 86, 88, 89, 92, 98,
        36,
        25,
        85,
        87,
        102,
        103,
        90,
        99,
        127,
        260,
        122,
        263,
        116,
        264,
        267,
        273,
        274,
        275,
        270,
        277
    ));

    /* 测试用蜂窝设备列表*/
    public static final ArrayList<String> getSupportTestCellularDeviceArray = new ArrayList<>(Arrays.asList(
        "T7N3IRPDLYPNZTXP",
        "UFDMQIXHC4G1EQHX",
        "UEOQZC1ZXQVOR4WD",
        "S4ORDNOG290B9J7V",
        "99DV5PX2Q0KZ1XWH",
        "FYGZLSBB9H4MEVFX",
        "TJYABJYK6SONE7BM",
        "ZEL5UXKOVAGFL1QD",
        "WINJGD8HJHQAGY81",
        "EBSUJPIJQPWLF8YC",
        "GX6FOQH482JT27QC",
        "YBTLXK1KXKJNSZEU",
        "XUROGYP0PDTN0ZYX"
    ));

    /**
     * Rows are found by a linear scan on mProductId in getModelName, so their order only matters
     * for repeated ids: 0x26 appears three times and 0x39 twice, and an id lookup always stops at
     * the first of them. Ids are not in ascending order (0x2D sits before 0x2B, 0x52 after 0x5C),
     * and lookup does not depend on that. Many model names repeat under different ids with
     * different sub names, and convertModelName uses the sub name to tell those variants apart.
     * The 0x02 row passes -1 where other rows pass a drawable resource.
     */
    public static ProductInfo [] mProductTbl = {
        //wifi trailcam/4g 产品
        new ProductInfo(0x01, "PH820", "", R.drawable.product_ph820, false),//PH820
        new ProductInfo(0x02, "C500", "", -1, false),//C500
        new ProductInfo(0x03, "T6W", "", R.drawable.product_t6w, false),//T6W
        new ProductInfo(0x04, "PR5000", "", R.drawable.product_pr5000, false),//PR5000
        new ProductInfo(0x05, "T800W", "", R.drawable.product_t800w, false),//T800W
        new ProductInfo(0x06, "880W", "", R.drawable.product_880w, false),//880W
        new ProductInfo(0x07, "PH820WD", "", R.drawable.product_ph820, true),//PH820WD
        new ProductInfo(0x08, "WiFi TrailCam", "", R.drawable.product_default, false),
        new ProductInfo(0x09, "PH830WY", "", R.drawable.product_ph830w, true),//PH830
        new ProductInfo(0x0A, "RD4049WF", "", R.drawable.product_rd4049wf, false),//RD4049WF
        new ProductInfo(0x0B, "D61T1A", "", R.drawable.product_d61t1a, false),//D61T1A
        new ProductInfo(0x0C, "TCZS", "", R.drawable.product_default, false),
        new ProductInfo(0x0D, "S2", "", R.drawable.product_s2, true),
        new ProductInfo(0x0E, "TCZS", "", R.drawable.product_default, false),
        new ProductInfo(0x0F, "TCZS", "", R.drawable.product_default, false),
        new ProductInfo(0x10, "TCZS", "", R.drawable.product_default, false),
        new ProductInfo(0x11, "DL502", "", R.drawable.product_d61t1a, true),
        new ProductInfo(0x12, "LS188","", R.drawable.product_default, false),
        new ProductInfo(0x13, "E307W","", R.drawable.product_default, false),
        new ProductInfo(0x14, "PR8000W","", R.drawable.product_default, false),
        new ProductInfo(0x15, "PH960W","", R.drawable.product_ph960w, false),
        new ProductInfo(0x16, "PH790W","", R.drawable.product_ph790w, false),
        new ProductInfo(0x17, "DL11","", R.drawable.product_dl11t1, false),
        new ProductInfo(0x18, "KJK","", R.drawable.product_d61t1a_kjk, true),
        new ProductInfo(0x19, "T680W","", R.drawable.product_t680w, false),
        new ProductInfo(0x1A, "PH830W","", R.drawable.product_ph830w, false),
        new ProductInfo(0x1B, "SV-TCQW","", R.drawable.product_sv_tcqw_jp_eu, false),
        new ProductInfo(0x1C, "Tiny F5","", R.drawable.product_ph960w, false),
        new ProductInfo(0x1D, "PH960WD","", R.drawable.product_ph960w, true),
        new ProductInfo(0x1E, "TCPSW","", R.drawable.product_default, false),
        new ProductInfo(0x1F, "PR801W", "", R.drawable.product_default, false),
        new ProductInfo(0x20, "DL11", "", R.drawable.product_dl11t1, false),
        new ProductInfo(0x21, "E21W", "", R.drawable.product_e21w, false),
        new ProductInfo(0x22, "WCT-8026W", "", R.drawable.product_t680w, false),
        new ProductInfo(0x23, "H1", "", R.drawable.product_default, false),
        new ProductInfo(0x24, "T660W", "", R.drawable.product_t680w, false),
        new ProductInfo(0x25, "T690W", "", R.drawable.product_t680w, false),
        new ProductInfo(0x26, "PH960W","US", R.drawable.product_ph960w, false),
        //for wifi&4g 产品
        new ProductInfo(0x26, "PH960W","EU", R.drawable.product_ph960w, true),
        new ProductInfo(0x26, "PH960W","Fzecre", R.drawable.product_ph960w, true),
        new ProductInfo(0x28, "E105WD","TC80", R.drawable.product_tc80, false),
        new ProductInfo(0x29, "DL10T2","", R.drawable.product_dl10t2, false),
        new ProductInfo(0x2A, "D61T2A","", R.drawable.product_d61t1a, false),
        new ProductInfo(0x2D, "SV-TCZ24PW","", R.drawable.product_default, false),
        new ProductInfo(0x2B, "KJK230","", R.drawable.product_kjk230, true),
        new ProductInfo(0x2E, "KJK230","Punvoe330", R.drawable.product_kjk230, true),
        new ProductInfo(0x2F, "RD4049WF","MAGINON", R.drawable.product_wk400hdw, true), // WK400HDW
        new ProductInfo(0x2C, "D301W","", R.drawable.d301w, false),
        new ProductInfo(0x31, "PH960W","VIR-APP-SOLAIRE", R.drawable.product_ph960w, false),
        new ProductInfo(0x32, "SV-TCQSW","", R.drawable.product_sv_tcqsw, false),
        new ProductInfo(0x33, "PR702W","", R.drawable.product_default, false),
        new ProductInfo(0x34, "SVC-TCZ23P-W2","", R.drawable.product_default, false),
        new ProductInfo(0x35, "D61T1A","KJKD", R.drawable.product_d61t1a_kjk, false),
        new ProductInfo(0x36, "D61T2A","DL502", R.drawable.product_d61t1a, false),
        new ProductInfo(0x37, "DL10T2W","", R.drawable.product_dl11t1, false),
        new ProductInfo(0x38, "PH960W","PREMIER", R.drawable.product_ph960w, false),
        new ProductInfo(0x39, "D61T1A","KJK228", R.drawable.product_d61t1a, true),
        new ProductInfo(0x39, "D61T1A","KJKD228", R.drawable.product_d61t1a, false),
        new ProductInfo(0x40, "D61T1A","K0840", R.drawable.product_d61t1a, false),
        new ProductInfo(0x41, "D61T1A","K2339", R.drawable.product_d61t1a, false),
        new ProductInfo(0x42, "PH790W","BRAUN-BLACK-400", R.drawable.product_ph790w, true),
        new ProductInfo(0x43, "880W", "SI011", R.drawable.product_880w, false),
        new ProductInfo(0x44, "PIE1077W", "", R.drawable.product_t680w, false),
        new ProductInfo(0x45, "C501W", "", R.drawable.product_default, false),
        new ProductInfo(0x46, "SV-TCFSW", "", R.drawable.product_sv_tcfsw, false),
        new ProductInfo(0x47, "PR802W", "", R.drawable.product_default, false),
        new ProductInfo(0x48, "WTW-TC2792AP", "", R.drawable.product_wtw_tc2792ap, false),
        new ProductInfo(0x49, "WTW-TCS36AP", "", R.drawable.product_wtw_tcs36ap, false),
        new ProductInfo(0x50, "TCPSW", "Dutch", R.drawable.product_sv_tcfsw, false),
        new ProductInfo(0x51, "PH770T", "", R.drawable.product_ph770t, false),
        new ProductInfo(0x53, "PH960W","ICL", R.drawable.product_ph960w, true),
        new ProductInfo(0x54, "SC-MB63", "", R.drawable.product_sc_mb63, false),
        new ProductInfo(0x55, "SVH-TCZ32YSW", "", R.drawable.product_svh_tcz32ysw, false),
        new ProductInfo(0x56, "PH960W","BERG", R.drawable.product_ph960w, true),
        new ProductInfo(0x57, "SV-TCZ23LSW", "", R.drawable.product_sv_tcz23lsw, false),
        new ProductInfo(0x58, "PH960W","TENO", R.drawable.product_ph960w, true),
        new ProductInfo(0x59, "PH960WD", "T23", R.drawable.product_ph960w, true),
        new ProductInfo(0x5B, "BRAUN", "", R.drawable.product_sv_tcqsw, false),
        new ProductInfo(0x5C, "E107WH", "CY75", R.drawable.product_e107wh_cy75, false),
        new ProductInfo(0x52, "HC30C-W", "", R.drawable.product_hc30c, false),
        new ProductInfo(0x5D, "HC30D-W", "", R.drawable.product_hc30d, false),
        new ProductInfo(0x5E, "PH970S", "", R.drawable.product_970s, false),
        new ProductInfo(0x5F, "PH810T", "", R.drawable.product_ph810t, false),
        new ProductInfo(0x5A, "PR903W", "", R.drawable.product_default, false),
        new ProductInfo(0x60, "PH770T", "4K", R.drawable.product_ph770t, false),
        new ProductInfo(0x62, "E308WH", "", R.drawable.product_e308wh, false),
        new ProductInfo(0x63, "S810W", "", R.drawable.product_s810w, false),
        new ProductInfo(0x64, "T680W","M.A.C", R.drawable.product_t680w, false),
        new ProductInfo(0x65, "PR906W", "", R.drawable.product_default, false),
        new ProductInfo(0x66, "HC30C-W", "FK20", R.drawable.product_hc30c_w, false),
        new ProductInfo(0x67, "HC30D-W", "HR13", R.drawable.product_hc30d_w, false),
        new ProductInfo(0x68, "PH970S", "D", R.drawable.product_970s, true),
        new ProductInfo(0x69, "SV-TCPSW", "", R.drawable.product_sv_tcpsw, false),
        new ProductInfo(0x6A, "PR905W", "", R.drawable.product_default, false),
        new ProductInfo(0x6B, "PH960W", "JH850WS", R.drawable.product_ph960w, true),
        new ProductInfo(0x6C, "E105WD","", R.drawable.product_tc80, false),
        new ProductInfo(0x6D, "SV-TCQW","", R.drawable.product_sv_tcqw_jp_eu, false),
        new ProductInfo(0x6E, "RF-HC-800", "", R.drawable.product_sv_tcqsw, false),
        new ProductInfo(0x6F, "DL10T2C", "", R.drawable.product_dl10t2, false),
        new ProductInfo(0x70, "D61T1B", "", R.drawable.product_d61t1a, false),
        new ProductInfo(0x71, "HC30C-W", "K1780", R.drawable.product_hc30c_w, false),
        new ProductInfo(0x72, "PR904W", "", R.drawable.product_default, false),
        new ProductInfo(0x73, "KJK230","KJKD", R.drawable.product_kjk230, false),
        new ProductInfo(0x74, "PR903W","5K", R.drawable.product_default, false),
        new ProductInfo(0x77, "HC30C-W", "FK20D", R.drawable.product_hc30c_w, false),
        new ProductInfo(0x78, "HC30D-W", "HR13D", R.drawable.product_hc30d_w, false),
        new ProductInfo(0x79, "A106W", "", R.drawable.product_d302w, false),
        new ProductInfo(0x7B, "E309WHB", "", R.drawable.product_e309wh, false),
        new ProductInfo(0x7A, "E21WH", "", R.drawable.product_e21wh, false),
        new ProductInfo(0x7C, "E301W", "", R.drawable.product_e301w, false),
        new ProductInfo(0x7D, "HC30D-W", "TX-326", R.drawable.product_hc30d_w, false),
        new ProductInfo(0x7E, "HC30E-W", "", R.drawable.product_hc30d_w, false),
        new ProductInfo(0x7F, "S810W","WILD", R.drawable.product_s810w, false),
        new ProductInfo(0x100, "HC30E-W","FK60", R.drawable.product_hc30d_w_fk60, true),
        new ProductInfo(0x101, "HC30E-W","FK60D", R.drawable.product_hc30d_w_fk60, false),
        new ProductInfo(0x102, "TL3100W","", R.drawable.product_default, false),
        new ProductInfo(0x103, "PR907W","", R.drawable.product_default, false),
        new ProductInfo(0x104, "T670W","ORIGEM", R.drawable.product_t670w, false),
        new ProductInfo(0x105, "E305WB","", R.drawable.product_e305wb, false),
        new ProductInfo(0x106, "E305EHB","", R.drawable.product_e305whb, false),
        new ProductInfo(0x107, "E21WH","iG420", R.drawable.product_e21wh, false),
        new ProductInfo(0x108, "PR903W","HAZA", R.drawable.product_default, false),
        new ProductInfo(0x109, "PR907W","HAZA", R.drawable.product_default, false),
        new ProductInfo(0x10A, "SV-TCMS","", R.drawable.product_default, false),
        new ProductInfo(0x10B, "D61T1D","K2339", R.drawable.product_d61t1a, false),
        new ProductInfo(0x10C, "SV-TCRW","", R.drawable.product_default, false),
        new ProductInfo(0x10D, "PR701W","", R.drawable.product_default, false),
        new ProductInfo(0x10E, "PH770T","EU", R.drawable.product_ph770t, true),
        new ProductInfo(0x10F, "HC30C-WA", "", R.drawable.product_hc30c_wa, false),
        new ProductInfo(0x110, "SV-TCPSW", "JAPAN", R.drawable.product_sv_tcpsw, false),
        new ProductInfo(0x111, "SV-TCQSW", "YT", R.drawable.product_sv_tcqsw, false),
        new ProductInfo(0x112, "SVH-TCZ32YSW", "YT", R.drawable.product_svh_tcz32ysw, false),
        new ProductInfo(0x113, "SV-TCZ23LSW", "YT", R.drawable.product_sv_tcz23lsw, false),
        new ProductInfo(0x114, "S810W", "GTC60BT", R.drawable.product_s810w, false),
        new ProductInfo(0x115, "PR601W", "", R.drawable.product_default, false),
        new ProductInfo(0x116, "PR4000", "LUTRANSTRA", R.drawable.product_default, false),
        new ProductInfo(0x117, "HC30C-W", "K2432", R.drawable.product_hc30c_w, false),
        new ProductInfo(0x118, "PR901W", "", R.drawable.product_default, false),
        new ProductInfo(0x119, "HC30C-W", "K2339", R.drawable.product_hc30c_w_k2339, false),
        new ProductInfo(0x120, "E105WH", "", R.drawable.product_tc80, false),
        new ProductInfo(0x121, "D61T1D","KJKD228", R.drawable.product_d61t1a, false),
        new ProductInfo(0x122, "DL10T2", "HR18", R.drawable.product_kjk230, false),
        new ProductInfo(0x123, "S810W","BLOW", R.drawable.product_s810w, false),
        new ProductInfo(0x124, "PH970S", "EU", R.drawable.product_970s, true),
        new ProductInfo(0x125, "SV-TCMSW","YT", R.drawable.product_sv_tcmsw, false),
        new ProductInfo(0x126, "SVH-TCZ32K-W2","YT", R.drawable.product_default, false),
        new ProductInfo(0x127, "D61T1D","", R.drawable.product_d61t1a, false),
        new ProductInfo(0x128, "PR6000W","", R.drawable.product_default, false),
        new ProductInfo(0x129, "HC30C-W", "K2442", R.drawable.product_hc30c_w, false),
        new ProductInfo(0x130, "S810W","SILTCON", R.drawable.product_s810w, false),
        new ProductInfo(0x131, "E105WH","TC82", R.drawable.product_tc82, false),
        new ProductInfo(0x132, "SV-TCGW", "", R.drawable.product_default, false),
        new ProductInfo(0x133, "HC30C-WA", "K2392", R.drawable.product_hc30c_wa, false),
        new ProductInfo(0x134, "E107WH","ZX", R.drawable.product_e107wh_cy75, false),
        new ProductInfo(0x135, "HC30C-W", "K1794", R.drawable.product_hc30c_w, true),
        new ProductInfo(0x136, "E21W", "", R.drawable.product_default, false),
        new ProductInfo(0x137, "PR802WD", "SWETFELA", R.drawable.product_default, false),
        new ProductInfo(0x138, "E21WE","WT05", R.drawable.product_e21w_wt05, false),
        new ProductInfo(0x139, "PR904WD", "", R.drawable.product_default, false),
        new ProductInfo(0x140, "D305W", "", R.drawable.product_default, false),
        new ProductInfo(0x141, "PH960W","ADI", R.drawable.product_ph960w, false),
        new ProductInfo(0x142, "PH970S", "DS", R.drawable.product_970s, true),
        new ProductInfo(0x143, "DL10T2C", "K2309", R.drawable.product_dl11t1, false),
        new ProductInfo(0x144, "PR903CW", "4K", R.drawable.product_default, false),
        new ProductInfo(0x145, "E312WHB", "", R.drawable.product_e312whb, false),
        new ProductInfo(0x146, "T100", "", R.drawable.product_default, false),
        new ProductInfo(0x147, "PR904WD", "LUTRANSTRA", R.drawable.product_default, false),
        new ProductInfo(0x148, "S810W","M.A.C", R.drawable.product_s810w, false),

    };

    //蜂窝(4G)设备产品表
    public static ProductInfo [] mCellularProductTabl = {
        new ProductInfo(0x1001, "PH960GEU", "", R.drawable.product_4g_ph960g, R.drawable.product_4g_ph960g, false),
        new ProductInfo(0x1002, "PH960GNA", "", R.drawable.product_4g_ph960g, R.drawable.product_4g_ph960g, false),
        new ProductInfo(0x1003, "HC30C-4GEU", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1004, "HC30C-4GEU", "FK50", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1005, "HC30C-4GNA", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1006, "HC30C-4GNA", "FK50", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1007, "HC30C-GBEU", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1008, "PR801GEU", "", R.drawable.trailcam_pr801g, R.drawable.trailcam_pr801g, false),
        new ProductInfo(0x1009, "PR801GNA", "", R.drawable.trailcam_pr801g, R.drawable.trailcam_pr801g, false),
        new ProductInfo(0x100A, "PR802GEU", "", R.drawable.trailcam_pr802g, R.drawable.trailcam_pr802g, false),
        new ProductInfo(0x100B, "PR802GNA", "", R.drawable.trailcam_pr802g, R.drawable.trailcam_pr802g, false),
        new ProductInfo(0x100C, "PR803GEU", "", R.drawable.trailcam_pr803g, R.drawable.trailcam_pr803g, false),
        new ProductInfo(0x100D, "PR803GNA", "", R.drawable.trailcam_pr803g, R.drawable.trailcam_pr803g, false),
        new ProductInfo(0x100E, "PR901GEU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x100F, "PR901GNA", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1010, "PR902GEU", "", R.drawable.trailcam_pr902g, R.drawable.trailcam_pr902g, false),
        new ProductInfo(0x1011, "PR903GNA", "", R.drawable.trailcam_pr903g, R.drawable.trailcam_pr903g, false),
        new ProductInfo(0x1012, "PR903GEU", "", R.drawable.trailcam_pr903g, R.drawable.trailcam_pr903g, false),
        new ProductInfo(0x1013, "PR902GNA", "", R.drawable.trailcam_pr902g, R.drawable.trailcam_pr902g, false),
        new ProductInfo(0x1014, "PH930GEU", "", R.drawable.trailcam_ph930g, R.drawable.trailcam_ph930g, false),
        new ProductInfo(0x1015, "PH930GNA", "", R.drawable.trailcam_ph930g, R.drawable.trailcam_ph930g, false),
        new ProductInfo(0x1016, "PH870GEU", "", R.drawable.trailcam_ph870g, R.drawable.trailcam_ph870g, false),
        new ProductInfo(0x1017, "PH870GNA", "", R.drawable.trailcam_ph870g, R.drawable.trailcam_ph870g, false),
        new ProductInfo(0x1018, "BST886GEU", "", R.drawable.trailcam_bst886g, R.drawable.trailcam_bst886g, false),
        new ProductInfo(0x1019, "BST886GNA", "", R.drawable.trailcam_bst886g, R.drawable.trailcam_bst886g, false),
        new ProductInfo(0x101A, "LS188GEU", "", R.drawable.trailcam_ls188g, R.drawable.trailcam_ls188g, false),
        new ProductInfo(0x101B, "LS188GNA", "", R.drawable.trailcam_ls188g, R.drawable.trailcam_ls188g, false),
        new ProductInfo(0x101C, "SV-TCR-4GEU", "", R.drawable.trailcam_sv_tcr, R.drawable.trailcam_sv_tcr, false),
        new ProductInfo(0x101D, "SV-TCR-4GNA", "", R.drawable.trailcam_sv_tcr, R.drawable.trailcam_sv_tcr, false),
        new ProductInfo(0x101E, "RD4019GAIEU", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x101F, "RD4019GAINA", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1020, "RD4019GEU", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1021, "RD4019GEU", "WACHMAN", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1022, "RD4019GEU", "Wachman400", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1023, "RD4019GNA", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1024, "RD4019GNA", "TC31", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1025, "BSTSC01EU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1026, "BSTSC01NA", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1027, "D302GEU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1028, "D302GNA", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1029, "PH880GEU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x102A, "PH880GNA", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x102B, "PH930GEU", "BGM", R.drawable.trailcam_ph930g, R.drawable.trailcam_ph930g, false),
        new ProductInfo(0x102C, "PH930GEU", "HCero", R.drawable.trailcam_ph930g, R.drawable.trailcam_ph930g, false),
        new ProductInfo(0x102D, "PH930GEU", "IPS", R.drawable.trailcam_ph930g, R.drawable.trailcam_ph930g, false),
        new ProductInfo(0x102E, "HC30C-GBEU", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x102F, "HC30C-GBNA", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1030, "PR803GEU_RT", "", R.drawable.trailcam_pr803g, R.drawable.trailcam_pr803g, false),
        new ProductInfo(0x1031, "HC20T1A-4GEU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1032, "HC20T1A-4GNA", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1033, "HC30C-4GEU", "K2434", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1034, "HC30C-4GNA", "K2434", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x1035, "PR903GEU", "Lutranstra", R.drawable.trailcam_pr903g, R.drawable.trailcam_pr903g, false),
        new ProductInfo(0x1036, "RD4019GLEU", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1037, "RD4019GLNA", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x1038, "PR805GEU", "", R.drawable.trailcam_pr803g, R.drawable.trailcam_pr803g, false),
        new ProductInfo(0x1039, "PR805GNA", "", R.drawable.trailcam_pr803g, R.drawable.trailcam_pr803g, false),
        new ProductInfo(0x103A, "HC30C-4GEU", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x103B, "HC30C-4GNA", "", R.drawable.trailcam_hc30c_4g, R.drawable.trailcam_hc30c_4g, false),
        new ProductInfo(0x103C, "RW28GEU", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x103D, "RW28GNA", "", R.drawable.trailcam_rd4019g, R.drawable.trailcam_rd4019g, false),
        new ProductInfo(0x103E, "S3GEU", "", R.drawable.trailcam_s3gue, R.drawable.trailcam_s3gue, false),
        new ProductInfo(0x103F, "S3GNA", "", R.drawable.trailcam_s3gue, R.drawable.trailcam_s3gue, false),
        new ProductInfo(0x1040, "S8GEU", "", R.drawable.product_default, R.drawable.product_default, false),
        new ProductInfo(0x1041, "S8GNA", "", R.drawable.product_default, R.drawable.product_default, false)
    };

    //根据产品ID获取显示名称
    public static String getModelName(int productId) {
        // The break keeps the first row whose id matches, so for id 0x26 the row with the empty
        // sub name always wins over the two later rows with that id.
        ProductInfo productInfo = null;
        for (ProductInfo value : mProductTbl) {
            if (value.mProductId == productId) {
                productInfo = value;
                break;
            }
        }
        // Five ids, written in decimal here while the table uses hex, skip convertModelName and
        // get fixed labels: 46 is 0x2E, 47 is 0x2F, 49 is 0x31, 65 is 0x41 and 86 is 0x56. For
        // 0x2F, for example, convertModelName has no case for that row's model name and would
        // return the raw model name, so the fixed label here replaces it.
        if(productInfo != null){
            if( productId == 46){
                return "Punvoe";
            }else if(productId == 47){
                return "MAGINON";
            }else if(productId == 49){
                return "VIR-APP-SOLAIRE";
            }else if(productId == 65){
                return "DET-T4";
            }else if(productId == 86){
                return "Mini Wk 48MP";
            }
            // Any other found row goes through the model and sub model remapping; a row whose
            // model name has no case there gets its raw model name back.
            return convertModelName(productInfo.mModelName,productInfo.mSubModelName);
        }else{
            // An unknown id yields a generic label rather than null, so callers can show the
            // result without a null check.
            return "TrailCam";
        }
    }

    /**
     * Same first-match scan as getModelName but over the cellular table, with no id overrides; the
     * cellular ids run in sequence from 0x1001 to 0x1041 without repeats, so each id finds exactly
     * one row.
     */
    public static String getModel4gName(int productId) {
        ProductInfo productInfo = null;
        for (ProductInfo value : mCellularProductTabl) {
            if (value.mProductId == productId) {
                productInfo = value;
                break;
            }
        }
        if(productInfo != null){
            // None of convertModelName's case labels equals a model name in the cellular table, so
            // in practice this returns the row's model name unchanged.
            return convertModelName(productInfo.mModelName,productInfo.mSubModelName);
        }else{
            return "TrailCam";
        }
    }

    /**
     * Null sub model names are allowed because every check tests for null first, but a null
     * modelName throws NullPointerException from the string switch. Cases that only rename by sub
     * name end in break, so an unknown sub name falls to the final return and gives back modelName
     * unchanged.
     */
    public static String convertModelName(String modelName,String subModelName){
        switch (modelName) {
            case "KJK230":
                return "KJK";
            case "SVH-TCZ32K-W2":
            case "SVC-TCZ23P-W2":
            case "SV-TCZ24PW":
                return "TCZS";
            case "PH790W":
                // Only this one sub name changes the label; this model name with any other sub
                // name keeps its raw name.
                if( subModelName != null && subModelName.equals("BRAUN-BLACK-400")){
                    return "BRAUN-BLACK-400";
                }
                break;
            // The sub name checks are exclusive equals tests on distinct strings, so their order
            // never changes the result; six sub names map to six labels and the rest keep the raw
            // model name.
            case "PH960W":
                if( subModelName != null && subModelName.equals("VIR-APP-SOLAIRE")){
                    return  "VIR-APP-SOLAIRE";
                }else if( subModelName != null && subModelName.equals("PREMIER")){
                    return  "PREMIER";
                }else if( subModelName != null && subModelName.equals("BERG")){
                    return  "Mini Wk 48MP";
                }else if( subModelName != null && subModelName.equals("TENO")){
                    return  "EasyMini";
                }else if( subModelName != null && subModelName.equals("JH850WS")){
                    return  "JH-850WS";
                }else if( subModelName != null && subModelName.equals("ADI")){
                    return  "XS";
                }
                break;
            // Both case labels return the same generic label whatever the sub name is.
            case "PR4000":
            case "PR4000Pro":
                return "Trail Camera";
            case "880W":
                if( subModelName != null && subModelName.equals("SI011")){
                    return  "SI011";
                }
                break;
            case "E21WE":
                if( subModelName != null && subModelName.equals("WT05")){
                    return "WT05";
                }
                break;
            case "E21WH":
                if( subModelName != null && subModelName.equals("iG420")){
                    return "iG420";
                }
                break;
            case "PIE1077W":
                return "PIE1077";
            case "S810W":
                if( subModelName != null && subModelName.equals("SILTCON")){
                    return "SI013";
                }else if( subModelName != null && subModelName.equals("GTC60BT")){
                    return "GTC60BT";
                }
                //未匹配时继续按E105WH的子类别判断
            case "E105WH":
                // Reached directly by its own case label and also by fall-through from the case
                // above when neither of its two sub name tests matched, so a row under that label
                // whose sub name equals this one would get this label too; when nothing matches,
                // the break returns modelName.
                if( subModelName != null && subModelName.equals("TC82")){
                    return "TC82";
                }
                break;
            case "TCPSW":
                // Maps one sub name to a different model's label; without that sub name the raw
                // model name stays.
                if( subModelName != null && subModelName.equals("Dutch")){
                    return "SV-TCFSW";
                }
                break;
            case "PH820WD":
                // These three cases drop the last character of the model name whatever the sub
                // name is, so the variant ids that use them display the same label as their base
                // model.
                return "PH820W";
            case "PH830WY":
                return "PH830W";
            case "PH960WD":
                return "PH960W";
            case "WK400HDW":
                return "MAGINON";
            case "HC30C-W":
                // The plain and the D-suffixed sub names collapse to one label; the same pattern
                // is used for the next two cases.
                if( subModelName != null && (subModelName.equals("FK20") || subModelName.equals("FK20D"))){
                    return "FK20";
                }else if( subModelName != null && subModelName.equals("K1780")){
                    return "SOLAR-WiFi";
                }else if( subModelName != null && subModelName.equals("K2339")){
                    return "VXK-T6";
                }else if( subModelName != null && subModelName.equals("K1794")){
                    return "MIDLAND";
                }
                break;
            case "HC30D-W":
                // Two sub names share one label and a third gets its own; any other sub name keeps
                // the raw model name.
                if( subModelName != null && (subModelName.equals("HR13") || subModelName.equals("HR13D"))){
                    return "HR13";
                }else if( subModelName != null && subModelName.equals("TX-326")){
                    return "TX-326";
                }
                break;
            case "HC30E-W":
                // Only the two sub names tested here rename this model; the table row with an
                // empty sub name for it keeps its raw name.
                if( subModelName != null && (subModelName.equals("FK60") || subModelName.equals("FK60D"))){
                    return "FK60";
                }
                break;
            case "D61T1A":
              // The tests run in sequence and three different sub names all map to the same label,
              // so those rows look alike in the UI even though their ids differ.
              if( subModelName != null && subModelName.equals("KJKD")){
                  return "KJK";
              }
              if( subModelName != null && (subModelName.equals("KJK228") || subModelName.equals("KJKD228"))){
                  return "KJK";
              }
              if( subModelName != null && subModelName.equals("K2339")){
                  return "DET-T4";
              }
              if( subModelName != null && subModelName.equals("K0840")){
                  return "Wildlife Cam";
              }
              break;
            case "D61T1D":
              // This model shares two of its sub name mappings with the case above, so rows of
              // either model with those sub names get the same labels.
              if( subModelName != null && subModelName.equals("K2339")){
                  return "DET-T4";
              }
              if( subModelName != null && subModelName.equals("KJKD228")){
                  return "KJK";
              }
              break;
            case "D61T2A":
                if( subModelName != null && subModelName.equals("DL502")){
                    return  "DL502";
                }
                break;
            case "DL10T2":
                if( subModelName != null && subModelName.equals("HR18")){
                    return "HR18";
                }
                break;
            case "E105WD":
                // Unlike every other case, a miss here returns the generic label and never
                // modelName: the 0x6C row, whose sub name is empty, shows the generic label, while
                // the 0x28 row shows its sub name.
                if( subModelName != null && subModelName.equals("TC80")){
                    return "TC80";
                }
                return "TrailCam";
            case "E107WH":
                if( subModelName != null && subModelName.equals("CY75")){
                    return "CY75";
                }
                break;
            default:
                break;
        }
        // Reached by each case that breaks and by default, so the raw model name becomes the
        // label.
        return modelName;
    }

    //判断设备是否需要手动模式连接wifi热点
    public static boolean needWiFiManualMode(String modelName) {
        // Compares against two labels that getModelName can return (one is its fixed label for id
        // 46), so pass a display name: a raw model name such as the one in row 0x2B does not match
        // and would be reported as needing manual mode. A null argument throws
        // NullPointerException.
        return !modelName.equals("Punvoe") && !modelName.equals("KJK");
    }

    //4G:产品名称子类别
    public static String CUSTOM_NAME_JICHEN = "JiChen";
    public static String CUSTOM_NAME_SHOULIE = "ShouLie";
    public static String CUSTOM_NAME_ZECRE = "Zecre";
    public static String CUSTOM_NAME_QINRUI = "QinRui";
    public static String CUSTOM_NAME_HDKING = "HDKing";
    public static String CUSTOM_NAME_REDLEAF = "RedLeaf";
    public static String CUSTOM_NAME_MINSHI = "MinShi";
    public static String CUSTOM_NAME_BIQI = "BiQi";
    public static String CUSTOM_NAME_GAODI = "GaoDi";
    public static String CUSTOM_NAME_LINGJUN = "LingJun";
    public static String CUSTOM_NAME_FUVISION = "Fuvision";
    public static String CUSTOM_NAME_FUKE = "FuKe";
    public static String CUSTOM_NAME_LONGXIN = "LongXin";
    public static String CUSTOM_NAME_ANXINKANG = "AnXinKang";

    //4G:识别到活体，通知的是人
    public static String AI_DET_SPECIES_HUMAN = "Human";

    //4G:识别到活体，通知的动物，是白尾鹿
    public static String AI_DET_SPECIES_WHITE_TAILED_DEER = "WhiteTailedDeer";

    //4G:识别到活体，通知的动物，是麋鹿
    public static String AI_DET_SPECIES_MOOSE = "Moose";

    //4G:识别到活体，通知的动物，是驯鹿
    public static String AI_DET_SPECIES_REINDEER = "Reindeer";

    //4G:识别到活体，通知的动物，是野猪
    public static String AI_DET_SPECIES_WILD_BOAR = "WildBoar";

    //4G:识别到活体，通知的动物，是野牛
    public static String AI_DET_SPECIES_BISON = "Bison";

    //4G:识别到活体，通知的动物，是灰狼
    public static String AI_DET_SPECIES_GRAY_WOLF = "GrayWolf";

    //4G:识别到活体，通知的动物，是羱羊
    public static String AI_DET_SPECIES_GOAT = "Goat";

    //4G:识别到活体，通知的动物，是黑熊
    public static String AI_DET_SPECIES_BLACK_BEAR = "BlackBear";

    public static String CELLULAR_DEV_MODELNAME_PR805GNA = "PR805GNA";
    public static String CELLULAR_DEV_SUBNAME_FP01 = "FP01";

    /**
     * Uses -1 to mean that no cellular connection handle is held.
     */
    public static int cellularDevConnectHandle = -1; //当前已存在的4G设备连接，需要释放

    /**
     * Shared static flag with no reset in this class, so after one attempt sets it, later readers
     * still see true until some code clears it.
     */
    public static boolean mConnectionCanceled = false; //连接状态是否终止

    /**
     * The list and its paging cursor are shared across the process: the page counter starts at 0
     * and the has-more flag at false, so the list reads as empty and exhausted until a loader
     * fills it.
     */
    public static ArrayList<CameraMediaItemInfo> mCameraMediaList = new ArrayList<>();
    public static int mCameraMediaListCurLoadPage = 0;
    public static boolean mCameraMediaListHasMore = false;

    /**
     * Pairs a device language code with the string resource used to show it; these codes are the
     * table's own tokens and differ in places from the Locale language codes that
     * getCellularPlansLanguages tests (the table uses "jp" where that method checks "ja").
     */
    public static DevLanguageCodeInfo[] mDevLanguageTbl = {
            new DevLanguageCodeInfo("en",  R.string.dev_setting_dev_language_english),
            new DevLanguageCodeInfo("de",  R.string.dev_setting_dev_language_deutsch),
            new DevLanguageCodeInfo("fr",  R.string.dev_setting_dev_language_french),
            new DevLanguageCodeInfo("es",  R.string.dev_setting_dev_language_spanish),
            new DevLanguageCodeInfo("po",  R.string.dev_setting_dev_language_portuguese),
            new DevLanguageCodeInfo("du",  R.string.dev_setting_dev_language_dutch),
            new DevLanguageCodeInfo("it",  R.string.dev_setting_dev_language_italian),
            new DevLanguageCodeInfo("sv",  R.string.dev_setting_dev_language_swedish),
            new DevLanguageCodeInfo("no",  R.string.dev_setting_dev_language_norwegian),
            new DevLanguageCodeInfo("pl",  R.string.dev_setting_dev_language_polski),
            new DevLanguageCodeInfo("su",  R.string.dev_setting_dev_language_suomi),
            new DevLanguageCodeInfo("da",  R.string.dev_setting_dev_language_danish),
            new DevLanguageCodeInfo("cn",  R.string.dev_setting_dev_language_simple_chinese),
            new DevLanguageCodeInfo("kr",  R.string.dev_setting_dev_language_koren),
            new DevLanguageCodeInfo("jp",  R.string.dev_setting_dev_language_japanese),
            new DevLanguageCodeInfo("ru",  R.string.dev_setting_dev_language_russian),
            new DevLanguageCodeInfo("cz",  R.string.dev_setting_dev_language_czech),
            new DevLanguageCodeInfo("sk",  R.string.dev_setting_dev_language_slovak),
            new DevLanguageCodeInfo("hr",  R.string.dev_setting_dev_language_croatian),
            new DevLanguageCodeInfo("bg",  R.string.dev_setting_dev_language_bulgaria),
            new DevLanguageCodeInfo("ro",  R.string.dev_setting_dev_language_romania),
            new DevLanguageCodeInfo("sl",  R.string.dev_setting_dev_language_slovenian),
            new DevLanguageCodeInfo("hu",  R.string.dev_setting_dev_language_hungarian)
    };

    //Wi-Fi&4G设备连接相关信息--start
    public static TrailCamConnInfo mTrailCamConnInfo = new TrailCamConnInfo(-1);
    //Wi-Fi&4G设备连接相关信息--end

    //国际版隐私政策
    public static String getPrivacyPolicyUrl(Context context) {
        // The alternate package gets one fixed English page whatever the language; every other
        // package chooses its page from the first locale in the current resources configuration.
        if (context.getPackageName().equals("com.aldevia.trailcamgo.fws")) {
            return "https://www.vendor-site.example/privacy_trailcamgo_fws_en.html";
        } else {
            //获取当前app语言设置
            String locale = "";
            // API 24 and later read the first entry of the LocaleList; older versions use the
            // single, deprecated locale field. Only the language part is compared, so zh-CN and
            // zh-TW both yield the Chinese page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                locale =  context.getResources().getConfiguration().locale.getLanguage();
            }
            Log.d("WU", "get current app languages pri is " + locale);
            if (locale.equals("zh")) {
                return PRIVACY_POLICY_URL_CN;
            } else {
                return PRIVACY_POLICY_URL_EN;
            }
        }
    }
    //国际版用户协议
    public static String getUserAgreementUrl(Context context) {
        // Same structure as getPrivacyPolicyUrl but with the terms constants; each method has its
        // own copy of the locale logic, so a new language has to be added to both.
        if (context.getPackageName().equals("com.aldevia.trailcamgo.fws")) {
            return "https://www.vendor-site.example/useragreement_trailcamgo_fws_en.html";
        } else {
            //获取当前app语言设置
            String locale = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                locale =  context.getResources().getConfiguration().locale.getLanguage();
            }
            Log.d("WU", "get current app languages is " + locale);
            if (locale.equals("zh")) {
                return TERMS_OF_SERVICE_URL_CN;
            } else {
                return TERMS_OF_SERVICE_URL_EN;
            }
        }
    }

    /**
     * Sorts an RSSI in dBm into five bands with exclusive upper bounds: -100 or lower gives 0, -99
     * to -91 gives 1, -90 to -81 gives 2, -80 to -71 gives 3, and -70 or higher gives 4. For
     * example, -85 fails the first two tests, passes the < -80 test and returns level 2, and -70
     * itself reaches level 4.
     */
    public static int getBleSignalStrengthLevel(int bleRSSI){
        if(bleRSSI <= -100){
            return AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0;
        }else if(bleRSSI < -90){
            return AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_1;
        }else if(bleRSSI < -80){
            return AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_2;
        }else if(bleRSSI < -70){
            return AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_3;
        }else{
            return AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_4;
        }
    }

    //判断设备是否需要添加到用户账号
    public static boolean needAddToAccount(TrailCamDevInfo deviceInfo) {
        // Used only in the log lines below; the decision reads the nested fields directly.
        String subModelName = deviceInfo.mWiFiCamDevInfo != null ? deviceInfo.mWiFiCamDevInfo.mSubModelName : null;
        // True for two raw model names, or for a third model name when its Wi-Fi sub info carries
        // one of two sub names. The null checks let a device without mWiFiCamDevInfo or without a
        // sub name return false, but mModelName itself must be non-null.
        if(deviceInfo.mModelName.equals("KJK230") || deviceInfo.mModelName.equals("KJK") ||
                (deviceInfo.mModelName.equals("D61T1A") && deviceInfo.mWiFiCamDevInfo != null && deviceInfo.mWiFiCamDevInfo.mSubModelName != null && (deviceInfo.mWiFiCamDevInfo.mSubModelName.equals("KJKD228") || deviceInfo.mWiFiCamDevInfo.mSubModelName.equals("KJK228")))){
            Log.d("WU", "get modelName1 " +  deviceInfo.mModelName + " subName " + subModelName);
            return true;
        }
        Log.d("WU", "get modelName2 " +  deviceInfo.mModelName + " subName " + subModelName);
        return false;
    }

    //处理设备显示--start
    public static String getCellularDeviceLastUpdateTime(Context context, long deviceTimeMillis) {
        // 获取当前时间的毫秒数
        long currentMillis = System.currentTimeMillis();

        // 转换为秒
        long currentSeconds = currentMillis / 1000;
        // Both times are truncated to whole seconds before the subtraction, so the difference is
        // in seconds and turns negative when the device clock is ahead of the phone.
        long deviceSeconds = deviceTimeMillis / 1000;

        // 计算当前时间与设备时间的差值
        long timeDiffSeconds = currentSeconds - deviceSeconds;

        // Two parallel branches apply the same thresholds: without a Context or its resources, the
        // StringUtils fallback fetches the pattern and fills it with String.format; with a
        // Context, getString(id, args) does both. Traces: 250 s gives the just-now text, 400 s
        // gives 6 minutes (plural), 5000 s gives 1 hour (singular), 200000 s gives 2 days
        // (plural), and 90 days is capped at 30.
        if(context == null || context.getResources() == null){
            // 计算一个月的总秒数（近似值，不考虑特定月份天数差异）
            long oneMonthInSeconds = 30 * 24 * 60 * 60;
            // 超过一个月统一显示为30天
            if (timeDiffSeconds >= oneMonthInSeconds) {
                // 30 days is 2592000 seconds, which fits an int, and any age at or past it shows
                // as 30 days no matter how old it really is.
                Integer days = 30;
                return String.format(StringUtils.getString(R.string.cellular_last_update_time_days_ago2), days);
            } else if(timeDiffSeconds >= 24 * 60 * 60) {
                // 计算时间差（天数）
                Integer day = (int) (timeDiffSeconds / (24 * 60 * 60));
                // A count above 1 picks the plural resource (the one ending in 2), while exactly 1
                // uses the singular, so 100000 s, which is one whole day, shows the singular form.
                if(day > 1) {
                    return String.format(StringUtils.getString(R.string.cellular_last_update_time_days_ago2), day);
                }
                return String.format(StringUtils.getString(R.string.cellular_last_update_time_days_ago), day);
            } else if (timeDiffSeconds >= 60 * 60) {
                int hours = (int) (timeDiffSeconds / (60 * 60));
                if(hours > 1) {
                    return String.format(StringUtils.getString(R.string.cellular_last_update_time_hours_ago2), hours);
                }
                return String.format(StringUtils.getString(R.string.cellular_last_update_time_hours_ago), hours);
            } else if(timeDiffSeconds >= 5 * 60 && (timeDiffSeconds < 60 * 60)) {
                int min = (int) (timeDiffSeconds / 60);
                if(min > 1) {
                    return String.format(StringUtils.getString(R.string.cellular_last_update_time_mins_ago2), min);
                }
                return String.format(StringUtils.getString(R.string.cellular_last_update_time_mins_ago), min);
            } else if(timeDiffSeconds >= 0 && timeDiffSeconds < 5 * 60) {
                return StringUtils.getString(R.string.cellular_last_update_time_just_now);
            }
        } else {
            // 计算一个月的总秒数（近似值，不考虑特定月份天数差异）
            long oneMonthInSeconds = 30 * 24 * 60 * 60;
            // 超过一个月统一显示为30天
            if (timeDiffSeconds >= oneMonthInSeconds) {
                Integer days = 30;
                return context.getResources().getString(R.string.cellular_last_update_time_days_ago2, days);
            } else if(timeDiffSeconds >= 24 * 60 * 60) {
                // 计算时间差（天数）
                Integer day = (int) (timeDiffSeconds / (24 * 60 * 60));
                // The Context branch keeps the same plural rule as the fallback branch; the
                // resource strings themselves must hold the format placeholder that getString
                // fills.
                if(day > 1) {
                    return context.getResources().getString(R.string.cellular_last_update_time_days_ago2, day);
                }
                return context.getResources().getString(R.string.cellular_last_update_time_days_ago, day);
            } else if (timeDiffSeconds >= 60 * 60) {
                int hours = (int) (timeDiffSeconds / (60 * 60));
                if(hours > 1) {
                    return context.getResources().getString(R.string.cellular_last_update_time_hours_ago2, hours);
                }
                return context.getResources().getString(R.string.cellular_last_update_time_hours_ago, hours);
            } else if(timeDiffSeconds >= 5 * 60 && (timeDiffSeconds < 60 * 60)) {
                int min = (int) (timeDiffSeconds / 60);
                if(min > 1) {
                    return context.getResources().getString(R.string.cellular_last_update_time_mins_ago2, min);
                }
                return context.getResources().getString(R.string.cellular_last_update_time_mins_ago, min);
            } else if(timeDiffSeconds >= 0 && timeDiffSeconds < 5 * 60) {
                return context.getResources().getString(R.string.cellular_last_update_time_just_now);
            }
        }

        // Reached only when the truncated difference is negative, that is, when the device time is
        // ahead of the phone clock; callers get the string "-1" as the sentinel rather than a
        // localized text.
        Log.d("WU", "currentSeconds is " + currentSeconds + ", deviceSeconds is " + deviceSeconds);
        return "-1";
    }

    //totalSeconds达到30天（秒）视为无限制
    public static String getCellularDeviceRemainPlayTime(Context context, long uploadTotalSeconds, long uploadUsedSeconds) {
        // 2592000 seconds is 30 days; a total at or above it is shown as unlimited whatever has
        // been used.
        if(uploadTotalSeconds >= 2592000) {
            if(context != null) {
                return context.getResources().getString(R.string.cellular_live_video_times_unlimit);
            } else {
                return StringUtils.getString(R.string.cellular_live_video_times_unlimit);
            }
        }
        // A negative remainder, where more was used than the total allows, is shown as "-".
        long timeDiffSeconds = uploadTotalSeconds - uploadUsedSeconds;
        if(timeDiffSeconds >= 0) {
            if(timeDiffSeconds >= 60) {
                // Whole minutes with the remainder dropped: 150 s left gives 2 plus the plural
                // minute suffix, and 119 s gives 1 plus the singular one. The number is joined
                // straight onto the resource text, so any space must be part of the resource.
                int mins = (int) (timeDiffSeconds / 60);
                if(context != null) {
                    if(mins > 1) {
                        return mins + context.getResources().getString(R.string.cellular_device_remaining_play_time_minute2);
                    }
                    return mins + context.getResources().getString(R.string.cellular_device_remaining_play_time_minute);
                }
                if(mins > 1) {
                    return mins + StringUtils.getString(R.string.cellular_device_remaining_play_time_minute2);
                }
                return mins + StringUtils.getString(R.string.cellular_device_remaining_play_time_minute);
            } else {
                if(context != null) {
                    // Under a minute the raw seconds are shown; 0 and 1 both take the singular
                    // resource, so 0 s left gives "0" plus the singular second suffix.
                    if (timeDiffSeconds > 1) {
                        return timeDiffSeconds + context.getResources().getString(R.string.cellular_device_remaining_play_time_second2);
                    }
                    return timeDiffSeconds + context.getResources().getString(R.string.cellular_device_remaining_play_time_second);
                }
                if (timeDiffSeconds > 1) {
                    return timeDiffSeconds + StringUtils.getString(R.string.cellular_device_remaining_play_time_second2);
                }
                return timeDiffSeconds + StringUtils.getString(R.string.cellular_device_remaining_play_time_second);
            }
        } else {
            return "-";
        }
    }

    public static String getAppVersionName(Context context) {
        // Returns null when the package lookup throws (the error is logged), so callers must
        // handle a null version name.
        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void showDevDisconnectAlertDlg(Context context, DialogClickCallback callback) {
        // The prompt is shown only while a session handle (0 or higher) is held; otherwise the
        // callback runs at once with no prompt.
        if(mTrailCamConnInfo.mSessionHandle >= 0) {
            CustomAlertDialog mDeviceDisconnectedAlertDlg = new CustomAlertDialog.Builder(context)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.dev_disconnected_tips_conetent)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        // OK dismisses and then runs the callback; Cancel only dismisses and never
                        // calls back, so the caller's follow-up step runs only after OK.
                        dialog.dismiss();
                        if(callback != null){
                            callback.onComplet();
                        }
            }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).create();
            // Not cancelable, so the back key cannot close the dialog; only the two buttons end
            // it.
            mDeviceDisconnectedAlertDlg.setCancelable(false);
            mDeviceDisconnectedAlertDlg.show();

        } else {
            // A null callback is allowed on both paths and simply means there is nothing to run
            // afterwards.
            if(callback != null){
                callback.onComplet();
            }
        }
    }

    public static String getCurrentPhotoAnimalsType(Context context, String event) {
        String animals = "";
        // Tokens are separated by '#'. split drops trailing empty strings, so "Fox#" yields one
        // token, but an inner empty token, as in "Fox##Cat", becomes an empty label and leaves ",
        // , " in the result. A null event throws NullPointerException.
        String [] typeArray = event.split("#");
        for(String ele : typeArray) {
            animals = animals + covertAnimalTypeToLocalString(context, ele) + ", ";
        }
        // Removes the separator after the last label: "Human#Fox" builds "<human>, <fox>, " and
        // ends as "<human>, <fox>"; an empty event yields one empty token, builds ", ", and ends
        // as "".
        if(animals.endsWith(", ")) {
            animals = animals.substring(0, animals.length() - 2);
        }
        return animals;
    }

    public static String covertAnimalTypeToLocalString(Context context, String event) {
        // An unknown token matches no case and comes back unchanged, so an unlisted species still
        // shows its raw token; a null event throws NullPointerException from the string switch.
        String animalsType = event;
        if(context != null) {
            switch (event) {
                case "Human": //人类
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_human);
                    break;
                case "WhiteTailedDeer": //白尾鹿
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_white_tailed_deer);
                    break;
                case "Moose": //麋鹿
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_moose);
                    break;
                case "Reindeer": //驯鹿
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_reindeer);
                    break;
                case "Deer":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_deer);
                    break;
                case "WildBoar": //野猪
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_wild_boar);
                    break;
                case "Bison": //野牛
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_bison);
                    break;
                case "GrayWolf": //灰狼
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_gray_wolf);
                    break;
                case "Goat": //羱羊
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_goat);
                    break;
                case "BlackBear":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_black_bear);
                    break;
                case "Vehicle":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_vehicle);
                    break;
                case "Fox":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_fox);
                    break;
                case "Dog":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_dog);
                    break;
                case "Raccoon":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_raccoon);
                    break;
                case "Squirrel":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_squirrel);
                    break;
                case "Cat":
                    animalsType = context.getResources().getString(R.string.cellular_album_ai_det_species_cat);
                    break;
            }
        } else {
            // A copy of the switch above that differs only in how the string is fetched, so a new
            // species has to be added to both switches to be localized on both paths.
            switch (event) {
                case "Human": //人类
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_human);
                    break;
                case "WhiteTailedDeer": //白尾鹿
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_white_tailed_deer);
                    break;
                case "Moose": //麋鹿
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_moose);
                    break;
                case "Reindeer": //驯鹿
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_reindeer);
                    break;
                case "Deer":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_deer);
                    break;
                case "WildBoar": //野猪
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_wild_boar);
                    break;
                case "Bison": //野牛
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_bison);
                    break;
                case "GrayWolf": //灰狼
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_gray_wolf);
                    break;
                case "Goat": //羱羊
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_goat);
                    break;
                case "BlackBear":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_black_bear);
                    break;
                case "Vehicle":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_vehicle);
                    break;
                case "Fox":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_fox);
                    break;
                case "Dog":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_dog);
                    break;
                case "Raccoon":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_raccoon);
                    break;
                case "Squirrel":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_squirrel);
                    break;
                case "Cat":
                    animalsType = StringUtils.getString(R.string.cellular_album_ai_det_species_cat);
                    break;
            }
        }
        return animalsType;
    }

    //生成指定长度的随机字母数字字符串
    public static String getRandomString(int length){
        // The alphabet has 62 characters, so nextInt(62) below covers indices 0 to 61 and every
        // character is equally likely; changing the alphabet means changing that bound too.
        String str="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random=new Random();
        // A length of 0 returns an empty string; a negative length makes this constructor throw
        // NegativeArraySizeException.
        StringBuilder sb=new StringBuilder(length);
        for(int i=0;i<length;i++){
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static boolean usesNewRichMediaUrl(String url) {
        // Looks only at the URL suffix; null or empty is false. A URL ending in "_3" is false here
        // and is matched by usesVideoRichMediaUrl instead.
        return !TextUtils.isEmpty(url) && url.endsWith("_2");
    }

    public static boolean usesVideoRichMediaUrl(String url) {
        // Null or empty is false and only the "_3" suffix counts, so a URL ending in "_2" is false
        // here and true in usesNewRichMediaUrl.
        return !TextUtils.isEmpty(url) && url.endsWith("_3");
    }

    /**
     * Only one model and sub name pair is renamed, and everything else returns modelName
     * unchanged; unlike getModel4gName it never consults the cellular table. modelName must be
     * non-null, while subModelName may be null.
     */
    public static String getCellularDevName(String modelName, String subModelName) {
        //获取4G下连接设备显示名称
        if (modelName.equals("HC30C-4GEU") && subModelName != null && subModelName.equals("FK50")) {
            return "FK50";
        }
        return modelName;
    }

    public static String getIccidName(String iccid) {
        // Null or empty goes to the same "Others" label as any unmatched prefix.
        if(TextUtils.isEmpty(iccid)) {
            return "Others"; //其他
        }
        // Only the first six digits are checked; one prefix selects each of the two names.
        if(iccid.startsWith("898520")) {
            return "MiaoYue";
        } else if(iccid.startsWith("894642")) {
            return "YiYuan";
        } else {
            return "Others";
        }
    }

    public static long stringTotimestamp(String timeStr, String format) {
        // A new formatter on each call keeps the non-thread-safe SimpleDateFormat from being
        // shared between threads; the default locale decides how month and day names are read, and
        // the default time zone decides the resulting instant.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Strict parsing rejects out-of-range fields such as month 13 or day 32 instead of rolling
        // them into the next month or year.
        sdf.setLenient(false);
        try {
            // parse(String) reads from the start of the text and may ignore trailing characters
            // after a complete match; the result is epoch milliseconds.
            return sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 signals a ParseException, so callers must check for it before using the value as a
        // time.
        return -1;
    }

    public static String getCellularPlansLanguages(Context context) {
        String tab = LocaleLanguagesManager.getLanguages(context);
        // An empty setting or the follow-system token returns "", so the caller sends no explicit
        // language in that case.
        if( tab.isEmpty() || tab.equals("app_languages_follow_system")){
            return "";
        }
        Locale current= LocaleLanguagesManager.getCurrentLocal(context);
        String language = current.getLanguage();
        // Comparing against new Locale(code).getLanguage() uses the same normalization that Locale
        // applies to the current locale; ten languages get their own three-letter code, and any
        // other, including English or Portuguese, falls to "ENU".
        if( language.equals(new Locale("zh").getLanguage())){
            return "CHS";//中文、
        }else if( language.equals(new Locale("de").getLanguage())){
            return "GER";//德语
        }else if( language.equals(new Locale("it").getLanguage())){
            return "ITL";//意大利语
        }else if( language.equals(new Locale("fr").getLanguage())){
            return "FRA";//法语
        }else if( language.equals(new Locale("es").getLanguage())){
            return "ESP";//西班牙语
        }else if( language.equals(new Locale("ja").getLanguage())){
            return "JAP";//日文
        }else if( language.equals(new Locale("cs").getLanguage())){
            return "CSY";//捷克语
        }else if( language.equals(new Locale("sk").getLanguage())){
            return "SKY";//斯洛伐克语
        }else if( language.equals(new Locale("ru").getLanguage())){
            return "RUS";//俄语
        }else if( language.equals(new Locale("nl").getLanguage())){
            return "NLD";//荷兰语
        }
        return "ENU";//英语
    }

    /**
     * 从视频文件获取缩略图
     * @param filePath
     * @return
     */
    public static Bitmap getVideoThumbnail(String filePath) throws IOException {  
        // A missing file returns null without throwing.
        File file = new File(filePath);
        if (file.exists()) {
            // 10版本以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later the retriever is AutoCloseable, and its close() can throw
                // the IOException that this method declares; failures in setDataSource or
                // getFrameAtIndex are caught and return null.
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    try {
                        retriever.setDataSource(filePath);
                        // Takes the first decoded frame (index 0) rather than a frame at a chosen
                        // time position.
                        return retriever.getFrameAtIndex(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        retriever.release();
                    }
                }
            } else {
                // Before API 29, ThumbnailUtils builds a MINI_KIND thumbnail and returns null when
                // it cannot decode the video.
                return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
        }
        return null;
    }

    /**
     * 解析字符串为版本号并比较
     * @param version 以"."分隔的四段版本号
     * @return 版本号按段依次比较不低于1.2.2.1时返回true，否则返回false
     */
    public static boolean compareDevVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        // 1. 利用Java 8 Stream提取各数字部分
        List<Integer> parts = Arrays.stream(version.split("\\."))  // 按"."分割
                .map(s -> s.replaceAll("[^0-9]", ""))  // 提取数字部分
                .map(s -> s.isEmpty() ? 0 : Integer.parseInt(s))  // 转换为整数
                .collect(Collectors.toList());
        Log.d("WU", "get parse version " + parts);

        // 确保至少有4个部分（major.minor.patch.build）
        if (parts.size() < 4) {
            // Fewer than four parts, as in "1.2.2", give false; parts after the fourth are
            // ignored.
            return false;
        }

        // 2. 提取各版本段
        int major = parts.get(0);
        int minor = parts.get(1);
        int patch = parts.get(2);
        int build = parts.get(3);

        // 3. 逐段比较
        return major != 1 ? major > 1 : minor != 2 ? minor > 2 : patch != 2 ? patch > 2 : build > 0;
    }

    /**
     * Uses the same two prefixes as getIccidName, but a null or empty ICCID returns true here,
     * while getIccidName labels it "Others".
     */
    public static boolean isOfficialSimCard(String iccid) {
        if (TextUtils.isEmpty(iccid)) {
            return true;
        }
        return iccid.startsWith("898520") || iccid.startsWith("894642");
    }
}
