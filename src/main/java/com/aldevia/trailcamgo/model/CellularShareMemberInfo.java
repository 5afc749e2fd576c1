package com.aldevia.trailcamgo.model;

/**
 * An account the user shared a device with before, offered again when sharing.
 */
public class CellularShareMemberInfo {

    private String memberAccount;
    private int type;
    private int id;

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
