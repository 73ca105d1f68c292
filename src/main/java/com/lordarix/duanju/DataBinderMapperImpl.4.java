package com.lordarix.duanju;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lordarix.duanju.databinding.LayoutKbConsumptionRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMediaGrantDialogBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineBookCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineCollectCollectionItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineIncomeItemCashBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineIncomeItemGoldBindingImpl;
import com.lordarix.duanju.databinding.LayoutNewMeCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutNewRecommendItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutEllatiaLikeItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutRechargeKbRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchGridResultItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchResultItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchResultMatchItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemTopBindingImpl;
import com.lordarix.duanju.databinding.LayoutTasklistItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutVipGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutVipTipsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWithDrawalItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWithdrawStageItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWlfareSignInItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWlfareTaskItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutYoungModeItemBindingImpl;
import com.lordarix.duanju.databinding.PopupBarrageReportBindingImpl;
import com.lordarix.duanju.databinding.PopupBottomRecommandTheaterBindingImpl;
import com.lordarix.duanju.databinding.PopupTopMsgContainerBindingImpl;
import com.lordarix.duanju.databinding.PopupTopMsgContentPinWdigetSuccessBindingImpl;
import com.lordarix.duanju.databinding.RankListItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagBlackLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagGoldLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagLayoutBindingImpl;
import com.lordarix.duanju.databinding.RenewalDetailActivityBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestCateTitleBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestGenderItemBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestGenderTitleBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.ShareDialogBottomMenuItemBindingImpl;
import com.lordarix.duanju.databinding.SimpleBarrageLayoutBindingImpl;
import com.lordarix.duanju.databinding.SimpleBarrageLayoutV2BindingImpl;
import com.lordarix.duanju.databinding.SpeedMenuItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.SpeedMenuLayoutBindingImpl;
import com.lordarix.duanju.databinding.SpeedSettingItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.StatusLayoutEmptyCommonItemBindingImpl;
import com.lordarix.duanju.databinding.StatusLayoutLoadingDefaultItemBindingImpl;
import com.lordarix.duanju.databinding.TagSearchHistoryBindingImpl;
import com.lordarix.duanju.databinding.TagSearchHotWordBindingImpl;
import com.lordarix.duanju.databinding.TheaterDetailUnlockViewBindingImpl;
import com.lordarix.duanju.databinding.TheaterTabbarTabItemBindingImpl;
import com.lordarix.duanju.databinding.ToastCollectCollectionSuccessBindingImpl;
import com.lordarix.duanju.databinding.ToastFollowTaskCompleteBindingImpl;
import com.lordarix.duanju.databinding.ToastTodayTaskAdCompleteBindingImpl;
import com.lordarix.duanju.databinding.ToastVipBindingImpl;
import com.lordarix.duanju.databinding.VideoDescSecondaryTagItemBindingImpl;
import com.lordarix.duanju.databinding.WelfareCircleBindingImpl;
import com.lordarix.duanju.databinding.WithdrawStageBindingImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/*
 * Creates the layout binding objects for list, popup, toast and welfare layouts,
 * and maps binding ids to their names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Layout ids 251..300; an unexpected root tag throws, an unknown id gives null.
    public static ViewDataBinding createListAndPopupBinding(DataBindingComponent component, View root, int layoutId, Object tag) {
            // Only the id picks the branch. The tag check below is a second guard that the view
            // really came from the layout that id names.
            switch (layoutId)  {
                // Each case pairs one id with one exact tag string and one binding class. If an id
                // is renumbered without moving its tag and class, calls for it throw instead of
                // returning null.
                case  251: {
                    // The literal is on the left, so a root with a null tag fails the check and
                    // reaches the throw rather than raising a NullPointerException.
                    if ("layout/layout_kb_consumption_record_item_0".equals(tag)) {
                        // The binding is built over the root view the caller passed in. This
                        // method does no inflation of its own.
                        return new LayoutKbConsumptionRecordItemBindingImpl(component, root);
                    }
                    // A mismatched tag is an error, not a miss. Returning null here would let the
                    // caller treat a wrong view as an unhandled id.
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_kb_consumption_record_item is invalid. Received: ", tag));
                }
                case  252: {
                    if ("layout/layout_media_grant_dialog_0".equals(tag)) {
                        return new LayoutMediaGrantDialogBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_media_grant_dialog is invalid. Received: ", tag));
                }
                case  253: {
                    if ("layout/layout_mine_book_collect_item_0".equals(tag)) {
                        return new LayoutMineBookCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_book_collect_item is invalid. Received: ", tag));
                }
                case  254: {
                    if ("layout/layout_mine_collect_collection_item_0".equals(tag)) {
                        return new LayoutMineCollectCollectionItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_collect_collection_item is invalid. Received: ", tag));
                }
                case  255: {
                    if ("layout/layout_mine_collect_item_0".equals(tag)) {
                        return new LayoutMineCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_collect_item is invalid. Received: ", tag));
                }
                case  256: {
                    if ("layout/layout_mine_income_item_cash_0".equals(tag)) {
                        return new LayoutMineIncomeItemCashBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_income_item_cash is invalid. Received: ", tag));
                }
                case  257: {
                    if ("layout/layout_mine_income_item_gold_0".equals(tag)) {
                        return new LayoutMineIncomeItemGoldBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_income_item_gold is invalid. Received: ", tag));
                }
                case  258: {
                    if ("layout/layout_new_me_collect_item_0".equals(tag)) {
                        return new LayoutNewMeCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_new_me_collect_item is invalid. Received: ", tag));
                }
                case  259: {
                    if ("layout/layout_new_recommend_item_0".equals(tag)) {
                        return new LayoutNewRecommendItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_new_recommend_item is invalid. Received: ", tag));
                }
                case  260: {
                    if ("layout/layout_ellatia_like_item_0".equals(tag)) {
                        return new LayoutEllatiaLikeItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_ellatia_like_item is invalid. Received: ", tag));
                }
                case  261: {
                    if ("layout/layout_recharge_kb_record_item_0".equals(tag)) {
                        return new LayoutRechargeKbRecordItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_recharge_kb_record_item is invalid. Received: ", tag));
                }
                case  262: {
                    if ("layout/layout_search_grid_result_item_0".equals(tag)) {
                        return new LayoutSearchGridResultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_grid_result_item is invalid. Received: ", tag));
                }
                case  263: {
                    if ("layout/layout_search_result_item_0".equals(tag)) {
                        return new LayoutSearchResultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_result_item is invalid. Received: ", tag));
                }
                case  264: {
                    if ("layout/layout_search_result_match_item_0".equals(tag)) {
                        return new LayoutSearchResultMatchItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_result_match_item is invalid. Received: ", tag));
                }
                // Matching is by whole-string equality, so this tag and the one for id 266, which
                // only adds "_top", never match each other.
                case  265: {
                    if ("layout/layout_simple_theater_item_0".equals(tag)) {
                        return new LayoutSimpleTheaterItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_simple_theater_item is invalid. Received: ", tag));
                }
                case  266: {
                    if ("layout/layout_simple_theater_item_top_0".equals(tag)) {
                        return new LayoutSimpleTheaterItemTopBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_simple_theater_item_top is invalid. Received: ", tag));
                }
                case  267: {
                    if ("layout/layout_tasklist_item_0".equals(tag)) {
                        return new LayoutTasklistItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_tasklist_item is invalid. Received: ", tag));
                }
                case  268: {
                    if ("layout/layout_vip_goods_item_0".equals(tag)) {
                        return new LayoutVipGoodsItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_vip_goods_item is invalid. Received: ", tag));
                }
                case  269: {
                    if ("layout/layout_vip_tips_item_0".equals(tag)) {
                        return new LayoutVipTipsItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_vip_tips_item is invalid. Received: ", tag));
                }
                case  270: {
                    if ("layout/layout_with_drawal_item_0".equals(tag)) {
                        return new LayoutWithDrawalItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_with_drawal_item is invalid. Received: ", tag));
                }
                case  271: {
                    if ("layout/layout_withdraw_stage_item_0".equals(tag)) {
                        return new LayoutWithdrawStageItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_withdraw_stage_item is invalid. Received: ", tag));
                }
                case  272: {
                    if ("layout/layout_wlfare_sign_in_item_0".equals(tag)) {
                        return new LayoutWlfareSignInItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_wlfare_sign_in_item is invalid. Received: ", tag));
                }
                case  273: {
                    if ("layout/layout_wlfare_task_item_0".equals(tag)) {
                        return new LayoutWlfareTaskItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_wlfare_task_item is invalid. Received: ", tag));
                }
                case  274: {
                    if ("layout/layout_young_mode_item_0".equals(tag)) {
                        return new LayoutYoungModeItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_young_mode_item is invalid. Received: ", tag));
                }
                case  275: {
                    if ("layout/popup_barrage_report_0".equals(tag)) {
                        return new PopupBarrageReportBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_barrage_report is invalid. Received: ", tag));
                }
                case  276: {
                    if ("layout/popup_bottom_recommand_theater_0".equals(tag)) {
                        return new PopupBottomRecommandTheaterBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_bottom_recommand_theater is invalid. Received: ", tag));
                }
                case  277: {
                    if ("layout/popup_top_msg_container_0".equals(tag)) {
                        return new PopupTopMsgContainerBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_top_msg_container is invalid. Received: ", tag));
                }
                case  278: {
                    if ("layout/popup_top_msg_content_pin_wdiget_success_0".equals(tag)) {
                        return new PopupTopMsgContentPinWdigetSuccessBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_top_msg_content_pin_wdiget_success is invalid. Received: ", tag));
                }
                case  279: {
                    if ("layout/rank_list_item_layout_0".equals(tag)) {
                        return new RankListItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_layout is invalid. Received: ", tag));
                }
                case  280: {
                    if ("layout/rank_list_item_tag_black_layout_0".equals(tag)) {
                        return new RankListItemTagBlackLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_black_layout is invalid. Received: ", tag));
                }
                case  281: {
                    if ("layout/rank_list_item_tag_gold_layout_0".equals(tag)) {
                        return new RankListItemTagGoldLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_gold_layout is invalid. Received: ", tag));
                }
                case  282: {
                    if ("layout/rank_list_item_tag_layout_0".equals(tag)) {
                        return new RankListItemTagLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_layout is invalid. Received: ", tag));
                }
                case  283: {
                    if ("layout/renewal_detail_activity_0".equals(tag)) {
                        return new RenewalDetailActivityBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for renewal_detail_activity is invalid. Received: ", tag));
                }
                case  284: {
                    if ("layout/setting_interest_cate_title_0".equals(tag)) {
                        return new SettingInterestCateTitleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_cate_title is invalid. Received: ", tag));
                }
                case  285: {
                    if ("layout/setting_interest_gender_item_0".equals(tag)) {
                        return new SettingInterestGenderItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_gender_item is invalid. Received: ", tag));
                }
                case  286: {
                    if ("layout/setting_interest_gender_title_0".equals(tag)) {
                        return new SettingInterestGenderTitleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_gender_title is invalid. Received: ", tag));
                }
                case  287: {
                    if ("layout/setting_interest_item_layout_0".equals(tag)) {
                        return new SettingInterestItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_item_layout is invalid. Received: ", tag));
                }
                case  288: {
                    if ("layout/share_dialog_bottom_menu_item_0".equals(tag)) {
                        return new ShareDialogBottomMenuItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for share_dialog_bottom_menu_item is invalid. Received: ", tag));
                }
                case  289: {
                    if ("layout/simple_barrage_layout_0".equals(tag)) {
                        return new SimpleBarrageLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for simple_barrage_layout is invalid. Received: ", tag));
                }
                // As with ids 265 and 266, the "_v2" tag differs only by a suffix, and exact
                // equality keeps the two layouts apart.
                case  290: {
                    if ("layout/simple_barrage_layout_v2_0".equals(tag)) {
                        return new SimpleBarrageLayoutV2BindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for simple_barrage_layout_v2 is invalid. Received: ", tag));
                }
                case  291: {
                    if ("layout/speed_menu_item_layout_0".equals(tag)) {
                        return new SpeedMenuItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_menu_item_layout is invalid. Received: ", tag));
                }
                case  292: {
                    if ("layout/speed_menu_layout_0".equals(tag)) {
                        return new SpeedMenuLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_menu_layout is invalid. Received: ", tag));
                }
                case  293: {
                    if ("layout/speed_setting_item_layout_0".equals(tag)) {
                        return new SpeedSettingItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_setting_item_layout is invalid. Received: ", tag));
                }
                case  294: {
                    if ("layout/status_layout_empty_common_item_0".equals(tag)) {
                        return new StatusLayoutEmptyCommonItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for status_layout_empty_common_item is invalid. Received: ", tag));
                }
                case  295: {
                    if ("layout/status_layout_loading_default_item_0".equals(tag)) {
                        return new StatusLayoutLoadingDefaultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for status_layout_loading_default_item is invalid. Received: ", tag));
                }
                case  296: {
                    if ("layout/tag_search_history_0".equals(tag)) {
                        return new TagSearchHistoryBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for tag_search_history is invalid. Received: ", tag));
                }
                case  297: {
                    if ("layout/tag_search_hot_word_0".equals(tag)) {
                        return new TagSearchHotWordBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for tag_search_hot_word is invalid. Received: ", tag));
                }
                case  298: {
                    if ("layout/theater_detail_unlock_view_0".equals(tag)) {
                        return new TheaterDetailUnlockViewBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for theater_detail_unlock_view is invalid. Received: ", tag));
                }
                case  299: {
                    if ("layout/theater_tabbar_tab_item_0".equals(tag)) {
                        return new TheaterTabbarTabItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for theater_tabbar_tab_item is invalid. Received: ", tag));
                }
                // The split between the two methods is by id range, not by kind of layout. This
                // toast binding sits here because its id is 300.
                case  300: {
                    if ("layout/toast_collect_collection_success_0".equals(tag)) {
                        return new ToastCollectCollectionSuccessBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_collect_collection_success is invalid. Received: ", tag));
                }
                // An id outside 251..300 returns null without looking at the tag. Null means only
                // that this method does not handle the id.
                default:
                    return null;
            }
    }

    // Layout ids 301..306; an unexpected root tag throws, an unknown id gives null.
    public static ViewDataBinding createToastAndWelfareBinding(DataBindingComponent component, View root, int layoutId, Object tag) {
            // Same rules as the method above: exact tag per id, a throw on a mismatched or null
            // tag, and null for any id outside 301..306.
            switch (layoutId)  {
                // The ids continue directly from 300, so the two methods together cover 251..306
                // with no gap and no overlap.
                case  301: {
                    if ("layout/toast_follow_task_complete_0".equals(tag)) {
                        return new ToastFollowTaskCompleteBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_follow_task_complete is invalid. Received: ", tag));
                }
                case  302: {
                    if ("layout/toast_today_task_ad_complete_0".equals(tag)) {
                        return new ToastTodayTaskAdCompleteBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_today_task_ad_complete is invalid. Received: ", tag));
                }
                case  303: {
                    if ("layout/toast_vip_0".equals(tag)) {
                        return new ToastVipBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_vip is invalid. Received: ", tag));
                }
                case  304: {
                    if ("layout/video_desc_secondary_tag_item_0".equals(tag)) {
                        return new VideoDescSecondaryTagItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for video_desc_secondary_tag_item is invalid. Received: ", tag));
                }
                case  305: {
                    if ("layout/welfare_circle_0".equals(tag)) {
                        return new WelfareCircleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for welfare_circle is invalid. Received: ", tag));
                }
                case  306: {
                    if ("layout/withdraw_stage_0".equals(tag)) {
                        return new WithdrawStageBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for withdraw_stage is invalid. Received: ", tag));
                }
                // Null here, as in the other method, leaves ids this method does not know to be
                // handled elsewhere. A layout added past 306 needs its own case before it can be
                // created.
                default:
                    return null;
            }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added below. A sixth add still works because
        // ArrayList grows.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // The data binding library resolves layouts and binding ids from other modules through
        // this list. A module whose mapper is left out cannot have its bindings created through
        // the merged lookup.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        result.add(new com.lib.base_module.DataBinderMapperImpl());
        result.add(new com.lib.common.DataBinderMapperImpl());
        // Every call builds a new list holding new mapper instances. Nothing here is cached or
        // shared between calls.
        result.add(new com.lib.dsbridge.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Maps a binding id to its name through BindingIdLookup.keyNames. What comes back for an
        // id with no entry depends on that table, not on this method.
        return BindingIdLookup.keyNames.get(id);
    }
}
