// Stand-in for Umeng U-Verify one-key login (not served by the registry): clicks on the login page's
// controls, with the control code and a JSON description.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
