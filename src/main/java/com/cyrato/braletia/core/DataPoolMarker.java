package com.cyrato.braletia.core;

/**
 * 数据池标记接口
 */
public interface DataPoolMarker {
}
