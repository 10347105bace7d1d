package com.belromex.library.provider;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.FiringDelivery;
import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.ImportantQuotationData;
import com.nortevio.data.InvestmentResult;
import com.nortevio.data.MessageTab;
import com.nortevio.data.UnlockResult;

import g.c.f_2;
import g.c.s;
import g.c.t;

import java.util.ArrayList;
import java.util.List;

import rx.c_2;

public interface HomePageApi {

    /**
     * Same path as the overload below, which leaves out the time parameter entirely.
     */
    @f_2(a = "api/1/content/android/aggregate/list")
    c_2<List<ImportantEvent>> getImportEvents(@t(a = "userType") int userType, @t(a = "time") long time, @t(a = "token") String token, @t(a = "serverId") long serverId);

    @f_2(a = "api/1/content/android/aggregate/list")
    c_2<List<ImportantEvent>> getImportEvents(@t(a = "userType") int userType, @t(a = "token") String token, @t(a = "serverId") long serverId);

    @f_2(a = "api/1/content/android/aggregate/marketinformation")
    c_2<List<ImportantEvent>> getQuoteInformation(@t(a = "userType") int userType, @t(a = "time") long time, @t(a = "token") String token, @t(a = "serverId") long serverId);

    @f_2(a = "api/1/content/android/aggregate/diurnalInformation")
    c_2<List<ImportantEvent>> getDiurnalInformation(@t(a = "userType") int userType, @t(a = "time") long time, @t(a = "token") String token, @t(a = "serverId") long serverId);

    /**
     * columnIds and limit are fixed in the path, and only the annotated parameters vary per call.
     * time is a boxed Long, so callers may pass null.
     */
    @f_2(a = "api/1/content/android/aggregate/listConsult?columnIds=136&limit=15")
    c_2<List<FiringDelivery>> getFiringDeliveries(@t(a = "serverId") long serverId, @t(a = "userType") int userType, @t(a = "time") Long time, @t(a = "backward") int backward);

    /**
     * Shares its path with the popup call below. Only the flag key differs (strategy_ad versus
     * strategy_popup), and both send the user type under "userTypes", not "userType".
     */
    @f_2(a = "api/1/content/android/strategy/activity")
    c_2<HomeStrategyPopupResult> getAdActivity(@t(a = "serverId") long serverId, @t(a = "userTypes") int userType, @t(a = "strategy_ad") boolean andInitiative);

    @f_2(a = "api/1/content/android/strategy/activity")
    c_2<HomeStrategyPopupResult> getHomeStrategyPopupActivity(@t(a = "serverId") long serverId, @t(a = "userTypes") int userType, @t(a = "strategy_popup") boolean andInitiative, @t(a = "strategy_channel") String channel);

    @f_2(a = "api/1/content/android/listActivityAreaInfo")
    c_2<ImportantQuotationData> getImportantQuotation(@t(a = "serverId") long serverId, @t(a = "userType") int userType);

    @f_2(a = "api/1/investment/articleTabs")
    c_2<InvestmentResult> getInvestmentTabs(@t(a = "userType") int userType);

    /**
     * serverId is an int here but a long in the other calls.
     */
    @f_2(a = "api/1/content/android/listAppColumns")
    c_2<List<MessageTab>> getMessageTabs(@t(a = "serverId") int serverId, @t(a = "userType") int userType);

    /**
     * id fills the {id} segment of the path, so it must be set for every call.
     */
    @f_2(a = "api/1/investment/articles/{id}/unlock")
    c_2<UnlockResult> unlockInvestmentArticle(@s(a = "id") int id, @t(a = "password") String password);

    /**
     * 财经日历，startTime/endTime 为毫秒
     */
    @retrofit2.http.GET("api/1/content/android/financeCalendar")
    rx.Observable<ArrayList<FinanceCalendar>> getFinanceCalendar(@retrofit2.http.Query("startTime") long startTime,
                                                                 @retrofit2.http.Query("endTime") long endTime,
                                                                 @retrofit2.http.Query("serverId") int serverId);
}
