/*
 * Builds one section per InvestmentTab inside a container, each with a title and a horizontal list
 * backed by an InvestmentArticleAdapter. refreshTabs reuses sections inflated earlier, inflating
 * or dropping some so their count matches the tabs, then adds them back in tab order with fresh
 * data. setTabs stores the list and refreshes at once.
 */
package com.nortevio.ytxmobile.home.investment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.InvestmentTab;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.utils.ViewUtils;
import com.nortevio.ytxmobile.support.widgets.YtxRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvestmentTabsAdapter {
    List<InvestmentTab> tabs = new ArrayList<>();
    List<ViewGroup> tabViews = new ArrayList<>();
    ViewGroup container;
    Context context;
    LayoutInflater inflater;

    public InvestmentTabsAdapter(ViewGroup container) {
        this.container = container;
        inflater = LayoutInflater.from(container.getContext());
        context = container.getContext().getApplicationContext();
    }

    public void refreshTabs() {
        // With no tabs the container is emptied, but the cached sections are kept for later use.
        if (tabs == null || tabs.isEmpty()) {
            container.removeAllViews();
            return;
        }
        // Example: with 3 cached sections, 5 tabs inflate 2 more, while 2 tabs drop the last
        // cached section.
        int differCount = tabs.size() - tabViews.size();
        if (differCount > 0) {
            for (int i = 0; i < differCount; i++) {
                LinearLayout tabContentView = (LinearLayout) inflater.inflate(R.layout.investment_item, container, false);
                TabViewHolder holder = new TabViewHolder(tabContentView);
                // The holder stored as the tag is read back in the loop below to reach the
                // section's title and list.
                tabContentView.setTag(new TabViewHolder(tabContentView));
                InvestmentArticleAdapter adapter = new InvestmentArticleAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.articleList.setLayoutManager(layoutManager);
                holder.articleList.setAdapter(adapter);
                // The article adapter is also given to the list as its attach-state listener.
                holder.articleList.setAttachStateChangeListener(adapter);
                tabViews.add(tabContentView);
            }
        } else if (differCount < 0) {
            for (int i = 0; i < -differCount; i++) {
                tabViews.remove(tabViews.size() - 1);
            }
        }

        // All sections are removed and added back, so the container's order follows the tabs list.
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            ViewGroup tabView = tabViews.get(i);
            InvestmentTab investTabGroup = tabs.get(i);

            TabViewHolder holder = (TabViewHolder) tabView.getTag();
            holder.title.setText(context.getString(R.string.investment_title, investTabGroup.name));
            ((InvestmentArticleAdapter) holder.articleList.getAdapter()).setData(investTabGroup.name, investTabGroup.articles);
            // A reused list starts at the first card instead of where the previous tab's list was
            // scrolled.
            holder.articleList.scrollToPosition(0);
            container.addView(tabView);
        }
    }

    public void setTabs(List<InvestmentTab> tabs) {
        this.tabs = tabs;
        refreshTabs();
    }

    private static class TabViewHolder {
        public TabViewHolder(View containerView) {
            title = (TextView) ViewUtils.findView(containerView, R.id.investment_title);
            articleList = (YtxRecyclerView) ViewUtils.findView(containerView, R.id.rv_article_container);
        }

        public TextView title;
        public YtxRecyclerView articleList;
    }
}
