/*
 * Collects notice query filters: the valid or expired tab, a publish date range, an expiry date
 * range and a title. Every click goes to NoticeClickListener, which works on this activity's
 * package-visible fields. Each date text is backed by its own calendar, and the date picker edits
 * that calendar. On creation, the new-notice mark for the current environment and account is
 * cleared. A notice list reply with return code 0 opens the list screen with the current index.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.procotol.NoticeResponseParser;
import com.midalin.trade.R;
import com.midalin.trade.utils.PreferenceUtils;
import com.midalin.trade.view.V3RangePickerView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Notice query (layout v3_notice): valid notices (index 1) or expired ones (index 2, with the
 * expiry range), the publish range and a title filter; the result opens V3NoticeListActivity.
 */
public class V3NoticeActivity extends V3BaseActivity {

	/**
	 * 1 for valid notices and 2 for expired ones; the value is passed to the list screen as
	 * "index".
	 */
	int index = 1;
	Button validNoticeButton;
	Button dueNoticeButton;
	View lostLayout;
	EditText noticeTitle;
	TextView publishStartTimeText;
	TextView publishStopTimeText;
	TextView dueStartTimeText;
	TextView dueStopTimeText;
	Calendar calendar;
	/**
	 * Each of the four date texts has its own calendar. showTimerPicker picks the calendar by view
	 * id, and show prints it.
	 */
	final Calendar publishStartCalendar = Calendar.getInstance();
	final Calendar publishStopCalendar = Calendar.getInstance();
	final Calendar dueStartCalendar = Calendar.getInstance();
	final Calendar dueStopCalendar = Calendar.getInstance();
	String publishStartTime;
	String publishStopTime;
	String dueStartTime;
	String dueStopTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_notice);
		validNoticeButton = (Button) findViewById(R.id.vaild_notice_button);
		dueNoticeButton = (Button) findViewById(R.id.due_notice_button);
		lostLayout = findViewById(R.id.lost_layout);
		noticeTitle = (EditText) findViewById(R.id.notice_title_edit);
		publishStartTimeText = (TextView) findViewById(R.id.publish_start_time_text);
		publishStopTimeText = (TextView) findViewById(R.id.publish_stop_time_text);
		dueStartTimeText = (TextView) findViewById(R.id.due_start_time_text);
		dueStopTimeText = (TextView) findViewById(R.id.due_stop_time_text);
		NoticeClickListener listener = new NoticeClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.vaild_notice_button, R.id.due_notice_button,
				R.id.publish_start_time_text, R.id.publish_stop_time_text, R.id.due_start_time_text,
				R.id.due_stop_time_text, R.id.inquire_button }) {
			findViewById(id).setOnClickListener(listener);
		}
		calendar = CacheManager.getInstance().getCalendar();
		// Both ranges are initialised by the same call, so they start with the same defaults.
		V3RangePickerView.initCalanar(publishStartCalendar, publishStopCalendar);
		V3RangePickerView.initCalanar(dueStartCalendar, dueStopCalendar);
		show(publishStartTimeText, publishStartCalendar);
		show(publishStopTimeText, publishStopCalendar);
		show(dueStartTimeText, dueStartCalendar);
		show(dueStopTimeText, dueStopCalendar);
		// The expiry range is hidden because the screen starts on the valid tab, index 1.
		lostLayout.setVisibility(View.GONE);
		// the notices are seen: the session's new-notice mark goes
		RequestParams params = CacheManager.getInstance().getRequestParams();
		Set<String> unread = new HashSet<String>(
				PreferenceUtils.getStringSetPref(this, "spkey_notice_have_broad", new HashSet<String>()));
		// The mark is stored as "environmentId;accountId", e.g. "3;1001". The stored set is copied
		// before removal and written back only when an entry was actually removed.
		if (unread.remove(params.getEnvironmentId() + ";" + params.getAccountId())) {
			PreferenceUtils.putStringSetPref(this, "spkey_notice_have_broad", unread);
		}
	}

	/**
	 * Prints the date as year/ plus formatMonthDay. Calendar's zero-based month is shifted by one,
	 * so MONTH 0 and day 5 pass 1 and 5.
	 */
	private static void show(TextView view, Calendar c) {
		view.setText(c.get(Calendar.YEAR) + "/"
				+ NumberFormatter.formatMonthDay(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
	}

	void showTimerPicker(TextView view) {
		int id = view.getId();
		// Any view that is not one of the first three ids falls through to the expiry stop
		// calendar.
		Calendar c = id == R.id.publish_start_time_text ? publishStartCalendar
				: id == R.id.publish_stop_time_text ? publishStopCalendar
				: id == R.id.due_start_time_text ? dueStartCalendar : dueStopCalendar;
		showDatePicker(c, new PublishDateSetListener(this, view));
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		// The notice records are not passed on. The list screen reads them from CacheManager, and
		// only index travels in the intent.
		BaseResponse reply = NoticeResponseParser.parseNoticeListResponse(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		Intent intent = new Intent(this, V3NoticeListActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
	}
}
