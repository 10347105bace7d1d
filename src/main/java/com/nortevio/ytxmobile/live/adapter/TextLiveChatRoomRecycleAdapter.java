/*
 * Shows live chat room messages in a RecyclerView, each row with an avatar and a single TextView
 * whose Spannable joins the name, optional tag badge, time, content and an optional quoted
 * message. Avatars load through Glide when an image URL is present and otherwise show the default
 * drawable. Rows for which isMe is true post a ForwardEvent on the EventBus when tapped. addChats
 * appends chats newer than the last one by id, insertChats puts older ones in front, setData
 * replaces the list and scrolls to its end, and getFirstId and getLastId report the boundary ids,
 * 0 when empty. The public list-changing methods are synchronized on the adapter instance.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.Chat;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.event.ForwardEvent;
import com.nortevio.ytxmobile.live.helper.GiftBannerManager;
import com.nortevio.ytxmobile.live.widgets.RoundedBackgroundSpan;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextLiveChatRoomRecycleAdapter extends BaseRecyclerAdapter<Chat> {
    private Context context;
    private RecyclerView recyclerView;

    public TextLiveChatRoomRecycleAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same left-aligned layout; viewType is not used.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_live_chat_room_left, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder;
        Chat chat = getItem(position);
        // isMe is true when the chat's username differs from the logged-in user's, and only then
        // does the row get a click listener.
        boolean isMe = !chat.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername());
        if (chat.getUserImage() != null && !"".equals(chat.getUserImage().trim())) {
            // Converts 40 dp to pixels so Glide loads the avatar at that size; at a density of 3
            // this gives 120 by 120 pixels.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context)
                    .load(chat.getUserImage())
                    .override(px ,px)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(viewHolder.avatar);
        } else {
            // A null or blank image URL shows the bundled chat_avatar drawable.
            viewHolder.avatar.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }

        if (isMe) {
            viewHolder.chatContainerView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The position is looked up when the tap happens rather than captured
                            // at bind time, so rows inserted since binding do not shift which chat
                            // is forwarded.
                            int position = recyclerView.getChildPosition(v);
                            EventBus.getDefault().post(new ForwardEvent(getItem(position).getId(), getItem(position)));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        } else {
            // Recycled holders would otherwise keep the listener set for a chat bound earlier.
            viewHolder.chatContainerView.setOnClickListener(null);
        }


        viewHolder.contentView.setText(buildSpannable(chat));
    }

    private Spannable buildSpannable(Chat chat) {
        // Here isMe means the chat's username equals the logged-in user's, in which case the
        // myself string replaces the nickname.
        boolean isMe = chat.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername());
        // The name is padded with one space on each side, giving the badge breathing room at its
        // edges.
        String name = " " + (isMe ? context.getString(R.string.myself) : chat.getNickname()) + " ";
        String createTime = DateUtils2.formatForChatRoom(chat.getCreateTime());
        String content = " " + GiftBannerManager.resolveGiftText(context, chat.getPureContent());
        String quoteName = null;
        String quoteTag = "";
        String quoteContent = null;
        if (chat.getQuoteChat() != null) {
            quoteContent = " " + GiftBannerManager.resolveGiftText(context, chat.getQuoteChat().getPureContent()) + " ";
            // The quoted chat is matched to the current user by nickname, not by username.
            boolean isQuoteMe = chat.getQuoteChat().getNickname().equals(UserHelper.getInstance(context).getUser().getNickname());
            quoteName = "//@" + (isQuoteMe ? context.getString(R.string.myself) : chat.getQuoteChat().getNickname());
            if (chat.getQuoteChat().getTag() != null) {
                quoteTag = " " + chat.getQuoteChat().getTag().icon + " " + chat.getQuoteChat().getTag().text + " ";
            }
        }
        String tagText = null;
        if (chat.tag != null) {
            tagText = " " + chat.tag.icon + " " + chat.tag.text + " ";
        }

        // Pieces are joined as name, optional tag, time, content, then quote name, quote tag and
        // quote content.
        String displayText = name;
        if (!TextUtils.isEmpty(tagText)) {
            displayText += tagText;
        }
        displayText = displayText + createTime + content;
        //评论引用消息
        if (!TextUtils.isEmpty(quoteName) && !TextUtils.isEmpty(quoteContent)) {
            displayText += quoteName + quoteTag + quoteContent;
        }
        Spannable spannable = new SpannableString(displayText);
        int nameStartIndex = displayText.indexOf(name);
        // The span runs from the name to the end of the time, so the rounded background also
        // covers any tag between them; for " Bob " followed by a 5-character time with no tag it
        // spans indexes 0 to 10.
        int nameEndIndex = displayText.indexOf(createTime) + createTime.length();
        RoundedBackgroundSpan sp = new RoundedBackgroundSpan();
        // Teacher messages get their own background and text colors on the name and time; everyone
        // else gets white behind black.
        if (chat.fromTeacher) {
            sp.setBackgroundColor(Color.parseColor("#FFF9E8DF"));
            sp.setTextColor(Color.parseColor("#FFF25E21"));
        } else {
            sp.setBackgroundColor(Color.WHITE);
            sp.setTextColor(Color.BLACK);
        }
        spannable.setSpan(sp, nameStartIndex, nameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //tag
        if (!TextUtils.isEmpty(tagText)) {
            int tagStartIndex = displayText.indexOf(tagText);
            int tagEndIndex = tagStartIndex + tagText.length();
            //tag label
            int color = 0;
            try {
                // Any failure, including a null or malformed color string, leaves 0, which is
                // Color.TRANSPARENT, as the badge background.
                color = Color.parseColor(chat.tag.color);
            } catch (Exception e) {
            }
            RoundedBackgroundSpan tagSpan = new RoundedBackgroundSpan();
            tagSpan.setBackgroundColor(color);
            tagSpan.setTextColor(Color.WHITE);
            tagSpan.setVerticalPadding(DensityUtil.convertPxToDp(context, 10));
            tagSpan.setBottomPadding(DensityUtil.convertPxToDp(context, 10));
            spannable.setSpan(tagSpan, tagStartIndex, tagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //label font size
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            // The sender's badge text is drawn at 0.7 of the text size.
            spannable.setSpan(sizeSpan, tagStartIndex, tagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //handle quote tag
        if (!TextUtils.isEmpty(quoteTag)) {
            // Searched after the quoted name, so a sender's tag with the same text is skipped.
            int quoteTagStartIndex = displayText.indexOf(quoteTag, displayText.indexOf(quoteName) + quoteName.length());
            int quoteTagEndIndex = quoteTagStartIndex + quoteTag.length();
            //tag label
            int color = 0;
            try {
                // Same fallback as the sender's badge: a color that fails to parse leaves 0.
                color = Color.parseColor(chat.getQuoteChat().getTag().color);
            } catch (Exception e) {
            }
            RoundedBackgroundSpan tagSpan = new RoundedBackgroundSpan();
            tagSpan.setBackgroundColor(color);
            tagSpan.setTextColor(Color.WHITE);
            tagSpan.setVerticalPadding(DensityUtil.convertPxToDp(context, 10));
            tagSpan.setBottomPadding(DensityUtil.convertPxToDp(context, 10));
            spannable.setSpan(tagSpan, quoteTagStartIndex, quoteTagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //label font size
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            // The quoted badge text is drawn at 0.8 of the text size, slightly larger than the
            // sender's 0.7.
            spannable.setSpan(sizeSpan, quoteTagStartIndex, quoteTagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public synchronized void addChats(ArrayList<Chat> chats) {
        // An empty list changes nothing and sends no notification.
        if (chats.size() == 0) {
            return;
        }
        // With no rows yet, every incoming chat is added without comparing ids.
        if (data.size() == 0) {
            data.addAll(chats);
            this.notifyDataSetChanged();
        } else {
            boolean hasAdded = false;
            int addItemCount = 0;
            for (int i = 0; i < chats.size(); i++) {
                Chat unreadChat = chats.get(i);
                if (hasAdded) {
                    this.data.add(unreadChat);
                    addItemCount++;
                } else {
                    // Leading incoming chats whose id is not above the current last id are
                    // skipped; from the first newer one on, every remaining chat is appended
                    // without comparison, so with last id 10 and incoming 9, 10, 11, 12 only 11
                    // and 12 are added, and with incoming 11, 8 both are added.
                    if (data.get(data.size() - 1).getId() < unreadChat.getId()) {
                        this.data.add(unreadChat);
                        hasAdded = true;
                        addItemCount++;
                    }
                }
            }
            if (addItemCount != 0) {
                // The inserted range starts at the old size; with 5 rows before and 2 added it is
                // positions 5 and 6.
                this.notifyItemRangeInserted(data.size() - addItemCount, addItemCount);
            }

        }
    }

    @Override
    public void setData(List<Chat> list) {
        super.setData(list);
        // Scrolls to the last row so the newest message is visible after replacement.
        recyclerView.scrollToPosition(list.size()-1);
    }

    public long getLastId() {
        // 0 stands for no rows; otherwise the last row's id, which addChats compares against.
        if (data.size() == 0) {
            return 0;
        }
        return data.get(data.size() - 1).getId();
    }

    public long getFirstId() {
        if (data.size() == 0) {
            return 0;
        }
        // The first row holds the oldest chat shown, since older chats go in at the front.
        return data.get(0).getId();
    }

    /**
     * Holds the row container, avatar and content views, bound by ButterKnife.inject from the
     * row's view.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_chat_container)
        RelativeLayout chatContainerView;
        @InjectView(R.id.iv_avatar)
        ImageView avatar;
        @InjectView(R.id.tv_content)
        TextView contentView;


        ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * Older chats go before the ones shown.
     */
    public synchronized void insertChats(ArrayList<Chat> chats) {
        if (chats == null || chats.isEmpty()) {
            return;
        }
        items.addAll(0, chats);
        // Existing rows shift down by chats.size() positions.
        notifyItemRangeInserted(0, chats.size());
    }

    public synchronized void clearChats() {
        // Delegates to the base adapter's clear.
        clear();
    }
}
