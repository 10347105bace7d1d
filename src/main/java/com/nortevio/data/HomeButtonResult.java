/*
 * Starts as an empty list of home buttons, each with an int type, a link, an image and content
 * text.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class HomeButtonResult {

    public ArrayList<HomeButtonInfo> datas = new ArrayList<>();

    public class HomeButtonInfo {
        public int type;
        public String link;
        public String image;
        public String content;
    }
}
