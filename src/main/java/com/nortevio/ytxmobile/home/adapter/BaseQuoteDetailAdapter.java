/*
 * Base for drawing quote details into a view: a subclass builds its view holder from the given
 * root view and draws a QuoteDetail into it. setQuoteDetail stores the data and draws at once on
 * the calling thread. dataChanged merges a live Quote into a clone of the current detail and posts
 * that copy through a Handler, so the draw runs on the thread whose Looper was current when the
 * adapter was created. The handler holds the adapter only weakly, so a queued update does nothing
 * once the adapter has been collected.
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

/**
 * 详情页面 行情部分(基类)
 *
 */
public abstract class BaseQuoteDetailAdapter<VH extends BaseQuoteDetailAdapter.QuoteViewHolder> {

    protected Context context;
    private static final int MESSAGE_TYPE_UPDATE_DETAIL = 0;
    private VH viewHolder;
    private volatile QuoteDetail detailData;
    private final Handler handler = new MyHandler(this);

    public BaseQuoteDetailAdapter(Context context, View quoteDetail) {
        this.context = context;
        // Called from the base constructor, before subclass field initializers have run, so an
        // implementation can rely only on the view passed in.
        this.viewHolder = onCreateViewHolder(quoteDetail);
    }

    public QuoteDetail getDetailData() {
        return detailData;
    }

    public void setQuoteDetail(QuoteDetail quoteDetail) {
        this.detailData = quoteDetail;
        refresh();
    }

    /**
     * Precondition: setQuoteDetail has been called, because detailData is dereferenced before the
     * null check, which only tests the clone's result.
     */
    public void dataChanged(Quote quote) {
        QuoteDetail quoteDetail = detailData.clone();
        if (quoteDetail != null) {
            quoteDetail.copyPropertiesFrom(quote);
            // detailData is replaced before the draw is posted, so getDetailData returns the
            // merged values at once while the view catches up on the handler's thread; the posted
            // object is this same copy.
            detailData = quoteDetail;

            Message message = Message.obtain();
            message.what = MESSAGE_TYPE_UPDATE_DETAIL;
            message.obj = quoteDetail;
            handler.sendMessage(message);
        }
    }

    public void refresh() {
        updateQuotation(detailData, viewHolder);
    }

    public abstract VH onCreateViewHolder(View view);

    protected abstract void updateQuotation(QuoteDetail quoteDetail, VH holder);

    public static abstract class QuoteViewHolder {
        public QuoteViewHolder(View root) {
            // Binds the subclass's ButterKnife-annotated fields against the root view when the
            // holder is built.
            ButterKnife.inject(this, root);
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<BaseQuoteDetailAdapter> adapterWeakReference;

        private MyHandler(BaseQuoteDetailAdapter adapter) {
            adapterWeakReference = new WeakReference<BaseQuoteDetailAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_DETAIL:
                    BaseQuoteDetailAdapter adapter = adapterWeakReference.get();
                    if (adapter != null) {
                        adapter.updateQuotation((QuoteDetail) msg.obj, adapter.viewHolder);
                    }
                    break;
            }
        }
    }
}
