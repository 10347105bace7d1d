/*
 * Two GET calls: the latest bulletin for a user type, and an aggregated article or activity by
 * integer id.
 */
package com.belromex.library.provider;

import com.nortevio.data.ImportantEvent;
import com.nortevio.data.TopMessage;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MobileServiceApi {
    // 顶部滚动消息
    @GET("bulletin/latest")
    Observable<TopMessage> getTopMessage(@Query("userType") int userType);

    // 重要事件
    @GET("aggregate/article")
    Observable<ImportantEvent> getArticleOrActivity(@Query("id") int id);
}
