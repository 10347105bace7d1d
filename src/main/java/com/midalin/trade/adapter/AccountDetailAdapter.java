/*
 * Binds account detail rows. Each HoldingItem gives a label and a code, and the code chooses the
 * value shown. EQT, RF, FUNDS_RISK and UF read live figures from ProfitCalculator. PENALTY and
 * every other code look up the ParamMap of account parameters and show "--" when the code is
 * absent. Rows are recycled through an ItemHolder kept in each view's tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.ProfitCalculator;
import com.midalin.core.model.http.HoldingItem;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

import java.math.BigDecimal;
import java.util.List;

public class AccountDetailAdapter extends BaseAdapter{
	
	private Context context;
	private List<HoldingItem> details;
	private ParamMap accountModel=new ParamMap();
	
	public AccountDetailAdapter(Context context, List<HoldingItem> details, ParamMap accountModel) {
		super();
		this.context = context;
		this.details = details;
		this.accountModel = accountModel;
	}

	
	//更新列表数据和账户参数
	public void updateData(List<HoldingItem> details, ParamMap accountModel){
		// Only swaps the references; callers call notifyDataSetChanged afterwards so the rows
		// rebind with the new list and parameters.
		this.details = details;
		this.accountModel = accountModel;
	}
	
	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder=null;
		// Text views are looked up only when a row is first inflated; a recycled convertView
		// already carries its ItemHolder in the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.v3_account_detail_item, null);
			TextView firstText = (TextView)convertView.findViewById(R.id.key);
			TextView secondText = (TextView)convertView.findViewById(R.id.value);
			holder = new ItemHolder(this,firstText,secondText);
			convertView.setTag(holder);
		} else {
			holder=(ItemHolder) convertView.getTag(); 
		}
		holder.firstText.setText(details.get(position).getName());
		//按字段代码取值，其余字段从账户参数中查找
	    if(details.get(position).getCode().equals("EQT")){
	    	holder.secondText.setText(ProfitCalculator.getEquity());
	    	// Every branch sets the colour explicitly, since a recycled row would otherwise keep
	    	// the red or green of the row it showed before.
	    	holder.secondText.setTextColor(Color.WHITE);
	    }else if(details.get(position).getCode().equals("RF")){
	    	holder.secondText.setText(NumberFormatter.formatDecimal(String.valueOf(ProfitCalculator.getFloatingProfit())));
	    	// For example, a floating profit of 12.5 compares above zero and turns red, -3 turns
	    	// green, and 0 stays white; compareTo ignores scale, so 0.00 also counts as zero.
	    	BigDecimal floatingProfit = new BigDecimal(ProfitCalculator.getFloatingProfit());  
	        BigDecimal zero = new BigDecimal(0); 
	        if (floatingProfit.compareTo(zero)==0) {
	        	holder.secondText.setTextColor(Color.WHITE);
	        } else if (floatingProfit.compareTo(zero)>0) {
	        	holder.secondText.setTextColor(Color.RED);
	        } else if (floatingProfit.compareTo(zero)<0) {
	        	holder.secondText.setTextColor(Color.GREEN);
	        }
	    }else if(details.get(position).getCode().equals("FUNDS_RISK")){
	    	holder.secondText.setText(ProfitCalculator.getRiskRatio());
	    	holder.secondText.setTextColor(Color.WHITE);
	    }else if(details.get(position).getCode().equals("UF")){
	    	holder.secondText.setText(ProfitCalculator.getAvailableFunds());
	    	holder.secondText.setTextColor(Color.WHITE);
	    }else if(details.get(position).getCode().equals("PENALTY")){
	    	// PENALTY differs from the generic branch below only in passing the stored value
	    	// through formatDecimal before display.
	    	if(accountModel.getParam(details.get(position).getCode()) != null){
	    		holder.secondText.setText(NumberFormatter.formatDecimal(accountModel.getParam(details.get(position).getCode()).getValue()));
	    	}else{
	    		holder.secondText.setText("--");
	    	}
	    	holder.secondText.setTextColor(Color.WHITE);
	    }else{
	    	// Other codes show the parameter's raw value unformatted, or "--" when the map has no
	    	// entry for the code.
	    	if(accountModel.getParam(details.get(position).getCode()) != null){
	    		holder.secondText.setText(accountModel.getParam(details.get(position).getCode()).getValue());
	    		holder.secondText.setTextColor(Color.WHITE);
	    	}else{
	    		holder.secondText.setText("--");
	    		holder.secondText.setTextColor(Color.WHITE);
	    	}
	    }
		
		return convertView;
	}
}
