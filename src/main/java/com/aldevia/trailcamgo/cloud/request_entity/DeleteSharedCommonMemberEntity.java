/*
 * Removes one member from the common share list, service "share-user.delCommonMember", given the
 * id of the user being shared with. APIURL.delete_shared_common_member_url builds the URL and
 * parameter map once, and the getters read them back unchanged; an accepted result code yields 0
 * and anything else null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class DeleteSharedCommonMemberEntity extends RequestEntity{
    private final HttpDataHelper dataHelper;
    public DeleteSharedCommonMemberEntity(String shareForUserId) {
        super("DeleteSharedCommonMember", 0, 0);
        dataHelper = APIURL.delete_shared_common_member_url(shareForUserId);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        if (isResultCodeCorrect(resObj)) {

            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "share-user.delCommonMember";
    }
}
