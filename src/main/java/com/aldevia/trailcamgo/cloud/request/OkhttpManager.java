/*
 * Builds one shared OkHttpClient in a static initializer when the class loads, with 40-second
 * connect and 30-second read timeouts and an in-memory cookie jar. The jar keeps cookies per host
 * in the public static cookieStore map: saveFromResponse merges each response's cookies into that
 * host's list, and loadForRequest hands the list back for the next request to the same host. Both
 * fields are static, so every request made with this client shares one cookie store.
 */
package com.aldevia.trailcamgo.cloud.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkhttpManager {

    public static OkHttpClient okHttpClient;
    /**
     * Maps a host name to that host's cookies; domain, path, expiry and the secure flag play no
     * part in choosing which cookies are sent.
     */
    public static Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    static {
        if (okHttpClient == null) {
            // Connects and reads time out as for the cloud album's video downloads, so a stalled
            // server fails the call instead of blocking it forever.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        //每次服务器返回的时候调用-保存cookie
                        @Override
                        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                            // Cookies are keyed by host only, and each response's cookies are
                            // merged into that host's list, replacing ones with the same name.
                            synchronized (cookieStore) {
                                // The lock makes the read, merge and put one step, so two
                                // responses from the same host arriving together cannot each drop
                                // the other's cookies; the concurrent map alone would not make
                                // this compound update atomic.
                                List<Cookie> merged = new ArrayList<>();
                                List<Cookie> old = cookieStore.get(httpUrl.host());
                                if (old != null) {
                                    for (Cookie oldCookie : old) {
                                        boolean replaced = false;
                                        // Example: stored [a, b] and response [b2], where b2
                                        // matches b on name, domain and path, gives [a, b2]; an
                                        // empty response list leaves [a, b] unchanged.
                                        for (Cookie newCookie : list) {
                                            if (newCookie.name().equals(oldCookie.name())
                                                    && newCookie.domain().equals(oldCookie.domain())
                                                    && newCookie.path().equals(oldCookie.path())) {
                                                replaced = true;
                                                break;
                                            }
                                        }
                                        if (!replaced) {
                                            merged.add(oldCookie);
                                        }
                                    }
                                }
                                merged.addAll(list);
                                // A new list is stored each time rather than the old one being
                                // edited, so loadForRequest, which reads without the lock, gets
                                // either the previous list or the new one.
                                cookieStore.put(httpUrl.host(), merged);
                            }
                        }
                        //每次访问服务器之前调用-获取cookie
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            List<Cookie> cookies = cookieStore.get(httpUrl.host());
                            if (cookies == null) {
                                // A host with nothing saved gets an empty list, so no cookies are
                                // sent.
                                return new ArrayList<>();
                            }
                            return cookies;
                        }
                    }).build();
        }
    }
}
