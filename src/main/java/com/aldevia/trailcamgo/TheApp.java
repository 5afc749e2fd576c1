/*
 * Sets up the app state at process start and, on request, finds cameras over BLE and joins a
 * camera's Wi-Fi hotspot. onCreate resets and loads preferences, the saved account, the request
 * queue, night mode and language, and turns camera link drops into a broadcast. Callers start and
 * stop a low-latency BLE scan; each camera advert is sorted into the Wi-Fi or cellular list by
 * product id, and a main-thread runnable ages both lists every period while scanning. Screens read
 * copies of the lists and learn of changes only through package-scoped broadcasts.
 * connectToNetwork files a network request on Android 10 and later, or adds a WifiConfiguration
 * before that, and disconnectCurNetwork releases whichever was made.
 */
package com.aldevia.trailcamgo;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.model.ProductInfo;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Application: sets up preferences, the saved session and the request queue, scans BLE adverts of
 * the cameras, joins a camera's Wi-Fi hotspot and reports camera link loss as broadcasts.
 */
public class TheApp extends Application {
    private static final String TAG = "TheApp";

    /**
     * Broadcast actions for this app's screens; every broadcast sent below calls setPackage, so
     * only components of this package receive it.
     */
    public static final String ACTION_DEV_SEARCH_NEW_CELLULAR = "com.aldevia.trailcamgo.ACTION_DEV_SEARCH_NEW_CELLULAR";
    public static final String ACTION_DEV_SIGNAL_STRENGTH_CHANGED = "com.aldevia.trailcamgo.ACTION_DEV_SIGNAL_STRENGTH_CHANGED";
    public static final String ACTION_BLE_DEV_LIST_CHANGED = "com.aldevia.trailcamgo.ACTION_BLE_DEV_LIST_CHANGED";
    public static final String ACTION_DEV_START_CONNECT_CELLULAR = "com.aldevia.trailcamgo.ACTION_DEV_START_CONNECT_CELLULAR";
    public static final String ACTION_DEV_DISCONNECTED = "com.aldevia.trailcamgo.ACTION_DEV_DISCONNECTED";
    public static final String ACTION_NETWORK_CONNECTED = "com.aldevia.trailcamgo.ACTION_NETWORK_CONNECTED";
    public static final String ACTION_NETWORK_DISCONNECTED = "com.aldevia.trailcamgo.ACTION_NETWORK_DISCONNECTED";
    public static final String ACTION_BAT_LOW = "com.aldevia.trailcamgo.ACTION_BAT_LOW";
    public static final String ACTION_BAT_LOW_PWR_OFF = "com.aldevia.trailcamgo.ACTION_BAT_LOW_PWR_OFF";

    /**
     * Ageing period of the found lists: a camera unseen for BleDevInfo.BLE_DEV_LIVE_CNT periods
     * leaves them.
     */
    private static final long BLE_SCAN_PERIOD_MS = 5000;

    /**
     * Request queue made in onCreate and reached through the application object; it stays null
     * until onCreate has run.
     */
    public VolleyUtil mVolleyUtil;
    public boolean isCanSetPlayTime = true;

    /**
     * Bound to the main looper, so the ageing runnable runs on the main thread whatever thread
     * started the scan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Wi-Fi cameras and cellular cameras found by the scan, told apart by the advertised product id.
    private final List<BleDevInfo> mBleDevList = new ArrayList<>();
    /**
     * Both lists are locked on themselves for every read and write here, and the public getters
     * hand out copies so callers never iterate a live list.
     */
    private final List<BleDevInfo> m4GBleDevList = new ArrayList<>();
    /**
     * True from a successful startScan until stopScanBle or a scan failure; it also decides
     * whether the ageing runnable posts itself again.
     */
    private boolean mIsBleScanning = false;
    /**
     * Set when a cellular camera not yet listed is heard; only removeAllCellularDev clears it.
     */
    private boolean mSearchNewCellularDev = false;

    /**
     * Non-null while a network request made on Android 10 or later is registered;
     * disconnectCurNetwork uses it to release that request.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Id of the network added through WifiManager before Android 10, or -1 when none is held.
     */
    private int mLegacyNetId = -1;
    private BroadcastReceiver mWifiReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared PrefsMethod is made on first use and kept; a new application (a test run makes one
        // per test) must not read the preferences of the one before.
        PrefsMethod.mPrefsMethod = null;
        PrefsMethod.initBasePrefs(this);
        CommonUtils.setApplicationContext(this);
        // Restores the signed-in account from the preferences just initialised, so it has to run
        // after initBasePrefs.
        Account.getInstance().readSharePreference(PrefsMethod.getInstance());
        mVolleyUtil = new VolleyUtil(this);

        // THEME_MODE as AppThemeSettingActivity stores it: 0 follow system, 1 light, 2 dark.
        SharedPreferences appSetting = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        // With nothing stored, this package reads MODE_NIGHT_YES (2) and starts dark; every other
        // package reads 0 and follows the system.
        int defaultMode = getPackageName().equals("com.aldevia.trailcamgo.wiscounting") ? AppCompatDelegate.MODE_NIGHT_YES : 0;
        int themeMode = appSetting.getInt("THEME_MODE", defaultMode);
        // Only the light and dark values are applied as stored; 0 and any other value fall back to
        // following the system.
        if (themeMode == AppCompatDelegate.MODE_NIGHT_NO || themeMode == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(themeMode);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        LocaleLanguagesManager.setSystemLanguages(this);

        // The link layer reports a lost camera by its handle, which is forwarded under CUR_HANDLE
        // so screens can tell which link dropped.
        ArLinkApi.getInstance().setOnDisconnectCallback(handle -> {
            Intent intent = new Intent(ACTION_DEV_DISCONNECTED);
            intent.putExtra("CUR_HANDLE", handle);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        });
    }

    /**
     * Sends an action with no extras to receivers in this package only.
     */
    private void sendAction(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    // ---------------- BLE scan ----------------

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onBleAdvert(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are handled advert by advert, the same way as single results.
            for (ScanResult result : results) {
                onBleAdvert(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The scan has stopped, so the flag is cleared and the ageing runnable removed; a
            // later startScanBle can then start again.
            Log.e(TAG, "BLE scan failed:" + errorCode);
            mIsBleScanning = false;
            mHandler.removeCallbacks(mAgeDevListRunnable);
        }
    };

    /**
     * A camera advertises manufacturer data under AppConstant.BLE_DEVICE_COMPANY_ID whose first two
     * bytes are its product id (little endian). Ids of AppConstant.mCellularProductTabl are
     * cellular cameras, all others Wi-Fi cameras.
     */
    private void onBleAdvert(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // Adverts with no record, no manufacturer data under the camera company id, or fewer than
        // two bytes of it are not cameras and are dropped without a broadcast.
        if (record == null) {
            return;
        }
        byte[] data = record.getManufacturerSpecificData(AppConstant.BLE_DEVICE_COMPANY_ID);
        if (data == null || data.length < 2) {
            return;
        }
        // Little-endian decode: bytes 0x34, 0x12 give 0x34 | 0x1200 = 0x1234.
        int productId = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
        boolean cellular = false;
        // Linear match against the cellular table; an id missing from it counts as a Wi-Fi camera.
        for (ProductInfo info : AppConstant.mCellularProductTabl) {
            if (info.mProductId == productId) {
                cellular = true;
                break;
            }
        }
        String address = result.getDevice().getAddress();
        int signalLevel = AppConstant.getBleSignalStrengthLevel(result.getRssi());
        List<BleDevInfo> list = cellular ? m4GBleDevList : mBleDevList;
        BleDevInfo found = null;
        // Lookup and insert share one lock, so two adverts from the same camera cannot both add an
        // entry.
        synchronized (list) {
            for (BleDevInfo devInfo : list) {
                if (devInfo.address.equals(address)) {
                    found = devInfo;
                    break;
                }
            }
            // A new camera keeps the name from its first advert; later adverts refresh only the
            // RSSI and the live count, which restarts its ageing.
            if (found == null) {
                BleDevInfo devInfo = new BleDevInfo();
                devInfo.name = record.getDeviceName();
                devInfo.address = address;
                devInfo.rssi = result.getRssi();
                devInfo.productId = productId;
                devInfo.signalLevel = signalLevel;
                devInfo.liveCnt = BleDevInfo.BLE_DEV_LIVE_CNT;
                list.add(devInfo);
            } else {
                found.rssi = result.getRssi();
                found.liveCnt = BleDevInfo.BLE_DEV_LIVE_CNT;
            }
        }
        // Broadcasts are sent outside the lock. A new camera always triggers a list-changed
        // broadcast, preceded for a cellular camera by ACTION_DEV_SEARCH_NEW_CELLULAR; a known
        // camera is reported only when its signal level changes, not on every RSSI change.
        if (found == null) {
            if (cellular) {
                mSearchNewCellularDev = true;
                sendAction(ACTION_DEV_SEARCH_NEW_CELLULAR);
            }
            sendAction(ACTION_BLE_DEV_LIST_CHANGED);
        } else if (found.signalLevel != signalLevel) {
            found.signalLevel = signalLevel;
            // Extras: ID carries the Bluetooth address, SIGNAL the new level.
            Intent intent = new Intent(ACTION_DEV_SIGNAL_STRENGTH_CHANGED);
            intent.putExtra("ID", address);
            intent.putExtra("SIGNAL", signalLevel);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private final Runnable mAgeDevListRunnable = new Runnable() {
        @Override
        public void run() {
            // Both lists are aged on every tick, because the compound |= still calls ageDevList on
            // the second list when the first already changed.
            boolean changed = ageDevList(mBleDevList);
            changed |= ageDevList(m4GBleDevList);
            if (changed) {
                sendAction(ACTION_BLE_DEV_LIST_CHANGED);
            }
            // Reposts itself only while scanning; once the flag is cleared the chain ends.
            if (mIsBleScanning) {
                mHandler.postDelayed(this, BLE_SCAN_PERIOD_MS);
            }
        }
    };

    /**
     * Decrements every entry's live count once and removes entries that reach zero. With a count
     * of N, a camera that goes silent after an advert is dropped on the N-th tick after it,
     * between N-1 and N periods later. Returns whether anything was removed.
     */
    private boolean ageDevList(List<BleDevInfo> list) {
        boolean changed = false;
        synchronized (list) {
            Iterator<BleDevInfo> it = list.iterator();
            while (it.hasNext()) {
                BleDevInfo devInfo = it.next();
                devInfo.liveCnt--;
                if (devInfo.liveCnt <= 0) {
                    it.remove();
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Returns null when the service or adapter is missing or Bluetooth is off, and callers then do
     * nothing.
     */
    private BluetoothLeScanner getBleScanner() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    public void startScanBle() {
        // Starts are ignored while a scan runs, so the callback is registered and the runnable
        // posted at most once.
        if (mIsBleScanning) {
            return;
        }
        BluetoothLeScanner scanner = getBleScanner();
        if (scanner == null) {
            return;
        }
        // No filters are passed, so every nearby advert reaches the callback and onBleAdvert does
        // the filtering.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            scanner.startScan(null, settings, mScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            // A missing permission or an adapter in the wrong state leaves the flag false, so a
            // later call can try again.
            Log.e(TAG, "Start BLE scan failed:" + e.getMessage());
            return;
        }
        mIsBleScanning = true;
        // The first ageing tick comes one period after the start.
        mHandler.postDelayed(mAgeDevListRunnable, BLE_SCAN_PERIOD_MS);
    }

    public void stopScanBle() {
        if (!mIsBleScanning) {
            return;
        }
        // Cleared before the scanner call so ageing does not resume even if stopping fails; when
        // Bluetooth is already off no scanner is returned and stopScan is skipped.
        mIsBleScanning = false;
        mHandler.removeCallbacks(mAgeDevListRunnable);
        BluetoothLeScanner scanner = getBleScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(mScanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log.e(TAG, "Stop BLE scan failed:" + e.getMessage());
            }
        }
    }

    public boolean isBleScanning() {
        return mIsBleScanning;
    }

    /**
     * Restarts the scan. Found cameras stay listed until they age out: MainActivity rescans each time a new
     * cellular camera is found while no WiFi camera is, so forgetting them here would drop that camera at once.
     */
    public void rescanBleList() {
        stopScanBle();
        // Sent between stop and start so listeners redraw from the kept lists at once.
        sendAction(ACTION_BLE_DEV_LIST_CHANGED);
        startScanBle();
    }

    public List<BleDevInfo> getBleDevList() {
        synchronized (mBleDevList) {
            // A copy taken under the lock: adding to or removing from it does not touch the scan
            // list, but its entries are the same objects the scan keeps updating.
            return new ArrayList<>(mBleDevList);
        }
    }

    public List<BleDevInfo> get4GBleDevList() {
        synchronized (m4GBleDevList) {
            return new ArrayList<>(m4GBleDevList);
        }
    }

    public boolean isSearchNewCellularDev() {
        return mSearchNewCellularDev;
    }

    public void removeBleDev(String address) {
        // The address is looked up in both lists and every match is removed; the change is
        // broadcast even when nothing matched.
        removeBleDev(mBleDevList, address);
        removeBleDev(m4GBleDevList, address);
        sendAction(ACTION_BLE_DEV_LIST_CHANGED);
    }

    private void removeBleDev(List<BleDevInfo> list, String address) {
        synchronized (list) {
            Iterator<BleDevInfo> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().address.equals(address)) {
                    it.remove();
                }
            }
        }
    }

    public void removeAllCellularDev() {
        synchronized (m4GBleDevList) {
            m4GBleDevList.clear();
        }
        // isSearchNewCellularDev then reads false until another new cellular camera is heard.
        mSearchNewCellularDev = false;
        sendAction(ACTION_BLE_DEV_LIST_CHANGED);
    }

    // ---------------- camera Wi-Fi ----------------

    /**
     * Asks the system to join the camera's hotspot. ACTION_NETWORK_CONNECTED or
     * ACTION_NETWORK_DISCONNECTED reports the outcome. Returns false when the request cannot be
     * made.
     */
    public boolean connectToNetwork(String ssid, String bssid, String pwd) {
        // Any earlier request or added network is released first, so at most one camera network is
        // held at a time.
        disconnectCurNetwork();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
                // A BSSID pins the request to that access point, and an empty password leaves the
                // network open. MacAddress.fromString throws on a malformed BSSID, which the catch
                // below turns into a false return.
                if (!TextUtils.isEmpty(bssid)) {
                    builder.setBssid(MacAddress.fromString(bssid));
                }
                if (!TextUtils.isEmpty(pwd)) {
                    builder.setWpa2Passphrase(pwd);
                }
                // Asking for Wi-Fi without the internet capability lets a hotspot with no internet
                // access satisfy the request.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(builder.build())
                        .build();
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Binding the process sends this app's traffic over the camera network;
                        // onLost and disconnectCurNetwork undo it.
                        cm.bindProcessToNetwork(network);
                        sendAction(ACTION_NETWORK_CONNECTED);
                    }

                    @Override
                    public void onLost(Network network) {
                        cm.bindProcessToNetwork(null);
                        sendAction(ACTION_NETWORK_DISCONNECTED);
                    }

                    @Override
                    public void onUnavailable() {
                        sendAction(ACTION_NETWORK_DISCONNECTED);
                    }
                };
                // True only means the request was filed; the outcome arrives later through the
                // callback.
                cm.requestNetwork(request, mNetworkCallback);
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "Request camera network failed:" + e.getMessage());
                mNetworkCallback = null;
                return false;
            }
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration expects the SSID and passphrase inside double quotes; an empty
            // password configures an open network.
            config.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(pwd)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + pwd + "\"";
            }
            // addNetwork returns -1 on failure. If enableNetwork fails, the id stays stored and
            // the next disconnectCurNetwork removes that network.
            mLegacyNetId = wifiManager.addNetwork(config);
            if (mLegacyNetId == -1 || !wifiManager.enableNetwork(mLegacyNetId, true)) {
                return false;
            }
            // This path has no network callback, so the receiver is what reports the connection.
            registerWifiBroadcastReceiver(ssid);
            return true;
        }
    }

    public void disconnectCurNetwork() {
        // Releases the Android 10+ request by unbinding first and then unregistering; the field is
        // cleared even when unregistering throws.
        if (mNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.bindProcessToNetwork(null);
            try {
                cm.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Network callback not registered");
            }
            mNetworkCallback = null;
        }
        // Removes only the network this class added, together with its receiver.
        if (mLegacyNetId != -1) {
            UnregisterWifiBroadcastReceiver();
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.removeNetwork(mLegacyNetId);
            mLegacyNetId = -1;
        }
    }

    /**
     * Watches Wi-Fi state and sends ACTION_NETWORK_CONNECTED once the phone is on the given
     * network, e.g. after the user joined it by hand.
     */
    public void registerWifiBroadcastReceiver(final String ssid) {
        // Any earlier receiver is removed first, so at most one is registered.
        UnregisterWifiBroadcastReceiver();
        mWifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only states that are connected are considered; all other states are ignored.
                if (info == null || !info.isConnected()) {
                    return;
                }
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String connectedSsid = wifiManager.getConnectionInfo().getSSID();
                // getSSID returns the name in double quotes, so the quotes are stripped before
                // comparing with the plain ssid passed in.
                if (connectedSsid != null && connectedSsid.replace("\"", "").equals(ssid)) {
                    sendAction(ACTION_NETWORK_CONNECTED);
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // From Android 13 the registerReceiver overload with an export flag is used; earlier
        // versions lack it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mWifiReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mWifiReceiver, filter);
        }
    }

    public void UnregisterWifiBroadcastReceiver() {
        // The null check makes calls after the first do nothing.
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
    }
}
