/*
 * Walks through adding a cellular camera, from the home screen's add button through the setup
 * guide to a QR code. scanQrCode reads that code back from the shown bitmap with ZXing, as a
 * camera would. The first test pulls the binding token out of the code, binds it in CloudStub, and
 * checks that the time-zone offset and the new name reach the cloud. The second enters APN
 * settings and checks they appear, beside the token, in one of the two codes the screen shows in
 * turn.
 */
package com.aldevia.trailcamgo.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevScanQRCodeActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevSetAliasActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/** Adding a cellular camera by the QR code the phone shows, and the APN variant of that code. */
@RunWith(RobolectricTestRunner.class)
public class AddCellularDeviceTest {
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        CellularCloud.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /** What a camera reads from the QR code shown on the screen. */
    private String scanQrCode() throws Exception {
        // Waits up to 5 s for the QR image, then copies its pixels row by row, with a stride equal
        // to the width, into one ARGB array for ZXing. decode throws if no code is found.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) phone.waitFor("@iv_add_cellular_dev_qr_code", 5000)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before the QR reader decodes
        // it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void cameraScansQrCodeAndIsAddedUnderItsNewName() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.tap("@btn_home_fragment_toolbar_add_dev");
        phone.tapItem("Cellular camera with screen");
        phone.tap("@cv_add_cellular_camera_directly");
        phone.tap("@tv_cellular_dev_setup_guide2_next");
        phone.tap("@tv_cellular_dev_setup_guide2_next");
        phone.tap("@btn_fragment_cellular_dev_setup_guide3_next_step");
        phone.waitFor("@iv_add_cellular_dev_qr_code", 5000);
        assertEquals(AddCellularDevScanQRCodeActivity.class, phone.current().getClass());

        String code = scanQrCode();
        // The code comes in two forms: a token after a leading "%", or JSON whose "t" field holds
        // the token.
        String token = code.startsWith("%") ? code.substring(1) : new org.json.JSONObject(code).getString("t");
        phone.tap("@btn_add_cellular_dev_heard_success_voice");
        phone.settle(2500);
        // Binds the token in the cloud as the camera would; the alias screen is then expected to
        // appear.
        CloudStub.bindDevice(token, "861234567890001", "TC4G", "89860000000000000001");
        assertNotNull(phone.waitFor("@et_add_cellular_dev_alias_custom_name", 15000));
        assertEquals(AddCellularDevSetAliasActivity.class, phone.current().getClass());
        // getOffset returns milliseconds, so UTC+2 gives 7200000 and the cloud must hold 7200
        // seconds.
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000,
                CloudStub.getDeviceProperty("861234567890001", "timeZoneOffset"));

        phone.type("@et_add_cellular_dev_alias_custom_name", "Back field");
        phone.tap("@btn_add_cellular_dev_alias_save");
        assertNotNull(phone.waitFor("Back field", 10000));
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals("Back field", CloudStub.getDeviceProperty("861234567890001", "deviceName"));
    }

    @Test
    public void apnSettingsTravelInTheQrCodeOfACameraWithoutScreen() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.tap("@btn_home_fragment_toolbar_add_dev");
        phone.tapItem("Cellular camera without screen");
        phone.tap("@cv_add_cellular_camera_config_apn");
        phone.tap("@tv_cellular_dev_setup_guide2_next");
        phone.tap("@btn_fragment_cellular_dev_setup_guide4_next_step");

        phone.tap("@btn_add_cellular_dev_setup_aps_next");
        // Tapping next with an empty APN is refused with this toast.
        assertEquals("Enter the APN", ShadowToast.getTextOfLatestToast());
        phone.type("@et_apn_configuration_apn", "internet");
        phone.type("@et_apn_configuration_user_name", "web");
        phone.type("@et_apn_configuration_password", "pw");
        phone.tap("@lay_apn_configuration_auth_type");
        phone.tap("@lay_cellular_auth_type_choose_dlg_auth_type_chap");
        phone.tap("@tv_cellular_auth_type_choose_dlg_confirm");
        assertEquals("CHAP", phone.text("@tv_apn_configuration_auth_type"));
        phone.tap("@btn_add_cellular_dev_setup_aps_next");

        String first = scanQrCode();
        // Advancing the main looper by one second lets the second scan see the other code the
        // screen switches to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String second = scanQrCode();
        // Whichever code starts with "$" carries the APN and whichever starts with "#" carries the
        // token, in either order.
        String apn = first.startsWith("$") ? first : second;
        String token = first.startsWith("#") ? first : second;
        // Fields are joined by "$": APN, user name, password, and 2 for the CHAP auth type picked
        // above.
        assertEquals("$internet$web$pw$2", apn);
        // The token code is 17 characters including its leading "#".
        assertEquals(17, token.length());
    }
}
