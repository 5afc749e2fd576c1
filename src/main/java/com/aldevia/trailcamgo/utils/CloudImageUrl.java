/*
 * Glide URL whose cache key is built from the devid and mediaid query parameters, not the full
 * URL. URLs that differ only in other parameters therefore share one cache entry, while the HD
 * flag keeps HD and normal copies apart.
 */
package com.aldevia.trailcamgo.utils;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.HashMap;
import java.util.Map;

public class CloudImageUrl extends GlideUrl {
    private final String mImageUrl;
    private final boolean mIsHdPhoto;

    public CloudImageUrl(String url, boolean isHdPhoto) {
        super(url);
        this.mImageUrl = url;
        this.mIsHdPhoto = isHdPhoto;
    }

    /**
     * Example: a query of ?DevID=7&MediaId=42&sig=x is lowercased, giving devid=7 and mediaid=42,
     * so the key is "7_42", or "7_42_HD" for HD. A missing parameter appears as "null" in the key.
     */
    @Override
    public String getCacheKey() {
        //重写获取缓存的key的方法
        Map<String, String> params = URLRequest(mImageUrl);
        String device_id = params.get("devid");
        String mediaId = params.get("mediaid");
        String key = device_id + "_" + mediaId + (mIsHdPhoto ? "_HD" : "");
        return key;
    }


    /**
     * Splits on & and then on =: "k=v=w" keeps only v, a bare "k" maps to "", and empty pieces are
     * skipped.
     */
    private Map<String, String> URLRequest(String strURL) {
        Map<String, String> dMap = new HashMap<String, String>();
        String strUrlPath = TruncateUrlPage(strURL);
        if (strUrlPath == null) {
            return dMap;
        }
        //截取问号后面的参数键值对
        String[] arrSplit = strUrlPath.split("[&]");
        for (String strSplit : arrSplit) {
            //按"="拆分
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                dMap.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else if (!arrSplitEqual[0].isEmpty()) {
                //只有参数没有值,直接在这里放一个默认值
                dMap.put(arrSplitEqual[0], "");
            }
        }
        return dMap;
    }


    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    private String TruncateUrlPage(String strURL) {
        // The whole URL is lowercased, values included, and the text between the first and second
        // '?' is returned; there is no query part when the URL has no '?' or ends with one.
        String strAllParam = null;
        strURL = strURL.trim().toLowerCase();
        String[] arrUrlParam = strURL.split("[?]");
        if (strURL.length() > 1 && arrUrlParam.length > 1) {
            if (arrUrlParam[1] != null) {
                strAllParam = arrUrlParam[1];
            }
        }
        return strAllParam;
    }
}
