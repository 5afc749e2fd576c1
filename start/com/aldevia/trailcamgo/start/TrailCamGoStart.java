package com.aldevia.trailcamgo.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app's LAUNCHER activity under Robolectric (the phone here), with the cloud stand-in on
 * loopback (the host setting pointed at it) and a WiFi camera in Bluetooth range, lets the app run until it
 * rests on a screen, then prints that screen and saves a PNG of it as target/start-screen.png.
 * Run: mvn -q test -Dtest=TrailCamGoStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArLinkApi.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrailCamGoStart {
    @Test
    public void run() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        BleCameras.advertise(ShadowArLinkApi.start(new ShadowArLinkApi.Camera("02:AD:00:00:00:01", "PH830WY", 0x09)));
        Phone phone = new Phone();
        phone.launch();
        phone.settle(2000);
        System.out.println(phone.screen());
        View top = phone.top();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        top.draw(canvas);
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
        CloudStub.stop();
    }
}
