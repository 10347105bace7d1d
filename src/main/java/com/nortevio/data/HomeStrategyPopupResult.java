/*
 * Popup articles for the home strategy view, each with a title and Attributes. The Attributes
 * carry two images, money text, a link and two int flags. The getters only return the public
 * fields, and inMoney and shareEnabled have no getter.
 */
package com.nortevio.data;

import java.util.List;

public class HomeStrategyPopupResult {
    /**
     * Not initialized, so null when the data omits it.
     */
    public List<HomeStratygePopupData> articles;

    public List<HomeStratygePopupData> getArticles() {
        return articles;
    }

    public static class HomeStratygePopupData {

        public String title;
        public Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }


        public String getTitle() {
            return title;
        }
    }

    public static class Attributes {
        public String img;
        public String openaccountImg;
        public String inMoneyText;
        public int inMoney;
        public String url;
        public int shareEnabled;

        public String getImg() {
            return img;
        }

        public String getOpenaccountImg() {
            return openaccountImg;
        }

        public String getInMoneyText() {
            return inMoneyText;
        }

        public String getUrl() {
            return url;
        }
    }
}
