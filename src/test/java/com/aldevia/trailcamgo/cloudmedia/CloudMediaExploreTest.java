package com.aldevia.trailcamgo.cloudmedia;

import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudMediaExploreTest {
    @Test
    public void explore() throws Exception {
        Phone phone = new Phone();
        SignedIn.cloudWithCamera(phone);
        CloudStub.addMedia(SignedIn.DEV, false, null);
        CloudStub.addMedia(SignedIn.DEV, false, "deer");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), com.aldevia.trailcamgo.activity.MainActivity.class));
        phone.settle(3000);
        System.out.println(phone.screen());
        System.out.println(com.aldevia.trailcamgo.utils.DevList.getLocalDevList(new com.aldevia.trailcamgo.utils.DevListDatabaseHelper(RuntimeEnvironment.getApplication())).size());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CellularCloudAlbumActivity.class)
                .putExtra("DEV_ID", SignedIn.DEV).putExtra("DEV_NAME", "RD4019").putExtra("ICCID", SignedIn.ICCID);
        phone.start(i);
        phone.settle(3000);
        System.out.println(phone.screen());
    
        phone.tap("@cancel_btn");
        System.out.println(phone.screen());
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) phone.find("@recycler_cellular_cloud_album_medias");
        System.out.println("items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
    }
}
