/*
 * Opens the warning add screen in edit form for a tapped warning. The row's warning from the
 * adapter is flattened into a string list under "warnmessage", and warnpageType is set to 1, where
 * the add button in WarningClickListener sends 0.
 */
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
        ArrayList<String> warnMessage = new ArrayList<String>();
        Intent intent = new Intent(activity, V3WarningAddActivity.class);
        Bundle b = new Bundle();
        b.putInt("warnpageType", 1);
        // Entries are stored by position, 0 to 12: id, status, contract code, contract name,
        // price, market name, unit, entrust type, direction, trigger price, quantity, time and
        // flag. Inserting or moving one entry shifts every later index. The numeric id, status and
        // flag go through String.valueOf.
        warnMessage.add(String.valueOf(data.getId()));
        warnMessage.add(String.valueOf(data.getStatus()));
        warnMessage.add(data.getContractCode());
        warnMessage.add(data.getContractName());
        warnMessage.add(data.getPrice());
        warnMessage.add(data.getMarketName());
        warnMessage.add(data.getUnit());
        warnMessage.add(data.getEntrustType());
        warnMessage.add(data.getDirection());
        warnMessage.add(data.getTriggerPrice());
        warnMessage.add(data.getQuantity());
        warnMessage.add(data.getTime());
        warnMessage.add(String.valueOf(data.getFlag()));
        b.putStringArrayList("warnmessage", warnMessage);
        intent.putExtras(b);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

}
