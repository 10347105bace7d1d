/*
 * Shows a banner whose background and action images come from an IndexPermissionManager, and turns
 * taps into IndexBannerListener callbacks. setIndexBannerAdapter registers adapterObserver, and
 * each onChanged either loads the images named in the adapter's resource map and shows the banner,
 * or hides the banner when the map is null. The first action button picks its callback from the
 * adapter's permission type, the second always asks for usage help, and close reports onClose.
 * Each action callback passes the adapter's current line type and index name. Decoded bitmaps sit
 * in a static cache of weak references shared by all instances.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.indexsetting.IndexPermissionManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class IndexBannerView extends RelativeLayout {
    private IndexPermissionManager adapter;
    private ImageView closeButton;
    private ImageView op_1_Button;
    private ImageView op_2_Button;
    /**
     * Keyed by drawable resource id and static, so every banner reuses a bitmap while anything
     * still holds it. Once the bitmap is collected, the empty reference stays in the map until the
     * next decode of that id replaces it.
     */
    private static Map<Integer, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    private IndexBannerListener listener;

    public IndexBannerView(Context context) {
        this(context, null);
    }

    public IndexBannerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views as children of this view, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_index_banner, this, true);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        op_1_Button = (ImageView) findViewById(R.id.iv_action1);
        op_2_Button = (ImageView) findViewById(R.id.iv_action2);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != listener) {
                    listener.onClose(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        op_1_Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When a listener is set, adapter must already be set, since it is read here
                // without a null check.
                if (null != listener) {
                    String lineType = adapter.getLineType();
                    String indexName = adapter.getCurrentIndex();
                    // The three permission kinds share onApplyPermission and
                    // APPLY_ALL_TJ_PERMISSION leads to callPhone; a type not listed makes no
                    // callback.
                    switch (adapter.getPermissionType()) {
                        case QK_PERMISSION:
                        case BY_PERMISSION:
                        case QKT_PERMISSION:
                            listener.onApplyPermission(v, lineType,indexName);
                            break;
                        case REGISTER_TJ:
                            listener.onRegister(v, lineType, indexName);
                            break;
                        case BIND_PHONE:
                            listener.onBindPhone(v, lineType, indexName);
                            break;
                        case OPEN_ACCOUNT:
                            listener.onOpenAccount(v, lineType, indexName);
                            break;
                        case LOGIN:
                            listener.onLogin(v, lineType, indexName);
                            break;
                        case APPLY_ALL_TJ_PERMISSION:
                            listener.callPhone(v, lineType, indexName);
                            break;
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        op_2_Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != listener) {
                    String lineType = adapter.getLineType();
                    String indexName = adapter.getCurrentIndex();
                    // This button ignores the permission type and always reports onHowUse.
                    listener.onHowUse(v, lineType, indexName);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public IndexPermissionManager getIndexBannerAdapter() {
        return adapter;
    }

    public void setIndexBannerAdapter(IndexPermissionManager adapter) {
        // From here on each onChanged from this adapter sets the banner's look; before one
        // arrives, the banner keeps its inflated state.
        this.adapter = adapter;
        this.adapter.registerObserver(adapterObserver);
    }

    public void setIndexBannerListener(IndexBannerListener listener) {
        this.listener = listener;
    }

    /**
     * An anonymous PermissionObserver whose onChanged first runs the base behaviour, then rebuilds
     * the banner from the adapter's current resource map.
     */
    private IndexPermissionManager.PermissionObserver adapterObserver = new IndexPermissionManager.PermissionObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            Map<String, Integer> res = adapter.getIndexBannerResMap();
            if(null != res) {
                //更新数据
                setBackgroundDrawable(new BitmapDrawable(getResources(), loadBitmap(res, "background_res")));
                op_1_Button.setImageBitmap(loadBitmap(res, "action1_res"));
                Bitmap op_2_bitmap = loadBitmap(res, "action2_res");
                if(null != op_2_bitmap) {
                    op_2_Button.setVisibility(VISIBLE);
                    op_2_Button.setImageBitmap(op_2_bitmap);
                } else {
                    op_2_Button.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
            } else {
                //隐藏自己
                setVisibility(GONE);
            }
        }


    };

    private Bitmap loadBitmap(Map<String, Integer> res, String key) {
        Bitmap result = null;
        Integer resId = res.get(key);
        // Both lookups tolerate absence: a null resId skips the cache, and a cleared weak
        // reference counts as a miss and leads to a fresh decode.
        WeakReference<Bitmap> cachedRef = null == resId ? null : bitmapCache.get(resId);
        Bitmap cached = null == cachedRef ? null : cachedRef.get();
        if(null == resId) {
            result = null;
        } else if(null != cached) {
            result = cached;
        } else{
            BitmapFactory.Options options  = new BitmapFactory.Options();
            // This is a full decode, not bounds only. RGB_565 stores 2 bytes per pixel instead of
            // ARGB_8888's 4, so a 400x200 image takes 160,000 bytes rather than 320,000, at the
            // cost of alpha; dithering softens the colour banding this brings.
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;   //16位
            options.inDither = true;
            result = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId, options);
            // The new bitmap is cached only weakly, so it stays available while an ImageView or
            // drawable still holds it.
            bitmapCache.put(resId, new WeakReference<Bitmap>(result));
        }
        return result;
    }

    /**
     * lineType and indexName are read from the adapter at tap time; only onClose receives the view
     * alone.
     */
    public interface IndexBannerListener {
        //登录
        void onLogin(View view, String lineType, String indexName);
        //开户
        void onOpenAccount(View view, String lineType, String indexName);
        //绑手机
        void onBindPhone(View view, String lineType, String indexName);
        //注册
        void onRegister(View view, String lineType, String indexName);
        //申请指标以及权限
        void onApplyPermission(View view, String lineType, String indexName);
        //使用引导
        void onHowUse(View view, String lineType, String indexName);
        //关闭按钮
        void onClose(View view);
        //拨打电话
        void callPhone(View view, String lineType, String indexName);
    }
}
