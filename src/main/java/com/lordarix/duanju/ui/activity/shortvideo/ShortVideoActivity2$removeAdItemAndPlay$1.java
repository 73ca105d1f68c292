package com.lordarix.duanju.ui.activity.shortvideo;

import android.util.Log;

import java.util.ArrayList;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body launched (when resumed) to drop the ad pages and play episode num: only episode (0) and
 * end (100) pages stay, and the last episode page of that num (else page 0) is scrolled to and played.
 * A negative num takes the episode after the current page, or else the one before.
 */
public final class ShortVideoActivity2$removeAdItemAndPlay$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final int num;
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$removeAdItemAndPlay$1(int num, ShortVideoActivity2 activity, Continuation<? super Unit> completion) {
        this.num = num;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        int targetNum = num;
        ArrayList<PlayItem> playItems = activity.getPlayItems();
        if (targetNum < 0) {
            int current = activity.getCurrentPosition();
            PlayItem near = current + 1 >= 0 && current + 1 < playItems.size() ? playItems.get(current + 1)
                    : current - 1 >= 0 && current - 1 < playItems.size() ? playItems.get(current - 1) : null;
            if (near != null) {
                targetNum = near.getDetail() != null ? near.getDetail().getNum() : -1;
            }
        }
        ArrayList<PlayItem> newData = new ArrayList<>();
        for (PlayItem item : playItems) {
            if (item.type == 0 || item.type == 100) {
                newData.add(item);
            }
        }
        playItems.clear();
        playItems.addAll(newData);
        Log.i("lordaRixLog", "playitem插ad " + playItems);
        activity.getVideoPlayer().prepareStrategySources(playItems, false);
        if (activity.getDetailAdapter() != null) {
            activity.getDetailAdapter().setModels(playItems);
        }
        int targetPosition = 0;
        for (int i = 0; i < playItems.size(); i++) {
            PlayItem item = playItems.get(i);
            if (item.type == 0 && item.getDetail() != null && item.getDetail().getNum() == targetNum) {
                targetPosition = i;
            }
        }
        activity.getBinding().recyclerView.scrollToPosition(targetPosition);
        activity.changePageAndPlay(targetPosition, true);
        return Unit.INSTANCE;
    }
}
