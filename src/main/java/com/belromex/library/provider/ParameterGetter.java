/*
 * Supplies the values that RetrofitFactory's interceptor reads anew on every request.
 */
package com.belromex.library.provider;

public interface ParameterGetter
{
    long getOpenCount();
    String versionId();
    String getToken();
    String getAppId();
    String getPushId();
    String getDeviceId();
    String getMarketId();
}
