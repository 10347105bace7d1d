package com.nortevio.data;

/**
 * The user's home-page tag.
 */
public class HomeUserTag {
    public LoginInfoResult.Tag tag;
}
