package com.branerix.pim.synchronizer.config;

/**
 * The credentials of a user for one module.
 */
public class UserDetails {

    /**
     * The username
     */
    private String username;

    /**
     * The password
     */
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
