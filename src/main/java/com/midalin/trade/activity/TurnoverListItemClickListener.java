/*
 * Opens the turnover detail screen for a tapped row, sending the row position as the "index"
 * extra.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TurnoverListItemClickListener implements AdapterView.OnItemClickListener
{

    V3TrunoverQueryListActivity activity;

    TurnoverListItemClickListener(V3TrunoverQueryListActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this.activity, V3TrunoverDetailActivity.class);
        Bundle b = new Bundle();
        // Only the position is sent, under the key "index"; no fields of the row are copied into
        // the intent. The trust list follows the same pattern.
        b.putInt("index", position);
        intent.putExtras(b);
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

}
