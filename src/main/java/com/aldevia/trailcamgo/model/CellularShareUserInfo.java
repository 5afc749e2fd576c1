/*
 * Describes who a cellular device is shared with: the days left overall, plus one MembersBean per
 * shared user with role, invite status, expiry and day counts. Both classes are Serializable beans
 * with getters and setters, so the whole structure can pass through Java serialization.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;
import java.util.List;

public class CellularShareUserInfo implements Serializable {

    /**
     * This is separate from each member's own leftDays field.
     */
    private int leftDays;
    private List<MembersBean> members;

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     * The value is null unless it has been set.
     */
    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * Holds one shared user's entry; every field is private and reached only through its
     * accessors.
     */
    public static class MembersBean implements Serializable {

        private int days;
        private long expireTime;
        private int inviteStatus;
        private int leftDays;
        private String role;
        private int sharedUserId;
        private String sharedUsername;

        public int getSharedUserId() {
            return sharedUserId;
        }

        public void setSharedUserId(int sharedUserId) {
            this.sharedUserId = sharedUserId;
        }

        public String getSharedUsername() {
            return sharedUsername;
        }

        public void setSharedUsername(String sharedUsername) {
            this.sharedUsername = sharedUsername;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getLeftDays() {
            return leftDays;
        }

        public void setLeftDays(int leftDays) {
            this.leftDays = leftDays;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
