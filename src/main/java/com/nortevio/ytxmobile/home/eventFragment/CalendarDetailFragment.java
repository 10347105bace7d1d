/*
 * Detail page for one finance-calendar entry that arrives as a Parcelable argument. onCreateView
 * fills the text fields from that entry, and each onResume requests its history by the entry's
 * ecFid. The ApiSubscriber passes results to a static Handler as message 1. That handler holds the
 * fragment only weakly and rebuilds the history rows only while the views are still bound. onStop
 * unsubscribes the stored request, and onDestroyView clears the bound views.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.CalendarHistory;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * 财经日历详情
 */
public class CalendarDetailFragment extends BaseFragment {
    @InjectView(R.id.ytx_title)
    YtxTitle ytxTitle;
    @InjectView(R.id.tv_comment_content)
    TextView comment;
    @InjectView(R.id.ll_comment)
    LinearLayout commentContainer;
    @InjectView(R.id.tv_detail_title)
    TextView detailTitle;
    @InjectView(R.id.tv_institution)
    TextView institution;
    @InjectView(R.id.tv_next_time)
    TextView nextPublishTime;
    @InjectView(R.id.tv_analytics)
    TextView analytics;
    @InjectView(R.id.tv_influence)
    TextView influence;
    @InjectView(R.id.tv_frequency)
    TextView frequency;
    @InjectView(R.id.ll_calendar_history)
    LinearLayout historyContainer;
    @InjectView(R.id.tv_explanation)
    TextView explanation;
    @InjectView(R.id.tv_concern_cause)
    TextView concernCause;

    /**
     * Shown in place of any empty or null text field.
     */
    private static final String PLACEHOLDER = "---";
    private View rootView;
    FinanceCalendar calendar;
    Subscription subscription;
    /**
     * A Handler built with no Looper runs messages on the looper of the thread that created the
     * fragment.
     */
    private final Handler handler = new CalendarDetailHandler(this);

    private String valueOrPlaceholder(String str) {
        return TextUtils.isEmpty(str) ? PLACEHOLDER : str;
    }

    private void bindCalendar(FinanceCalendar calendar) {
        // A blank comment hides the whole comment block instead of showing an empty one.
        if (TextUtils.isEmpty(calendar.comment)) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            comment.setText(calendar.comment);
        }
        // The name is shown as it is, with no placeholder.
        detailTitle.setText(calendar.ecName);
        institution.setText(valueOrPlaceholder(calendar.ecOrg));
        // A non-empty value loses its first five characters; for example, a 16-character value
        // shows its last 11.
        nextPublishTime.setText(TextUtils.isEmpty(calendar.ecNextTime) ? PLACEHOLDER : calendar.ecNextTime.substring(5));
        analytics.setText(valueOrPlaceholder(calendar.ecMethod));
        influence.setText(valueOrPlaceholder(calendar.ecEffect));
        frequency.setText(valueOrPlaceholder(calendar.ecFrequency));
        explanation.setText(valueOrPlaceholder(calendar.ecMeaning));
        concernCause.setText(valueOrPlaceholder(calendar.ecReason));
    }

    private void showHistories(List<CalendarHistory> histories) {
        // Rows are inflated from the activity, so nothing is built once the fragment is detached.
        if (getActivity() != null) {
            // Clearing first means each reload replaces the rows instead of appending to them.
            historyContainer.removeAllViews();
            for (Iterator<CalendarHistory> iterator = histories.iterator(); iterator.hasNext(); ) {
                CalendarHistory history = iterator.next();
                LinearLayout historyLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.calendar_history_item, null);
                TextView publishTime = (TextView) historyLayout.findViewById(R.id.tv_history_time);
                publishTime.setText(history.datetime);
                TextView forecast = (TextView) historyLayout.findViewById(R.id.tv_history_forecast);
                forecast.setText(history.expected);
                TextView realPublish = (TextView) historyLayout.findViewById(R.id.tv_history_publish);
                realPublish.setText(history.value);
                historyContainer.addView(historyLayout);
            }
        }
    }

    private void fetchHistories() {
        String fid = calendar.ecFid;
        // The subscription is kept so that onStop can cancel it; each call replaces the stored
        // value.
        subscription = ApiFactory.getQuotesApi().getCalendarHistories(fid, 4).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onHistoriesLoaded((ArrayList<CalendarHistory>) o);
            }

            public void onHistoriesLoaded(ArrayList<CalendarHistory> calendarHistories) {
                // Handing the list to the handler moves row building onto the handler's looper.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = calendarHistories;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(ApiException e) {
                // Failures are only logged, and the history area keeps whatever rows it already
                // had.
                AppLogger.debugWithThrowable("CalendarDetailFragment", "fetchHistories error ", e);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later method reads this field, so the arguments must hold the entry under
        // arguments_calendar.
        calendar = getArguments().getParcelable("arguments_calendar");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_detail, container, false);
        ButterKnife.inject(this, rootView);
        bindCalendar(calendar);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchHistories();
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.unsubscribe();
    }

    @Override
    protected void onTitleShown() {
        super.onTitleShown();
        // Shows the entry name in the title bar.
        ytxTitle.setTitle(calendar.ecName);
    }

    /**
     * Being static, it holds no hidden reference to the fragment; the WeakReference is its only
     * link, so a queued message cannot keep the fragment alive.
     */
    private static final class CalendarDetailHandler extends Handler {
        private WeakReference<CalendarDetailFragment> fragmentRef;

        private CalendarDetailHandler(CalendarDetailFragment fragment) {
            fragmentRef = new WeakReference<CalendarDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1, the history result, is handled.
            if (msg.what == 1) {
                CalendarDetailFragment fragment = fragmentRef.get();
                // historyContainer is null after onDestroyView's reset, so a result for a
                // destroyed view is dropped.
                if (fragment != null && fragment.historyContainer != null) {
                    fragment.showHistories((List<CalendarHistory>) msg.obj);
                }
            }
        }
    }
}
