/*
 * Shows the home shortcut buttons in a RecyclerView, each cell sized as a fraction of the screen
 * width and filled with a remote icon and a title. setButtons must run before the list is
 * displayed, because the item count reads the list directly. Taps report the adapter position to
 * the listener set with setOnButtonClickListener.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.HomeButtonResult.HomeButtonInfo;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.mode.TradePlanFlag;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Iterator;
import java.util.List;

public class HomeButtonAdapter extends Adapter {
    private List<HomeButtonInfo> buttons;
    private Context context;
    private OnButtonClickListener listener;

    class ButtonViewHolder extends ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconView;
        private TextView titleView;
        private float scale;

        public ButtonViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_item_button);
            this.iconView = (ImageView) view.findViewById(R.id.iv_home_button);
            this.titleView = (TextView) view.findViewById(R.id.tv_home_button);
            int packageWidth = DensityUtil.getScreenWidth(context);
            LayoutParams rootParams = (LayoutParams) this.rootLayout.getLayoutParams();
            // Active accounts fit 4.5 cells per screen width and other accounts fit 4, so a 1080
            // px wide screen gives 240 px or 270 px per cell. The height of -1 is MATCH_PARENT.
            if (UserHelper.getInstance(context.getApplicationContext()).isActiveAccount()) {
                this.scale = 4.5f;
            } else {
                this.scale = 4.0f;
            }
            rootParams.width = (int) (((float) packageWidth) / this.scale);
            rootParams.height = -1;
            this.rootLayout.setLayoutParams(rootParams);
            // The listener has no null check, so setOnButtonClickListener must be called before a
            // cell can be tapped. getAdapterPosition is read at click time, so the reported index
            // follows the row's current place in the list.
            this.rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    listener.onButtonClick(ButtonViewHolder.this.getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        public void bind(HomeButtonInfo info) {
            // An empty image or title clears whatever a recycled view showed last.
            if (!TextUtils.isEmpty(info.image)) {
                // Icons are center-cropped to a square whose sides both use the home_button_size
                // dimension.
                Glide.with(context).load(info.image).centerCrop().override(context.getResources().getDimensionPixelSize(R.dimen.home_button_size),
                        context.getResources().getDimensionPixelSize(R.dimen.home_button_size)).into(this.iconView);
            } else {
                Glide.clear(this.iconView);
                this.iconView.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(info.content)) {
                this.titleView.setText(info.content);
            } else {
                this.titleView.setText("");
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ButtonViewHolder) holder).bind(this.buttons.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored here because the ButtonViewHolder constructor on the next line
        // reads it for the screen width and the account check.
        this.context = parent.getContext();
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_button, parent, false));
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the caller's list in place and then keeps that same list, not a copy. Nothing is
     * filtered when no trade plan is configured.
     */
    public void setButtons(List<HomeButtonInfo> buttonInfo) {
        if (TradePlanFlag.isTradePlanConfigured()) {
            // removes the first button of type 10
            Iterator it = buttonInfo.iterator();
            while (it.hasNext()) {
                HomeButtonInfo info = (HomeButtonInfo) it.next();
                if (info.type == 10) {
                    // The loop breaks right after the removal, so the iterator is never advanced
                    // over the changed list, and any later type 10 entries stay.
                    buttonInfo.remove(info);
                    break;
                }
            }
        }
        this.buttons = buttonInfo;
    }
}
