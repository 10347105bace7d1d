package com.nortevio.data;

/**
 * Whether the server wants the user logged out.
 */
public class CheckUserResult {
    public boolean needLogout;
}
