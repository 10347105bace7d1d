/*
 * Hands out one cached Retrofit client per REST interface, keyed by the interface class and
 * pointed at the base URL that Domain.get gives for that interface's domain type. Every getter
 * except getGenseeApi goes through the synchronized create. create compares the current base URL
 * with the one the cached client was built for, and builds a new client through RetrofitFactory
 * when they differ. A change of company, debug flag or the ytx.host property therefore takes
 * effect on the next getter call. init only hands the ParameterGetter on to RetrofitFactory.
 */
package com.belromex.library.provider;

import com.nortevio.retrofitadapter.RetrofitClientBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the REST interfaces. Each client is built by RetrofitFactory for its Domain base URL and shares the
 * interceptor that reads the ParameterGetter given to init. A client is rebuilt when its base URL changes.
 */
public class ApiFactory {

    /**
     * Cached client for each interface class; read and written only inside create, which holds the
     * class lock.
     */
    private static final Map<Class<?>, Object> apis = new HashMap<>();
    /**
     * Base URL each cached client was built with; an interface with no entry gives null here.
     */
    private static final Map<Class<?>, String> baseUrls = new HashMap<>();

    public static void init(ParameterGetter parameterGetter) {
        RetrofitFactory.setParameterGetter(parameterGetter);
    }

    /**
     * Domain.get always returns a concatenated, non-null string, so equals against a missing entry
     * (null) is false and the first call for an interface always builds.
     */
    private static synchronized <T> T create(Domain.DomainType domainType, Class<T> api) {
        String baseUrl = Domain.get(domainType);
        if (!baseUrl.equals(baseUrls.get(api))) {
            apis.put(api, RetrofitFactory.createRetrofit(domainType).create(api));
            baseUrls.put(api, baseUrl);
        }
        // The stored object came from Retrofit's create(api) for this same key, so the cast
        // matches.
        return api.cast(apis.get(api));
    }

    public static MasApi getMasApi() {
        return create(Domain.DomainType.MAS, MasApi.class);
    }

    public static TradePlanApi getTradePlanApi() {
        return create(Domain.DomainType.TRADE_PLAN, TradePlanApi.class);
    }

    public static HomePageApi getHomePageApi() {
        return create(Domain.DomainType.HOME_PAGE, HomePageApi.class);
    }

    public static WwwApi getWwwApi() {
        return create(Domain.DomainType.WWW, WwwApi.class);
    }

    public static WarningSettingApi getWarningSettingApi() {
        return create(Domain.DomainType.WARNING_SETTING, WarningSettingApi.class);
    }

    public static JryApi getJryApi() {
        return create(Domain.DomainType.JRY, JryApi.class);
    }

    public static QuotesApi getQuotesApi() {
        return create(Domain.DomainType.QUOTES, QuotesApi.class);
    }

    public static MobileServiceApi getMobileServiceApi() {
        return create(Domain.DomainType.MOBILE_SERVICE, MobileServiceApi.class);
    }

    public static LiveApi getLiveApi() {
        return create(Domain.DomainType.LIVE, LiveApi.class);
    }

    public static OpenAccountApi getOpenAccountApi() {
        return create(Domain.DomainType.OPEN_ACCOUNT, OpenAccountApi.class);
    }

    public static YGMiddlePanUploadImageApi getYGMiddlePanUploadImageApi() {
        return create(Domain.DomainType.YG_MIDDLE_PAN, YGMiddlePanUploadImageApi.class);
    }

    public static OpenApi getOpenApi() {
        return create(Domain.DomainType.OPEN, OpenApi.class);
    }

    /**
     * Gensee calls carry whole URLs; the base is the host of the interact URL.
     */
    public static GenseeApi getGenseeApi(String baseUrl) {
        // Built anew on each call and never stored, so the maps above are untouched and every call
        // pays the building cost.
        return new RetrofitClientBuilder().setBaseUrl(baseUrl).build().create(GenseeApi.class);
    }
}
