package com.lordarix.duanju.log.impl

/**
 * 数据转换器类型枚举
 */
enum class ConverterType { NONE }
