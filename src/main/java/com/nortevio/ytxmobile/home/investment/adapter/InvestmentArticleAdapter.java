/*
 * Fills a horizontal list with article cards for one investment tab. The constructor sizes each
 * card from the screen width, and bindHolder loads the cover through Glide into CoverTarget and
 * shows or hides the lock overlay. A card click posts an InvestmentSelectEvent with the tab name,
 * item and position. While attached to a RecyclerView, the adapter is registered on the default
 * EventBus and clears the lock of a matching item when an UnlockInvestmentEvent arrives.
 */
package com.nortevio.ytxmobile.home.investment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.InvestmentTab;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.event.InvestmentSelectEvent;
import com.nortevio.ytxmobile.home.event.UnlockInvestmentEvent;
import com.nortevio.ytxmobile.home.investment.data.UnlockInvestmentData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestmentArticleAdapter extends RecyclerView.Adapter<InvestmentArticleAdapter.InvestmentViewHolder> implements View.OnAttachStateChangeListener {
    /**
     * hashCode is appended so log lines from different adapter instances can be told apart.
     */
    private final String logTag = "InvestmentArticleAdapter" + hashCode();
    /**
     * setData stores the caller's list itself rather than a copy. The list must not be null,
     * because getItemCount calls size on it.
     */
    private List<InvestmentTab.InvestmentItem> items = new ArrayList<>();
    private String tabName;
    private LayoutInflater inflater;
    private Context appContext;
    private int itemWidth;
    private int articleWidth;
    private int coverHeight;

    public InvestmentArticleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        appContext = context.getApplicationContext();
        // The width left after the side paddings is divided by 3.2, so about three cards and part
        // of a fourth fit. Example: a 1080 px screen with 40 px padding on each side gives 1000 /
        // 3.2 = 312.5, truncated to 312.
        itemWidth = (int) ((DensityUtil.getScreenWidth(context)
                - context.getResources().getDimensionPixelOffset(R.dimen.investment_padding_left)
                - context.getResources().getDimensionPixelOffset(R.dimen.investment_padding_right))
                / 3.2f);
        // articleWidth is the card width minus the article's own side padding; together with
        // coverHeight it is the size Glide resizes covers to.
        articleWidth = itemWidth
                - context.getResources().getDimensionPixelOffset(R.dimen.investment_article_padding_left)
                - context.getResources().getDimensionPixelOffset(R.dimen.investment_article_padding_right);
        coverHeight = context.getResources().getDimensionPixelSize(R.dimen.investment_cover_height);
    }

    @Override
    public InvestmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(InvestmentViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public InvestmentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                R.layout.investment_article_item,
                parent, false);
        // Overrides the inflated width, so every card gets itemWidth whatever the layout file
        // says.
        view.getLayoutParams().width = itemWidth;
        return new InvestmentViewHolder(view);
    }

    public void bindHolder(final InvestmentViewHolder holder, int position) {
        InvestmentTab.InvestmentItem investmentItem = items.get(position);
        if (!TextUtils.isEmpty(investmentItem.getCover())) {
            // The placeholder and the error image are both the default cover, and centerCrop fills
            // the articleWidth by coverHeight box.
            Glide.with(appContext)
                    .load(investmentItem.getCover())
                    .error(R.drawable.investment_cover)
                    .placeholder(R.drawable.investment_cover)
                    .override(articleWidth, coverHeight)
                    .centerCrop()
                    .into(new CoverTarget(holder.cover));
        } else {
            // Clearing cancels any load still pending on a reused holder, so an older cover cannot
            // land on this item after the default background is set.
            Glide.clear(holder.cover);
            holder.cover.setBackgroundResource(R.drawable.investment_cover);
        }
        holder.articleTitle.setText(investmentItem.getTitle());
        if (investmentItem.isLocked()) {
            holder.locker.setVisibility(View.VISIBLE);
            holder.lockedCover.setVisibility(View.VISIBLE);
        } else {
            holder.locker.setVisibility(View.GONE);
            holder.lockedCover.setVisibility(View.GONE);
        }

        // listener
        holder.itemView.setTag(position);
        // The position is stored as a tag at bind time and read back on click, so the click looks
        // up the position this view was last bound to in whatever list items holds at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                AppLogger.debug(logTag, "===item clicked: " + position);
                EventBus.getDefault().post(new InvestmentSelectEvent(tabName, items.get(position), position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Both fields are swapped before notifyDataSetChanged, so rebinding and later clicks use the
     * new tab name.
     */
    public void setData(String tabName, List<InvestmentTab.InvestmentItem> items) {
        this.tabName = tabName;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        AppLogger.debug(logTag, "===onAttachedToRecyclerView===");
        // Registration lasts only while the adapter is attached and is matched by unregister on
        // detach, so a detached adapter no longer reacts to unlock events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        AppLogger.debug(logTag, "===onDetachedFromRecyclerView===");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both window callbacks only log; InvestmentTabsAdapter passes this adapter to its list as the
     * attach-state listener.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        AppLogger.debug(logTag, "===onViewDetachedFromWindow===");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AppLogger.debug(logTag, "===onViewAttachedToWindow===");
    }

    /**
     * MAIN delivers the event on the main thread, where notifyItemChanged has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvestmentArticleUnlocked(UnlockInvestmentEvent event) {
        UnlockInvestmentData unlockedData = event.unlockData;
        // Events with no data, no tab name or another tab's name are ignored. Example: an unlock
        // for id 7 in tab "A" reaches every registered adapter, but only the one showing tab "A"
        // searches its items.
        if (unlockedData == null || TextUtils.isEmpty(unlockedData.tabName) || !unlockedData.tabName.equals(tabName)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            InvestmentTab.InvestmentItem investmentItem = items.get(i);
            // Only the first item with that id is unlocked; notifyItemChanged(i) rebinds just that
            // card, which hides its lock icon and overlay.
            if (investmentItem.getId() == unlockedData.id) {
                investmentItem.setLocked(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    static class InvestmentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.investment_cover)
        View cover;
        @InjectView(R.id.investment_locked_cover)
        View lockedCover;
        @InjectView(R.id.iv_investment_locker)
        ImageView locker;
        @InjectView(R.id.tv_article_title)
        TextView articleTitle;

        public InvestmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Draws the loaded cover as the view's background, so it works on any View and not only an
     * ImageView. Every callback sets that background: the placeholder when a load starts or is
     * cleared, the error drawable on failure, and the image when it is ready.
     */
    public static class CoverTarget<TranscodeType> extends ViewTarget {

        public CoverTarget(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation transition) {
            setCoverDrawable((Drawable) resource, transition);
        }

        /**
         * transition is never used, so covers appear without an animation.
         */
        public void setCoverDrawable(Drawable drawable, GlideAnimation<? super Drawable> transition) {
            view.setBackgroundDrawable(drawable);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setBackgroundDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            view.setBackgroundDrawable(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholderDrawable) {
            view.setBackgroundDrawable(placeholderDrawable);
        }
    }
}
