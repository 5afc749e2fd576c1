/*
 * Lets the user reorder saved trail camera devices by dragging. The local device list is loaded
 * from the database through DevList and given to DragRecyclerViewAdapter, and an ItemTouchHelper
 * driven by SimpleItemTouchHelperCallback supplies the drag gestures. Tapping the toolbar done
 * button writes each device's on-screen position to its deviceOrderBy column, sets a preference
 * flag for device ordering, and closes the screen. Only that button writes anything back.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.DragRecyclerViewAdapter;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageActivity extends BaseActivity {

  private TextView mTopSave;

  private RecyclerView rv_manage_list;

  private DevListDatabaseHelper mDevListDbHelper;
  /**
   * Filled once in onCreate from the database and passed to the adapter as its starting contents.
   */
  private List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();
  private DragRecyclerViewAdapter dragRecyclerViewAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_manage_layout);

    setToolbarTitle(getString(R.string.home_fragment_device_list_device_sorting));

    // The toolbar's next text view is reused as the done button that saves the order.
    mTopSave = findViewById(R.id.tv_toolbar_next);
    mTopSave.setText(getString(R.string.device_connect_done));
    mTopSave.setEnabled(true);

    rv_manage_list = findViewById(R.id.rv_manage_list);

    mDevListDbHelper = new DevListDatabaseHelper(this);
    mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));

    dragRecyclerViewAdapter = new DragRecyclerViewAdapter(this, mLocalDevList);
    rv_manage_list.setLayoutManager(new LinearLayoutManager(this));
    rv_manage_list.setAdapter(dragRecyclerViewAdapter);
    // The callback wraps the adapter so drag gestures reach it; attaching the ItemTouchHelper
    // enables dragging on the list.
    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(dragRecyclerViewAdapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(rv_manage_list);

    mTopSave.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        PrefsMethod.getInstance().putDeviceOrderByState(true);
        // Reads the adapter's current list, which reflects the user's drags.
        List<TrailCamDevInfo> deviceList = dragRecyclerViewAdapter.getContentList();
        // The index becomes the stored order, so the top row gets 0; for example three devices are
        // saved as 0, 1 and 2, each row matched by its mDevId.
        for (int i = 0; i < deviceList.size(); i++) {
          ContentValues values = new ContentValues();
          values.put("deviceOrderBy", i);
          mDevListDbHelper.update(values, deviceList.get(i).mDevId);
        }
        finish();
      }
    });

  }
}
