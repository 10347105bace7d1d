/*
 * Shows a seven-day strip of tappable dates above a list of finance calendar entries for one
 * chosen day. A tap turns the day's index into an offset from today, and retrieveCalendar fetches
 * that day's entries for the current company into the CalendarEventAdapter. currentOffset
 * remembers the shown day so reload, a company change or a refresh can fetch it again. A
 * date-change receiver, registered between onStart and onStop, redraws the strip around the new
 * today and returns the list to offset 0. Tapping a list entry that is not of the EVENT type opens
 * its detail screen.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.CalendarEventAdapter;
import com.nortevio.ytxmobile.me.event.ChangeCompanyEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

public class CalendarFragment extends BaseEventFragment {

  private static final String TAG = CalendarFragment.class.getSimpleName();

  /**
   * Created once in setupSuperRecyclerView and kept when the view is recreated, so loaded entries
   * stay until they are cleared.
   */
  CalendarEventAdapter adapter;
  private DateChangedReceiver dateChangedReceiver;
  /**
   * In both lists, index i is the day whose DAY_OF_WEEK minus one equals i, so index 0 is Sunday;
   * the add order in onCreateView must keep this mapping.
   */
  private List<TextView> dateViews = new ArrayList<>();
  private List<ImageView> imageViews = new ArrayList<>();
  /**
   * The shown day as an offset from today. reload() reuses it and the date-change receiver resets it.
   */
  private int currentOffset = 0;
  private Subscription calendarSubscription;

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_event_calender;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Cleared first because a recreated view would otherwise append seven more views after the
    // stale ones and break the index-to-day mapping.
    dateViews.clear();
    imageViews.clear();
    dateViews.add((TextView) v.findViewById(R.id.tv_date7));
    dateViews.add((TextView) v.findViewById(R.id.tv_date1));
    dateViews.add((TextView) v.findViewById(R.id.tv_date2));
    dateViews.add((TextView) v.findViewById(R.id.tv_date3));
    dateViews.add((TextView) v.findViewById(R.id.tv_date4));
    dateViews.add((TextView) v.findViewById(R.id.tv_date5));
    dateViews.add((TextView) v.findViewById(R.id.tv_date6));

    imageViews.add((ImageView) v.findViewById(R.id.iv_date7));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date1));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date2));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date3));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date4));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date5));
    imageViews.add((ImageView) v.findViewById(R.id.iv_date6));

    dateChangedReceiver = new DateChangedReceiver();
    updateUI();
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
    // Paired with the unregister in onStop; unregistering a receiver that was never registered
    // throws IllegalArgumentException, so the two calls must stay balanced.
    getActivity().registerReceiver(dateChangedReceiver, intentFilter);
  }

  @Override
  public void onStop() {
    super.onStop();
    getActivity().unregisterReceiver(dateChangedReceiver);
  }

  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);

      StatisticsAgent.onEV(view.getContext(), "calendar_switch");

      // The tag is set in updateUI, and a day's text and icon share one index.
      int index = (Integer) view.getTag();
      int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
      int offset;
      // The week runs Monday to Sunday, with Sunday last. On a Wednesday (dayOfWeek 3), tapping
      // Sunday (index 0) gives 7-3=4, the coming Sunday, and tapping Monday (index 1) gives
      // 1-3=-2. On a Sunday, tapping Monday gives 1-7=-6.
      if (index == 0) {
        if (dayOfWeek == 0) {
          offset = 0;
        } else {
          offset = 7 - dayOfWeek;
        }
      } else {
        if (dayOfWeek == 0) {
          offset = index - 7;
        } else {
          offset = index - dayOfWeek;
        }
      }
      retrieveCalendar(offset);
      currentOffset = offset;

      // The tapped day is made bold, and today's day keeps its today-style icon whether or not it
      // is selected.
      dateViews.get(index).setTypeface(dateViews.get(index).getTypeface(), Typeface.BOLD);
      imageViews.get(index).setImageResource(index == dayOfWeek ? R.drawable.ellipse_today_select : R.drawable.ellipse_select);
      for (int i = 0; i < dateViews.size(); i++) {
        if (index != i) {
          dateViews.get(i).setTypeface(null, Typeface.NORMAL);
          imageViews.get(i).setImageResource(i == dayOfWeek ? R.drawable.ellipse_today : R.drawable.ellipse);
        }
      }
      NBSEventTraceEngine.onClickEventExit();
    }
  };

  private void updateUI() {
    int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;// 星期天为1,class星期天为0
    // Returns every day to its default look: today gets the selected icon, orange bold text and
    // its label, and the other days get grey, unlabelled, normal text. It also binds the shared
    // click listener to each day's text and icon.
    for (int i=0; i<dateViews.size(); i++) {
      TextView tv = dateViews.get(i);
      tv.setTag(i);
      tv.setOnClickListener(listener);
      ImageView iv = imageViews.get(i);
      iv.setTag(i);
      iv.setOnClickListener(listener);
      if( dayOfWeek == i) {
        iv.setImageResource(R.drawable.ellipse_today_select);
        tv.setTextColor(Color.parseColor("#ff6d00"));
        tv.setText(getString(R.string.calendar_today));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
      } else {
        iv.setImageResource(R.drawable.ellipse);
        tv.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
        tv.setText(null);
        tv.setTypeface(null, Typeface.NORMAL);
      }
    }
  }

  @Override
  protected void reload() {
    // Fetches the day currently shown, which is not always today.
    retrieveCalendar(currentOffset);
  }

  @Subscribe
  public void onChangeCompany(ChangeCompanyEvent event) {
    // Clears first so the previous company's entries do not stay visible; retrieveCalendar reads
    // the company id again.
    if (adapter != null) {
      adapter.clear();
      this.reload();
    }
  }

  @Override
  protected void setupSuperRecyclerView(SuperRecyclerView superRecyclerView) {
    if(adapter == null) {
      adapter = new CalendarEventAdapter(getActivity());
    }
    superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
      @Override
      protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Lays out 300 extra pixels beyond the visible area so rows are ready before scrolling
        // reaches them.
        return 300;
      }
    });
    superRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetches only when nothing is loaded and then falls back to today; a filled list keeps its
    // day across pause and resume.
    if (adapter.isEmpty()) {
      retrieveCalendar(0);
      currentOffset = 0;
    }
  }

  private void retrieveCalendar(int offset) {
    // The window is one local day. For example, offset -2 at Wednesday 15:00 gives Monday 00:00 up
    // to, but not including, Tuesday 00:00, both in epoch milliseconds.
    DateTime now = DateTime.now();
    now = now.plusDays(offset);
    long startTime = now.withTimeAtStartOfDay().getMillis();
    long endTime = now.plusDays(1).withTimeAtStartOfDay().getMillis();
    if (adapter != null) {
      adapter.clear();
    }
    // Cancelling the earlier request stops a slower reply from refilling the list after another
    // day has been picked.
    if (calendarSubscription != null) {
      calendarSubscription.unsubscribe();
    }
    calendarSubscription = ApiFactory.getHomePageApi()
        .getFinanceCalendar(startTime, endTime, CompanyHelper.getCompanyId(getActivity()))
        .subscribe(new Observer<ArrayList<FinanceCalendar>>() {
          @Override
          public void onCompleted() {
            onLoadingFinished(true);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            onLoadingFinished(false);
          }

          @Override
          public void onNext(final ArrayList<FinanceCalendar> financeCalendars) {
            // No observeOn is applied, so the adapter update is posted to the UI thread; it is
            // skipped once the fragment has no activity.
            if (getActivity() != null) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  adapter.refresh(financeCalendars);
                }
              });
            }
          }
        });
  }

  @Subscribe
  public void onCalendarItemClick(CalendarEventAdapter.CalendarClickEvent event) {
    FinanceCalendar item = adapter.getItem(event.position);
    // Entries whose category equals the EVENT type value open no detail screen; every other entry
    // opens CalendarDetailActivity with the item passed as the "financeCalendar" extra.
    if (!item.category.equals(FinanceCalendar.Type.EVENT.value)) {
      Intent i = new Intent();
      i.setClass(getActivity(), CalendarDetailActivity.class);
      i.putExtra("financeCalendar", item);
      startActivity(i);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Sends the page view only when the fragment has a view and is attached, because this hint can
    // arrive before either is true.
    if (getView() != null && isAdded()) {
      if (isVisibleToUser) {
        StatisticsAgent.onPV(getActivity(), "calendar_page");
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  class DateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      // After midnight the stored offset would point at a different date, so the strip is redrawn
      // around the new today and the list resets to offset 0 before reloading.
      if (Intent.ACTION_DATE_CHANGED.equals(action)) {
        updateUI();
        currentOffset = 0;
        reload();
      }
    }
  }
}
