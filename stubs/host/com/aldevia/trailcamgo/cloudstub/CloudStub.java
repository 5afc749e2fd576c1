// Stand-in for the camera cloud the app talks to (accounts, devices, sharing, media, SIM and plans,
// push registration): an HTTP server on 127.0.0.1 whose state is built by the calls themselves.
package com.aldevia.trailcamgo.cloudstub;

import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.cloud.utils.AESTool;
import com.aldevia.trailcamgo.cloud.utils.HttpUtils;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Start with {@code String url = CloudStub.start();} and point the app at it with
 * {@code System.setProperty(APIURL.HOST_SETTING, url)}. Every service is POST/GET on /api with a
 * "service" parameter; replies follow the app's parsers ("errorCode": "" is success). Plans are
 * never paid: card info answers "not subscribed", live time has no allowance, coupons do not
 * exist. The static methods below play the parts outside the app: the e-mail links and the camera.
 */
public final class CloudStub {

    private static final class User {
        String name, password, zone, country, openId, userId;
        boolean activated;
        String resetCode;
        final Set<String> tokens = new HashSet<>();
        final List<String> mails = new ArrayList<>();
        final Map<String, String> push = new HashMap<>();
        final Map<Integer, String[]> commonMembers = new LinkedHashMap<>();
    }

    private static final class Device {
        String id, owner, name, iccid;
        boolean online = true;
        final Map<String, Object> value = new LinkedHashMap<>();
        final Map<String, Object> shadow = new LinkedHashMap<>();
    }

    private static final class Share {
        int id;
        String deviceId, owner, user;
        int expire, type;
        boolean accepted;
        long created;
    }

    private static final class Msg {
        long msgId;
        int mediaId;
        String deviceId, species;
        long time;
        boolean video, favorite, hd;
        // What the camera uploaded, made when the message is: a photo's JPEG or a video's MP4, and a video's HD
        // recording (MPEG-TS).
        byte[] file, hdRecording;
    }

    /** A SIM card. Billing never sells a plan: planEnd stays null unless test code sets it (see the tests' PaidPlan). */
    public static final class Sim {
        String status = "1";
        double totalFlow, usedFlow;
        long liveUse;
        // A plan's last day ("yyyy-MM-dd") and whether it renews itself.
        public String planEnd;
        public boolean recurring;
        // What that plan includes: photos, HD photos, seconds of live view.
        public int picTotal, hdPicTotal;
        public long liveTotal;
    }

    private static HttpServer sServer;
    private static String sBaseUrl;
    private static byte[] sJpeg;

    private static final Map<String, User> sUsers = new HashMap<>();
    private static final Map<String, String> sBindTokens = new HashMap<>();
    private static final Map<String, Device> sDevices = new LinkedHashMap<>();
    private static final Map<String, String[]> sWifiDevices = new LinkedHashMap<>();
    private static final List<Share> sShares = new ArrayList<>();
    private static final List<Msg> sMsgs = new ArrayList<>();
    private static final Map<String, Sim> sSims = new HashMap<>();
    // Firmware the maker published, by model name: {version, description}.
    private static final Map<String, String[]> sFirmware = new HashMap<>();
    private static int sNextId = 1000;

    private CloudStub() {
    }

    /**
     * Starts the server once per process on a free loopback port and returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            sServer.createContext("/", CloudStub::handle);
            sServer.start();
            sBaseUrl = "http://127.0.0.1:" + sServer.getAddress().getPort();
        }
        return sBaseUrl;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * Forgets every account, device, share, message and SIM.
     */
    public static synchronized void reset() {
        sUsers.clear();
        sBindTokens.clear();
        sDevices.clear();
        sWifiDevices.clear();
        sShares.clear();
        sMsgs.clear();
        sSims.clear();
        sFirmware.clear();
    }

    // ---------------- parts played outside the app ----------------

    /** The activation link of the e-mail sent on registration. */
    public static synchronized boolean activate(String userName) {
        User u = sUsers.get(userName);
        if (u == null) {
            return false;
        }
        u.activated = true;
        return true;
    }

    /** The code of the last reset-password e-mail, or null. */
    public static synchronized String getResetCode(String userName) {
        User u = sUsers.get(userName);
        return u == null ? null : u.resetCode;
    }

    /** Subjects of the e-mails sent to a user: "activation", "resetpwd <code>", "delete_account". */
    public static synchronized List<String> getMails(String userName) {
        User u = sUsers.get(userName);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.mails);
    }

    /** The confirmation link of the delete-account e-mail: removes the account and its devices. */
    public static synchronized boolean confirmAccountDeletion(String userName) {
        User u = sUsers.get(userName);
        if (u == null || !u.mails.contains("delete_account")) {
            return false;
        }
        sUsers.remove(userName);
        for (Device d : new ArrayList<>(sDevices.values())) {
            if (d.owner.equals(userName)) {
                removeDevice(d.id);
            }
        }
        sShares.removeIf(s -> s.user.equals(userName));
        return true;
    }

    /** A cellular camera that read the bind token from the app's QR code registers itself. */
    public static synchronized boolean bindDevice(String bindToken, String deviceId, String modelName, String iccid) {
        String owner = sBindTokens.remove(bindToken);
        if (owner == null || !sUsers.containsKey(owner)) {
            return false;
        }
        Device d = new Device();
        d.id = deviceId;
        d.owner = owner;
        d.name = modelName;
        d.iccid = iccid;
        defaultProperties(d, modelName, bindToken);
        sDevices.put(deviceId, d);
        if (iccid != null && !iccid.isEmpty() && !sSims.containsKey(iccid)) {
            sSims.put(iccid, new Sim());
        }
        return true;
    }

    /** An account registered and activated earlier (on another phone). */
    public static synchronized void addAccount(String userName, String password) {
        User u = new User();
        u.name = userName;
        u.password = password;
        u.zone = "com";
        u.country = "US";
        u.userId = String.valueOf(++sNextId);
        u.activated = true;
        sUsers.put(userName, u);
    }

    /** An account registered earlier whose activation link was never opened. */
    public static synchronized void addInactiveAccount(String userName, String password) {
        addAccount(userName, password);
        sUsers.get(userName).activated = false;
    }

    /** The push registrations of a user: "fcm" and "jpush" ids, and "report" (version,country,language,timeZone). */
    public static synchronized Map<String, String> getPush(String userName) {
        User u = sUsers.get(userName);
        return u == null ? new HashMap<>() : new HashMap<>(u.push);
    }

    /** A cellular camera bound to the account earlier: it read a bind token of the owner's QR code. */
    public static synchronized boolean addCellularDevice(String owner, String deviceId, String modelName, String iccid) {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        sBindTokens.put(token, owner);
        return bindDevice(token, deviceId, modelName, iccid);
    }

    /** The camera reports a property (its capability, work mode, live-view ids...). */
    public static synchronized void setDeviceProperty(String deviceId, String property, Object value) {
        Device d = sDevices.get(deviceId);
        if (d != null) {
            d.value.put(property, value);
        }
    }

    /** A SIM card the vendor issued that no camera has brought online yet: no data on it. */
    public static synchronized void addSimCard(String iccid) {
        if (!sSims.containsKey(iccid)) {
            sSims.put(iccid, new Sim());
        }
    }

    /** The SIM card with this ICCID, or null. */
    public static synchronized Sim getSim(String iccid) {
        return sSims.get(iccid);
    }

    /** The maker publishes a firmware version for a camera model. */
    public static synchronized void publishFirmware(String modelName, String version, String description) {
        sFirmware.put(modelName, new String[]{version, description});
    }

    /** A cellular camera uploads a picture (or a video); returns its message id. */
    public static synchronized long addMedia(String deviceId, boolean video, String species) {
        Msg m = new Msg();
        m.msgId = ++sNextId;
        // The camera names a media file by its capture time (seconds); the app reads the id as that time.
        long now = System.currentTimeMillis() / 1000;
        for (Msg other : sMsgs) {
            now = Math.max(now, other.mediaId + 1L);
        }
        m.mediaId = (int) now;
        m.deviceId = deviceId;
        m.video = video;
        m.species = species;
        m.time = m.mediaId;
        // The camera's scene (StandInMedia) drawn for this message: each item its own picture.
        int seed = (int) m.msgId;
        m.file = video ? StandInMedia.mp4(320, 180, seed, 5, 5) : StandInMedia.jpeg(640, 360, seed);
        m.hdRecording = video ? StandInMedia.ts(640, 360, seed, 5, 5) : null;
        sMsgs.add(m);
        return m.msgId;
    }

    /** The message ids of a camera's pictures and videos in the cloud, newest first. */
    public static synchronized List<Long> getMedia(String deviceId) {
        List<Long> ids = new ArrayList<>();
        for (Msg m : sMsgs) {
            if (m.deviceId.equals(deviceId)) {
                ids.add(0, m.msgId);
            }
        }
        return ids;
    }

    /** An offline camera keeps setting changes pending until it is woken. */
    public static synchronized void setDeviceOnline(String deviceId, boolean online) {
        Device d = sDevices.get(deviceId);
        if (d != null) {
            d.online = online;
            if (online) {
                applyShadow(d);
            }
        }
    }

    /** The owner shares a camera with another account from the owner's own phone; the invitation waits for an answer. */
    public static synchronized boolean shareDevice(String owner, String deviceId, String userName) {
        User u = sUsers.get(owner);
        Device d = sDevices.get(deviceId);
        if (u == null || d == null) {
            return false;
        }
        Map<String, String> p = new HashMap<>();
        p.put("username", userName);
        p.put("expire", "999999");
        p.put("type", "1");
        try {
            return shareDevice(u, d, p).getString("errorCode").isEmpty();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Wi-Fi camera recorded in the user's account (listed as ipcList). */
    public static synchronized void addWifiDevice(String userName, String mac, String productName) {
        sWifiDevices.put(mac, new String[]{userName, productName});
    }

    /** The current value of a camera property as the camera has applied it, or null. */
    public static synchronized Object getDeviceProperty(String deviceId, String property) {
        Device d = sDevices.get(deviceId);
        if (d == null) {
            return null;
        }
        return "deviceName".equals(property) ? d.name : d.value.get(property);
    }

    // ---------------- HTTP ----------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p, true);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.contains("json")) {
                    JSONObject json = new JSONObject(text);
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        p.put(key, json.getString(key));
                    }
                } else {
                    parseForm(text, p, true);
                }
            }
            if (path.equals("/api")) {
                reply(ex, 200, "application/json; charset=utf-8", api(p).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/richmedia/product")) {
                reply(ex, 200, "image/jpeg", jpeg());
            } else if (path.startsWith("/richmedia/") || path.startsWith("/record/")) {
                // /richmedia/...?devid=&mediaid=: the photo or the video; /record/<deviceId>/<mediaId>.mp4: a video's
                // HD recording. Each is the file of the message that holds it; not found when none does.
                String[] record = path.startsWith("/record/") ? path.substring("/record/".length()).split("/") : null;
                Msg m = null;
                synchronized (CloudStub.class) {
                    if (record == null) {
                        m = media(p.get("devid"), p.get("mediaid"));
                    } else if (record.length == 2 && record[1].endsWith(".mp4")) {
                        m = media(record[0], record[1].substring(0, record[1].length() - ".mp4".length()));
                    }
                }
                byte[] file = m == null ? null : record == null ? m.file : m.hdRecording;
                if (file == null) {
                    reply(ex, 404, "text/plain", new byte[0]);
                } else {
                    reply(ex, 200, record != null ? "video/mp2t" : m.video ? "video/mp4" : "image/jpeg", file);
                }
            } else if (path.startsWith("/h5/")) {
                String html = "<html><body><p>No plan is active for this SIM card. Purchases cannot be made here.</p></body></html>";
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // The app sends GET queries and encrypted payloads without URL encoding, so decoding is lenient.
    private static void parseForm(String text, Map<String, String> p, boolean decode) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // kept as sent
                }
            }
            p.put(key, value);
        }
    }

    private static synchronized byte[] jpeg() throws IOException {
        if (sJpeg == null) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 160; x++) {
                    image.setRGB(x, y, new Color(40 + x / 2, 90 + y, 60).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            sJpeg = out.toByteArray();
        }
        return sJpeg;
    }

    private static String api(Map<String, String> p) throws Exception {
        String service = p.get("service");
        String key = null;
        boolean encrypted = p.containsKey("encryptData");
        synchronized (CloudStub.class) {
            if (encrypted) {
                // HttpDataHelper: static-key services, or the session key md5(password)[0,16].
                if (!HttpUtils.isStaticEncrypt(service)) {
                    User u = byOpenId(p.get("openId"));
                    key = u == null ? "" : StringUtils.md5encoding(u.password).substring(0, 16);
                }
                String plain = key == null ? AESTool.decryptHex(p.get("encryptData")) : AESTool.decryptHex(key, p.get("encryptData"));
                parseForm(plain, p, false);
                p.put("service", service);
            }
            String out = dispatch(service, p).toString();
            if (!encrypted) {
                return out;
            }
            return new JSONObject().put("encryptData", key == null ? AESTool.encryptToHex(out) : AESTool.encryptToHex(key, out)).toString();
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        JSONObject json = new JSONObject().put("errorCode", "").put("failureDetails", "");
        return data == null ? json : json.put("data", data);
    }

    private static JSONObject err(int code, String details) throws JSONException {
        return new JSONObject().put("errorCode", String.valueOf(code)).put("failureDetails", details);
    }

    private static User byOpenId(String openId) {
        for (User u : sUsers.values()) {
            if (u.openId != null && u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject dispatch(String service, Map<String, String> p) throws Exception {
        if (service == null) {
            return err(1244, "no service");
        }
        switch (service) {
            case "user.get_zone_info":
                return zoneInfo(p);
            case "authorize":
                return login(p);
            case "user.regist_v2":
                return register(p);
            case "user.resend_activation_email":
                return resendActivation(p);
            case "user.gen_resetpwd_code":
                return resetCode(p);
            case "user.is_resetpwd_code_valid": {
                User u = sUsers.get(p.get("username"));
                boolean yes = u != null && u.resetCode != null && u.resetCode.equals(p.get("code"));
                return ok(new JSONObject().put("yes", yes));
            }
            case "user.resetpwd":
                return resetPassword(p);
            default:
                break;
        }
        User u = byOpenId(p.get("openId"));
        if (u == null) {
            return err(30030, "openId not exists");
        }
        if (!u.tokens.contains(p.get("accessToken"))) {
            return err(30041, "accessToken expired");
        }
        switch (service) {
            case "center.get_secure_serverInfo":
                return ok(new JSONObject().put("userId", u.userId).put("url", sBaseUrl).put("securityUrl", "")
                        .put("sendMsgUrl", sBaseUrl).put("sendMsgUrlSecure", "").put("securitySendMsgUrl", "")
                        .put("storeUrl", sBaseUrl).put("securityStoreUrl", "").put("alexaUrl", "").put("securityAlexaUrl", "")
                        .put("tag", "").put("storeTag", "").put("alexaTag", "").put("subtoken", "").put("kvsUrl", "").put("securityKvsUrl", ""));
            case "oauth.invalid_access_token":
                u.tokens.remove(p.get("accessToken"));
                return ok(null);
            case "user.modify_password":
                if (!u.password.equals(p.get("oldPassword"))) {
                    return err(20030, "old password error");
                }
                u.password = p.get("newPassword");
                return ok(null);
            case "user.send_email_to_delete_account":
                u.mails.add("delete_account");
                return ok(null);
            case "get_authentication_code":
            case "user.delete_account_delay":
            case "user.delete_account_for_repetition":
            case "upgrade.auth_upgrade":
            case "device.add":
            case "record.delete":
                return ok(null);
            case "message.fcm_login":
                // The user-info report shares this service name; it carries no token.
                if (p.containsKey("fcmToken")) {
                    u.push.put("fcm", p.get("fcmToken"));
                } else {
                    u.push.put("report", p.get("appVersion") + "," + p.get("countryCode") + "," + p.get("language") + "," + p.get("timeZone"));
                }
                return ok(null);
            case "message.fcm_logout":
                u.push.remove("fcm");
                return ok(null);
            case "message.jpush_login":
                u.push.put("jpush", p.get("registrationId"));
                return ok(null);
            case "message.jpush_logout":
                u.push.remove("jpush");
                return ok(null);
            case "system_message.get_system_message":
                return invitations(u);
            case "operator.get_banner_ad":
                return ok(new JSONArray());
            case "device.bind_token": {
                String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                sBindTokens.put(token, u.name);
                return ok(token);
            }
            case "device.check_bound":
                for (Device d : sDevices.values()) {
                    if (d.owner.equals(u.name) && p.get("bindToken") != null && p.get("bindToken").equals(d.value.get("userBindToken"))) {
                        return ok(null);
                    }
                }
                return err(111003, "device not bound");
            case "device.get_all_dev_list":
                return deviceList(u);
            case "center.getSign":
                return ok(new JSONObject().put("sign", "sign" + u.userId).put("pushSign", "push" + u.userId)
                        .put("subsign", "sub" + u.userId).put("expire", 3600));
            case "device.del_message_list":
                for (String id : p.get("msgIds").split(",")) {
                    Msg m = msg(u, id);
                    if (m != null) {
                        sMsgs.remove(m);
                    }
                }
                return ok(null);
            case "msg.update_message_favourite": {
                Msg m = msg(u, p.get("msgId"));
                if (m == null) {
                    return err(1244, "message not found");
                }
                m.favorite = Boolean.parseBoolean(p.get("favorite"));
                return ok(null);
            }
            case "record.playbymediaid": {
                // Only the videos the cloud holds have a recording.
                JSONArray list = new JSONArray();
                for (String mediaId : p.get("mediaIds").split(",")) {
                    Msg m = media(p.get("deviceId"), mediaId);
                    if (m != null && m.hdRecording != null) {
                        list.put(new JSONObject().put("mediaId", mediaId).put("secureUrl", recordUrl(p.get("deviceId"), mediaId)));
                    }
                }
                return ok(null).put("recordList", list);
            }
            case "record.play": {
                Msg m = media(p.get("deviceId"), p.get("mediaId"));
                if (m == null || m.hdRecording == null) {
                    return err(50102, "record not found");
                }
                return ok(null).put("secureUrl", recordUrl(p.get("deviceId"), p.get("mediaId")));
            }
            case "record.querypage":
                return ok(null).put("recordList", new JSONArray());
            case "coupon.receiveCoupon":
                return err(883401, "coupon not exist");
            case "share-user.accept":
            case "share-device-outer.rejectBeforeAccept":
                for (Share s : sShares) {
                    if (String.valueOf(s.id).equals(p.get("dataParam")) && s.user.equals(u.name) && !s.accepted) {
                        if (service.equals("share-user.accept")) {
                            s.accepted = true;
                        } else {
                            sShares.remove(s);
                        }
                        return ok(null);
                    }
                }
                return err(1244, "invitation not found");
            case "share-user.getCommonMembers": {
                JSONArray list = new JSONArray();
                for (Map.Entry<Integer, String[]> e : u.commonMembers.entrySet()) {
                    list.put(new JSONObject().put("memberAccount", e.getValue()[0]).put("type", Integer.parseInt(e.getValue()[1])).put("id", e.getKey()));
                }
                return ok(list);
            }
            case "share-user.delCommonMember":
                u.commonMembers.remove(Integer.valueOf(p.get("id")));
                return ok(null);
            case "service.get_card_info":
            case "service.query_sim_card_info":
            case "service.charge_sim_card":
            case "data_card.liveTimeUse":
            case "datacard_manage.getDataCardExpirationTime":
                return simService(service, p);
            default:
                return deviceService(service, u, p);
        }
    }

    // ---------------- accounts ----------------

    private static JSONObject zoneInfo(Map<String, String> p) throws JSONException {
        User u = sUsers.get(p.get("username"));
        if (u == null) {
            return ok(new JSONObject().put("exists", false));
        }
        return ok(new JSONObject().put("exists", true).put("status", u.activated ? 1 : 0).put("zone", u.zone));
    }

    private static JSONObject login(Map<String, String> p) throws JSONException {
        User u = sUsers.get(p.get("username"));
        if (u == null) {
            return err(20010, "username not exists");
        }
        if (!u.password.equals(p.get("password"))) {
            return err(30061, "password not match");
        }
        if (!u.activated) {
            return err(30080, "account has not been activated");
        }
        boolean first = u.openId == null;
        if (first) {
            u.openId = "oid" + u.userId;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return ok(new JSONObject().put("openId", u.openId).put("accessToken", token).put("refreshToken", "r" + token)
                .put("expiresIn", 7200).put("betaStatus", "0").put("country", u.country).put("nickname", "")
                .put("firstLogin", first).put("authentication", 1));
    }

    private static JSONObject register(Map<String, String> p) throws JSONException {
        String name = p.get("username");
        if (sUsers.containsKey(name)) {
            return err(20012, "username already exists");
        }
        User u = new User();
        u.name = name;
        u.password = p.get("password");
        // The newer call (with optIn) is the one the app uses for the "com" zone.
        u.zone = p.containsKey("optIn") ? "com" : "cn";
        // The app sends the country code in the e-mail field.
        u.country = p.get("email");
        u.userId = String.valueOf(++sNextId);
        u.mails.add("activation");
        sUsers.put(name, u);
        return ok(new JSONObject().put("userId", u.userId).put("username", name).put("country", u.country));
    }

    private static JSONObject resendActivation(Map<String, String> p) throws JSONException {
        User u = sUsers.get(p.get("username"));
        if (u == null) {
            return err(20010, "username not exists");
        }
        if (u.activated) {
            return err(20081, "account already activated");
        }
        u.mails.add("activation");
        return ok(null);
    }

    private static JSONObject resetCode(Map<String, String> p) throws JSONException {
        User u = sUsers.get(p.get("username"));
        if (u == null) {
            return err(20010, "username not exists");
        }
        if (!u.activated) {
            return err(20080, "account not activated");
        }
        u.resetCode = String.format("%06d", (int) (Math.random() * 1000000));
        u.mails.add("resetpwd " + u.resetCode);
        return ok(null);
    }

    private static JSONObject resetPassword(Map<String, String> p) throws JSONException {
        User u = sUsers.get(p.get("username"));
        if (u == null) {
            return err(20010, "username not exists");
        }
        if (u.resetCode == null || !u.resetCode.equals(p.get("code"))) {
            return err(20060, "reset password code invalid");
        }
        u.password = p.get("password");
        u.resetCode = null;
        u.tokens.clear();
        return ok(null);
    }

    // ---------------- devices ----------------

    private static void defaultProperties(Device d, String modelName, String bindToken) {
        Map<String, Object> v = d.value;
        v.put("modelName", modelName);
        v.put("subModelName", "");
        v.put("customerName", "");
        v.put("fwVer", "V1.0.0");
        v.put("mcuVer", "V1.0.0");
        v.put("userBindToken", bindToken);
        v.put("iccid", d.iccid == null ? "" : d.iccid);
        v.put("imsi", "");
        v.put("cellularCarrier", "");
        v.put("lastUpdateUtcTime", (int) (System.currentTimeMillis() / 1000));
        v.put("batPercent", 100);
        v.put("cellularSignal", 75); // percent: the app shows it as "75%" and buckets it 0-100
        v.put("temperature", 20);
        v.put("memoryCardStatus", "normal");
        v.put("memoryCardFreeMB", 30000);
        v.put("memoryCardTotalMB", 30528);
        v.put("uploadFreq", "everyTrigger");
        v.put("uploadTimeHour", 12);
        v.put("uploadTimeMin", 0);
        v.put("workMode", "motionDetection");
        v.put("timelapseIntervalS", 60);
        v.put("shootMode", "photo");
        v.put("videoResolution", "1080P");
        v.put("recordDurationS", 10);
        v.put("recordAudio", true);
        v.put("photoResolution", "8M");
        v.put("photoBurst", 1);
        v.put("timeZoneOffset", 0);
        v.put("dateFormat", "mmddyyyy");
        v.put("timeFormat", "24h");
        v.put("workTimeOnOff", false);
        v.put("pirSensitivity", "middle");
        v.put("pirDetDelay", 5);
        v.put("sidePirOnOff", false);
        v.put("loopRecordOnOff", false);
        v.put("memoryCardFormatReq", false);
        v.put("userSnapRequest", 0);
        v.put("fillLightType", "infraLed");
        v.put("address", "");
        v.put("locationName", "");
        v.put("locationLongitude", "");
        v.put("locationLatitude", "");
        v.put("hdPhoto", new JSONArray());
        v.put("hdVideo", new JSONArray());
        v.put("switchMode", "on");
        v.put("fwUpgradeReq", new JSONObject());
        v.put("wakeupResp", "");
        try {
            v.put("capability", new JSONObject()
                    .put("photoResolutions", new JSONArray(Arrays.asList("2M", "4M", "8M", "16M")))
                    .put("photoResolutionsCellular", new JSONArray(Arrays.asList("2M", "4M", "8M")))
                    .put("videoResolutions", new JSONArray(Arrays.asList("720P", "1080P")))
                    .put("recordLength", new JSONArray(Arrays.asList("5S", "10S", "15S", "20S", "30S")))
                    .put("supportUserSnap", true).put("supportPhotoAndVideo", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Owned devices, and devices shared to the user once the invitation is accepted.
    private static Device device(User u, String deviceId) {
        Device d = sDevices.get(deviceId);
        if (d == null) {
            return null;
        }
        return d.owner.equals(u.name) || share(d.id, u.name, true) != null ? d : null;
    }

    private static Share share(String deviceId, String userName, boolean acceptedOnly) {
        for (Share s : sShares) {
            if (s.deviceId.equals(deviceId) && s.user.equals(userName) && (s.accepted || !acceptedOnly)) {
                return s;
            }
        }
        return null;
    }

    private static JSONArray properties(Device d) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : d.value.entrySet()) {
            Object shadow = d.shadow.get(e.getKey());
            list.put(new JSONObject().put("property", e.getKey()).put("value", e.getValue())
                    .put("shadowValue", shadow == null ? JSONObject.NULL : shadow));
        }
        return list;
    }

    private static JSONObject deviceList(User u) throws JSONException {
        JSONArray cellular = new JSONArray();
        for (Device d : sDevices.values()) {
            int sharedType;
            if (d.owner.equals(u.name)) {
                sharedType = 0;
                for (Share s : sShares) {
                    if (s.deviceId.equals(d.id)) {
                        sharedType = 1;
                    }
                }
            } else if (share(d.id, u.name, true) != null) {
                sharedType = 2;
            } else {
                continue;
            }
            cellular.put(new JSONObject().put("deviceId", d.id).put("online", d.online)
                    .put("details", new JSONObject().put("photoUrl", sBaseUrl + "/richmedia/product"))
                    .put("bizProperties", new JSONObject().put("deviceName", d.name).put("sharedType", sharedType))
                    .put("properties", properties(d)));
        }
        JSONArray wifi = new JSONArray();
        for (Map.Entry<String, String[]> e : sWifiDevices.entrySet()) {
            if (e.getValue()[0].equals(u.name)) {
                wifi.put(new JSONObject().put("macAddr", e.getKey()).put("productName", e.getValue()[1]));
            }
        }
        return ok(new JSONObject().put("ilksList", cellular).put("ipcList", wifi));
    }

    private static void removeDevice(String deviceId) {
        sDevices.remove(deviceId);
        sShares.removeIf(s -> s.deviceId.equals(deviceId));
        sMsgs.removeIf(m -> m.deviceId.equals(deviceId));
    }

    // An online camera takes pending settings at once; an offline one when it is woken.
    private static void applyShadow(Device d) {
        for (Map.Entry<String, Object> e : d.shadow.entrySet()) {
            String key = e.getKey();
            Object v = e.getValue();
            if (key.equals("userSnapRequest")) {
                if (Integer.valueOf(1).equals(v)) {
                    addMedia(d.id, false, null);
                }
                d.value.put(key, 0);
            } else if (key.equals("hdPhoto") || key.equals("hdVideo")) {
                JSONArray reqs = (JSONArray) v;
                for (int i = 0; i < reqs.length(); i++) {
                    String mediaId = reqs.optJSONObject(i) == null ? "" : reqs.optJSONObject(i).optString("mediaId");
                    for (Msg m : sMsgs) {
                        if (m.deviceId.equals(d.id) && String.valueOf(m.mediaId).equals(mediaId)) {
                            m.hd = true;
                        }
                    }
                }
                d.value.put(key, new JSONArray());
            } else if (key.equals("memoryCardFormatReq") || key.equals("locateReq")) {
                d.value.put(key, false);
                // A camera with a satellite receiver takes a new fix when asked to locate itself.
                Object gnss = d.value.get("GnssInfo");
                if (key.equals("locateReq") && gnss instanceof JSONObject) {
                    try {
                        ((JSONObject) gnss).put("LocateTime", System.currentTimeMillis() / 1000).put("Status", 1);
                    } catch (JSONException impossible) {
                        throw new IllegalStateException(impossible);
                    }
                }
            } else if (key.equals("fwUpgradeReq")) {
                // The camera downloads and installs the requested version; an empty request cancels.
                String version = v instanceof JSONObject ? ((JSONObject) v).optString("fwVerName") : "";
                if (!version.isEmpty()) {
                    d.value.put("fwVer", version);
                }
                d.value.put(key, new JSONObject());
            } else if (key.equals("wakeupCheck")) {
                d.value.put(key, v);
                d.value.put("wakeupResp", ((JSONObject) v).optString("checkString"));
            } else {
                d.value.put(key, v);
            }
        }
        d.shadow.clear();
        d.value.put("lastUpdateUtcTime", (int) (System.currentTimeMillis() / 1000));
    }

    private static JSONObject deviceService(String service, User u, Map<String, String> p) throws JSONException {
        Device d = device(u, p.get("deviceId"));
        if (d == null) {
            String[] wifi = sWifiDevices.get(p.get("deviceId"));
            if (service.equals("device.delete_by_mac") && wifi != null && wifi[0].equals(u.name)) {
                sWifiDevices.remove(p.get("deviceId"));
                return ok(null);
            }
            return err(1244, "device not found");
        }
        boolean owner = d.owner.equals(u.name);
        switch (service) {
            case "device.get_single_dev_list":
                return ok(properties(d));
            case "device.set_dev_properties": {
                JSONObject props = new JSONObject(p.get("properties"));
                for (Iterator<String> it = props.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (key.equals("deviceName")) {
                        d.name = props.getString(key);
                    } else {
                        d.shadow.put(key, props.get(key));
                    }
                }
                if (d.online) {
                    applyShadow(d);
                }
                return ok(null);
            }
            case "device.updateOemDevice":
                d.name = p.get("deviceName");
                return ok(null);
            case "device.delete_by_mac":
                if (owner) {
                    removeDevice(d.id);
                } else {
                    sShares.remove(share(d.id, u.name, true));
                }
                return ok(null);
            case "service.invokeDevice":
                if ("userSnap".equals(p.get("function"))) {
                    addMedia(d.id, false, null);
                }
                d.online = true;
                applyShadow(d);
                return ok(null);
            case "service.deviceStatus":
                return ok(d.online ? "online" : "offline");
            case "upgrade.get_upgrade_info": {
                // Offered when the maker published another version for this model than the camera runs.
                String[] fw = sFirmware.get(String.valueOf(d.value.get("modelName")));
                boolean offer = fw != null && !fw[0].equals(d.value.get("fwVer"));
                return ok(new JSONObject().put("taskId", offer ? "task-" + fw[0] : "").put("firmwareDescription", offer ? fw[1] : "")
                        .put("timeoutSeconds", offer ? 600 : 0).put("version", offer ? fw[0] : "")
                        .put("firmwareUrl", offer ? sBaseUrl + "/firmware/" + fw[0] + ".bin" : "").put("firmwareSize", offer ? 1048576 : 0));
            }
            case "device.query_message_list":
                return messages(d, p);
            case "device.add-shareuser":
                return shareDevice(u, d, p);
            case "device-outer.cancel-share": {
                Share s = share(d.id, p.get("username"), false);
                if (s == null || !(owner || s.user.equals(u.name))) {
                    return err(1244, "share not found");
                }
                sShares.remove(s);
                return ok(null);
            }
            case "share-device.getSharedCamerInfo": {
                JSONArray members = new JSONArray();
                for (Share s : sShares) {
                    if (s.deviceId.equals(d.id)) {
                        // The app sends the share duration in days (3 ... 180, 999999 = permanent).
                        int days = s.expire;
                        long expireTime = s.created + s.expire * 86400000L;
                        int leftDays = (int) Math.max(0, (expireTime - System.currentTimeMillis()) / 86400000L);
                        members.put(new JSONObject().put("days", days).put("expireTime", expireTime)
                                .put("inviteStatus", s.accepted ? 2 : 1).put("leftDays", leftDays)
                                .put("role", String.valueOf(s.type)).put("sharedUserId", Integer.parseInt(sUsers.get(s.user).userId))
                                .put("sharedUsername", s.user));
                    }
                }
                if (members.length() == 0) {
                    return err(20307, "no shared member");
                }
                return ok(new JSONObject().put("leftDays", 0).put("members", members));
            }
            default:
                return err(1244, "unknown service " + service);
        }
    }

    private static JSONObject shareDevice(User u, Device d, Map<String, String> p) throws JSONException {
        String target = p.get("username");
        if (!d.owner.equals(u.name)) {
            return err(1244, "not the owner");
        }
        if (!sUsers.containsKey(target) || target.equals(u.name)) {
            // The share screen answers this code with "user does not exist".
            return err(20301, "username not exists");
        }
        if (share(d.id, target, false) != null) {
            return err(20311, "account has been invited");
        }
        Share s = new Share();
        s.id = ++sNextId;
        s.deviceId = d.id;
        s.owner = u.name;
        s.user = target;
        s.expire = Integer.parseInt(p.get("expire"));
        s.type = Integer.parseInt(p.get("type"));
        s.created = System.currentTimeMillis();
        sShares.add(s);
        boolean known = false;
        for (String[] member : u.commonMembers.values()) {
            known |= member[0].equals(target);
        }
        if (!known) {
            u.commonMembers.put(++sNextId, new String[]{target, p.get("type")});
        }
        return ok(null);
    }

    private static JSONObject invitations(User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (Share s : sShares) {
            if (s.user.equals(u.name) && !s.accepted) {
                list.put(new JSONObject().put("dataParam", String.valueOf(s.id))
                        .put("params", new JSONObject().put("nickName", s.owner).put("deviceName", sDevices.get(s.deviceId).name)));
            }
        }
        return ok(list);
    }

    // ---------------- media ----------------

    private static Msg msg(User u, String msgId) {
        for (Msg m : sMsgs) {
            if (String.valueOf(m.msgId).equals(msgId) && device(u, m.deviceId) != null) {
                return m;
            }
        }
        return null;
    }

    private static Msg media(String deviceId, String mediaId) {
        for (Msg m : sMsgs) {
            if (m.deviceId.equals(deviceId) && String.valueOf(m.mediaId).equals(mediaId)) {
                return m;
            }
        }
        return null;
    }

    private static String recordUrl(String deviceId, String mediaId) {
        return sBaseUrl + "/record/" + deviceId + "/" + mediaId + ".mp4";
    }

    // Newest first; a page continues below lastMsgId.
    private static JSONObject messages(Device d, Map<String, String> p) throws JSONException {
        long last = Long.parseLong(p.get("lastMsgId"));
        int size = Integer.parseInt(p.get("pageSize"));
        boolean favorite = Boolean.parseBoolean(p.get("favorite"));
        String species = p.get("species") == null ? "" : p.get("species");
        List<Msg> found = new ArrayList<>();
        for (Msg m : sMsgs) {
            if (m.deviceId.equals(d.id) && (last <= 0 || m.msgId < last) && (!favorite || m.favorite)
                    && (species.isEmpty() || (m.species != null && Arrays.asList(species.split(",")).contains(m.species)))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.msgId, a.msgId));
        JSONArray list = new JSONArray();
        for (Msg m : found.subList(0, Math.min(size, found.size()))) {
            JSONObject trigger = new JSONObject().put("hdDirNum", 100).put("hdMediaNum", m.mediaId % 10000)
                    .put("hdMediaType", m.video ? 1 : 0).put("mediaType", m.video ? "MP4" : "JPG");
            if (m.species != null) {
                trigger.put("customize", m.species);
            }
            JSONObject content = new JSONObject().put("times", (int) m.time).put("modelId", "motionDetection")
                    .put("media", new JSONObject().put("id", String.valueOf(m.mediaId))).put("trigger", trigger);
            list.put(new JSONObject().put("msgId", String.valueOf(m.msgId)).put("favorite", m.favorite)
                    .put("hd", m.hd).put("content", content.toString()));
        }
        return ok(new JSONObject().put("msgList", list));
    }

    // ---------------- SIM cards and plans (never paid) ----------------

    private static JSONObject simService(String service, Map<String, String> p) throws JSONException {
        if (service.equals("datacard_manage.getDataCardExpirationTime")) {
            // The device's SIM card with a plan, its last day and the price of one more month.
            JSONArray list = new JSONArray();
            Device d = sDevices.get(p.get("deviceId"));
            Sim plan = d == null ? null : sSims.get(d.iccid);
            if (plan != null && plan.planEnd != null) {
                String next = java.time.LocalDate.parse(plan.planEnd).plusMonths(1).toString();
                list.put(new JSONObject().put("iccid", d.iccid).put("expirationTime", plan.planEnd)
                        .put("newExpirationTime", next).put("currency", "USD").put("price", "4.99"));
            }
            return ok(list);
        }
        String iccid = p.get("iccid");
        Sim sim = sSims.get(iccid);
        if (sim == null) {
            return err(884205, "iccid not found");
        }
        switch (service) {
            case "service.get_card_info":
                JSONObject none = new JSONObject().put("use", 0).put("total", 0);
                long end = sim.planEnd == null ? 0 : java.time.LocalDate.parse(sim.planEnd).plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
                return ok(new JSONObject().put("useStatus", sim.planEnd == null ? 2 : 3).put("iccid", iccid).put("ipcMac", p.get("deviceId"))
                        .put("recurring", sim.recurring ? 1 : 0).put("treatyPrdLevel", sim.planEnd == null ? 0 : 1).put("validityEndTime", end)
                        .put("picUsing", "0").put("picTotal", String.valueOf(sim.picTotal)).put("videoUsing", "0").put("videoTotal", "0")
                        .put("picHD", new JSONObject().put("use", 0).put("total", sim.hdPicTotal)).put("videoHD", none)
                        .put("liveTotal", sim.liveTotal).put("liveUsing", sim.liveUse)
                        .put("liveOverlayPackages", none));
            case "service.query_sim_card_info":
                return ok(new JSONObject().put("iccid", iccid).put("totalFlow", sim.totalFlow)
                        .put("usedFlow", sim.usedFlow).put("status", sim.status));
            case "service.charge_sim_card":
                // The free test allowance that lets a new camera reach the cloud.
                sim.totalFlow += 30;
                sim.status = "1";
                return ok(null);
            case "data_card.liveTimeUse":
                sim.liveUse += Long.parseLong(p.get("seconds"));
                return ok(new JSONObject().put("total", sim.liveTotal).put("use", sim.liveUse));
            default:
                return err(1244, "unknown service " + service);
        }
    }
}
