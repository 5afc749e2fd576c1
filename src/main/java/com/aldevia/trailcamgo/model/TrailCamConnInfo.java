/*
 * Ties a connection's session handle to the device info read over it. It can be deep-copied
 * through serialization, which copies the nested TrailCamDevInfo too.
 */
package com.aldevia.trailcamgo.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TrailCamConnInfo implements Serializable {
    public int mSessionHandle;
    public TrailCamDevInfo mDevInfo;

    public TrailCamConnInfo(int sessionHandle) {
        mSessionHandle = sessionHandle;
        // Starts with an empty TrailCamDevInfo so that mDevInfo is non-null right after
        // construction.
        mDevInfo = new TrailCamDevInfo();
    }

    /**
     * If any object reachable from this one is not Serializable, writeObject throws
     * NotSerializableException, which is an IOException. The trace is then printed and null is
     * returned.
     */
    @Override
    public TrailCamConnInfo clone() {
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
            oos.writeObject(TrailCamConnInfo.this);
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
        return (TrailCamConnInfo)object;
    }
}
