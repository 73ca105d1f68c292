package com.lib.dsbridge;

/**
 * The data-binding mapper of module com.lib.dsbridge, which the base module's mapper adds: like com.lib.common's,
 * the module holds no binding layouts, so it maps none and knows only BR id 0.
 */
public class DataBinderMapperImpl extends com.lib.common.DataBinderMapperImpl {
}
