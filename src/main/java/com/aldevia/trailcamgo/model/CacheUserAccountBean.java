/*
 * A holder of a user name and password as two public strings, with no behaviour.
 */
package com.aldevia.trailcamgo.model;

public class CacheUserAccountBean {
    public String userName;
    public String password;
}
