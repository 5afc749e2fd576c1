/*
 * Abstract base for a cloud request: it holds a command string, page number and page size set in
 * the constructor, and leaves subclasses to supply the URL, the service name, the request fields
 * as a map, and the parsing of a JSON response into a result object.
 */
package com.aldevia.trailcamgo.cloud.request;

import java.util.Map;

import org.json.JSONObject;

public abstract class RequestObjectEntity {
    private static final String TAG = "RequestObjectEntity";
    private String mCmd;
    private int mPage;
    private int mPageSize;

    public RequestObjectEntity(String cmd, int page, int pageSize) {
        mCmd = cmd;
        mPage = page;
        mPageSize = pageSize;
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * 获取所属服务器变量
     */
    public abstract String getUrl();

    public abstract String getService();

    /**
     * 返回一个json
     */
    public abstract Map<String, Object> getRequestValue();

    /**
     * 解析json
     * @param json
     */
    public abstract Object getResponseValue(JSONObject json);
}
