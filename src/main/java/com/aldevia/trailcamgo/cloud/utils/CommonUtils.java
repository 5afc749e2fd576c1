/*
 * Provides static helpers for the cloud account screens: switching the API endpoints by zone,
 * checking the current account zone, validating phone numbers, mapping the device locale to a
 * language code, building country lists for registration, converting dp to pixels, classifying
 * error codes and logging the user out. The zone helpers and updateZoneInfo share state through
 * the Account singleton and the static fields of APIURL. Logout depends on setApplicationContext
 * having been called first, because the final cleanup step reads the stored context. The logout
 * request starts on a background pool thread and then hands off to the main looper, so the cleanup
 * and activity changes always run on the UI thread, after the caller has returned.
 */
package com.aldevia.trailcamgo.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.utils.FastStackUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Cached pool shared by every call of logoutCurrentUserTask; it reuses idle threads and
     * creates new ones on demand, and being static it lives for the whole process.
     */
    private static final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Written only by setApplicationContext and read only by logoutCurrentUserFinish, where it is
     * handed to Account.cleanAccountInfo; if it was never set, null is passed there.
     */
    private static Context mApplicationContext;


    /**
     * Must run before any logout, typically once at startup with a long-lived context, since the
     * stored reference is kept for the life of the process.
     */
    public static void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    /**
     * Builds a fresh random UUID on every call, so two calls never return the same value; a caller
     * that needs a stable identifier has to store the first result itself.
     */
    public static String getDeviceUnique(){
        return UUID.randomUUID().toString();
    }

    public static void dismissKeyboard(Activity activity)
    {
        // peekDecorView does not create the decor view, so for an activity whose window has not
        // been set up yet it returns null and the method does nothing.
        View v = activity.getWindow().peekDecorView();
        if (null != v)
        {
            // The input method service is looked up on the activity and may be absent, so a null
            // result also makes this a no-op.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                // The decor view's window token identifies the whole window, so the keyboard is
                // hidden no matter which child view has focus; flag 0 requests no special hide
                // behaviour.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Rewrites the static endpoint and language fields of APIURL in one go, so every later read of
     * those fields sees the chosen zone; a null zone leaves all five fields unchanged.
     */
    public static void updateZoneInfo(EFosCloudZone eFosCloudZone) {

        if (eFosCloudZone != null) {
            // Only CN picks the first set; any other non-null zone, COM included, falls into the
            // else branch.
            if (eFosCloudZone == EFosCloudZone.CN) {
                APIURL.cloudPlatformDomain = APIURL.HOST_CN;
                APIURL.cellularPlansDomain = "https://www.vendor-cn.example";
                APIURL.accessPlatformDomain = "https://access.vendor-cn.example";
                APIURL.richMediaPlatformDomain = "https://richmedia.vendor-cn.example";
                // The platform language is tied to the zone here and not to the device locale;
                // getLanguageCode is the separate path that reads the locale.
                APIURL.cloudPlatLanguage = "CHS";

            } else {
                // Every non-CN zone shares this single foreign host and domain set.
                APIURL.cloudPlatformDomain = APIURL.HOST_FOREIGN;
                APIURL.cellularPlansDomain = "https://www.vendor-intl.example";
                APIURL.accessPlatformDomain = "https://access.vendor-intl.example";
                APIURL.richMediaPlatformDomain = "https://richmedia.vendor-intl.example";
                APIURL.cloudPlatLanguage = "ENU";
            }
        }

    }

    /**
     * Reads the zone from the Account singleton and answers true only for COM; a null zone or any
     * other value gives false.
     */
    public static boolean getZoneIsCom(){
        if(Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Same check as getZoneIsCom but for CN, so for a null zone both methods return false.
     */
    public static boolean getZoneIsCn(){
        if(Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.CN){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Accepts only an 11-digit, all-digit string whose first digit is 1. For example "13800138000"
     * passes, "23800138000" fails the first-digit test, "+8613800138000" fails the digit pattern
     * and "1380013800" fails the length test.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Rejects null and the empty string up front, so the later checks never see a null and the
        // first-character read never hits an empty array.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // matches() must cover the whole input, so "[0-9]*" demands that every character is an
        // ASCII digit; the pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(phoneNumber).matches()) {
            return false;
        }

        // The length test follows the digit test, so any string reaching here is known to be
        // digits only.
        if(phoneNumber.length() != 11){
            return false;
        }

        // Safe to index position 0 because the length has just been confirmed as 11.
        if('1' != phoneNumber.toCharArray()[0]){
            return false;
        }
        return true;
    }

    /**
     * Maps the language and region of the current configuration locale to a three-letter code,
     * defaulting to "ENU". For example zh_TW gives "CHT", zh_CN gives "CHS", de_DE gives "GER" and
     * ja_JP, which no branch tests, falls through to "ENU".
     */
    public static  String getLanguageCode(Context mContext) {
        // Starting value for the result; each branch below overwrites it, so it matters only as a
        // safety default.
        String languageCodeRet = "ENU";
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // endsWith tests the tail of the language code, so a two-letter code such as "zh" matches
        // exactly; the branches are tried in order and the first match wins.
        if (language.endsWith("zh"))
        {
            // Only the Chinese branch looks at the region, because it is the one language here
            // that yields two different codes.
            String region = locale.getCountry();

            // Both TW and HK give "CHT"; every other region, an empty one included, gives "CHS".
            if ("TW".equals(region) || "HK".equals(region))
            {
                languageCodeRet =  "CHT";
            }
            else
            {
                languageCodeRet =  "CHS";
            }
        }
        else if(language.endsWith("en"))
        {
            // Listed explicitly even though the final else returns the same value.
            languageCodeRet =  "ENU";
        }
        else if (language.endsWith("de"))
        {
            languageCodeRet =  "GER";
        }
        else if (language.endsWith("fr"))
        {
            languageCodeRet =  "FRA";
        }
        else if (language.endsWith("es"))
        {
            languageCodeRet =  "ESP";
        }
        else if (language.endsWith("nl"))
        {
            languageCodeRet =  "NLD";
        }
        else if (language.endsWith("it"))
        {
            languageCodeRet =  "ITL";
        }
        else if (language.endsWith("cs"))
        {
            languageCodeRet =  "CSY";
        }
        else if (language.endsWith("sk"))
        {
            languageCodeRet =  "SKY";
        }
        else if (language.endsWith("hu"))
        {
            languageCodeRet =  "HUN";
        }
        else if (language.endsWith("ko"))
        {
            languageCodeRet =  "KOR";
        }
        else
        {
            // Any language not tested above lands here, so adding a new supported language needs
            // its own branch above this one.
            languageCodeRet =  "ENU";
        }
        return languageCodeRet;
    }

    /**
     * Returns the display scale factor from the context's resources, the same value dip2px
     * multiplies by, for example 2.0 on a screen with twice the baseline density.
     */
    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds a new list of 46 entries on each call, with display names taken from string resources
     * so they follow the app's current locale. Every entry passes "com" as its third argument, and
     * the order is fixed with "US" first and the "OTH" catch-all last, which is the order a list
     * view built from it will show.
     */
    public static ArrayList<RegisterCountry> getRegisterCountry(Context context){
        ArrayList<RegisterCountry> arrayList = new ArrayList<>();
        // Each entry pairs a code with a localized name; the codes are literal strings and are not
        // checked against any standard list.
        arrayList.add(new RegisterCountry("US", context.getString(R.string.america),"com"));
        arrayList.add(new RegisterCountry("NL",context.getString(R.string.netherlands),"com"));
        arrayList.add(new RegisterCountry("DE",context.getString(R.string.germany),"com"));
        arrayList.add(new RegisterCountry("ES",context.getString(R.string.spain),"com"));
        arrayList.add(new RegisterCountry("IT",context.getString(R.string.italy),"com"));
        arrayList.add(new RegisterCountry("FR",context.getString(R.string.french),"com"));
        arrayList.add(new RegisterCountry("UK",context.getString(R.string.united_kingdom),"com"));
        arrayList.add(new RegisterCountry("AR",context.getString(R.string.argentina),"com"));
        arrayList.add(new RegisterCountry("AU",context.getString(R.string.australia),"com"));
        arrayList.add(new RegisterCountry("BE",context.getString(R.string.belgium),"com"));
        arrayList.add(new RegisterCountry("BR",context.getString(R.string.brazil),"com"));
        arrayList.add(new RegisterCountry("BG",context.getString(R.string.bulgaria),"com"));
        arrayList.add(new RegisterCountry("CA",context.getString(R.string.canada),"com"));
        arrayList.add(new RegisterCountry("CL",context.getString(R.string.chile),"com"));
        arrayList.add(new RegisterCountry("CO",context.getString(R.string.colombia),"com"));
        arrayList.add(new RegisterCountry("HR",context.getString(R.string.croatia),"com"));
        arrayList.add(new RegisterCountry("GR",context.getString(R.string.greece),"com"));
        arrayList.add(new RegisterCountry("HU",context.getString(R.string.hungary),"com"));
        arrayList.add(new RegisterCountry("IN",context.getString(R.string.india),"com"));
        arrayList.add(new RegisterCountry("ID",context.getString(R.string.indonesia),"com"));
        arrayList.add(new RegisterCountry("IR",context.getString(R.string.iran),"com"));
        arrayList.add(new RegisterCountry("IL",context.getString(R.string.israel),"com"));
        arrayList.add(new RegisterCountry("JP",context.getString(R.string.japan),"com"));
        arrayList.add(new RegisterCountry("KR",context.getString(R.string.korea),"com"));
        arrayList.add(new RegisterCountry("MY",context.getString(R.string.malaysia),"com"));
        arrayList.add(new RegisterCountry("MX",context.getString(R.string.mexico),"com"));
        arrayList.add(new RegisterCountry("NZ",context.getString(R.string.new_zealand),"com"));
        arrayList.add(new RegisterCountry("PK",context.getString(R.string.pakistan),"com"));
        arrayList.add(new RegisterCountry("PE",context.getString(R.string.peru),"com"));
        arrayList.add(new RegisterCountry("PH",context.getString(R.string.philippines),"com"));
        arrayList.add(new RegisterCountry("PL",context.getString(R.string.poland),"com"));
        arrayList.add(new RegisterCountry("PT",context.getString(R.string.portugal),"com"));
        arrayList.add(new RegisterCountry("RO",context.getString(R.string.romania),"com"));
        arrayList.add(new RegisterCountry("BY",context.getString(R.string.russia),"com"));
        arrayList.add(new RegisterCountry("SA",context.getString(R.string.saudi_arabia),"com"));
        arrayList.add(new RegisterCountry("SG",context.getString(R.string.singapore),"com"));
        arrayList.add(new RegisterCountry("SK",context.getString(R.string.slovak),"com"));
        arrayList.add(new RegisterCountry("SI",context.getString(R.string.slovenia),"com"));
        arrayList.add(new RegisterCountry("ZA",context.getString(R.string.south_africa),"com"));
        arrayList.add(new RegisterCountry("CH",context.getString(R.string.swiss),"com"));
        arrayList.add(new RegisterCountry("TH",context.getString(R.string.thailand),"com"));
        arrayList.add(new RegisterCountry("TR",context.getString(R.string.turkey),"com"));
        arrayList.add(new RegisterCountry("UA",context.getString(R.string.ukraine),"com"));
        arrayList.add(new RegisterCountry("AE",context.getString(R.string.united_arab_emirates),"com"));
        arrayList.add(new RegisterCountry("VN",context.getString(R.string.vietnam),"com"));
        // The catch-all entry stays last so that it appears at the end of any list shown in
        // insertion order.
        arrayList.add(new RegisterCountry("OTH",context.getString(R.string.other),"com"));
        return arrayList;
    }

    /**
     * Returns a new list of 235 entries with hard-coded English names, so unlike
     * getRegisterCountry it does not change with the locale. Every entry again passes "com" as its
     * third argument, and the order is the insertion order below, not alphabetical by code or
     * name.
     */
    public static ArrayList<RegisterCountry> getRegisterCollectionEn(){
        ArrayList<RegisterCountry> arrayList_En = new ArrayList<>();

        // Each call allocates fresh RegisterCountry objects, so callers can sort or filter the
        // result without affecting later calls.
        arrayList_En.add(new RegisterCountry("AL","Albania","com"));
        arrayList_En.add(new RegisterCountry("DZ","Algeria","com"));
        arrayList_En.add(new RegisterCountry("AF","Afghanistan","com"));
        arrayList_En.add(new RegisterCountry("AR","Argentina","com"));
        arrayList_En.add(new RegisterCountry("AE","United Arab Emirates","com"));
        arrayList_En.add(new RegisterCountry("AW","Aruba","com"));
        arrayList_En.add(new RegisterCountry("OM","Oman","com"));
        arrayList_En.add(new RegisterCountry("AZ","Azerbaijan","com"));
        arrayList_En.add(new RegisterCountry("EG","Egypt","com"));
        arrayList_En.add(new RegisterCountry("ET","Ethiopia","com"));
        arrayList_En.add(new RegisterCountry("IE","Ireland","com"));
        arrayList_En.add(new RegisterCountry("EE","Estonia","com"));
        arrayList_En.add(new RegisterCountry("AD","Andorra","com"));
        arrayList_En.add(new RegisterCountry("AO","Angola","com"));
        arrayList_En.add(new RegisterCountry("AI","Anguilla","com"));
        arrayList_En.add(new RegisterCountry("AG","Antigua and barbuda","com"));
        arrayList_En.add(new RegisterCountry("AT","Austria","com"));
        arrayList_En.add(new RegisterCountry("AU","Australia","com"));
        arrayList_En.add(new RegisterCountry("BB","Barbados","com"));
        arrayList_En.add(new RegisterCountry("PG","Papua New Guinea","com"));
        arrayList_En.add(new RegisterCountry("BS","Bahamas","com"));
        arrayList_En.add(new RegisterCountry("PK","Pakistan","com"));
        arrayList_En.add(new RegisterCountry("PY","Paraguay","com"));
        arrayList_En.add(new RegisterCountry("PS","Palestine","com"));
        arrayList_En.add(new RegisterCountry("PA","Panama","com"));
        arrayList_En.add(new RegisterCountry("BR","Brazil","com"));
        arrayList_En.add(new RegisterCountry("BY","Belarus","com"));
        arrayList_En.add(new RegisterCountry("BM","Bermuda","com"));
        arrayList_En.add(new RegisterCountry("BG","Bulgaria","com"));
        arrayList_En.add(new RegisterCountry("MP","Northern Marianas Islands","com"));
        arrayList_En.add(new RegisterCountry("BJ","Benin","com"));
        arrayList_En.add(new RegisterCountry("BE","Belgium","com"));
        arrayList_En.add(new RegisterCountry("IS","Iceland","com"));
        arrayList_En.add(new RegisterCountry("PR","Puerto Rico","com"));
        arrayList_En.add(new RegisterCountry("BA","Bosnia and Herzegovina","com"));
        arrayList_En.add(new RegisterCountry("PL","Poland","com"));
        arrayList_En.add(new RegisterCountry("BO","Bolivia","com"));
        arrayList_En.add(new RegisterCountry("BZ","Belize","com"));
        arrayList_En.add(new RegisterCountry("BW","Botswana","com"));
        arrayList_En.add(new RegisterCountry("BT","Bhutan","com"));
        arrayList_En.add(new RegisterCountry("BF","Burkina Faso","com"));
        arrayList_En.add(new RegisterCountry("BI","Burundi","com"));
        arrayList_En.add(new RegisterCountry("BVI","Bouvet Island","com"));
        // The name contains a typographic apostrophe rather than ASCII, which matters for any
        // exact string comparison against user input.
        arrayList_En.add(new RegisterCountry("KP","Korea, Democratic People’s Republic of","com"));
        arrayList_En.add(new RegisterCountry("GQ","Equatorial Guinea","com"));
        arrayList_En.add(new RegisterCountry("DK","Denmark","com"));
        arrayList_En.add(new RegisterCountry("DE","Germany","com"));
        arrayList_En.add(new RegisterCountry("TP","East Timor","com"));
        arrayList_En.add(new RegisterCountry("TG","Togo","com"));
        arrayList_En.add(new RegisterCountry("DO","Dominican Republic","com"));
        arrayList_En.add(new RegisterCountry("DM","Dominica","com"));
        arrayList_En.add(new RegisterCountry("RU","Russia","com"));
        arrayList_En.add(new RegisterCountry("EC","Ecuador","com"));
        arrayList_En.add(new RegisterCountry("ER","Eritrea","com"));
        arrayList_En.add(new RegisterCountry("FR","France","com"));
        arrayList_En.add(new RegisterCountry("FO","Faroe Islands","com"));
        arrayList_En.add(new RegisterCountry("PF","French Polynesia","com"));
        arrayList_En.add(new RegisterCountry("GF","French Guiana","com"));
        arrayList_En.add(new RegisterCountry("TF","French Southern Territories","com"));
        arrayList_En.add(new RegisterCountry("VAT","Vatican","com"));
        arrayList_En.add(new RegisterCountry("PH","Philippines","com"));
        arrayList_En.add(new RegisterCountry("FJ","Fiji","com"));
        arrayList_En.add(new RegisterCountry("FI","Finland","com"));
        arrayList_En.add(new RegisterCountry("CV","Cape Verde","com"));
        arrayList_En.add(new RegisterCountry("FK","Falkland Islands (Malvinas)","com"));
        arrayList_En.add(new RegisterCountry("GM","Gambia","com"));
        arrayList_En.add(new RegisterCountry("CG","Congo","com"));
        arrayList_En.add(new RegisterCountry("CD","Congo, the democratic republic of the","com"));
        arrayList_En.add(new RegisterCountry("CO","Columbia","com"));
        arrayList_En.add(new RegisterCountry("CR","Costa Rica","com"));
        arrayList_En.add(new RegisterCountry("GD","Grenada","com"));
        arrayList_En.add(new RegisterCountry("GL","Greenland","com"));
        arrayList_En.add(new RegisterCountry("GEO","Georgia","com"));
        arrayList_En.add(new RegisterCountry("CU","Cuba","com"));
        arrayList_En.add(new RegisterCountry("GP","Guadeloupe","com"));
        arrayList_En.add(new RegisterCountry("GU","Guam","com"));
        arrayList_En.add(new RegisterCountry("GY","Guyana","com"));
        arrayList_En.add(new RegisterCountry("KZ","Kazakstan","com"));
        arrayList_En.add(new RegisterCountry("HT","Haiti","com"));
        arrayList_En.add(new RegisterCountry("KR","Korea,Republic of","com"));
        arrayList_En.add(new RegisterCountry("NL","Netherlands","com"));
        arrayList_En.add(new RegisterCountry("ANN","Netherlands Antilles","com"));
        arrayList_En.add(new RegisterCountry("HM","Heard Islands and McDonald Islands","com"));
        arrayList_En.add(new RegisterCountry("HN","Honduras","com"));
        arrayList_En.add(new RegisterCountry("KI","Kiribati","com"));
        arrayList_En.add(new RegisterCountry("DJ","Djibouti","com"));
        arrayList_En.add(new RegisterCountry("KG","Kyrgyzstan","com"));
        arrayList_En.add(new RegisterCountry("GN","Guinea","com"));
        arrayList_En.add(new RegisterCountry("GW","Guinea-bissau","com"));
        arrayList_En.add(new RegisterCountry("CA","Canada","com"));
        arrayList_En.add(new RegisterCountry("GH","Ghana","com"));
        arrayList_En.add(new RegisterCountry("GA","Gabon","com"));
        arrayList_En.add(new RegisterCountry("KH","Cambodia","com"));
        arrayList_En.add(new RegisterCountry("CZ","Czech Republic","com"));
        arrayList_En.add(new RegisterCountry("ZW","Zimbabwe","com"));
        arrayList_En.add(new RegisterCountry("CM","Cameroon","com"));
        arrayList_En.add(new RegisterCountry("QA","Qatar","com"));
        arrayList_En.add(new RegisterCountry("KY","Cayman Islands","com"));
        // The parentheses here are full-width characters, so a search for the ASCII form of the
        // name will not match this entry.
        arrayList_En.add(new RegisterCountry("CCI","Coccs（Keeling） Islands","com"));
        arrayList_En.add(new RegisterCountry("KM","Comoros","com"));
        arrayList_En.add(new RegisterCountry("CI","Cote d’Ivoire","com"));
        arrayList_En.add(new RegisterCountry("KW","Kuwait","com"));
        arrayList_En.add(new RegisterCountry("HR","Croatia","com"));
        arrayList_En.add(new RegisterCountry("KE","Kenya","com"));
        arrayList_En.add(new RegisterCountry("CK","Cook Islands","com"));
        arrayList_En.add(new RegisterCountry("LV","Latvia","com"));
        arrayList_En.add(new RegisterCountry("LS","Lesotho","com"));
        arrayList_En.add(new RegisterCountry("LA","Lao","com"));
        arrayList_En.add(new RegisterCountry("LB","Lebanon","com"));
        arrayList_En.add(new RegisterCountry("LT","Lithuania","com"));
        arrayList_En.add(new RegisterCountry("LR","Liberia","com"));
        arrayList_En.add(new RegisterCountry("LY","Libya","com"));
        arrayList_En.add(new RegisterCountry("LI","Liechtenstein","com"));
        arrayList_En.add(new RegisterCountry("RE","Reunion","com"));
        arrayList_En.add(new RegisterCountry("LU","Luxembourg","com"));
        arrayList_En.add(new RegisterCountry("MX","Mexico","com"));
        arrayList_En.add(new RegisterCountry("MZ","Mozambique","com"));
        arrayList_En.add(new RegisterCountry("MC","Monaco","com"));
        arrayList_En.add(new RegisterCountry("MA","Morocco","com"));
        arrayList_En.add(new RegisterCountry("MD","Moldova","com"));
        arrayList_En.add(new RegisterCountry("MM","Myanmar","com"));
        arrayList_En.add(new RegisterCountry("FM","Micronesia","com"));
        arrayList_En.add(new RegisterCountry("PE","Peru","com"));
        arrayList_En.add(new RegisterCountry("BD","Bangladesh","com"));
        arrayList_En.add(new RegisterCountry("MST","Montserrat","com"));
        arrayList_En.add(new RegisterCountry("MN","Mongolia","com"));
        arrayList_En.add(new RegisterCountry("VI","Virgin Islands, U.S.","com"));
        arrayList_En.add(new RegisterCountry("ASA","American Samoa","com"));
        arrayList_En.add(new RegisterCountry("UM","United States Minor outlying Islands","com"));
        arrayList_En.add(new RegisterCountry("US","United States","com"));
        arrayList_En.add(new RegisterCountry("MR","Mauritania","com"));
        arrayList_En.add(new RegisterCountry("MU","Mauritius","com"));
        arrayList_En.add(new RegisterCountry("YT","Mayotte","com"));
        arrayList_En.add(new RegisterCountry("MQ","Martinique","com"));
        arrayList_En.add(new RegisterCountry("MH","Marshall Islands","com"));
        arrayList_En.add(new RegisterCountry("ML","Mali","com"));
        arrayList_En.add(new RegisterCountry("MY","Malaysia","com"));
        arrayList_En.add(new RegisterCountry("MW","Malawi","com"));
        arrayList_En.add(new RegisterCountry("MT","Malta","com"));
        arrayList_En.add(new RegisterCountry("MV","Maldives","com"));
        arrayList_En.add(new RegisterCountry("MG","Madagascar","com"));
        arrayList_En.add(new RegisterCountry("RO","Romania","com"));
        arrayList_En.add(new RegisterCountry("RW","Rwanda","com"));
        arrayList_En.add(new RegisterCountry("SE","Sweden","com"));
        arrayList_En.add(new RegisterCountry("JP","Japan","com"));
        arrayList_En.add(new RegisterCountry("MK","Macedonia","com"));
        arrayList_En.add(new RegisterCountry("PT","Portugal","com"));
        arrayList_En.add(new RegisterCountry("PIT","Pitcairn","com"));
        arrayList_En.add(new RegisterCountry("PW","Palau","com"));
        arrayList_En.add(new RegisterCountry("NF","Norfolk Island","com"));
        arrayList_En.add(new RegisterCountry("NO","Norway","com"));
        arrayList_En.add(new RegisterCountry("NU","Niue","com"));
        arrayList_En.add(new RegisterCountry("NG","Nigeria","com"));
        arrayList_En.add(new RegisterCountry("NE","Niger","com"));
        arrayList_En.add(new RegisterCountry("NI","Nicaragua","com"));
        arrayList_En.add(new RegisterCountry("NP","Nepal","com"));
        arrayList_En.add(new RegisterCountry("NR","Nauru","com"));
        arrayList_En.add(new RegisterCountry("YU","Yugoslavia","com"));
        arrayList_En.add(new RegisterCountry("GSI","South Georgia and the South Sandwich Islands","com"));
        arrayList_En.add(new RegisterCountry("AQ","Antarctica","com"));
        arrayList_En.add(new RegisterCountry("NA","Namibia","com"));
        arrayList_En.add(new RegisterCountry("ZA","South Africa","com"));
        arrayList_En.add(new RegisterCountry("TO","Tonga","com"));
        arrayList_En.add(new RegisterCountry("TZ","Tanzania","com"));
        arrayList_En.add(new RegisterCountry("TH","Thailand","com"));
        arrayList_En.add(new RegisterCountry("TJ","Tajikistan","com"));
        arrayList_En.add(new RegisterCountry("SO","Somalia","com"));
        arrayList_En.add(new RegisterCountry("SB","Solomon Islands","com"));
        arrayList_En.add(new RegisterCountry("SR","Suriname","com"));
        arrayList_En.add(new RegisterCountry("SD","Sudan","com"));
        arrayList_En.add(new RegisterCountry("SZ","Swaziland","com"));
        arrayList_En.add(new RegisterCountry("SJM","Svalbard and Jan Mayen","com"));
        arrayList_En.add(new RegisterCountry("SI","Slovenia","com"));
        arrayList_En.add(new RegisterCountry("SK","Slovakia","com"));
        arrayList_En.add(new RegisterCountry("LK","Sri Lanka","com"));
        arrayList_En.add(new RegisterCountry("VC","Saint Vincent and Grenadines","com"));
        arrayList_En.add(new RegisterCountry("PM","Saint Pierre and Miquelon","com"));
        arrayList_En.add(new RegisterCountry("CH","Switzerland","com"));
        arrayList_En.add(new RegisterCountry("SC","Seychelles","com"));
        arrayList_En.add(new RegisterCountry("SA","Saudi Arabia","com"));
        arrayList_En.add(new RegisterCountry("CX","Christmas Island","com"));
        arrayList_En.add(new RegisterCountry("ST","Sao Tome and Principe","com"));
        arrayList_En.add(new RegisterCountry("STH","Saint Helena","com"));
        arrayList_En.add(new RegisterCountry("KN","Saint Kitts and Nevis","com"));
        arrayList_En.add(new RegisterCountry("LC","Saint Lucia","com"));
        arrayList_En.add(new RegisterCountry("SV","El Salvador","com"));
        arrayList_En.add(new RegisterCountry("WS","Samoa","com"));
        arrayList_En.add(new RegisterCountry("SL","Sierra Leone","com"));
        arrayList_En.add(new RegisterCountry("SN","Senegal","com"));
        arrayList_En.add(new RegisterCountry("CY","Cyprus","com"));
        arrayList_En.add(new RegisterCountry("SM","San Marino","com"));
        arrayList_En.add(new RegisterCountry("TC","Turks and Caicos Islands","com"));
        arrayList_En.add(new RegisterCountry("TT","Trinidad and Tobago","com"));
        arrayList_En.add(new RegisterCountry("TN","Tunisia","com"));
        arrayList_En.add(new RegisterCountry("TV","Tuvalu","com"));
        arrayList_En.add(new RegisterCountry("TR","Turkey","com"));
        arrayList_En.add(new RegisterCountry("TM","Turkmenstan","com"));
        arrayList_En.add(new RegisterCountry("TK","Tokelau","com"));
        arrayList_En.add(new RegisterCountry("WF","Wallis and Futuna","com"));
        arrayList_En.add(new RegisterCountry("VU","Vanuatu","com"));
        arrayList_En.add(new RegisterCountry("GT","Guatemala","com"));
        arrayList_En.add(new RegisterCountry("VE","Venezuela","com"));
        arrayList_En.add(new RegisterCountry("BN","Brunei","com"));
        arrayList_En.add(new RegisterCountry("UG","Uganda","com"));
        arrayList_En.add(new RegisterCountry("UA","Ukraine","com"));
        arrayList_En.add(new RegisterCountry("UY","Uruguay","com"));
        arrayList_En.add(new RegisterCountry("UZ","Uzbekistan","com"));
        arrayList_En.add(new RegisterCountry("ES","Spain","com"));
        arrayList_En.add(new RegisterCountry("EH","Western Sahara","com"));
        arrayList_En.add(new RegisterCountry("GR","Greece","com"));
        arrayList_En.add(new RegisterCountry("SG","Singapore","com"));
        arrayList_En.add(new RegisterCountry("NC","New Caledonia","com"));
        arrayList_En.add(new RegisterCountry("NZ","New Zealand","com"));
        arrayList_En.add(new RegisterCountry("HU","Hungary","com"));
        arrayList_En.add(new RegisterCountry("SY","Syria","com"));
        arrayList_En.add(new RegisterCountry("JM","Jamaica","com"));
        arrayList_En.add(new RegisterCountry("AM","Armenia","com"));
        arrayList_En.add(new RegisterCountry("YE","Yemen","com"));
        arrayList_En.add(new RegisterCountry("IQ","Iraq","com"));
        arrayList_En.add(new RegisterCountry("IR","Iran","com"));
        arrayList_En.add(new RegisterCountry("IL","Israel","com"));
        arrayList_En.add(new RegisterCountry("IT","Italy","com"));
        arrayList_En.add(new RegisterCountry("IN","India","com"));
        arrayList_En.add(new RegisterCountry("ID","Indonesia","com"));
        arrayList_En.add(new RegisterCountry("UK","United Kingdom","com"));
        arrayList_En.add(new RegisterCountry("VG","Virgin Islands, British","com"));
        arrayList_En.add(new RegisterCountry("IO","British Indian Ocean Territory","com"));
        arrayList_En.add(new RegisterCountry("JO","Jordan","com"));
        arrayList_En.add(new RegisterCountry("VN","Vietnam","com"));
        arrayList_En.add(new RegisterCountry("ZM","Zambia","com"));
        arrayList_En.add(new RegisterCountry("TD","Chad","com"));
        arrayList_En.add(new RegisterCountry("GI","Gibraltar","com"));
        arrayList_En.add(new RegisterCountry("CL","Chile","com"));
        arrayList_En.add(new RegisterCountry("CF","Central Africa Republic","com"));
        // The last entry added; there is no "OTH" catch-all in this list.
        arrayList_En.add(new RegisterCountry("BH","Bahrain","com"));
        return arrayList_En;

    }

    /**
     * Starts a logout that completes later on the main thread: the work is queued on the shared
     * pool, which only posts logoutCurrentUserFinish to the main looper. The caller returns
     * straight away, so code that runs right after this call still sees the old account state. The
     * context and showLoginPage arguments are not read by the body.
     */
    public static void logoutCurrentUserTask(final Context context, final boolean showLoginPage) {
        // Logs at error level under the tag "dev" each time a logout is requested, before any work
        // is queued.
        Log.e("dev", "Access token invalid");
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // A Handler on the main looper is what moves the cleanup onto the UI thread,
                    // which is required because the cleanup starts an activity and changes the
                    // activity stack.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // post only queues the lambda, so the finish step runs after whatever the main
                    // thread is doing at that moment.
                    handler.post(() -> {
                        logoutCurrentUserFinish();
                    });
                }
            }
        });


    }

    /**
     * Runs on the main thread in a fixed order: clear the stored account using the application
     * context, open the login screen from the current activity, then call popAllExceptCurrent with
     * MainActivity. The account is cleared first, so the login screen never opens while the old
     * account data is still held.
     */
    private static void logoutCurrentUserFinish() {
        // Uses the context stored by setApplicationContext rather than any activity, so it does
        // not depend on which screen is in front.
        Account.getInstance().cleanAccountInfo(mApplicationContext);


        // Asks FastStackUtil for its current activity, which is the only activity available here
        // to launch the next screen from.
        Activity temp = FastStackUtil.getInstance().getCurrent();
        // With no current activity the login screen is not opened, yet the account has already
        // been cleared and the stack call below still runs.
        if (temp != null) {
            temp.startActivity(new Intent(temp, LoginActivity.class));
        }

        // Called whether or not the login screen was started, and only after the startActivity
        // call, so the login intent has already been issued before the stack is changed.
        FastStackUtil.getInstance().popAllExceptCurrent(MainActivity.class);
    }

    /**
     * Converts dp to whole pixels by multiplying by the display density and rounding. For example
     * 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which casts to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel; the
        // cast alone would always round down, turning 27.5 into 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True only for the eight listed codes; every other value, zero and negatives included, gives
     * false. The checks are plain equality tests, so adding or removing a code means editing this
     * expression.
     */
    public static boolean isAuthCommonError(int error) {
        return 30010 == error || 30020 == error || 30030 == error ||
                30031 == error || 30040 == error || 30041 == error ||
                30050 == error || 30051 == error;
    }


    /**
     * True only for the three listed codes and false otherwise; it shares no codes with
     * isAuthCommonError, so a single code never satisfies both checks.
     */
    public static boolean isCommonError(int error) {
        return 6 == error || 99 == error || 9999 == error;
    }

}
