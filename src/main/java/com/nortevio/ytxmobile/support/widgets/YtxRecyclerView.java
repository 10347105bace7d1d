/*
 * Lets one outside listener follow this list's window attachment. Each attach or detach first runs
 * the RecyclerView handling, then calls the listener with this view if one is set.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class YtxRecyclerView extends RecyclerView {
    private View.OnAttachStateChangeListener attachStateChangeListener;
    public YtxRecyclerView(Context context) {
        super(context);
    }

    public  YtxRecyclerView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public YtxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Super runs first, so the listener sees the view already attached.
        if(attachStateChangeListener!=null){
            attachStateChangeListener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(attachStateChangeListener!=null){
            attachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }

    /**
     * Holds only one listener: a new call replaces the old one, and null stops the calls.
     */
    public void setAttachStateChangeListener(View.OnAttachStateChangeListener attachStateChangeListener) {
        this.attachStateChangeListener = attachStateChangeListener;
    }
}
