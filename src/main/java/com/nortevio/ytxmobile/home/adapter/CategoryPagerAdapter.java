/*
 * Splits a category list into pages of three cells for a ViewPager and tracks one selected cell
 * across pages. Each page is inflated from a layout whose first three children are category cells;
 * each cell is a LinearLayout with its title TextView at child 0 and an indicator view at child 1.
 * The selection is stored as a page number plus a cell index, so instantiateItem can highlight it
 * again when a page is rebuilt. A click updates that pair, recolors the cells on every page held
 * by the container, and posts a CategoryEvent on the default EventBus.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.event.CategoryEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类的轮播Adapter，每页显示三个分类
 */
public class CategoryPagerAdapter extends PagerAdapter {
    /**
     * These two fields together identify the highlighted cell. Both start at 0, so the first
     * category on the first page is highlighted when that page is first built.
     */
    private int selectedPage = 0;
    private int selectedIndex = 0;
    private Context context;
    private List<Category> categories;

    /**
     * 指定分类轮播Adapter的上下文
     *
     * @param context 上下文
     */
    public CategoryPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 销毁Item，删除父布局中的这个被销毁的view对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 每页显示三个分类
     *
     * @return 页数
     */
    @Override
    public int getCount() {
        // This is a ceiling division by three. For example, 7 categories give 7/3 = 2 with a
        // remainder of 1, so 3 pages; 6 give exactly 2; a null list gives 0.
        return categories == null ? 0 : (categories.size() % 3 == 0 ? categories.size() / 3 : categories.size() / 3 + 1);
    }

    /**
     * 生成一页分类视图，最多显示三个分类，
     * 点击分类时高亮该分类，并通过EventBus发送分类事件
     *
     * @return 返回该页的LinearLayout对象
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflating with a null parent ignores the layout params of the XML root, so explicit
        // MATCH_PARENT params are set on the next line.
        final LinearLayout page = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.viewpager_item, null);
        page.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // i walks the three cells and j the matching category index; for position 2, j runs 6, 7,
        // 8. Both bounds stop after three steps.
        for (int i = 0, j = position * 3; i < 3 && j < position * 3 + 3; i++, j++) {
            // Cells past the end of the list are made INVISIBLE rather than GONE, so the remaining
            // cells keep their place. With 7 categories, page 2 shows only j = 6, and cells 1 and
            // 2 are hidden.
            if (j < categories.size()) {
                TextView textView = (TextView) ((LinearLayout) page.getChildAt(i)).getChildAt(0);
                textView.setText(categories.get(j).market);
                View itemView = page.getChildAt(i);
                // The tag carries the Category itself, so the click handler can post it without
                // recomputing the index.
                itemView.setTag(categories.get(j));
                // This runs before the page is added to the container, so highlightSelected resets
                // cells on the other attached pages only. Sibling cells on this new page keep
                // their inflated look.
                if (position == selectedPage && i == selectedIndex) {
                    highlightSelected((LinearLayout) page.getChildAt(i), container);
                }
                page.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The clicked view is recolored directly; the stored page and index are
                        // updated afterwards so that pages rebuilt later highlight the same cell.
                        highlightSelected((LinearLayout) v, container);
                        selectedPage = position;
                        // The index is found by identity among the page's children, because the
                        // loop variable i is not available inside the listener.
                        for (int k = 0; k < page.getChildCount(); k++) {
                            if (page.getChildAt(k) == v) {
                                selectedIndex = k;
                                break;
                            }
                        }
                        // Subscribers receive the Category read from the clicked view's tag.
                        EventBus.getDefault().post(new CategoryEvent((Category) v.getTag()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                page.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                page.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        container.addView(page);
        return page;
    }

    /**
     * Marks categoryView as selected (selected color, indicator visible) and resets every other
     * cell of every page currently in the container. It casts each container child and each
     * grandchild to LinearLayout, so it relies on the page layout described above.
     */
    private void highlightSelected(LinearLayout categoryView, ViewGroup container) {
        TextView textView = (TextView) categoryView.getChildAt(0);
        textView.setTextColor(context.getResources().getColor(R.color.category_title_select));
        categoryView.getChildAt(1).setVisibility(View.VISIBLE);
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                LinearLayout childCategoryView = (LinearLayout) linearLayout.getChildAt(j);
                if (childCategoryView != categoryView) {
                    TextView childTextView = (TextView) childCategoryView.getChildAt(0);
                    childTextView.setTextColor(context.getResources().getColor(R.color.category_title_unselect));
                    childCategoryView.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned directly from instantiateItem, so an identity comparison is enough.
        return view == object;
    }

    /**
     * Only stores the list reference; the page count comes from this list the next time the pager
     * calls getCount.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
