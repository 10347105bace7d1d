/*
 * Binds a QuoteDetail to a set of views kept in a holder, which the subclass builds once from the
 * root view in the constructor. setDetail replaces the detail and binds at once on the calling
 * thread. updateQuote merges an incoming Quote into a copy of the current detail, stores the copy
 * and posts it to a Handler, so that binding runs on the Looper of the thread that created the
 * adapter. The handler holds the adapter only through a weak reference, so a queued message does
 * not keep the adapter reachable.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.home.model.QuoteDetail;

import java.lang.ref.WeakReference;

public abstract class BaseQuoteAdapter<VH extends BaseQuoteAdapter.BaseViewHolder> {
    protected Context context;
    private VH holder;
    private volatile QuoteDetail detail;

    public BaseQuoteAdapter(Context context, View view) {
        this.context = context;
        // createHolder runs inside the base constructor, before any subclass field initialisers or
        // constructor body, so an override should depend only on the view passed in.
        holder = createHolder(view);
    }

    public QuoteDetail getDetail() {
        return detail;
    }

    public void updateQuote(Quote quote) {
        // The Quote is merged into the object returned by copy(), and only then written to the
        // volatile field, so the field changes in a single assignment.
        QuoteDetail temp = detail.copy();
        if (temp != null) {
            temp.updateFrom(quote);
            this.detail = temp;
            Message message = Message.obtain();
            // What 0 is the only code the handler acts on; any other message is ignored.
            message.what = 0;
            message.obj = temp;
            handler.sendMessage(message);
        }
    }

    public void setDetail(QuoteDetail detail){
        this.detail = detail;
        refresh();
    }

    public void refresh(){
        bindViews(detail, holder);
    }

    private final Handler handler = new WeakDetailHandler(this);

    private static final class WeakDetailHandler extends Handler {
        private WeakReference<BaseQuoteAdapter> adapterRef;

        private WeakDetailHandler(BaseQuoteAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // When the adapter has already been collected, get() returns null and the
                    // queued update is dropped.
                    BaseQuoteAdapter adapter = adapterRef.get();
                    if (adapter != null) {
                        adapter.bindViews((QuoteDetail) msg.obj, adapter.holder);
                    }
                    break;
            }
        }
    }

    /**
     * May run on the caller's thread through setDetail or refresh, or on the handler's Looper
     * thread through updateQuote.
     */
    protected abstract void bindViews(final QuoteDetail detail, final VH holder);

    public abstract VH createHolder(View rootView);

    /**
     * 详情页viewholder实现
     */
    public abstract static class BaseViewHolder {
        public BaseViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
