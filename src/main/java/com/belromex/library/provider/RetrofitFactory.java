/*
 * Builds Retrofit clients per domain and attaches an interceptor that adds shared parameters to
 * every request. The values come from one static ParameterGetter, read again on each request.
 * setParameterGetter must therefore run before the first request; otherwise the interceptor
 * dereferences a null getter. marketId, pushId, deviceId, openCount and versionId always go into
 * the URL. token and appId go into the query for GET and DELETE, and into the body for other
 * methods.
 */
package com.belromex.library.provider;

import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.RetrofitClientBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;

import java.io.IOException;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

class RetrofitFactory
{
    /**
     * Null until setParameterGetter is called. Because clients read it per request, a replacement
     * affects clients that are already built.
     */
    private static ParameterGetter parameterGetter;

    // Adds the common query parameters and puts token and appId into the query or the request body
    private static Interceptor createAuthInterceptor()
    {
        return new Interceptor()
        {

            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request request = chain.request();

                // Starts from the request's own URL, so existing parameters are kept.
                // addQueryParameter appends, so a marketId or pushId already present gets a second
                // copy.
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                String pushId = parameterGetter.getPushId();
                String deviceId = parameterGetter.getDeviceId();
                String marketId = parameterGetter.getMarketId();
                String versionId = parameterGetter.versionId();
                long openCount = parameterGetter.getOpenCount();
                if (!TextUtils.isEmpty(marketId)) {
                    urlBuilder.addQueryParameter("marketId", marketId);
                }
                if (!TextUtils.isEmpty(pushId)) {
                    urlBuilder.addQueryParameter("pushId", pushId);
                }

                // deviceId replaces any deviceId the call set itself, for example
                // WarningSettingApi's query, but only when the getter's value is non-empty.
                if (!TextUtils.isEmpty(deviceId)) {
                    urlBuilder.removeAllQueryParameters("deviceId");
                    urlBuilder.setQueryParameter("deviceId", deviceId);
                }
                // openCount is always added, with 3 becoming "3". versionId is added with no
                // emptiness check, unlike the values above.
                urlBuilder.addQueryParameter("openCount", openCount + "");
                urlBuilder.addQueryParameter("versionId", versionId);

                Request.Builder requestBuilder = request.newBuilder();
                String token = parameterGetter.getToken();
                String appId =  parameterGetter.getAppId();

                // The comparison ignores case. Only GET and DELETE take the query route, and every
                // other method goes to the body branch.
                if (request.method().equalsIgnoreCase("GET") || request.method().equalsIgnoreCase("DELETE")) {
                    if (!TextUtils.isEmpty(token)){
                        // Removing first means the getter's token overrides any token the endpoint
                        // put in the URL. appId is only appended.
                        urlBuilder.removeAllQueryParameters("token");
                        urlBuilder.addQueryParameter("token", token);
                    }
                    if (!TextUtils.isEmpty(appId)) {
                        urlBuilder.addQueryParameter("appId", appId);
                    }
                } else {
                    RequestBody body = chain.request().body();

                    // With no body, only the URL changes are applied.
                    if (body != null) {
                        // The body text is read once and reused by all three branches to check for
                        // existing keys.
                        String oldBodyString = bodyToString(body);
                        MediaType mediaType = body.contentType();
                        // Only this exact content-type string is treated as JSON. Any other type
                        // goes to the multipart or form branches.
                        if(mediaType.toString().equals("application/json; charset=UTF-8"))
                        {
                            // If parsing fails, this stays the original text and the body is
                            // resent unchanged.
                            String newBodyString = oldBodyString;
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(oldBodyString);
                                // Keys are added only when missing, so in JSON a token set by the
                                // caller wins, unlike the GET path.
                                if (!TextUtils.isEmpty(token) && !jsonObject.has("token")) {
                                    jsonObject.put("token", token);
                                }
                                if(!TextUtils.isEmpty(appId) && !jsonObject.has("appId")) {
                                    jsonObject.put("appId",appId);
                                }
                                newBodyString = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebuilt with the original content type around the edited JSON.
                            requestBuilder.method(request.method(), RequestBody.create(body.contentType(), newBodyString));
                        }
                        else if (body instanceof MultipartBody) {
                            // Copies every existing part under the same boundary and type, then
                            // may add token and appId parts.
                            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(((MultipartBody) body).boundary());
                            multipartBuilder.setType(((MultipartBody) body).type());
                            MultipartBody multipartBody = (MultipartBody)body;
                            for (int i = 0; i < multipartBody.size(); i++) {
                                multipartBuilder.addPart(multipartBody.part(i));
                            }
                            if (!TextUtils.isEmpty(token) && !containsParameter(oldBodyString, "token")) {
                                multipartBuilder.addFormDataPart("token", token);
                            }
                            if (!TextUtils.isEmpty(appId) && !containsParameter(oldBodyString, "appId")) {
                                multipartBuilder.addFormDataPart("appId", appId);
                            }

                            requestBuilder.method(request.method(), multipartBuilder.build());
                        } else {
                            // Builds a form holding only the missing pairs and appends its encoded
                            // text after an "&" separator. For example, "a=1" with token t and
                            // appId x becomes "a=1&token=t&appId=x". An empty original body gets
                            // no leading "&".
                            FormBody.Builder builder = new FormBody.Builder();
                            if (!TextUtils.isEmpty(token) && !containsParameter(oldBodyString, "token")) {
                                builder.add("token", token);
                            }
                            if(!TextUtils.isEmpty(appId) && !containsParameter(oldBodyString, "appId")) {
                                builder.add("appId",appId);
                            }

                            StringBuilder newBodyString = new StringBuilder(oldBodyString);
                            newBodyString.append(oldBodyString.length() > 0 ? "&" : "")
                                    .append(bodyToString(builder.build()));
                            requestBuilder.method(
                                    request.method(),
                                    RequestBody.create(body.contentType(), newBodyString.toString()));
                        }
                    }
                }

                // URL and body edits are applied together. For GET and DELETE the builder changes
                // only the URL.
                request = requestBuilder.url(urlBuilder.build()).build();
                return chain.proceed(request);
            }
        };
    }
    /**
     * A plain substring test on the encoded body text; for example, "a=1&token=t" contains
     * "token=".
     */
    private static boolean containsParameter(String bodyString, String key) {
        return bodyString.contains(key + "=");
    }


    /**
     * Returns "" for null, and otherwise writes the whole body into an okio buffer and decodes it
     * as UTF-8. On IOException it returns the fixed text "did not work".
     */
    public static String bodyToString(final RequestBody body) {
        try  {
            if (body == null) {
                return "";
            }
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) { return "did not work"; }
    }


    /**
     * Each call builds a new client whose base URL comes from Domain.get(domainType), with a read
     * timeout of 60, logging switched by AppLogger, and the shared interceptor.
     */
    public static Retrofit createRetrofit(Domain.DomainType domainType)
    {
        return new RetrofitClientBuilder()
            .setBaseUrl(Domain.get(domainType))
            .setReadTimeout(60)
            .setLogging(AppLogger.isEnabled())
            .addInterceptor(createAuthInterceptor()).build();

    }

    public static void setParameterGetter(ParameterGetter parameterGetter)
    {
        RetrofitFactory.parameterGetter = parameterGetter;
    }
}
