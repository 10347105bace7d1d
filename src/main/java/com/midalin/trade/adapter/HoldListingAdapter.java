/*
 * Binds held positions to rows that show the goods name, a product entry and a direction label,
 * plus three columns fixed to a placeholder. Goods names and product entries come from the shared
 * cache's contract and product catalogs, which this adapter fetches when it is created. getView
 * then reuses a holder kept in each row view's tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.HoldItem;
import com.midalin.core.model.http.ProductCatalog;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.List;

public class HoldListingAdapter extends BaseAdapter {

    private List<HoldItem> holdings;

    private Context context;
    
    /**
     * The cache singleton is shared by all instances. The two catalog fields below are read from
     * it once per adapter, so if the cache later returns different catalog objects, an existing
     * adapter keeps the ones it got at construction.
     */
    private static final CacheManager  dataCache           = CacheManager.getInstance();
    private ProductCatalog  productInfo = dataCache.getProductCatalog();
    private ContractCatalog marketInfo = dataCache.getContractCatalog(); 

    public HoldListingAdapter(Context context, List<HoldItem> holdings) {
        this.context = context;
        this.holdings = holdings;
    }

    @Override
    public int getCount() {
        return holdings.size();
    }

    @Override
    public Object getItem(int position) {
        return holdings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldListingViewHolder holder = null;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.v3_choice_hold_listing_with_goods_item, null);
        	TextView goodsNameText = (TextView) convertView.findViewById(R.id.goods_name_text);
        	// 持仓单号
        	TextView orderIdText = (TextView) convertView.findViewById(R.id.order_id_text);
        	// 方向：买入/卖出 
        	TextView directionText = (TextView) convertView.findViewById(R.id.direction_text);
        	// 品牌
        	TextView brandText = (TextView) convertView.findViewById(R.id.brand_text);
        	// 是否回购
        	TextView isBuyBackText = (TextView) convertView.findViewById(R.id.is_buy_back_text);
        	// 末日期
        	TextView lastDateText = (TextView) convertView.findViewById(R.id.last_date_text);
            holder = new HoldListingViewHolder(this, goodsNameText, orderIdText,
                    directionText, brandText, isBuyBackText, 
                    lastDateText);
            convertView.setTag(holder);
        }
        else{
        	holder = (HoldListingViewHolder) convertView.getTag();      	 
        }
        
        HoldItem item = holdings.get(position);
        // The order id column shows element 1 of the list the product catalog returns for this
        // item's product id, cast to CharSequence.
        holder.orderIdText.setText((CharSequence) productInfo.getProduct(item.getProductId()).get(1));
        holder.goodsNameText.setText(marketInfo.getGoods(item.getContractId()).getName());
        // Direction is stored as a numeric string. It is parsed with Integer.valueOf, which throws
        // NumberFormatException for non-numeric text, and then turned into a label.
        holder.directionText.setText(StringConverter.labelForStatus(Integer.valueOf(item.getDirection())));
        // These three columns always show the placeholder --.
        holder.brandText.setText("--");
        holder.isBuyBackText.setText("--");
        holder.lastDateText.setText("--");

        return convertView;
    }

}
