/*
 * Tap-driven sequence: setResourceIds shows the first resource, and each click advances
 * currentIndex by one. The click after the last resource removes the view from its parent, as does
 * any exception or error thrown while setting a background. Every constructor makes the view
 * listen to its own clicks.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortevio.logutil.AppLogger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 教育页面
 * <p/>
 * 实现如下功能：循环各种资源，直至所有资源都被展示完毕了，自己从视图树里面删除了。
 */
public class YtxEducationPage extends ImageView implements View.OnClickListener {

    private int[] resourceIds;
    /**
     * Reaches resourceIds.length after the final click, after which the guard in onClick blocks
     * further clicks.
     */
    private int currentIndex;

    public YtxEducationPage(Context context) {
        super(context);
        initClickListener();
    }

    public YtxEducationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public YtxEducationPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(this);
    }

    /**
     * Catching Error as well covers failures such as OutOfMemoryError on a large drawable; the
     * parent cast assumes the view is attached to a ViewGroup.
     */
    private void showCurrentResource() {
        try {
            setBackgroundResource(resourceIds[currentIndex]);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            ((ViewGroup) getParent()).removeView(this);//remove this từ Parent
        } catch (Error e) {
            AppLogger.logStackTrace(e.toString());
            ((ViewGroup) getParent()).removeView(this);//remove this từ Parent
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);//AOP统计点击事件
        // Example with 3 ids: clicks move the index from 0 to 1 to 2, and the third click makes it
        // 3 and removes the view. A null array makes clicks do nothing.
        if (null != resourceIds && resourceIds.length > currentIndex) {
            currentIndex += 1;
            if (currentIndex < resourceIds.length) {
                showCurrentResource();
            } else {
                ((ViewGroup) getParent()).removeView(this);//remove this từ Parent
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setResourceIds(int[] resourceIds) {
        this.resourceIds = resourceIds;
        // A null or empty array keeps the old index and background.
        if (null != this.resourceIds && this.resourceIds.length > 0) {
            currentIndex = 0;
            showCurrentResource();
        }
    }
}
