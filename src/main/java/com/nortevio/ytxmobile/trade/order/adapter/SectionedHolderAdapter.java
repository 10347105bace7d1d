/*
 * Base adapter that groups consecutive rows into sections for both SectionIndexer and the
 * sticky-headers library, and reuses row and header views through holders kept in view tags.
 * Section starts are found by calling isSameSection on each adjacent pair of rows, and they stay
 * cached until updateSections(true) or notifyDataSetChanged rebuilds them. getHeaderId maps a row
 * to the start position of its section, so all rows of one section share a header id. getView and
 * getHeaderView create a holder only when convertView is missing or its stored type differs, and
 * they bind in every case.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class SectionedHolderAdapter<T> extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Context context;
    /**
     * Ascending positions at which each section begins; the first entry is always 0.
     */
    private int[] sectionStarts;
    /**
     * The item found at each section start, in the same order as sectionStarts.
     */
    private ArrayList<T> sections;

    public static class ItemViewHolder {
        protected View itemView;
        /**
         * Type the holder was created for; it is compared on recycling to decide whether a new
         * holder is needed.
         */
        protected int viewType;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public SectionedHolderAdapter(Context context) {
        this.context = context;
        // Sections are computed on first use, so subclass overrides of getCount, getItemAt and
        // isSameSection execute after subclass fields are initialized.
    }

    /**
     * Builds the sections lazily on first access, so a null sectionStarts means none have been
     * computed yet.
     */
    private void ensureSections() {
        if (sectionStarts == null) {
            sectionStarts = computeSectionStarts();
            sections = buildSectionItems();
            onSectionsChanged();
        }
    }

    /**
     * Hook that lets a subclass translate a list position before the section lookup in
     * getHeaderId.
     */
    protected int mapPosition(int position) {
        return position;
    }

    protected int getItemCount() {
        return getCount();
    }

    protected int getHolderType(int position) {
        return 0;
    }

    protected abstract boolean isSameSection(int former, int later);

    public Context getContext() {
        return this.context;
    }

    protected abstract ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract ItemViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(ItemViewHolder holder, int realPosition);

    protected abstract void bindHeaderViewHolder(ItemViewHolder holder, int realPosition);

    protected void onSectionsChanged() {
    }

    protected final int[] computeSectionStarts() {
        List<Integer> positions = new ArrayList<>();
        // Position 0 always opens the first section. Example: if rows 2 and 3 differ and rows 5
        // and 6 differ, the loop adds 3 and 6, giving [0, 3, 6].
        T lastSectionItem = getItemAt(0);
        positions.add(0);
        for (int i = 1; i < getItemCount(); i++) {
            if (!isSameSection(i - 1, i)) {
                lastSectionItem = getItemAt(i);
                positions.add(i);
            }
        }
        int[] sections = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            sections[i] = positions.get(i);
        }
        return sections;
    }

    protected T getItemAt(int position) {
        return (T) getItem(position);
    }


    /**
     * Reads sectionStarts, so it must run after computeSectionStarts has set that field.
     */
    protected final ArrayList<T> buildSectionItems() {
        ArrayList<T> sectionItems = new ArrayList<>();
        for (int i = 0; i < this.sectionStarts.length; i++) {
            sectionItems.add(getItemAt(sectionStarts[i]));
        }
        return sectionItems;
    }

    @Override
    public final int getPositionForSection(int section) {
        ensureSections();
        if (sectionStarts.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped. Example: with starts [0, 3, 6], section 5 becomes 2
        // and returns 6, and section -1 becomes 0 and returns 0.
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    @Override
    public final int getSectionForPosition(int position) {
        ensureSections();
        if (sectionStarts == null) {
            return 0;
        }
        // Returns the index of the last start that is not past the position. Example: with [0, 3,
        // 6], position 4 stops at 6 (i = 2) and returns 1; position 9 passes every start and
        // returns 2.
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public long getHeaderId(int position) {
        ensureSections();
        // The header id is the start position of the section, so it changes whenever sections are
        // recomputed.
        return sectionStarts.length == 0 ? 0 : sectionStarts[getSectionForPosition(mapPosition(position))];
    }

    @Override
    public final T[] getSections() {
        ensureSections();
        return (T[]) sections.toArray();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder holder;
        int currentViewType = getItemViewType(position);
        if (convertView == null) {
            holder = createViewHolder(parent, currentViewType);
            holder.viewType = currentViewType;
            view = holder.itemView;
            view.setTag(holder);
        } else {
            // The tag holds the holder set when the view was first created, so a convertView from
            // elsewhere must carry an ItemViewHolder tag.
            holder = (ItemViewHolder) convertView.getTag();
            // if view type can be changed
            if (holder.viewType != getItemViewType(position)) {
                holder = createViewHolder(parent, currentViewType);
                holder.viewType = currentViewType;
                view = holder.itemView;
                view.setTag(holder);
            } else {
                view = convertView;
            }
        }
        // Binding happens on every call, including for reused views, so bind methods must reset
        // every visible field.
        bindViewHolder(holder, position);
        return view;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder holder;
        // Header reuse is keyed on getHolderType, not on getItemViewType.
        int currentViewType = getHolderType(position);
        if (convertView == null) {
            holder = createHeaderViewHolder(parent, currentViewType);
            holder.viewType = currentViewType;
            view = holder.itemView;
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
            // if view type can be changed
            if (holder.viewType != getHolderType(position)) {
                holder = createHeaderViewHolder(parent, currentViewType);
                holder.viewType = currentViewType;
                view = holder.itemView;
                view.setTag(holder);
            } else {
                view = convertView;
            }
        }
        bindHeaderViewHolder(holder, position);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        updateSections(true);
    }

    /**
     * Rebuilds the section data when recompute is true, then notifies observers.
     */
    public void updateSections(boolean recompute) {
        // Pass false to refresh the views while keeping the current section boundaries, for
        // example when only a row's display state changed.
        if (recompute) {
            sectionStarts = computeSectionStarts();
            sections = buildSectionItems();
            onSectionsChanged();
        }
        super.notifyDataSetChanged();
    }

}
