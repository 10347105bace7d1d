/*
 * Returns the tapped warehouse choice to the caller. The row position indexes the spec list in the
 * activity's shared cache, and that entry's warehouse and brand ids go back as RESULT_OK extras
 * before the screen finishes.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WarehouseSelectItemClickListener implements AdapterView.OnItemClickListener
{
    V3SettlementWarehouseSelectActivity activity;

    WarehouseSelectItemClickListener(V3SettlementWarehouseSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position must be a valid index into the cached spec list; the list is looked up
        // again for each id.
        String warehouseId = V3SettlementWarehouseSelectActivity.CACHE_MANAGER.getWarehouseSelectInfo().getSpecList().get(position).getWarehouseId();
        String brandId = V3SettlementWarehouseSelectActivity.CACHE_MANAGER.getWarehouseSelectInfo().getSpecList().get(position).getBrandId();
        Intent it = new Intent();
        it.putExtra("warehouseId", warehouseId);
        it.putExtra("brandId", brandId);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }

}
