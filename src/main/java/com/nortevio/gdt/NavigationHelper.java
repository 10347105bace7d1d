/*
 * Turns a deep-link URI into activity intents and starts them. The URI path picks a NavigatePath.
 * App, home, live and interaction paths open MainActivity, the last three with a navigateType
 * extra. The web path opens WebViewActivity on the http or https address in the url query
 * parameter, with the link's other parameters appended. With keepHome, a MainActivity intent sits
 * underneath the web screen, and an invalid web link starts nothing.
 */
package com.nortevio.gdt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

import java.util.Set;

public class NavigationHelper {
    private static NavigationHelper instance;

    public static NavigationHelper getInstance() {
        if (null == instance) {
            synchronized (NavigationHelper.class) {
                if (null == instance) {
                    instance = new NavigationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Same as navigateKeepingHome, but without MainActivity underneath a web page.
     */
    public static void navigate(Context context, Uri uri) {
        navigateKeepingHome(context, uri, false);
    }

    /**
     * Only the first intent gets FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start
     * the stack. startActivities places later intents on top, so with keepHome the web screen
     * shows and back returns to MainActivity.
     */
    public static void navigateKeepingHome(Context context, Uri uri, boolean keepHome) {
        Intent[] intents = resolveIntents(context, uri, keepHome);
        // A null array comes only from a web link whose url parameter is missing or not http(s);
        // in that case nothing starts.
        if (intents != null) {
            if (intents.length > 0) {
                intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivities(intents);
        }
    }

    private static Intent[] resolveIntents(Context context, Uri uri, boolean keepHome) {
        Intent[] intents = null;
        // getPath ignores scheme and host, so any host with path /web picks the web case, and a
        // null path gives APP.
        NavigatePath path = NavigatePath.fromPath(uri.getPath());
        switch (path) {
            case APP:
                intents = new Intent[]{buildAppIntent(context)};
                break;
            case HOME:
                intents = new Intent[]{buildHomeIntent(context)};
                break;
            case LIVE:
                intents = new Intent[]{buildLiveIntent(context)};
                break;
            case INTERACTION:
                intents = new Intent[]{buildInteractionIntent(context)};
                break;
            case WEB:
                Intent intent = buildWebIntent(context, uri);
                if(intent == null){
                    intents = null;
                }else{
                    // The last intent in the array ends up on top.
                    intents = keepHome ? new Intent[] {buildAppIntent(context), intent} : new Intent[] {intent};
                }
                break;
            default:
                intents = new Intent[]{buildAppIntent(context)};
                break;
        }
        return intents;
    }

    private static Intent buildWebIntent(Context context, Uri uri) {
        Intent inWeb = null;
        StringBuffer url = new StringBuffer();
        // getQueryParameter returns the decoded value, so an encoded nested URL arrives readable.
        String queryParam = uri.getQueryParameter("url");
        // Rejects a missing url value and any scheme other than http or https, for example
        // javascript: or file: links.
        if(queryParam == null || !isWebScheme(queryParam)){
            return null;
        }
        url.append(queryParam);
        if(queryParam.indexOf("?") == -1){
            url.append("?");
        }
        Set<String> queryParamNames = uri.getQueryParameterNames();
        // Every other link parameter is re-encoded with Uri.encode and forwarded to the page; the
        // listed names are used here or dropped.
        for (String paramName : queryParamNames) {
            //此处不将url加入字符串中
            if ("title".equals(paramName)||
                    "canShare".equals(paramName)||
                    "token".equals(paramName)||
                    "evn".equals(paramName)||
                    "agent".equals(paramName)||
                    "url".equals(paramName)) {
                continue;
            }
            String param = uri.getQueryParameter(paramName);
            // A parameter without a value is still forwarded, as name= with nothing after it.
            if (param == null) param = "";
            url.append("&").append(paramName).append("=").append(Uri.encode(param));
        }

        String title = uri.getQueryParameter("title");
        boolean canShare = false;
        try {
            // parseBoolean does not throw; a missing value or anything but true (in any case)
            // gives false.
            canShare = Boolean.parseBoolean(uri.getQueryParameter("canShare"));
        } catch (Exception ex) {
            canShare = false;
        }
        inWeb = WebViewActivity.buildIntent(context, url.toString(), title, canShare, null);

        return inWeb;
    }

    private static boolean isWebScheme(String url) {
        // Trims before parsing so leading spaces don't hide the scheme; the untrimmed value is
        // still what gets appended.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Plain MainActivity intent with no navigateType extra.
     */
    private static Intent buildAppIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    private static Intent buildHomeIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // navigateType tells MainActivity which section to show; the live and interaction builders
        // differ only in this value.
        intent.putExtra("navigateType", MainActivity.NavigateType.INDEX);
        return intent;
    }

    private static Intent buildLiveIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.LIVE);
        return intent;
    }

    private static Intent buildInteractionIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.INTERACTION);
        return intent;
    }
}
