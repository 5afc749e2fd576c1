/*
 * Carries a cellular service plan's state: a status code, usage counts against totals for live
 * time, photos and videos, and optional card tips. It can be deep-copied through Java
 * serialization or turned to and from JSON with Gson. The nested CardTipsModel is Serializable
 * too, so both paths carry it along with the plan.
 */
package com.aldevia.trailcamgo.model;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CellularPlansInfo implements Serializable {

    /**
     * Status codes run from 0 to 7 as plain ints, and nothing in this class limits any field to
     * them.
     */
    public static final int PLAN_STATUS_UNKNOWN = 0;

    public static final int PLAN_STATUS_INACTIVE = 1;

    public static final int PLAN_STATUS_NOT_USING = 2;

    public static final int PLAN_STATUS_NORMAL = 3;

    /**
     * 服务套餐已过期
     * */
    public static final int PLAN_STATUS_EXPIRED = 4;

    /**
     * 流量卡无效
     * */
    public static final int PLAN_STATUS_INVALID = 5;

    public static final int PLAN_STATUS_SIM_CARD_ALREADY_BOUND = 6;

    public static final int PLAN_STATUS_SIM_CARD_MISMATCH = 7;

    public long plansValidTime;
    public long plansUsedLivetime;
    public long plansTotalLivetime;
    public int plansUsedPic;
    public int plansTotalPic;
    public int plansUsedVideos;
    public int plansTotalVideos;
    public int plansType;
    public int plansStatus;

    public CardTipsModel cardTipsModel;

    public static class CardTipsModel implements Serializable {
        public int tipType;
        public String deviceName;
        public String iccid;
        public String expirationTime;
        public String currency;
        public int price;
        public String newExpirationTime;

        /**
         * Parses json into a new instance of this object's runtime class. The receiver's own
         * fields are neither read nor changed, so any instance can make the call.
         */
        public CardTipsModel fromJson(String json) {
            Gson gson = new Gson();
            CardTipsModel afterBean = gson.fromJson(json, getClass());
            return afterBean;
        }
    }

    /**
     * Writes this object to an in-memory byte array and reads it back, so cardTipsModel in the
     * copy is a separate object from the original's. If either step throws, the stack trace is
     * printed and null is returned.
     */
    @Override
    public CellularPlansInfo clone() {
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
            oos.writeObject(CellularPlansInfo.this);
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
        return (CellularPlansInfo)object;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        String json = gson.toJson(CellularPlansInfo.this);
        return json;
    }

    /**
     * Works like CardTipsModel.fromJson: it returns a fresh object built from json and leaves this
     * one untouched.
     */
    public CellularPlansInfo fromJson(String json) {
        Gson gson = new Gson();
        CellularPlansInfo afterBean = gson.fromJson(json, getClass());
        return afterBean;
    }
}
