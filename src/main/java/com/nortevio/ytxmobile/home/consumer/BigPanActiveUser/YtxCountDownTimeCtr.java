/*
 * Drives a countdown display in three TextViews (state, a day-or-minute slot and an hour-or-second
 * slot). A start call stores the data, then either shows the finished state, shows a placeholder
 * when offline, or builds a one-second YtxCountDownTimer whose ticks are split into
 * day/hour/minute/second text. The last tick's remaining time and its elapsed-realtime stamp are
 * kept, so a later resume can subtract the time that passed while stopped. The start call clears
 * that stamp, resume acts only when not running, and stop writes the remaining time back into the
 * data object.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.ytxmobile.R;

public class YtxCountDownTimeCtr implements YtxCountDownTimer.ICountDownTimerListener{

	//默认更新间隔单位 1s
	private static final long COUNT_INTERVEL_SECOND = 1000;
	/**
	 * Tick period passed to the timer; performStart sets it to one second before each timer is
	 * built.
	 */
	private long currentInterval = 0;
	private View countDownTimeView;
	private TextView stateTextView;
	private TextView dayTextView,hourTextView;
	private YtxCountDownTimeData countData;
	private YtxCountDownTimer countTimer;
	private Context context;
	//记录onTick最后的stopTime
	private long stopTime = 0;
	/**
	 * Remaining milliseconds from the latest tick, or the starting value; stopCountDownTimer
	 * copies it back into countData.
	 */
	private long leftTime = 0;
	/**
	 * Set only once a timer has really started and cleared only by stopCountDownTimer, so
	 * resumeTimer is ignored while it is true; onFinish and onError leave it unchanged.
	 */
	private boolean isTimerStart;

	public YtxCountDownTimeCtr(View countDownTimeView){
		this.countDownTimeView = countDownTimeView;
		this.context = countDownTimeView.getContext();
		stateTextView = (TextView) countDownTimeView.findViewById(R.id.iv_home_leavetimer_state);
		dayTextView = (TextView) countDownTimeView.findViewById(R.id.iv_home_leavetimer_day);
		hourTextView = (TextView) countDownTimeView.findViewById(R.id.iv_home_leavetimer_hour);
		Context context = countDownTimeView.getContext();
		// Before any data arrives, shows the running state with placeholder minute and second
		// text.
		stateTextView.setText(R.string.home_countdowntimer_act_on);
		dayTextView.setText(context.getString(R.string.home_countdowntimer_min,context.getString(R.string.home_countdowntimer_act_no_content)));
		hourTextView.setText(context.getString(R.string.home_countdowntimer_sec,context.getString(R.string.home_countdowntimer_act_no_content)));   
	}

	public void startCountDownTimer(YtxCountDownTimeData countData){
		// A fresh start must not subtract paused time left over from earlier data.
		stopTime = 0;
		performStart(countData);
	}

	private void performStart(YtxCountDownTimeData countData){
		this.countData = countData;
		leftTime = countData.currentCountTime;
		if(countData.currentCountTime <= 0){
			onFinish();
		}else{
			// When offline, no timer is built and onError shows placeholders for the unit pair
			// that the remaining time would use.
			if(!NetworkUtil.isNetworkConnected(context)){
				onError(countData.currentCountTime);
			}else {
				currentInterval = COUNT_INTERVEL_SECOND;
				// Cancels any earlier timer so two timers never write to the same views.
				if (countTimer != null) {
					countTimer.cancel();
					countTimer = null;
				}
				if (countDownTimeView.getVisibility() != View.VISIBLE) {
					countDownTimeView.setVisibility(View.VISIBLE);
				}
				iniCountDownTimer(countData);
				countTimer.start();
				stateTextView.setText(R.string.home_countdowntimer_act_on);
				isTimerStart = true;
			}
		}
	}

	public void resumeTimer(YtxCountDownTimeData countData){
		AppLogger.d(YtxCountDownTimeCtr.class.getName(), "--rzl resume countDownTimer");
		if(!isTimerStart){
			if(countData != null && this.countData != null){
				// A different data id means the saved stopTime belongs to other data, so no paused
				// time is subtracted.
				if(countData.id != this.countData.id){
					//数据id变化时重置stopTime
					stopTime = 0;
				}
			}
			performStart(countData); 
		}
	}

	public void stopCountDownTimer(){
		AppLogger.d(YtxCountDownTimeCtr.class.getName(), "--stop resume countDownTimer");
		if(countTimer != null){
			countTimer.cancel();
		}
		if(countData != null){
			countData.currentCountTime = leftTime;
		}  
		isTimerStart = false;
	}

	/**
	 * Zero-pads one-digit values, so 7 gives "07" and 12 gives "12"; the caller's builder is
	 * appended to and then returned as a string.
	 */
	private String conver2str(StringBuilder sb,long time){
		if(time < 10){
			sb.append("0").append(time);
		}else{
			sb.append(time);
		}
		return sb.toString();
	}
	
	private void iniCountDownTimer(YtxCountDownTimeData countData){
		// stopTime pairs with the remaining time saved at the last tick, so the gap since that
		// tick is removed. For example, a tick at T leaving 60000 ms and a resume at T+5000 start
		// the new timer at 55000 ms.
		if(stopTime != 0){
			long duration = SystemClock.elapsedRealtime() - stopTime;
			countData.currentCountTime -= duration;
		}
		countTimer = new YtxCountDownTimer(countData.currentCountTime,currentInterval);  
		countTimer.setListener(this);
	}
	
	private void showCountDownTime(long day,long hour,long min,long sec){
		Context context = countDownTimeView.getContext();
		// Under one hour the slots show minutes and seconds, otherwise days and hours; seconds are
		// then not shown.
		if((day == 0) && (hour == 0)){//小于1个小时，显示分、秒
			StringBuilder sbMin = new StringBuilder();
			String strMin = conver2str(sbMin,min);
			StringBuilder sbSecond = new StringBuilder();
			String strSec = conver2str(sbSecond, sec);
			dayTextView.setText(context.getString(R.string.home_countdowntimer_min, strMin));
			hourTextView.setText(context.getString(R.string.home_countdowntimer_sec, strSec));  
		}else{//大于等于1个小时，显示天、时
			StringBuilder sbDay = new StringBuilder();
			String strDay = conver2str(sbDay, day);
			StringBuilder sbHour = new StringBuilder();
			String strHour = conver2str(sbHour, hour);
			dayTextView.setText(context.getString(R.string.home_countdowntimer_day,strDay));
			hourTextView.setText(context.getString(R.string.home_countdowntimer_hour, strHour));  
		}
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Stamped on every tick so a later resume can measure how long the countdown was paused.
		stopTime = SystemClock.elapsedRealtime();
		leftTime = millisUntilFinished;
		
		long ltime = leftTime;
		// Splits milliseconds into whole units by successive division. 90061000 ms gives 1 day,
		// leaving 3661000, then 1 hour, leaving 61000, then 1 minute and 1 second, so "01" days
		// and "01" hours are shown.
		long iDay = ltime / (1000 * 60 * 60 * 24);
		ltime -= iDay * 1000 * 60 * 60 * 24;
		long iHours = ltime / (1000 * 60 * 60);
		ltime -= iHours * 1000 * 60 * 60;
		long iMinutes = ltime / (1000 * 60);
		ltime -= iMinutes * 1000 * 60;
		long iSeconds = ltime / 1000;
		
		showCountDownTime(iDay,iHours,iMinutes,iSeconds);
	}

	@Override
	public void onFinish() {
		if((null != countDownTimeView)){
			stateTextView.setText(R.string.home_countdowntimer_act_end);
			dayTextView.setText("---");
			hourTextView.setText("---");
		}
	}

	@Override
	public void onError(long leftTime) {
		if (countTimer != null) {
			countTimer.cancel();
			countTimer = null;
		}
		if((null != countDownTimeView)){
			long ltime = leftTime;
			// Only days and hours are needed here, to pick which pair of unit labels gets the
			// placeholder.
			long iDay = ltime / (1000 * 60 * 60 * 24);
			ltime -= iDay * 1000 * 60 * 60 * 24;
			long iHours = ltime / (1000 * 60 * 60);
			Context context = countDownTimeView.getContext();
			stateTextView.setText(R.string.home_countdowntimer_act_on);
			if((iDay == 0) && (iHours == 0)){
				dayTextView.setText(context.getString(R.string.home_countdowntimer_min,context.getString(R.string.home_countdowntimer_act_no_content)));
				hourTextView.setText(context.getString(R.string.home_countdowntimer_sec,context.getString(R.string.home_countdowntimer_act_no_content)));   
			}else{
				dayTextView.setText(context.getString(R.string.home_countdowntimer_day,context.getString(R.string.home_countdowntimer_act_no_content)));
				hourTextView.setText(context.getString(R.string.home_countdowntimer_hour,context.getString(R.string.home_countdowntimer_act_no_content)));   
			} 
		}
	}

}
