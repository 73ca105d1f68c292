/*
 * Enum with two values, ZFB and NONE, and no fields or methods.
 */
package com.lordarix.duanju.app.util

enum class SelectedType {
    ZFB, NONE
}
