/*
 * Sorts AccountModel entries by their amount strings, parsed as doubles. A pair is compared only
 * when both amounts are present and both types are equal. Every other pair counts as equal (0).
 */
package com.midalin.trade.activity;

import java.util.Comparator;

import com.midalin.core.model.business.AccountModel;

class AccountAmountComparator implements Comparator {
    final V3AccountManagerActivity activity;

    AccountAmountComparator(V3AccountManagerActivity v3AccountManagerActivity) {
        this.activity = v3AccountManagerActivity;
    }

    /**
     * Example: two accounts of one type with amounts "12.5" and "3" give 1, so the first sorts
     * after the second. A non-numeric amount makes parseDouble throw NumberFormatException out of
     * compare.
     */
    public int compareByAmount(AccountModel m1, AccountModel m2) {
        int ret = 0;
        if (m1.getAmount() != null && m2.getAmount() != null
                && m1.getType().equals(m2.getType())) {

            Double aa = new Double(Double.parseDouble(m1.getAmount()));
            ret = aa.compareTo(Double.parseDouble(m2.getAmount()));
        }
        return ret;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByAmount((AccountModel) o1, (AccountModel) o2);
    }
}
