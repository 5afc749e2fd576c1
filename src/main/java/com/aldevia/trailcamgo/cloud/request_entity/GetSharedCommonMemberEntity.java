/*
 * Fetches the user's common share members and builds a CellularShareMemberInfo for each element of
 * the reply's "data" array. The constructor takes the endpoint and parameters from APIURL, and
 * getResponseValue fills the list returned by getmShareMemberInfoList.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularShareMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSharedCommonMemberEntity extends RequestEntity {

    public List<CellularShareMemberInfo> getmShareMemberInfoList() {
        return mShareMemberInfoList;
    }

    /**
     * Members are appended and the list is never cleared, so a second parsed response adds to the
     * first.
     */
    private List<CellularShareMemberInfo> mShareMemberInfoList = new ArrayList<>();

    private final HttpDataHelper dataHelper;

    public GetSharedCommonMemberEntity() {
        super("GetSharedCommonMember", 0, 0);
        dataHelper = APIURL.get_shared_common_member_url();
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        // Returns null when the result code is rejected or parsing fails, otherwise 0.
        if (isResultCodeCorrect(result)) {
            try {
                JSONArray array = result.getJSONArray("data");
                int arrayCount = array.length();
                // Elements parsed before a failing one stay in the list even though the method
                // returns null. For example, a bad third element leaves two members.
                for (int i=0; i <arrayCount; i++)
                {
                    CellularShareMemberInfo info = new CellularShareMemberInfo();
                    JSONObject object = array.getJSONObject(i);
                    // "memberAccount", "type" and "id" are required. A missing one ends
                    // the loop and the response is reported as failed.
                    info.setMemberAccount(object.getString("memberAccount"));
                    info.setType(object.getInt("type"));
                    info.setId(object.getInt("id"));
                    mShareMemberInfoList.add(info);

                }

            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "share-user.getCommonMembers";
    }
}
