package com.aldevia.trailcamgo.model;

import java.io.Serializable;

/**
 * A pending device share invitation from the system message list, parsed with Gson. dataParam is
 * sent back unchanged to accept or reject it; params.nickName names the user who shared.
 */
public class CellularShareNewslDeviceListBean implements Serializable {

    private String dataParam;
    private ParamsBean params;

    public String getDataParam() {
        return dataParam;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
