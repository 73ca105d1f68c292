/*
 * Observes several LiveData streams of the short-video player screen with a single Observer class,
 * where the type given at construction picks which branch of onChanged handles each value. Type 0
 * takes a loaded drama detail and rebuilds the activity's play list, putting ad slots between
 * episodes, then works out which item to scroll to and play from server and local watch progress.
 * Type 1 applies an ad or coin unlock result, and types 2 and 3 handle VIP payment and order
 * status. Type 4 handles the recommendation response, and every other type handles a coin balance
 * update. Each branch reads and writes state held on ShortVideoActivity2, such as the play list,
 * the current detail, duration and theaterNum.
 */
package com.lordarix.duanju.ui.activity.shortvideo;

import android.app.Dialog;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.drake.brv.BindingAdapter;
import com.lib.base_module.User;
import com.lib.base_module.user.UserBean;
import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.AccountInfoBean;
import com.lordarix.duanju.data.response.KbData;
import com.lordarix.duanju.data.response.TheaterAdUnlockBean;
import com.lordarix.duanju.data.response.TheaterDetailBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.data.response.TheaterDetailRecommendBean;
import com.lordarix.duanju.data.response.TheaterUnlockInfo;
import com.lordarix.duanju.data.response.member.VipOrderStatus;
import com.lordarix.duanju.databinding.ActivityShortVideoBinding;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;

import activity.AppHelper;
import adpresenter.UnlockAdPresenter;
import app.ads.PlayItem;
import app.ads.VideoPlayerManager;
import app.ads.VideoSourceUtils;
import app.util.CommonUtils;
import app.util2.AppIds;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import tracker.EventTracker;
import report.ReportEvent;
import text.LogBuilder;
import text.MessageBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class ShortVideoObserver2 implements Observer {
    /**
     * Chooses the onChanged branch: 0 to 4 each have their own case, and any other value falls
     * through to the coin-balance branch.
     */
    public final int type;
    /**
     * Screen whose view model, player, adapter and mutable fields every branch reads and updates.
     */
    public final ShortVideoActivity2 activity;

    /**
     * Callers make one instance per stream and pass the matching type, because onChanged casts obj
     * to the class that branch expects, and a mismatch throws ClassCastException.
     */
    public ShortVideoObserver2(ShortVideoActivity2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                ShortVideoActivity2 activity = this.activity;
                TheaterDetailBean theaterDetailBean = (TheaterDetailBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // A detail with no episodes stops here: it shows a toast and, only on the first
                // entry, reports an open-state event; play list, player and detail stay as they
                // were.
                if (theaterDetailBean.getTheaters().isEmpty()) {
                    CommExtKt.showToast("剧列表异常", null, null, 7);
                    if (activity.isFirstEnter()) {
                        ShortVideoActivity2InitObserver12 reportBlock = new ShortVideoActivity2InitObserver12(activity);
                        LinkedBlockingQueue<ReportEvent> eventQueue = EventTracker.queue;
                        EventTracker.report("theater_open_state", "page_drama_detail", ActionType.EVENT_TYPE_ACTION, reportBlock);
                    }
                } else {
                    VideoPlayerManager videoPlayerManager = activity.getVideoPlayer();
                    String quality = theaterDetailBean.getQuality();
                    // A null quality becomes an empty preload key, so the player is never handed
                    // null.
                    videoPlayerManager.setPreloadKey(quality != null ? quality : "");
                    StringBuilder tipLog = LogBuilder.create("theaterDetailBean?.theater_auth?.show_vip_tip：");
                    TheaterDetailBean.TheaterAuth theaterAuth = theaterDetailBean.getTheater_auth();
                    CommonUtils.logXError(tipLog.append(theaterAuth != null ? Integer.valueOf(theaterAuth.getShow_vip_tip())
                            : null).toString(), null);
                    if (theaterDetailBean.is_vip_theater() && !User.INSTANCE.isVipUser()) {
                        TheaterDetailBean.TheaterAuth vipAuth = theaterDetailBean.getTheater_auth();
                        // isFollowed is set to true only for a VIP-only drama seen by a non-VIP
                        // user whose show_vip_tip is not 2; a missing theater_auth also counts as
                        // "not 2". Every other case sets false.
                        if (!(vipAuth != null && vipAuth.getShow_vip_tip() == 2)) {
                            ((ShortVideoViewModel) activity.getViewModel()).isFollowed().setValue(Boolean.TRUE);
                        } else {
                            ((ShortVideoViewModel) activity.getViewModel()).isFollowed().setValue(Boolean.FALSE);
                        }
                    } else {
                        ((ShortVideoViewModel) activity.getViewModel()).isFollowed().setValue(Boolean.FALSE);
                    }
                    ((ShortVideoViewModel) activity.getViewModel()).getFollowMessage().setValue(activity.getVipTip(theaterDetailBean));
                    // The theater id is recorded through the view model companion before the
                    // detail is stored, so it is updated even when the adapter below is null.
                    ShortVideoViewModel shortVideoViewModel = activity.getViewModel();
                    int theaterId = theaterDetailBean.getId();
                    shortVideoViewModel.getClass();
                    ShortVideoViewModel.Companion.recordTheaterId(theaterId);
                    // A new UnlockAdPresenter is created for each loaded detail, so unlock state
                    // from the previous drama is not carried over.
                    activity.setUnlockAdPresenter(new UnlockAdPresenter());
                    activity.setTheaterDetail(theaterDetailBean);
                    // The static pending key on VideoPlayerManager is set to the theater id as a
                    // string, e.g. id 58 gives "58".
                    VideoPlayerManager.pendingKey = String.valueOf(Integer.valueOf(theaterDetailBean.getId()));
                    VideoDetailAdapter videoDetailAdapter = activity.getDetailAdapter();
                    if (videoDetailAdapter != null) {
                        videoDetailAdapter.setCurrentTheater(theaterDetailBean);
                    }
                    // The list is cleared first and the rebuilt items are gathered in newItems and
                    // appended at the end, so the play list is replaced, not extended.
                    activity.getPlayItems().clear();
                    ArrayList<PlayItem> playItems = activity.getPlayItems();
                    List<TheaterDetailItemBean> theaters = null;
                    // Reads back the detail stored just above, so the episode list used from here
                    // on is the one now held by the activity.
                    TheaterDetailBean currentDetail = activity.getTheaterDetail();
                    if (currentDetail != null) {
                        theaters = currentDetail.getTheaters();
                    }
                    if (theaters != null) {
                        Log.i("lordaRixLog",
                                LogBuilder.create("generalPlayItemList theaterList ").append(theaters.size()).append(' ')
                                .append(theaters).toString());
                    }
                    ArrayList newItems = new ArrayList<>();
                    // With no episodes nothing is added to newItems, and the play list stays empty
                    // after the clear.
                    if (theaters == null || theaters.isEmpty()) {
                        Log.i("lordaRixLog", "return null");
                    } else {
                        // Ad placement comes from the key-value config, with defaults of 7 for the
                        // first slot index and 3 for the spacing.
                        int skipNum = ConfigPresenter.getKv().decodeInt("skip_num", 7);
                        Log.i("lordaRixLog", "generalPlayItemList11");
                        int interactNum = ConfigPresenter.getKv().decodeInt("interact_num", 3);
                        int h265Support = VideoSourceUtils.h265Support;
                        Log.i("lordaRixLog",
                                MessageBuilder.build("从第", skipNum, "开始插入，间隔为",
                                interactNum, ": 禁滑频次:").append(1).toString());
                        Integer drawAdSwitch = AppIds.INSTANCE.getIdOne();
                        boolean drawAdEnabled;
                        if (drawAdSwitch != null && drawAdSwitch.intValue() == 1) {
                            Integer vipSwitch = AppIds.INSTANCE.getIdTwo();
                            // Draw ads need getIdOne() to be 1; they are then blocked only when
                            // getIdTwo() is also 1 and the user is VIP.
                            drawAdEnabled = vipSwitch == null || vipSwitch.intValue() != 1 || !User.INSTANCE.isVipUser();
                        } else {
                            drawAdEnabled = false;
                        }
                        // Slots need a positive spacing and a non-negative start. With a spacing
                        // of 0, every slot would sit at the same index, so only one could ever
                        // match.
                        boolean hasDrawAd = drawAdEnabled && interactNum > 0 && skipNum >= 0;
                        boolean hasNotScrollableDrawAd;
                        if (hasDrawAd) {
                            int skipNumAgain = ConfigPresenter.getKv().decodeInt("skip_num", 7);
                            int interactNumAgain = ConfigPresenter.getKv().decodeInt("interact_num", 3);
                            Integer notScrollableSwitch;
                            // The same config is read a second time, and the second mode is chosen
                            // only when getIdThree() is positive. It decides which item type each
                            // slot adds below (2 when true, 1 when false).
                            hasNotScrollableDrawAd = skipNumAgain >= 0 && interactNumAgain > 0
                                    && (notScrollableSwitch = AppIds.INSTANCE.getIdThree()) != null && notScrollableSwitch.intValue() > 0
                                    && notScrollableSwitch.intValue() >= 0;
                        } else {
                            hasNotScrollableDrawAd = false;
                        }
                        // Compared against Boolean.TRUE so that a null refreshing flag counts as
                        // not refreshing.
                        boolean refreshing = Intrinsics.areEqual(((ShortVideoViewModel) activity.getViewModel()).isRefreshing(), Boolean.TRUE);
                        // Outside a refresh the value stays Integer.MIN_VALUE, so checkpointNum
                        // becomes Integer.MIN_VALUE + 1, which no non-negative episode number can
                        // equal.
                        int checkpoint = Integer.MIN_VALUE;
                        if (refreshing) {
                            TheaterDetailBean checkpointDetail = activity.getTheaterDetail();
                            if (checkpointDetail != null) {
                                checkpoint = checkpointDetail.getCheckpoint();
                            }
                        }
                        // During a refresh with checkpoint 10, checkpointNum is 11, so the slot
                        // that falls on episode number 11 adds no ad item, though it still counts
                        // as used.
                        int checkpointNum = checkpoint + 1;
                        Log.i("lordaRixLog",
                                "hasDrawAd:" + hasDrawAd + " hasNotScrollAbleDrawAd:" + hasNotScrollableDrawAd + " checkpoint " + checkpointNum);
                        StringBuffer insertLog = new StringBuffer();
                        Iterator<TheaterDetailItemBean> theaterIterator = theaters.iterator();
                        int index = 0;
                        int insertedCount = 0;
                        // an ad slot comes before episode skipNum and then every interactNum episodes
                        while (theaterIterator.hasNext()) {
                            Object next = theaterIterator.next();
                            int nextIndex = index + 1;
                            // The index counter guard throws once the counter has wrapped
                            // negative, which only happens after more than Integer.MAX_VALUE
                            // elements.
                            if (index < 0) {
                                AppHelper.throwIndexOverflow();
                                throw null;
                            }
                            TheaterDetailItemBean theaterItem = (TheaterDetailItemBean) next;
                            // Worked example with skipNum 7 and interactNum 3: the slots are at
                            // indexes 7, 10, 13, and so on. insertedCount goes up at each hit, so
                            // the next target is 3 * insertedCount + 7.
                            if (hasDrawAd && index == interactNum * insertedCount + skipNum) {
                                insertedCount++;
                                if (checkpointNum == theaterItem.getNum()) {
                                    int checkpointH265Support = VideoSourceUtils.h265Support;
                                } else if (hasNotScrollableDrawAd) {
                                    TheaterDetailBean slotDetail = activity.getTheaterDetail();
                                    Integer slotCheckpoint;
                                    if (slotDetail != null) {
                                        slotCheckpoint = slotDetail.getCheckpoint();
                                    } else {
                                        slotCheckpoint = null;
                                    }
                                    // Throws when the stored detail or its checkpoint is null, so
                                    // an ad slot needs the server to send a checkpoint.
                                    Intrinsics.checkNotNull(slotCheckpoint);
                                    // Ads are added only at or before the checkpoint index, unless
                                    // the user is VIP; with checkpoint 10, the slot at index 13
                                    // adds nothing for a non-VIP user.
                                    if (index <= slotCheckpoint.intValue() || User.INSTANCE.isVipUser()) {
                                        insertLog.append("禁滑|");
                                        activity.addPlayItem(theaterItem, 2, newItems);
                                    }
                                } else {
                                    TheaterDetailBean slotDetail = activity.getTheaterDetail();
                                    Integer slotCheckpoint;
                                    if (slotDetail != null) {
                                        slotCheckpoint = slotDetail.getCheckpoint();
                                    } else {
                                        slotCheckpoint = null;
                                    }
                                    Intrinsics.checkNotNull(slotCheckpoint);
                                    // Same checkpoint and VIP rule as the other branch, but the
                                    // slot item is added as type 1.
                                    if (index <= slotCheckpoint.intValue() || User.INSTANCE.isVipUser()) {
                                        insertLog.append("非禁滑|");
                                        activity.addPlayItem(theaterItem, 1, newItems);
                                    }
                                }
                            }
                            // The log shows the 1-based position of each episode, with the ad
                            // markers just before the episode they come in front of.
                            insertLog.append(nextIndex + "|");
                            // Every episode is added exactly once, after any slot item at its
                            // index, so with the defaults the list reads ep1..ep7, slot, ep8, ep9,
                            // ep10, slot, ep11.
                            activity.addPlayItem(theaterItem, 0, newItems);
                            index = nextIndex;
                        }
                        // A type-100 item with no episode is added after the last episode only
                        // when getPlayPosition() is not -1.
                        if (activity.getPlayPosition() != -1) {
                            insertLog.append("剧末");
                            activity.addPlayItem(null, 100, newItems);
                        }
                        int endH265Support = VideoSourceUtils.h265Support;
                        Log.i("lordaRixLog", "广告插入情况 " + insertLog + " \n " + newItems);
                    }
                    playItems.addAll(newItems);
                    int size = activity.getPlayItems().size();
                    ArrayList<PlayItem> allItems = activity.getPlayItems();
                    Log.i("lordaRixLog",
                            "插入mPlayItemList数据 " + size + " " + allItems.get(allItems.size() - 1) + " "
                            + activity.getPlayItems());
                    // Player sources are prepared only when the screen is resumed; otherwise the
                    // list is just handed to the adapter.
                    if (activity.isResume()) {
                        activity.getVideoPlayer().prepareStrategySources(activity.getPlayItems(), false);
                    }
                    BindingAdapter bindingAdapter = activity.getDetailAdapter();
                    if (bindingAdapter != null) {
                        bindingAdapter.m(activity.getPlayItems());
                    }
                    TheaterDetailBean watchDetail = activity.getTheaterDetail();
                    int position;
                    if (watchDetail != null) {
                        // The local duration is saved now because the branches below reset or
                        // overwrite activity.duration before the local override may need the old
                        // value.
                        int localDuration = activity.duration;
                        CommonUtils.logXError(LogBuilder.create("播放短剧 服务器ID:")
                                .append(watchDetail.getLatest_watch_theater_id()).append(" 进度:")
                                .append(watchDetail.getLatest_watch_second()).append("完播:")
                                .append(watchDetail.getLatest_watch_is_complete()).toString(), "video_go_page");
                        int watchTheaterId = watchDetail.getLatest_watch_theater_id();
                        // A server watch id of 0 means there is no server progress, so position
                        // becomes -1 and only the local episode number can pick a start item.
                        if (watchTheaterId != 0) {
                            if (watchDetail.getLatest_watch_is_complete() != 1) {
                                // Searches the play list, not the episode list, so the index
                                // includes ad items; episode 8 with one slot before it is at
                                // position 8, not 7. If the id is absent, position is -1.
                                Iterator<PlayItem> itemIterator = activity.getPlayItems().iterator();
                                position = 0;
                                while (true) {
                                    if (!itemIterator.hasNext()) {
                                        position = -1;
                                        break;
                                    }
                                    TheaterDetailItemBean itemTheater = itemIterator.next().theaterItem;
                                    if (itemTheater != null && watchTheaterId == itemTheater.getId()) {
                                        break;
                                    }
                                    position++;
                                }
                                activity.duration = 0;
                                CommonUtils.logXError("播放短剧 最后的短剧下标:" + position,
                                        "video_go_page");
                            } else {
                                int lastTheaterId;
                                try {
                                    // Reading the last episode throws on an empty list, which is
                                    // caught and leaves lastTheaterId as 0.
                                    lastTheaterId = CollectionsKt.last(watchDetail.getTheaters()).getId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    lastTheaterId = 0;
                                }
                                if (watchTheaterId != lastTheaterId) {
                                    // The finished episode is looked up by id among the episodes,
                                    // and the next one is chosen. With ids [101, 102, 103] and 102
                                    // finished, the index goes 1 to 2, giving 103. If the id is
                                    // missing, -1 plus 1 gives index 0, so the first episode is
                                    // chosen.
                                    Iterator<TheaterDetailItemBean> watchIterator = watchDetail.getTheaters().iterator();
                                    int theaterIndex = 0;
                                    while (true) {
                                        if (!watchIterator.hasNext()) {
                                            theaterIndex = -1;
                                            break;
                                        }
                                        if (watchTheaterId == watchIterator.next().getId()) {
                                            break;
                                        }
                                        theaterIndex++;
                                    }
                                    theaterIndex++;
                                    if (theaterIndex < watchDetail.getTheaters().size()) {
                                        watchTheaterId = watchDetail.getTheaters().get(theaterIndex).getId();
                                    }
                                    CommonUtils.logXError("播放短剧 查找对应的剧ID:"
                                            + watchTheaterId, "video_go_page");
                                    // The chosen next episode is looked up in the play list, so
                                    // the position counts ad items, as in the unfinished case.
                                    Iterator<PlayItem> nextItemIterator = activity.getPlayItems().iterator();
                                    position = 0;
                                    while (true) {
                                        if (!nextItemIterator.hasNext()) {
                                            position = -1;
                                            break;
                                        }
                                        TheaterDetailItemBean itemTheater = nextItemIterator.next().theaterItem;
                                        if (itemTheater != null && watchTheaterId == itemTheater.getId()) {
                                            break;
                                        }
                                        position++;
                                    }
                                    activity.duration = 0;
                                    CommonUtils.logXError("播放短剧 最后的短剧下标:"
                                            + position, "video_go_page");
                                } else {
                                    CommonUtils.logXError("如果上一次的播放记录是最后一集完播，跳转到第一集从头开始播",
                                            "video_go_page");
                                    // Having finished the final episode restarts at the first item
                                    // from 0 seconds. Setting watchTheaterId to 0 keeps the
                                    // progress restore below from running.
                                    position = 0;
                                    activity.theaterNum = 0;
                                    activity.duration = 0;
                                    watchTheaterId = 0;
                                }
                            }
                        } else {
                            position = -1;
                        }
                        // Server seconds are restored only when the server episode itself was
                        // found, not when playback moved to a next episode or restarted.
                        if (position >= 0 && watchTheaterId == watchDetail.getLatest_watch_theater_id()) {
                            CommonUtils.logXError("播放短剧 没有因为完播而改变跳剧",
                                    "video_go_page");
                            activity.duration = watchDetail.getLatest_watch_second();
                        }
                        CommonUtils.logXError("播放短剧 服务器第" + position + " 集:",
                                "video_go_page");
                        CommonUtils.logXError("播放短剧 本地查找之前theater_num第"
                                + activity.theaterNum + "集:", "video_go_page");
                        // A positive local episode number, matched by episode num rather than id,
                        // can override the server choice.
                        if (activity.theaterNum > 0) {
                            Iterator<PlayItem> localIterator = activity.getPlayItems().iterator();
                            int localPosition = 0;
                            while (true) {
                                if (!localIterator.hasNext()) {
                                    localPosition = -1;
                                    break;
                                }
                                PlayItem playItem = localIterator.next();
                                StringBuilder searchLog = LogBuilder.create("查找中");
                                TheaterDetailItemBean searchTheater = playItem.theaterItem;
                                CommonUtils.logXError(searchLog.append(searchTheater != null ? Integer.valueOf(searchTheater.getNum()) : null)
                                        .append("集:").toString(), "video_go_page");
                                TheaterDetailItemBean matchTheater = playItem.theaterItem;
                                if (matchTheater != null && activity.theaterNum == matchTheater.getNum()) {
                                    break;
                                }
                                localPosition++;
                            }
                            CommonUtils.logXError("播放短剧 本地剧集对应第" + localPosition
                                    + "集:", "video_go_page");
                            // A forced switch always takes the local position from 0 seconds, even
                            // when it is -1; that case is turned into 0 below.
                            if (activity.forceSwitch) {
                                activity.duration = 0;
                                position = localPosition;
                            } else if (localPosition >= position) {
                                activity.duration = localDuration;
                                position = localPosition;
                            }
                            CommonUtils.logXError(LogBuilder.create("播放短剧 本地剧集对时间")
                                    .append(activity.duration).append("秒:").toString(), "video_go_page");
                        }
                    } else {
                        // Without a stored detail there is no progress to use, so playback starts
                        // at the first item.
                        position = -1;
                    }
                    // Every negative result, whether from a failed search or from no progress,
                    // becomes 0, so the scroll and play calls get a valid index when the list is
                    // not empty.
                    if (position < 0) {
                        position = 0;
                    }
                    ((ActivityShortVideoBinding) activity.getBinding()).recyclerView.scrollToPosition(position);
                    // Scrolling first and then calling changePageAndPlay keeps the visible page
                    // and the playing item the same.
                    activity.changePageAndPlay(position, false);
                }
                return;
            }
            case 1: {
                ShortVideoActivity2 activity = this.activity;
                TheaterAdUnlockBean theaterAdUnlockBean = (TheaterAdUnlockBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // A null unlock result or a missing current detail skips all unlock work; a null
                // account_info ends the branch before anything changes.
                if (theaterAdUnlockBean != null) {
                    TheaterDetailBean theaterDetailBean = activity.getTheaterDetail();
                    if (theaterDetailBean != null) {
                        AccountInfoBean account_info = theaterAdUnlockBean.getAccount_info();
                        if (account_info == null) {
                            return;
                        }
                        int kbNum = ConfigPresenter.INSTANCE.getKbNum();
                        TheaterDetailBean costDetail = activity.getTheaterDetail();
                        KbData kb_data;
                        Integer kb_unlock_cost;
                        if (costDetail != null && (kb_data = costDetail.getKb_data()) != null) {
                            kb_unlock_cost = kb_data.getKb_unlock_cost();
                        } else {
                            kb_unlock_cost = null;
                        }
                        // Throws when the detail has no kb_data or no kb_unlock_cost. The coin
                        // report below needs a cost.
                        Intrinsics.checkNotNull(kb_unlock_cost);
                        // Worked example: a configured kb number of 100 and a cost of 30 give a
                        // remaining value of 70, sent as "70".
                        int remainingKb = kbNum - kb_unlock_cost.intValue();
                        ShortVideoViewModel shortVideoViewModel = activity.getViewModel();
                        TheaterDetailItemBean parentItem = activity.getCurrentTheaterItem();
                        // When there is no current item, String.valueOf of the null Integer gives
                        // the text "null" for the parent and episode ids.
                        String parentId = String.valueOf(parentItem != null ? Integer.valueOf(parentItem.getParent_id()) : null);
                        TheaterDetailItemBean episodeItem = activity.getCurrentTheaterItem();
                        String episodeId = String.valueOf(episodeItem != null ? Integer.valueOf(episodeItem.getId()) : null);
                        String theaterNum = String.valueOf(activity.theaterNum);
                        String remaining = String.valueOf(remainingKb);
                        Object unlockCost = null;
                        TheaterDetailBean costDetail2 = activity.getTheaterDetail();
                        if (costDetail2 != null) {
                            KbData kb_data2 = costDetail2.getKb_data();
                            if (kb_data2 != null) {
                                unlockCost = kb_data2.getKb_unlock_cost();
                            }
                        }
                        // The coin spend is reported before the local balances change. It sends
                        // the parent id, episode id, current episode number, remaining coins and
                        // cost, all as strings.
                        shortVideoViewModel.postExpendKcoins(parentId, episodeId, theaterNum, remaining, String.valueOf(unlockCost));
                        UserBean bean = User.INSTANCE.get();
                        // Needs a signed-in user; a null user bean throws here, after the report
                        // has already been sent.
                        Intrinsics.checkNotNull(bean);
                        // Both coin balances on the local user bean are replaced with the server's
                        // account values.
                        bean.setFree_kb(account_info.getFree_kb());
                        bean.setCharge_kb(account_info.getCharge_kb());
                        int detailId = theaterDetailBean.getId();
                        Integer theater_parent_id = theaterAdUnlockBean.getTheater_parent_id();
                        // The unlocked episodes are merged in only when the result belongs to the
                        // drama now shown, matched on the parent id; results for another drama
                        // only lead to the view refresh.
                        if (theater_parent_id != null && detailId == theater_parent_id.intValue()) {
                            List<TheaterUnlockInfo> unlock_theaters = theaterAdUnlockBean.getUnlock_theaters();
                            if (unlock_theaters == null || unlock_theaters.isEmpty()) {
                                return;
                            }
                            theaterDetailBean.addUnlockTheater(unlock_theaters);
                            // Only the first unlocked entry picks the episode to show; a null num
                            // becomes 0, which matches only an episode whose num is 0.
                            Integer num = unlock_theaters.get(0).getNum();
                            int unlockedNum;
                            if (num != null) {
                                unlockedNum = num;
                            } else {
                                unlockedNum = 0;
                            }
                            CommonUtils.logXError("当前解锁的num" + unlockedNum, "okhttp.log.");
                            Iterator<PlayItem> itemIterator = activity.getPlayItems().iterator();
                            int foundPosition = 0;
                            while (true) {
                                if (!itemIterator.hasNext()) {
                                    foundPosition = -1;
                                    break;
                                }
                                TheaterDetailItemBean itemTheater = itemIterator.next().theaterItem;
                                if (itemTheater != null && itemTheater.getNum() == unlockedNum) {
                                    break;
                                }
                                foundPosition++;
                            }
                            int targetPosition = 0;
                            // If the episode is not in the play list, the target falls back to
                            // position 0.
                            if (foundPosition >= 0) {
                                targetPosition = foundPosition;
                            }
                            // When the unlocked episode is the one on screen it is played again
                            // with the flag true; otherwise only the lock views are refreshed.
                            if (activity.getCurrentPosition() == targetPosition) {
                                activity.changePageAndPlay(targetPosition, true);
                            } else {
                                activity.refreshUnlockView();
                            }
                        }
                    }
                    // Every non-null result that did not return early ends with a lock view
                    // refresh, even after the play or refresh above.
                    activity.refreshUnlockView();
                }
                return;
            }
            case 2: {
                ShortVideoActivity2 activity = this.activity;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // Any value on this stream clears the stored VIP pay bean; the value itself is not
                // read.
                activity.setVipPayBean(null);
                return;
            }
            case 3: {
                ShortVideoActivity2 activity = this.activity;
                VipOrderStatus vipOrderStatus = (VipOrderStatus) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // On success the recharge dialog is closed only if it is showing, the order id is
                // cleared to an empty string, and VIP status is loaded again.
                if (vipOrderStatus.is_success()) {
                    Dialog dialog = activity.getVipRechargeDialog();
                    if (dialog != null && dialog.isShowing()) {
                        NewVipRechargeDialog newVipRechargeDialog = activity.getVipRechargeDialog();
                        if (newVipRechargeDialog != null) {
                            newVipRechargeDialog.dismiss();
                        }
                    }
                    activity.setOrderId("");
                    activity.getViewModel().loadVipStatus();
                } else if (activity.getRetryTimes() != 0) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ShortVideoActivity2$initObserver$7$1(activity, null));
                }
                return;
            }
            case 4: {
                ShortVideoActivity2 activity = this.activity;
                TheaterDetailRecommendBean theaterDetailRecommendBean = (TheaterDetailRecommendBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                if (theaterDetailRecommendBean != null) {
                    Collection list = theaterDetailRecommendBean.getList();
                    // A non-empty recommendation list loads the recommend text and returns; a null
                    // bean, null list or empty list marks the member view as shown.
                    if (!(list == null || list.isEmpty())) {
                        activity.getViewModel().loadRecommendText();
                        return;
                    }
                }
                activity.setMemberShown(true);
                return;
            }
            default: {
                ShortVideoActivity2 activity = this.activity;
                // The observed value must be non-null, because it is unboxed to an int below.
                Integer kbBalance = (Integer) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                if (ConfigPresenter.INSTANCE.isKbUnlocked()) {
                    int balance = kbBalance;
                    TheaterDetailBean theaterDetailBean = activity.getTheaterDetail();
                    KbData kb_data;
                    Integer kb_unlock_cost;
                    int unlockCost;
                    // A missing detail, kb_data or cost counts as a cost of 0, so any non-negative
                    // balance passes the check.
                    if (theaterDetailBean != null && (kb_data = theaterDetailBean.getKb_data()) != null
                            && (kb_unlock_cost = kb_data.getKb_unlock_cost()) != null) {
                        unlockCost = kb_unlock_cost;
                    } else {
                        unlockCost = 0;
                    }
                    // Worked example: a balance of 50 against a cost of 30 unlocks the current
                    // episode, while a balance of 20 loads VIP goods.
                    if (balance >= unlockCost) {
                        ArrayList<PlayItem> playItems = activity.getPlayItems();
                        // getOrNull gives null when the current position is outside the play list,
                        // and a null item or a non-episode item then skips the unlock.
                        PlayItem playItem = (PlayItem) CollectionsKt.getOrNull(playItems, activity.getCurrentPosition());
                        TheaterDetailItemBean currentTheater;
                        if (playItem != null) {
                            currentTheater = playItem.theaterItem;
                        } else {
                            currentTheater = null;
                        }
                        int balanceAgain = kbBalance;
                        TheaterDetailBean theaterDetailBean2 = activity.getTheaterDetail();
                        KbData kb_data2;
                        Integer kb_unlock_cost2;
                        int unlockCostAgain;
                        if (theaterDetailBean2 != null && (kb_data2 = theaterDetailBean2.getKb_data()) != null
                                && (kb_unlock_cost2 = kb_data2.getKb_unlock_cost()) != null) {
                            unlockCostAgain = kb_unlock_cost2;
                        } else {
                            unlockCostAgain = 0;
                        }
                        // The cost check is done again with values read fresh, and the unlock
                        // happens only for a real episode, using its episode number.
                        if (balanceAgain >= unlockCostAgain && currentTheater != null) {
                            activity.kbUnlock(currentTheater.getNum());
                            CommExtKt.showToast("看点币充值成功，已为您自动解锁本集",
                                    null, 16, 4);
                        }
                    } else {
                        Log.d("safaqwf", "发了接口2");
                        ShortVideoViewModel.Companion.loadVipGoods(activity.getViewModel());
                    }
                } else {
                    // With coin unlocking turned off, a balance update only replays the item at
                    // the current position without the force flag.
                    activity.changePageAndPlay(activity.getCurrentPosition(), false);
                }
                return;
            }
        }
    }
}
