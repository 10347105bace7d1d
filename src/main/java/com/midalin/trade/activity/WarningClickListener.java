/*
 * Drives the warning list's edit mode and its actions. Each click first counts the checked rows in
 * the static checkedRows map, then acts on the view id. Back and the edit control toggle the
 * action popup and the adapter mode (1 while the popup is up, 0 otherwise), and add opens the add
 * screen. Stop, delete and start choose a single-item or an all-checked confirmation dialog from
 * that count. The confirm and cancel listeners are given this listener, and the single-item
 * confirm listeners also get the chosen warning.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midalin.trade.R;
import com.midalin.trade.db.WarningEntity;
import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WarningClickListener implements View.OnClickListener
{

    V3WarningActivity activity;

    WarningClickListener(V3WarningActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // The count starts at 0 and stays 0 when checkedRows is null, and then every action below
        // shows the no-selection toast.
        int selectedcount = 0;
        // Counts true entries for keys 0 to size()-1, so checkedRows must hold a Boolean for each of
        // those keys; {0:true, 1:false, 2:true} gives 2. The count is taken on every click.
        if (V3WarningActivity.checkedRows != null)
        {
            for (int i = 0; i < V3WarningActivity.checkedRows.size(); i++)
            {
                if (V3WarningActivity.checkedRows.get(i))
                {
                    selectedcount += 1;
                }
            }
        }

        // Back first closes an open popup and leaves edit mode; it finishes the screen only when
        // no popup is showing.
        if (id == R.id.back_btn)
        {
            if (activity.popupWindow != null)
            {
                if (activity.popupWindow.isShowing())
                {
                    activity.popupWindow.dismiss();
                    // Setting mode 0 and notifying the adapter redraws the rows in that mode right
                    // away.
                    activity.adapter.setMode(0);
                    activity.adapter.notifyDataSetChanged();
                }
                else
                {
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }

        }
        else if (id == R.id.txvwarningedit)
        {

            // The edit control toggles. With the popup showing, it closes the popup and goes to
            // mode 0; otherwise it opens the popup and goes to mode 1. A popup not yet created
            // counts as not showing.
            if (activity.popupWindow != null)
            {
                if (activity.popupWindow.isShowing())
                {
                    activity.popupWindow.dismiss();
                    activity.adapter.setMode(0);
                    activity.adapter.notifyDataSetChanged();
                }
                else
                {
                    activity.showPopupWindow();
                    activity.adapter.setMode(1);
                    activity.adapter.notifyDataSetChanged();
                }
            }
            else
            {
                activity.showPopupWindow();
                activity.adapter.setMode(1);
                activity.adapter.notifyDataSetChanged();
            }

        }
        else if (id == R.id.linearwarningadd)
        {
            // The popup is closed and edit mode left before the add screen opens. The warnpageType
            // here is 0, while a row tap sends 1 along with the warning's fields.
            activity.popupWindow.dismiss();
            activity.adapter.setMode(0);
            activity.adapter.notifyDataSetChanged();

            Intent intent = new Intent(activity, V3WarningAddActivity.class);
            Bundle b = new Bundle();
            b.putInt("warnpageType", 0);
            intent.putExtras(b);
            activity.startActivity(intent);
        }
        else if (id == R.id.linearwarningstop)
        {
            // The count decides the outcome: 0 shows a toast, 2 or more asks to stop all checked
            // warnings, and exactly 1 asks to stop the warning at activity.selectData().
            if (selectedcount == 0)
            {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.v3_warning_nochoose_data_error));
            }
            else if (selectedcount > 1)
            {
                // A new dialog is built only when none is showing, so a second tap cannot stack a
                // dialog over the first. The reference kept in activity.mDialog is what this check
                // reads.
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    // The dialog's title, message and button texts all come from string resources;
                    // the yes text is paired with the confirm listener and the no text with the
                    // cancel listener.
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_stop_warns), activity.getResources().getString(R.string.v3_yes), new StopAllWarningConfirmListener(this), activity.getResources().getString(R.string.v3_no), new StopAllWarningCancelListener(this));
                }
            }
            else
            {
                // The single warning is fetched before the dialog check, so it is looked up even
                // when no new dialog is shown.
                WarningEntity data = activity.adapter.getWarning(activity.selectData());
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_stop_warn), activity.getResources().getString(R.string.v3_yes), new StopWarningConfirmListener(this, data), activity.getResources().getString(R.string.v3_no), new StopWarningCancelListener(this));
                }
            }

        }
        else if (id == R.id.linearwarningdelete)
        {
            // Delete uses the same three-way split as stop, with the delete texts and listeners; a
            // count of 3, for example, gives the delete-all dialog.
            if (selectedcount == 0)
            {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.v3_warning_nochoose_data_error));
            }
            else if (selectedcount > 1)
            {
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_delete_warns), activity.getResources().getString(R.string.v3_yes), new DeleteAllWarningConfirmListener(this), activity.getResources().getString(R.string.v3_no), new DeleteAllWarningCancelListener(this));
                }
            }
            else
            {
                WarningEntity data = activity.adapter.getWarning(activity.selectData());
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_delete_warn), activity.getResources().getString(R.string.v3_yes), new DeleteWarningConfirmListener(this, data), activity.getResources().getString(R.string.v3_no), new DeleteWarningCancelListener(this));
                }
            }

        }
        else if (id == R.id.linearwarningstart)
        {
            // Start uses the same split again. In every action the yes button gets the confirm
            // listener and the no button the cancel one.
            if (selectedcount == 0)
            {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.v3_warning_nochoose_data_error));
            }
            else if (selectedcount > 1)
            {
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_start_warns), activity.getResources().getString(R.string.v3_yes), new StartAllWarningConfirmListener(this), activity.getResources().getString(R.string.v3_no), new StartAllWarningCancelListener(this));
                }
            }
            else
            {
                WarningEntity data = activity.adapter.getWarning(activity.selectData());
                if (activity.mDialog == null || !activity.mDialog.isShowing())
                {
                    activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getResources().getString(R.string.v3_reminder), activity.getResources().getString(R.string.v3_warning_start_warn), activity.getResources().getString(R.string.v3_yes), new StartWarningConfirmListener(this, data), activity.getResources().getString(R.string.v3_no), new StartWarningCancelListener(this));
                }
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
