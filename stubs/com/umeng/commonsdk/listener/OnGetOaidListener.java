// Stand-in for Umeng's OAID callback interface (outside analytics service).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
