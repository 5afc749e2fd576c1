// Stand-in for the Freshchat support-chat SDK (not served by any registry): the user members this
// app uses.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String mEmail;
    String mFirstName;
    String mRestoreId;

    FreshchatUser() {
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    /** Null until identifyUser has set or created one. */
    public String getRestoreId() {
        return mRestoreId;
    }
}
