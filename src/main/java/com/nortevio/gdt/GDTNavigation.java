/*
 * Turns a deep-link Uri into one or more Intents and starts them. nav asks GDTType to resolve the
 * Uri path, and buildIntents then makes a MainActivity intent (with a navigateType extra for home,
 * live and interaction) or a WebViewActivity intent for web links. A web intent can be preceded by
 * a plain MainActivity intent so the main screen sits beneath it. A web link without a usable url
 * gives no intents, and nothing starts.
 */
package com.nortevio.gdt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

import java.util.Locale;
import java.util.Set;

public class GDTNavigation {
  private static GDTNavigation gdtNavigation;

  /**
   * Lazily creates one shared instance; the navigation methods are static and do not use it.
   */
  public static GDTNavigation getInstance() {
    if (gdtNavigation == null) {
      synchronized (GDTNavigation.class) {
        if (gdtNavigation == null)
          gdtNavigation = new GDTNavigation();
      }
    }
    return gdtNavigation;
  }

  public static void nav(Context context, Uri uri) {
    nav(context, uri, false);
  }

  public static void nav(Context context, Uri uri, boolean isAddMainUI) {
    Intent[] intents = buildIntents(context, uri, isAddMainUI);
    if (intents != null) {
      if (intents.length > 0) {
        // Only the first intent gets FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context
        // start the stack; the later intents join that task.
        intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivities(intents);
    }
  }

  @Nullable
  private static Intent[] buildIntents(Context context, Uri uri, boolean isAddMainUI) {
    // A null, empty or unknown path resolves to APP, so the switch always gets a value.
    GDTType type = GDTType.fromString(uri.getPath());
    Intent[] intents = null;
    switch (type) {
      case APP:
        intents = new Intent[]{buildAppIntent(context)};
        break;
      case INTERACTION:
        intents = new Intent[]{buildInteractionIntent(context)};
        break;
      case LIVE:
        intents = new Intent[]{buildLiveIntent(context)};
        break;
      case HOME:
        intents = new Intent[]{buildHomeIntent(context)};
        break;
      case WEB:
        Intent webIntent = buildWebIntent(context, uri);
        if (webIntent == null) {
          intents = null;
        } else if (isAddMainUI) {
          // startActivities puts the last intent on top, so the web page shows first and backing
          // out of it lands on the main screen.
          intents = new Intent[]{buildAppIntent(context), webIntent};
        } else {
          intents = new Intent[]{webIntent};
        }

        break;
      default:
        // 默认跳转到APP
        intents = new Intent[]{buildAppIntent(context)};
        break;
    }
    return intents;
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

  private static Intent buildAppIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  private static Intent buildHomeIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("navigateType", MainActivity.NavigateType.INDEX);
    return intent;
  }

  @Nullable
  private static Intent buildWebIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
    StringBuffer url = new StringBuffer();
    String url_ = uri.getQueryParameter("url");
    // 缺少url或为javascript脚本时不跳转
    if (url_ == null || url_.trim().toLowerCase(Locale.US).startsWith("javascript:")) {
      return null;
    }
    url.append(url_);
    // A '?' is added when the target has no query so that the '&'-prefixed pairs form one. For
    // example, a.html?x=1 plus b=2 gives a.html?x=1&b=2, while a.html plus b=2 gives a.html?&b=2.
    if (url_.indexOf("?") == -1) {
      url.append("?");
    }
    Set<String> queryParameterNames = uri.getQueryParameterNames();
    for (String parameterName : queryParameterNames) {
      // 如果参数是广点通自己的,跳过
      if (parameterName.equals("title") || parameterName.equals("canShare") || parameterName.equals("token") || parameterName.equals("evn") || parameterName.equals("agent") || parameterName.equals("url")) {
        continue;
      }

      // The names come from a set and getQueryParameter returns the first value, so a repeated
      // parameter forwards only one value. Values are encoded, names are appended as they are.
      String parameterValue = uri.getQueryParameter(parameterName);
      url.append("&").append(parameterName).append("=").append(parameterValue == null ? "" : Uri.encode(parameterValue));
    }
    intent.putExtra("url", url.toString());
    intent.putExtra("title", uri.getQueryParameter("title"));

    //分享类型
    boolean canShare = false;
    try {
      // parseBoolean yields true only for a case-insensitive "true", and false for null or any
      // other text.
      canShare = Boolean.parseBoolean(uri.getQueryParameter("canShare"));
    } catch (Exception e) {

    }
    intent.putExtra("can_share", canShare);
    return intent;
  }
}
