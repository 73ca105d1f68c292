/*
 * Gson type token that keeps HashMap<String, String> as a generic type at runtime.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import java.util.HashMap
import com.google.gson.reflect.TypeToken

class HashMapTypeToken : TypeToken<HashMap<String, String>>() {}
