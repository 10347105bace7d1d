/*
 * Fetches the calendar history for one event id, limited by size. The response is a bare ArrayList
 * rather than a result wrapper.
 */
package com.belromex.library.provider;

import com.nortevio.data.CalendarHistory;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

import rx.Observable;

public interface QuotesApi {
    @GET("api/hq2/jry-cms/cJRLCalendar/histories")
    Observable<ArrayList<CalendarHistory>> getCalendarHistories(@Query("fid") String eventId, @Query("size") int size);
}
