/*
 * String identifiers for four chat events: contact service, phone, callback and add friend.
 */
package com.dx168.easechat;

public class EventIDS {

    public static final String IM_CONTACT_SERVICE = "im_contact_service";
    public static final String IM_PHONE = "im_phone";
    public static final String IM_CALLBACK = "im_callback";
    public static final String IM_ADDFRIEND = "im_addfriend";

}
