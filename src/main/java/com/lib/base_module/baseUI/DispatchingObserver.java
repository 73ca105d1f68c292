/*
 * Routes LiveData updates to screen-specific handling, choosing the branch from an integer given
 * at construction and casting the stored target and the emitted value to the types that branch
 * expects. Many branches hand the value to a static handler on the target class, while others
 * update views, adapters or view models inline or post events to the EventBus. The longest branch
 * rebuilds a young-mode episode list from a theater detail and decides which episode to scroll to
 * and where playback resumes. An observer must be built with the type code that matches its target
 * and value types, or the casts fail with ClassCastException.
 */
package com.lib.base_module.baseUI;

import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import loading.AdApi;

import com.drake.brv.BindingAdapter;
import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.BaseFloatViewActivity;
import com.lordarix.duanju.app.util.DragViewUtils;
import com.lordarix.duanju.data.response.RecommendVideoBean;
import com.lordarix.duanju.data.response.Resource;
import com.lordarix.duanju.data.response.SimpleTheaterListBean;
import com.lordarix.duanju.data.response.TheaterDetailBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.databinding.ActivityCollectCollectedBinding;
import com.lordarix.duanju.databinding.ActivityMineInterestSettingBinding;
import com.lordarix.duanju.databinding.ActivityYoungModeBinding;
import com.lordarix.duanju.databinding.ActivityYoungPlayVideoBinding;
import com.lordarix.duanju.databinding.FragmentFindBinding;
import com.lordarix.duanju.databinding.FragmentSquareBinding;
import com.lordarix.duanju.findtab.model.FindTabBean;
import com.lordarix.duanju.findtab.model.FindTabsConfigBean;
import com.lordarix.duanju.findtab.view.FindFragment;
import com.lordarix.duanju.findtab.view.SquareFragment;
import com.lordarix.duanju.search.view.SearchForecastFragment;
import com.lordarix.duanju.search.view.SearchResultFragment;
import com.lordarix.duanju.search.view.SimpleSearchActivity;
import com.lordarix.duanju.search.view.SimpleSearchForecastFragment;
import com.lordarix.duanju.search.view.SimpleSearchResultFragment;
import com.lordarix.duanju.setting.feedback.FeedBackActivity;
import com.lordarix.duanju.setting.interest.MineInterestSettingActivity;
import com.lordarix.duanju.setting.renewal.RenewalDetailActivity;
import com.lordarix.duanju.ui.activity.collected.CollectionTheaterListActivity;
import com.lordarix.duanju.ui.activity.collection.VideoCollectionDetailsActivity;
import com.lordarix.duanju.ui.activity.redPacketRain.RedPacketRainActivity;
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter;
import com.lordarix.duanju.ui.activity.young.YoungModeActivity;
import com.lordarix.duanju.ui.activity.young.YoungModeShortVideoActivity;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;
import com.ss.ttvideoengine.source.DirectUrlSource;

import activity.AppHelper;
import app.util.CommonUtils;
import app.ads.VideoSourceUtils;
import app.ads.PlayItem;
import events.CollectEvent;
import events.CollectChangedEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class DispatchingObserver implements Observer {
    /**
     * Codes 0 to 16 have their own branches; any other value falls through to the default branch,
     * which expects a young-mode short video activity.
     */
    public final int type;
    /**
     * Held only for the observer's lifetime and cast differently in each branch;
     * Intrinsics.checkNotNullParameter throws NullPointerException in branches that check it when
     * it is null.
     */
    public final Object target;

    public DispatchingObserver(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Integer foundIndex;
        Integer selectedIndex = null;
        int i = this.type;
        switch (i) {
            case 0:
                BaseViewModelActivity.onFlagChanged((BaseViewModelActivity) this.target, (Boolean) obj);
                return;
            case 1:
                BaseViewModelFragment.onFlagChanged((BaseViewModelFragment) this.target, (Boolean) obj);
                return;
            case 2:
                BaseFloatViewActivity baseFloatViewActivity = (BaseFloatViewActivity) this.target;
                Boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(baseFloatViewActivity, "this$0");
                // Only an explicit FALSE hides the drag view; TRUE or null leaves it as it is.
                if (Intrinsics.areEqual(visible, Boolean.FALSE)) {
                    DragViewUtils dragViewUtils = baseFloatViewActivity.getDragViewUtils();
                    if (dragViewUtils != null) {
                        dragViewUtils.hideDragView();
                    }
                    Log.e("ddwfqfwqss", "移除了1");
                    return;
                }
                return;
            case 3:
                FindFragment findFragment = (FindFragment) this.target;
                FindTabsConfigBean config = (FindTabsConfigBean) obj;
                Intrinsics.checkNotNullParameter(findFragment, "this$0");
                // Keeps tabs whose type matches any FindTab constant, preserving server order;
                // unknown tab types are dropped before the pager sees them.
                Iterable tabs = config.getList();
                ArrayList supportedTabs = new ArrayList();
                Iterator tabIterator = tabs.iterator();
                while (tabIterator.hasNext()) {
                    Object next = tabIterator.next();
                    FindTabBean findTabBean = (FindTabBean) next;
                    FindFragment.FindTab[] values = FindFragment.FindTab.values();
                    int length = values.length;
                    int tabIndex = 0;
                    boolean found;
                    // keep only tabs whose type is known to the fragment
                    while (true) {
                        if (tabIndex >= length) {
                            found = false;
                            break;
                        } else if (Intrinsics.areEqual(values[tabIndex].getType(), findTabBean.getTab())) {
                            found = true;
                            break;
                        } else {
                            tabIndex++;
                        }
                    }
                    if (found) {
                        supportedTabs.add(next);
                    }
                }
                // The filtered list is stored first so the adapter notified below reads the new
                // tabs.
                findFragment.setTabs(supportedTabs);
                Iterator<FindTabBean> selectIterator = supportedTabs.iterator();
                // Looks for the default selected id among the kept tabs only, so a default
                // pointing at a dropped tab is treated as not found.
                int selectIndex = 0;
                while (true) {
                    if (!selectIterator.hasNext()) {
                        foundIndex = -1;
                        break;
                    } else if (selectIterator.next().getId() == config.getDefault_selectid()) {
                        foundIndex = Integer.valueOf(selectIndex);
                        break;
                    } else {
                        selectIndex++;
                    }
                }
                if (foundIndex.intValue() != -1) {
                    selectedIndex = foundIndex;
                }
                // For kept tabs with ids [5, 7] and default 7, the index is 1; with default 9
                // nothing matches, foundIndex is -1 and the pager falls back to page 0.
                int currentItem = selectedIndex != null ? selectedIndex.intValue() : 0;
                RecyclerView.Adapter adapter = ((FragmentFindBinding) findFragment.getBinding()).pager.getAdapter();
                if (adapter != null) {
                    // Notifying before setCurrentItem lets the pager account for the new page
                    // count before it jumps; false switches pages without animation.
                    adapter.notifyDataSetChanged();
                }
                ((FragmentFindBinding) findFragment.getBinding()).pager.setCurrentItem(currentItem, false);
                return;
            case 4:
                SquareFragment squareFragment = (SquareFragment) this.target;
                List models = (List) obj;
                Intrinsics.checkNotNullParameter(squareFragment, "this$0");
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView = ((FragmentSquareBinding) squareFragment.getBinding()).rv;
                Intrinsics.checkNotNullExpressionValue(directionPreferenceRecyclerView, "binding.rv");
                BindingAdapter bindingAdapter = AppHelper.getBindingAdapter(directionPreferenceRecyclerView);
                // Replaces the square list's data with the emitted models through the adapter
                // attached to the RecyclerView.
                BindingAdapter.a(bindingAdapter, models);
                return;
            case 5:
                // Cases 5 to 9 all forward a keyword string to a static handler on their screen.
                SearchForecastFragment.onForecastKeyWordChanged((SearchForecastFragment) this.target, (String) obj);
                return;
            case 6:
                SearchResultFragment.onKeywordChanged((SearchResultFragment) this.target, (String) obj);
                return;
            case 7:
                SimpleSearchActivity.onKeywordChanged((SimpleSearchActivity) this.target, (String) obj);
                return;
            case 8:
                SimpleSearchForecastFragment.onForecastKeyWordChanged((SimpleSearchForecastFragment) this.target, (String) obj);
                return;
            case 9:
                SimpleSearchResultFragment.onSearchKeywordChanged((SimpleSearchResultFragment) this.target, (String) obj);
                return;
            case 10:
                FeedBackActivity feedBackActivity = (FeedBackActivity) this.target;
                List feedbackTypes = (List) obj;
                Intrinsics.checkNotNullParameter(feedBackActivity, "this$0");
                Log.i("appLog", "监听 feedbackTypes size=" + feedbackTypes.size());
                // The adapter must have been assigned before this emission; otherwise an
                // UninitializedPropertyAccessException is thrown instead of submitting.
                ListAdapter listAdapter = feedBackActivity.feedBackAdapter;
                if (listAdapter != null) {
                    listAdapter.submitList(feedbackTypes);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("feedBackAdapter");
                    throw null;
                }
            case 11:
                MineInterestSettingActivity mineInterestSettingActivity = (MineInterestSettingActivity) this.target;
                Boolean enabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(mineInterestSettingActivity, "this$0");
                TextView textView = ((ActivityMineInterestSettingBinding) mineInterestSettingActivity.getBinding()).tvSave;
                // A null flag throws NullPointerException here instead of reaching setEnabled.
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                textView.setEnabled(enabled.booleanValue());
                return;
            case 12:
                RenewalDetailActivity renewalDetailActivity = (RenewalDetailActivity) this.target;
                Resource resource = (Resource) obj;
                renewalDetailActivity.getClass();
                // Loading shows a blocking tip, success shows a toast and closes the screen,
                // failure only shows a toast; any other state does nothing.
                if (resource.isLoading()) {
                    String string = renewalDetailActivity.getString(2131886545);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.renew_cancel_loadding_tip)");
                    AdApi.showLoading(renewalDetailActivity, string, null);
                    return;
                } else if (resource.isSuccessful()) {
                    CommExtKt.showToast(renewalDetailActivity.getString(2131886546), null, null, 7);
                    renewalDetailActivity.finish();
                    return;
                } else if (resource.isFail()) {
                    CommExtKt.showToast(renewalDetailActivity.getString(2131886509), null, null, 7);
                    return;
                } else {
                    return;
                }
            case 13:
                CollectionTheaterListActivity collectionTheaterListActivity = (CollectionTheaterListActivity) this.target;
                Boolean cancelled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(collectionTheaterListActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(cancelled, "it");
                // On cancel the collection id is posted with false so other screens can update,
                // and the collect label is made visible (0 is View.VISIBLE); otherwise the label
                // is hidden with View.GONE (8).
                if (cancelled.booleanValue()) {
                    int collectionId = collectionTheaterListActivity.collectionId;
                    CollectEvent collectEvent = new CollectEvent(collectionId, false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(collectEvent);
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).ivStatus.setImageResource(2131689782);
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).tvCollect.setVisibility(0);
                    CommExtKt.showIconToast("已取消追剧", 2131689554, 48, CommonUtils.dpToIntPx(54));
                } else {
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).ivStatus.setImageResource(2131689781);
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).tvCollect.setVisibility(8);
                }
                return;
            case 14:
                RecommendVideoBean this_apply = (RecommendVideoBean) this.target;
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                int parent_id = this_apply.getParent_id();
                // The event carries the parent id of the target bean; type 5 is set on it before
                // posting.
                CollectChangedEvent collectChangedEvent = new CollectChangedEvent(parent_id, false);
                collectChangedEvent.type = 5;
                eventBus.post(collectChangedEvent);
                return;
            case 15:
                // Passes the reward result pair to the activity's static handler.
                RedPacketRainActivity.onRewardResult((RedPacketRainActivity) this.target, (Pair) obj);
                return;
            case 16:
                YoungModeActivity youngModeActivity = (YoungModeActivity) this.target;
                SimpleTheaterListBean theaterListBean = (SimpleTheaterListBean) obj;
                Intrinsics.checkNotNullParameter(youngModeActivity, "this$0");
                RecyclerView recyclerView = ((ActivityYoungModeBinding) youngModeActivity.getBinding()).rvYoungTheater;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvYoungTheater");
                // Replaces the young theater list's data with the list inside the emitted bean.
                AppHelper.getBindingAdapter(recyclerView).m(theaterListBean.getList());
                return;
            default:
                YoungModeShortVideoActivity youngModeShortVideoActivity = (YoungModeShortVideoActivity) this.target;
                TheaterDetailBean theaterDetailBean = (TheaterDetailBean) obj;
                Intrinsics.checkNotNullParameter(youngModeShortVideoActivity, "this$0");
                // An empty theater list only shows a toast; nothing else on the activity changes.
                if (theaterDetailBean.getTheaters().isEmpty()) {
                    CommExtKt.showToast("剧列表异常", null, null, 7);
                } else {
                    int id = theaterDetailBean.getId();
                    youngModeShortVideoActivity.getViewModel().getClass();
                    // The new theater id and detail are stored on the view model, activity and
                    // adapter before the episode list is rebuilt from that detail.
                    youngModeShortVideoActivity.getViewModel().setTheaterId(id);
                    youngModeShortVideoActivity.theaterDetail = theaterDetailBean;
                    VideoDetailAdapter videoDetailAdapter = youngModeShortVideoActivity.adapter;
                    if (videoDetailAdapter != null) {
                        videoDetailAdapter.theaterDetail = theaterDetailBean;
                    }
                    // The shared episode list is cleared and refilled in place, so the adapter and
                    // player keep using the same list object.
                    youngModeShortVideoActivity.episodeList.clear();
                    ArrayList<PlayItem> episodes = youngModeShortVideoActivity.episodeList;
                    TheaterDetailBean currentDetail = youngModeShortVideoActivity.theaterDetail;
                    List<TheaterDetailItemBean> theaters = currentDetail != null ? currentDetail.getTheaters() : null;
                    ArrayList<PlayItem> playItems = new ArrayList<>();
                    if (!(theaters == null || theaters.isEmpty())) {
                        Iterator<TheaterDetailItemBean> theaterIterator = theaters.iterator();
                        int itemIndex = 0;
                        while (theaterIterator.hasNext()) {
                            TheaterDetailItemBean theaterDetailItemBean = theaterIterator.next();
                            int nextItemIndex = itemIndex + 1;
                            // itemIndex turns negative only on int overflow, which aborts the loop
                            // with an exception.
                            if (itemIndex < 0) {
                                AppHelper.throwIndexOverflow();
                                throw null;
                            }
                            // Null entries are skipped, so an index in episodeList can be smaller
                            // than the same entry's index in the theater list.
                            if (theaterDetailItemBean != null) {
                                Long videoExpiryTime = theaterDetailItemBean.getVideo_expiry_time();
                                // A missing expiry time becomes 0 before the direct URL source is
                                // built.
                                DirectUrlSource source = VideoSourceUtils.buildDirectSource(theaterDetailItemBean.getParent_id(), theaterDetailItemBean.getId(), theaterDetailItemBean.getNum(), videoExpiryTime != null ? videoExpiryTime.longValue() : 0L, theaterDetailItemBean.getSon_video_url());
                                PlayItem playItem = new PlayItem(source, theaterDetailItemBean.getVframe0_image_url(), 4);
                                playItem.setDetail(theaterDetailItemBean);
                                playItems.add(playItem);
                            }
                            itemIndex = nextItemIndex;
                        }
                    }
                    episodes.addAll(playItems);
                    BindingAdapter episodeAdapter = youngModeShortVideoActivity.adapter;
                    if (episodeAdapter != null) {
                        episodeAdapter.m(youngModeShortVideoActivity.episodeList);
                    }
                    // Player sources are prepared only while the activity is resumed.
                    if (youngModeShortVideoActivity.isResume()) {
                        youngModeShortVideoActivity.playerHelper.prepareStrategySources(youngModeShortVideoActivity.episodeList, false);
                    }
                    // Stays -1 until an episode index is chosen; a final value below 0 scrolls to
                    // the first item.
                    int position = -1;
                    TheaterDetailBean watchedDetail = youngModeShortVideoActivity.theaterDetail;
                    if (watchedDetail != null) {
                        CommonUtils.logXError("播放短剧 服务器ID:" + watchedDetail.getLatest_watch_theater_id() + " 进度:" + watchedDetail.getLatest_watch_second() + "完播:" + watchedDetail.getLatest_watch_is_complete(), "video_go_page");
                        int latestWatchTheaterId = watchedDetail.getLatest_watch_theater_id();
                        int serverIndex;
                        // A server id of 0 means there is no watch record, giving serverIndex -1.
                        if (latestWatchTheaterId != 0) {
                            // For an unfinished episode, the index is found by matching its id in
                            // episodeList; -1 if absent.
                            if (watchedDetail.getLatest_watch_is_complete() != 1) {
                                Iterator<PlayItem> episodeIterator = youngModeShortVideoActivity.episodeList.iterator();
                                serverIndex = 0;
                                while (true) {
                                    if (!episodeIterator.hasNext()) {
                                        serverIndex = -1;
                                        break;
                                    }
                                    TheaterDetailItemBean episodeDetail = episodeIterator.next().getDetail();
                                    if (episodeDetail != null && latestWatchTheaterId == episodeDetail.getId()) {
                                        break;
                                    }
                                    serverIndex++;
                                }
                                youngModeShortVideoActivity.pendingPosition = 0;
                                CommonUtils.logXError("播放短剧 最后的短剧下标:" + serverIndex, "video_go_page");
                            } else {
                                int lastTheaterId;
                                try {
                                    // If the theater list is empty, last throws and the id falls
                                    // back to 0.
                                    lastTheaterId = kotlin.collections.CollectionsKt.last(watchedDetail.getTheaters()).getId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    lastTheaterId = 0;
                                }
                                // A completed episode that is not the last moves to the next one:
                                // with theater ids [11, 12, 13] and 12 completed, the index is 1,
                                // so the next index 2 gives id 13 and its episodeList position.
                                if (latestWatchTheaterId != lastTheaterId) {
                                    // continue with the episode after the completed one
                                    Iterator<TheaterDetailItemBean> theaterIdIterator = watchedDetail.getTheaters().iterator();
                                    int theaterIndex = 0;
                                    while (true) {
                                        if (!theaterIdIterator.hasNext()) {
                                            theaterIndex = -1;
                                            break;
                                        } else if (latestWatchTheaterId == theaterIdIterator.next().getId()) {
                                            break;
                                        } else {
                                            theaterIndex++;
                                        }
                                    }
                                    int nextTheaterIndex = theaterIndex + 1;
                                    if (nextTheaterIndex < watchedDetail.getTheaters().size()) {
                                        latestWatchTheaterId = watchedDetail.getTheaters().get(nextTheaterIndex).getId();
                                    }
                                    CommonUtils.logXError("播放短剧 查找对应的剧ID:" + latestWatchTheaterId, "video_go_page");
                                    Iterator<PlayItem> nextEpisodeIterator = youngModeShortVideoActivity.episodeList.iterator();
                                    serverIndex = 0;
                                    while (true) {
                                        if (!nextEpisodeIterator.hasNext()) {
                                            serverIndex = -1;
                                            break;
                                        }
                                        TheaterDetailItemBean nextEpisodeDetail = nextEpisodeIterator.next().getDetail();
                                        if (nextEpisodeDetail != null && latestWatchTheaterId == nextEpisodeDetail.getId()) {
                                            break;
                                        }
                                        serverIndex++;
                                    }
                                    youngModeShortVideoActivity.pendingPosition = 0;
                                    CommonUtils.logXError("播放短剧 最后的短剧下标:" + serverIndex, "video_go_page");
                                } else {
                                    // A completed last episode restarts at the first episode from
                                    // 0 seconds and clears the local episode number.
                                    CommonUtils.logXError("如果上一次的播放记录是最后一集完播，跳转到第一集从头开始播", "video_go_page");
                                    youngModeShortVideoActivity.theaterNum = 0;
                                    youngModeShortVideoActivity.pendingPosition = 0;
                                    latestWatchTheaterId = 0;
                                    serverIndex = 0;
                                }
                            }
                        } else {
                            serverIndex = -1;
                        }
                        // The saved second is restored only when the chosen episode is the
                        // server's own record; moving on after completion or restarting keeps the
                        // position at 0.
                        if (serverIndex >= 0 && latestWatchTheaterId == watchedDetail.getLatest_watch_theater_id()) {
                            CommonUtils.logXError("播放短剧 没有因为完播而改变跳剧", "video_go_page");
                            youngModeShortVideoActivity.pendingPosition = watchedDetail.getLatest_watch_second();
                        }
                        CommonUtils.logXError("播放短剧 服务器第" + serverIndex + " 集:", "video_go_page");
                        CommonUtils.logXError("播放短剧 本地查找之前theater_num第" + youngModeShortVideoActivity.theaterNum + "集:", "video_go_page");
                        // A local episode number above 0 can override the server choice; matching
                        // is by episode number, not id.
                        if (youngModeShortVideoActivity.theaterNum > 0) {
                            int localIndex = 0;
                            for (PlayItem searchedItem : youngModeShortVideoActivity.episodeList) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("查找中");
                                TheaterDetailItemBean searchedDetail = searchedItem.getDetail();
                                sb.append(searchedDetail != null ? Integer.valueOf(searchedDetail.getNum()) : null);
                                sb.append("集:");
                                CommonUtils.logXError(sb.toString(), "video_go_page");
                                TheaterDetailItemBean matchedDetail = searchedItem.getDetail();
                                if (matchedDetail != null && youngModeShortVideoActivity.theaterNum == matchedDetail.getNum()) {
                                    position = localIndex;
                                    break;
                                }
                                localIndex++;
                            }
                            CommonUtils.logXError("播放短剧 本地剧集对应第" + position + "集:", "video_go_page");
                            // forceSwitch always takes the local episode from 0 seconds, even when
                            // no match was found and position is -1.
                            if (youngModeShortVideoActivity.forceSwitch) {
                                youngModeShortVideoActivity.pendingPosition = 0;
                                serverIndex = position;
                            } else if (position >= serverIndex) {
                                youngModeShortVideoActivity.pendingPosition = youngModeShortVideoActivity.duration;
                                serverIndex = position;
                            }
                            CommonUtils.logXError("播放短剧 本地剧集对时间" + youngModeShortVideoActivity.duration + "秒:", "video_go_page");
                        }
                        // position takes the final index whenever a watched detail exists, which
                        // here is always true since the detail was just set.
                        position = serverIndex;
                    }
                    int scrollPosition = 0;
                    if (position >= 0) {
                        scrollPosition = position;
                    }
                    ((ActivityYoungPlayVideoBinding) youngModeShortVideoActivity.getBinding()).recyclerView.scrollToPosition(scrollPosition);
                    // The list is scrolled first and then the same page is selected for playback.
                    youngModeShortVideoActivity.changePageAndPlay(scrollPosition);
                }
                return;
        }
    }
}
