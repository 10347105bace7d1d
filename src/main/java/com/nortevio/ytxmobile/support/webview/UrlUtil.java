/*
 * Adds query parameters to web page URLs: the signed-in user's token and username, the current
 * server name as agent, the trade account, the company id, the channel and the app version.
 * processUrl is the full chain: newUrlWithTokenAgentEnv runs newUrlWithTokenAgent and adds env,
 * then appendQueryParameter fills in the remaining keys. appendQueryParameter only adds a key
 * whose value is missing or empty, so values the page already has are kept. updateQueryParameter
 * instead rewrites keys that are already present, and filterTokenFromUrl removes token pairs by
 * text matching.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.data.User;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.support.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtil {

    /**
     * 统一设置token agent
     *
     * @param context 上下文
     * @param url     需要处理的url
     */
    public static String newUrlWithTokenAgent(Context context, String url) {
        if (url == null) {
            return null;
        }

        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        // Any token already in the URL is replaced by the current one, so the URL carries a
        // single token.
        if (!TextUtils.isEmpty(UserHelper.getInstance(context).getToken())) {
            // The query is rebuilt without the old token: it is cleared, and every other name is
            // re-added with all of its repeated values. Example: "p?a=1&token=x&a=2" becomes
            // "p?a=1&a=2&token=T", where T is the current token.
            if (uri.getQueryParameter("token") != null) {
                uriBuilder.clearQuery();
                for (String name : uri.getQueryParameterNames()) {
                    if (!"token".equals(name)) {
                        for (String value : uri.getQueryParameters(name)) {
                            uriBuilder.appendQueryParameter(name, value);
                        }
                    }
                }
            }
            uriBuilder.appendQueryParameter("token", UserHelper.getInstance(context).getToken());
        }
        // The agent is appended without checking for an existing one, so running this twice on the
        // same URL leaves two agent entries.
        String agent = CompanyHelper.getServer(context).getName();
        if (!TextUtils.isEmpty(agent)) {
            uriBuilder.appendQueryParameter("agent", agent);
        }
        return uriBuilder.build().toString();
    }

    /**
     * 追加交易账号
     *
     * @param context 上下文
     * @param url     需要处理的url
     */
    public static String addTradeAccountQueryString(Context context, String url) {
        // The trade account is added only when tradeAccount is missing or empty. An existing empty
        // value stays, and a second tradeAccount entry is added after it.
        if (TextUtils.isEmpty(Uri.parse(url).getQueryParameter("tradeAccount"))) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("tradeAccount", UserHelper.getInstance(context).getTradeAccount()).build().toString();
        }
        return url;
    }

    /**
     * 追加token
     *
     * @param context 上下文
     * @param url     需要处理的url
     */
    public static String addTokenQueryString(Context context, String url) {
        if (url == null) {
            return url;
        }
        // The token is added only when token is missing or empty. Unlike newUrlWithTokenAgent, an
        // existing nonempty token is kept rather than replaced.
        if (TextUtils.isEmpty(Uri.parse(url).getQueryParameter("token"))) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("token", UserHelper.getInstance(context).getToken()).build().toString();
        }
        return url;
    }

    /**
     * 统一设置token agent environment
     *
     * @param context 上下文
     * @param url     需要处理的url
     */
    public static String newUrlWithTokenAgentEnv(Context context, String url) {
        // A null URL gives an empty string here, while newUrlWithTokenAgent returns null.
        if (url == null) {
            return "";
        }
        String env = "production";
        String urlStr;
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            urlStr = newUrlWithTokenAgent(context, url);
        } else {
            urlStr = "http://" + newUrlWithTokenAgent(context, url);
        }
        // env is always "production" and is appended without a presence check, so each call adds
        // another env entry.
        urlStr = Uri.parse(urlStr).buildUpon().appendQueryParameter("env", env).build().toString();
        return urlStr;
    }

    /**
     * 设置username
     */

    public static String newUrlWithUsername(Context context, String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        User user = UserHelper.getInstance(context).getUser();
        // With no user, the URL comes back with only the scheme fix and no username.
        if (user == null) {
            return url;
        }
        return appendQueryParameter(url, "username", user.getUsername());
    }

    /**
     * 过滤raw页面中的多余的token参数
     */
    public static String filterTokenFromUrl(String url) {
    	if(TextUtils.isEmpty(url)){
    		return "";
    	}
        // Each "token=value&" run is replaced by "&". Example: "p?token=x&b=1" becomes "p?&b=1". A
        // token that is the last parameter has no trailing "&" and stays.
        return url.replaceAll("token=[^&]*&", "&");
    }


    /**
     * 追加参数
     */
    public static String appendQueryParameter(String url, String key, String value) {
        // A null URL, an empty key or an empty value returns the input unchanged. A key that
        // already has a nonempty value wins, so for any key only the first call takes effect.
        if (url != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                Uri.Builder uriBuilder = uri.buildUpon().appendQueryParameter(key, value);
                url = uriBuilder.build().toString();
            }
        }
        return url;
    }

    /**
     * 更新参数
     */
    public static String updateQueryParameter(String url, List<String> keyList, List<String> valList) {
        // keyList and valList are paired by index. Both must be non-null, and a size mismatch
        // returns the URL untouched.
        int num = keyList.size();//要更新的参数组合的个数

        if (num != valList.size()) { //如果要更新的参数个数不匹配，则返回原url.
            return url;
        }

        AppLogger.d("--- utils updateQueryParameter: orignal url=" + url);
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();//取出原url中的参数名

        if ((names == null) || (names.size() == 0)) {//如果原url的参数个数为0，返回原始url
            return url;
        }

        HashMap<String, String> newmap = new HashMap<>();
        for (String name : names) {//将原url参数的以键值对的方式保存到map中
            // getQueryParameter gives only the first value of a name, so repeated names collapse
            // to one entry.
            newmap.put(name, uri.getQueryParameter(name));
            AppLogger.d("--- utils updateQueryParameter: old QueryParameter = " + name);
        }

        for (int i = 0; i < num; i++) {//更新原url的参数值
            String key = keyList.get(i);
            // This step only updates keys that are already in the URL and never adds new ones.
            // Example: "p?a=1&b=2" with keys [a,c] and values [9,8] gives a=9 and b=2, and c is
            // dropped.
            if ((!TextUtils.isEmpty(key)) && (newmap.containsKey(key))) {
                newmap.put(key, valList.get(i));
                AppLogger.d("--- utils updateQueryParameter:  update QueryParameter( " + key + "," + valList.get(i) + ")");
            }
        }

        //清空uri里的参数，使用更新后的参数重新生成完整的url参数
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // HashMap iteration order decides the order of the rebuilt query, so the parameters may
        // come back in a different order.
        for (Map.Entry<String, String> entry : newmap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        url = builder.toString();
        AppLogger.d("--- utils updateQueryParameter: update url = " + url);
        return url;
    }

    /**
     * 处理url
     *
     * @param context 上下文
     * @param url     需要处理的url
     */
    public static String processUrl(Context context, String url) {
        String tempUrl = url;
        // A null or empty URL is returned as it is.
        if (!TextUtils.isEmpty(tempUrl)) {
            tempUrl = newUrlWithTokenAgentEnv(context, tempUrl);
            // Because appendQueryParameter skips keys that already have a value, serverId,
            // marketType and appVersion are only filled in when the page did not set them.
            tempUrl = appendQueryParameter(tempUrl, "serverId", String.valueOf(CompanyHelper.getCompanyId(context)));
            tempUrl = appendQueryParameter(tempUrl, "marketType", String.valueOf(Util.getChannel(context)));
            tempUrl = appendQueryParameter(tempUrl, "appVersion", "10.0.2");
        }
        return tempUrl;
    }
}
