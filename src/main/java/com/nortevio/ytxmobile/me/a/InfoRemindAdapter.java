/*
 * Shows notification records (NewInfo) in a RecyclerView, with a title chosen by data type and an
 * action button whose target depends on that type. Warning, market and BYJZ items open the quote
 * detail screen. Interaction items start YTXService with a room id, or open the live tab when that
 * id is negative. updateItems swaps in a new list, refreshes every row, and saves the first
 * record's update time in shared preferences under "latest_info_timestamp".
 */
package com.nortevio.ytxmobile.me.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nortevio.data.NewInfo;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YTXService;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoRemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Starts as an empty list so getItemCount is valid before the first updateItems. updateItems
   * then replaces it by reference.
   */
  private List<NewInfo> items = new ArrayList<>();
  private Activity activity;
  public InfoRemindAdapter(Activity activity) {
    this.activity = activity;
  }

  // Shows at most 20 entries.
  @Override public int getItemCount() {
    // With 35 items this returns 20, so only positions 0 to 19 are bound. With 5 items it returns
    // 5.
    return items.size() > 20 ? 20 : items.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new InfoRemindViewHolder(View.inflate(activity.getApplicationContext(), R.layout.item_info_remind, null));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NewInfo info = items.get(position);
    InfoRemindViewHolder viewHolder = (InfoRemindViewHolder) holder;
    viewHolder.contentText.setText(info.getContent());
    // The time is formatted with three spaces between date and time.
    viewHolder.dateText.setText(DateUtils2.format(info.getLastUpdateTime(), "yyyy-MM-dd   HH:mm"));

    // Both steps run on every bind because holders are recycled, and each one first clears the
    // button's previous state.
    bindRemindType(info.getDataType(), viewHolder.titleText, viewHolder.actionButton);
    bindClickAction(info, viewHolder.actionButton);
  }

  public void updateItems(List<NewInfo> items) {
    this.items = items;
    this.notifyDataSetChanged();
    // Refreshes the rows before saving the timestamp. A null or empty list skips the save.
    saveLatestTimestamp(items);
  }

  private void bindRemindType(int dataType, TextView textView, Button button) {
    // Starts hidden so a recycled row does not keep a button from another type. INVISIBLE keeps
    // its layout space. NOTIFICATION sets a title but leaves the button hidden.
    button.setVisibility(View.INVISIBLE);
    if (dataType == NotificationType.WARNING_REMIND.getValue()) {
      textView.setText(R.string.info_remind_warning);
      button.setText(R.string.info_remind_jump_to_market);
      button.setVisibility(View.VISIBLE);
    }
    if (dataType == NotificationType.INTERACTION.getValue()){
      textView.setText(R.string.info_remind_living_comment);
      button.setText(R.string.info_remind_jump_to_living_room);
      button.setVisibility(View.VISIBLE);
    }
    if (dataType == NotificationType.MARKET_QUOTATION.getValue()){
      textView.setText(R.string.info_remind_market_tip);
      button.setText(R.string.info_remind_jump_to_quote);
      button.setVisibility(View.VISIBLE);
    }

    // BYJZ items reuse the "jump to quote" button label.
    if (dataType == NotificationType.BYJZ_INFOMATION.getValue()) {
      textView.setText(R.string.info_remind_byjz_tip);
      button.setText(R.string.info_remind_jump_to_quote);
      button.setVisibility(View.VISIBLE);
    }

    if(dataType == NotificationType.NOTIFICATION.getValue()){
      textView.setText(R.string.info_remind_notification);
    }
  }

  private void bindClickAction(final NewInfo info, Button button) {
    // Removes any listener left from a recycled row, so types without a branch here, such as
    // NOTIFICATION, get a button that does nothing.
    button.setOnClickListener(null);
    if (info.getDataType() == NotificationType.WARNING_REMIND.getValue()) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String sid = info.getSid();
          // With an empty sid the click does nothing and no statistics event is sent.
          if (TextUtils.isEmpty(sid)) {
            return;
          }
          QuoteDetailActivity.start(activity, sid,null,null,0,activity.getString(R.string.notification_entry));
          StatisticsAgent.onEV("message_alert_click");
        }
      });
    }
    if (info.getDataType() == NotificationType.INTERACTION.getValue()){
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int roomID = info.getRoomId();
          // A room id of 0 or more goes to YTXService, so room 0 is still sent. A negative id
          // opens the live tab instead, with no statistics event.
          if(roomID >= 0){
            startNotificationService(NotificationType.INTERACTION,roomID);
            StatisticsAgent.onEV("message_interaction_click");
          }else{
            openLiveTab();
          }
        }
      });
    }
    if (info.getDataType() == NotificationType.MARKET_QUOTATION.getValue()){
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if(activity == null) return;
          QuoteDetailActivity.start(activity, info.getSid(),null,null,0,activity.getString(R.string.notification_entry));
          StatisticsAgent.onEV("message_kline_click");
        }
      });
    }

    if (info.getDataType() == NotificationType.BYJZ_INFOMATION.getValue()) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (activity == null) {
            return;
          }
          Intent intent = new Intent(activity, QuoteDetailActivity.class);
          // Unlike the other quote branches, this builds the extras itself so it can pass the
          // item's klineType and "BY".
          Bundle bundle = QuoteDetailActivity.buildExtras(info.getSid(), info.getKlineType(), null, "BY", activity.getString(R.string.notification_entry));
          intent.putExtras(bundle);
          activity.startActivity(intent);
          StatisticsAgent.onEV("message_kline_click");
        }
      });
    }
  }

  /**
   * Packs the type and room id into a NotificationMessage extra, keyed by the class's simple name,
   * and delivers it to YTXService with startService.
   */
  private void startNotificationService(NotificationType type, int data) {
    Intent intent = new Intent(activity, YTXService.class);
    NotificationMessage message = new NotificationMessage();
    message.type = type;
    message.roomId = data;
    intent.putExtra(NotificationMessage.class.getSimpleName(), message);
    activity.startService(intent);
  }

  private void saveLatestTimestamp(List<NewInfo> items) {
    if (items == null || items.isEmpty()) {
      return;
    }

    // Saves the time of element 0, whatever order the list is in.
    long time = items.get(0).getLastUpdateTime();
    SharedPreferenceUtil.saveLong(activity, "latest_info_timestamp", time);
    AppLogger.debug("InfoRemindAdapter", "lastinfotimestamp:" + time);
  }

  private void openLiveTab() {
    Intent intent = new Intent(activity, MainActivity.class);
    // MainActivity receives NavigateType.LIVE under the "navigateType" key.
    intent.putExtra("navigateType", MainActivity.NavigateType.LIVE);
    activity.startActivity(intent);
  }

  /**
   * Looks up the four child views once when created, so binding does not search the hierarchy
   * again.
   */
  static class InfoRemindViewHolder extends RecyclerView.ViewHolder {
    private View rootView;

    private final TextView titleText;
    private final TextView dateText;
    private final Button actionButton;
    private final TextView contentText;

    public InfoRemindViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      titleText = (TextView) rootView.findViewById(R.id.tv_info_remind_title);
      dateText = (TextView) rootView.findViewById(R.id.tv_info_remind_date);
      actionButton = (Button) rootView.findViewById(R.id.bt_info_remind);
      contentText = (TextView) rootView.findViewById(R.id.tv_info_remind_content);
    }
  }
}
