/*
 * Sets the bank model's same-bank flag from a radio group: rd_zx stores "0" and rd_other stores
 * "1".
 */
package com.midalin.trade.activity;

import android.widget.RadioGroup;

import com.midalin.trade.R;

class SignContractBankRadioListener implements RadioGroup.OnCheckedChangeListener {
	final V3SettlementCapitalSignContractActivity activity;

	SignContractBankRadioListener(
			V3SettlementCapitalSignContractActivity v3SettlementCapitalSignContractActivity) {
		this.activity = v3SettlementCapitalSignContractActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current check rather than checkedId; if neither button is checked, the
		// flag keeps its previous value.
		if (group.getCheckedRadioButtonId() == R.id.rd_zx)
		{
			activity.bankModel.setSameBank("0");
		} else if (group.getCheckedRadioButtonId() == R.id.rd_other)
		{
			activity.bankModel.setSameBank("1");
		}
	}
}
