/*
 * Shows stored warning rules as rows giving type, selected target, condition, last trigger time,
 * validity and active time range, with a checkbox shown only in mode 1. The type and target labels
 * come from string arrays loaded in the constructor. setWarnings and setMode keep the per-position
 * entries of the shared checked map in line with the list, and getView and WarningCheckListener
 * read and write those entries as rows are drawn and clicked.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;
import com.midalin.trade.activity.V3WarningActivity;
import com.midalin.trade.db.WarningEntity;

import java.util.HashMap;
import java.util.Vector;

/**
 * Lists warning entities. Each row's checkbox state lives in the shared V3WarningActivity.checkedRows,
 * keyed by row position, not in this adapter.
 */
public class WarningListAdapter extends BaseAdapter {

    private LayoutInflater      inflater;
    private Vector<WarningEntity> warnings;
    private String[]            warningTypes;

    private int                 mode                    = 0;

    private static final CacheManager  dataCache  = CacheManager.getInstance();


    /**
     * The one-item defaults of the four choice arrays are replaced by resource arrays in the
     * constructor.
     */
    private String              fundChoices[]           = { "交易可用资金" };

    /**
     * Quote cache reference taken once per adapter and used to describe type-0 warnings.
     */
    private QuoteCache quoteCache = dataCache.getQuoteCache();

    private String[] riskChoices = {"风险值"};


    private String[] equityChoices = {"交易当前权益"};


    private String[] profitChoices = {"总浮动盈亏"};


    public WarningListAdapter(Context context, Vector<WarningEntity> warnings){


        // A null list becomes an empty one, so getCount and getView never see null.
        if (warnings != null) {
            this.warnings = warnings;
        }
        else {
            this.warnings = new Vector<WarningEntity>();
        }
        inflater = LayoutInflater.from(context);
        warningTypes = context.getResources().getStringArray(R.array.v3_wraning_type);
        riskChoices = context.getResources().getStringArray(R.array.v3_wraning_chose1);
        equityChoices = context.getResources().getStringArray(R.array.v3_wraning_chose2);
        fundChoices = context.getResources().getStringArray(R.array.v3_wraning_chose3);
        profitChoices = context.getResources().getStringArray(R.array.v3_wraning_chose4);
    }
    /**
     * Joins code, name and type label with single spaces; a null quote gives an empty string.
     */
    private String formatQuote(StockQuote quote) {
        if(quote == null) return "";
        return quote.getCode() + " " + quote.getName() + " " + StringConverter.labelForType(quote.getType());
    }

    public WarningEntity getWarning(int index) {
        return warnings.get(index);
    }

    public void setWarnings(Vector<WarningEntity> warnings) {
        if (warnings != null) {
            this.warnings = warnings;
            // An empty list resets the map to empty. Both sizes are then zero, so the branches
            // below leave it empty.
            if(warnings.size() == 0) {
                V3WarningActivity.checkedRows = new HashMap<>();
            }
            // The map is rebuilt with every position set to false only when its size differs from
            // the list's; equal sizes keep the existing checks. Example: 3 warnings against a
            // 5-entry map give a new map {0:false, 1:false, 2:false}.
            if(V3WarningActivity.checkedRows!=null&&warnings.size()>V3WarningActivity.checkedRows.size()) {
                V3WarningActivity.checkedRows = new HashMap<>();
                for (int i = 0; i < warnings.size(); i++) {
                    V3WarningActivity.checkedRows.put(i, false);
                }
            }else if(V3WarningActivity.checkedRows!=null&&warnings.size()<V3WarningActivity.checkedRows.size()) {
                V3WarningActivity.checkedRows = new HashMap<>();
                for (int i = 0; i < warnings.size(); i++) {
                    V3WarningActivity.checkedRows.put(i, false);
                }
            }
        }
        else {

            // A null list clears both the rows and the shared checked map.
            this.warnings = new Vector<WarningEntity>();
            V3WarningActivity.checkedRows = new HashMap<Integer,Boolean>();
        }
        notifyDataSetChanged();
    }

    /**
     * Mode 0 unchecks every position of the current list in the shared map. Mode 1 creates the map
     * with all false only if none exists, and keeps earlier checks otherwise. Any other value
     * leaves the mode unchanged, and neither branch redraws the list.
     */
    public void setMode(int mode){
        if(mode==0){
            this.mode=mode;
            if(V3WarningActivity.checkedRows!=null){
                for(int i=0;i<warnings.size();i++){
                    V3WarningActivity.checkedRows.put(i, false);
                }
            }
        }else if(mode==1){
            this.mode=mode;
            if(V3WarningActivity.checkedRows==null){
                V3WarningActivity.checkedRows = new HashMap<Integer,Boolean>();
                for(int i=0;i<warnings.size();i++){
                    V3WarningActivity.checkedRows.put(i, false);
                }
            }

        }
    }

    @Override
    public int getCount() {
        return warnings.size();
    }

    @Override
    public Object getItem(int position) {
        return getWarning(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WarningViewHolder holder = null;
        if (convertView == null) {
            holder = new WarningViewHolder();
            convertView = inflater.inflate(R.layout.v3_warning_item, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.warning_type);
            holder.choseText = (TextView) convertView.findViewById(R.id.warning_chose);
            holder.conditionText = (TextView) convertView.findViewById(R.id.warning_condition);
            holder.triggerTimeText = (TextView) convertView.findViewById(R.id.current_trigger_time);
            holder.validText = (TextView) convertView.findViewById(R.id.isvalid);
            holder.timeRangeText = (TextView) convertView.findViewById(R.id.starttime_endtime);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (WarningViewHolder) convertView.getTag();
        }
        // Checkbox visibility follows the mode on every bind, since a recycled view may have been
        // drawn under the other mode.
        if(mode==0){
            holder.checkBox.setVisibility(View.GONE);
        }else if(mode==1){
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Checks are applied only when the map has entries. Each position then needs a key,
        // because the stored Boolean is unboxed.
        if(V3WarningActivity.checkedRows!=null&&V3WarningActivity.checkedRows.size()!=0){
            if(V3WarningActivity.checkedRows.get(position)&&holder.checkBox!=null){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
        }

        WarningEntity warning = warnings.get(position);
        // The type string is parsed as an index into the type names; for example, type "2" shows
        // warningTypes[2].
        holder.typeText.setText(warningTypes[Integer.valueOf(warning.getType())]);
        // Type 0 shows the quote for the choice code, or nothing when the code is empty or not
        // cached. Types 1 to 4 parse the choice as an index into their own array, so type 3 with
        // choice 0 shows fundChoices[0].
        if("0".equals(warning.getType())) {
            if(!TextUtils.isEmpty(warning.getChoice())&&quoteCache.quoteOf(warning.getChoice())!=null){
                holder.choseText.setText(formatQuote(quoteCache.quoteOf(warning.getChoice())));
            }else{
                holder.choseText.setText("");
            }
            holder.conditionText.setText(warning.getCondition());
        } else if("1".equals(warning.getType())){
            //风险值
            holder.choseText.setText(riskChoices[Integer.valueOf(warning.getChoice())]);
            holder.conditionText.setText(warning.getCondition());
        } else if("2".equals(warning.getType())){
            //交易权益
            holder.choseText.setText(equityChoices[Integer.valueOf(warning.getChoice())]);
            holder.conditionText.setText(warning.getCondition());
        }else if("3".equals(warning.getType())){
            holder.choseText.setText(fundChoices[Integer.valueOf(warning.getChoice())]);
            holder.conditionText.setText(warning.getCondition());
        }else if("4".equals(warning.getType())) {
            holder.choseText.setText(profitChoices[Integer.valueOf(warning.getChoice())]);
            holder.conditionText.setText(warning.getCondition());
        }
        // An empty or null trigger time shows --.
        if(TextUtils.isEmpty(warning.getTriggerTime())){
            holder.triggerTimeText.setText("--");
        }else {
            holder.triggerTimeText.setText(warning.getTriggerTime());
        }

        // Only a flag of exactly 1 counts as valid; any other value shows 否.
        if(warning.getValidFlag()==1){
            holder.validText.setText("是");
        }else{
            holder.validText.setText("否");
        }
        holder.timeRangeText.setText(warning.getStartTime() + " 至 " + warning.getEndTime());
        final CheckBox checkBox = holder.checkBox;
        // A fresh listener on each bind ties the checkbox to this row's current position in the
        // shared map.
        holder.checkBox.setOnClickListener(new WarningCheckListener(checkBox,position));
        return convertView;
    }


}
