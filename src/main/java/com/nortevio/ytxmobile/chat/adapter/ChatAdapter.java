/*
 * Shows a chat conversation in a RecyclerView from a message list kept oldest first. Each row's
 * view type is its message's type value. onCreateViewHolder maps that value back to a holder: an
 * image row for IMAGE, the incoming text layout for CSR_TEXT and CALL_BACK, and the outgoing text
 * layout for any other type. onBindViewHolder fills the row and attaches click handlers that pass
 * events to listeners the caller sets. Holders share the adapter's context, the lazily loaded Csr
 * used for avatars, and one dialog that copies long-pressed text. The add, merge, update and clear
 * methods change the list and then notify the RecyclerView.
 */
package com.nortevio.ytxmobile.chat.adapter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.im.ChatUtils;
import com.nortevio.im.CsrCache;
import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept in time order. The constructor reverses its input, addMessages and appendMessages sort
     * by createdAt ascending, and addMessage appends at the end.
     */
    private List<Message> messages = new ArrayList<>();
    private ChatAdapter.OnMessageAddedListener messageAddedListener;
    private ChatAdapter.OnImageClickListener imageClickListener;
    private ChatAdapter.OnResendListener resendListener;
    /**
     * Created on the first long press and reused after that; only its text changes between shows.
     */
    private OperationDialog operationDialog;
    /**
     * Null until setCsr is called or getCsr loads a value from CsrCache.
     */
    private Csr csr = null;

    public ChatAdapter(Context context, List<Message> list) {
        this.context = context;
        // incoming list is newest first; store it oldest first
        for (Message message : list) {
            // Inserting each element at index 0 reverses the input, so [C, B, A] is stored as [A,
            // B, C].
            this.messages.add(0, message);
        }

    }

    private void bindTextMessage(RecyclerView.ViewHolder holder, final Message message) {
        // The cast holds because onCreateViewHolder builds a TextViewHolder for every type except
        // IMAGE, matching the default branch of onBindViewHolder.
        final TextViewHolder textHolder = (TextViewHolder) holder;
        textHolder.bindMessage(message);
        // The listener is set again on each bind, so a tap resends the message now shown in this
        // reused holder and not one it held earlier.
        textHolder.failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (resendListener != null) {
                    resendListener.onResend(message);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Builds the dialog on first use and afterwards only replaces its text, so every long press
     * shares one dialog tied to the adapter's context.
     */
    private void showOperationDialog(String content) {
        if (operationDialog == null) {
            operationDialog = new OperationDialog(context);
        }
        operationDialog.setText(content);
        operationDialog.show();
    }

    private void bindImageMessage(RecyclerView.ViewHolder holder, Message message) {
        final ImageViewHolder imageHolder = (ImageViewHolder) holder;
        imageHolder.bindMessage(message);
        imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (imageClickListener != null) {
                    // Reads content from the holder when the tap happens, so it uses the image
                    // data from the latest bindMessage. It passes originImageUrl, not the
                    // thumbnail that is displayed.
                    imageClickListener.onImageClick((imageHolder).content.originImageUrl);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum's int value serves as the view type, and onCreateViewHolder turns it back into
        // the enum with fromValue.
        return this.messages.get(position).getType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Message.MessageType2 type = Message.MessageType2.fromValue(viewType);
        BaseChatItemViewHolder holder;
        // Although default sits between the labels, Java still matches CSR_TEXT and CALL_BACK to
        // their own case, so only the remaining types get the outgoing layout.
        switch (type) {
            case IMAGE:
                View imageItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_item_image, parent, false);
                holder = new ChatAdapter.ImageViewHolder(imageItemView);
                break;
            default:
                View outView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_text_item_out, parent, false);
                holder = new ChatAdapter.TextViewHolder(outView);
                break;
            case CSR_TEXT:
            case CALL_BACK:
                View inView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_text_item_in, parent, false);
                holder = new ChatAdapter.TextViewHolder(inView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = this.messages.get(position);
        // This branches on the message type, so it must agree with the holder built for that type:
        // IMAGE rows get an ImageViewHolder and all other rows a TextViewHolder.
        switch (message.getType()) {
            case IMAGE:
                bindImageMessage(holder, message);
                break;
            default:
                bindTextMessage(holder, message);
        }
    }

    public void setCsr(Csr csr) {
        this.csr = csr;
    }

    /**
     * Appends without sorting, so the list stays in time order only if the message is no older
     * than the current last one. The listener runs after the RecyclerView has been notified.
     */
    public void addMessage(Message message) {
        this.messages.add(message);
        // After the add, the new row's index is size - 1. For example, a list of 4 becomes 5 and
        // position 4 is reported.
        notifyItemInserted(this.messages.size() - 1);
        if (this.messageAddedListener != null) {
            this.messageAddedListener.onMessageAdded();
        }

    }

    public void setOnResendListener(OnResendListener listener) {
        this.resendListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setOnMessageAddedListener(OnMessageAddedListener listener) {
        this.messageAddedListener = listener;
    }

    public void addMessages(List<Message> messages) {
        // An empty list changes nothing and triggers no redraw. Otherwise the whole list is
        // merged, re-sorted and redrawn.
        if (messages.size() != 0) {
            this.messages.addAll(messages);
            // Collections.sort is stable, so messages with equal createdAt values keep their
            // relative order after the merge.
            Collections.sort(this.messages, new Comparator<Message>() {
                @Override
                public int compare(Message message1, Message message2) {
                    return compareByCreatedAt(message1, message2);
                }

                private int compareByCreatedAt(Message m1, Message m2) {
                    // Orders ascending by date, so a message at 10:00 sorts before one at 10:05.
                    return m1.getCreatedAt().compareTo(m2.getCreatedAt());
                }
            });
            notifyDataSetChanged();
        }

    }

    public void updateMessage(Message message) {
        // replace the newest message with the same client id
        for (int i = this.messages.size() - 1; i >= 0; --i) {
            Message tempMessage = this.messages.get(i);
            // The stored id is checked for null before equals is called on it. Stored ids that are
            // null are skipped, and an incoming message whose own client id is null never matches.
            // If nothing matches, the list stays as it is and no notification is sent.
            if (tempMessage.getClientId() != null && tempMessage.getClientId().equals(message.getClientId())) {
                this.messages.set(i, message);
                // Only the replaced row is rebound.
                this.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Same merge as addMessages but with no empty check, so even an empty argument re-sorts the
     * list and redraws every row.
     */
    public void appendMessages(List<Message> messages) {
        this.messages.addAll(messages);
        Collections.sort(this.messages, new Comparator<Message>() {
            @Override
            public int compare(Message message1, Message message2) {
                return compareByCreatedAt(message1, message2);
            }

            private int compareByCreatedAt(Message m1, Message m2) {
                return m1.getCreatedAt().compareTo(m2.getCreatedAt());
            }
        });
        this.notifyDataSetChanged();
    }

    public void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the date at index 0, which is the oldest message because of the ordering above. On
     * an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public Date getEarliestTime() {
        return this.messages.get(0).getCreatedAt();
    }

    public Csr getCsr() {
        // Loads from CsrCache only while the field is null. A null result is not kept, so the
        // lookup runs again on the next call.
        if (csr == null) {
            csr = CsrCache.getCsr(context);
        }
        return csr;
    }

    /**
     * Holds the timestamp shared by every row type; each subclass calls super.bindMessage before
     * binding its own views.
     */
    public static class BaseChatItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.timestamp)
        TextView timestampText;

        public BaseChatItemViewHolder(View view) {
            super(view);
            // Subclass constructors run their own inject after this call returns, and that inject
            // also fills the inherited timestamp field.
            ButterKnife.inject(BaseChatItemViewHolder.this, view);
        }

        public void bindMessage(Message message) {
            // HH formats the time on a 24-hour clock, so 2 p.m. is shown as 14:00.
            timestampText.setText((new DateTime(message.getCreatedAt())).toString("YYYY-MM-dd HH:mm"));
            // The text is set in every case. Only messages timestamped at or before
            // ChatUtils.WELCOME_MESSAGE_TIME hide it, and both branches set visibility so a reused
            // holder does not keep the previous state.
            if (message.getCreatedAt().getTime() <= ChatUtils.WELCOME_MESSAGE_TIME) {
                timestampText.setVisibility(View.GONE);
            } else {
                timestampText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-static inner class, so it can use the adapter's context and getCsr.
     */
    public class ImageViewHolder extends BaseChatItemViewHolder {
        @InjectView(R.id.iv_received_image)
        ImageView imageView;
        /**
         * The image content of the bound message, stored here so the click handler set in
         * bindImageMessage can read its original URL.
         */
        Message.ImageContent content;
        @InjectView(R.id.iv_avatar)
        ImageView avatar;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.inject(ImageViewHolder.this, view);
        }

        @Override
        public void bindMessage(Message message) {
            super.bindMessage(message);
            Message.ImageContent imageContent = Message.ImageContent.fromJson(message.getContent());
            this.content = imageContent;
            // Spaces in the thumbnail URL become %20 before loading, so "a b.jpg" becomes
            // "a%20b.jpg". The default_image drawable shows while loading and if loading fails.
            Glide.with(context).load(imageContent.thumbnailUrl.replaceAll(" ", "%20")).asBitmap().placeholder(R.drawable.default_image).error(R.drawable.default_image).into(imageView);
            // This row always shows the CSR's avatar, cropped to a circle. If there is no CSR or
            // its avatar string is empty, the avatar view is not touched.
            if (getCsr() != null) {
                String csrLogo = getCsr().getAvatar();
                if (!TextUtils.isEmpty(csrLogo)) {
                    Glide.with(avatar.getContext()).load(Uri.parse(csrLogo))
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                            .placeholder(R.drawable.chat_avatar).into(avatar);
                }
            }
        }
    }

    /**
     * Serves both outgoing and incoming text rows; the layout inflated in onCreateViewHolder
     * decides how the row looks.
     */
    public class TextViewHolder extends BaseChatItemViewHolder {
        @InjectView(R.id.tv_message_content)
        public TextView messageText;
        @InjectView(R.id.pb_sending)
        public ProgressBar sendingProgressBar;
        @InjectView(R.id.iv_avatar)
        ImageView avatar;
        @InjectView(R.id.iv_message_status)
        ImageView failedView;

        public TextViewHolder(View view) {
            super(view);
            ButterKnife.inject(TextViewHolder.this, view);
            // Set once per holder, since it reads messageText when the press happens rather than a
            // captured message. Returning true consumes the long press.
            this.messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showOperationDialog(messageText.getText().toString());
                    return true;
                }
            });
        }

        @Override
        public void bindMessage(Message message) {
            super.bindMessage(message);
            this.messageText.setText(message.getContent());
            // Customer messages show the logged-in user's image; every other type shows the CSR's
            // avatar when one is available.
            if (message.getType() == Message.MessageType2.CUSTOMER_TEXT) {
                String logo = UserHelper.getInstance(context).getUser().getImgUrl();
                if (!TextUtils.isEmpty(logo)) {
                    Glide.with(avatar.getContext()).load(Uri.parse(logo)).placeholder(R.drawable.chat_avatar).into(avatar);
                }
            } else if (getCsr() != null) {
                String csrLogo = getCsr().getAvatar();
                if (!TextUtils.isEmpty(csrLogo)) {
                    Glide.with(avatar.getContext()).load(Uri.parse(csrLogo)).placeholder(R.drawable.chat_avatar).into(avatar);
                }
            }
            // Send state is shown only for messages that have a status and are not CSR_TEXT or
            // CALL_BACK. All other rows hide both indicators.
            if (message.getSendStatus() != null && message.getType() != Message.MessageType2.CSR_TEXT && message.getType() != Message.MessageType2.CALL_BACK) {
                // The failure icon is hidden first, so only the FAILED case turns it back on.
                this.failedView.setVisibility(View.GONE);
                switch (message.getSendStatus()) {
                    case SENDING:
                        this.sendingProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case FAILED:
                        this.sendingProgressBar.setVisibility(View.GONE);
                        this.failedView.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        this.sendingProgressBar.setVisibility(View.GONE);
                }
            } else {
                this.failedView.setVisibility(View.GONE);
                this.sendingProgressBar.setVisibility(View.GONE);
            }

        }
    }


    /**
     * A dialog without a title whose copy action places the most recently set text on the
     * clipboard.
     */
    private class OperationDialog extends Dialog {
        private String text;

        public OperationDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_im_operation);
            findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text last given to setText, then closes the dialog.
                    cmb.setText(text);
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        public void setText(String content) {
            text = content;
        }
    }

    public interface OnImageClickListener {
        /**
         * Receives the original image URL, not the thumbnail shown in the row.
         */
        void onImageClick(String url);
    }

    public interface OnResendListener {
        /**
         * Receives the message whose status icon was tapped.
         */
        void onResend(Message message);
    }

    public interface OnMessageAddedListener {
        /**
         * Called after addMessage appends a row; addMessages and appendMessages do not call it.
         */
        void onMessageAdded();
    }

}
