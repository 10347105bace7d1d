package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class WarningItemClickListener implements AdapterView.OnItemClickListener
{

    V3WarningActivity activity;

    WarningItemClickListener(V3WarningActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WarningEntity data = activity.adapter.getWarning(position);
        ArrayList<String> mytList = new ArrayList<String>();
        Intent intent = new Intent(activity, V3WarningAddActivity.class);
        Bundle b = new Bundle();
        // warnpageType 1 here and 0 from the add button tell the two ways into
        // V3WarningAddActivity apart.
        b.putInt("warnpageType", 1);
        // The list carries no keys, only order: 0 id, 1 status, 2 contract code, then name, price,
        // market, unit, entrust type, direction, trigger price, quantity, time, and flag at 12.
        mytList.add(String.valueOf(data.getId()));
        mytList.add(String.valueOf(data.getStatus()));
        mytList.add(data.getContractCode());
        mytList.add(data.getContractName());
        mytList.add(data.getPrice());
        mytList.add(data.getMarketName());
        mytList.add(data.getUnit());
        mytList.add(data.getEntrustType());
        mytList.add(data.getDirection());
        mytList.add(data.getTriggerPrice());
        mytList.add(data.getQuantity());
        mytList.add(data.getTime());
        mytList.add(String.valueOf(data.getFlag()));
        b.putStringArrayList("warnmessage", mytList);
        intent.putExtras(b);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

}
