/*
 * Routes LiveData emissions to screen-specific handlers. Each instance pairs an integer kind with
 * a target object, which is usually an activity, fragment or dialog and in one case a view
 * binding; onChanged casts both to the types that kind expects and then runs the matching branch.
 * Some branches delegate to static handler methods on the screen class, while others do the work
 * inline: they update bindings, list adapters, refresh layouts, status views or persisted
 * settings. Kinds 0 through 28 have explicit cases and any other value reaches the default branch.
 * The kind and the target type must agree, because a mismatch throws ClassCastException as soon as
 * a value is delivered.
 */
package com.lib.base_module.baseUI;

import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.gromore.R;
import com.drake.brv.BindingAdapter;
import com.lib.base_module.user.UserBean;
import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.RemindTab;
import com.lordarix.duanju.data.response.CollectTheaterBean;
import com.lordarix.duanju.data.response.ConfigsBean;
import com.lordarix.duanju.data.response.RecommendVideoBean;
import com.lordarix.duanju.data.response.RecommendVideoBigBean;
import com.lordarix.duanju.data.response.Resource;
import com.lordarix.duanju.data.response.TheaterDetailBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.data.vm.HotListItemVM;
import com.lordarix.duanju.databinding.ActivityCollectCollectedBinding;
import com.lordarix.duanju.databinding.ActivitySimpleVideoBinding;
import com.lordarix.duanju.databinding.DialogBarrageReportBinding;
import com.lordarix.duanju.databinding.DialogScoreBinding;
import com.lordarix.duanju.databinding.FragmentCollectTabBinding;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding;
import com.lordarix.duanju.databinding.FragmentHomeVideoHotBinding;
import com.lordarix.duanju.databinding.FragmentKbconsumerhistoryBinding;
import com.lordarix.duanju.databinding.FragmentKbgethistoryBinding;
import com.lordarix.duanju.databinding.FragmentMeBinding;
import com.lordarix.duanju.databinding.FragmentMineCollectTheaterBinding;
import com.lordarix.duanju.databinding.FragmentMineIncomeGoldBinding;
import com.lordarix.duanju.databinding.ItemVideoSimplePlayBinding;
import com.lordarix.duanju.databinding.RenewalDetailActivityBinding;
import com.lordarix.duanju.search.view.PageState;
import com.lordarix.duanju.search.view.SearchActivity;
import com.lordarix.duanju.search.view.SearchHomeFragment;
import com.lordarix.duanju.search.view.SearchResultBookFragment;
import com.lordarix.duanju.search.view.SearchResultTheaterFragment;
import com.lordarix.duanju.search.view.SimpleSearchActivity;
import com.lordarix.duanju.search.view.SimpleSearchResultTheaterFragment;
import com.lordarix.duanju.setting.feedback.FeedBackActivity;
import com.lordarix.duanju.setting.interest.InterestSettingDialogFragment;
import com.lordarix.duanju.setting.renewal.RenewalDetailActivity;
import com.lordarix.duanju.ui.activity.collected.CollectionTheaterListActivity;
import com.lordarix.duanju.ui.activity.redPacketRain.RedPacketRainActivity;
import com.lordarix.duanju.ui.activity.shortvideo.SimplePlayerActivity;
import com.lordarix.duanju.ui.activity.shortvideo.VideoSimpleDetailAdapter;
import com.lordarix.duanju.ui.activity.young.YoungModeShortVideoActivity;
import com.lordarix.duanju.ui.dialog.LoginDialog;
import com.lordarix.duanju.ui.dialog.NewVideoDialog;
import com.lordarix.duanju.ui.dialog.ScoreDialogFragment;
import com.lordarix.duanju.ui.dialog.feedback.BarrageReportDialog;
import com.lordarix.duanju.ui.dialog.signIn.daily.DailySignInDialog;
import com.lordarix.duanju.ui.dialog.signIn.newuser.NewUserSignInDialog;
import com.lordarix.duanju.ui.fragment.CollectBookFragment;
import com.lordarix.duanju.ui.fragment.CollectTabFragment;
import com.lordarix.duanju.ui.fragment.HomeVideoHistoryFragment;
import com.lordarix.duanju.ui.fragment.HotFeedRebuildTask;
import com.lordarix.duanju.ui.fragment.HotVideoListFragment;
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment;
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment;
import com.lordarix.duanju.ui.fragment.MeFragment;
import com.lordarix.duanju.ui.fragment.MineCollectTheaterFragment;
import com.lordarix.duanju.ui.fragment.MineIncomeGoldFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;
import com.lordarix.duanju.ui.view.statusview.StatusView;
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel;
import com.lordarix.duanju.ui.viewmodel.MineCollectTheaterViewModel;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.DirectUrlSource;

import activity.AppHelper;
import app.ads.PlayItem;
import app.ads.VideoSourceUtils;
import app.redpacket.RedPacketRainConfig;
import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import renewal.ProductStatusEvent;
import v4.TodayTaskState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import w6.SignInTask;

/**
 * Shared LiveData observer; {@code kind} selects which screen handler receives the value.
 */
public final class SwitchObserver implements Observer {
    /**
     * Selects the branch in onChanged. It is fixed at construction, and it also fixes which class
     * the target and the emitted value are cast to.
     */
    public final int kind;
    /**
     * The screen or binding that the selected branch acts on. It is held as Object and cast per
     * kind, so the caller must pass the type that kind expects.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. A wrong target type for the given kind is found only
     * when onChanged first runs.
     */
    public SwitchObserver(int switchingField, Object obj) {
        this.kind = switchingField;
        this.target = obj;
    }

    /**
     * Runs once for each delivered value. Several branches throw on a null value or null target
     * through the null checks or casts below, while kinds 19 and 20 handle a null value without
     * throwing.
     */
    @Override
    public final void onChanged(Object obj) {
        // Used only by kind 20 to hold whether its pair reported success.
        boolean z;
        // Used only by kind 13. It stays null when that activity has no overlay binding, and the
        // image loader then receives null as its view.
        ImageView imageView = null;
        // Every case returns from onChanged, so no branch falls through into the next one.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 8 pass the target and the value to static handlers on the screen
                // classes. The target is passed explicitly because those handlers are static.
                BaseViewModelActivity.handleTodayTaskState((BaseViewModelActivity) this.target, (TodayTaskState) obj);
                return;
            case 1:
                BaseViewModelFragment.handleTodayTaskState((BaseViewModelFragment) this.target, (TodayTaskState) obj);
                return;
            case 2:
                SearchActivity.onPageStateChanged((SearchActivity) this.target, (PageState) obj);
                return;
            case 3:
                SearchHomeFragment.onRankListChanged((SearchHomeFragment) this.target, (List) obj);
                return;
            case 4:
                SearchResultBookFragment.onBookResults((SearchResultBookFragment) this.target, (List) obj);
                return;
            case 5:
                SearchResultTheaterFragment.dispatchRemindResult((SearchResultTheaterFragment) this.target, (Resource) obj);
                return;
            case 6:
                SimpleSearchActivity.onKeywordChanged((SimpleSearchActivity) this.target, (String) obj);
                return;
            case 7:
                SimpleSearchResultTheaterFragment.dispatchSearchResult((SimpleSearchResultTheaterFragment) this.target, (Resource) obj);
                return;
            case 8:
                FeedBackActivity.onSubmitResult((FeedBackActivity) this.target, (Boolean) obj);
                return;
            case 9:
                InterestSettingDialogFragment interestSettingDialogFragment = (InterestSettingDialogFragment) this.target;
                Boolean bool = (Boolean) obj;
                int i = InterestSettingDialogFragment.defaultIndex;
                // Throws if the target is null. The label string is only used in the exception
                // message.
                Intrinsics.checkNotNullParameter(interestSettingDialogFragment, "this$0");
                // A null emission throws at this point, and a non-null Boolean causes no visible
                // change in this branch.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                bool.booleanValue();
                return;
            case 10:
                RenewalDetailActivity renewalDetailActivity = (RenewalDetailActivity) this.target;
                ProductStatusEvent productStatusEvent = (ProductStatusEvent) obj;
                // Calling getClass forces a NullPointerException when the target is null, before
                // any UI work starts.
                renewalDetailActivity.getClass();
                CommonUtils.logXError("您还未开通自动续费产品", "dev");
                StatusView statusView = ((RenewalDetailActivityBinding) renewalDetailActivity.getBinding()).statusView;
                // The empty-state icon is configured before showEmpty so the empty view is drawn
                // with that setting.
                statusView.getMStatusConfig().setEmptyIcon(-1);
                statusView.showEmpty("您还未开通自动续费产品");
                return;
            case 11:
                CollectionTheaterListActivity collectionTheaterListActivity = (CollectionTheaterListActivity) this.target;
                Pair pair = (Pair) obj;
                int i2 = CollectionTheaterListActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(collectionTheaterListActivity, "this$0");
                // The pair's first element chooses the branch, and the second is read only on the
                // success path. For example, (true, false) calls F(true, false), while (false,
                // anything) calls o(true) and clears isRefreshing.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).refreshLayout.F(true, (Boolean) pair.getSecond());
                    return;
                } else {
                    ((ActivityCollectCollectedBinding) collectionTheaterListActivity.getBinding()).refreshLayout.o(true);
                    // The refreshing flag is reset only on this path. The success path leaves it
                    // as it was.
                    collectionTheaterListActivity.isRefreshing = false;
                    return;
                }
            case 12:
                RedPacketRainActivity redPacketRainActivity = (RedPacketRainActivity) this.target;
                Pair pair2 = (Pair) obj;
                Intrinsics.checkNotNullParameter(redPacketRainActivity, "this$0");
                // On true the second element must be a RedPacketRainConfig, or the cast throws. On
                // false the activity closes without a countdown.
                if (((Boolean) pair2.getFirst()).booleanValue()) {
                    redPacketRainActivity.startCountDown((RedPacketRainConfig) pair2.getSecond());
                    return;
                } else {
                    redPacketRainActivity.finish();
                    return;
                }
            case 13:
                SimplePlayerActivity simplePlayerActivity = (SimplePlayerActivity) this.target;
                TheaterDetailBean theaterDetailBean = (TheaterDetailBean) obj;
                int i4 = SimplePlayerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(simplePlayerActivity, "this$0");
                // An empty theater list shows a toast and returns before theaterDetail is
                // assigned, so the earlier detail and play list stay in place.
                if (theaterDetailBean.getTheaters().isEmpty()) {
                    CommExtKt.showToast("剧列表异常", null, null, 7);
                    return;
                }
                // The detail is stored first because the item list below is rebuilt by reading it
                // back from this field.
                simplePlayerActivity.theaterDetail = theaterDetailBean;
                VideoSimpleDetailAdapter videoSimpleDetailAdapter = simplePlayerActivity.adapter;
                if (videoSimpleDetailAdapter != null) {
                    videoSimpleDetailAdapter.setTheaterDetail(theaterDetailBean);
                }
                // The play list is cleared and refilled with at most one PlayItem, built from the
                // first theater only. It stays empty when that first element is null.
                simplePlayerActivity.itemList.clear();
                ArrayList itemList = simplePlayerActivity.itemList;
                TheaterDetailBean detailForItems = simplePlayerActivity.theaterDetail;
                List<TheaterDetailItemBean> theaterItems = detailForItems != null ? detailForItems.getTheaters() : null;
                ArrayList playItems = new ArrayList();
                if (theaterItems != null && !theaterItems.isEmpty()) {
                    TheaterDetailItemBean firstItem = theaterItems.get(0);
                    if (firstItem != null) {
                        int parentId = firstItem.getParent_id();
                        int itemId = firstItem.getId();
                        int itemNum = firstItem.getNum();
                        String son_video_url = firstItem.getSon_video_url();
                        Long video_expiry_time = firstItem.getVideo_expiry_time();
                        // A missing expiry time is passed as 0L, so buildDirectSource always
                        // receives a primitive value.
                        DirectUrlSource source = VideoSourceUtils.buildDirectSource(parentId, itemId, itemNum,
                                video_expiry_time != null ? video_expiry_time.longValue() : 0L, son_video_url);
                        String coverUrl = firstItem.getVframe0_image_url();
                        // The item is created at position 0, and the full detail item is attached
                        // to it.
                        PlayItem playItem = new PlayItem(source, coverUrl, 0);
                        playItem.setDetailItem(firstItem);
                        playItems.add(playItem);
                    }
                }
                itemList.addAll(playItems);
                // Without a player the rebuilt itemList is kept, but the adapter, the scroll
                // position and the cover are left as they were.
                if (simplePlayerActivity.player == null) {
                    return;
                }
                BindingAdapter bindingAdapter = simplePlayerActivity.adapter;
                if (bindingAdapter != null) {
                    // The adapter is given the new itemList through m. A null adapter is skipped.
                    bindingAdapter.m(simplePlayerActivity.itemList);
                }
                ((ActivitySimpleVideoBinding) simplePlayerActivity.getBinding()).recyclerView.scrollToPosition(0);
                PlayItem firstPlayItem = (PlayItem) kotlin.collections.CollectionsKt.getOrNull(simplePlayerActivity.itemList, 0);
                ItemVideoSimplePlayBinding itemVideoSimplePlayBinding = simplePlayerActivity.overlayBinding;
                // Shows the overlay cover only when both the overlay binding and its image view
                // exist.
                if (itemVideoSimplePlayBinding != null) {
                    ImageView coverImage = itemVideoSimplePlayBinding.coverImage;
                    if (coverImage != null) {
                        AppHelper.showView(coverImage);
                    }
                }
                TheaterDetailBean theaterDetailBean2 = simplePlayerActivity.theaterDetail;
                List<TheaterDetailItemBean> theaters = theaterDetailBean2 != null ? theaterDetailBean2.getTheaters() : null;
                // This null-safe chain gives a null URL whenever the detail, its list or the first
                // entry is missing, and the loader is still called with that null.
                TheaterDetailItemBean theaterDetailItemBean = theaters != null ? (TheaterDetailItemBean) kotlin.collections.CollectionsKt.getOrNull(theaters, 0) : null;
                String vframe0_image_url = theaterDetailItemBean != null ? theaterDetailItemBean.getVframe0_image_url() : null;
                ItemVideoSimplePlayBinding itemVideoSimplePlayBinding2 = simplePlayerActivity.overlayBinding;
                if (itemVideoSimplePlayBinding2 != null) {
                    imageView = itemVideoSimplePlayBinding2.coverImage;
                }
                // Loads the first episode's frame image into the overlay cover, passing
                // R.color.white and 4 to the loader.
                AppHelper.loadImageWithActivity(vframe0_image_url, imageView, R.color.white, 4);
                // Switches to page 0, the only page filled above.
                SimplePlayerActivity.changePage(simplePlayerActivity, 0, 2);
                return;
            case 14:
                YoungModeShortVideoActivity youngModeShortVideoActivity = (YoungModeShortVideoActivity) this.target;
                Boolean bool2 = (Boolean) obj;
                int i5 = YoungModeShortVideoActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(youngModeShortVideoActivity, "this$0");
                // Replacement is attempted only when the value is exactly TRUE; null or false skip
                // it through the short-circuit. The branch continues only if replaceSourcePlayUrls
                // reports that it replaced URLs in episodeList.
                if (Intrinsics.areEqual(bool2, Boolean.TRUE) && VideoSourceUtils.INSTANCE.replaceSourcePlayUrls(youngModeShortVideoActivity.episodeList, ((ShortVideoViewModel) youngModeShortVideoActivity.getViewModel()).getPlayUrls(), 0)) {
                    // Strategy sources are prepared again only while the activity is resumed, so a
                    // paused screen keeps the new URLs without preparing them.
                    if (youngModeShortVideoActivity.isResume()) {
                        youngModeShortVideoActivity.playerHelper.prepareStrategySources(youngModeShortVideoActivity.episodeList, false);
                    }
                    // The expired source is replaced only when the player is not idle and the
                    // current episode is not the last one. For example, with 10 episodes and
                    // currentIndex 9 this step is skipped.
                    if (!youngModeShortVideoActivity.playerHelper.isIdle() && youngModeShortVideoActivity.currentIndex != youngModeShortVideoActivity.episodeList.size() - 1) {
                        youngModeShortVideoActivity.replaceExpiredSource(true, null);
                    }
                }
                return;
            case 15:
                LoginDialog loginDialog = (LoginDialog) this.target;
                UserBean userBean = (UserBean) obj;
                // The emitted UserBean is not passed on. The handler receives only the dialog.
                LoginDialog.onLoginSuccess(loginDialog);
                return;
            case 16:
                NewVideoDialog newVideoDialog = (NewVideoDialog) this.target;
                List<TheaterDetailItemBean> list3 = (List) obj;
                int i7 = NewVideoDialog.defaultIndex;
                Intrinsics.checkNotNullParameter(newVideoDialog, "this$0");
                // Both lists are rebuilt from scratch on every emission, so repeated emissions do
                // not add the same tab twice.
                newVideoDialog.tabs.clear();
                newVideoDialog.items.clear();
                // The base tabs come from sections and the base items from the dialog's own
                // theater. For example, 3 sections and a list of 2 gives 4 tabs and the theater's
                // episodes plus 2 more items.
                newVideoDialog.tabs.addAll(newVideoDialog.sections);
                newVideoDialog.items.addAll(newVideoDialog.getTheater().getTheaters());
                // A null list throws here. Only a non-empty list adds the extra RemindTab and its
                // items.
                Intrinsics.checkNotNullExpressionValue(list3, "theaterList");
                if (!list3.isEmpty()) {
                    newVideoDialog.tabs.add(new RemindTab());
                    newVideoDialog.items.addAll(list3);
                }
                BindingAdapter bindingAdapter3 = newVideoDialog.tabAdapter;
                // Throws UninitializedPropertyAccessException when tabAdapter has not been set
                // yet, so the value must not be emitted before the adapters exist. The same rule
                // holds for chapterAdapter below.
                if (bindingAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
                    throw null;
                }
                bindingAdapter3.m(newVideoDialog.tabs);
                BindingAdapter bindingAdapter4 = newVideoDialog.chapterAdapter;
                if (bindingAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chapterAdapter");
                    throw null;
                }
                bindingAdapter4.m(newVideoDialog.items);
                return;
            case 17:
                ScoreDialogFragment scoreDialogFragment = (ScoreDialogFragment) this.target;
                String str = (String) obj;
                int i8 = ScoreDialogFragment.defaultLevel;
                Intrinsics.checkNotNullParameter(scoreDialogFragment, "this$0");
                DialogScoreBinding dialogScoreBinding = scoreDialogFragment.binding;
                // The score text is written only when the binding is set. Otherwise an
                // UninitializedPropertyAccessException is thrown, so emissions must come after the
                // binding is created.
                if (dialogScoreBinding != null) {
                    dialogScoreBinding.scoreTextView.setText(str);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 18:
                // For this kind the target is a view binding, not a dialog. The "$binding" label
                // shows it was passed in as that captured value.
                DialogBarrageReportBinding dialogBarrageReportBinding = (DialogBarrageReportBinding) this.target;
                List collection = (List) obj;
                int i9 = BarrageReportDialog.defaultIndex;
                Intrinsics.checkNotNullParameter(dialogBarrageReportBinding, "$binding");
                RecyclerView recyclerView = dialogBarrageReportBinding.recycler;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recycler");
                // Hands the emitted list to the recycler's binding adapter through m. The recycler
                // must already have a binding adapter.
                AppHelper.getBindingAdapter(recyclerView).m(collection);
                return;
            case 19:
                DailySignInDialog dailySignInDialog = (DailySignInDialog) this.target;
                Boolean bool3 = (Boolean) obj;
                int i10 = DailySignInDialog.defaultIndex;
                Intrinsics.checkNotNullParameter(dailySignInDialog, "this$0");
                // A null value is ignored. False stores false in remindEnabled and does nothing
                // else.
                if (bool3 != null) {
                    boolean booleanValue = bool3.booleanValue();
                    // The view-model flag is updated before enableRemind, so the flag is already
                    // true when that call runs.
                    dailySignInDialog.getViewModel().remindEnabled.setValue(Boolean.valueOf(booleanValue));
                    if (booleanValue) {
                        CommExtKt.showToast("签到提醒已开启", null, null, 7);
                        dailySignInDialog.getViewModel().enableRemind();
                        return;
                    }
                    return;
                }
                return;
            case 20:
                NewUserSignInDialog newUserSignInDialog = (NewUserSignInDialog) this.target;
                Pair pair3 = (Pair) obj;
                int i11 = NewUserSignInDialog.defaultIndex;
                Intrinsics.checkNotNullParameter(newUserSignInDialog, "this$0");
                // A null pair is treated the same as false. On true, the pair's second element
                // must be a SignInTask.
                if (pair3 != null && ((Boolean) pair3.getFirst()).booleanValue()) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    // Reaching this line means z is true, which guarantees that pair3 is not null.
                    // The task list is refreshed before the clicked task is passed to the view
                    // model.
                    RecyclerView.Adapter adapter = newUserSignInDialog.getBinding().tasksView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The cast throws if the second element is not a SignInTask.
                    SignInTask item = (SignInTask) pair3.getSecond();
                    newUserSignInDialog.getViewModel().onTaskClick(item);
                    return;
                }
                return;
            case 21:
                // Passes the edit-mode flag to the static handler of the book fragment.
                CollectBookFragment.onEditModeChanged((CollectBookFragment) this.target, (Boolean) obj);
                return;
            case 22:
                CollectTabFragment collectTabFragment = (CollectTabFragment) this.target;
                Boolean bool4 = (Boolean) obj;
                int i12 = CollectTabFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(collectTabFragment, "this$0");
                ((FragmentCollectTabBinding) collectTabFragment.getBinding()).viewPager.setUserInputEnabled(!bool4.booleanValue());
                AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) collectTabFragment.getBinding()).editLayout, bool4.booleanValue());
                if (bool4.booleanValue()) {
                    AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) collectTabFragment.getBinding()).editButton, false);
                    AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) collectTabFragment.getBinding()).topBar, true);
                    return;
                }
                AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) collectTabFragment.getBinding()).topBar, true);
                AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) collectTabFragment.getBinding()).editButton, true);
                return;
            case 23:
                HomeVideoHistoryFragment homeVideoHistoryFragment = (HomeVideoHistoryFragment) this.target;
                Pair pair4 = (Pair) obj;
                int i13 = HomeVideoHistoryFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(homeVideoHistoryFragment, "this$0");
                // Follows the same pair rule as kind 11. On false this branch calls l(true) and
                // has no refreshing flag to reset.
                if (((Boolean) pair4.getFirst()).booleanValue()) {
                    ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).refreshLayout.F(true, (Boolean) pair4.getSecond());
                    return;
                } else {
                    ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).refreshLayout.l(true);
                    return;
                }
            case 24:
                HotVideoListFragment hotVideoListFragment = (HotVideoListFragment) this.target;
                RecommendVideoBigBean recommendVideoBigBean = (RecommendVideoBigBean) obj;
                int i14 = HotVideoListFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(hotVideoListFragment, "this$0");
                List<RecommendVideoBean> list4 = recommendVideoBigBean.getList();
                // Both the top list and the feed list must be non-empty. Otherwise the branch
                // returns without touching the status view, the lists or the player.
                if (!(list4 == null || list4.isEmpty())) {
                    List<RecommendVideoBean> feed_list = recommendVideoBigBean.getFeed_list();
                    if (!(feed_list == null || feed_list.isEmpty())) {
                        ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).statusView.showContent();
                        DirectionPreferenceRecyclerView directionPreferenceRecyclerView = ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).hotListTop;
                        Intrinsics.checkNotNullExpressionValue(directionPreferenceRecyclerView, "binding.hotListTop");
                        // The top list is built from the view model's current hotListData rather
                        // than from the emitted bean. When that value is null, an empty list is
                        // shown.
                        RecommendVideoBigBean value3 = ((HotVideoListViewModel) hotVideoListFragment.getViewModel()).hotListData.getValue();
                        ArrayList hotItems;
                        if (value3 != null) {
                            hotItems = new ArrayList();
                            List<RecommendVideoBean> topList = value3.getList();
                            if (topList != null) {
                                int index = 0;
                                for (RecommendVideoBean recommendVideoBean : topList) {
                                    // Rank is the 1-based position. The index < 0 check catches
                                    // the counter wrapping after Integer.MAX_VALUE entries.
                                    int rank = index + 1;
                                    if (index < 0) {
                                        AppHelper.throwIndexOverflow();
                                        throw null;
                                    }
                                    // Only the first ten entries are shown; the top three get a rank badge
                                    if (index <= 9) {
                                        // Only indexes 0, 1 and 2 get a non-zero icon resource,
                                        // and each of them gets a different one. For example,
                                        // index 4 gives rank 5, icon 0 and isTopThree false.
                                        int rankIcon = index != 0 ? index != 1 ? index != 2 ? 0 : 2131689822 : 2131689821
                                                : 2131689820;
                                        boolean isTopThree = index <= 2;
                                        String cover_url = recommendVideoBean.getCover_url();
                                        // A missing cover URL becomes an empty string, so
                                        // HotListItemVM never receives null for it.
                                        String cover = cover_url == null ? "" : cover_url;
                                        String num_desc = recommendVideoBean.getNum_desc();
                                        // A missing heat description is replaced by a fixed
                                        // fallback string, so the replace call below always has a
                                        // value to work on.
                                        if (num_desc == null) {
                                            num_desc = "热度值113万";
                                        }
                                        // Removes the fixed label prefix so that only the value
                                        // part is shown. The fallback, for example, becomes
                                        // "113万".
                                        String heat = num_desc.replace("热度值", "");
                                        String title = recommendVideoBean.getTitle();
                                        int parent_id = recommendVideoBean.getParent_id();
                                        int theater_id = recommendVideoBean.getTheater_id();
                                        int num = recommendVideoBean.getNum();
                                        int material_id = recommendVideoBean.getMaterial_id();
                                        hotItems.add(new HotListItemVM(rank, rankIcon, cover, title, heat, isTopThree, parent_id,
                                                theater_id, num, material_id));
                                    }
                                    // The index advances for every entry, so entries past the
                                    // tenth are walked but not added.
                                    index = rank;
                                }
                            }
                        } else {
                            hotItems = new ArrayList();
                        }
                        // Hands the built top-list items to the top recycler's binding adapter
                        // through m.
                        AppHelper.getBindingAdapter(directionPreferenceRecyclerView).m(hotItems);
                        hotVideoListFragment.showHotList(true);
                        TTVideoEngine engine = hotVideoListFragment.playerHelper.getVideoEngine();
                        if (engine != null) {
                            // Any current playback engine is stopped before the feed is replaced.
                            engine.stop();
                        }
                        ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).refreshLayout.n(300, true, Boolean.FALSE);
                        // On the first load, when feedItems is empty, the feed is set directly and
                        // the refresh layout is set up with w(true) and a preload index of 5.
                        if (hotVideoListFragment.feedItems.size() == 0) {
                            hotVideoListFragment.setFeedList(HotVideoListFragment.toFeedItems(recommendVideoBigBean.getFeed_list()));
                            ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).refreshLayout.w(true);
                            ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).refreshLayout.setPreloadIndex(5);
                            return;
                        }
                        BindingAdapter bindingAdapter5 = hotVideoListFragment.feedAdapter;
                        if (bindingAdapter5 != null) {
                            // On later loads the feed adapter is first given an empty list. Then
                            // the rebuild is posted to the refresh layout, so it runs on the UI
                            // thread after this call returns and after the adapter has been
                            // emptied.
                            bindingAdapter5.m(new ArrayList());
                        }
                        ((FragmentHomeVideoHotBinding) hotVideoListFragment.getBinding()).refreshLayout
                                .post(new HotFeedRebuildTask(6, hotVideoListFragment, recommendVideoBigBean));
                        return;
                    }
                    return;
                }
                return;
            case 25:
                KbConsumerHistoryFragment kbConsumerHistoryFragment = (KbConsumerHistoryFragment) this.target;
                Boolean bool5 = (Boolean) obj;
                int i15 = KbConsumerHistoryFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(kbConsumerHistoryFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool5, "it");
                // True shows the empty-state message. False leaves the status view untouched, and
                // a null value throws on the check above.
                if (bool5.booleanValue()) {
                    ((FragmentKbconsumerhistoryBinding) kbConsumerHistoryFragment.getBinding()).statusView.showEmpty("暂无任何记录");
                    return;
                }
                return;
            case 26:
                KbGetHistoryFragment kbGetHistoryFragment = (KbGetHistoryFragment) this.target;
                Boolean bool6 = (Boolean) obj;
                int i16 = KbGetHistoryFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(kbGetHistoryFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool6, "it");
                if (bool6.booleanValue()) {
                    ((FragmentKbgethistoryBinding) kbGetHistoryFragment.getBinding()).statusView.showEmpty("暂无任何记录");
                    return;
                }
                return;
            case 27:
                MeFragment meFragment = (MeFragment) this.target;
                ConfigsBean configsBean = (ConfigsBean) obj;
                int i17 = MeFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(meFragment, "this$0");
                boolean vip_recharge = configsBean.getVip_recharge();
                // Both flags are persisted under SHOW_VIP and SHOW_KB before the views change, so
                // the stored values match what is shown.
                ConfigPresenter.getKv().encode("SHOW_VIP", vip_recharge);
                boolean vip_coin_recharge = configsBean.getVip_coin_recharge();
                ConfigPresenter.getKv().encode("SHOW_KB", vip_coin_recharge);
                ((FragmentMeBinding) meFragment.getBinding()).vipLayout.setVisibility(configsBean.getVip_recharge() ? 0 : 8);
                ((FragmentMeBinding) meFragment.getBinding()).coinLayout.setVisibility(configsBean.getVip_coin_recharge() ? 0 : 8);
                return;
            case 28:
                MineCollectTheaterFragment mineCollectTheaterFragment = (MineCollectTheaterFragment) this.target;
                List<CollectTheaterBean> list5 = (List) obj;
                int i18 = MineCollectTheaterFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(mineCollectTheaterFragment, "this$0");
                // During a refresh the adapter's v collection and collectList are both cleared
                // before the new page is appended. Otherwise the page is added to the existing
                // items.
                if (((MineCollectTheaterViewModel) mineCollectTheaterFragment.getViewModel()).getRefreshing()) {
                    RecyclerView recyclerView2 = ((FragmentMineCollectTheaterBinding) mineCollectTheaterFragment.getBinding()).rvCollectList;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rvCollectList");
                    AppHelper.getBindingAdapter(recyclerView2).v.clear();
                    mineCollectTheaterFragment.collectList.clear();
                }
                // A null or empty page appends nothing and returns before showContent and the
                // notify call.
                if (!(list5 == null || list5.isEmpty())) {
                    Intrinsics.checkNotNullExpressionValue(list5, "collect");
                    for (CollectTheaterBean collectTheaterBean : list5) {
                        RecyclerView recyclerView3 = ((FragmentMineCollectTheaterBinding) mineCollectTheaterFragment.getBinding()).rvCollectList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rvCollectList");
                        // While the adapter's u flag is set, each new bean is marked as editable
                        // so that appended rows match the rows already shown.
                        if (AppHelper.getBindingAdapter(recyclerView3).u) {
                            collectTheaterBean.set_edit(true);
                        }
                        mineCollectTheaterFragment.collectList.add(collectTheaterBean);
                    }
                    ((FragmentMineCollectTheaterBinding) mineCollectTheaterFragment.getBinding()).statusView.showContent();
                    // When everything is already selected, b(true) is called again after appending
                    // so the new rows are included.
                    if (mineCollectTheaterFragment.allChecked) {
                        RecyclerView recyclerView4 = ((FragmentMineCollectTheaterBinding) mineCollectTheaterFragment.getBinding()).rvCollectList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView4, "binding.rvCollectList");
                        BindingAdapter bindingAdapter6 = AppHelper.getBindingAdapter(recyclerView4);
                        bindingAdapter6.b(true);
                    }
                    RecyclerView recyclerView5 = ((FragmentMineCollectTheaterBinding) mineCollectTheaterFragment.getBinding()).rvCollectList;
                    Intrinsics.checkNotNullExpressionValue(recyclerView5, "binding.rvCollectList");
                    // The adapter is notified once, after all items have been appended, rather
                    // than once per item.
                    AppHelper.getBindingAdapter(recyclerView5).notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // Reached by any kind other than 0 to 28. The target must be the income-gold
                // fragment and the value a Pair of Booleans.
                MineIncomeGoldFragment mineIncomeGoldFragment = (MineIncomeGoldFragment) this.target;
                Pair pair5 = (Pair) obj;
                int i19 = MineIncomeGoldFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(mineIncomeGoldFragment, "this$0");
                // On true, both pair elements are passed to F, the first of which is always true
                // here. On false, o(true) is called and isRefreshing is cleared, the same as in
                // kind 11.
                if (((Boolean) pair5.getFirst()).booleanValue()) {
                    ((FragmentMineIncomeGoldBinding) mineIncomeGoldFragment.getBinding()).refreshLayout.F((Boolean) pair5.getFirst(), (Boolean) pair5.getSecond());
                    return;
                } else {
                    ((FragmentMineIncomeGoldBinding) mineIncomeGoldFragment.getBinding()).refreshLayout.o(true);
                    mineIncomeGoldFragment.isRefreshing = false;
                    return;
                }
        }
    }
}
