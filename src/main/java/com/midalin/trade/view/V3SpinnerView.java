/*
 * A TextView styled as a drop-down. It shows the first entry of a string array and opens a popup
 * list beneath itself. init builds the adapter, the list and the PopupWindow once in the
 * constructor. setData fills the adapter, and showList sizes and places the popup, with separate
 * listener classes handling taps and item picks.
 */
package com.midalin.trade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midalin.trade.R;
import com.midalin.trade.adapter.StringArrayAdapter;

public class V3SpinnerView extends TextView {
    private Context context;

    PopupWindow popupWindow;
    StringArrayAdapter adapter;

    int selection = 0;

    public V3SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V3SpinnerView(Context context) {
        super(context);
        init(context);
    }

    public V3SpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dip2px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dipValue * scale + 0.5f);
    }

    private void init(Context context) {
        this.context = context;
        setOnClickListener(new SpinnerClickListener(this));

        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setTextColor(Color.parseColor("#b7b7b7"));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v3_expand_down, 0);
        setCompoundDrawablePadding(dip2px(4));

        adapter = new StringArrayAdapter(context);

        View v = View.inflate(context, R.layout.v3_select_popupwindow, null);
        ListView lv = (ListView) v.findViewById(R.id.listview);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new SpinnerItemClickListener(this));

        // At construction popupWindow is still null, so a window is always created here.
        // getWidth() is 0 before layout, which is why showList sets the width again.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(v, this.getWidth(), getResources().getDimensionPixelOffset(R.dimen.v3_row_height) * 5);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A background drawable lets PopupWindow handle touches outside its content, which
        // setOutsideTouchable relies on for dismissal on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setData(String[] result) {
        // An empty array leaves the current text as it is but is still passed to the adapter.
        if (result.length > 0)
            setText(result[0]);

        adapter.setItems(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * @return the selection
     */
    public int getSelection() {
        return selection;
    }

    public void showList() {
        popupWindow.setWidth(getWidth());
        // The popup is always five row heights tall, whatever the number of items.
        popupWindow.setHeight(getResources().getDimensionPixelOffset(R.dimen.v3_row_height) * 5);
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Gravity 0 makes x and y absolute screen coordinates. y is the spinner's bottom edge, so
        // the list opens directly under it.
        popupWindow.showAtLocation(this, 0, location[0], location[1] + getHeight());
    }
}
