/*
 * Holds one mutable, nullable Activity reference for other code to read or replace.
 */
package activity

import android.app.Activity

class ActivityHolder {
    var activity: Activity? = null
}
