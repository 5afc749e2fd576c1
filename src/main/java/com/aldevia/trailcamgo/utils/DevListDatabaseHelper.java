/*
 * Keeps a local SQLite record of known devices in one table, tb_device_list, whose rows are found
 * by the devId text column. The nested Helper opens the database. On a fresh install it creates
 * the full table, and on an existing one it adds the columns of each later schema version in turn.
 * The outer class opens one writable connection in its constructor and shares it across every read
 * and write until close() is called. The update helpers turn model objects into JSON text or
 * single values, pass them to update(), and turn failures into -1, while the query methods return
 * cursors that the caller must close.
 */
package com.aldevia.trailcamgo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularPlansInfo;
import com.aldevia.trailcamgo.model.CellularSimCardInfo;

public class DevListDatabaseHelper {
    /**
     * Removes the table together with its schema, which drop() runs; unlike deleteAll(), later
     * inserts and queries then have no table to work on until it is created again.
     */
    private static final String drop_sql = "drop table if EXISTS tb_device_list;";
    /**
     * The single connection opened by the constructor; every method below goes through it, and it
     * stays open until close().
     */
    private final SQLiteDatabase db;
    // Constants for identifying table and columns
    static final String sql_create_device_list_tbl = "CREATE TABLE IF NOT EXISTS tb_device_list(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,devType NUMERIC NULL,devId VARCHAR(64) NULL,modelName VARCHAR(64) NULL,devName VARCHAR(64) NULL,fwVerCode NUMERIC NULL,bleVerCode NUMERIC NULL,accessPsw VARCHAR(64) NULL,batPercent NUMERIC NULL,temperature NUMERIC NULL,lastUpdateTimeUtc NUMERIC NULL,productId INTEGER NULL,workMode INTEGER NULL,workTimeOnOff INTEGER NULL,workTimeStartHour INTEGER NULL,workTimeStartMin INTEGER NULL,workTimeEndHour INTEGER NULL,workTimeEndMin INTEGER NULL,shootMode INTEGER NULL,sdTotalMB INTEGER NULL,sdFreeMB INTEGER NULL,devInfo TEXT NULL,mediaList TEXT NULL,locationName TEXT NULL,address TEXT NULL,Longitude VARCHAR(64) NULL,Latitude VARCHAR(64) NULL,cellularDevInfo TEXT NULL,cellularPlansInfo TEXT NULL,ownedAccount VARCHAR(64) NULL,deviceOrderBy INTEGER NULL,cameraWorkMode INTEGER NULL,AppConnectScreenEnable INTEGER NULL,fillLightLedType INTEGER NULL,screenType INTEGER NULL,wifiSocType INTEGER NULL,cellularSimCardInfo TEXT NULL,productName VARCHAR(64) NULL,videoFps INTEGER NULL,workDate INTEGER NULL,pwrFreq INTEGER NULL,evComp INTEGER NULL,timelapseFps INTEGER NULL)";

    /**
     * define the sql tables and database
     */
    static class Helper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "TrailCamGoDB";    // Database Name
        /**
         * Must equal the newest upgradeToVer step. Raising it means adding the column to the
         * create statement, writing a new upgradeToVerN and adding a branch for it in onUpgrade;
         * otherwise fresh installs and upgraded installs end up with different schemas.
         */
        private static final int DATABASE_VERSION = 14;
        private final Context mContext;

        /**
         * Only records the name and version; the file is opened, and onCreate or onUpgrade run,
         * when a database is first requested, which here happens in the outer constructor.
         */
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.mContext = context;
        }

        /**
         * SQLiteOpenHelper calls this only for a new database file, so it writes the whole current
         * schema in one statement and none of the upgrade steps run. A failure is logged and not
         * rethrown.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(sql_create_device_list_tbl);
                Log.d("xiao", "Create dev list db success");
            } catch (Exception e) {
                Log.e("xiao", "Create dev list db failed:" + e.getMessage());
            }
        }

        /**
         * Replays one step for each version crossed, where step v moves the schema from v to v+1.
         * For example, old version 11 and new version 14 give v = 11, 12, 13, which run
         * upgradeToVer12, upgradeToVer13 and upgradeToVer14 in that order. Each step uses ALTER
         * TABLE ADD COLUMN, which fails if the column already exists, so a step must not run twice
         * against the same file. An exception in a step propagates out of onUpgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("xiao", "Dev list sql tbl upgrade from:" + oldVersion + " to:" + newVersion);
            for (int v = oldVersion; v < newVersion; v++) {
                if (v == 0) {
                    upgradeToVer1(db);
                } else if (v == 1) {
                    upgradeToVer2(db);
                } else if (v == 2) {
                    upgradeToVer3(db);
                } else if (v == 3) {
                    upgradeToVer4(db);
                } else if (v == 4) {
                    upgradeToVer5(db);
                } else if (v == 5) {
                    upgradeToVer6(db);
                } else if (v == 6) {
                    upgradeToVer7(db);
                } else if (v == 7) {
                    upgradeToVer8(db);
                } else if (v == 8) {
                    upgradeToVer9(db);
                } else if (v == 9) {
                    upgradeToVer10(db);
                } else if (v == 10) {
                    upgradeToVer11(db);
                } else if (v == 11) {
                    upgradeToVer12(db);
                } else if (v == 12) {
                    upgradeToVer13(db);
                } else if (v == 13) {
                    upgradeToVer14(db);
                }
            }
        }

        /**
         * Adds the work-schedule, shoot mode and SD capacity columns; rows stored before this step
         * read NULL in each new column.
         */
        private void upgradeToVer1(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN productId INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workMode INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workTimeOnOff INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workTimeStartHour INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workTimeStartMin INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workTimeEndHour INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workTimeEndMin INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN shootMode INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN sdTotalMB INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN sdFreeMB INTEGER");
        }

        private void upgradeToVer2(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN devInfo TEXT");
        }

        private void upgradeToVer3(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN mediaList TEXT");
        }

        private void upgradeToVer4(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN locationName TEXT");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN Longitude VARCHAR(64)");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN Latitude VARCHAR(64)");
        }

        private void upgradeToVer5(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN address TEXT");
        }

        /**
         * Both TEXT columns hold JSON strings, written by updateCellularDevInfo and
         * updateCellularPlansInfo.
         */
        private void upgradeToVer6(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN cellularDevInfo TEXT");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN cellularPlansInfo TEXT");
        }

        private void upgradeToVer7(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN ownedAccount VARCHAR(64)");
        }

        private void upgradeToVer8(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN deviceOrderBy INTEGER");
        }

        private void upgradeToVer9(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN cameraWorkMode INTEGER");
        }

        private void upgradeToVer10(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN AppConnectScreenEnable INTEGER");
        }
        private void upgradeToVer11(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN fillLightLedType INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN screenType INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN wifiSocType INTEGER");
        }

        /**
         * Holds the JSON string written by updateCellularSimInfo.
         */
        private void upgradeToVer12(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN cellularSimCardInfo TEXT");
        }

        private void upgradeToVer13(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN productName VARCHAR(64)");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN videoFps INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN workDate INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN pwrFreq INTEGER");
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN evComp INTEGER");
        }

        /**
         * Latest step; its column also appears in the create statement and in the column lists of
         * loadAll, loadOrderByAll and query, so all of these must change together.
         */
        private void upgradeToVer14(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tb_device_list ADD COLUMN timelapseFps INTEGER");
        }

    }    ///////////////////////////////////////////////////////////////////
    //	Insert/Delete/Update/Query
    ///////////////////////////////////////////////////////////////////

    public DevListDatabaseHelper(Context context) {
        // Building the helper and asking for a writable database here runs onCreate or onUpgrade
        // synchronously, on the thread that constructs this object.
        Helper dbHelper = new Helper(context);
        db = dbHelper.getWritableDatabase();
    }

    // Add a new set of values to the database.
    public long insert(ContentValues contentValues) {
        try {
            // SQLiteDatabase.insert returns the new row's _id, or -1 when the insert fails without
            // throwing; thrown errors are logged and passed on. devId has no uniqueness
            // constraint, so inserting a devId that is already stored adds a second row;
            // hasDeviceExisted can be checked first.
            return db.insert("tb_device_list", null, contentValues);
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    // Update a new set of values to the database.
    public long update(ContentValues contentValues, String devId) {
        try {
            // Matches every row with this devId, because the column is not unique; the result is
            // the number of rows changed, 0 when none match.
            String where = " devId = ?";
            String[] whereArgs = {devId};
            return db.update("tb_device_list", contentValues, where, whereArgs);
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    // Update a new set of values to the database.
    public long updateDevInfo(String devId, ArDevInfoParam param) {
        // A null JSON string stops the method before anything is written and returns -1, the same
        // value used below for a failed update.
        String devInfoJsonStr = param.getJsonString();
        if (devInfoJsonStr == null) {
            Log.e("xiao", "get devInfo json string failed");
            return -1;
        }
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        // Copies the param's fields to their columns. Some column names differ from the field
        // names, e.g. batPercent takes mMainBatPercent and AppConnectScreenEnable takes
        // mWifiScreenOnOff.
        updateValues.put("workMode", param.mWorkMode);
        updateValues.put("workTimeOnOff", param.mWorkTimeOnOff);
        updateValues.put("workTimeStartHour", param.mWorkTimeStartHour);
        updateValues.put("workTimeStartMin", param.mWorkTimeStartMin);
        updateValues.put("workTimeEndHour", param.mWorkTimeEndHour);
        updateValues.put("workTimeEndMin", param.mWorkTimeEndMin);
        updateValues.put("shootMode", param.mShootMode);
        updateValues.put("sdTotalMB", param.mSdTotalMB);
        updateValues.put("sdFreeMB", param.mSdFreeMB);
        updateValues.put("batPercent", param.mMainBatPercent);
        updateValues.put("temperature", param.mTemperature);
        updateValues.put("devInfo", devInfoJsonStr);
        // Stamps the row with the phone's clock in milliseconds since the Unix epoch, not with a
        // time reported by the device.
        updateValues.put("lastUpdateTimeUtc", System.currentTimeMillis());
        updateValues.put("cameraWorkMode", param.cameraWorkMode);
        updateValues.put("AppConnectScreenEnable", param.mWifiScreenOnOff);
        updateValues.put("fillLightLedType", param.mFillLightLedType);
        updateValues.put("screenType", param.mScreenType);
        updateValues.put("wifiSocType", param.mWifiSocType);
        updateValues.put("productName", param.mProductName);
        updateValues.put("videoFps", param.mVideoFps);
        updateValues.put("workDate", param.mWorkDate);
        updateValues.put("pwrFreq", param.mPwrFreq);
        updateValues.put("evComp", param.mEvComp);
        updateValues.put("timelapseFps", param.mTimelapseFps);
        // update() rethrows after logging, and this catch turns that into -1. Callers therefore
        // get -1 for both a serialization failure and a database failure, and 0 when no row has
        // this devId.
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Update a new set of values to the database.
    public long updateCellularSimInfo(String devId, CellularSimCardInfo simInfo) {
        // Writes only the cellularSimCardInfo column; the row's other columns keep their stored
        // values.
        String simInfoJsonStr = simInfo.getJsonString();
        if (simInfoJsonStr == null) {
            Log.e("xiao", "get CellularSimInfo json string failed");
            return -1;
        }
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        updateValues.put("cellularSimCardInfo", simInfoJsonStr);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Update a new set of values to the database.
    public long updateCellularDevInfo(String devId, CellularDevInfo devInfo) {
        String devInfoJsonStr = devInfo.getJsonString();
        if (devInfoJsonStr == null) {
            Log.e("xiao", "get devInfo json string failed");
            return -1;
        }
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        // Touches only cellularDevInfo; the JSON check above uses the same -1 result as
        // updateDevInfo.
        updateValues.put("cellularDevInfo", devInfoJsonStr);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Update a new set of values to the database.
    public long updateCellularPlansInfo(String devId, CellularPlansInfo plansInfo) {
        String infoJsonStr = plansInfo.getJsonString();
        if (infoJsonStr == null) {
            Log.e("xiao", "get plans info json string failed");
            return -1;
        }
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        // Touches only cellularPlansInfo, with the same -1 handling for a null JSON string or a
        // failed update.
        updateValues.put("cellularPlansInfo", infoJsonStr);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Removes every row with this devId; when no row matches, nothing is deleted and no error is
     * raised.
     */
    public void delete(String devId) {
        try {
            String where = " devId = ?";
            String[] whereArgs = {devId};
            db.delete("tb_device_list", where, whereArgs);
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    public void deleteAll() {
        try {
            // Empties the table but keeps its schema and the stored database version, unlike
            // drop().
            String sql = "DELETE FROM tb_device_list";
            db.execSQL(sql);
            Log.d("xiao", "Delete all record in database");
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    public void drop() {
        try {
            // After this the table is gone. SQLiteOpenHelper runs onCreate only for a new file, so
            // reopening the same database does not recreate it.
            db.execSQL(drop_sql);
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    /**
     * Fetches the matching rows only to count them; the cursor is closed in finally on both the
     * success path and the error path.
     */
    public boolean hasDeviceExisted(String devId) {
        boolean rc = false;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM tb_device_list WHERE devId=?";
            // String.valueOf turns a null devId into the text "null", so the bind argument passed
            // to rawQuery is never null.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(devId)});
            int count = cursor.getCount();
            rc = count > 0;
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return rc;
    }    // Return all data in the database.

    /**
     * Returns the newest rows first (_id DESC), and the caller owns the cursor and must close it.
     * mediaList is not in this column list; it is read through queryMediaList.
     */
    public Cursor loadAll() {
        try {
            String[] columns = {"_id", "devType", "devId", "modelName", "devName", "fwVerCode", "bleVerCode", "accessPsw"
                    , "batPercent", "temperature", "lastUpdateTimeUtc", "productId", "workMode", "workTimeOnOff"
                    , "workTimeStartHour", "workTimeStartMin", "workTimeEndHour", "workTimeEndMin", "shootMode"
                    , "sdTotalMB", "sdFreeMB", "devInfo", "locationName", "address", "Longitude", "Latitude"
                    , "cellularDevInfo", "cellularPlansInfo", "ownedAccount", "deviceOrderBy", "cameraWorkMode"
                    , "AppConnectScreenEnable", "fillLightLedType", "screenType", "wifiSocType", "cellularSimCardInfo"
                    , "productName", "videoFps", "workDate", "pwrFreq", "evComp", "timelapseFps"};
            return db.query("tb_device_list", columns, null, null, null, null, "_id DESC");
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    // Return the order by data in the database.
    public Cursor loadOrderByAll() {
        try {
            String[] columns = {"_id", "devType", "devId", "modelName", "devName", "fwVerCode", "bleVerCode", "accessPsw"
                    , "batPercent", "temperature", "lastUpdateTimeUtc", "productId", "workMode", "workTimeOnOff"
                    , "workTimeStartHour", "workTimeStartMin", "workTimeEndHour", "workTimeEndMin", "shootMode"
                    , "sdTotalMB", "sdFreeMB", "devInfo", "locationName", "address", "Longitude", "Latitude"
                    , "cellularDevInfo", "cellularPlansInfo", "ownedAccount", "deviceOrderBy", "cameraWorkMode"
                    , "AppConnectScreenEnable", "fillLightLedType", "screenType", "wifiSocType", "cellularSimCardInfo"
                    , "productName", "videoFps", "workDate", "pwrFreq", "evComp", "timelapseFps"};
            // SQLite sorts NULL before any value in ascending order, so rows that were never given
            // a deviceOrderBy come first.
            return db.query("tb_device_list", columns, null, null, null, null, "deviceOrderBy ASC");
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    //----------------------------------------------------------------------------------------------
    // Return the rows of a specific device as a Cursor.
    //----------------------------------------------------------------------------------------------
    public Cursor query(String devId) {
        try {
            // Same column list as loadAll, limited to one devId; if several rows share it, the
            // most recently inserted comes first.
            String[] columns = {"_id", "devType", "devId", "modelName", "devName", "fwVerCode", "bleVerCode", "accessPsw"
                    , "batPercent", "temperature", "lastUpdateTimeUtc", "productId", "workMode", "workTimeOnOff"
                    , "workTimeStartHour", "workTimeStartMin", "workTimeEndHour", "workTimeEndMin", "shootMode"
                    , "sdTotalMB", "sdFreeMB", "devInfo", "locationName", "address", "Longitude", "Latitude"
                    , "cellularDevInfo", "cellularPlansInfo", "ownedAccount", "deviceOrderBy", "cameraWorkMode"
                    , "AppConnectScreenEnable", "fillLightLedType", "screenType", "wifiSocType", "cellularSimCardInfo"
                    , "productName", "videoFps", "workDate", "pwrFreq", "evComp", "timelapseFps"};
            String where = " devId = ?";
            String[] whereArgs = {devId};
            return db.query("tb_device_list", columns, where, whereArgs
                    , null, null, "_id DESC");
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    public Cursor queryMediaList(String devId) {
        try {
            String[] columns = {"mediaList"};
            String where = " devId = ?";
            String[] whereArgs = {devId};
            // Returns a cursor with just the mediaList column for each matching row, newest first;
            // the caller must close it.
            return db.query("tb_device_list", columns, where, whereArgs
                    , null, null, "_id DESC");
        } catch (Exception e) {
            Log.d("xiao", e.getMessage());
            throw e;
        }
    }

    public long updateMediaList(String devId, String mediaList) {
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        // The string is stored as given; a null mediaList writes SQL NULL into the column.
        updateValues.put("mediaList", mediaList);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long updateAccessPsw(String devId, String accessPsw) {
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        updateValues.put("accessPsw", accessPsw);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * key must be an existing column name. It is not checked here, so an unknown name makes the
     * update throw, and that ends as -1.
     */
    public long updateContentValues(String devId, final String key, final String value) {
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        updateValues.put(key, value);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Integer overload of the method above; the value is bound as an integer instead of text.
     */
    public long updateContentValues(String devId, final String key, final int value) {
        // create a map of values, using column names as the key
        ContentValues updateValues = new ContentValues();
        updateValues.put(key, value);
        try {
            return update(updateValues, devId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Closes the shared connection; calls made on this object afterwards fail, so this belongs at
     * the end of its use.
     */
    public void close() {
        if (db != null)
            db.close();
    }




}
