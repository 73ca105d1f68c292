package com.lordarix.duanju.ui.activity.shortvideo

import java.util.HashMap
import o2.a_2

/**
 * The concrete subclass keeps HashMap<String, String> as a type argument, which erasure would
 * otherwise drop.
 */
class HashMapTypeToken : a_2<HashMap<String, String>>() {}
