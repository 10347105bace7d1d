/*
 * A TextView that carries a popup note. The popup holds an arrow image above a ScrollView with the
 * tip background, which wraps the note text (a V3NoBreakTextView) and a dismiss label at the
 * bottom right. Everything is built once in init, and click listeners go on this view and on the
 * dismiss label. Callers supply the note as HTML through setContentTextHtml and can close or query
 * the popup through dismissPopWindow and isPopWindowShow.
 */
package com.midalin.trade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midalin.trade.R;

public class V3TipsView extends TextView {
    private V3NoBreakTextView mvDesc;
    private ScrollView sv;
    private TextView mvDisView;
    LinearLayout.LayoutParams parc;

    PopupWindow mPop;
    int screenwidth;

    public V3TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V3TipsView(Context context) {
        super(context);
        init(context);
    }

    public V3TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void init(Context context) {
        screenwidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        LinearLayout ll = new LinearLayout(context);
        int padding = dip2px(context, 10);
        // The left padding is 10 raw pixels, while top and bottom use 10 dp converted to pixels.
        ll.setPadding(10, padding, 0, padding);
        ll.setOrientation(LinearLayout.VERTICAL);

        mvDesc = new V3NoBreakTextView(context);
        LinearLayout.LayoutParams lld = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mvDesc.setLayoutParams(lld);
        ll.addView(mvDesc);

        mvDisView = new TextView(context);
        LinearLayout.LayoutParams dv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a vertical LinearLayout this gravity pushes the dismiss label to the right edge under
        // the text.
        dv.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mvDisView.setLayoutParams(dv);
        ll.addView(mvDisView);

        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 公告内容
        sv = new ScrollView(context);
        sv.addView(ll);
        sv.setVerticalScrollBarEnabled(false);

        // Must come after sv is created, because setTipsBackground writes to it.
        setTipsBackground(R.drawable.v3_tips_bg);

        ImageView arrw = new ImageView(context);
        parc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrw.setLayoutParams(parc);
        arrw.setImageResource(R.drawable.v3_tips_arc);

        LinearLayout arrll = new LinearLayout(context);
        arrll.setPadding(padding, 0, padding, padding);
        arrll.setGravity(Gravity.CENTER_HORIZONTAL);
        arrll.setOrientation(LinearLayout.VERTICAL);
        // The arrow is added first, so it sits above the scrollable content.
        arrll.addView(arrw);
        arrll.addView(sv);

        mvDesc.setText("");
        mvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mvDesc.setTextColor(Color.parseColor("#333333"));

        mvDisView.setText("知道了");
        mvDisView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mvDisView.setTextColor(Color.parseColor("#007Aff"));

        // MATCH_PARENT on both axes makes the popup cover the window. Its background is then the
        // area around the content.
        mPop = new PopupWindow(arrll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPop.setFocusable(true);
        // 内容之外是透明色
        mPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

        this.setOnClickListener(new TipsClickListener(this));
        mvDisView.setOnClickListener(new TipsDismissClickListener(this));

    }

    /**
     * Maps each char on its own: a space (32) becomes U+3000 (12288), and other chars below 127
     * move up by 65248 into the fullwidth block, so 'A' (65) becomes 65313. Chars at 127 and above
     * are kept.
     */
    public static String ToSBC(String input) {
        // 半角转全角：
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public void dismissPopWindow() {
        mPop.dismiss();
    }

    public boolean isPopWindowShow() {
        return mPop.isShowing();
    }

    /**
     * Sets the line spacing for the content text.
     * 
     * @param add
     *            the value in pixels that should be added to each line, in addition to
     *            the natural line height.
     * 
     * @param mult
     *            the value by which each line's natural height should be multiplied. A typical
     *            value would be something like 1.2.
     */
    public void setContentLineSpacing(float add, float mult) {
        mvDesc.setLineSpacing(add, mult);
    }

    public void setContentTextHtml(String html) {
        // Every HTML update resets spacing to 1.3 times with no extra, overriding any earlier
        // setContentLineSpacing call.
        setContentLineSpacing(0f, 1.3f);
        // Html.fromHtml turns tags into styled spans that are handed to the no-break text view.
        Spanned content = Html.fromHtml(html);
        mvDesc.setNBText(content);
    }

    /**
     * 背景
     */
    public void setTipsBackground(int backgroundResId) {
        sv.setBackgroundResource(backgroundResId);
    }
}
