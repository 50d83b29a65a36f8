package com.nornezo.ptyw.magic;

/**
 * Every field in the nested groups except styleable.RoundProgressBar is a public static final int
 * with a literal initializer, so it is a compile-time constant and javac copies the number into
 * each class that reads it. Editing a value here has no effect on already compiled readers until
 * they are compiled again. These constants can also serve as switch case labels. The groups occupy
 * separate ranges, so a value from one group never equals a value from another. The lowest values
 * are attr 2130771968, drawable 2130837504, layout 2130903040, anim 2130968576, raw 2131034112,
 * id 2131099648, color 2131165184, dimen 2131230720, string 2131296256 and style 2131361792, each
 * 65536 above the one before. A new value has to stay below the next group's lowest value to keep
 * that separation. The styleable group is the exception: its ints are small positions, not members of such a
 * range.
 */
public final class R {
	/**
	 * Values rise in name order with no gaps: detail_vod_play_text is 2130968576, each later name
	 * adds 1, and update_loading_progressbar_anim ends the run at 2130968596, twenty-one entries
	 * in all.
	 */
	public static final class anim {
		public static final int detail_vod_play_text = 2130968576;
		public static final int dialog_hide = 2130968577;
		public static final int dialog_show = 2130968578;
		public static final int fade_ins = 2130968579;
		public static final int gradually = 2130968580;
		public static final int hold = 2130968581;
		public static final int media_condition_show = 2130968582;
		public static final int push_bottom_in = 2130968583;
		public static final int push_bottom_out = 2130968584;
		public static final int push_left_in = 2130968585;
		public static final int push_left_out = 2130968586;
		public static final int push_right_in = 2130968587;
		public static final int push_right_out = 2130968588;
		public static final int push_up_out = 2130968589;
		public static final int umeng_socialize_fade_in = 2130968590;
		public static final int umeng_socialize_fade_out = 2130968591;
		public static final int umeng_socialize_shareboard_animation_in = 2130968592;
		public static final int umeng_socialize_shareboard_animation_out = 2130968593;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968594;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968595;
		public static final int update_loading_progressbar_anim = 2130968596;
	}

	/**
	 * These eight values, 2130771968 to 2130771975, are repeated as literals in
	 * styleable.RoundProgressBar. In value order they are roundColor, roundProgressColor,
	 * roundWidth, textColor, textSize, max, textIsDisplayable, style. That is the array's order,
	 * and it differs from the alphabetical listing below.
	 */
	public static final class attr {
		/**
		 * max is 2130771973, the sixth value, so it sits at element 5 of
		 * styleable.RoundProgressBar, which is what styleable.RoundProgressBar_max holds.
		 */
		public static final int max = 2130771973;
		public static final int roundColor = 2130771968;
		public static final int roundProgressColor = 2130771969;
		public static final int roundWidth = 2130771970;
		/**
		 * style has the highest value, 2130771975, so it is the last array element, matching
		 * styleable.RoundProgressBar_style = 7.
		 */
		public static final int style = 2130771975;
		public static final int textColor = 2130771971;
		public static final int textIsDisplayable = 2130771974;
		public static final int textSize = 2130771972;
	}

	/**
	 * The group is contiguous from 2131165184 to 2131165245, sixty-two values for sixty-two names,
	 * but the listing is by name and the values do not follow it. The lowest is red_500
	 * (2131165184), then red_200 (2131165185), then bg_color (2131165186). Nothing should depend
	 * on a constant's place in this list.
	 */
	public static final class color {
		public static final int bg_color = 2131165186;
		public static final int city_bg_1 = 2131165218;
		public static final int city_bg_2 = 2131165219;
		public static final int city_front_1 = 2131165220;
		public static final int city_front_2 = 2131165221;
		public static final int city_front_3 = 2131165222;
		public static final int contents_text = 2131165187;
		public static final int encode_view = 2131165188;
		public static final int grgray = 2131165212;
		public static final int header = 2131165211;
		public static final int help_button_view = 2131165189;
		public static final int help_view = 2131165190;
		public static final int media_gray = 2131165213;
		public static final int mine_line = 2131165216;
		public static final int mine_line_select = 2131165217;
		public static final int pic_pager_view_dark = 2131165229;
		public static final int pic_pager_view_white = 2131165230;
		public static final int possible_result_points = 2131165191;
		/**
		 * red_200 is one above red_500, not below. The number in a name here implies no order
		 * among the values.
		 */
		public static final int red_200 = 2131165185;
		public static final int red_500 = 2131165184;
		public static final int result_image_border = 2131165192;
		public static final int result_minor_text = 2131165193;
		public static final int result_points = 2131165194;
		public static final int result_text = 2131165195;
		public static final int result_view = 2131165196;
		public static final int sbc_header_text = 2131165197;
		public static final int sbc_header_view = 2131165198;
		public static final int sbc_layout_view = 2131165200;
		public static final int sbc_list_item = 2131165199;
		public static final int sbc_page_number_text = 2131165201;
		public static final int sbc_snippet_text = 2131165202;
		public static final int sc = 2131165231;
		public static final int sc_tint = 2131165232;
		public static final int shadow_btn = 2131165224;
		public static final int shadow_btn_cancel = 2131165225;
		public static final int shadow_cursor = 2131165228;
		public static final int shadow_input = 2131165227;
		public static final int shadow_input_bg = 2131165226;
		public static final int shadow_tip = 2131165223;
		public static final int share_text = 2131165203;
		public static final int share_view = 2131165204;
		public static final int status_text = 2131165206;
		public static final int status_view = 2131165205;
		public static final int transparent = 2131165207;
		public static final int tv_box_connect = 2131165214;
		public static final int tv_box_disconnect = 2131165215;
		public static final int umeng_socialize_color_group = 2131165234;
		public static final int umeng_socialize_comments_bg = 2131165233;
		public static final int umeng_socialize_divider = 2131165237;
		public static final int umeng_socialize_edit_bg = 2131165244;
		public static final int umeng_socialize_grid_divider_line = 2131165245;
		public static final int umeng_socialize_list_item_bgcolor = 2131165236;
		public static final int umeng_socialize_list_item_textcolor = 2131165235;
		public static final int umeng_socialize_text_friends_list = 2131165240;
		public static final int umeng_socialize_text_share_content = 2131165241;
		public static final int umeng_socialize_text_time = 2131165238;
		public static final int umeng_socialize_text_title = 2131165239;
		public static final int umeng_socialize_text_ucenter = 2131165243;
		public static final int umeng_socialize_ucenter_bg = 2131165242;
		public static final int viewfinder_frame = 2131165208;
		public static final int viewfinder_laser = 2131165209;
		public static final int viewfinder_mask = 2131165210;
	}

	/**
	 * The group is contiguous from 2131230720 (activity_horizontal_margin) to 2131230758
	 * (umeng_socialize_pad_window_width), thirty-nine names and values, but not in name order.
	 * alphabet_size, listed seventh, is 2131230756, near the top of the range.
	 */
	public static final class dimen {
		public static final int action_button_content_margin = 2131230732;
		public static final int action_button_margin = 2131230733;
		public static final int action_button_size = 2131230731;
		public static final int action_menu_radius = 2131230734;
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int alphabet_size = 2131230756;
		public static final int blue_sub_action_button_content_margin = 2131230727;
		public static final int blue_sub_action_button_size = 2131230726;
		public static final int button_margin = 2131230722;
		public static final int pciture_view_pager_margin = 2131230737;
		public static final int picture_action_bar_button_margin = 2131230738;
		public static final int picture_action_bar_height = 2131230739;
		public static final int picture_action_bar_page_index_text_size = 2131230749;
		public static final int picture_album_column_margin = 2131230746;
		public static final int picture_album_item_title_height = 2131230748;
		public static final int picture_album_text_margin = 2131230745;
		public static final int picture_album_title_text_size = 2131230741;
		public static final int picture_album_top_margin = 2131230747;
		public static final int picture_album_view_margin = 2131230743;
		public static final int picture_album_view_margin_bottom = 2131230744;
		public static final int picture_count_text_size = 2131230742;
		public static final int picture_loading_text_top_margin = 2131230751;
		public static final int picture_pull_to_refresh_footer_height = 2131230755;
		public static final int picture_pull_to_refresh_last_update_time_text_size = 2131230753;
		public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131230754;
		public static final int picture_pull_to_refresh_loading_text_size = 2131230752;
		public static final int picture_reload_text_size = 2131230740;
		public static final int picture_user_guide_margin = 2131230750;
		public static final int radius_large = 2131230728;
		public static final int radius_medium = 2131230730;
		public static final int radius_small = 2131230729;
		public static final int red_action_menu_radius = 2131230725;
		public static final int sc_border_thickness = 2131230724;
		public static final int sc_corner_radius = 2131230723;
		public static final int sub_action_button_content_margin = 2131230736;
		public static final int sub_action_button_size = 2131230735;
		public static final int umeng_socialize_pad_window_height = 2131230757;
		public static final int umeng_socialize_pad_window_width = 2131230758;
	}

	/**
	 * Here value order does follow name order: arrow is 2130837504 and each later name adds 1, up
	 * to xsearch_msg_pull_arrow_down at 2130837930, 427 entries in all. A value minus 2130837504
	 * gives the entry's place in the list; for example, ic_launcher is 2130837558 − 2130837504 =
	 * 54, the fifty-fifth entry. That holds only while every name keeps its current neighbours.
	 */
	public static final class drawable {
		/**
		 * The same simple name can appear in several groups with unrelated values: drawable.arrow
		 * is 2130837504 while id.arrow is 2131100047. Always qualify with the group. If two groups
		 * are statically imported on demand, an unqualified arrow fails to compile as ambiguous.
		 */
		public static final int arrow = 2130837504;
		public static final int bg_transparent = 2130837505;
		public static final int bgd_relatly_line = 2130837506;
		public static final int bt_nobgd = 2130837507;
		public static final int bt_queding = 2130837508;
		public static final int bt_quxiao = 2130837509;
		public static final int bt_shanchu = 2130837510;
		public static final int button_action = 2130837511;
		public static final int button_action_dark = 2130837512;
		public static final int button_action_dark_selector = 2130837513;
		public static final int button_action_dark_touch = 2130837514;
		public static final int button_action_selector = 2130837515;
		public static final int button_action_touch = 2130837516;
		public static final int button_mine_1 = 2130837517;
		public static final int button_mine_2 = 2130837518;
		public static final int button_mine_3 = 2130837519;
		public static final int button_mine_4 = 2130837520;
		public static final int button_sub_action = 2130837521;
		public static final int button_sub_action_dark = 2130837522;
		public static final int button_sub_action_dark_selector = 2130837523;
		public static final int button_sub_action_dark_touch = 2130837524;
		public static final int button_sub_action_selector = 2130837525;
		public static final int button_sub_action_touch = 2130837526;
		public static final int camera_switch = 2130837527;
		/**
		 * commom_poster_front_selector (2130837528) and common_poster_front_selector (2130837535)
		 * are separate constants whose names differ by one letter. Each name selects its own
		 * value, so the two cannot stand in for each other.
		 */
		public static final int commom_poster_front_selector = 2130837528;
		public static final int common_bottom_bar_bg = 2130837529;
		public static final int common_button_selector = 2130837530;
		public static final int common_point = 2130837531;
		public static final int common_point_normal = 2130837532;
		public static final int common_point_selected = 2130837533;
		public static final int common_poster_bg = 2130837534;
		public static final int common_poster_front_selector = 2130837535;
		public static final int common_rounded_edittext = 2130837536;
		public static final int common_text_selector = 2130837537;
		public static final int common_top_bar_bg = 2130837538;
		public static final int default_poster_home_hot = 2130837539;
		public static final int default_poster_home_media = 2130837540;
		public static final int default_poster_media_list = 2130837541;
		public static final int default_ptr_rotate = 2130837542;
		public static final int delete_selector = 2130837543;
		public static final int dialog_resource_bg = 2130837544;
		public static final int fragment_mine_free = 2130837545;
		public static final int fragment_mine_help = 2130837546;
		public static final int fragment_mine_history = 2130837547;
		public static final int fragment_mine_picture = 2130837548;
		public static final int fragment_mine_router = 2130837549;
		public static final int fragment_mine_router2 = 2130837550;
		public static final int fragment_mine_set = 2130837551;
		public static final int fragment_mine_tvcontrol = 2130837552;
		public static final int fragment_mine_voice = 2130837553;
		public static final int goback = 2130837554;
		public static final int ic_action_new_light = 2130837555;
		public static final int ic_empty = 2130837556;
		public static final int ic_error = 2130837557;
		public static final int ic_launcher = 2130837558;
		public static final int ic_stub = 2130837559;
		public static final int icon_arrow = 2130837560;
		public static final int icon_arrow_down = 2130837561;
		public static final int icon_arrow_up = 2130837562;
		public static final int icon_close = 2130837563;
		public static final int icon_delete = 2130837564;
		public static final int icon_history = 2130837565;
		public static final int icon_history_comic = 2130837566;
		public static final int icon_history_record = 2130837567;
		public static final int icon_history_soap = 2130837568;
		public static final int icon_history_variety = 2130837569;
		public static final int icon_history_video = 2130837570;
		public static final int icon_line = 2130837571;
		public static final int icon_piature_choose = 2130837572;
		public static final int icon_picture = 2130837573;
		public static final int icon_picture_tv2 = 2130837574;
		public static final int icon_queding_focused = 2130837575;
		public static final int icon_queding_unfocused = 2130837576;
		public static final int icon_quxiao_focused = 2130837577;
		public static final int icon_quxiao_unfocused = 2130837578;
		public static final int icon_search = 2130837579;
		public static final int icon_shanchu_focused = 2130837580;
		public static final int icon_shanchu_unfocused = 2130837581;
		public static final int icon_tv = 2130837582;
		public static final int icon_voice = 2130837583;
		public static final int image_gesture = 2130837584;
		public static final int image_input_box = 2130837585;
		public static final int item_mine_click_bg = 2130837586;
		public static final int live_playmode_all = 2130837587;
		public static final int live_playmode_phone = 2130837588;
		public static final int live_playmode_tv = 2130837589;
		public static final int magic_logo = 2130837590;
		public static final int main_bg_bottom_bar = 2130837591;
		public static final int main_bg_top_bar = 2130837592;
		/**
		 * The four main_button groups each take three consecutive values (plain, _normal,
		 * _selected), in the order home, live, mine, vod. main_button_X is therefore 2130837593 +
		 * 3 × k with k = 0 for home up to k = 3 for vod. For vod that gives 2130837602.
		 */
		public static final int main_button_home = 2130837593;
		public static final int main_button_home_normal = 2130837594;
		public static final int main_button_home_selected = 2130837595;
		public static final int main_button_live = 2130837596;
		public static final int main_button_live_normal = 2130837597;
		public static final int main_button_live_selected = 2130837598;
		public static final int main_button_mine = 2130837599;
		public static final int main_button_mine_normal = 2130837600;
		public static final int main_button_mine_selected = 2130837601;
		public static final int main_button_vod = 2130837602;
		public static final int main_button_vod_normal = 2130837603;
		public static final int main_button_vod_selected = 2130837604;
		public static final int main_top_bar_search_bg = 2130837605;
		public static final int media_condition_text_selector = 2130837606;
		public static final int media_detail_arrow = 2130837607;
		public static final int media_detail_arrow_down = 2130837608;
		public static final int media_detail_arrow_up = 2130837609;
		public static final int media_detail_bg = 2130837610;
		public static final int media_detail_bg_cartoon = 2130837611;
		public static final int media_detail_bg_doc = 2130837612;
		public static final int media_detail_bg_movie = 2130837613;
		public static final int media_detail_bg_tvplay = 2130837614;
		public static final int media_detail_bg_variety = 2130837615;
		public static final int media_detail_button_selector = 2130837616;
		public static final int media_detail_button_selector2 = 2130837617;
		public static final int media_detail_serise_griditem_bg = 2130837618;
		public static final int media_detail_serise_listitem_text_selector = 2130837619;
		public static final int media_detail_serise_text_selector = 2130837620;
		public static final int media_detail_text_selector = 2130837621;
		public static final int media_gridview_framelayout_selector = 2130837622;
		public static final int media_icon_condition = 2130837623;
		public static final int media_icon_condition_selected = 2130837624;
		public static final int media_icon_condition_unselected = 2130837625;
		public static final int media_icon_internet_cartoon = 2130837626;
		public static final int media_icon_internet_documentary = 2130837627;
		public static final int media_icon_internet_movie = 2130837628;
		public static final int media_icon_internet_tvplay = 2130837629;
		public static final int media_icon_internet_variety = 2130837630;
		public static final int media_icon_play = 2130837631;
		public static final int media_icon_remotecontrol = 2130837632;
		public static final int media_icon_remotecontrol_selected = 2130837633;
		public static final int media_icon_remotecontrol_unselected = 2130837634;
		public static final int media_icon_search = 2130837635;
		public static final int media_icon_share = 2130837636;
		public static final int media_icon_wasu_cartoon = 2130837637;
		public static final int media_icon_wasu_documentary = 2130837638;
		public static final int media_icon_wasu_movie = 2130837639;
		public static final int media_icon_wasu_tvplay = 2130837640;
		public static final int media_icon_wasu_variety = 2130837641;
		public static final int media_player_arrow_down = 2130837642;
		public static final int media_player_arrow_up = 2130837643;
		public static final int media_player_back = 2130837644;
		public static final int media_player_fastforward = 2130837645;
		public static final int media_player_pause = 2130837646;
		public static final int media_player_pause_or_resume = 2130837647;
		public static final int media_player_progress = 2130837648;
		public static final int media_player_progress_bg = 2130837649;
		public static final int media_player_progress_seekbar = 2130837650;
		public static final int media_player_progress_thumb = 2130837651;
		public static final int media_player_resume = 2130837652;
		public static final int media_player_resume_large = 2130837653;
		public static final int media_player_selector_arrow = 2130837654;
		public static final int media_player_text_selector = 2130837655;
		public static final int media_player_volume_icon = 2130837656;
		public static final int media_player_volume_seekbar = 2130837657;
		public static final int media_player_volume_thumb = 2130837658;
		public static final int media_remotecontrol_backword = 2130837659;
		public static final int media_remotecontrol_bg = 2130837660;
		public static final int media_remotecontrol_exit = 2130837661;
		public static final int media_remotecontrol_forword = 2130837662;
		public static final int media_remotecontrol_mute = 2130837663;
		public static final int media_remotecontrol_pause = 2130837664;
		public static final int media_remotecontrol_play = 2130837665;
		public static final int media_remotecontrol_unmute = 2130837666;
		public static final int media_remotecontrol_volume_down = 2130837667;
		public static final int media_remotecontrol_volume_up = 2130837668;
		public static final int media_res_icon_56 = 2130837669;
		public static final int media_res_icon_8tv = 2130837670;
		public static final int media_res_icon_cntv = 2130837671;
		public static final int media_res_icon_default = 2130837672;
		public static final int media_res_icon_fenghuang = 2130837673;
		public static final int media_res_icon_fengxing = 2130837674;
		public static final int media_res_icon_iqiyi = 2130837675;
		public static final int media_res_icon_jidongwang = 2130837676;
		public static final int media_res_icon_kuliu = 2130837677;
		public static final int media_res_icon_leshi = 2130837678;
		public static final int media_res_icon_m1905 = 2130837679;
		public static final int media_res_icon_mangguo = 2130837680;
		public static final int media_res_icon_pps = 2130837681;
		public static final int media_res_icon_pptv = 2130837682;
		public static final int media_res_icon_sina = 2130837683;
		public static final int media_res_icon_souhu = 2130837684;
		public static final int media_res_icon_tengxun = 2130837685;
		public static final int media_res_icon_tianyi = 2130837686;
		public static final int media_res_icon_tudou = 2130837687;
		public static final int media_res_icon_wasu = 2130837688;
		public static final int media_res_icon_youku = 2130837689;
		public static final int mine_botton_bg2 = 2130837690;
		public static final int mine_button_collect = 2130837691;
		public static final int mine_help = 2130837692;
		public static final int mine_line1 = 2130837693;
		public static final int mine_line2 = 2130837694;
		public static final int navicon_main_menu = 2130837695;
		public static final int network_error = 2130837696;
		public static final int page_indicator_bg = 2130837697;
		public static final int page_indicator_focused = 2130837698;
		public static final int page_indicator_unfocused = 2130837699;
		public static final int photo_nodata = 2130837700;
		public static final int play_icon = 2130837701;
		public static final int progress = 2130837702;
		public static final int qr_code_download = 2130837703;
		public static final int qrcode = 2130837704;
		public static final int recorder_start = 2130837705;
		public static final int recorder_stop = 2130837706;
		public static final int recorder_upload_bt = 2130837707;
		public static final int remote_back = 2130837708;
		public static final int remote_back_button = 2130837709;
		public static final int remote_back_selected = 2130837710;
		public static final int remote_backward = 2130837711;
		public static final int remote_bg = 2130837712;
		public static final int remote_cirle_down = 2130837713;
		public static final int remote_cirle_left = 2130837714;
		public static final int remote_cirle_normal = 2130837715;
		public static final int remote_cirle_ok = 2130837716;
		public static final int remote_cirle_right = 2130837717;
		public static final int remote_cirle_up = 2130837718;
		public static final int remote_down = 2130837719;
		public static final int remote_fast_left = 2130837720;
		public static final int remote_fast_left_button = 2130837721;
		public static final int remote_fast_left_selected = 2130837722;
		public static final int remote_fast_right = 2130837723;
		public static final int remote_fast_right_button = 2130837724;
		public static final int remote_fast_right_selected = 2130837725;
		public static final int remote_forward = 2130837726;
		public static final int remote_goback = 2130837727;
		public static final int remote_guide = 2130837728;
		/**
		 * drawable.remote_guide_close is 2130837729 while id.remote_guide_close is 2131099870;
		 * qualify by group to get the intended one.
		 */
		public static final int remote_guide_close = 2130837729;
		public static final int remote_home = 2130837730;
		public static final int remote_home_button = 2130837731;
		public static final int remote_home_selected = 2130837732;
		public static final int remote_left = 2130837733;
		public static final int remote_line = 2130837734;
		public static final int remote_mute_button = 2130837735;
		public static final int remote_number = 2130837736;
		/**
		 * Each digit has three consecutive values in the order plain, _selected, _selector, so
		 * remote_number_d is 2130837737 + 3 × d. For d = 9 that gives 2130837764, as below.
		 * remote_number_button and remote_number_selected follow at 2130837767 and 2130837768,
		 * outside that pattern.
		 */
		public static final int remote_number_0 = 2130837737;
		public static final int remote_number_0_selected = 2130837738;
		public static final int remote_number_0_selector = 2130837739;
		public static final int remote_number_1 = 2130837740;
		public static final int remote_number_1_selected = 2130837741;
		public static final int remote_number_1_selector = 2130837742;
		public static final int remote_number_2 = 2130837743;
		public static final int remote_number_2_selected = 2130837744;
		public static final int remote_number_2_selector = 2130837745;
		public static final int remote_number_3 = 2130837746;
		public static final int remote_number_3_selected = 2130837747;
		public static final int remote_number_3_selector = 2130837748;
		public static final int remote_number_4 = 2130837749;
		public static final int remote_number_4_selected = 2130837750;
		public static final int remote_number_4_selector = 2130837751;
		public static final int remote_number_5 = 2130837752;
		public static final int remote_number_5_selected = 2130837753;
		public static final int remote_number_5_selector = 2130837754;
		public static final int remote_number_6 = 2130837755;
		public static final int remote_number_6_selected = 2130837756;
		public static final int remote_number_6_selector = 2130837757;
		public static final int remote_number_7 = 2130837758;
		public static final int remote_number_7_selected = 2130837759;
		public static final int remote_number_7_selector = 2130837760;
		public static final int remote_number_8 = 2130837761;
		public static final int remote_number_8_selected = 2130837762;
		public static final int remote_number_8_selector = 2130837763;
		public static final int remote_number_9 = 2130837764;
		public static final int remote_number_9_selected = 2130837765;
		public static final int remote_number_9_selector = 2130837766;
		public static final int remote_number_button = 2130837767;
		public static final int remote_number_selected = 2130837768;
		public static final int remote_ok = 2130837769;
		public static final int remote_press_key = 2130837770;
		public static final int remote_press_key_button = 2130837771;
		public static final int remote_press_key_selected = 2130837772;
		public static final int remote_right = 2130837773;
		public static final int remote_selecter = 2130837774;
		public static final int remote_slip = 2130837775;
		public static final int remote_slip_button = 2130837776;
		public static final int remote_slip_ok = 2130837777;
		public static final int remote_slip_selected = 2130837778;
		public static final int remote_stop = 2130837779;
		public static final int remote_stop_button = 2130837780;
		public static final int remote_stop_selected = 2130837781;
		public static final int remote_turnback = 2130837782;
		public static final int remote_up = 2130837783;
		public static final int remote_voice = 2130837784;
		public static final int remote_voice_button = 2130837785;
		public static final int remote_voice_down = 2130837786;
		public static final int remote_voice_down_button = 2130837787;
		public static final int remote_voice_down_selected = 2130837788;
		public static final int remote_voice_off = 2130837789;
		public static final int remote_voice_on = 2130837790;
		public static final int remote_voice_selected = 2130837791;
		public static final int remote_voice_up = 2130837792;
		public static final int remote_voice_up_button = 2130837793;
		public static final int remote_voice_up_selected = 2130837794;
		public static final int remote_volume = 2130837795;
		public static final int remote_volume_button = 2130837796;
		public static final int remote_volume_mute = 2130837797;
		public static final int remote_volume_mute_selected = 2130837798;
		public static final int remote_volume_selected = 2130837799;
		public static final int search_clear_normal = 2130837800;
		public static final int search_clear_pressed = 2130837801;
		public static final int search_history_bg = 2130837802;
		public static final int search_play_mobile_bt = 2130837803;
		public static final int search_play_tv_bt = 2130837804;
		public static final int search_voice_capture = 2130837805;
		public static final int selector_sc_bg_beginning = 2130837806;
		public static final int selector_sc_bg_end = 2130837807;
		public static final int selector_sc_bg_middle = 2130837808;
		public static final int selector_sc_text_color = 2130837809;
		public static final int set_line = 2130837810;
		public static final int set_wifi_off = 2130837811;
		public static final int set_wifi_on = 2130837812;
		public static final int shape_btn_bg = 2130837813;
		public static final int shape_btn_bg_cancel = 2130837814;
		public static final int shape_input = 2130837815;
		public static final int shape_sc_bg_beginning_checked = 2130837816;
		public static final int shape_sc_bg_beginning_pressed = 2130837817;
		public static final int shape_sc_bg_end_checked = 2130837818;
		public static final int shape_sc_bg_end_pressed = 2130837819;
		public static final int shape_sc_container_border = 2130837820;
		public static final int shape_sc_container_divider = 2130837821;
		public static final int shape_tip = 2130837822;
		public static final int shape_tip_bottom = 2130837823;
		public static final int shape_tip_bottom_left = 2130837824;
		public static final int shape_tip_bottom_right = 2130837825;
		public static final int start_guide1 = 2130837826;
		public static final int start_guide2 = 2130837827;
		public static final int start_guide3 = 2130837828;
		public static final int start_guide4 = 2130837829;
		public static final int start_guide4_button = 2130837830;
		public static final int test_bg = 2130837831;
		public static final int text_while = 2130837832;
		public static final int toast_magic_bg = 2130837833;
		public static final int tv_box_background = 2130837834;
		public static final int tv_box_delete = 2130837835;
		public static final int tv_box_op_arrow = 2130837836;
		public static final int tv_box_room_1 = 2130837837;
		public static final int tv_box_room_2 = 2130837838;
		public static final int tv_box_room_3 = 2130837839;
		public static final int tv_box_status_connect = 2130837840;
		public static final int tv_box_tv1 = 2130837841;
		public static final int tv_box_tv2 = 2130837842;
		public static final int umeng_socialize_action_back = 2130837843;
		public static final int umeng_socialize_action_back_normal = 2130837844;
		public static final int umeng_socialize_action_back_selected = 2130837845;
		public static final int umeng_socialize_at_button = 2130837846;
		public static final int umeng_socialize_at_normal = 2130837847;
		public static final int umeng_socialize_at_selected = 2130837848;
		public static final int umeng_socialize_bind_bg = 2130837849;
		public static final int umeng_socialize_button_blue = 2130837850;
		public static final int umeng_socialize_button_grey = 2130837851;
		public static final int umeng_socialize_button_grey_blue = 2130837852;
		public static final int umeng_socialize_button_login = 2130837853;
		public static final int umeng_socialize_button_login_normal = 2130837854;
		public static final int umeng_socialize_button_login_pressed = 2130837855;
		public static final int umeng_socialize_button_red = 2130837856;
		public static final int umeng_socialize_button_red_blue = 2130837857;
		public static final int umeng_socialize_button_white = 2130837858;
		public static final int umeng_socialize_button_white_blue = 2130837859;
		public static final int umeng_socialize_default_avatar = 2130837860;
		public static final int umeng_socialize_douban_off = 2130837861;
		public static final int umeng_socialize_douban_on = 2130837862;
		public static final int umeng_socialize_facebook = 2130837863;
		public static final int umeng_socialize_fetch_image = 2130837864;
		public static final int umeng_socialize_follow_check = 2130837865;
		public static final int umeng_socialize_follow_off = 2130837866;
		public static final int umeng_socialize_follow_on = 2130837867;
		public static final int umeng_socialize_google = 2130837868;
		public static final int umeng_socialize_light_bar_bg = 2130837869;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837870;
		public static final int umeng_socialize_location_ic = 2130837871;
		public static final int umeng_socialize_location_off = 2130837872;
		public static final int umeng_socialize_location_on = 2130837873;
		public static final int umeng_socialize_nav_bar_bg = 2130837874;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837875;
		public static final int umeng_socialize_oauth_check = 2130837876;
		public static final int umeng_socialize_oauth_check_off = 2130837877;
		public static final int umeng_socialize_oauth_check_on = 2130837878;
		public static final int umeng_socialize_qq_off = 2130837879;
		public static final int umeng_socialize_qq_on = 2130837880;
		public static final int umeng_socialize_qzone_off = 2130837881;
		public static final int umeng_socialize_qzone_on = 2130837882;
		public static final int umeng_socialize_refersh = 2130837883;
		public static final int umeng_socialize_renren_off = 2130837884;
		public static final int umeng_socialize_renren_on = 2130837885;
		public static final int umeng_socialize_search_icon = 2130837886;
		public static final int umeng_socialize_shape_solid_black = 2130837887;
		public static final int umeng_socialize_shape_solid_grey = 2130837888;
		public static final int umeng_socialize_share_music = 2130837889;
		public static final int umeng_socialize_share_pic = 2130837890;
		public static final int umeng_socialize_share_to_button = 2130837891;
		public static final int umeng_socialize_share_transparent_corner = 2130837892;
		public static final int umeng_socialize_share_video = 2130837893;
		public static final int umeng_socialize_shareboard_item_background = 2130837894;
		public static final int umeng_socialize_sidebar_normal = 2130837895;
		public static final int umeng_socialize_sidebar_selected = 2130837896;
		public static final int umeng_socialize_sidebar_selector = 2130837897;
		public static final int umeng_socialize_sina_off = 2130837898;
		public static final int umeng_socialize_sina_on = 2130837899;
		public static final int umeng_socialize_sms_off = 2130837900;
		public static final int umeng_socialize_sms_on = 2130837901;
		public static final int umeng_socialize_title_back_bt = 2130837902;
		public static final int umeng_socialize_title_back_bt_normal = 2130837903;
		public static final int umeng_socialize_title_back_bt_selected = 2130837904;
		public static final int umeng_socialize_title_right_bt = 2130837905;
		public static final int umeng_socialize_title_right_bt_normal = 2130837906;
		public static final int umeng_socialize_title_right_bt_selected = 2130837907;
		public static final int umeng_socialize_title_tab_button_left = 2130837908;
		public static final int umeng_socialize_title_tab_button_right = 2130837909;
		public static final int umeng_socialize_title_tab_left_normal = 2130837910;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837911;
		public static final int umeng_socialize_title_tab_right_normal = 2130837912;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837913;
		public static final int umeng_socialize_twitter = 2130837914;
		public static final int umeng_socialize_tx_off = 2130837915;
		public static final int umeng_socialize_tx_on = 2130837916;
		public static final int umeng_socialize_wechat = 2130837917;
		public static final int umeng_socialize_wechat_gray = 2130837918;
		public static final int umeng_socialize_window_shadow_pad = 2130837919;
		public static final int umeng_socialize_wxcircle = 2130837920;
		public static final int umeng_socialize_wxcircle_gray = 2130837921;
		public static final int umeng_socialize_x_button = 2130837922;
		public static final int voice_search_capture_normal = 2130837923;
		public static final int voice_search_capture_pressed = 2130837924;
		public static final int voice_search_close = 2130837925;
		public static final int voice_search_icon = 2130837926;
		public static final int welcome = 2130837927;
		public static final int welcome_h = 2130837928;
		/**
		 * drawable.xsearch_loading (2130837929) and string.xsearch_loading (2131296262) are separate
		 * values with the same name.
		 */
		public static final int xsearch_loading = 2130837929;
		public static final int xsearch_msg_pull_arrow_down = 2130837930;
	}

	/**
	 * Values span 2131099648 (STROKE) to 2131100143 (button4). Names are sorted with capitals
	 * first, as String.compareTo orders them, but the values do not follow that order.
	 * Neighbouring names can be far apart: webView is 2131100114 while webViewGoback is
	 * 2131099926.
	 */
	public static final class id {
		public static final int FILL = 2131099649;
		public static final int FullScreen = 2131099664;
		/**
		 * RadioButton0 to RadioButton5 are consecutive, 2131099884 to 2131099889, so RadioButton0
		 * + i gives RadioButton i for i from 0 to 5. i = 6 gives 2131099890, which is nodata, not
		 * a seventh button.
		 */
		public static final int RadioButton0 = 2131099884;
		public static final int RadioButton1 = 2131099885;
		public static final int RadioButton2 = 2131099886;
		public static final int RadioButton3 = 2131099887;
		public static final int RadioButton4 = 2131099888;
		public static final int RadioButton5 = 2131099889;
		/**
		 * STROKE is the lowest value in this group, one below FILL, even though FILL sorts first
		 * by name.
		 */
		public static final int STROKE = 2131099648;
		public static final int ScrollLayout = 2131099904;
		public static final int TVguide = 2131099670;
		public static final int activeWeb = 2131099927;
		public static final int adViewPager = 2131099978;
		public static final int albumGoback = 2131099677;
		public static final int albumGridview = 2131099680;
		public static final int albumListGoback = 2131099695;
		/**
		 * id.arrow is 2131100047. drawable.arrow, 2130837504, is a different value under the same
		 * name.
		 */
		public static final int arrow = 2131100047;
		public static final int auto_content = 2131099998;
		public static final int auto_focus = 2131099650;
		public static final int bannerContainer = 2131099959;
		public static final int bottomKeys = 2131099854;
		public static final int bottomView = 2131099901;
		public static final int bottom_bar = 2131099909;
		public static final int bt = 2131099697;
		public static final int bucketGoback = 2131099694;
		public static final int buffering = 2131099924;
		public static final int bufferpos = 2131099923;
		/**
		 * button1 to button4 run 2131100140 to 2131100143 in order. button4 is the highest value
		 * in the group, so button1 + 4 falls outside the group's range.
		 */
		public static final int button1 = 2131100140;
		public static final int button2 = 2131100141;
		public static final int button3 = 2131100142;
		public static final int button4 = 2131100143;
		public static final int cancel = 2131100012;
		public static final int cancelLayout = 2131100059;
		public static final int captureLink = 2131099795;
		public static final int capturePreview = 2131099793;
		public static final int capturePreviewBody = 2131099792;
		public static final int captureResult = 2131099801;
		public static final int captureTip = 2131099796;
		public static final int change = 2131099847;
		public static final int changeLink = 2131099797;
		public static final int cityLayout = 2131099928;
		public static final int cityLine = 2131099930;
		public static final int cityList = 2131099821;
		public static final int cityName = 2131099929;
		public static final int confirm = 2131100061;
		public static final int confirmLayout = 2131100060;
		public static final int count = 2131099995;
		public static final int countNum = 2131099667;
		public static final int customProgress = 2131099913;
		public static final int cut_line = 2131099892;
		public static final int dark_cover = 2131100009;
		public static final int decode = 2131099651;
		public static final int decode_failed = 2131099652;
		public static final int decode_succeeded = 2131099653;
		public static final int delete = 2131099673;
		public static final int deleteField = 2131099672;
		public static final int description = 2131100049;
		public static final int districtList = 2131099822;
		public static final int encode_failed = 2131099654;
		public static final int encode_succeeded = 2131099655;
		public static final int epgItemProgramName = 2131100013;
		public static final int epgPagerBtnPlayAtPhone = 2131100018;
		public static final int epgPagerBtnPlayAtTv = 2131100017;
		public static final int epgPagerChannelIcon = 2131100014;
		public static final int epgPagerChannelName = 2131100015;
		public static final int epgPagerCurrentProgram = 2131100016;
		public static final int epgPagerEpgList = 2131100023;
		public static final int errorText1 = 2131099835;
		public static final int errorText2 = 2131099836;
		public static final int error_go_setting = 2131099838;
		public static final int error_layout = 2131099833;
		public static final int error_pic = 2131099834;
		public static final int error_retry = 2131099837;
		public static final int failed = 2131100010;
		public static final int fastLeft = 2131099858;
		public static final int fastRight = 2131099855;
		public static final int gridview = 2131099662;
		public static final int guide = 2131099690;
		public static final int guideHelp = 2131099676;
		public static final int guide_layout = 2131099869;
		public static final int guidepic = 2131099681;
		public static final int header = 2131100104;
		public static final int helpGoback = 2131099686;
		public static final int helpWeb = 2131099688;
		public static final int hideArea1 = 2131099945;
		public static final int hideArea2 = 2131099952;
		public static final int historyGoback = 2131099689;
		public static final int historyListView = 2131099693;
		public static final int homeAdItemImg = 2131099976;
		public static final int homeAdItemTxt = 2131099977;
		public static final int homeAdListArea = 2131099937;
		public static final int homeAdPointArea = 2131099938;
		public static final int homeHotMediaArea = 2131099939;
		public static final int homeHotMediaGridView = 2131099986;
		public static final int homeHotMediaTitle = 2131099985;
		public static final int homeListView = 2131099940;
		public static final int homeScrollView = 2131099935;
		public static final int hotItemLeft = 2131099979;
		public static final int hotItemRight = 2131099982;
		public static final int image = 2131099987;
		public static final int imagePagerGoback = 2131099669;
		public static final int imageView_listMediaPic_searchShow = 2131100032;
		public static final int img = 2131099992;
		public static final int inputText = 2131100062;
		public static final int isselected = 2131099996;
		public static final int itemMain = 2131099999;
		public static final int item_grida_image = 2131100008;
		public static final int item_imageView = 2131099980;
		public static final int item_imageView2 = 2131099983;
		public static final int item_image_grid_text = 2131099997;
		public static final int item_line = 2131100022;
		public static final int item_popupwindows_Photo = 2131100006;
		public static final int item_popupwindows_camera = 2131100005;
		public static final int item_popupwindows_cancel = 2131100007;
		public static final int item_textEpgCurrent = 2131100020;
		public static final int item_textEpgNext = 2131100021;
		public static final int item_textView = 2131099981;
		public static final int item_textView2 = 2131099984;
		public static final int item_textView_tip = 2131100030;
		/**
		 * item_textview (2131100028) and item_textView (2131099981) differ only by letter case.
		 * Java field names are case-sensitive, so they are two constants with different values.
		 */
		public static final int item_textview = 2131100028;
		public static final int keyPad = 2131099973;
		public static final int keywordListView = 2131099880;
		public static final int launch_product_query = 2131099656;
		public static final int layout_listMediaTags_searchShow = 2131100034;
		public static final int linkTv = 2131099691;
		public static final int listTitle = 2131099898;
		public static final int listView = 2131100090;
		public static final int liveChannelDetailBackBtn = 2131099699;
		public static final int liveChannelDetailChannelPager = 2131099705;
		public static final int liveChannelDetailDataLayout = 2131099703;
		public static final int liveChannelDetailEpgPager = 2131099706;
		public static final int liveChannelDetailLine1 = 2131099702;
		public static final int liveChannelDetailLine2 = 2131099704;
		public static final int liveChannelDetailScrollView = 2131099700;
		public static final int liveChannelDetailTopBar = 2131099698;
		public static final int liveChannelListGridView = 2131100019;
		public static final int liveChannelListLayout = 2131099701;
		public static final int liveChannelListPages = 2131099944;
		public static final int liveChannelListTypeArea = 2131099943;
		public static final int liveChannelListTypeBtn = 2131099941;
		public static final int liveChannelListTypeLine = 2131099942;
		public static final int livePlayModeAll = 2131099932;
		public static final int livePlayModePhone = 2131099933;
		public static final int livePlayModeTv = 2131099934;
		public static final int livePlayerBackBtn = 2131099710;
		public static final int livePlayerBtnChannels = 2131099711;
		public static final int livePlayerChannelTitle = 2131099713;
		public static final int livePlayerLayout = 2131099707;
		public static final int livePlayerSeekBarVolume = 2131099715;
		public static final int livePlayerTopBar = 2131099709;
		public static final int livePlayerTopLine1 = 2131099712;
		public static final int livePlayerVideoView = 2131099708;
		public static final int livePlayerVolumeLayout = 2131099714;
		public static final int ll_popup = 2131100004;
		public static final int llayout = 2131099906;
		public static final int loading = 2131100003;
		public static final int mRadioGroup = 2131099883;
		public static final int mVideoView = 2131099907;
		public static final int mainBtnHistory = 2131099717;
		/**
		 * By value these run mainBtnHome (2131099723), mainBtnLive, mainBtnLnkTools, mainBtnVod,
		 * mainBtnMine (2131099727). Vod comes before Mine here, while the drawable main_button
		 * groups run home, live, mine, vod. Matching the two by position would pair the wrong
		 * entries.
		 */
		public static final int mainBtnHome = 2131099723;
		public static final int mainBtnLine = 2131099718;
		public static final int mainBtnLive = 2131099724;
		public static final int mainBtnLnkTools = 2131099725;
		public static final int mainBtnLnkToolsBg = 2131099728;
		public static final int mainBtnMine = 2131099727;
		public static final int mainBtnSearch = 2131099720;
		public static final int mainBtnVod = 2131099726;
		public static final int mainBtnVoice = 2131099721;
		public static final int mainLayoutBottomBar = 2131099722;
		public static final int mainLayoutFullScreen = 2131099692;
		public static final int mainLayoutRemote = 2131099862;
		public static final int mainLayoutSearch = 2131099719;
		public static final int mainLayoutTopBar = 2131099674;
		public static final int mainLayoutTopBarPic = 2131099666;
		public static final int mainLayoutpic = 2131099678;
		public static final int mainMagicLogo = 2131099716;
		public static final int mainRLayout = 2131099903;
		public static final int manage = 2131099675;
		public static final int mediaConditionBtn = 2131099766;
		public static final int mediaConditionLayout = 2131099768;
		public static final int mediaDetailBackBtn = 2131099730;
		public static final int mediaDetailBtnPlayAtPhone = 2131099740;
		public static final int mediaDetailBtnPlayAtTv = 2131099743;
		public static final int mediaDetailBtnRemoteControl = 2131099731;
		public static final int mediaDetailContent = 2131099732;
		public static final int mediaDetailInfoLayout = 2131099734;
		public static final int mediaDetailInfoTopLayout = 2131099733;
		public static final int mediaDetailPlayAtPhoneText = 2131099741;
		public static final int mediaDetailPlayModeGroup = 2131099760;
		public static final int mediaDetailPosterImg = 2131099735;
		public static final int mediaDetailRemoteControl = 2131099751;
		public static final int mediaDetailResourceArrow = 2131099749;
		public static final int mediaDetailResourceBtn = 2131099746;
		public static final int mediaDetailResourceIcon = 2131099747;
		public static final int mediaDetailResourceName = 2131099748;
		public static final int mediaDetailShareBtn = 2131099737;
		public static final int mediaDetailTagsLayout = 2131099750;
		public static final int mediaDetailTitle = 2131099738;
		public static final int mediaDetailTopBar = 2131099729;
		public static final int mediaDetailTopPlayBy = 2131099739;
		public static final int mediaDetailTopResource = 2131099745;
		public static final int mediaDetailTopTitle = 2131099736;
		public static final int mediaDetailViewPager = 2131099761;
		public static final int mediaDetailVodPlayText1 = 2131099742;
		public static final int mediaDetailVodPlayText2 = 2131099744;
		public static final int mediaItemListGrid = 2131099770;
		public static final int mediaItemListMoreDowning = 2131099767;
		public static final int mediaListBackBtn = 2131099763;
		public static final int mediaListSearchBtn = 2131099764;
		public static final int mediaListTitle = 2131099765;
		public static final int mediaListTopBar = 2131099762;
		public static final int mediaPlayerBackBtn = 2131099774;
		public static final int mediaPlayerBottomLine1 = 2131099784;
		public static final int mediaPlayerBtnPause = 2131099783;
		public static final int mediaPlayerBtnPlayNext = 2131099785;
		public static final int mediaPlayerBtnRate = 2131099777;
		public static final int mediaPlayerBtnResource = 2131099779;
		public static final int mediaPlayerBtnResume = 2131099791;
		public static final int mediaPlayerBtnSeries = 2131099775;
		public static final int mediaPlayerCurrent = 2131099786;
		public static final int mediaPlayerDuration = 2131099787;
		public static final int mediaPlayerLayout = 2131099771;
		public static final int mediaPlayerLayoutBottom = 2131099782;
		public static final int mediaPlayerSeekBarProcess = 2131099788;
		public static final int mediaPlayerSeekBarVolume = 2131099790;
		public static final int mediaPlayerTitle = 2131099781;
		public static final int mediaPlayerTopBar = 2131099773;
		public static final int mediaPlayerTopLine1 = 2131099776;
		public static final int mediaPlayerTopLine2 = 2131099778;
		public static final int mediaPlayerTopLine3 = 2131099780;
		public static final int mediaPlayerVideoView = 2131099772;
		public static final int mediaPlayerVolumeLayout = 2131099789;
		/**
		 * The mediaRemoteControl ids run, by value, Text (2131099752), Backword, Pause, Forword,
		 * VolumeDown, Mute, VolumeUp, Exit (2131099759). The drawable media_remotecontrol_*
		 * values follow name order instead, so the two groups do not line up by offset.
		 */
		public static final int mediaRemoteControlBackword = 2131099753;
		public static final int mediaRemoteControlExit = 2131099759;
		public static final int mediaRemoteControlForword = 2131099755;
		public static final int mediaRemoteControlMute = 2131099757;
		public static final int mediaRemoteControlPause = 2131099754;
		public static final int mediaRemoteControlText = 2131099752;
		public static final int mediaRemoteControlVolumeDown = 2131099756;
		public static final int mediaRemoteControlVolumeUp = 2131099758;
		public static final int mediaResourceList = 2131100029;
		public static final int mediacontroller_file_name = 2131100041;
		public static final int mediacontroller_play_pause = 2131100037;
		public static final int mediacontroller_seekbar = 2131100040;
		public static final int mediacontroller_time_current = 2131100038;
		public static final int mediacontroller_time_total = 2131100039;
		public static final int mineGoback = 2131099802;
		public static final int mineGobackCapyure = 2131099799;
		public static final int mineHelp = 2131099826;
		public static final int mineIcon = 2131100000;
		public static final int mineLayoutTopBar = 2131099798;
		public static final int mineListview = 2131099960;
		public static final int mineManager = 2131099800;
		public static final int mineText = 2131100001;
		public static final int mineTopTitle = 2131099685;
		public static final int modelSelector = 2131099863;
		public static final int model_button_view = 2131099853;
		public static final int name = 2131099994;
		public static final int noScrollgridview = 2131099900;
		public static final int no_file_id = 2131100063;
		public static final int nodata = 2131099890;
		/**
		 * numberBt0 comes after numberBt9, not before numberBt1. numberBt1 to numberBt9 are
		 * 2131099962 to 2131099970, so numberBt d equals 2131099961 + d only for d from 1 to 9,
		 * and numberBt0 is 2131099971. Stepping from numberBt0 does not reach a digit: numberBt0 +
		 * 1 is 2131099972, which is remotePressKeyLayout, and numberBt0 + 2 is keyPad.
		 */
		public static final int numberBt0 = 2131099971;
		public static final int numberBt1 = 2131099962;
		public static final int numberBt2 = 2131099963;
		public static final int numberBt3 = 2131099964;
		public static final int numberBt4 = 2131099965;
		public static final int numberBt5 = 2131099966;
		public static final int numberBt6 = 2131099967;
		public static final int numberBt7 = 2131099968;
		public static final int numberBt8 = 2131099969;
		public static final int numberBt9 = 2131099970;
		public static final int pager = 2131099665;
		public static final int pagerParent = 2131099663;
		public static final int photo_bt_del = 2131099842;
		public static final int photo_bt_enter = 2131099843;
		public static final int photo_bt_exit = 2131099841;
		public static final int photo_relativeLayout = 2131099840;
		public static final int playIcon = 2131099908;
		public static final int playMobile = 2131100036;
		public static final int playModeRadioBtn = 2131100026;
		public static final int playModeRadioText = 2131100027;
		/**
		 * progress (2131099988), progressBar (2131100011), progress_bar (2131100048) and
		 * progress_bar_parent (2131100115) are four separate ids. drawable.progress is yet
		 * another value, 2130837702.
		 */
		public static final int progress = 2131099988;
		public static final int progressBar = 2131100011;
		public static final int progress_bar = 2131100048;
		public static final int progress_bar_parent = 2131100115;
		public static final int pull_to_load_footer_content = 2131100043;
		public static final int pull_to_load_footer_hint_textview = 2131100045;
		public static final int pull_to_load_footer_progressbar = 2131100044;
		public static final int pull_to_refresh_head = 2131100046;
		public static final int pull_to_refresh_header_arrow = 2131100056;
		public static final int pull_to_refresh_header_content = 2131100051;
		public static final int pull_to_refresh_header_hint_textview = 2131100053;
		public static final int pull_to_refresh_header_progressbar = 2131100057;
		public static final int pull_to_refresh_header_text = 2131100052;
		public static final int pull_to_refresh_header_time = 2131100055;
		public static final int pull_to_refresh_last_update_time_text = 2131100054;
		public static final int pull_webview = 2131100042;
		public static final int qeCodeGoback = 2131099844;
		public static final int quit = 2131099657;
		public static final int recomm_image = 2131099990;
		public static final int recomm_title = 2131099991;
		public static final int recommend_data_gridview = 2131099893;
		public static final int recommend_text = 2131099891;
		public static final int recorder_preview = 2131099846;
		public static final int recorder_retry_bt = 2131099910;
		public static final int recorder_start_bt = 2131099849;
		public static final int recorder_time_count = 2131099848;
		public static final int refreshLayout = 2131099936;
		public static final int refreshableView = 2131099769;
		public static final int remoteBack = 2131099860;
		public static final int remoteBackward = 2131099809;
		public static final int remoteBg = 2131099803;
		public static final int remoteDown = 2131099808;
		public static final int remoteForward = 2131099810;
		public static final int remoteGoback = 2131099851;
		public static final int remoteHome = 2131099811;
		public static final int remoteLeft = 2131099805;
		public static final int remoteMainLayoutTopBar = 2131099850;
		public static final int remoteModelSelecter = 2131099852;
		public static final int remoteNumber = 2131099867;
		public static final int remoteNumberLayout = 2131099961;
		public static final int remoteOk = 2131099806;
		public static final int remotePressKey = 2131099865;
		public static final int remotePressKeyLayout = 2131099972;
		public static final int remoteRight = 2131099807;
		public static final int remoteSelectList = 2131099864;
		public static final int remoteSlip = 2131099866;
		public static final int remoteSlipOk = 2131099975;
		public static final int remoteSlipPad = 2131099974;
		public static final int remoteStop = 2131099857;
		public static final int remoteTurnback = 2131099813;
		public static final int remoteUp = 2131099804;
		public static final int remoteVoice = 2131099868;
		public static final int remoteVoiceOff = 2131099812;
		public static final int remoteVolume = 2131099861;
		public static final int remote_guide_close = 2131099870;
		public static final int resource_name = 2131100031;
		public static final int restart_preview = 2131099658;
		public static final int return_scan_result = 2131099659;
		public static final int searchBottomLine = 2131099877;
		public static final int searchCancel = 2131099872;
		public static final int searchEditText = 2131099875;
		public static final int searchHistoryClearBtn = 2131099881;
		public static final int searchLayoutHistory = 2131099878;
		public static final int searchLayoutHistoryArea = 2131099879;
		public static final int searchTopBar = 2131099871;
		public static final int searchVodResultLayout = 2131099894;
		public static final int searchVodResultList = 2131099895;
		public static final int searchVodResultListLive = 2131099896;
		public static final int searchVoiceBtn = 2131099874;
		public static final int searchVoiceBtnBottom = 2131099876;
		public static final int search_book_contents_failed = 2131099660;
		public static final int search_book_contents_succeeded = 2131099661;
		public static final int search_text = 2131100089;
		public static final int section = 2131100087;
		public static final int select_tab = 2131099882;
		public static final int selected = 2131099989;
		public static final int selectorGroupArea = 2131100025;
		public static final int selectorGroupTitle = 2131100024;
		public static final int septalLine = 2131100002;
		public static final int setCheckVersion = 2131099820;
		public static final int setCity = 2131099816;
		public static final int setCityText = 2131099817;
		public static final int setDownLoad = 2131099818;
		public static final int setVersion = 2131099819;
		public static final int setWifiOff = 2131099814;
		public static final int setWifiOn = 2131099815;
		public static final int showToTv = 2131100035;
		public static final int showTvGuide = 2131099671;
		public static final int slideBar = 2131100091;
		public static final int splashImg = 2131099902;
		public static final int startBtn1 = 2131099905;
		public static final int swipe_container = 2131099679;
		public static final int terminal = 2131099696;
		public static final int textView_listMediaTitle_searchShow = 2131100033;
		public static final int tipLayout = 2131099845;
		public static final int tipShow = 2131100058;
		public static final int tipText = 2131099824;
		public static final int title = 2131099993;
		public static final int toTV = 2131099668;
		public static final int topLayout = 2131099873;
		public static final int tvBoxAdd = 2131099825;
		public static final int tvBoxDelete = 2131100068;
		public static final int tvBoxDeleteImg = 2131100070;
		public static final int tvBoxIndexBackground = 2131099828;
		public static final int tvBoxInput = 2131099823;
		public static final int tvBoxLeft = 2131100069;
		public static final int tvBoxList = 2131099827;
		/**
		 * tvBoxName0, tvBoxName1, tvBoxName2 and tvBoxNameOther are consecutive, 2131099829 to
		 * 2131099832. string.mine_tv_box_name0 to mine_tv_box_name_other keep the same order at
		 * 2131296327 to 2131296330, so position i among these four ids matches position i among
		 * those four strings.
		 */
		public static final int tvBoxName0 = 2131099829;
		public static final int tvBoxName1 = 2131099830;
		public static final int tvBoxName2 = 2131099831;
		public static final int tvBoxNameOther = 2131099832;
		public static final int tvBoxRename = 2131100067;
		public static final int tvBoxRight = 2131100064;
		public static final int tvBoxShowImg = 2131100071;
		public static final int tvBoxShowName = 2131100072;
		public static final int tvBoxStatus = 2131100065;
		public static final int tvBoxStatusImg = 2131100066;
		public static final int txtVodResource1 = 2131099946;
		public static final int txtVodResource2 = 2131099953;
		public static final int umeng_socialize_alert_body = 2131100094;
		public static final int umeng_socialize_alert_button = 2131100096;
		public static final int umeng_socialize_alert_footer = 2131100095;
		public static final int umeng_socialize_avatar_imv = 2131100078;
		public static final int umeng_socialize_bind_cancel = 2131100103;
		public static final int umeng_socialize_bind_douban = 2131100101;
		public static final int umeng_socialize_bind_no_tip = 2131100102;
		public static final int umeng_socialize_bind_qzone = 2131100097;
		public static final int umeng_socialize_bind_renren = 2131100100;
		public static final int umeng_socialize_bind_sina = 2131100099;
		public static final int umeng_socialize_bind_tel = 2131100098;
		public static final int umeng_socialize_first_area = 2131100107;
		public static final int umeng_socialize_first_area_title = 2131100106;
		public static final int umeng_socialize_follow = 2131100112;
		public static final int umeng_socialize_follow_check = 2131100113;
		public static final int umeng_socialize_follow_layout = 2131100119;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131100110;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131100080;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131100082;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131100081;
		public static final int umeng_socialize_line_serach = 2131100088;
		public static final int umeng_socialize_list_fds = 2131100075;
		public static final int umeng_socialize_list_fds_root = 2131100077;
		public static final int umeng_socialize_list_progress = 2131100076;
		public static final int umeng_socialize_list_recently_fds_root = 2131100074;
		public static final int umeng_socialize_location_ic = 2131100121;
		public static final int umeng_socialize_location_progressbar = 2131100122;
		public static final int umeng_socialize_platforms_lv = 2131100085;
		public static final int umeng_socialize_platforms_lv_second = 2131100086;
		public static final int umeng_socialize_progress = 2131100092;
		public static final int umeng_socialize_second_area = 2131100109;
		public static final int umeng_socialize_second_area_title = 2131100108;
		public static final int umeng_socialize_share_at = 2131100123;
		public static final int umeng_socialize_share_bottom_area = 2131100118;
		public static final int umeng_socialize_share_edittext = 2131100127;
		public static final int umeng_socialize_share_info = 2131100084;
		public static final int umeng_socialize_share_location = 2131100120;
		public static final int umeng_socialize_share_previewImg = 2131100124;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131100126;
		public static final int umeng_socialize_share_previewImg_remove = 2131100125;
		public static final int umeng_socialize_share_root = 2131100116;
		public static final int umeng_socialize_share_titlebar = 2131100117;
		public static final int umeng_socialize_share_word_num = 2131100128;
		public static final int umeng_socialize_shareboard_image = 2131100129;
		public static final int umeng_socialize_shareboard_pltform_name = 2131100130;
		public static final int umeng_socialize_spinner_img = 2131100131;
		public static final int umeng_socialize_spinner_txt = 2131100132;
		public static final int umeng_socialize_switcher = 2131100073;
		public static final int umeng_socialize_text_view = 2131100079;
		public static final int umeng_socialize_tipinfo = 2131100093;
		public static final int umeng_socialize_title = 2131100083;
		public static final int umeng_socialize_title_bar_leftBt = 2131100133;
		public static final int umeng_socialize_title_bar_middleTv = 2131100134;
		public static final int umeng_socialize_title_bar_middle_tab = 2131100135;
		public static final int umeng_socialize_title_bar_rightBt = 2131100138;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131100139;
		public static final int umeng_socialize_title_middle_left = 2131100136;
		public static final int umeng_socialize_title_middle_right = 2131100137;
		public static final int umeng_socialize_titlebar = 2131100111;
		public static final int umeng_xp_ScrollView = 2131100105;
		public static final int updated_at = 2131100050;
		public static final int upload = 2131099684;
		public static final int uploadBt = 2131099911;
		public static final int uploadField = 2131099682;
		public static final int uploadGoback = 2131099897;
		public static final int uploadList = 2131099683;
		public static final int uploadManage = 2131099899;
		public static final int uploadingStat = 2131099912;
		public static final int video_view = 2131099922;
		public static final int viewfinder_view = 2131099794;
		public static final int viewpager = 2131099839;
		/**
		 * The five vodInternet ids run, by value, Tele (2131099947), Movie, Variety, Cartoon, Doc
		 * (2131099951); they are listed here by name instead. The vodWasu ids keep the same order
		 * seven values higher: vodWasuMovie − vodInternetMovie = 2131099955 − 2131099948 = 7. The
		 * same step of 7 links hideArea1 and txtVodResource1 (2131099945, 2131099946) to hideArea2
		 * and txtVodResource2 (2131099952, 2131099953).
		 */
		public static final int vodInternetCartoon = 2131099950;
		public static final int vodInternetDoc = 2131099951;
		public static final int vodInternetMovie = 2131099948;
		public static final int vodInternetTele = 2131099947;
		public static final int vodInternetVariety = 2131099949;
		public static final int vodWasuCartoon = 2131099957;
		public static final int vodWasuDoc = 2131099958;
		public static final int vodWasuMovie = 2131099955;
		public static final int vodWasuTele = 2131099954;
		public static final int vodWasuVariety = 2131099956;
		public static final int voiceDown = 2131099859;
		public static final int voiceSearchCapture = 2131099920;
		public static final int voiceSearchCaptureBg = 2131099919;
		public static final int voiceSearchCloseBtn = 2131099921;
		public static final int voiceSearchHint = 2131099914;
		public static final int voiceSearchKeyword = 2131099917;
		public static final int voiceSearchRecognizing = 2131099915;
		public static final int voiceSearchResult = 2131099916;
		public static final int voiceSearchResultHint = 2131099918;
		public static final int voiceUp = 2131099856;
		public static final int waittingText = 2131099931;
		public static final int webTopTitle = 2131099925;
		public static final int webView = 2131100114;
		public static final int webViewGoback = 2131099926;
		public static final int webViewLayout = 2131099687;
	}

	/**
	 * Value order follows name order: ac_image_grid is 2130903040 and each later name adds 1, up
	 * to upload_dialog at 2130903158, 119 entries.
	 */
	public static final class layout {
		public static final int ac_image_grid = 2130903040;
		public static final int ac_image_pager = 2130903041;
		public static final int activity_album = 2130903042;
		public static final int activity_help = 2130903043;
		public static final int activity_history = 2130903044;
		public static final int activity_image_bucket = 2130903045;
		public static final int activity_image_grid = 2130903046;
		public static final int activity_live_channel_detail = 2130903047;
		public static final int activity_live_player = 2130903048;
		public static final int activity_main = 2130903049;
		public static final int activity_media_detail = 2130903050;
		public static final int activity_media_list = 2130903051;
		public static final int activity_media_player = 2130903052;
		public static final int activity_mine_capture = 2130903053;
		public static final int activity_mine_capture_result = 2130903054;
		public static final int activity_mine_remote = 2130903055;
		public static final int activity_mine_set = 2130903056;
		public static final int activity_mine_set_city = 2130903057;
		public static final int activity_mine_tv_box_input = 2130903058;
		public static final int activity_mine_tv_box_list = 2130903059;
		public static final int activity_mine_tv_box_rename = 2130903060;
		public static final int activity_network_error = 2130903061;
		public static final int activity_photo = 2130903062;
		public static final int activity_qe_code = 2130903063;
		public static final int activity_recorder = 2130903064;
		public static final int activity_remote_new = 2130903065;
		public static final int activity_search = 2130903066;
		public static final int activity_selectimg = 2130903067;
		public static final int activity_startup = 2130903068;
		public static final int activity_startup_guide = 2130903069;
		public static final int activity_uploadvideo = 2130903070;
		public static final int activity_voice_search = 2130903071;
		public static final int activity_web_player = 2130903072;
		public static final int activity_web_view = 2130903073;
		public static final int city_item = 2130903074;
		public static final int common_dialog_waiting = 2130903075;
		public static final int common_point_imageview = 2130903076;
		public static final int dialog_playmode_selector = 2130903077;
		public static final int fragment_home = 2130903078;
		public static final int fragment_home_new = 2130903079;
		public static final int fragment_live = 2130903080;
		public static final int fragment_media = 2130903081;
		public static final int fragment_mine = 2130903082;
		public static final int fragment_remote_number = 2130903083;
		public static final int fragment_remote_press_key = 2130903084;
		public static final int fragment_remote_slip = 2130903085;
		public static final int home_ad_item = 2130903086;
		public static final int home_header = 2130903087;
		public static final int home_header_new = 2130903088;
		public static final int home_hot_body = 2130903089;
		public static final int home_hot_gridview_item = 2130903090;
		public static final int home_hot_item = 2130903091;
		public static final int home_hot_section = 2130903092;
		public static final int item_grid_image = 2130903093;
		public static final int item_grid_search_recom = 2130903094;
		public static final int item_history = 2130903095;
		public static final int item_image_bucket = 2130903096;
		public static final int item_image_grid = 2130903097;
		public static final int item_keywords = 2130903098;
		public static final int item_mine_item = 2130903099;
		public static final int item_pager_image = 2130903100;
		public static final int item_popupwindows = 2130903101;
		public static final int item_published_grida = 2130903102;
		public static final int live_channel_epg_item = 2130903103;
		public static final int live_channel_epg_pager = 2130903104;
		public static final int live_channel_group_button = 2130903105;
		public static final int live_channel_list_gridview = 2130903106;
		public static final int live_channel_list_gridview_item = 2130903107;
		public static final int live_epg_pager_listview = 2130903108;
		public static final int media_condition_selector_button = 2130903109;
		public static final int media_condition_selector_group = 2130903110;
		public static final int media_detail_definition_radiobutton = 2130903111;
		public static final int media_detail_description_textview = 2130903112;
		public static final int media_detail_playmode_radiobutton = 2130903113;
		public static final int media_detail_playmode_radiobutton_with_price = 2130903114;
		public static final int media_detail_serise_gridview = 2130903115;
		public static final int media_detail_serise_gridview_item = 2130903116;
		public static final int media_detail_serise_listview = 2130903117;
		public static final int media_detail_serise_listview_item = 2130903118;
		public static final int media_detail_tag_textview = 2130903119;
		public static final int media_dialog_resource_selector = 2130903120;
		public static final int media_list_grid_view_item = 2130903121;
		public static final int media_list_grid_view_item_hor_poster = 2130903122;
		public static final int media_resoure_listitem = 2130903123;
		public static final int media_search_result_list_item = 2130903124;
		public static final int media_search_result_list_item_live = 2130903125;
		public static final int media_search_result_more = 2130903126;
		public static final int mediacontroller = 2130903127;
		public static final int pull_refresh_webview = 2130903128;
		public static final int pull_to_load_footer = 2130903129;
		/**
		 * layout.pull_to_refresh (2130903130) and string.pull_to_refresh (2131296277) share a name
		 * only; the group prefix decides which value is used.
		 */
		public static final int pull_to_refresh = 2130903130;
		public static final int pull_to_refresh_header = 2130903131;
		public static final int softupdate_progress = 2130903132;
		public static final int tip = 2130903133;
		public static final int tip2 = 2130903134;
		public static final int tip_input = 2130903135;
		public static final int toast_magic = 2130903136;
		public static final int tv_box_bind_item = 2130903137;
		public static final int umeng_bak_at_list = 2130903138;
		public static final int umeng_bak_at_list_item = 2130903139;
		public static final int umeng_bak_platform_item_simple = 2130903140;
		public static final int umeng_bak_platform_selector_dialog = 2130903141;
		public static final int umeng_socialize_at_item = 2130903142;
		public static final int umeng_socialize_at_overlay = 2130903143;
		public static final int umeng_socialize_at_view = 2130903144;
		public static final int umeng_socialize_base_alert_dialog = 2130903145;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903146;
		public static final int umeng_socialize_bind_select_dialog = 2130903147;
		public static final int umeng_socialize_composer_header = 2130903148;
		public static final int umeng_socialize_failed_load_page = 2130903149;
		public static final int umeng_socialize_full_alert_dialog = 2130903150;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903151;
		public static final int umeng_socialize_full_curtain = 2130903152;
		public static final int umeng_socialize_oauth_dialog = 2130903153;
		public static final int umeng_socialize_post_share = 2130903154;
		public static final int umeng_socialize_shareboard_item = 2130903155;
		public static final int umeng_socialize_simple_spinner_item = 2130903156;
		public static final int umeng_socialize_titile_bar = 2130903157;
		public static final int upload_dialog = 2130903158;
	}

	/**
	 * Four consecutive values in name order, from beep at 2131034112 to voice_success at
	 * 2131034115.
	 */
	public static final class raw {
		public static final int beep = 2131034112;
		public static final int libarm = 2131034113;
		public static final int voice_start = 2131034114;
		public static final int voice_success = 2131034115;
	}

	/**
	 * Names are listed alphabetically but values are not. The lowest, 2131296256, is
	 * pushmsg_center_no_more_msg, and the highest, 2131296530, is com_facebook_loading. That range
	 * holds 275 values but the group has 274 names, so at least one value inside the range belongs
	 * to no name here.
	 */
	public static final class string {
		public static final int A001 = 2131296404;
		public static final int album_cancel = 2131296435;
		public static final int album_delete = 2131296440;
		public static final int album_doLinkTvFalse = 2131296444;
		public static final int album_doLinkTvTip = 2131296442;
		public static final int album_doLinkTvTrue = 2131296443;
		public static final int album_finish = 2131296437;
		public static final int album_manage = 2131296433;
		public static final int album_photo = 2131296432;
		public static final int album_sureDelete = 2131296441;
		public static final int album_terminal = 2131296439;
		public static final int album_tipDialog_cancel = 2131296447;
		public static final int album_tipDialog_confirm = 2131296446;
		public static final int album_tipDialog_jumpUrl = 2131296448;
		public static final int album_tipDialog_title = 2131296445;
		public static final int album_title = 2131296431;
		public static final int album_upload = 2131296436;
		public static final int album_uploadList = 2131296438;
		public static final int app_exit_false = 2131296288;
		public static final int app_exit_tip = 2131296285;
		public static final int app_exit_true = 2131296287;
		public static final int app_name = 2131296284;
		public static final int capture_error = 2131296298;
		public static final int capture_free__tip_input = 2131296295;
		public static final int capture_free_tip1 = 2131296293;
		public static final int capture_free_tip1_unact = 2131296296;
		public static final int capture_free_tip2 = 2131296294;
		public static final int capture_free_tip_unact_input = 2131296297;
		public static final int capture_tip = 2131296291;
		public static final int capture_tip2 = 2131296292;
		public static final int com_facebook_loading = 2131296530;
		public static final int error_cannot_connect_to_server = 2131296289;
		public static final int goback = 2131296290;
		public static final int help_title = 2131296455;
		public static final int history_guide = 2131296325;
		public static final int history_link = 2131296326;
		public static final int history_title = 2131296324;
		public static final int live_channel_list = 2131296355;
		/**
		 * By value these run live_type_all (2131296350), live_type_cctv, live_type_startv,
		 * live_type_local, live_type_mine (2131296354). That order differs from the alphabetical
		 * listing, where local comes before mine and startv last.
		 */
		public static final int live_type_all = 2131296350;
		public static final int live_type_cctv = 2131296351;
		public static final int live_type_local = 2131296353;
		public static final int live_type_mine = 2131296354;
		public static final int live_type_startv = 2131296352;
		public static final int mine_cancel = 2131296309;
		public static final int mine_complete = 2131296311;
		public static final int mine_confirm = 2131296308;
		public static final int mine_delete = 2131296313;
		public static final int mine_free = 2131296307;
		public static final int mine_help = 2131296306;
		public static final int mine_history = 2131296302;
		public static final int mine_manager = 2131296310;
		public static final int mine_picture = 2131296303;
		public static final int mine_remote = 2131296304;
		public static final int mine_rename = 2131296312;
		public static final int mine_set = 2131296305;
		public static final int mine_title_remote = 2131296320;
		public static final int mine_title_set = 2131296321;
		public static final int mine_title_set_city = 2131296322;
		public static final int mine_title_set_city_desc = 2131296323;
		public static final int mine_title_tv_box = 2131296317;
		public static final int mine_title_tv_box_link = 2131296318;
		public static final int mine_title_tv_box_rename = 2131296319;
		public static final int mine_tv_box = 2131296301;
		public static final int mine_tv_box_add = 2131296316;
		public static final int mine_tv_box_connect = 2131296314;
		public static final int mine_tv_box_disconnect = 2131296315;
		/**
		 * The four tv box names run 0, 1, 2, other at 2131296327 to 2131296330, the same order as
		 * id.tvBoxName0 to tvBoxNameOther at 2131099829 to 2131099832.
		 */
		public static final int mine_tv_box_name0 = 2131296327;
		public static final int mine_tv_box_name1 = 2131296328;
		public static final int mine_tv_box_name2 = 2131296329;
		public static final int mine_tv_box_name_other = 2131296330;
		public static final int network_error_go_setting = 2131296459;
		public static final int network_error_retry = 2131296458;
		public static final int network_error_text1 = 2131296456;
		public static final int network_error_text2 = 2131296457;
		public static final int not_updated_yet = 2131296280;
		public static final int op_confirm_delete = 2131296417;
		public static final int op_connect_success = 2131296426;
		public static final int op_disconnect_success = 2131296427;
		public static final int op_remote_quit = 2131296423;
		public static final int op_success = 2131296416;
		public static final int op_tv_box_name = 2131296418;
		public static final int op_tv_box_name_is_null = 2131296419;
		public static final int op_tv_switch_no_connect = 2131296421;
		public static final int op_tv_switch_success = 2131296420;
		public static final int op_vod_get_price_error = 2131296422;
		public static final int op_wifi_tip = 2131296424;
		public static final int op_wifi_tip2 = 2131296425;
		public static final int picture_image_loading = 2131296264;
		public static final int picture_load_image_failed = 2131296263;
		public static final int picture_next_album = 2131296275;
		public static final int picture_previous_album = 2131296276;
		public static final int picture_save_fail = 2131296274;
		public static final int picture_save_succeed = 2131296273;
		public static final int pull_to_refresh = 2131296277;
		public static final int pull_to_refresh_footer_hint_ready = 2131296270;
		public static final int pull_to_refresh_header_hint_loading = 2131296268;
		public static final int pull_to_refresh_header_hint_normal = 2131296265;
		public static final int pull_to_refresh_header_hint_normal2 = 2131296266;
		public static final int pull_to_refresh_header_hint_ready = 2131296267;
		public static final int pull_to_refresh_header_last_time = 2131296269;
		public static final int pull_to_refresh_network_error = 2131296272;
		public static final int pull_to_refresh_no_more_data = 2131296271;
		public static final int pull_to_refresh_pull_label = 2131296471;
		public static final int pull_to_refresh_refreshing_label = 2131296473;
		public static final int pull_to_refresh_release_label = 2131296472;
		public static final int pull_to_refresh_tap_label = 2131296474;
		public static final int pushmsg_center_load_more_ongoing_text = 2131296261;
		public static final int pushmsg_center_no_more_msg = 2131296256;
		public static final int pushmsg_center_pull_down_text = 2131296258;
		public static final int pushmsg_center_pull_down_update_time = 2131296260;
		public static final int pushmsg_center_pull_release_text = 2131296259;
		public static final int pushmsg_center_pull_up_text = 2131296257;
		public static final int qe_code_title = 2131296465;
		public static final int refreshing = 2131296279;
		public static final int release_to_refresh = 2131296278;
		public static final int remote_backward = 2131296384;
		public static final int remote_down = 2131296379;
		public static final int remote_exit = 2131296394;
		public static final int remote_forward = 2131296383;
		public static final int remote_home = 2131296385;
		public static final int remote_left = 2131296380;
		public static final int remote_number_model = 2131296463;
		public static final int remote_ok = 2131296382;
		public static final int remote_pause = 2131296392;
		public static final int remote_play = 2131296391;
		public static final int remote_press_key_model = 2131296461;
		public static final int remote_right = 2131296381;
		public static final int remote_slip_model = 2131296462;
		public static final int remote_stop = 2131296393;
		public static final int remote_turnback = 2131296386;
		/**
		 * The remote_* strings from remote_up (2131296378) to remote_exit (2131296394) run up,
		 * down, left, right, ok, forward, backward, home, turnback, voice_on, voice_off, voice_up,
		 * voice_down, play, pause, stop, exit. The id remote keys from 2131099804 to 2131099813
		 * run in a different order: Up, Left, Ok, Right, Down, Backward, Forward, Home, VoiceOff,
		 * Turnback. So a string cannot be found from an id by a fixed offset.
		 */
		public static final int remote_up = 2131296378;
		public static final int remote_voice_down = 2131296390;
		public static final int remote_voice_model = 2131296464;
		public static final int remote_voice_off = 2131296388;
		public static final int remote_voice_on = 2131296387;
		public static final int remote_voice_up = 2131296389;
		public static final int search_error_text = 2131296374;
		public static final int search_hint = 2131296356;
		public static final int search_history = 2131296358;
		public static final int search_history_clear = 2131296359;
		public static final int search_no_keyword = 2131296357;
		public static final int search_recommend_text = 2131296373;
		public static final int search_tv_box_cancel = 2131296377;
		public static final int search_tv_box_connect = 2131296376;
		public static final int search_tv_box_title = 2131296375;
		public static final int search_type_kanke = 2131296365;
		public static final int search_type_live = 2131296363;
		public static final int search_type_vod = 2131296364;
		public static final int set_check_version = 2131296398;
		public static final int set_city_success = 2131296399;
		public static final int set_download = 2131296403;
		public static final int set_lbs_cancel = 2131296402;
		public static final int set_lbs_confirm = 2131296401;
		public static final int set_lbs_on = 2131296400;
		public static final int set_text_city = 2131296396;
		public static final int set_text_version = 2131296397;
		public static final int set_text_wifi = 2131296395;
		public static final int time_error = 2131296283;
		public static final int tip_back_exit = 2131296286;
		public static final int tv_box_input_error = 2131296300;
		public static final int tv_box_input_tip = 2131296299;
		public static final int tvbox_unbound = 2131296428;
		public static final int tvbox_unbound_cancel = 2131296430;
		public static final int tvbox_unbound_confirm = 2131296429;
		public static final int umeng_example_home_btn_plus = 2131296523;
		public static final int umeng_socialize_back = 2131296478;
		public static final int umeng_socialize_cancel_btn_str = 2131296526;
		public static final int umeng_socialize_comment = 2131296476;
		public static final int umeng_socialize_comment_detail = 2131296477;
		public static final int umeng_socialize_content_hint = 2131296525;
		public static final int umeng_socialize_friends = 2131296480;
		public static final int umeng_socialize_img_des = 2131296528;
		public static final int umeng_socialize_login = 2131296491;
		public static final int umeng_socialize_login_qq = 2131296490;
		public static final int umeng_socialize_msg_hor = 2131296486;
		public static final int umeng_socialize_msg_min = 2131296485;
		public static final int umeng_socialize_msg_sec = 2131296484;
		public static final int umeng_socialize_near_At = 2131296479;
		public static final int umeng_socialize_network_break_alert = 2131296475;
		public static final int umeng_socialize_send = 2131296481;
		public static final int umeng_socialize_send_btn_str = 2131296527;
		public static final int umeng_socialize_share = 2131296529;
		public static final int umeng_socialize_share_content = 2131296489;
		public static final int umeng_socialize_text_add_custom_platform = 2131296522;
		public static final int umeng_socialize_text_authorize = 2131296493;
		public static final int umeng_socialize_text_choose_account = 2131296492;
		public static final int umeng_socialize_text_comment_hint = 2131296497;
		public static final int umeng_socialize_text_douban_key = 2131296519;
		public static final int umeng_socialize_text_friend_list = 2131296498;
		public static final int umeng_socialize_text_loading_message = 2131296513;
		public static final int umeng_socialize_text_login_fail = 2131296496;
		public static final int umeng_socialize_text_qq_key = 2131296516;
		public static final int umeng_socialize_text_qq_zone_key = 2131296517;
		public static final int umeng_socialize_text_renren_key = 2131296518;
		public static final int umeng_socialize_text_sina_key = 2131296515;
		public static final int umeng_socialize_text_tencent_key = 2131296514;
		public static final int umeng_socialize_text_tencent_no_connection = 2131296500;
		public static final int umeng_socialize_text_tencent_no_install = 2131296503;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131296501;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131296502;
		public static final int umeng_socialize_text_ucenter = 2131296495;
		public static final int umeng_socialize_text_unauthorize = 2131296494;
		public static final int umeng_socialize_text_visitor = 2131296499;
		public static final int umeng_socialize_text_waitting = 2131296504;
		public static final int umeng_socialize_text_waitting_message = 2131296512;
		public static final int umeng_socialize_text_waitting_qq = 2131296509;
		public static final int umeng_socialize_text_waitting_qzone = 2131296510;
		public static final int umeng_socialize_text_waitting_redirect = 2131296511;
		public static final int umeng_socialize_text_waitting_share = 2131296524;
		public static final int umeng_socialize_text_waitting_weixin = 2131296505;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131296506;
		public static final int umeng_socialize_text_waitting_yixin = 2131296507;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131296508;
		public static final int umeng_socialize_text_weixin_circle_key = 2131296521;
		public static final int umeng_socialize_text_weixin_key = 2131296520;
		public static final int umeng_socialize_tip_blacklist = 2131296482;
		public static final int umeng_socialize_tip_loginfailed = 2131296483;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131296487;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131296488;
		/**
		 * string.updated_at is 2131296281 and id.updated_at is 2131100050; they are two constants
		 * under one name.
		 */
		public static final int updated_at = 2131296281;
		public static final int updated_just_now = 2131296282;
		public static final int upload_cancel_all = 2131296450;
		public static final int upload_cancel_manage = 2131296453;
		public static final int upload_dialog_cancel = 2131296470;
		public static final int upload_dialog_confirm = 2131296469;
		public static final int upload_fail = 2131296468;
		public static final int upload_recover = 2131296451;
		public static final int upload_retry = 2131296449;
		public static final int upload_stop = 2131296452;
		public static final int upload_title_pause = 2131296454;
		public static final int upload_video = 2131296466;
		public static final int uploading_video = 2131296467;
		public static final int ver_download_cancel = 2131296411;
		public static final int ver_download_cancel_exit = 2131296412;
		public static final int ver_download_confirm = 2131296410;
		public static final int ver_download_sd_error = 2131296415;
		public static final int ver_download_tip = 2131296408;
		public static final int ver_download_tip_force = 2131296409;
		public static final int ver_downloading_cancel = 2131296414;
		public static final int ver_downloading_title = 2131296413;
		public static final int ver_latest_tip = 2131296406;
		public static final int ver_latest_view = 2131296405;
		public static final int ver_new = 2131296407;
		public static final int vod_cartoon = 2131296335;
		public static final int vod_condition = 2131296338;
		public static final int vod_condition_order = 2131296339;
		public static final int vod_definition = 2131296342;
		public static final int vod_detail = 2131296340;
		public static final int vod_doc = 2131296337;
		public static final int vod_download_failed = 2131296341;
		/**
		 * The string run goes vod_internet (2131296331), vod_wasu, vod_tele, vod_variety,
		 * vod_cartoon, vod_movie, vod_doc (2131296337). Its kind order differs from the Id
		 * vodInternet ids (Tele, Movie, Variety, Cartoon, Doc), so no single offset maps those ids
		 * onto these strings.
		 */
		public static final int vod_internet = 2131296331;
		public static final int vod_movie = 2131296336;
		public static final int vod_play_atphone = 2131296344;
		public static final int vod_play_attv = 2131296345;
		public static final int vod_play_error_get_price_failed = 2131296349;
		public static final int vod_play_error_get_series_failed = 2131296348;
		public static final int vod_play_select_definition = 2131296347;
		public static final int vod_play_select_series = 2131296346;
		public static final int vod_resource = 2131296343;
		public static final int vod_tele = 2131296333;
		public static final int vod_variety = 2131296334;
		public static final int vod_wasu = 2131296332;
		public static final int voice_search_enter_media_detail = 2131296372;
		public static final int voice_search_hint = 2131296360;
		public static final int voice_search_hint1 = 2131296361;
		public static final int voice_search_hint2 = 2131296362;
		public static final int voice_search_hint3 = 2131296369;
		public static final int voice_search_hint3_nodata = 2131296370;
		public static final int voice_search_media_detail_one = 2131296371;
		public static final int voice_search_recognize_failed = 2131296367;
		public static final int voice_search_recognizing = 2131296366;
		public static final int voice_search_want_to_watch = 2131296368;
		public static final int web_title = 2131296460;
		public static final int xsearch_loading = 2131296262;
	}

	/**
	 * The group is contiguous from 2131361792 (activityTheme) to 2131361832
	 * (umeng_socialize_edit_padding), forty-one names, but the values do not follow the listing.
	 * AlertDialogCustom, listed first, is 2131361812.
	 */
	public static final class style {
		public static final int AlertDialogCustom = 2131361812;
		public static final int ProgressBarStyle = 2131361796;
		public static final int SegmentedControlContainerStyle = 2131361819;
		public static final int SegmentedControlStyle = 2131361815;
		public static final int SegmentedControlStyle_Beginning = 2131361816;
		public static final int SegmentedControlStyle_End = 2131361818;
		public static final int SegmentedControlStyle_Middle = 2131361817;
		/**
		 * Theme_UMDefault is 2131361829 and Theme_UMDialog is 2131361828, one apart and in the
		 * reverse of their listing order.
		 */
		public static final int Theme_UMDefault = 2131361829;
		public static final int Theme_UMDialog = 2131361828;
		public static final int activityTheme = 2131361792;
		public static final int dialog_animation = 2131361794;
		public static final int dialog_translucent = 2131361795;
		public static final int front_17_363636 = 2131361808;
		public static final int front_17_5dc0ff = 2131361810;
		public static final int front_17_838383 = 2131361809;
		public static final int front_17_ffffff = 2131361806;
		public static final int front_18_363636 = 2131361807;
		public static final int line_match_parent = 2131361811;
		public static final int main_menu_button = 2131361793;
		public static final int mine_button_pos_bottom = 2131361802;
		public static final int mine_show_color = 2131361799;
		public static final int mine_show_simple = 2131361800;
		public static final int mine_text_pos = 2131361801;
		public static final int mine_top_subtitle = 2131361798;
		public static final int mine_top_title = 2131361797;
		public static final int remote_common_button = 2131361813;
		public static final int remote_number_button = 2131361814;
		public static final int tv_box_front_connect = 2131361803;
		public static final int tv_box_front_disconnect = 2131361804;
		public static final int tv_box_op = 2131361805;
		public static final int umeng_socialize_action_bar_item_im = 2131361821;
		public static final int umeng_socialize_action_bar_item_tv = 2131361822;
		public static final int umeng_socialize_action_bar_itemlayout = 2131361820;
		public static final int umeng_socialize_dialog_anim_fade = 2131361826;
		public static final int umeng_socialize_dialog_animations = 2131361825;
		/**
		 * style.umeng_socialize_divider (2131361830) and color.umeng_socialize_divider
		 * (2131165237) share only a name.
		 */
		public static final int umeng_socialize_divider = 2131361830;
		public static final int umeng_socialize_edit_padding = 2131361832;
		public static final int umeng_socialize_list_item = 2131361831;
		public static final int umeng_socialize_popup_dialog = 2131361824;
		public static final int umeng_socialize_popup_dialog_anim = 2131361823;
		public static final int umeng_socialize_shareboard_animation = 2131361827;
	}

	/**
	 * The int fields here are positions 0 to 7 into the RoundProgressBar array, not values of the
	 * kind held in the other groups. Both kinds are plain int. Passing RoundProgressBar_textSize
	 * (4) where attr.textSize (2130771972) belongs still compiles, and only the numbers tell them
	 * apart.
	 */
	public static final class styleable {
		/**
		 * The fields are listed by name, not by position. max comes first in the text but is
		 * element 5, after textSize (4) and before textIsDisplayable (6). Each position from 0 to
		 * 7 is used exactly once, matching the eight array elements.
		 */
		public static final int RoundProgressBar_max = 5;
		/**
		 * 0 is a real position here, the first element of RoundProgressBar. It must not be read as
		 * "no attribute": a test such as index > 0 would skip roundColor.
		 */
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		/**
		 * 7 is the last valid position, since RoundProgressBar holds eight elements. Reading
		 * position 8 throws ArrayIndexOutOfBoundsException. An added attribute therefore needs a
		 * new element in the array as well as its index here and its attr value.
		 */
		public static final int RoundProgressBar_style = 7;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_textSize = 4;
		/**
		 * Each element is a literal copy of an attr value, stored in value order rather than name
		 * order: element 0 is 2130771968 (attr.roundColor) and element 7 is 2130771975
		 * (attr.style). The RoundProgressBar_* constants above index into this array. For example,
		 * RoundProgressBar[RoundProgressBar_max] is RoundProgressBar[5], which is 2130771973, the
		 * same as attr.max. The numbers are written out instead of naming the attr fields. So
		 * changing an attr value, or moving an element, leaves the other side stale unless both
		 * are edited together. Unlike the int fields, this array is not a compile-time constant.
		 * Readers fetch it at run time, and reading it initializes Styleable, whereas reading the
		 * int constants does not. final fixes only the reference, so an assignment to an element
		 * changes it for every reader.
		 */
		public static final int[] RoundProgressBar = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
				2130771973, 2130771974, 2130771975 };
	}
}
