/*
 * Rebuilds a URL with an edited set of query parameters. The constructor normalizes the scheme,
 * parses the URL and copies its query into a map. The fluent add, set and remove methods change
 * that map, several of them with values read from the stored user, the server or the channel
 * config. build then drops the original query and writes the map back, so calls are chained on one
 * instance before a single build.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.data.User;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebUrlBuilder {

    private Context context;
    private Uri uri;
    /**
     * Holds one value per key; a HashMap keeps no order, so the parameters may come out in any
     * order.
     */
    private HashMap<String, String> params;

    public WebUrlBuilder(Context context, String url) {
        this.params = new HashMap<>();
        this.context = context.getApplicationContext();
        // With a null or empty url, uri stays null and build returns null, though the parameter
        // methods still work on the map.
        if (!TextUtils.isEmpty(url)) {
            String validUrl = (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url;
            uri = Uri.parse(validUrl);
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    // getQueryParameter returns the first value, so a repeated key such as a=1&a=2
                    // keeps only 1.
                    params.put(key, uri.getQueryParameter(key));
                }
            }
        }
    }

    public WebUrlBuilder addToken() {
        params.put("token", UserHelper.getInstance(context).getToken());
        return this;
    }

    public WebUrlBuilder removeParam(String key) {
        params.remove(key);
        return this;
    }

    public WebUrlBuilder setParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * With existOnly false the value is always written; with true it only replaces a key already
     * present, so addUsername(true) on a URL without username leaves that key out.
     */
    public WebUrlBuilder setParamConditionally(String key, String value, boolean existOnly) {
        if (!existOnly || params.containsKey(key)) {
            params.put(key, value);
        }
        return this;
    }

    public WebUrlBuilder addTradeAccount(boolean existOnly) {
        return setParamConditionally("tradeAccount", UserHelper.getInstance(context).getTradeAccount(), existOnly);
    }

    public WebUrlBuilder addAgent() {
        String agent = CompanyHelper.getServer(context).getName();
        params.put("agent", agent);
        return this;
    }

    public WebUrlBuilder addUsername(boolean existOnly) {
        UserHelper instance = UserHelper.getInstance(context);
        User user = instance.getUser();
        // Without a logged-in user the username is written as an empty string rather than omitted.
        String username = user != null ? user.getUsername() : "";
        return setParamConditionally("username", username, existOnly);
    }

    public WebUrlBuilder addEnv() {
        params.put("env", "production");
        return this;
    }

    public WebUrlBuilder addUserType(boolean existOnly) {
        UserHelper instance = UserHelper.getInstance(context);
        int userType = instance.getUserType();
        setParamConditionally("userTypes", String.valueOf(userType), existOnly);
        return this;
    }

    public WebUrlBuilder addServerId() {
        UserHelper userHelper = UserHelper.getInstance(context);
        User user = userHelper.getUser();
        int serverId = user.getServerId();
        // Always written, because this method passes existOnly as false; the id is read from the
        // stored user.
        setParamConditionally("serverId", String.valueOf(serverId), false);
        return this;
    }

    public WebUrlBuilder addMarketType(boolean existOnly) {
        int channelId = ConfigUtils.getChannelId(context);
        return setParamConditionally("marketType", String.valueOf(channelId), existOnly);
    }

    public WebUrlBuilder addWebVersion() {
        params.put("webVersion", "2");
        return this;
    }

    public WebUrlBuilder addAppVersion(boolean existOnly) {
        setParamConditionally("appVersion", "10.9.0", existOnly);
        return this;
    }

    public String build() {
        if (uri == null) return null;
        // clearQuery removes the original query so the parameters copied in the constructor are
        // not duplicated, while the scheme, host and path are kept.
        Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().toString();
    }
}
