package com.nortevio.ytxmobile.support.config;

import com.nortevio.ytxmobile.application.AppHolder;

/**
 * Reads the trade screens' config ahead of their first quote: the goods-to-category mapping (online parameter,
 * else the bundled asset) is loaded into its cache.
 */
public class ConfigHelper {

    public static void init() {
        GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(AppHolder.application, "");
    }
}
