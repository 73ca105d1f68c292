package com.lordarix.duanju;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lordarix.duanju.databinding.ItemFindHotVideosV2BindingImpl;
import com.lordarix.duanju.databinding.ItemGethostoryBindingImpl;
import com.lordarix.duanju.databinding.ItemMainMenuInMainActBindingImpl;
import com.lordarix.duanju.databinding.ItemMeBannerBindingImpl;
import com.lordarix.duanju.databinding.ItemMessageCenterBindingImpl;
import com.lordarix.duanju.databinding.ItemMineAppointmentBindingImpl;
import com.lordarix.duanju.databinding.ItemMineLikeitBindingImpl;
import com.lordarix.duanju.databinding.ItemOperationTablistStaggeredBindingImpl;
import com.lordarix.duanju.databinding.ItemRanklistSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.ItemReasonWithdrawFailDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemRuleAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchForecastWordBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchHotKeywordsMelneTiaBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchResultBookBindingImpl;
import com.lordarix.duanju.databinding.ItemTagAllRanklistSubListTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterNumChoseNumDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterRanklistSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterRecommendChoseNumDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterSubTabInFilterDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterSubTabTitleInFilterDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemMelneTiaFindCollectionBindingImpl;
import com.lordarix.duanju.databinding.ItemMelneTiaSecondaryCateBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistNormalTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistNormalWithVipBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistStaggeredTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistThemeBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistThemeTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistTitleBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistTopBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterUnlockRemind2BindingImpl;
import com.lordarix.duanju.databinding.ItemVideoPlayBindingImpl;
import com.lordarix.duanju.databinding.ItemVideoSimplePlayBindingImpl;
import com.lordarix.duanju.databinding.LastPlayBottomLayoutBindingImpl;
import com.lordarix.duanju.databinding.LayoutAutoBuyItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogKanVerticalGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogSignInItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItem2BindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipRightsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentBookCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectBookMoreItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectEmptyItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectMoreItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectionItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentRecommendItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentRecommendTitleItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFreeKbRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutHotTagsItemBindingImpl;

import unnamed.JsonUtils;

/**
 * Maps layout ids and view tags to their generated bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Creates the binding for layout ids 201 to 250; returns null for any other id.
   */
  public static ViewDataBinding createBindingForLayout(DataBindingComponent component, View view, int layoutId, Object tag) {
    // The switch covers only ids 201 through 250, with one case per layout. Every case either
    // returns a new binding or throws, so no case needs a break and none can fall into the next.
    // Any id outside that range, such as 200 or 251, matches no case. It goes on to the null
    // return at the end, so callers must check for null before they use the result.
    switch (layoutId) {
        // Each case ties together one id, one tag string and one binding class. Changing any one
        // of the three without the others breaks that link, and the wrong binding would be built
        // or a valid view would be rejected.
        case 201: {
          // The string constant is the receiver of equals. A null tag therefore gives false and
          // ends in the IllegalArgumentException below rather than a NullPointerException. The id
          // alone picks the case, and the tag must then match exactly. For example, id 201 with
          // the tag "layout/item_gethostory_0" throws, because that tag belongs to id 202.
          if ("layout/item_find_hot_videos_v2_0".equals(tag)) {
            // The binding is built only after the tag has matched, so it is never created over a
            // view whose tag names a different layout.
            return new ItemFindHotVideosV2BindingImpl(component, view);
          }
          // A mismatched tag counts as a caller error, not an unknown layout. It throws here,
          // while an unknown id returns null. The message holds both the expected layout name and
          // the received tag, so the two can be compared.
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_find_hot_videos_v2 is invalid. Received: ", tag));
        }
        case 202: {
          if ("layout/item_gethostory_0".equals(tag)) {
            return new ItemGethostoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_gethostory is invalid. Received: ", tag));
        }
        case 203: {
          if ("layout/item_main_menu_in_main_act_0".equals(tag)) {
            return new ItemMainMenuInMainActBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_main_menu_in_main_act is invalid. Received: ", tag));
        }
        case 204: {
          if ("layout/item_me_banner_0".equals(tag)) {
            return new ItemMeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_me_banner is invalid. Received: ", tag));
        }
        case 205: {
          if ("layout/item_message_center_0".equals(tag)) {
            return new ItemMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_message_center is invalid. Received: ", tag));
        }
        case 206: {
          if ("layout/item_mine_appointment_0".equals(tag)) {
            return new ItemMineAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_mine_appointment is invalid. Received: ", tag));
        }
        case 207: {
          if ("layout/item_mine_likeit_0".equals(tag)) {
            return new ItemMineLikeitBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_mine_likeit is invalid. Received: ", tag));
        }
        case 208: {
          if ("layout/item_operation_tablist_staggered_0".equals(tag)) {
            return new ItemOperationTablistStaggeredBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_operation_tablist_staggered is invalid. Received: ", tag));
        }
        case 209: {
          if ("layout/item_ranklist_search_home_0".equals(tag)) {
            return new ItemRanklistSearchHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_ranklist_search_home is invalid. Received: ", tag));
        }
        case 210: {
          if ("layout/item_reason_withdraw_fail_dialog_0".equals(tag)) {
            return new ItemReasonWithdrawFailDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_reason_withdraw_fail_dialog is invalid. Received: ", tag));
        }
        case 211: {
          if ("layout/item_rule_all_ranklist_0".equals(tag)) {
            return new ItemRuleAllRanklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_rule_all_ranklist is invalid. Received: ", tag));
        }
        case 212: {
          if ("layout/item_search_forecast_word_0".equals(tag)) {
            return new ItemSearchForecastWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_forecast_word is invalid. Received: ", tag));
        }
        case 213: {
          if ("layout/item_search_hot_keywords_theater_tab_0".equals(tag)) {
            return new ItemSearchHotKeywordsMelneTiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_hot_keywords_theater_tab is invalid. Received: ", tag));
        }
        case 214: {
          if ("layout/item_search_result_book_0".equals(tag)) {
            return new ItemSearchResultBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_result_book is invalid. Received: ", tag));
        }
        case 215: {
          if ("layout/item_tag_all_ranklist_sub_list_theater_0".equals(tag)) {
            return new ItemTagAllRanklistSubListTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_tag_all_ranklist_sub_list_theater is invalid. Received: ", tag));
        }
        case 216: {
          if ("layout/item_theater_all_ranklist_0".equals(tag)) {
            return new ItemTheaterAllRanklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_all_ranklist is invalid. Received: ", tag));
        }
        case 217: {
          if ("layout/item_theater_num_chose_num_dialog_0".equals(tag)) {
            return new ItemTheaterNumChoseNumDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_num_chose_num_dialog is invalid. Received: ", tag));
        }
        case 218: {
          if ("layout/item_theater_ranklist_search_home_0".equals(tag)) {
            return new ItemTheaterRanklistSearchHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_ranklist_search_home is invalid. Received: ", tag));
        }
        case 219: {
          if ("layout/item_theater_recommend_chose_num_dialog_0".equals(tag)) {
            return new ItemTheaterRecommendChoseNumDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_recommend_chose_num_dialog is invalid. Received: ", tag));
        }
        case 220: {
          if ("layout/item_theater_sub_tab_in_filter_dialog_0".equals(tag)) {
            return new ItemTheaterSubTabInFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_sub_tab_in_filter_dialog is invalid. Received: ", tag));
        }
        case 221: {
          if ("layout/item_theater_sub_tab_title_in_filter_dialog_0".equals(tag)) {
            return new ItemTheaterSubTabTitleInFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_sub_tab_title_in_filter_dialog is invalid. Received: ", tag));
        }
        case 222: {
          if ("layout/item_theater_tab_find_collection_0".equals(tag)) {
            return new ItemMelneTiaFindCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tab_find_collection is invalid. Received: ", tag));
        }
        case 223: {
          if ("layout/item_theater_tab_secondary_cate_0".equals(tag)) {
            return new ItemMelneTiaSecondaryCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tab_secondary_cate is invalid. Received: ", tag));
        }
        case 224: {
          // This tag and the one under 218 differ only by "theater_" near the front. Because
          // equals compares whole strings, neither tag can satisfy the other's case.
          if ("layout/item_theater_tablist_normal_theater_0".equals(tag)) {
            return new ItemTheaterTablistNormalTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_normal_theater is invalid. Received: ", tag));
        }
        case 225: {
          if ("layout/item_theater_tablist_normal_with_vip_0".equals(tag)) {
            return new ItemTheaterTablistNormalWithVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_normal_with_vip is invalid. Received: ", tag));
        }
        // The tag under 221 is this one with "_title" added after "sub_tab". Exact matching keeps
        // the two apart, so their ids cannot be swapped unless the binding classes are swapped
        // with them.
        case 226: {
          if ("layout/item_theater_tablist_staggered_theater_0".equals(tag)) {
            return new ItemTheaterTablistStaggeredTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_staggered_theater is invalid. Received: ", tag));
        }
        case 227: {
          // The tag under 228 is this one with "_theater" added. Only the whole string selects
          // this case, so a view tagged for 228 that arrives with id 227 throws.
          if ("layout/item_theater_tablist_theme_0".equals(tag)) {
            return new ItemTheaterTablistThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_theme is invalid. Received: ", tag));
        }
        case 228: {
          if ("layout/item_theater_tablist_theme_theater_0".equals(tag)) {
            return new ItemTheaterTablistThemeTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_theme_theater is invalid. Received: ", tag));
        }
        // This tag and the one under 239 differ only by the "2" before "_0". Each one matches only
        // its own case, so LayoutDialogVipGoodsItemBindingImpl and
        // LayoutDialogVipGoodsItem2BindingImpl cannot be built for each other's views.
        case 229: {
          if ("layout/item_theater_tablist_title_0".equals(tag)) {
            return new ItemTheaterTablistTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_title is invalid. Received: ", tag));
        }
        // Ids 244, 245 and 246 use the closely named tags collect_item, collect_more_item and
        // collection_item. Each is compared in full, so a view tagged for one of them passed with
        // a neighbouring id throws rather than getting the wrong binding.
        case 230: {
          if ("layout/item_theater_tablist_top_0".equals(tag)) {
            return new ItemTheaterTablistTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_top is invalid. Received: ", tag));
        }
        case 231: {
          if ("layout/item_theater_unlock_remind2_0".equals(tag)) {
            return new ItemTheaterUnlockRemind2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_unlock_remind2 is invalid. Received: ", tag));
        }
        case 232: {
          if ("layout/item_video_play_0".equals(tag)) {
            return new ItemVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_video_play is invalid. Received: ", tag));
        }
        case 233: {
          if ("layout/item_video_simple_play_0".equals(tag)) {
            return new ItemVideoSimplePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_video_simple_play is invalid. Received: ", tag));
        }
        case 234: {
          if ("layout/last_play_bottom_layout_0".equals(tag)) {
            return new LastPlayBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for last_play_bottom_layout is invalid. Received: ", tag));
        }
        case 235: {
          if ("layout/layout_auto_buy_item_0".equals(tag)) {
            return new LayoutAutoBuyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_auto_buy_item is invalid. Received: ", tag));
        }
        case 236: {
          if ("layout/layout_dialog_kan_vertical_goods_item_0".equals(tag)) {
            return new LayoutDialogKanVerticalGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_kan_vertical_goods_item is invalid. Received: ", tag));
        }
        case 237: {
          if ("layout/layout_dialog_sign_in_item_0".equals(tag)) {
            return new LayoutDialogSignInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_sign_in_item is invalid. Received: ", tag));
        }
        case 238: {
          if ("layout/layout_dialog_vip_goods_item_0".equals(tag)) {
            return new LayoutDialogVipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_goods_item is invalid. Received: ", tag));
        }
        case 239: {
          if ("layout/layout_dialog_vip_goods_item2_0".equals(tag)) {
            return new LayoutDialogVipGoodsItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_goods_item2 is invalid. Received: ", tag));
        }
        case 240: {
          if ("layout/layout_dialog_vip_rights_item_0".equals(tag)) {
            return new LayoutDialogVipRightsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_rights_item is invalid. Received: ", tag));
        }
        case 241: {
          if ("layout/layout_fragment_book_collect_item_0".equals(tag)) {
            return new LayoutFragmentBookCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_book_collect_item is invalid. Received: ", tag));
        }
        case 242: {
          if ("layout/layout_fragment_collect_book_more_item_0".equals(tag)) {
            return new LayoutFragmentCollectBookMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_book_more_item is invalid. Received: ", tag));
        }
        case 243: {
          if ("layout/layout_fragment_collect_empty_item_0".equals(tag)) {
            return new LayoutFragmentCollectEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_empty_item is invalid. Received: ", tag));
        }
        case 244: {
          if ("layout/layout_fragment_collect_item_0".equals(tag)) {
            return new LayoutFragmentCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_item is invalid. Received: ", tag));
        }
        case 245: {
          if ("layout/layout_fragment_collect_more_item_0".equals(tag)) {
            return new LayoutFragmentCollectMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_more_item is invalid. Received: ", tag));
        }
        case 246: {
          if ("layout/layout_fragment_collection_item_0".equals(tag)) {
            return new LayoutFragmentCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collection_item is invalid. Received: ", tag));
        }
        case 247: {
          if ("layout/layout_fragment_recommend_item_0".equals(tag)) {
            return new LayoutFragmentRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_recommend_item is invalid. Received: ", tag));
        }
        case 248: {
          if ("layout/layout_fragment_recommend_title_item_0".equals(tag)) {
            return new LayoutFragmentRecommendTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_recommend_title_item is invalid. Received: ", tag));
        }
        case 249: {
          if ("layout/layout_free_kb_record_item_0".equals(tag)) {
            return new LayoutFreeKbRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_free_kb_record_item is invalid. Received: ", tag));
        }
        case 250: {
          if ("layout/layout_hot_tags_item_0".equals(tag)) {
            return new LayoutHotTagsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_hot_tags_item is invalid. Received: ", tag));
        }
    }
    // This is reached only when layoutId is below 201 or above 250. An id in the range never
    // returns null here, because its case always returns a binding or throws first.
    return null;
  }

}
