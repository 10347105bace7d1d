package com.nortevio.ytxcommon.model;

/**
 * 配置 proguard 不对类进行混淆
 */
public interface INoproguard {
}
