/*
 * Holds a SIM card's data usage in megabytes and a status code. It supports deep copy through Java
 * serialization and JSON conversion through Gson.
 */
package com.aldevia.trailcamgo.model;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CellularSimCardInfo implements Serializable  {

    /**
     * All three fields start at -1 rather than 0, so an unset value stays distinguishable from a
     * real reading of zero.
     */
    public double mTotalFlowMB = -1;
    public double mUsedFlowMB = -1;
    public int mStatus = -1;

    /**
     * Writes this object to a byte array and reads it back to get an independent copy. On
     * IOException or ClassNotFoundException it prints the trace and returns null.
     */
    @Override
    public CellularSimCardInfo clone() {
        Object object = null;
        //copto
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bao = null;
        //copfrom
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;

        try {
            //copto
            bao = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bao);
            //将所需要复制的对象写入流中
            oos.writeObject(CellularSimCardInfo.this);
            //copfrom
            bis = new ByteArrayInputStream(bao.toByteArray());
            ois = new ObjectInputStream(bis);
            //返回生成的新对象
            object = ois.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return (CellularSimCardInfo)object;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        String json = gson.toJson(CellularSimCardInfo.this);
        return json;
    }

    /**
     * Returns a new object parsed from json; this instance is not modified.
     */
    public CellularSimCardInfo fromJson(String json) {
        Gson gson = new Gson();
        CellularSimCardInfo afterBean = gson.fromJson(json, getClass());
        return afterBean;
    }
}
