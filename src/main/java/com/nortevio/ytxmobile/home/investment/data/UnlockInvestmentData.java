/*
 * Carries a tab name and one article's id, title and URL as a Parcelable so they can travel inside
 * an Intent. Instances come from from() or are rebuilt from a Parcel.
 */
package com.nortevio.ytxmobile.home.investment.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.InvestmentTab;

public class UnlockInvestmentData implements Parcelable{
    public String tabName;
    public int id;
    public String title;
    public String url;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected UnlockInvestmentData(Parcel in) {
        tabName = in.readString();
        id = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    /**
     * Private, so code outside the class builds instances through from().
     */
    private UnlockInvestmentData () {}

    public static UnlockInvestmentData from(String tabName, InvestmentTab.InvestmentItem item){
        UnlockInvestmentData data = new UnlockInvestmentData();
        data.tabName = tabName;
        // Narrows the item's id to int, so an id outside the int range wraps around.
        data.id = (int) item.getId();
        data.title = item.getTitle();
        data.url = item.getUrl();
        return data;
    }

    public static final Creator<UnlockInvestmentData> CREATOR = new Creator<UnlockInvestmentData>() {
        @Override
        public UnlockInvestmentData createFromParcel(Parcel in) {
            return new UnlockInvestmentData(in);
        }

        @Override
        public UnlockInvestmentData[] newArray(int size) {
            return new UnlockInvestmentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
    }
}
