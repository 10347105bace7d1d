/*
 * Nested holder that reaches a single booting image string through data.bootingImgMap.img.
 */
package com.nortevio.data;

public class HomeTopInfoResult {
    public Data data;

    public class Data{
        public bootingImgMap bootingImgMap;
    }

    public class bootingImgMap{
        public String img;
    }

}
