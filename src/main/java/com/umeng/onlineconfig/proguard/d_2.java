/*
 * Abstract base holding a URL in d; subclasses implement b() and the JSON a(), and c() returns
 * static b, initially POST.
 */
package com.umeng.onlineconfig.proguard;

import org.json.JSONObject;

public abstract class d_2 {


    protected String d;
    protected static String b = "POST";

    protected static String c = "GET";

    public d_2(String url) {
        this.d = url;
    }

    public abstract String b();

    public abstract JSONObject a();

    protected String c(){
        return b;
    }


}
