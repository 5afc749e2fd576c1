/*
 * Writes one camera row straight into the local device table, with its details serialised from an
 * ArDevInfoParam into devInfo. The test then opens Feedback from the Me tab and picks the camera
 * by its stored name. It checks that the chat SDK showed its conversations screen and received
 * user properties carrying the camera's model and device id. The row is inserted before Me.open,
 * so the device list is read with the camera already in it.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.freshchat.consumer.sdk.Freshchat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Feedback from the "Me" tab: pick the camera in the sheet, the chat opens with the camera's details. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void chatOpensWithTheChosenCamera() throws Exception {
        ArDevInfoParam camera = new ArDevInfoParam();
        camera.mDevId = "AR0011223344";
        camera.mModelName = "PH820W";
        camera.mFWVerName = "1.2.3";
        ContentValues row = new ContentValues();
        row.put("devType", 0);
        row.put("devId", camera.mDevId);
        row.put("devName", "Back field");
        row.put("modelName", camera.mModelName);
        // The model and id are stored both as columns and inside the devInfo JSON; the chat
        // properties checked below must match these values.
        row.put("devInfo", camera.getJsonString());
        new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).insert(row);

        Me.open(phone);
        phone.press("Feedback");
        phone.press("Back field");
        assertEquals("conversations", Freshchat.takeShownScreen());
        // The properties are read back from the chat SDK instance for the current activity, after
        // the camera was chosen.
        Map<String, String> about = Freshchat.getInstance(phone.current()).getUserProperties();
        assertEquals("PH820W", about.get("cf_model_name"));
        assertEquals("AR0011223344", about.get("cf_device_id"));
    }
}
