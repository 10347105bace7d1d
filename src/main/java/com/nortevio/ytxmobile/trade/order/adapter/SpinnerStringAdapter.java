/*
 * Spinner adapter over a list of strings that shows the currently selected entry with a header
 * layout in the drop-down and disables that entry there. getView records the spinner's selected
 * item each time the closed spinner is drawn, and getDropDownView and isEnabled compare rows
 * against that value by equality.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

import java.util.List;

public class SpinnerStringAdapter extends ArrayAdapter {

    /**
     * Holds the same list passed to the superclass; getCount and lookups use this field.
     */
    private List<String> items;
    private String selectedItem;
    private TextView dropDownText;

    public SpinnerStringAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    /**
     * String equality, so with duplicate entries every copy of the selected value counts as
     * selected.
     */
    private boolean isSelected(int pos) {
        return items.get(pos).equals(selectedItem);
    }

    /**
     * Returns the first matching index, or -1 when the value is absent.
     */
    public int positionOf(String value) {
        return items.indexOf(value);
    }

    public String getStringAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row;
        // Picks the header layout for the selected row and the plain item layout for all others;
        // both must contain a TextView with id text_view.
        if (isSelected(position)) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_drop_down_header, null);
        } else {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_drop_down_item, null);
        }
        dropDownText = (TextView) row.findViewById(R.id.text_view);
        dropDownText.setText(items.get(position));
        return row;
    }

    @Override
    public Object getItem(int position) {
        return getStringAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPosition(Object item) {
        return positionOf((String) item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The selection is only read when the parent is an AdapterView; otherwise the last
        // recorded value stays in use for the drop-down.
        if (parent instanceof AdapterView) {
            selectedItem = (String) ((AdapterView) parent).getSelectedItem();
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // The entry that is already selected cannot be chosen again from the list.
        return isSelected(position) ? false : super.isEnabled(position);
    }
}
