package com.lordarix.duanju;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import util.LayoutMapFiller;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.HashMap;

/**
 * Maps binding layout tags to layout ids and resolves bindings for inflated views. Both lookup
 * tables are filled once in static blocks and are only read by the methods of this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for 306 entries, the same count as the tag map below. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so a lookup costs O(log n).
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(306);

  /**
   * Returns null for every input. A layoutId mapped to a positive value additionally requires
   * views[0] to carry a tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown layoutId lands in
    // the unmapped case instead of failing.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a strictly positive mapped value triggers the tag check. An absent key (0) or a
    // negative value skips it.
    if(localizedLayoutId > 0) {
      // Only the first view is examined, so the tag has to sit on views[0]. That element must be
      // non-null, or getTag throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // For a mapped layout, an untagged first view fails with an unchecked exception instead of
        // returning null, so the caller sees the missing tag at once.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for all inputs,
    // including mapped layouts whose first view is tagged.
    return null;
  }

  /**
   * Resolves a tag string to its layout id, returning 0 for a null or unknown tag instead of
   * throwing.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without reaching the HashMap. Android never assigns resource id 0, so
    // callers can read 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    // Lookup is an exact, case-sensitive string match, so a tag must be spelled exactly as
    // registered, e.g. "layout/activity_main_0". Any other spelling, prefix or suffix misses and
    // yields 0. Reading InnerLayoutIdLookup.sKeys here is what first initializes that nested
    // class, so its 306 puts run on the first call rather than when this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing the null returned for a missing key
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Binding variable ids 0 through 16, each paired with its name. The ids are dense and start at
   * 0, so a capacity of 17 holds them all without the backing arrays growing. get on an id outside
   * 0..16 returns null.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 is bound to "_all". The names are put in ascending id order, so each put lands after
      // every existing key and shifts nothing in SparseArray's sorted arrays.
      sKeys.put(0, "_all");
      sKeys.put(1, "confirmLabel");
      sKeys.put(2, "follow");
      sKeys.put(3, "followVM");
      sKeys.put(4, "item");
      sKeys.put(5, "itemLifecycleOwner");
      sKeys.put(6, "pageVm");
      sKeys.put(7, "parentVm");
      sKeys.put(8, "payInfo");
      sKeys.put(9, "praise");
      sKeys.put(10, "show");
      sKeys.put(11, "theater");
      sKeys.put(12, "todayTaskBeanVM");
      sKeys.put(13, "turnOn");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "vip");
      sKeys.put(16, "vm");
    }
  }

  /**
   * Tag-to-layout-id table, filled by the static block when this nested class is first used. Keys
   * follow the form "layout/<layout name>_0" and values are the matching R.layout ids. Class
   * initialization finishes before any thread can read sKeys, so reads made after it see the whole
   * map.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Holds 306 entries: the 76 putLayoutIds calls add four keys each, giving 304, and the two
     * single puts at the end add the rest. With HashMap's default load factor of 0.75, a requested
     * capacity of 306 becomes a table of 512 buckets with a resize threshold of 384, so filling
     * the map never triggers a rehash. Growing past 384 entries would.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(306);

    static {
      // Each call registers four layout keys with their layout ids.
      LayoutMapFiller.putLayoutIds(R.layout.a, sKeys, "layout/a_0", R.layout.activity_about_us, "layout/activity_about_us_0",
          R.layout.activity_account_safe, "layout/activity_account_safe_0", R.layout.activity_all_rank_list, "layout/activity_all_rank_list_0");
      // Arguments run as the first id, then the target map, then that id's key, followed by three
      // more id and key pairs. Keeping each id beside its own key is what ties a layout to its
      // tag. A key repeated in a later call replaces the earlier id, because HashMap.put
      // overwrites.
      LayoutMapFiller.putLayoutIds(R.layout.activity_auto_buy_record, sKeys, "layout/activity_auto_buy_record_0", R.layout.activity_base_web, "layout/activity_base_web_0",
          R.layout.activity_collect_collected, "layout/activity_collect_collected_0", R.layout.activity_common_web, "layout/activity_common_web_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_debug, sKeys, "layout/activity_debug_0", R.layout.activity_edit_profile, "layout/activity_edit_profile_0",
          R.layout.activity_feed_back, "layout/activity_feed_back_0", R.layout.activity_free_kb_record, "layout/activity_free_kb_record_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_help_feed_back, sKeys, "layout/activity_help_feed_back_0", R.layout.activity_kb_consumption_record_activity, "layout/activity_kb_consumption_record_activity_0",
          R.layout.activity_kb_history, "layout/activity_kb_history_0", R.layout.activity_likeit_appointment, "layout/activity_likeit_appointment_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_login, sKeys, "layout/activity_login_0", R.layout.activity_login_verification_code, "layout/activity_login_verification_code_0",
          R.layout.activity_logoff, "layout/activity_logoff_0", R.layout.activity_main, "layout/activity_main_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_meal_web, sKeys, "layout/activity_meal_web_0", R.layout.activity_message, "layout/activity_message_0",
          R.layout.activity_mine_collect, "layout/activity_mine_collect_0", R.layout.activity_mine_history, "layout/activity_mine_history_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_mine_income, sKeys, "layout/activity_mine_income_0", R.layout.activity_mine_interest_setting, "layout/activity_mine_interest_setting_0",
          R.layout.activity_new_kb_recharge, "layout/activity_new_kb_recharge_0", R.layout.activity_new_vip_pay_continue, "layout/activity_new_vip_pay_continue_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_new_vip_recharge, sKeys, "layout/activity_new_vip_recharge_0", R.layout.activity_one_key_login, "layout/activity_one_key_login_0",
          R.layout.activity_rank_list, "layout/activity_rank_list_0", R.layout.activity_recharge_consumption_record, "layout/activity_recharge_consumption_record_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_recharge_kb_record, sKeys, "layout/activity_recharge_kb_record_0", R.layout.activity_red_packet_rain, "layout/activity_red_packet_rain_0",
          R.layout.activity_search, "layout/activity_search_0", R.layout.activity_setting, "layout/activity_setting_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_short_video, sKeys, "layout/activity_short_video_0", R.layout.activity_simple, "layout/activity_simple_0",
          R.layout.activity_simple_search, "layout/activity_simple_search_0", R.layout.activity_simple_video, "layout/activity_simple_video_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_speed_setting, sKeys, "layout/activity_speed_setting_0", R.layout.activity_splash, "layout/activity_splash_0",
          R.layout.activity_theater_detail, "layout/activity_theater_detail_0", R.layout.activity_theater_hot, "layout/activity_theater_hot_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_video_collection_details, sKeys, "layout/activity_video_collection_details_0", R.layout.activity_vip_recharge_list, "layout/activity_vip_recharge_list_0",
          R.layout.activity_vip_recharge_result, "layout/activity_vip_recharge_result_0", R.layout.activity_welfare_describe, "layout/activity_welfare_describe_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_welfare_web, sKeys, "layout/activity_welfare_web_0", R.layout.activity_with_drawal, "layout/activity_with_drawal_0",
          R.layout.activity_young_introduce, "layout/activity_young_introduce_0", R.layout.activity_young_mode, "layout/activity_young_mode_0");
      LayoutMapFiller.putLayoutIds(R.layout.activity_young_open_success, sKeys, "layout/activity_young_open_success_0", R.layout.activity_young_play_video, "layout/activity_young_play_video_0",
          R.layout.activity_young_reset_pwd_tip, "layout/activity_young_reset_pwd_tip_0", R.layout.activity_young_set_password, "layout/activity_young_set_password_0");
      LayoutMapFiller.putLayoutIds(R.layout.barrage_report_item_layout, sKeys, "layout/barrage_report_item_layout_0", R.layout.bottom_barrage_layout, "layout/bottom_barrage_layout_0",
          R.layout.custom_tab_indicator_maintab_find, "layout/custom_tab_indicator_maintab_find_0", R.layout.custom_tab_indicator_search_result, "layout/custom_tab_indicator_search_result_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_ad_h5, sKeys, "layout/dialog_ad_h5_0", R.layout.dialog_add_fav, "layout/dialog_add_fav_0",
          R.layout.dialog_app_market, "layout/dialog_app_market_0", R.layout.dialog_barrage_input_layout, "layout/dialog_barrage_input_layout_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_barrage_report, sKeys, "layout/dialog_barrage_report_0", R.layout.dialog_change_bind_tip, "layout/dialog_change_bind_tip_0",
          R.layout.dialog_choose_img_pick_type, "layout/dialog_choose_img_pick_type_0", R.layout.dialog_coin_bag, "layout/dialog_coin_bag_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_coin_box, sKeys, "layout/dialog_coin_box_0", R.layout.dialog_coin_new_user, "layout/dialog_coin_new_user_0",
          R.layout.dialog_coin_new_user_succeed, "layout/dialog_coin_new_user_succeed_0", R.layout.dialog_coin_red_packet_rain, "layout/dialog_coin_red_packet_rain_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_coin_widget, sKeys, "layout/dialog_coin_widget_0", R.layout.dialog_common, "layout/dialog_common_0",
          R.layout.dialog_daily_gold_tip, "layout/dialog_daily_gold_tip_0", R.layout.dialog_date_pick, "layout/dialog_date_pick_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_debug_pwd_input, sKeys, "layout/dialog_debug_pwd_input_0", R.layout.dialog_delete, "layout/dialog_delete_0",
          R.layout.dialog_deliver_user_login_successed, "layout/dialog_deliver_user_login_successed_0", R.layout.dialog_delivery_user_tip, "layout/dialog_delivery_user_tip_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_first_vip_welfare_open, sKeys, "layout/dialog_first_vip_welfare_open_0", R.layout.dialog_full_mode, "layout/dialog_full_mode_0",
          R.layout.dialog_gender_pick, "layout/dialog_gender_pick_0", R.layout.dialog_gift, "layout/dialog_gift_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_huawei_barrage_input_layout, sKeys, "layout/dialog_huawei_barrage_input_layout_0", R.layout.dialog_login, "layout/dialog_login_0",
          R.layout.dialog_login_check_privacy, "layout/dialog_login_check_privacy_0", R.layout.dialog_logout, "layout/dialog_logout_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_member_experience, sKeys, "layout/dialog_member_experience_0", R.layout.dialog_member_expire, "layout/dialog_member_expire_0",
          R.layout.dialog_new_coin_charge, "layout/dialog_new_coin_charge_0", R.layout.dialog_new_login_guide, "layout/dialog_new_login_guide_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_new_recommend_video, sKeys, "layout/dialog_new_recommend_video_0", R.layout.dialog_new_theater_detail, "layout/dialog_new_theater_detail_0",
          R.layout.dialog_new_user_red_packet, "layout/dialog_new_user_red_packet_0", R.layout.dialog_new_vip, "layout/dialog_new_vip_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_new_vip_order, sKeys, "layout/dialog_new_vip_order_0", R.layout.dialog_permission_alert, "layout/dialog_permission_alert_0",
          R.layout.dialog_permission_deny, "layout/dialog_permission_deny_0", R.layout.dialog_privacy, "layout/dialog_privacy_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_privacy_cancle, sKeys, "layout/dialog_privacy_cancle_0", R.layout.dialog_recommend_widget_guide, "layout/dialog_recommend_widget_guide_0",
          R.layout.dialog_renewal_back, "layout/dialog_renewal_back_0", R.layout.dialog_retention, "layout/dialog_retention_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_score, sKeys, "layout/dialog_score_0", R.layout.dialog_score_simple, "layout/dialog_score_simple_0",
          R.layout.dialog_share, "layout/dialog_share_0", R.layout.dialog_sign_in, "layout/dialog_sign_in_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_sign_in_task_daily, sKeys, "layout/dialog_sign_in_task_daily_0", R.layout.dialog_sign_in_task_newuser, "layout/dialog_sign_in_task_newuser_0",
          R.layout.dialog_simple_mode, "layout/dialog_simple_mode_0", R.layout.dialog_swipe_left, "layout/dialog_swipe_left_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_teenager_model, sKeys, "layout/dialog_teenager_model_0", R.layout.dialog_theater_ad_unlock, "layout/dialog_theater_ad_unlock_0",
          R.layout.dialog_theater_sub_tab_filter, "layout/dialog_theater_sub_tab_filter_0", R.layout.dialog_theater_vip_back, "layout/dialog_theater_vip_back_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_todaytask, sKeys, "layout/dialog_todaytask_0", R.layout.dialog_two_vip_retrieve_goods, "layout/dialog_two_vip_retrieve_goods_0",
          R.layout.dialog_un_bind_tip, "layout/dialog_un_bind_tip_0", R.layout.dialog_un_with_drawal, "layout/dialog_un_with_drawal_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_video_lock_with_launch_vip, sKeys, "layout/dialog_video_lock_with_launch_vip_0", R.layout.dialog_video_lock_with_vip, "layout/dialog_video_lock_with_vip_0",
          R.layout.dialog_vip_final_retrieve_goods, "layout/dialog_vip_final_retrieve_goods_0", R.layout.dialog_vip_merged, "layout/dialog_vip_merged_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_vip_original_price_retrieve_goods, sKeys, "layout/dialog_vip_original_price_retrieve_goods_0", R.layout.dialog_vip_retrieve_goods, "layout/dialog_vip_retrieve_goods_0",
          R.layout.dialog_vip_retrieve_normal, "layout/dialog_vip_retrieve_normal_0", R.layout.dialog_vip_rights, "layout/dialog_vip_rights_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_vip_theater, sKeys, "layout/dialog_vip_theater_0", R.layout.dialog_vip_theater_item, "layout/dialog_vip_theater_item_0",
          R.layout.dialog_widget_fail_guide, "layout/dialog_widget_fail_guide_0", R.layout.dialog_with_drawal_successed, "layout/dialog_with_drawal_successed_0");
      LayoutMapFiller.putLayoutIds(R.layout.dialog_withdraw_fail_reason, sKeys, "layout/dialog_withdraw_fail_reason_0", R.layout.dialog_wx_no_pay, "layout/dialog_wx_no_pay_0",
          R.layout.feeback_tip_layout, "layout/feeback_tip_layout_0", R.layout.feedback_list_item_tag_layout, "layout/feedback_list_item_tag_layout_0");
      LayoutMapFiller.putLayoutIds(R.layout.feedback_pic_item_layout, sKeys, "layout/feedback_pic_item_layout_0", R.layout.fragment_all_rank_list_common, "layout/fragment_all_rank_list_common_0",
          R.layout.fragment_app_upgrade_layout, "layout/fragment_app_upgrade_layout_0", R.layout.fragment_collect, "layout/fragment_collect_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_collect_book, sKeys, "layout/fragment_collect_book_0", R.layout.fragment_collect_tab, "layout/fragment_collect_tab_0",
          R.layout.fragment_collect_theater, "layout/fragment_collect_theater_0", R.layout.fragment_find, "layout/fragment_find_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_find_book, sKeys, "layout/fragment_find_book_0", R.layout.fragment_find_tab, "layout/fragment_find_tab_0",
          R.layout.fragment_home_video_history, "layout/fragment_home_video_history_0", R.layout.fragment_home_video_hot, "layout/fragment_home_video_hot_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_kbconsumerhistory, sKeys, "layout/fragment_kbconsumerhistory_0", R.layout.fragment_kbgethistory, "layout/fragment_kbgethistory_0",
          R.layout.fragment_me, "layout/fragment_me_0", R.layout.fragment_mine_appointment, "layout/fragment_mine_appointment_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_mine_collect_book, sKeys, "layout/fragment_mine_collect_book_0", R.layout.fragment_mine_collect_theater, "layout/fragment_mine_collect_theater_0",
          R.layout.fragment_mine_income_gold, "layout/fragment_mine_income_gold_0", R.layout.fragment_mine_income_money, "layout/fragment_mine_income_money_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_mine_likeit, sKeys, "layout/fragment_mine_likeit_0", R.layout.fragment_rank_rule, "layout/fragment_rank_rule_0",
          R.layout.fragment_search_forecast, "layout/fragment_search_forecast_0", R.layout.fragment_search_home, "layout/fragment_search_home_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_search_result, sKeys, "layout/fragment_search_result_0", R.layout.fragment_search_result_book, "layout/fragment_search_result_book_0",
          R.layout.fragment_search_result_theater, "layout/fragment_search_result_theater_0", R.layout.fragment_simple_search_forecast, "layout/fragment_simple_search_forecast_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_simple_search_home, sKeys, "layout/fragment_simple_search_home_0", R.layout.fragment_simple_search_result, "layout/fragment_simple_search_result_0",
          R.layout.fragment_simple_search_result_theater, "layout/fragment_simple_search_result_theater_0", R.layout.fragment_square, "layout/fragment_square_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_theater, sKeys, "layout/fragment_theater_0", R.layout.fragment_theater_book, "layout/fragment_theater_book_0",
          R.layout.fragment_theater_hot, "layout/fragment_theater_hot_0", R.layout.fragment_theater_hot_v1, "layout/fragment_theater_hot_v1_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_theater_sublist, sKeys, "layout/fragment_theater_sublist_0", R.layout.fragment_theater_tab, "layout/fragment_theater_tab_0",
          R.layout.fragment_video, "layout/fragment_video_0", R.layout.fragment_vip_gifts_success, "layout/fragment_vip_gifts_success_0");
      LayoutMapFiller.putLayoutIds(R.layout.fragment_vip_gifts_tip, sKeys, "layout/fragment_vip_gifts_tip_0", R.layout.fragment_welfare_web, "layout/fragment_welfare_web_0",
          R.layout.help_feedback_list_layout, "layout/help_feedback_list_layout_0", R.layout.holder_play_simple_video_detail, "layout/holder_play_simple_video_detail_0");
      LayoutMapFiller.putLayoutIds(R.layout.holder_play_video, sKeys, "layout/holder_play_video_0", R.layout.holder_play_video_ad, "layout/holder_play_video_ad_0",
          R.layout.holder_play_video_detail_v2, "layout/holder_play_video_detail_v2_0", R.layout.holder_play_video_empty, "layout/holder_play_video_empty_0");
      LayoutMapFiller.putLayoutIds(R.layout.holder_play_video_recommend_ad, sKeys, "layout/holder_play_video_recommend_ad_0", R.layout.holder_play_video_recommend_v2, "layout/holder_play_video_recommend_v2_0",
          R.layout.holder_young_mode_play, "layout/holder_young_mode_play_0", R.layout.hot_list_item_gold_layout, "layout/hot_list_item_gold_layout_0");
      LayoutMapFiller.putLayoutIds(R.layout.hot_list_item_layout, sKeys, "layout/hot_list_item_layout_0", R.layout.hot_rank_list_item_layout, "layout/hot_rank_list_item_layout_0",
          R.layout.hot_splash_activity, "layout/hot_splash_activity_0", R.layout.item_all_rank_list_sub_tab, "layout/item_all_rank_list_sub_tab_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_collection_all_ranklist, sKeys, "layout/item_collection_all_ranklist_0", R.layout.item_collection_collected, "layout/item_collection_collected_0",
          R.layout.item_collection_detail_videos_v2, "layout/item_collection_detail_videos_v2_0", R.layout.item_collection_find_tab, "layout/item_collection_find_tab_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_collection_top_videos, sKeys, "layout/item_collection_top_videos_0", R.layout.item_count_desc_all_ranklist, "layout/item_count_desc_all_ranklist_0",
          R.layout.item_dialog_sign_in_task_normal, "layout/item_dialog_sign_in_task_normal_0", R.layout.item_find_hot_top_videos, "layout/item_find_hot_top_videos_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_find_hot_videos_v2, sKeys, "layout/item_find_hot_videos_v2_0", R.layout.item_gethostory, "layout/item_gethostory_0",
          R.layout.item_main_menu_in_main_act, "layout/item_main_menu_in_main_act_0", R.layout.item_me_banner, "layout/item_me_banner_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_message_center, sKeys, "layout/item_message_center_0", R.layout.item_mine_appointment, "layout/item_mine_appointment_0",
          R.layout.item_mine_likeit, "layout/item_mine_likeit_0", R.layout.item_operation_tablist_staggered, "layout/item_operation_tablist_staggered_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_ranklist_search_home, sKeys, "layout/item_ranklist_search_home_0", R.layout.item_reason_withdraw_fail_dialog, "layout/item_reason_withdraw_fail_dialog_0",
          R.layout.item_rule_all_ranklist, "layout/item_rule_all_ranklist_0", R.layout.item_search_forecast_word, "layout/item_search_forecast_word_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_search_hot_keywords_theater_tab, sKeys, "layout/item_search_hot_keywords_theater_tab_0", R.layout.item_search_result_book, "layout/item_search_result_book_0",
          R.layout.item_tag_all_ranklist_sub_list_theater, "layout/item_tag_all_ranklist_sub_list_theater_0", R.layout.item_theater_all_ranklist, "layout/item_theater_all_ranklist_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_num_chose_num_dialog, sKeys, "layout/item_theater_num_chose_num_dialog_0", R.layout.item_theater_ranklist_search_home, "layout/item_theater_ranklist_search_home_0",
          R.layout.item_theater_recommend_chose_num_dialog, "layout/item_theater_recommend_chose_num_dialog_0", R.layout.item_theater_sub_tab_in_filter_dialog, "layout/item_theater_sub_tab_in_filter_dialog_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_sub_tab_title_in_filter_dialog, sKeys, "layout/item_theater_sub_tab_title_in_filter_dialog_0", R.layout.item_theater_tab_find_collection, "layout/item_theater_tab_find_collection_0",
          R.layout.item_theater_tab_secondary_cate, "layout/item_theater_tab_secondary_cate_0", R.layout.item_theater_tablist_normal_theater, "layout/item_theater_tablist_normal_theater_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_tablist_normal_with_vip, sKeys, "layout/item_theater_tablist_normal_with_vip_0", R.layout.item_theater_tablist_staggered_theater, "layout/item_theater_tablist_staggered_theater_0",
          R.layout.item_theater_tablist_theme, "layout/item_theater_tablist_theme_0", R.layout.item_theater_tablist_theme_theater, "layout/item_theater_tablist_theme_theater_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_tablist_title, sKeys, "layout/item_theater_tablist_title_0", R.layout.item_theater_tablist_top, "layout/item_theater_tablist_top_0",
          R.layout.item_theater_unlock_remind2, "layout/item_theater_unlock_remind2_0", R.layout.item_video_play, "layout/item_video_play_0");
      LayoutMapFiller.putLayoutIds(R.layout.item_video_simple_play, sKeys, "layout/item_video_simple_play_0", R.layout.last_play_bottom_layout, "layout/last_play_bottom_layout_0",
          R.layout.layout_auto_buy_item, "layout/layout_auto_buy_item_0", R.layout.layout_dialog_kan_vertical_goods_item, "layout/layout_dialog_kan_vertical_goods_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_dialog_sign_in_item, sKeys, "layout/layout_dialog_sign_in_item_0", R.layout.layout_dialog_vip_goods_item, "layout/layout_dialog_vip_goods_item_0",
          R.layout.layout_dialog_vip_goods_item2, "layout/layout_dialog_vip_goods_item2_0", R.layout.layout_dialog_vip_rights_item, "layout/layout_dialog_vip_rights_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_fragment_book_collect_item, sKeys, "layout/layout_fragment_book_collect_item_0", R.layout.layout_fragment_collect_book_more_item, "layout/layout_fragment_collect_book_more_item_0",
          R.layout.layout_fragment_collect_empty_item, "layout/layout_fragment_collect_empty_item_0", R.layout.layout_fragment_collect_item, "layout/layout_fragment_collect_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_fragment_collect_more_item, sKeys, "layout/layout_fragment_collect_more_item_0", R.layout.layout_fragment_collection_item, "layout/layout_fragment_collection_item_0",
          R.layout.layout_fragment_recommend_item, "layout/layout_fragment_recommend_item_0", R.layout.layout_fragment_recommend_title_item, "layout/layout_fragment_recommend_title_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_free_kb_record_item, sKeys, "layout/layout_free_kb_record_item_0", R.layout.layout_hot_tags_item, "layout/layout_hot_tags_item_0",
          R.layout.layout_kb_consumption_record_item, "layout/layout_kb_consumption_record_item_0", R.layout.layout_media_grant_dialog, "layout/layout_media_grant_dialog_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_mine_book_collect_item, sKeys, "layout/layout_mine_book_collect_item_0", R.layout.layout_mine_collect_collection_item, "layout/layout_mine_collect_collection_item_0",
          R.layout.layout_mine_collect_item, "layout/layout_mine_collect_item_0", R.layout.layout_mine_income_item_cash, "layout/layout_mine_income_item_cash_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_mine_income_item_gold, sKeys, "layout/layout_mine_income_item_gold_0", R.layout.layout_new_me_collect_item, "layout/layout_new_me_collect_item_0",
          R.layout.layout_new_recommend_item, "layout/layout_new_recommend_item_0", R.layout.layout_ellatia_like_item, "layout/layout_ellatia_like_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_recharge_kb_record_item, sKeys, "layout/layout_recharge_kb_record_item_0", R.layout.layout_search_grid_result_item, "layout/layout_search_grid_result_item_0",
          R.layout.layout_search_result_item, "layout/layout_search_result_item_0", R.layout.layout_search_result_match_item, "layout/layout_search_result_match_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_simple_theater_item, sKeys, "layout/layout_simple_theater_item_0", R.layout.layout_simple_theater_item_top, "layout/layout_simple_theater_item_top_0",
          R.layout.layout_tasklist_item, "layout/layout_tasklist_item_0", R.layout.layout_vip_goods_item, "layout/layout_vip_goods_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_vip_tips_item, sKeys, "layout/layout_vip_tips_item_0", R.layout.layout_with_drawal_item, "layout/layout_with_drawal_item_0",
          R.layout.layout_withdraw_stage_item, "layout/layout_withdraw_stage_item_0", R.layout.layout_wlfare_sign_in_item, "layout/layout_wlfare_sign_in_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.layout_wlfare_task_item, sKeys, "layout/layout_wlfare_task_item_0", R.layout.layout_young_mode_item, "layout/layout_young_mode_item_0",
          R.layout.popup_barrage_report, "layout/popup_barrage_report_0", R.layout.popup_bottom_recommand_theater, "layout/popup_bottom_recommand_theater_0");
      LayoutMapFiller.putLayoutIds(R.layout.popup_top_msg_container, sKeys, "layout/popup_top_msg_container_0", R.layout.popup_top_msg_content_pin_wdiget_success, "layout/popup_top_msg_content_pin_wdiget_success_0",
          R.layout.rank_list_item_layout, "layout/rank_list_item_layout_0", R.layout.rank_list_item_tag_black_layout, "layout/rank_list_item_tag_black_layout_0");
      LayoutMapFiller.putLayoutIds(R.layout.rank_list_item_tag_gold_layout, sKeys, "layout/rank_list_item_tag_gold_layout_0", R.layout.rank_list_item_tag_layout, "layout/rank_list_item_tag_layout_0",
          R.layout.renewal_detail_activity, "layout/renewal_detail_activity_0", R.layout.setting_interest_cate_title, "layout/setting_interest_cate_title_0");
      LayoutMapFiller.putLayoutIds(R.layout.setting_interest_gender_item, sKeys, "layout/setting_interest_gender_item_0", R.layout.setting_interest_gender_title, "layout/setting_interest_gender_title_0",
          R.layout.setting_interest_item_layout, "layout/setting_interest_item_layout_0", R.layout.share_dialog_bottom_menu_item, "layout/share_dialog_bottom_menu_item_0");
      LayoutMapFiller.putLayoutIds(R.layout.simple_barrage_layout, sKeys, "layout/simple_barrage_layout_0", R.layout.simple_barrage_layout_v2, "layout/simple_barrage_layout_v2_0",
          R.layout.speed_menu_item_layout, "layout/speed_menu_item_layout_0", R.layout.speed_menu_layout, "layout/speed_menu_layout_0");
      LayoutMapFiller.putLayoutIds(R.layout.speed_setting_item_layout, sKeys, "layout/speed_setting_item_layout_0", R.layout.status_layout_empty_common_item, "layout/status_layout_empty_common_item_0",
          R.layout.status_layout_loading_default_item, "layout/status_layout_loading_default_item_0", R.layout.tag_search_history, "layout/tag_search_history_0");
      LayoutMapFiller.putLayoutIds(R.layout.tag_search_hot_word, sKeys, "layout/tag_search_hot_word_0", R.layout.theater_detail_unlock_view, "layout/theater_detail_unlock_view_0",
          R.layout.theater_tabbar_tab_item, "layout/theater_tabbar_tab_item_0", R.layout.toast_collect_collection_success, "layout/toast_collect_collection_success_0");
      LayoutMapFiller.putLayoutIds(R.layout.toast_follow_task_complete, sKeys, "layout/toast_follow_task_complete_0", R.layout.toast_today_task_ad_complete, "layout/toast_today_task_ad_complete_0",
          R.layout.toast_vip, "layout/toast_vip_0", R.layout.video_desc_secondary_tag_item, "layout/video_desc_secondary_tag_item_0");
      // The four-per-call pattern covers 304 entries. These last two are added one at a time to
      // bring the total to 306.
      sKeys.put("layout/welfare_circle_0", R.layout.welfare_circle);
      sKeys.put("layout/withdraw_stage_0", R.layout.withdraw_stage);
    }
  }
}
