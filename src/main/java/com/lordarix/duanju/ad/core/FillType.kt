/*
 * Names the two fill modes, automatic and manual, as enum constants.
 */
package com.lordarix.duanju.ad.core

enum class FillType {
    AUTO,

    MANUAL;
}
