/*
 * Holds a login outcome: the success flag, the message, the token and the User.
 */
package com.nortevio.data;

public class LoginResult {
    public boolean success;
    public String msg;
    public String token;
    public User user;
}
