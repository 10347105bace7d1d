/*
 * Handles every click on the notice search screen: back, the two tab buttons, the four date fields
 * and the inquire button. A tab click sets the activity's index, swaps the button backgrounds, and
 * shows the due-date row only for index 2. A date field click opens a picker for the matching text
 * view. Inquire turns the four calendars into start and end time strings, checks the dates, cleans
 * the title filter, and sends a notice list query. The query's first argument and due range depend
 * on the index.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.procotol.NoticeQueryBuilder;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NoticeClickListener implements View.OnClickListener {

	final V3NoticeActivity activity;

	NoticeClickListener(V3NoticeActivity noticeActivity) {
		this.activity = noticeActivity;
	}

	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		int viewId = view.getId();
		if (viewId == R.id.back_btn) {
			this.activity.finish();
		} else if (viewId == R.id.vaild_notice_button) {
			// Index 1 is the valid-notice tab.
			this.activity.index = 1;
			this.activity.validNoticeButton.setBackgroundResource(R.drawable.v3_bg_btn_orange_default);
			this.activity.dueNoticeButton.setBackgroundResource(R.drawable.v3_bg_btn_lightgray_default);
			// Hiding lostLayout hides the due-date fields. Tab 1 then sends a blank due range in
			// its query.
			this.activity.lostLayout.setVisibility(View.GONE);
		} else if (viewId == R.id.due_notice_button) {
			this.activity.index = 2;
			this.activity.validNoticeButton.setBackgroundResource(R.drawable.v3_bg_btn_lightgray_default);
			this.activity.dueNoticeButton.setBackgroundResource(R.drawable.v3_bg_btn_orange_default);
			// Index 2 is the due-notice tab.
			this.activity.lostLayout.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.publish_start_time_text) {
			this.activity.showTimerPicker(this.activity.publishStartTimeText);
		} else if (viewId == R.id.publish_stop_time_text) {
			this.activity.showTimerPicker(this.activity.publishStopTimeText);
		} else if (viewId == R.id.due_start_time_text) {
			this.activity.showTimerPicker(this.activity.dueStartTimeText);
		} else if (viewId == R.id.due_stop_time_text) {
			this.activity.showTimerPicker(this.activity.dueStopTimeText);
		} else if (viewId == R.id.inquire_button) {
			// The four time strings are written to the activity before any check runs. They
			// therefore change even when a check below stops the query.
			this.activity.publishStartTime = String.valueOf(V3RangePickerView.genStartTime(this.activity.publishStartCalendar));
			this.activity.publishStopTime = String.valueOf(V3RangePickerView.genEndTime(this.activity.publishStopCalendar));
			this.activity.dueStartTime = String.valueOf(V3RangePickerView.genStartTime(this.activity.dueStartCalendar));
			this.activity.dueStopTime = String.valueOf(V3RangePickerView.genEndTime(this.activity.dueStopCalendar));
			// Each failed check shows a toast and closes the trace before returning, so every
			// trace enter is paired with an exit.
			if (NumberFormatter.isAfter(this.activity.publishStartCalendar, this.activity.publishStopCalendar)) {
				DialogUtils.showToast(this.activity, "发布开始时间不得晚于结束时间");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// The toast messages treat activity.calendar as today. Both publish dates must not be
			// after it.
			if (NumberFormatter.isAfter(this.activity.publishStartCalendar, this.activity.calendar)) {
				DialogUtils.showToast(this.activity, "发布开始日期不得晚于今天");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (NumberFormatter.isAfter(this.activity.publishStopCalendar, this.activity.calendar)) {
				DialogUtils.showToast(this.activity, "发布结束日期不得晚于今天");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// Due dates are checked only on tab 2, because tab 1 does not send them.
			if (this.activity.index == 2 && NumberFormatter.isAfter(this.activity.dueStartCalendar, this.activity.dueStopCalendar)) {
				DialogUtils.showToast(this.activity, "失效开始时间不得晚于结束时间");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// Strip control characters and markup-sensitive characters from the title filter
			String title = this.activity.noticeTitle.getText().toString();
			title = title.replaceAll("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "");
			title = title.replace("&", "");
			title = title.replace("\"", "");
			title = title.replace("\'", "");
			title = title.replace(">", "");
			title = title.replace("<", "");
			title = title.replace("$", "");
			// The dialog is shown before the request is built and sent.
			this.activity.showDialog();
			byte[] request;
			// The first argument follows the tab index. Tab 1 blanks both due times, while tab 2
			// sends the due range. The last argument is "1" in both cases, and both use request
			// code 0.
			if (this.activity.index == 1) {
				request = NoticeQueryBuilder.buildNoticeListQuery("1", "", this.activity.publishStartTime, this.activity.publishStopTime, "", "", title, "1");
				this.activity.conn.sendRequest(request, AppConfig.noticeUrl, 0);
			} else if (this.activity.index == 2) {
				request = NoticeQueryBuilder.buildNoticeListQuery("2", "", this.activity.publishStartTime, this.activity.publishStopTime, this.activity.dueStartTime, this.activity.dueStopTime, title, "1");
				this.activity.conn.sendRequest(request, AppConfig.noticeUrl, 0);
			}
		}

		NBSEventTraceEngine.onClickEventExit();
	}

}
