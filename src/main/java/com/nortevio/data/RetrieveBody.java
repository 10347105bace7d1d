package com.nortevio.data;

/**
 * Body of the password reset with a phone number.
 */
public class RetrieveBody {
    public String phoneNumber;
    public String password;
    public String verificationCode;
    public int serverId;
}
