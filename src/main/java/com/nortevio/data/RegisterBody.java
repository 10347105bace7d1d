package com.nortevio.data;

/**
 * Body of the registration with a phone number.
 */
public class RegisterBody {
    public String phoneNumber;
    public String password;
    public String verificationCode;
    public int serverId;
    public String channel;
}
