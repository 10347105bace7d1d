/*
 * Opens a two-button delete confirmation when a swipe-menu item on a sender-info row is tapped. It
 * records the row position in the activity's deleteIndex and passes the row's address id to
 * SenderInfoDeleteConfirmListener. Both button listeners reach the activity through this
 * listener's activity field, and both close mDialog.
 */
package com.midalin.trade.activity;

import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.swipemenu.V3SwipeMenu;
import com.midalin.trade.swipemenu.V3SwipeMenuListView;
import com.midalin.trade.utils.DialogUtils;

class SenderInfoManageMenuItemClickListener implements V3SwipeMenuListView.OnMenuItemClickListener {
    final V3SettlementInvoiceSenderInfoManageActivity activity;

    SenderInfoManageMenuItemClickListener(V3SettlementInvoiceSenderInfoManageActivity v3SettlementInvoiceSenderInfoManageActivity) {
        this.activity = v3SettlementInvoiceSenderInfoManageActivity;
    }

    @Override
    public void onMenuItemClick(int position, V3SwipeMenu menu, int index) {
        // This guard stops a second tap from stacking another dialog while one is up. The menu
        // index is ignored, so any menu item leads here.
        if (activity.mDialog == null || !activity.mDialog.isShowing()) {
            // The position indexes mList directly. An out-of-range row makes get throw
            // IndexOutOfBoundsException.
            SendAddress address = activity.mList.get(position);
            String addressId = address.getId();
            // deleteIndex keeps the row position alongside the address id that goes into the
            // confirm listener.
            activity.deleteIndex = position;

            // The new dialog is stored in mDialog, the field that the guard above and both button
            // listeners read.
            activity.mDialog = DialogUtils.showDoubleButtonDialog(activity,
                    "", "",
                    "", new SenderInfoDeleteConfirmListener(
                            SenderInfoManageMenuItemClickListener.this, addressId),
                    "", new SenderInfoDeleteCancelListener(
                            SenderInfoManageMenuItemClickListener.this));
        }
    }
}
