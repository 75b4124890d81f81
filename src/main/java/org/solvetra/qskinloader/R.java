package org.solvetra.qskinloader;

public final class R {
	public static final class Id{
		public static final int tag_skin_attr = 0x7f110029;
	}

	public static final class string {
		public static final int app_name = 0x7f0a0052;
	}

	public static final class attr {
		public static final int drawShadow = 0x7f010011;
		public static final int enable = 0x7f010014;
	}

	//noinspection all
	public static final class mipmap {
		public static final int c_arrow_black_left_night = 0x7f03001b;
		public static final int red_packet_add_master_icon_night = 0x7f0300d0;
		public static final int red_packet_daily_task_icon_night = 0x7f0300d1;
		public static final int red_packet_receiving_disciples_icon_night = 0x7f0300d2;
		public static final int red_packet_wallet_icon_night = 0x7f0300d3;
		public static final int common_btn_add_follow_night = 0x7f030022;
		public static final int common_btn_comment_night = 0x7f030023;
		public static final int common_btn_following_night = 0x7f030024;
		public static final int common_btn_like_middle_night = 0x7f030025;
		public static final int common_btn_like_middle_tiny_night = 0x7f030026;
		public static final int common_btn_share_night = 0x7f030027;
		public static final int common_dislike_block_key_night = 0x7f030028;
		public static final int common_dislike_block_night = 0x7f030029;
		public static final int common_dislike_close_night = 0x7f03002a;
		public static final int common_dislike_feed_close_night = 0x7f03002b;
		public static final int common_dislike_feedback_edit_icon_night = 0x7f03002c;
		public static final int common_dislike_feedback_night = 0x7f03002d;
		public static final int follow_more_arrow_down_night = 0x7f030031;
		public static final int ic_home_night = 0x7f030034;
		public static final int kg_add_comments_night = 0x7f03003c;
		public static final int kg_add_dislike_active_night = 0x7f03003d;
		public static final int kg_add_dislike_inactive_night = 0x7f03003e;
		public static final int kg_add_night = 0x7f03003f;
		public static final int kg_add_share_night = 0x7f030041;
		public static final int kg_details_download_finish_night = 0x7f030043;
		public static final int kg_details_download_night = 0x7f030044;
		public static final int kg_details_page_more_night = 0x7f030046;
		public static final int kg_details_see_more_night = 0x7f030047;
		public static final int kg_details_support_inactive_night = 0x7f030048;
		public static final int kg_gdt_ad_logo_night = 0x7f03004d;
		public static final int kg_index_tab_add_night = 0x7f03004e;
		public static final int kg_index_tab_close_night = 0x7f03004f;
		public static final int kg_index_tab_menu_arr_night = 0x7f030050;
		public static final int kg_index_tab_menu_night = 0x7f030051;
		public static final int kg_index_tab_new_night = 0x7f030052;
		public static final int kg_main_tab_btn_task_night = 0x7f030053;
		public static final int kg_main_task_head_night = 0x7f030054;
		public static final int kg_menu_icon_1_night = 0x7f030055;
		public static final int kg_menu_icon_2_night = 0x7f030056;
		public static final int kg_menu_icon_3_night = 0x7f030057;
		public static final int kg_menu_icon_4_night = 0x7f030058;
		public static final int kg_menu_icon_5_night = 0x7f030059;
		public static final int kg_menu_icon_6_night = 0x7f03005a;
		public static final int kg_menu_icon_7_night = 0x7f03005b;
		public static final int kg_menu_icon_8_night = 0x7f03005c;
		public static final int kg_mine_del_night = 0x7f03005e;
		public static final int kg_mine_msg_night = 0x7f030060;
		public static final int kg_mine_setting_night = 0x7f030062;
		public static final int kg_operation_collect_night = 0x7f030064;
		public static final int kg_page_close_icon_night = 0x7f030068;
		public static final int kg_titlebar_share_night = 0x7f03008f;
		public static final int kg_titlebare_share_night = 0x7f030090;
		public static final int kg_user_info_avow_night = 0x7f030092;
		public static final int kg_user_info_creator_night = 0x7f030093;
		public static final int kg_user_info_down_night = 0x7f030094;
		public static final int kg_user_info_feedbacks_night = 0x7f030095;
		public static final int kg_user_info_history_night = 0x7f030096;
		public static final int kg_user_info_later_night = 0x7f030097;
		public static final int kg_user_info_like_night = 0x7f030098;
		public static final int kg_user_info_my_video_night = 0x7f030099;
		public static final int kg_user_info_notice2_night = 0x7f03009a;
		public static final int kg_user_info_notice_night = 0x7f03009b;
		public static final int kg_user_info_settings_night = 0x7f03009c;
		public static final int kg_v1_share_delete_night = 0x7f0300a3;
		public static final int kg_v1_share_dislike_night = 0x7f0300a4;
		public static final int kg_v1_share_download_night = 0x7f0300a5;
		public static final int kg_v1_share_download_p_night = 0x7f0300a6;
		public static final int kg_v1_share_email_night = 0x7f0300a7;
		public static final int kg_v1_share_fav_night = 0x7f0300a8;
		public static final int kg_v1_share_like_night = 0x7f0300a9;
		public static final int kg_v1_share_link_night = 0x7f0300aa;
		public static final int kg_v1_share_more_night = 0x7f0300ab;
		public static final int kg_v1_share_msm_night = 0x7f0300ac;
		public static final int kg_v1_share_report_night = 0x7f0300ad;
		public static final int kg_v1_share_video_dislike_night = 0x7f0300ae;
		public static final int kg_v1_share_watch_later_night = 0x7f0300af;
		public static final int kg_v1_share_watch_later_p_night = 0x7f0300b0;

		public static final int kg_v1_square_ad_app_download_night = 0x7f0300b2;
		public static final int kg_v1_square_ad_call_phone_night = 0x7f0300b3;
		public static final int kg_v1_square_ad_see_detail_night = 0x7f0300b4;

		public static final int kg_window_close_icon_night = 0x7f0300b7;
		public static final int main_tab_item_game_img_select_night = 0x7f0300bb;
		public static final int main_tab_item_user_channel_img_night = 0x7f0300bc;
		public static final int mine_arrow_black_right_night = 0x7f0300be;
		public static final int mine_free_flow_icon_night = 0x7f0300bf;
		public static final int poly_v2_arrow_buttom_normal_night = 0x7f0300c3;
		public static final int poly_v2_home_search_night = 0x7f0300c4;
		public static final int poly_v2_tab_answer_night = 0x7f0300c5;
		public static final int poly_v2_tab_focus_night = 0x7f0300c6;
		public static final int poly_v2_tab_follow_night = 0x7f0300c7;
		public static final int poly_v2_tab_friend_night = 0x7f0300c8;
		public static final int poly_v2_tab_home_night = 0x7f0300c9;
		public static final int poly_v2_tab_index_red_night = 0x7f0300ca;
		public static final int poly_v2_tab_news_night = 0x7f0300cb;
		public static final int poly_v2_tab_svkk_night = 0x7f0300cc;
		public static final int poly_v2_tab_user_night = 0x7f0300cd;
		public static final int user_adolescent_mode_icon_night = 0x7f0300d7;
		public static final int mine_user_default_head_dmodel = 0x7f0300c0;
		public static final int mine_user_default_head_night = 0x7f0300c1;
		public static final int bb_audio_float_01_night = 0x7F030001;
		public static final int bb_audio_float_02_night = 0x7F030002;
		public static final int bb_audio_float_03_night = 0x7F030003;
		public static final int bb_audio_float_04_night = 0x7F030004;
		public static final int bb_audio_img_night = 0x7F030005;
		public static final int bb_friend_publish_icon_night = 0x7F030006;
		public static final int bb_mine_free_reader_night = 0x7F030007;
		public static final int bb_news_details_more_night = 0x7F030008;
		public static final int bb_wrisenter_icon_channel_night = 0x7F030010;
		public static final int bb_wrisenter_icon_link_night = 0x7F030011;
		public static final int bb_wrisenter_icon_next_night = 0x7F030012;
		public static final int bb_wrisenter_icon_upload_night = 0x7F030013;
		public static final int bobo_game_icon_night = 0x7F030014;
		public static final int bobo_h5_game_icon_night = 0x7F030015;
		public static final int bobo_p2p_icon_night = 0x7F030016;
		public static final int bobo_trade_icon_night = 0x7F030017;
		public static final int c_arrow_black_left2_night = 0x7f030019;
	}


	//noinspection all
	public static final class drawable {
		public static final int kg_dislike_check_bg_night = 0x7f020108;
		public static final int kg_dislike_check_bg_up_night = 0x7f020109;
		public static final int kg_dislike_check_bg_down_night = 0x7f020107;
		public static final int kg_comment_input_bg_night = 0x7f020104;
		public static final int kg_index_custom_menu_item_bg_night = 0x7f020114;
		public static final int kg_index_menu_btn_out_night = 0x7f020117;
		public static final int kg_index_menu_btn_in_night = 0x7f020116;
		public static final int kg_task_center_retry_btn_bg_night = 0x7f020123;
		public static final int kg_selector_bg_night = 0x7f020121;
		public static final int kg_selector_cancel_night = 0x7f020122;
		public static final int c_arrow_black_left_selector_night = 0x7f0200b3;
		public static final int kg_create_center_card_item_bg_night = 0x7f020105;
		public static final int kg_interest_item_bg_night = 0x7f020118;
		public static final int kg_interest_item_bg_selected_night = 0x7f020119;
	}
}
