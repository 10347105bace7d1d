/*
 * Shows a live chat room as a RecyclerView list of Chat items, each drawn as one styled text line
 * beside an avatar. Rows are bound from the inherited items list. addChats appends only chats
 * newer than the last one shown, prependChats puts older chats at the front, and setItems replaces
 * the list and scrolls to its end. Binding loads the avatar with Glide, builds the text in
 * buildContentSpannable, and makes other users' rows post a ForwardEvent when clicked.
 * getFirstChatId and getLastChatId report the ids at both ends, or 0 when empty.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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

public class FullLiveChatRoomRecycleAdapter extends BaseRecyclerAdapter<Chat> {

    /**
     * Holds the four views of one row. The constructor fills them through the generated
     * ViewInjector, so each annotated id must exist in item_full_live_chat_room_left.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_chat_container)
        RelativeLayout chatContainerView;
        @InjectView(R.id.iv_avatar)
        ImageView avatar;
        @InjectView(R.id.tv_avatar_place_holder)
        TextView avatarPlaceHolder;
        @InjectView(R.id.tv_content)
        TextView contentView;


        ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    private Context context;
    /**
     * While true, the next bind of the last position fades that row in, and that bind clears the
     * flag so the fade plays once.
     */
    private boolean animateLastItem = false;
    /**
     * Kept only so setItems can scroll to the newest chat.
     */
    private RecyclerView recyclerView;

    public FullLiveChatRoomRecycleAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        // Only the application context is kept, for inflation, resources, the user lookup and
        // Glide, so Glide requests follow the application lifecycle rather than an Activity's.
        this.context = context.getApplicationContext();
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_full_live_chat_room_left, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        final Chat chat = items.get(position);
        //current chat is other's content
        boolean isOtherContentChat = !chat.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername());
        final boolean teacher = chat.fromTeacher;

        if (chat.getUserImage() != null && !"".equals(chat.getUserImage().trim())) {
            // Converts 40dp to pixels, e.g. 120 on a density-3.0 screen, so Glide decodes the
            // avatar at roughly its shown size.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context).load(chat.getUserImage()).override(px, px).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.avatar);
        } else {
            // Cancels any load still pending on this recycled view, so a late image from an
            // earlier row cannot replace the default avatar.
            Glide.clear(holder.avatar);
            holder.avatar.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }

        // The placeholder ends up hidden whether or not the chat is from a teacher.
        hideAvatarPlaceholder(teacher, holder.avatarPlaceHolder);

        if (isOtherContentChat) {
            // The listener holds the chat bound here, so a recycled holder reports the item it
            // is bound to now.
            holder.chatContainerView.setTag(position);
            holder.chatContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBus.getDefault().post(new ForwardEvent(chat.getId(), chat));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // A recycled holder may still carry a listener from an earlier row, so own chats clear
            // it.
            holder.chatContainerView.setOnClickListener(null);
        }

        holder.contentView.setText(buildContentSpannable(chat));

        // Only the bottom row fades, and only while the flag is set.
        if (position == items.size() - 1 && animateLastItem) {
            //do not animate next time
            animateLastItem = false;

            //do chat show animation
            AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
            // Fades from fully transparent to opaque over 1.5 seconds.
            animation.setDuration(1500L);
            holder.chatContainerView.startAnimation(animation);
        }
    }

    /**
     * Appends the chats newer than the last shown one
     */
    public synchronized void addChats(ArrayList<Chat> chats) {
        // An empty batch changes nothing and sends no notification.
        if (chats.size() == 0) {
            return;
        }


        int addingSize = 0;
        // With no rows yet, the whole batch is taken unfiltered and the list is fully refreshed.
        if (items.size() == 0) {
            items.addAll(chats);

            notifyDataSetChanged();
        } else {
            // Chats are skipped until the first whose id exceeds the current last id; every later
            // chat is then appended unchecked, so the filter relies on ascending id order.
            // Example: last id 10 and batch 8, 10, 11, 9 append 11 and 9, so addingSize is 2.
            boolean isNeedAdd = false;
            for (int i = 0; i < chats.size(); i++) {
                Chat chat = chats.get(i);
                if (isNeedAdd) {
                    items.add(chat);
                    addingSize++;
                } else {
                    if (items.get(items.size() - 1).getId() < chat.getId()) {
                        isNeedAdd = true;
                        items.add(chat);
                        addingSize++;
                    }
                }
            }

            if (addingSize != 0) {
                // The new rows are the last addingSize entries; e.g. 12 items after adding 2 give
                // start 10, count 2.
                notifyItemRangeInserted(items.size() - addingSize, addingSize);
            }
        }
    }

    /**
     * Sets the items and scrolls to the end
     */
    @Override
    public void setItems(List<Chat> models) {
        super.setItems(models);
        // Jumps without animation to the newest chat, the last in the list.
        recyclerView.scrollToPosition(models.size() - 1);
    }

    /**
     * Id of the newest held chat, or 0 when the list is empty.
     */
    public long getLastChatId() {
        if (items.size() == 0) {
            return 0L;
        } else {
            return items.get(items.size() - 1).getId();
        }
    }

    /**
     * Id of the oldest held chat, or 0 when the list is empty.
     */
    public long getFirstChatId() {
        if (items.size() == 0) {
            return 0L;
        } else {
            return items.get(0).getId();
        }
    }

    /**
     * Joins nick, optional tag, time, content and an optional quote part into one string, then
     * styles each piece by finding its text again with indexOf. Example: nick " Tom ", no tag,
     * time "12:30" and content " hi" give " Tom 12:30 hi", with the nick span over 0 to 5 and the
     * time span over 5 to 10.
     */
    private Spannable buildContentSpannable(Chat theChat) {
        //当前消息是自己发的消息
        boolean isSelfChat = theChat.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername());
        //当前消息是老师的消息
        boolean isTeacherContentChat = theChat.fromTeacher;
        //引用消息的内容
        String quoteContent = null;
        //被引用的人是自己
        boolean isQuoteSelf = false;
        //被引用人的昵称（XX、自己）
        String quoteNick = null;
        //被引用人的身份标签
        String quoteTag = "";

        // The padding spaces fall inside the nick span, so its background reaches past the
        // letters; the signed-in user's own line shows the myself string instead of a nickname.
        String nick =" "+(isSelfChat ? context.getString(R.string.myself) : theChat.getNickname())+" ";
        String chatTime = DateUtils2.formatForChatRoom(theChat.getCreateTime());
        String content = " " + GiftBannerManager.resolveGiftText(context, theChat.getPureContent());
        if (theChat.getQuoteChat() != null) {
            quoteContent =" "+ GiftBannerManager.resolveGiftText(context, theChat.getQuoteChat().getPureContent())+" ";
            // Quoting oneself is decided by nickname, unlike isSelfChat, which compares usernames.
            isQuoteSelf = theChat.getQuoteChat().getNickname().equals(UserHelper.getInstance(context).getUser().getNickname());
            // The quote part reads //@ and then the quoted nick, later coloured the same orange as
            // an own nickname.
            quoteNick = "//@" + (isQuoteSelf ? context.getString(R.string.myself) : theChat.getQuoteChat().getNickname());
            if (theChat.getQuoteChat().getTag() != null) {
                quoteTag = " " + theChat.getQuoteChat().getTag().icon + " " + theChat.getQuoteChat().getTag().text+" ";
            }
        }

        String taoTag = null;
        if (theChat.tag != null) {
            taoTag = " " + theChat.tag.icon + " " + theChat.tag.text + " ";
        }

        String showText = nick;
        if (!TextUtils.isEmpty(taoTag)) {
            showText += taoTag;
        }
        showText += chatTime;
        showText += content;
        // Whenever a quote exists, both are non-empty, because quoteContent is padded with spaces.
        if (!TextUtils.isEmpty(quoteNick) && !TextUtils.isEmpty(quoteContent)) {
            showText += quoteNick;
            showText += quoteTag;
            showText += quoteContent;
        }

        Spannable sb = new SpannableString(showText);
        // showText always begins with nick, so this is 0.
        int startPostion = showText.indexOf(nick);
        int endPosition = startPostion + nick.length();
        //设置谁的昵称
        RoundedBackgroundSpan nickSpan = new RoundedBackgroundSpan();
        if (isTeacherContentChat) {
            nickSpan.setTextColor(Color.BLACK);
            nickSpan.setBackgroundColor(Color.WHITE);
            nickSpan.setCornerRadius(50);
        } else {
            nickSpan.setTextColor(Color.WHITE);
            nickSpan.setBackgroundColor(Color.TRANSPARENT);
            nickSpan.setCornerRadius(50);
        }
        // Own chats override only the text colour, so a teacher's own line keeps its white
        // background.
        if (isSelfChat) {
            nickSpan.setTextColor(Color.parseColor("#F25E21"));
        }
        sb.setSpan(nickSpan, startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startPostion = showText.indexOf(chatTime);
        endPosition = startPostion + chatTime.length();
        RoundedBackgroundSpan chatTimeSpan = new RoundedBackgroundSpan();
        chatTimeSpan.setTextColor(Color.WHITE);
        chatTimeSpan.setLeftPadding(DensityUtil.convertPxToDp(context, 10));
        chatTimeSpan.setRightPadding(DensityUtil.convertPxToDp(context, 10));
        sb.setSpan(chatTimeSpan, startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The time is drawn at 80 percent of the line's text size.
        sb.setSpan(new RelativeSizeSpan(0.8f), startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(taoTag)) {
            startPostion = showText.indexOf(taoTag);
            endPosition = startPostion + taoTag.length();
            int color = 0;
            // Any exception while parsing the tag colour, null included, leaves 0, a fully
            // transparent background.
            try {
                color = Color.parseColor(theChat.tag.color);
            } catch (Exception e) {

            }
            RoundedBackgroundSpan taoColorSpan = new RoundedBackgroundSpan();
            taoColorSpan.setBackgroundColor(color);
            taoColorSpan.setTextColor(Color.WHITE);
            taoColorSpan.setLeftPadding(DensityUtil.convertPxToDp(context, 10));
            taoColorSpan.setRightPadding(DensityUtil.convertPxToDp(context, 10));
            sb.setSpan(taoColorSpan, startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(0.8f), startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(quoteNick)) {
            startPostion = showText.indexOf(quoteNick);
            endPosition = startPostion + quoteNick.length();

            if (!TextUtils.isEmpty(quoteTag)) {
                // Searching from the end of the quote nick skips the sender's tag, which has the
                // same text when both users share a tag.
                int quoteTagStartPosition = showText.indexOf(quoteTag, endPosition);
                int quoteTagEndPosition = quoteTagStartPosition + quoteTag.length();
                int color = 0;
                try {
                    color = Color.parseColor(theChat.getQuoteChat().getTag().color);
                } catch (Exception e) {

                }
                RoundedBackgroundSpan taoColorSpan = new RoundedBackgroundSpan();
                taoColorSpan.setBackgroundColor(color);
                taoColorSpan.setTextColor(Color.WHITE);
                // The quote tag gets padding 3, against 10 for the sender's tag.
                taoColorSpan.setLeftPadding(DensityUtil.convertPxToDp(context, 3));
                taoColorSpan.setRightPadding(DensityUtil.convertPxToDp(context, 3));
                sb.setSpan(taoColorSpan, quoteTagStartPosition, quoteTagEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.8f), quoteTagStartPosition, quoteTagEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Colours only the //@nick range, not the quoted content.
            sb.setSpan(new ForegroundColorSpan(0xFFF25E21), startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    private void hideAvatarPlaceholder(boolean isTeacher, TextView avatarPlaceholder) {
        // Four spaces; the span runs from index 1 to 4 and covers the last three with a white
        // rounded background, but the view is then set to GONE.
        String avatarPlaceHolderText = "    ";
        Spannable sb = new SpannableString(avatarPlaceHolderText);
        RoundedBackgroundSpan span = new RoundedBackgroundSpan();
        span.setBackgroundColor(Color.WHITE);
        span.setCornerRadius(50);
        sb.setSpan(span, avatarPlaceHolderText.indexOf(" ") + 1, avatarPlaceHolderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        avatarPlaceholder.setText(sb);
        avatarPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Older chats go before the ones shown.
     */
    public synchronized void prependChats(ArrayList<Chat> chats) {
        // Like addChats, this locks the adapter, so the two never change the list at once; unlike
        // it, no ids are checked and the batch keeps its order at the front. Example: 3 chats give
        // an insert at start 0, count 3.
        if (chats == null || chats.isEmpty()) {
            return;
        }
        items.addAll(0, chats);
        notifyItemRangeInserted(0, chats.size());
    }
}
