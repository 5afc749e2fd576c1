// Stand-in for trail cameras seen over Bluetooth LE (a WiFi camera and a 4G camera): they advertise, accept a GATT
// connection and answer the 0x13 0x57 packets, through Robolectric's Bluetooth shadows.
package com.aldevia.trailcamgo.camstub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aldevia.trailcamgo.AppConstant;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Advertisement: flags, 16-bit service 0x8801, manufacturer data (id 6535) = product id as uint16 little-endian
 * (WiFi ids from AppConstant.mProductTbl, 4G ids from mCellularProductTabl, all >= 0x1000), complete local name.
 * Packets (both ways): 13 57 | msgId LE16 | body length LE32 | body. WiFi: msgId 1 (wake) -> msgId 1 with
 * {"ret","ssid","bssid","pwd"}. 4G: 0x81 -> 0x82 info (75 bytes); 0x83 + 116-byte body (token in the first 16).
 */
public final class BleCameras {
    private static final UUID SERVICE = UUID.fromString(AppConstant.BLE_DEVICE_DATA_SERVICE_UUID);
    private static final UUID WRITE = UUID.fromString(AppConstant.BLE_DEVICE_DATA_WRITE_CHARACTERISTIC_UUID);
    private static final UUID NOTIFY = UUID.fromString(AppConstant.BLE_DEVICE_DATA_NOTIFY_CHARACTERISTIC_UUID);
    private static final long ADVERTISING_INTERVAL_MS = 1000;

    /** Told when a 4G camera receives a bind token, as the real camera would then present it to the cloud. */
    public interface BindListener {
        void onBindToken(CellularCamera camera, String token);
    }

    public static BindListener sBindListener;

    /** The Bluetooth side of a 4G camera; mResult is the 0x82 result byte (DevSetupHome4GDialog.FG_INFO_RESULT). */
    public static class CellularCamera {
        public final String mBleMac;
        public final int mProductId;
        public String mBleName = "TrailCam4G";
        public int mResult = 0;
        public String mModuleVer = "EG915U-EU";
        public String mImei, mImsi, mIccid;
        public volatile String mBindToken;

        public CellularCamera(String bleMac, int productId, String imei, String iccid) {
            mBleMac = bleMac;
            mProductId = productId;
            mImei = imei;
            mIccid = iccid;
            mImsi = "26201" + imei.substring(Math.max(0, imei.length() - 10));
        }
    }

    private interface Peer {
        byte[] answer(int msgId, byte[] body);
    }

    private BleCameras() {
    }

    public static void advertise(ShadowArLinkApi.Camera camera) {
        advertise(camera.getDevId(), camera.mBleName, camera.mProductId, (msgId, body) -> msgId == 1 ? wifiStarted(camera) : null);
    }

    public static void advertise(CellularCamera camera) {
        advertise(camera.mBleMac, camera.mBleName, camera.mProductId, (msgId, body) -> {
            if (msgId == 0x81) {
                ByteBuffer info = ByteBuffer.allocate(2 + 20 + 16 + 16 + 21);
                info.put((byte) 1).put((byte) camera.mResult).put(fixed(camera.mModuleVer, 20)).put(fixed(camera.mImei, 16))
                        .put(fixed(camera.mImsi, 16)).put(fixed(camera.mIccid, 21));
                return packet(0x82, info.array());
            } else if (msgId == 0x83) {
                camera.mBindToken = new String(body, 0, 16, StandardCharsets.UTF_8).trim();
                if (sBindListener != null) {
                    sBindListener.onBindToken(camera, camera.mBindToken);
                }
            }
            return null;
        });
    }

    private static byte[] wifiStarted(ShadowArLinkApi.Camera camera) {
        JSONObject json = new JSONObject();
        try {
            synchronized (camera) {
                if (camera.mInfo.optInt("batPercent") <= 5) {
                    json.put("ret", -1);
                } else {
                    camera.wake();
                    json.put("ret", 0).put("ssid", camera.mSsid).put("bssid", camera.getDevId().toLowerCase()).put("pwd", camera.mWifiPwd);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return packet(1, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void advertise(String mac, String name, int productId, Peer peer) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(gatt -> accept(gatt, peer));

        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer record = ByteBuffer.allocate(3 + 4 + 6 + 2 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 3, 0x03}).putShort((short) (SERVICE.getMostSignificantBits() >>> 32));
        record.put(new byte[]{5, (byte) 0xFF}).putShort((short) AppConstant.BLE_DEVICE_COMPANY_ID).putShort((short) productId);
        record.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        // The stub builds one ScanResult and reuses it for every advertisement, with a fixed RSSI
        // of -55 and the timestamp taken when advertise() runs. On Android each delivered
        // ScanResult carries the signal strength measured for that sighting and its own timestamp.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.array()), -55, SystemClock.elapsedRealtimeNanos());

        // Advertises once a second from now on: a running scan hears it at once, a scan started later (or restarted)
        // at the next advertisement, not at the instant it starts.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
                if (scanner != null) {
                    ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
                    for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
                        if (scan.scanCallback() != null && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                            // Every matching active scan is called with CALLBACK_TYPE_ALL_MATCHES
                            // once a second, whatever ScanSettings it asked for. Android honours
                            // the requested callback type and report delay, for example a
                            // first-match scan is told only once and a batched scan receives
                            // onBatchScanResults.
                            scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                        }
                    }
                }
                main.postDelayed(this, ADVERTISING_INTERVAL_MS);
            }
        });
    }

    /** A new GATT client: offer service 0x8801 (write 0x0002, notify 0x0003) and come up connected after connectGatt returns. */
    private static void accept(BluetoothGatt gatt, Peer peer) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        Link link = new Link(shadowGatt, gatt, notify, peer);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                // On Android, BluetoothGattCharacteristic.setValue only stores the bytes on the
                // local object. In this stub, each non-null value also goes straight to the camera
                // side, so the camera sees the bytes as soon as the app sets them, before any
                // writeCharacteristic call and even if that write is never issued.
                boolean set = super.setValue(value);
                if (value != null) {
                    link.received(value);
                }
                return set;
            }
        };
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** The camera end of one GATT connection: gathers the 20-byte writes into packets, notifies replies 20 bytes at a time. */
    private static class Link {
        private final ShadowBluetoothGatt mShadowGatt;
        private final BluetoothGatt mGatt;
        private final BluetoothGattCharacteristic mNotify;
        private final Peer mPeer;
        private byte[] mBuf = new byte[0];

        Link(ShadowBluetoothGatt shadowGatt, BluetoothGatt gatt, BluetoothGattCharacteristic notify, Peer peer) {
            mShadowGatt = shadowGatt;
            mGatt = gatt;
            mNotify = notify;
            mPeer = peer;
        }

        synchronized void received(byte[] data) {
            byte[] buf = Arrays.copyOf(mBuf, mBuf.length + data.length);
            System.arraycopy(data, 0, buf, mBuf.length, data.length);
            int i = 0;
            while (buf.length - i >= 8) {
                if (buf[i] != 0x13 || buf[i + 1] != 0x57) {
                    i++;
                    continue;
                }
                int msgId = (buf[i + 2] & 0xFF) | (buf[i + 3] & 0xFF) << 8;
                int len = msgId == 0x83 ? 116 : ByteBuffer.wrap(buf, i + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (len < 0 || len > 512) {
                    i++;
                    continue;
                }
                if (buf.length - i - 8 < len) {
                    break;
                }
                byte[] reply = mPeer.answer(msgId, Arrays.copyOfRange(buf, i + 8, i + 8 + len));
                i += 8 + len;
                if (reply != null) {
                    new Handler(Looper.getMainLooper()).post(() -> send(reply));
                }
            }
            mBuf = Arrays.copyOfRange(buf, i, buf.length);
        }

        private void send(byte[] reply) {
            BluetoothGattCallback callback = mShadowGatt.getGattCallback();
            for (int off = 0; off < reply.length && mShadowGatt.isConnected() && callback != null; off += 20) {
                byte[] chunk = Arrays.copyOfRange(reply, off, Math.min(reply.length, off + 20));
                mNotify.setValue(chunk);
                callback.onCharacteristicChanged(mGatt, mNotify, chunk);
            }
        }
    }

    private static byte[] packet(int msgId, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x13).put((byte) 0x57).putShort((short) msgId).putInt(body.length).put(body).array();
    }

    private static byte[] fixed(String value, int len) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, len);
    }
}
