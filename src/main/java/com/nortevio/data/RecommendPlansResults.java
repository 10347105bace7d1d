package com.nortevio.data;

import java.util.List;

/**
 * Live rooms with trade plans recommended on the home page.
 */
public class RecommendPlansResults {
    public int code;
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public long roomId;
        public String groupPlanName;
        public String anchorNickname;
        public String anchorImageUrl;
        public String anchorRemark;
    }
}
