/*
 * Gathers the program's Android resource identifiers into one final class of nested constant
 * groups, one group per resource kind: anim, integer, attr, color, dimen, drawable, id, layout,
 * menu, raw, string, style and styleable. Nothing is computed at run time. Callers read a constant
 * and pass it to a framework call such as setContentView, findViewById, getString or
 * obtainStyledAttributes, which resolves the resource. Each group's values fill their own numeric
 * block, and the blocks of different groups never overlap, so a value alone shows which group it
 * came from. The styleable group ties the others together: its arrays list attr values, and its
 * index constants name slots in those arrays.
 */
package com.obverix.bangbangapp;

/**
 * Holds only nested static classes and static final fields, with no instance state and no methods,
 * so nothing needs constructing or initializing in any order. Each int field is a compile-time
 * constant, and javac copies its value into every class file that reads it. After a value changes
 * here, every reading class must be recompiled, or it keeps the old number. The int[] fields in
 * styleable are not inlined this way and are read through the field at run time.
 */
public final class Resources2 {
	/**
	 * 动画资源文件，用到R.anim.**定义的动画，均在这里
	 *
	 */
	public static final class anim {
        /**
         * Animation IDs, passed to calls such as AnimationUtils.loadAnimation or
         * Activity.overridePendingTransition, which load the animation that the ID names. The 13
         * values run from 2130968576 here to 2130968588 at update_loading_progressbar_anim and
         * rise in the same order as the listing.
         */
        public static final int pull_arrow_down = 2130968576;
        public static final int pull_arrow_up = 2130968577;
        public static final int slide_in_from_bottom = 2130968578;
        public static final int slide_in_from_top = 2130968579;
        public static final int slide_out_to_bottom = 2130968580;
        public static final int slide_out_to_top = 2130968581;
        /**
         * The umeng_socialize_ prefix is only part of these names and gives the IDs no separate
         * range: 2130968582 to 2130968587 follow directly after slide_out_to_top at 2130968581.
         */
        public static final int umeng_socialize_fade_in = 2130968582;
        public static final int umeng_socialize_fade_out = 2130968583;
        public static final int umeng_socialize_shareboard_animation_in = 2130968584;
        public static final int umeng_socialize_shareboard_animation_out = 2130968585;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968586;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968587;
        public static final int update_loading_progressbar_anim = 2130968588;
    }
	
	/**
	 * 整型变量
	 *
	 */
	public static final class integer {
        /**
         * The number is the ID of an integer resource, not the integer itself;
         * Resources.getInteger(Resources2.integer.date) returns the stored value. It is the only
         * constant in its group. At 2131427328 it sits above every id value, the highest being
         * 2131362122, and below menu.main at 2131492864.
         */
        public static final int date = 2131427328;
    }
	
	/**
	 * 容器中属性的名称，在属性资源文件：attrs.xml中定义的属性，均在这里
	 *
	 */
	public static final class attr {
		/**
		 * Attribute IDs for custom views. The listing is not in numeric order: activeColor is
		 * 2130772000, while activeRadius two entries later is 2130772008. The 44 constants cover
		 * 2130771968 to 2130772011, and each of those values appears in exactly one styleable
		 * array. A TypedArray reads an attribute by its slot in that array, not by this value.
		 */
		public static final int activeColor = 2130772000;
		public static final int activeRadius = 2130772008;
		public static final int activeType = 2130772006;
		
		/**
		 * aspect (2130771998) and sidebuffer (2130771999) are the only members of the
		 * LockPatternView and ViewFlow arrays in styleable, so each is read at index 0 of its own
		 * TypedArray.
		 */
		public static final int aspect = 2130771998;
		public static final int sidebuffer = 2130771999;
		/**
		 * inactiveColor, radius, centered and fadeOut take 2130772001 to 2130772004. With
		 * activeColor, activeType, activeRadius, inactiveType and circleSeparation they form the
		 * nine-entry CircleFlowIndicator array, which is ordered by value. So inactiveColor lands
		 * at index 1 and fadeOut at index 4.
		 */
		public static final int inactiveColor = 2130772001;
		public static final int radius = 2130772002;
		public static final int centered = 2130772003;
		public static final int fadeOut = 2130772004;

		/**
		 * inactiveType (2130772005) and circleSeparation (2130772007) bracket activeType
		 * (2130772006). In the CircleFlowIndicator array the order is therefore inactiveType,
		 * activeType, circleSeparation at indices 5, 6 and 7, which is what the matching styleable
		 * constants hold.
		 */
		public static final int inactiveType = 2130772005;
		public static final int circleSeparation = 2130772007;

		/**
		 * border_color has the higher value, 2130772011, so it comes second in the two-entry
		 * CircleImageView array. CircleImageView_border_color is 1 and
		 * CircleImageView_border_width is 0, although border_color is listed first here.
		 */
		public static final int border_color = 2130772011;

		public static final int border_width = 2130772010;
		/**
		 * porterduffMode (2130772009) is alone in the PorterDuffView array and is read at index 0.
		 */
		public static final int porterduffMode = 2130772009;

		/**
		 * The eleven psts-prefixed values, 2130771987 to 2130771997, form the PagerSlidingTabStrip
		 * array in value order. Example: pstsDividerColor at 2130771989 is the third value, so
		 * PagerSlidingTabStrip_pstsDividerColor is 2.
		 */
		public static final int pstsDividerColor = 2130771989;

		public static final int pstsDividerPadding = 2130771992;
		public static final int pstsIndicatorColor = 2130771987;
		public static final int pstsIndicatorHeight = 2130771990;
		

		/**
		 * pstsScrollOffset (2130771994), pstsTabBackground (2130771995), pstsShouldExpand
		 * (2130771996) and pstsTextAllCaps (2130771997) close the PagerSlidingTabStrip array at
		 * indices 7 to 10. The listing puts ShouldExpand before TabBackground, but the value order
		 * puts TabBackground first.
		 */
		public static final int pstsScrollOffset = 2130771994;
		public static final int pstsShouldExpand = 2130771996;
		public static final int pstsTabBackground = 2130771995;
		public static final int pstsTabPaddingLeftRight = 2130771993;
		public static final int pstsTextAllCaps = 2130771997;
		public static final int pstsUnderlineColor = 2130771988;
		public static final int pstsUnderlineHeight = 2130771991;
		/**
		 * The ptr-prefixed constants are the nineteen values 2130771968 to 2130771986, the lowest
		 * in the attr group, and they form the PullToRefresh array in value order.
		 * ptrRefreshableViewBackground at 2130771968 is therefore index 0.
		 * ptrAdapterViewBackground, listed first here, is 2130771984 and index 16.
		 */
		public static final int ptrAdapterViewBackground = 2130771984;
		public static final int ptrAnimationStyle = 2130771980;
		public static final int ptrDrawable = 2130771974;
		public static final int ptrDrawableBottom = 2130771986;
		public static final int ptrDrawableEnd = 2130771976;
		public static final int ptrDrawableStart = 2130771975;
		public static final int ptrDrawableTop = 2130771985;
		public static final int ptrHeaderBackground = 2130771969;
		public static final int ptrHeaderSubTextColor = 2130771971;
		public static final int ptrHeaderTextAppearance = 2130771978;
		public static final int ptrHeaderTextColor = 2130771970;
		public static final int ptrListViewExtrasEnabled = 2130771982;
		/**
		 * ptrMode is 2130771972, the fifth value of the PullToRefresh array, so
		 * PullToRefresh_ptrMode reads it at index 4.
		 */
		public static final int ptrMode = 2130771972;
		public static final int ptrOverScroll = 2130771977;
		public static final int ptrRefreshableViewBackground = 2130771968;
		public static final int ptrRotateDrawableWhilePulling = 2130771983;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
		public static final int ptrShowIndicator = 2130771973;
		public static final int ptrSubHeaderTextAppearance = 2130771979;
	}
	/**
	 * 自定义颜色的ID，均在这里
	 * <p>
	 * 项目中可以通过：R.color.**** 引用
	 */
	public static final class color {

		/**
		 * These are IDs of color resources, not ARGB colors. Resolve them with Resources.getColor
		 * or an equivalent before calling a method that takes a color, such as
		 * View.setBackgroundColor; passing the ID there would use the bits of a number like
		 * 2131230746 as the color. The values lie between 2131230720 (possible_result_points) and
		 * 2131230771 (umeng_socialize_grid_divider_line).
		 */
		public static final int all_page_bg = 2131230746;
		public static final int backgroud = 2131230726;
		public static final int bg_history_post = 2131230736;
		public static final int bg_history_rec = 2131230737;
		/**
		 * Names such as black, blue, gray and red are resource names only. The shade is stored in
		 * the resource, not in this number, so reading the constant tells nothing about the color.
		 */
		public static final int black = 2131230743;
		public static final int blue = 2131230742;
		/**
		 * The same names recur across groups with different numbers. btn_bg_dark_blue is
		 * 2131230750 here and 2130837545 in drawable, and bg_history_post is 2131230736 here and
		 * 2130837524 in drawable. The group named in the reference decides which resource is used,
		 * and swapping the group still compiles because both fields exist.
		 */
		public static final int btn_bg_dark_blue = 2131230750;
		public static final int btn_bg_dark_blue_press = 2131230751;
		public static final int btn_bg_light_blue = 2131230748;
		public static final int btn_bg_light_blue_press = 2131230749;
		public static final int btn_buy = 2131230734;
		public static final int btn_buy_press = 2131230733;
		public static final int btn_red = 2131230732;
		public static final int buy_text = 2131230757;
		public static final int gray = 2131230741;
		public static final int green = 2131230739;
		public static final int item_bg = 2131230730;
		public static final int item_bg_press = 2131230731;
		public static final int line = 2131230747;
		public static final int lucency_dialog_bg = 2131230756;
		public static final int main_page_bg = 2131230728;
		public static final int orange = 2131230740;
		public static final int page_bg = 2131230729;

		/**
		 * possible_result_points, result_text, transparent, viewfinder_laser, viewfinder_mask and
		 * viewfinder_frame take the six lowest color values, 2131230720 to 2131230725, in that
		 * order.
		 */
		public static final int possible_result_points = 2131230720;
		public static final int red = 2131230744;
		public static final int result_text = 2131230721;
		public static final int title = 2131230758;
		public static final int title_bg = 2131230745;
		public static final int title_tv_color = 2131230727;
		public static final int transparent = 2131230722;
		public static final int tv_auth_code = 2131230753;
		public static final int tv_forget_psw = 2131230752;
		public static final int tv_state_doing = 2131230754;
		public static final int tv_state_notdo = 2131230755;
		public static final int tv_warn = 2131230735;
		/**
		 * The umeng_socialize_ color names take 2131230759 to 2131230771, the top of the color
		 * block, and their values do not follow their listing order.
		 */
		public static final int umeng_socialize_color_group = 2131230760;
		public static final int umeng_socialize_comments_bg = 2131230759;
		public static final int umeng_socialize_divider = 2131230763;
		public static final int umeng_socialize_edit_bg = 2131230770;
		public static final int umeng_socialize_grid_divider_line = 2131230771;
		public static final int umeng_socialize_list_item_bgcolor = 2131230762;
		public static final int umeng_socialize_list_item_textcolor = 2131230761;
		public static final int umeng_socialize_text_friends_list = 2131230766;
		public static final int umeng_socialize_text_share_content = 2131230767;
		public static final int umeng_socialize_text_time = 2131230764;
		public static final int umeng_socialize_text_title = 2131230765;
		public static final int umeng_socialize_text_ucenter = 2131230769;
		public static final int umeng_socialize_ucenter_bg = 2131230768;
		public static final int viewfinder_frame = 2131230725;
		public static final int viewfinder_laser = 2131230723;
		public static final int viewfinder_mask = 2131230724;
		public static final int white = 2131230738;
	}
	
	/**
	 * 尺寸, 项目中可以通过：R.dimen.**** 引用
	 */
	public static final class dimen {
		/**
		 * 窗口的间隙
		 */
        public static final int activity_horizontal_margin = 2131296256;
        /**
         * Dimension IDs. Resources.getDimension returns the size in pixels as a float.
         * getDimensionPixelSize rounds it to an int and makes a nonzero size at least one pixel,
         * while getDimensionPixelOffset truncates. The call chosen therefore decides how
         * fractional sizes end up on screen. The 28 values span 2131296256 to 2131296283,
         * beginning with activity_horizontal_margin.
         */
        public static final int activity_my_cdkey_padding = 2131296276;
        public static final int activity_vertical_margin = 2131296257;
        public static final int alphabet_size = 2131296281;
        public static final int buy_goods_photo = 2131296279;
        public static final int cdkey_detail_cdkey_date_mleft = 2131296278;
        public static final int cdkey_detail_cdkey_date_size = 2131296277;
        public static final int countdowntimer_marginleft_right = 2131296267;
        public static final int exchange_big_photo = 2131296280;
        /**
         * The fragment_main_z_ac_ and fragment_main_z_sk_ constants are separate IDs even where
         * the rest of the name matches, for example fragment_main_z_ac_photo (2131296264) and
         * fragment_main_z_sk_goods_photo (2131296263). Each resolves on its own, so a change to
         * one resource leaves the other as it was.
         */
        public static final int fragment_main_z_ac_give_money_mtop = 2131296265;
        public static final int fragment_main_z_ac_give_money_tszie = 2131296266;
        public static final int fragment_main_z_ac_intro_size = 2131296271;
        public static final int fragment_main_z_ac_photo = 2131296264;

        public static final int fragment_main_z_sk_give_money_tszie = 2131296268;
        public static final int fragment_main_z_sk_goods_intro_height = 2131296269;
        public static final int fragment_main_z_sk_goods_intro_size = 2131296270;
        public static final int fragment_main_z_sk_goods_photo = 2131296263;
        public static final int header_footer_left_right_padding = 2131296261;
        public static final int header_footer_top_bottom_padding = 2131296262;
        public static final int indicator_corner_radius = 2131296259;
        public static final int indicator_internal_padding = 2131296260;
        public static final int indicator_right_padding = 2131296258;
        public static final int item_cdkey_cdKey_name = 2131296275;
        public static final int item_cdkey_img_height = 2131296274;
        public static final int item_exchange_goods_intro_height = 2131296272;
        public static final int item_exchange_goods_intro_size = 2131296273;
        public static final int umeng_socialize_pad_window_height = 2131296282;
        public static final int umeng_socialize_pad_window_width = 2131296283;
    }
	
	/**
	 * 自定义图片资源
	 *
	 */
	public static final class drawable {
        /**
         * Drawable IDs, resolved by calls such as ImageView.setImageResource,
         * View.setBackgroundResource or ContextCompat.getDrawable. The 257 constants span
         * 2130837504 (background) to 2130837760 (zhuce2), and the numbers rise entry by entry in
         * the same order as the names.
         */
        public static final int background = 2130837504;
        public static final int baikuang = 2130837505;
        public static final int bdp_update_bg_dialog_btn = 2130837506;
        public static final int bdp_update_bg_dialog_content = 2130837507;
        public static final int bdp_update_bg_dialog_title = 2130837508;
        public static final int bdp_update_logo = 2130837509;
        public static final int bdp_update_progress_download = 2130837510;
        public static final int bg_blank_goods_ex = 2130837511;
        public static final int bg_blank_goods_server = 2130837512;
        public static final int bg_blank_order = 2130837513;
        public static final int bg_blank_pay_history = 2130837514;
        public static final int bg_blank_paymnet = 2130837515;
        public static final int bg_blank_sk = 2130837516;
        public static final int bg_btn_dark_blue = 2130837517;

		/**
		 * Normal and pressed images are separate IDs, for example bg_btn_dark_blue at 2130837517
		 * and bg_btn_dark_blue_press at 2130837518. Each constant names a single image, so showing
		 * the second one on press needs code or a resource that switches between them.
		 */
		public static final int bg_btn_dark_blue_press = 2130837518;
		public static final int bg_btn_light_blue = 2130837519;
		public static final int bg_btn_light_blue_press = 2130837520;
		public static final int bg_btn_toggle = 2130837521;
		public static final int bg_dark_blue = 2130837522;
		public static final int bg_goods_ex_blank = 2130837523;
		public static final int bg_history_post = 2130837524;
		public static final int bg_history_rec = 2130837525;
		public static final int bg_img_check = 2130837526;
		public static final int bg_item = 2130837527;

		public static final int bg_pay_history_blank = 2130837528;
		public static final int bg_round_lucency = 2130837529;
		public static final int bg_rounded_square = 2130837530;
		public static final int bg_sk_blank = 2130837531;
		public static final int bg_square = 2130837532;
		public static final int bg_square_white = 2130837533;
		public static final int bg_toggle_btn = 2130837534;
		public static final int bg_toggle_btn_select = 2130837535;
		public static final int bg_view = 2130837536;
		public static final int board = 2130837537;
		public static final int bottom_bar_bg = 2130837538;
		public static final int browser_btn_back = 2130837539;
		public static final int browser_btn_back_pressed = 2130837540;
		public static final int browser_btn_forward = 2130837541;
		public static final int browser_btn_forward_pressed = 2130837542;
		public static final int browser_btn_refresh = 2130837543;
		public static final int browser_btn_refresh_pressed = 2130837544;
		/**
		 * btn_bg_dark_blue (2130837545) is also the name of a color, 2131230750, and
		 * bg_btn_dark_blue (2130837517) is a different drawable again. Three similar names give
		 * three different numbers, so each call must use the exact name and group it intends.
		 */
		public static final int btn_bg_dark_blue = 2130837545;
		public static final int btn_bg_light_blue = 2130837546;
		public static final int btn_browser_back = 2130837547;
		public static final int btn_browser_forward = 2130837548;
		public static final int btn_browser_refresh = 2130837549;
		public static final int btn_delete_bg = 2130837550;
		public static final int btn_edit_bg = 2130837551;

		public static final int btn_green = 2130837552;
		public static final int btn_green_icon = 2130837553;
		public static final int btn_green_icon_press = 2130837554;
		public static final int btn_red = 2130837555;
		public static final int btn_red_icon = 2130837556;
		public static final int btn_red_icon_press = 2130837557;
		public static final int btn_title_back = 2130837558;
		public static final int btn_wxzf = 2130837559;
		public static final int btn_zfb = 2130837560;
		public static final int classic_platform_corners_bg = 2130837561;
		public static final int clock = 2130837562;
		/**
		 * default_ptr_flip and default_ptr_rotate are drawable IDs. They are unrelated to the flip
		 * and rotate constants in the id group, whose values 2131361812 and 2131361811 lie in a
		 * different block.
		 */
		public static final int default_ptr_flip = 2130837563;
		public static final int default_ptr_rotate = 2130837564;
		public static final int details = 2130837565;
		public static final int details2 = 2130837566;
		public static final int dise = 2130837567;
		public static final int dizhi = 2130837568;
		public static final int dui = 2130837569;
		public static final int dui_s = 2130837570;
		public static final int earn_press = 2130837571;
		public static final int edittext_back = 2130837572;
		public static final int erweima = 2130837573;
		public static final int frame = 2130837574;
		public static final int header_bg = 2130837575;
		public static final int huabian = 2130837576;
		public static final int ic_account_bg = 2130837577;
		public static final int ic_desktop = 2130837578;
		/**
		 * ic_launcher (2130837579) and icon (2130837582) are distinct drawables. Nothing in these
		 * constants marks either one as the application icon; each is only an ID.
		 */
		public static final int ic_launcher = 2130837579;
		public static final int ic_richpush_actionbar_back = 2130837580;
		public static final int ic_richpush_actionbar_divider = 2130837581;
		public static final int icon = 2130837582;
		public static final int icon_item_post = 2130837583;
		public static final int icon_setting = 2130837584;
		public static final int img_about_us = 2130837585;
		public static final int img_account_bg = 2130837586;
		public static final int img_add = 2130837587;
		public static final int img_auth_code = 2130837588;
		public static final int img_cancel = 2130837589;
		public static final int img_cards = 2130837590;
		public static final int img_cdkey_bg = 2130837591;
		public static final int img_cdkey_detail_bg_expired = 2130837592;
		public static final int img_cdkey_detail_bg_unused = 2130837593;
		public static final int img_cdkey_detail_bg_used = 2130837594;
		public static final int img_cdkey_detail_expired = 2130837595;
		public static final int img_cdkey_detail_inside_bg = 2130837596;
		public static final int img_cdkey_detail_unused = 2130837597;
		public static final int img_cdkey_detail_used = 2130837598;
		public static final int img_change_psw = 2130837599;
		public static final int img_check_updates = 2130837600;
		public static final int img_checked = 2130837601;
		public static final int img_consignee = 2130837602;
		public static final int img_customer_service = 2130837603;
		public static final int img_delete = 2130837604;
		public static final int img_delete_press = 2130837605;
		public static final int img_dui = 2130837606;

		public static final int img_dui_pressed = 2130837607;
		public static final int img_edit = 2130837608;
		public static final int img_edit_press = 2130837609;
		public static final int img_expired = 2130837610;
		public static final int img_goods_exchange = 2130837611;
		public static final int img_help_center = 2130837612;
		public static final int img_history_list_post = 2130837613;
		public static final int img_history_list_rec = 2130837614;
		public static final int img_hour_glass_processed = 2130837615;
		public static final int img_hour_glass_processing = 2130837616;


		public static final int img_income_expenses_history = 2130837617;
		public static final int img_loding = 2130837618;
		public static final int img_my_cdkey = 2130837619;
		public static final int img_order_notes = 2130837620;
		public static final int img_phone_no = 2130837621;
		public static final int img_psw = 2130837622;
		public static final int img_recharge_card_bg = 2130837623;
		public static final int img_recharge_card_et_bg = 2130837624;
		public static final int img_setting = 2130837625;
		public static final int img_start = 2130837626;
		public static final int img_title_back = 2130837627;
		public static final int img_title_back_press = 2130837628;
		public static final int img_uncheck = 2130837629;
		public static final int img_wares_blank = 2130837630;
		/**
		 * img_welcome_one, img_welcome_three and img_welcome_two are numbered 2130837631,
		 * 2130837632 and 2130837633 in name order. Code that wants them in one-two-three order
		 * cannot step through consecutive numbers and has to list the constants explicitly.
		 */
		public static final int img_welcome_one = 2130837631;

		public static final int img_welcome_three = 2130837632;
		public static final int img_welcome_two = 2130837633;
		public static final int indicator = 2130837634;
		public static final int indicator_arrow = 2130837635;
		public static final int indicator_bg_bottom = 2130837636;
		public static final int indicator_bg_top = 2130837637;
		public static final int light_blue_point = 2130837638;
		/**
		 * The name line occurs in four groups: drawable 2130837639, color 2131230747, id
		 * 2131361883 and string 2131099740. The qualifier, as in Resources2.drawable.line versus
		 * Resources2.color.line, picks the resource, and importing one nested class makes a plain
		 * line mean only that group's constant.
		 */
		public static final int line = 2130837639;
		public static final int main1_1 = 2130837640;
		public static final int mainzhuan = 2130837641;
		public static final int mainzhuan_s = 2130837642;
		public static final int more_icon_setting = 2130837643;
		public static final int paper = 2130837644;
		public static final int particulars_botton = 2130837645;
		public static final int pin = 2130837646;
		public static final int point_off = 2130837647;
		public static final int point_on = 2130837648;
		public static final int point_selector = 2130837649;
		public static final int progress_bar_style = 2130837650;
		public static final int pyq = 2130837651;
		public static final int qiang = 2130837652;
		public static final int qrcode_scan_line = 2130837653;
		public static final int r_hourglass = 2130837654;
		public static final int renqi = 2130837655;
		public static final int return2 = 2130837656;
		public static final int richpush_btn_selector = 2130837657;
		public static final int search = 2130837658;

		public static final int ssdk_oks_ptr_ptr = 2130837659;
		public static final int title_back = 2130837660;
		public static final int title_icon_back = 2130837661;
		public static final int title_icon_back_press = 2130837662;
		public static final int title_shadow = 2130837663;
		/**
		 * The umeng_socialize_ drawables are seventy-eight consecutive values, 2130837664 to
		 * 2130837741, in the same order as their names. They lie between title_shadow (2130837663)
		 * and weibo (2130837742).
		 */
		public static final int umeng_socialize_action_back = 2130837664;
		public static final int umeng_socialize_action_back_normal = 2130837665;
		public static final int umeng_socialize_action_back_selected = 2130837666;
		public static final int umeng_socialize_at_button = 2130837667;
		public static final int umeng_socialize_at_normal = 2130837668;
		public static final int umeng_socialize_at_selected = 2130837669;
		public static final int umeng_socialize_bind_bg = 2130837670;
		public static final int umeng_socialize_button_blue = 2130837671;
		public static final int umeng_socialize_button_grey = 2130837672;
		public static final int umeng_socialize_button_grey_blue = 2130837673;
		public static final int umeng_socialize_button_login = 2130837674;
		public static final int umeng_socialize_button_login_normal = 2130837675;
		public static final int umeng_socialize_button_login_pressed = 2130837676;
		public static final int umeng_socialize_button_red = 2130837677;
		public static final int umeng_socialize_button_red_blue = 2130837678;
		public static final int umeng_socialize_button_white = 2130837679;
		public static final int umeng_socialize_button_white_blue = 2130837680;
		public static final int umeng_socialize_default_avatar = 2130837681;
		public static final int umeng_socialize_douban_off = 2130837682;
		public static final int umeng_socialize_douban_on = 2130837683;
		public static final int umeng_socialize_facebook = 2130837684;
		public static final int umeng_socialize_fetch_image = 2130837685;
		public static final int umeng_socialize_follow_check = 2130837686;
		public static final int umeng_socialize_follow_off = 2130837687;
		public static final int umeng_socialize_follow_on = 2130837688;
		public static final int umeng_socialize_google = 2130837689;
		public static final int umeng_socialize_light_bar_bg = 2130837690;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837691;
		public static final int umeng_socialize_location_ic = 2130837692;
		public static final int umeng_socialize_location_off = 2130837693;
		public static final int umeng_socialize_location_on = 2130837694;
		public static final int umeng_socialize_nav_bar_bg = 2130837695;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837696;
		public static final int umeng_socialize_oauth_check = 2130837697;
		public static final int umeng_socialize_oauth_check_off = 2130837698;
		public static final int umeng_socialize_oauth_check_on = 2130837699;
		public static final int umeng_socialize_qq_off = 2130837700;
		public static final int umeng_socialize_qq_on = 2130837701;
		public static final int umeng_socialize_qzone_off = 2130837702;
		public static final int umeng_socialize_qzone_on = 2130837703;
		public static final int umeng_socialize_refersh = 2130837704;
		public static final int umeng_socialize_renren_off = 2130837705;
		public static final int umeng_socialize_renren_on = 2130837706;
		public static final int umeng_socialize_search_icon = 2130837707;
		public static final int umeng_socialize_shape_solid_black = 2130837708;
		public static final int umeng_socialize_shape_solid_grey = 2130837709;
		public static final int umeng_socialize_share_music = 2130837710;
		public static final int umeng_socialize_share_pic = 2130837711;
		public static final int umeng_socialize_share_to_button = 2130837712;
		public static final int umeng_socialize_share_transparent_corner = 2130837713;
		public static final int umeng_socialize_share_video = 2130837714;
		public static final int umeng_socialize_shareboard_item_background = 2130837715;
		public static final int umeng_socialize_sidebar_normal = 2130837716;
		public static final int umeng_socialize_sidebar_selected = 2130837717;
		public static final int umeng_socialize_sidebar_selector = 2130837718;
		public static final int umeng_socialize_sina_off = 2130837719;
		public static final int umeng_socialize_sina_on = 2130837720;
		public static final int umeng_socialize_title_back_bt = 2130837721;
		public static final int umeng_socialize_title_back_bt_normal = 2130837722;
		public static final int umeng_socialize_title_back_bt_selected = 2130837723;
		public static final int umeng_socialize_title_right_bt = 2130837724;
		public static final int umeng_socialize_title_right_bt_normal = 2130837725;
		public static final int umeng_socialize_title_right_bt_selected = 2130837726;
		public static final int umeng_socialize_title_tab_button_left = 2130837727;
		public static final int umeng_socialize_title_tab_button_right = 2130837728;
		public static final int umeng_socialize_title_tab_left_normal = 2130837729;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837730;
		public static final int umeng_socialize_title_tab_right_normal = 2130837731;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837732;
		public static final int umeng_socialize_twitter = 2130837733;
		public static final int umeng_socialize_tx_off = 2130837734;
		public static final int umeng_socialize_tx_on = 2130837735;
		public static final int umeng_socialize_wechat = 2130837736;
		public static final int umeng_socialize_wechat_gray = 2130837737;
		public static final int umeng_socialize_window_shadow_pad = 2130837738;
		public static final int umeng_socialize_wxcircle = 2130837739;
		public static final int umeng_socialize_wxcircle_gray = 2130837740;
		public static final int umeng_socialize_x_button = 2130837741;
		public static final int weibo = 2130837742;

		public static final int weixin = 2130837743;
		public static final int weixin_login = 2130837744;
		public static final int window = 2130837745;
		public static final int wo = 2130837746;
		public static final int wo_s = 2130837747;
		/**
		 * wxzf and wxzf_checked, like zfb and zfb_checked, are pairs of separate IDs (2130837748
		 * and 2130837749, 2130837756 and 2130837757). Choosing the checked image is up to the
		 * caller. btn_wxzf and btn_zfb, at 2130837559 and 2130837560, are further distinct
		 * drawables.
		 */
		public static final int wxzf = 2130837748;
		public static final int wxzf_checked = 2130837749;
		public static final int xiaojiantou = 2130837750;
		public static final int xlistview_arrow = 2130837751;
		public static final int xsearch_loading = 2130837752;
		public static final int xsearch_msg_pull_arrow_down = 2130837753;
		public static final int yuanbao = 2130837754;
		public static final int zfb = 2130837755;
		public static final int zfb_checked = 2130837756;
		public static final int zhifubao = 2130837757;
		public static final int zhuanfa = 2130837758;
		public static final int zhuce = 2130837759;
		public static final int zhuce2 = 2130837760;
    }
	
	/**
	 * 资源文件中view的ID，项目中可以通过R.id.*** 使用
	 *
	 */
	public static final class id {
		/**
		 * View IDs, passed to findViewById on an Activity, View or Dialog. The lookup returns null
		 * when no view in the searched hierarchy carries the ID, so the layout set or inflated
		 * beforehand decides whether a constant yields a view. The 331 constants span 2131361792
		 * (auto_focus) to 2131362122 (action_settings).
		 */
		public static final int FrameLayout01 = 2131362022;
		/**
		 * action_settings appears here (2131362122, the highest id value) and in string
		 * (2131099668). The menu resource main is a separate ID, 2131492864, and these constants
		 * themselves do not link the three.
		 */
		public static final int action_settings = 2131362122;
		public static final int actionbarLayoutId = 2131362001;
		/**
		 * auto_focus, decode, decode_failed, decode_succeeded, encode_failed, encode_succeeded,
		 * launch_product_query, quit, restart_preview, return_scan_result and the two
		 * search_book_contents_ constants hold the twelve lowest id values, 2131361792 to
		 * 2131361803, rising in that name order.
		 */
		public static final int auto_focus = 2131361792;
		/**
		 * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop and
		 * pullUpFromBottom take 2131361804 to 2131361810 in that order, and rotate and flip follow
		 * at 2131361811 and 2131361812. They sit in the id block like view IDs, and this group
		 * gives them nothing beyond their numbers.
		 */
		public static final int both = 2131361807;
		public static final int btPay = 2131361931;
		public static final int btn_1btn_dialog_comfirm = 2131361934;
		/**
		 * btn_1btn_dialog_comfirm, btn_2_dialog_hori_cancel, btn_2_dialog_hori_confirm,
		 * btn_dialog_cancel and btn_dialog_confirm are five distinct numbers. A view carries one
		 * ID, so looking up a cancel button with a confirm constant returns a different view or
		 * null, never the same one.
		 */
		public static final int btn_2_dialog_hori_cancel = 2131361942;
		public static final int btn_2_dialog_hori_confirm = 2131361941;
		public static final int btn_action_1 = 2131361915;
		public static final int btn_add_address = 2131361840;
		public static final int btn_confirm_add = 2131361826;
		public static final int btn_confirm_change = 2131361838;
		public static final int btn_confirm_recharge = 2131361895;
		public static final int btn_dialog_cancel = 2131361938;
		public static final int btn_dialog_confirm = 2131361937;
		public static final int btn_forget_confirm = 2131361855;
		public static final int btn_get_auth_code = 2131361852;
		public static final int btn_login = 2131361868;
		public static final int btn_regist = 2131361903;
		public static final int btn_register_code = 2131361898;
		public static final int btn_setting_logout = 2131361909;
		public static final int btn_to_regist = 2131361867;
		public static final int cb_if_read = 2131361901;
		public static final int cfi_ads_point = 2131361873;
		public static final int cfi_ex_ads_point = 2131361844;
		public static final int decode = 2131361793;
		public static final int decode_failed = 2131361794;
		public static final int decode_succeeded = 2131361795;
		public static final int disabled = 2131361804;
		public static final int encode_failed = 2131361796;
		public static final int encode_succeeded = 2131361797;
		public static final int et_add_detailed_address = 2131361823;
		public static final int et_add_name = 2131361822;
		public static final int et_add_phone = 2131361824;
		public static final int et_confirm_psw = 2131361837;
		/**
		 * The et_forget_ and et_regist_ fields are separate from et_new_psw, et_confirm_psw and
		 * et_psw (2131361836, 2131361837 and 2131361865). A constant from one screen finds nothing
		 * on another unless that layout declares the same ID.
		 */
		public static final int et_forget_auth_code = 2131361851;
		public static final int et_forget_confirm_psw = 2131361854;
		public static final int et_forget_new_psw = 2131361853;
		public static final int et_forget_phone_no = 2131361850;
		public static final int et_new_psw = 2131361836;
		public static final int et_old_psw = 2131361835;
		public static final int et_phone_no = 2131361864;
		public static final int et_psw = 2131361865;
		public static final int et_recharge_psw = 2131361894;
		public static final int et_regist_auth_code = 2131361897;
		public static final int et_regist_confirm_psw = 2131361900;
		public static final int et_regist_new_psw = 2131361899;
		public static final int et_regist_phone = 2131361896;
		public static final int fill = 2131361817;
		public static final int fl_bottom = 2131361882;
		public static final int fl_inner = 2131362007;
		public static final int fl_photo = 2131361871;
		public static final int flip = 2131361812;
		public static final int ggv_infor = 2131361859;
		public static final int gridview = 2131361813;
		public static final int gv_home_info = 2131361904;
		public static final int header = 2131362063;
		public static final int ib_zhuangfa = 2131362018;
		public static final int ibtn_browser_back = 2131361861;
		public static final int ibtn_browser_forward = 2131361862;
		public static final int ibtn_browser_refresh = 2131361863;
		public static final int ibtn_main_title_fun = 2131362027;
		public static final int ibtn_title_wo = 2131361948;
		public static final int imgRichpushBtnBack = 2131362002;
		public static final int imgView = 2131362003;
		public static final int img_welcome = 2131362000;
		public static final int iv_Detail = 2131361967;
		public static final int iv_activity = 2131361818;
		public static final int iv_cdKey_infor_state = 2131361833;
		public static final int iv_choose_check = 2131361960;
		public static final int iv_clock = 2131362012;
		public static final int iv_delete_address = 2131361966;
		public static final int iv_earn = 2131361886;
		public static final int iv_edit_address = 2131361964;
		public static final int iv_exchange = 2131361888;
		public static final int iv_goods_photo = 2131361979;
		public static final int iv_img = 2131361985;
		public static final int iv_left = 2131362025;
		public static final int iv_mainInfo = 2131361975;
		public static final int iv_me = 2131361890;
		public static final int iv_order_goods_photo = 2131361988;
		public static final int iv_order_state = 2131361992;
		public static final int iv_pic = 2131361921;
		public static final int iv_qiang = 2131362015;
		public static final int iv_renqi = 2131361858;
		public static final int iv_return = 2131361880;
		public static final int iv_right = 2131362024;
		public static final int iv_share = 2131362120;
		public static final int iv_tv = 2131362023;
		public static final int iv_vp_bg = 2131361996;
		public static final int iv_wall_goods_pic = 2131361997;
		public static final int launch_product_query = 2131361798;
		public static final int lin_other_btns = 2131361916;
		public static final int line = 2131361883;
		public static final int listView = 2131362049;
		public static final int list_item_textview = 2131362005;
		public static final int ll_baikuang = 2131361870;
		public static final int ll_bottom = 2131361884;
		public static final int ll_control = 2131361860;
		public static final int ll_exchange = 2131361947;
		public static final int ll_loadmore = 2131361877;
		public static final int ll_noteInfo = 2131361987;
		public static final int ll_share = 2131362119;
		public static final int ll_wechart = 2131361869;
		public static final int ll_yuanbao = 2131361977;
		public static final int lv_DetailImages = 2131361878;
		public static final int lv_address = 2131361839;
		public static final int lv_award = 2131361879;
		public static final int lv_cd_key = 2131361891;
		public static final int lv_goodorder = 2131361970;
		public static final int lv_goods_exchange_order = 2131361856;
		public static final int lv_history_show = 2131361893;
		public static final int lv_main = 2131361959;
		public static final int lv_order_notes = 2131361892;
		public static final int ly_about_us = 2131361906;
		public static final int ly_cards = 2131361954;
		public static final int ly_cdkey_detail_bg = 2131361829;
		public static final int ly_change_psw = 2131361905;
		public static final int ly_customer_service = 2131361908;
		public static final int ly_found_pager = 2131361887;
		public static final int ly_goods_exchange = 2131361952;
		public static final int ly_help_center = 2131361907;
		public static final int ly_income_expenses_history = 2131361951;
		public static final int ly_list_pager = 2131361885;
		public static final int ly_my_cdkey = 2131361953;
		public static final int ly_order_notes = 2131361950;
		public static final int ly_pay_state = 2131361981;
		public static final int ly_scan = 2131361955;
		public static final int ly_title_back = 2131362016;
		public static final int ly_user_pager = 2131361889;
		public static final int ly_welcome = 2131361910;
		public static final int manualOnly = 2131361808;
		public static final int notificationImage = 2131361943;
		public static final int notificationPercent = 2131361945;
		public static final int notificationProgress = 2131361946;
		public static final int notificationTitle = 2131361944;
		public static final int pb_loading = 2131361827;
		public static final int pg_all = 2131361881;
		public static final int pointGroup = 2131361958;
		public static final int preview_view = 2131362028;
		public static final int progress_bar_parent = 2131362074;
		public static final int psv_layout = 2131361857;
		public static final int pullDownFromTop = 2131361809;
		public static final int pullFromEnd = 2131361806;
		public static final int pullFromStart = 2131361805;
		public static final int pullUpFromBottom = 2131361810;
		public static final int pull_to_refresh_image = 2131362008;
		public static final int pull_to_refresh_progress = 2131362009;
		public static final int pull_to_refresh_sub_text = 2131362011;
		public static final int pull_to_refresh_text = 2131362010;
		public static final int pull_webview = 2131362006;
		public static final int quit = 2131361799;
		public static final int restart_preview = 2131361800;
		public static final int return_scan_result = 2131361801;
		public static final int rgb_wxzf = 2131361930;
		public static final int rgb_zfb = 2131361929;
		public static final int rgp_pay = 2131361928;
		public static final int rl_window = 2131361974;
		public static final int rotate = 2131361811;
		public static final int sc_ex_detial = 2131361842;
		public static final int sc_main = 2131361956;
		public static final int scrollview = 2131361815;
		public static final int search_book_contents_failed = 2131361802;
		public static final int search_book_contents_succeeded = 2131361803;
		public static final int search_text = 2131362048;
		public static final int section = 2131362045;
		public static final int slideBar = 2131362050;
		public static final int stroke = 2131361816;
		public static final int tbtn_default_add = 2131361825;
		public static final int timerView = 2131362013;
		public static final int title = 2131362046;
		public static final int tvRichpushTitle = 2131362004;
		public static final int tv_1btn_dialog_msg = 2131361933;
		public static final int tv_1btn_dialog_title = 2131361932;
		public static final int tv_2btn_dialog_hor_msg = 2131361940;
		public static final int tv_2btn_dialog_hor_title = 2131361939;
		public static final int tv_account_balance = 2131361949;
		public static final int tv_activityInfo = 2131361819;
		public static final int tv_address = 2131361927;
		public static final int tv_amount = 2131361971;
		public static final int tv_amount_state = 2131361984;
		public static final int tv_award = 2131361986;
		public static final int tv_cdKey_infor_name = 2131361830;
		public static final int tv_cdkey_details = 2131361834;
		public static final int tv_cdkey_infor_cdkey = 2131361831;
		public static final int tv_cdkey_infor_date = 2131361832;
		public static final int tv_childGold = 2131361978;
		public static final int tv_childTitle = 2131361976;
		public static final int tv_choose_address = 2131361962;
		public static final int tv_choose_name = 2131361961;
		public static final int tv_choose_phone = 2131361963;
		public static final int tv_consignee = 2131361925;
		public static final int tv_dialog_msg = 2131361936;
		public static final int tv_dialog_title = 2131361935;
		public static final int tv_end = 2131362115;
		public static final int tv_exchange = 2131361847;
		public static final int tv_explain = 2131361841;
		public static final int tv_fee = 2131361972;
		public static final int tv_gold = 2131361876;
		public static final int tv_goodsNum = 2131361980;
		public static final int tv_goods_infor = 2131361990;
		public static final int tv_goods_intro = 2131361848;
		public static final int tv_goods_money = 2131361846;
		public static final int tv_goods_name = 2131361845;
		public static final int tv_history_date = 2131361983;
		public static final int tv_history_name = 2131361982;
		/**
		 * tv_hour_decade through tv_sec_unit are consecutive, 2131362100 to 2131362105, ordered
		 * hour, minute, second, with decade before unit in each pair. They come directly after the
		 * umeng_socialize_title_bar_ values, which end at 2131362099.
		 */
		public static final int tv_hour_decade = 2131362100;
		public static final int tv_hour_unit = 2131362101;
		public static final int tv_img_title_tip = 2131362019;
		public static final int tv_info = 2131361922;
		public static final int tv_kc = 2131362116;
		public static final int tv_main_title_tip = 2131362026;
		public static final int tv_min_decade = 2131362102;
		public static final int tv_min_unit = 2131362103;
		public static final int tv_name = 2131361874;
		public static final int tv_no = 2131361920;
		public static final int tv_orderNo = 2131361919;
		public static final int tv_order_id = 2131361968;
		public static final int tv_order_money = 2131361991;
		public static final int tv_order_no = 2131361994;
		public static final int tv_order_periods = 2131361989;
		public static final int tv_order_state = 2131361993;
		public static final int tv_order_time = 2131361995;
		public static final int tv_phone_num = 2131361926;
		public static final int tv_price = 2131361875;
		public static final int tv_qiang = 2131362117;
		public static final int tv_register_agreement = 2131361902;
		public static final int tv_reward = 2131361820;
		public static final int tv_sec_decade = 2131362104;
		public static final int tv_sec_unit = 2131362105;
		public static final int tv_share = 2131362121;
		public static final int tv_startActivity = 2131361821;
		public static final int tv_status = 2131361973;
		public static final int tv_store = 2131362014;
		public static final int tv_time = 2131361969;
		public static final int tv_title_img_fun = 2131362020;
		public static final int tv_title_text_fun = 2131362021;
		public static final int tv_title_tip = 2131362017;
		public static final int tv_to_forget_psw = 2131361866;
		public static final int tv_totalPrice = 2131361924;
		public static final int tv_transPrice = 2131361923;
		public static final int tv_wall_goods_introduce = 2131361998;
		public static final int tv_wall_goods_money = 2131361999;
		public static final int tv_yuanbaoshu = 2131362118;
		public static final int two_dim_title = 2131362030;
		public static final int txt_action_2 = 2131361917;
		public static final int txt_action_3 = 2131361918;
		public static final int txt_main_tip = 2131361913;
		public static final int txt_minor_tip = 2131361914;
		public static final int txt_title = 2131361912;
		/**
		 * The umeng_socialize_ ids are not one run. They are scattered between 2131362031
		 * (umeng_socialize_switcher) and 2131362099 (umeng_socialize_title_bar_rightBt_progress),
		 * with other ids such as listView (2131362049) and header (2131362063) mixed in by value.
		 */
		public static final int umeng_socialize_alert_body = 2131362053;
		public static final int umeng_socialize_alert_button = 2131362055;
		public static final int umeng_socialize_alert_footer = 2131362054;
		public static final int umeng_socialize_avatar_imv = 2131362036;
		public static final int umeng_socialize_bind_cancel = 2131362062;
		public static final int umeng_socialize_bind_douban = 2131362060;
		public static final int umeng_socialize_bind_no_tip = 2131362061;
		public static final int umeng_socialize_bind_qzone = 2131362056;
		public static final int umeng_socialize_bind_renren = 2131362059;
		public static final int umeng_socialize_bind_sina = 2131362058;
		public static final int umeng_socialize_bind_tel = 2131362057;
		public static final int umeng_socialize_first_area = 2131362066;
		public static final int umeng_socialize_first_area_title = 2131362065;
		public static final int umeng_socialize_follow = 2131362071;
		public static final int umeng_socialize_follow_check = 2131362072;
		public static final int umeng_socialize_follow_layout = 2131362078;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131362069;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362038;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362040;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362039;
		public static final int umeng_socialize_line_serach = 2131362047;
		public static final int umeng_socialize_list_fds = 2131362033;
		public static final int umeng_socialize_list_fds_root = 2131362035;
		public static final int umeng_socialize_list_progress = 2131362034;
		public static final int umeng_socialize_list_recently_fds_root = 2131362032;
		public static final int umeng_socialize_location_ic = 2131362080;
		public static final int umeng_socialize_location_progressbar = 2131362081;
		public static final int umeng_socialize_platforms_lv = 2131362043;
		public static final int umeng_socialize_platforms_lv_second = 2131362044;
		public static final int umeng_socialize_post_fetch_image = 2131362088;
		public static final int umeng_socialize_progress = 2131362051;
		public static final int umeng_socialize_second_area = 2131362068;
		public static final int umeng_socialize_second_area_title = 2131362067;
		public static final int umeng_socialize_share_at = 2131362082;
		public static final int umeng_socialize_share_bottom_area = 2131362077;
		public static final int umeng_socialize_share_edittext = 2131362086;
		public static final int umeng_socialize_share_info = 2131362042;
		public static final int umeng_socialize_share_location = 2131362079;
		public static final int umeng_socialize_share_previewImg = 2131362083;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362085;
		public static final int umeng_socialize_share_previewImg_remove = 2131362084;
		public static final int umeng_socialize_share_root = 2131362075;
		public static final int umeng_socialize_share_titlebar = 2131362076;
		public static final int umeng_socialize_share_word_num = 2131362087;
		public static final int umeng_socialize_shareboard_image = 2131362089;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362090;
		public static final int umeng_socialize_spinner_img = 2131362091;
		public static final int umeng_socialize_spinner_txt = 2131362092;
		public static final int umeng_socialize_switcher = 2131362031;
		public static final int umeng_socialize_text_view = 2131362037;
		public static final int umeng_socialize_tipinfo = 2131362052;
		public static final int umeng_socialize_title = 2131362041;
		public static final int umeng_socialize_title_bar_leftBt = 2131362093;
		public static final int umeng_socialize_title_bar_middleTv = 2131362094;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362095;
		public static final int umeng_socialize_title_bar_rightBt = 2131362098;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362099;
		public static final int umeng_socialize_title_middle_left = 2131362096;
		public static final int umeng_socialize_title_middle_right = 2131362097;
		public static final int umeng_socialize_titlebar = 2131362070;
		public static final int umeng_xp_ScrollView = 2131362064;
		public static final int v_line = 2131361965;
		public static final int vf_ads = 2131361872;
		public static final int vf_ex_ads = 2131361843;
		public static final int viewPager = 2131361957;
		public static final int viewfinder_view = 2131362029;
		/**
		 * webView (2131362073) and webview (2131361814) differ only in letter case. Java treats
		 * them as two fields and each matches a different view, so a one-letter change in a call
		 * switches which view is found.
		 */
		public static final int webView = 2131362073;
		public static final int webview = 2131361814;
		public static final int wec_viewPager = 2131361911;
		public static final int wv_ex = 2131361849;
		public static final int wv_help = 2131361828;
		/**
		 * The xlistview_footer_ and xlistview_header_ IDs fill 2131362106 to 2131362114 in this
		 * order: footer content, progressbar and hint textview, then header content, text, hint
		 * textview, time, arrow and progressbar.
		 */
		public static final int xlistview_footer_content = 2131362106;
		public static final int xlistview_footer_hint_textview = 2131362108;
		public static final int xlistview_footer_progressbar = 2131362107;
		public static final int xlistview_header_arrow = 2131362113;
		public static final int xlistview_header_content = 2131362109;
		public static final int xlistview_header_hint_textview = 2131362111;
		public static final int xlistview_header_progressbar = 2131362114;
		public static final int xlistview_header_text = 2131362110;
		public static final int xlistview_header_time = 2131362112;
	}
	
	/**
	 * 窗口布局资源文件
	 *
	 */
	public static final class layout {
        /**
         * Layout IDs for setContentView, LayoutInflater.inflate or View.inflate. The 94 values run
         * from 2130903040 to 2130903133 and rise with the names. An id constant finds a view only
         * after the layout that declares it has been set or inflated.
         */
        public static final int activity_activity = 2130903040;
        public static final int activity_addaddress = 2130903041;
		public static final int activity_advertisement = 2130903042;
		public static final int activity_buy = 2130903043;
		public static final int activity_cdkey_details = 2130903044;
		public static final int activity_change_psw = 2130903045;
		public static final int activity_choose_address = 2130903046;
		public static final int activity_description = 2130903047;
		public static final int activity_exchange = 2130903048;
		public static final int activity_explain = 2130903049;
		public static final int activity_forget_psw = 2130903050;
		public static final int activity_goods_exchange = 2130903051;
		public static final int activity_goods_list = 2130903052;
		public static final int activity_goods_search = 2130903053;
		public static final int activity_help_center = 2130903054;
		public static final int activity_login = 2130903055;
		public static final int activity_lowbuy = 2130903056;
		public static final int activity_lowbuyinfo = 2130903057;
		public static final int activity_main = 2130903058;
		public static final int activity_my_cdkey = 2130903059;
		public static final int activity_order_notes = 2130903060;
		public static final int activity_payment_history = 2130903061;
		public static final int activity_rechargeable_card = 2130903062;
		public static final int activity_register = 2130903063;
		public static final int activity_service_list = 2130903064;
		public static final int activity_setting = 2130903065;
		public static final int activity_start = 2130903066;
		public static final int activity_welcome = 2130903067;
		public static final int bdp_update_activity_confirm_dialog = 2130903068;
		public static final int buy = 2130903069;
		/**
		 * dialog_1btn_alert, dialog_1btn_left_alert, dialog_2btn_alert, dialog_2btn_hori_alert and
		 * dialog_2btn_left_alert are five separate layouts at 2130903070 to 2130903074. The button
		 * and text IDs each layout holds are defined in its layout resource, not by these numbers.
		 */
		public static final int dialog_1btn_alert = 2130903070;
		public static final int dialog_1btn_left_alert = 2130903071;
		public static final int dialog_2btn_alert = 2130903072;
		public static final int dialog_2btn_hori_alert = 2130903073;
		public static final int dialog_2btn_left_alert = 2130903074;
		public static final int dialog_round_progressbar = 2130903075;
		public static final int download = 2130903076;
		public static final int fragment_main1 = 2130903077;
		public static final int fragment_main2 = 2130903078;
		public static final int fragment_main3 = 2130903079;
		public static final int fragment_main_z = 2130903080;
		public static final int item_choose_address = 2130903081;
		public static final int item_detailimages = 2130903082;
		public static final int item_exchorder = 2130903083;
		public static final int item_fragment_z = 2130903084;
		public static final int item_goods_exchange_order = 2130903085;
		public static final int item_history_list = 2130903086;
		public static final int item_image = 2130903087;
		public static final int item_iv_award = 2130903088;
		public static final int item_loading = 2130903089;
		public static final int item_order_notes = 2130903090;
		public static final int item_vp_img = 2130903091;
		public static final int item_wall_goods_intro = 2130903092;
		public static final int item_welcome = 2130903093;
		public static final int jpush_richpush_actionbar_layout = 2130903094;
		public static final int list_item = 2130903095;
		public static final int pull_refresh_webview = 2130903096;
		public static final int pull_to_refresh_header_horizontal = 2130903097;
		public static final int pull_to_refresh_header_vertical = 2130903098;
		public static final int qiang = 2130903099;
		public static final int title_back = 2130903100;
		public static final int title_back_img = 2130903101;
		public static final int title_back_text = 2130903102;
		public static final int title_ceter_imageview = 2130903103;

		public static final int title_main_pager = 2130903104;
		public static final int title_main_pic_pager = 2130903105;
		public static final int twodimcode = 2130903106;
		public static final int umeng_bak_at_list = 2130903107;
		public static final int umeng_bak_at_list_item = 2130903108;
		public static final int umeng_bak_platform_item_simple = 2130903109;
		public static final int umeng_bak_platform_selector_dialog = 2130903110;
		public static final int umeng_socialize_at_item = 2130903111;
		public static final int umeng_socialize_at_overlay = 2130903112;
		public static final int umeng_socialize_at_view = 2130903113;
		public static final int umeng_socialize_base_alert_dialog = 2130903114;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903115;
		public static final int umeng_socialize_bind_select_dialog = 2130903116;
		public static final int umeng_socialize_composer_header = 2130903117;
		public static final int umeng_socialize_failed_load_page = 2130903118;
		public static final int umeng_socialize_full_alert_dialog = 2130903119;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903120;
		public static final int umeng_socialize_full_curtain = 2130903121;
		public static final int umeng_socialize_oauth_dialog = 2130903122;
		public static final int umeng_socialize_post_share = 2130903123;
		public static final int umeng_socialize_shareboard_item = 2130903124;
		public static final int umeng_socialize_simple_spinner_item = 2130903125;
		public static final int umeng_socialize_titile_bar = 2130903126;
		public static final int view_countdowntimer = 2130903127;
		/**
		 * welcome_one, welcome_three and welcome_two are numbered 2130903128, 2130903129 and
		 * 2130903130 in name order, so iterating the numbers gives one, three, two rather than
		 * one, two, three.
		 */
		public static final int welcome_one = 2130903128;
		public static final int welcome_three = 2130903129;
		public static final int welcome_two = 2130903130;
		public static final int xlistview_footer = 2130903131;
		public static final int xlistview_header = 2130903132;
		public static final int zhuan = 2130903133;
    }
	
	/**
	 * 容器菜单的资源ID
	 *
	 */
	public static final class menu {
        /**
         * Menu ID, read by MenuInflater.inflate(id, menu), usually inside onCreateOptionsMenu. The
         * IDs of the menu's items are separate constants in the id group.
         */
        public static final int main = 2131492864;
    }
	
	/**
	 * 程序内的一些资源
	 *
	 */
	public static final class raw {
        /**
         * Raw resource ID. Resources.openRawResource(id) returns an InputStream over the file's
         * bytes, which the caller must close. MediaPlayer.create(context, id) also accepts such an
         * ID and returns null when it cannot prepare the media.
         */
        public static final int beep = 2131034112;
    }
	
	/**
	 * 字符串资源类
	 */
	public static final class string {
		/**
		 * String IDs, resolved with Context.getString or passed to TextView.setText(int), which
		 * looks up the text. The overload matters: "" + id or String.valueOf(id) produces digits
		 * such as 2131099668 instead of the text. The 177 constants span 2131099648 to 2131099824.
		 */
		public static final int action_settings = 2131099668;
		public static final int app_name = 2131099667;
		/**
		 * app_ver (2131099759) and channel (2131099760) are ordinary string IDs.
		 * getString(Resources2.string.app_ver) returns the stored text, not anything derived from
		 * the number.
		 */
		public static final int app_ver = 2131099759;
		/**
		 * The bdp_update_ strings hold the lowest values, 2131099648 to 2131099666, but their
		 * numbers do not follow the listing. bdp_update_request_net_error is the lowest, at
		 * 2131099648, although it appears near the end of the group.
		 */
		public static final int bdp_update_action_download = 2131099655;
		public static final int bdp_update_action_install = 2131099656;
		public static final int bdp_update_as_action_cancel = 2131099666;
		public static final int bdp_update_as_action_install = 2131099665;
		public static final int bdp_update_as_download_complete = 2131099663;
		public static final int bdp_update_as_install_tip = 2131099664;
		public static final int bdp_update_as_notify_tip = 2131099662;
		public static final int bdp_update_as_notify_title = 2131099661;
		public static final int bdp_update_download_complete = 2131099660;

		public static final int bdp_update_download_main_tip = 2131099652;
		public static final int bdp_update_ignore = 2131099658;
		public static final int bdp_update_install_main_tip = 2131099653;
		public static final int bdp_update_minor_tip = 2131099654;
		public static final int bdp_update_new_download = 2131099659;
		public static final int bdp_update_not_now = 2131099657;
		public static final int bdp_update_request_net_error = 2131099648;
		public static final int bdp_update_title_as = 2131099651;
		public static final int bdp_update_title_download = 2131099649;
		public static final int bdp_update_title_install = 2131099650;
		public static final int bluetooth = 2131099741;
		public static final int cancel = 2131099677;
		public static final int channel = 2131099760;
		public static final int douban = 2131099721;
		public static final int dropbox = 2131099732;
		public static final int email = 2131099717;
		public static final int evernote = 2131099723;
		public static final int facebook = 2131099713;
		public static final int facebookmessenger = 2131099750;
		public static final int finish = 2131099678;
		public static final int flickr = 2131099730;
		public static final int foursquare = 2131099726;
		public static final int goods_explain = 2131099767;
		public static final int google_plus_client_inavailable = 2131099697;
		public static final int googleplus = 2131099725;
		public static final int hello_world = 2131099669;
		public static final int instagram = 2131099734;
		public static final int instagram_client_inavailable = 2131099700;
		public static final int instapager_email_or_password_incorrect = 2131099749;
		public static final int instapaper = 2131099744;
		public static final int instapaper_email = 2131099745;
		public static final int instapaper_login = 2131099747;
		public static final int instapaper_logining = 2131099748;

		public static final int instapaper_pwd = 2131099746;
		public static final int kaixin = 2131099716;
		public static final int kakaostory = 2131099739;
		public static final int kakaostory_client_inavailable = 2131099704;
		public static final int kakaotalk = 2131099738;
		public static final int kakaotalk_client_inavailable = 2131099703;
		public static final int laiwang = 2131099751;
		public static final int laiwang_client_inavailable = 2131099706;
		public static final int laiwangmoments = 2131099752;
		public static final int line = 2131099740;
		public static final int line_client_inavailable = 2131099702;
		public static final int linkedin = 2131099724;
		public static final int list_friends = 2131099686;
		public static final int mingdao = 2131099737;
		public static final int mingdao_share_content = 2131099755;
		public static final int msg_default_status = 2131099670;
		public static final int multi_share = 2131099682;

		public static final int neteasemicroblog = 2131099720;
		public static final int pinterest = 2131099729;
		public static final int pinterest_client_inavailable = 2131099699;
		public static final int pocket = 2131099743;
		/**
		 * pull_to_refresh (2131099688) is separate from the pull_to_refresh_ labels at 2131099671
		 * to 2131099676 and from pull_to_refresh_tap_label at 2131099769. The from_bottom_
		 * variants are distinct IDs, so top and bottom texts can differ.
		 */
		public static final int pull_to_refresh = 2131099688;
		public static final int pull_to_refresh_from_bottom_pull_label = 2131099674;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099676;
		public static final int pull_to_refresh_from_bottom_release_label = 2131099675;
		public static final int pull_to_refresh_pull_label = 2131099671;
		public static final int pull_to_refresh_refreshing_label = 2131099673;
		public static final int pull_to_refresh_release_label = 2131099672;
		public static final int pull_to_refresh_tap_label = 2131099769;
		public static final int qq = 2131099727;
		public static final int qq_client_inavailable = 2131099698;
		public static final int qzone = 2131099709;
		/**
		 * refreshing (2131099690) and release_to_refresh (2131099689) are IDs in their own right,
		 * apart from pull_to_refresh_refreshing_label and pull_to_refresh_release_label. Whichever
		 * constant a call uses, it shows the text that resource holds.
		 */
		public static final int refreshing = 2131099690;
		public static final int release_to_refresh = 2131099689;
		public static final int renren = 2131099715;
		public static final int select_a_friend = 2131099692;
		public static final int select_one_plat_at_least = 2131099685;

		public static final int shake2share = 2131099691;
		public static final int share = 2131099681;
		public static final int share_canceled = 2131099684;
		public static final int share_completed = 2131099683;
		public static final int share_failed = 2131099687;
		public static final int share_to = 2131099680;
		public static final int share_to_mingdao = 2131099756;
		public static final int share_to_qq = 2131099754;
		public static final int share_to_qzone = 2131099753;
		public static final int share_to_qzone_default = 2131099757;
		public static final int sharing = 2131099679;
		public static final int shortmessage = 2131099718;
		public static final int sinaweibo = 2131099707;
		public static final int sohumicroblog = 2131099719;
		public static final int sohusuishenkan = 2131099728;
		public static final int tencentweibo = 2131099708;
		public static final int terms_of_service = 2131099768;
		public static final int tumblr = 2131099731;
		public static final int twitter = 2131099714;
		/**
		 * The umeng_ strings run from 2131099770 to 2131099824 and hold the top of the block, but
		 * not in name order. umeng_example_home_btn_plus is 2131099818, and umeng_socialize_share,
		 * listed in the middle, is the highest at 2131099824.
		 */
		public static final int umeng_example_home_btn_plus = 2131099818;
		public static final int umeng_socialize_back = 2131099773;
		public static final int umeng_socialize_cancel_btn_str = 2131099821;
		public static final int umeng_socialize_comment = 2131099771;
		public static final int umeng_socialize_comment_detail = 2131099772;
		public static final int umeng_socialize_content_hint = 2131099820;
		public static final int umeng_socialize_friends = 2131099775;
		public static final int umeng_socialize_img_des = 2131099823;
		public static final int umeng_socialize_login = 2131099786;
		public static final int umeng_socialize_login_qq = 2131099785;
		public static final int umeng_socialize_msg_hor = 2131099781;
		public static final int umeng_socialize_msg_min = 2131099780;
		public static final int umeng_socialize_msg_sec = 2131099779;
		public static final int umeng_socialize_near_At = 2131099774;
		public static final int umeng_socialize_network_break_alert = 2131099770;
		public static final int umeng_socialize_send = 2131099776;
		public static final int umeng_socialize_send_btn_str = 2131099822;
		public static final int umeng_socialize_share = 2131099824;
		public static final int umeng_socialize_share_content = 2131099784;
		public static final int umeng_socialize_text_add_custom_platform = 2131099817;

		public static final int umeng_socialize_text_authorize = 2131099788;
		public static final int umeng_socialize_text_choose_account = 2131099787;
		public static final int umeng_socialize_text_comment_hint = 2131099792;
		public static final int umeng_socialize_text_douban_key = 2131099814;
		public static final int umeng_socialize_text_friend_list = 2131099793;
		public static final int umeng_socialize_text_loading_message = 2131099808;
		public static final int umeng_socialize_text_login_fail = 2131099791;
		public static final int umeng_socialize_text_qq_key = 2131099811;
		public static final int umeng_socialize_text_qq_zone_key = 2131099812;
		public static final int umeng_socialize_text_renren_key = 2131099813;
		public static final int umeng_socialize_text_sina_key = 2131099810;
		public static final int umeng_socialize_text_tencent_key = 2131099809;
		public static final int umeng_socialize_text_tencent_no_connection = 2131099795;
		public static final int umeng_socialize_text_tencent_no_install = 2131099798;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131099796;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131099797;
		public static final int umeng_socialize_text_ucenter = 2131099790;
		public static final int umeng_socialize_text_unauthorize = 2131099789;
		public static final int umeng_socialize_text_visitor = 2131099794;
		public static final int umeng_socialize_text_waitting = 2131099799;
		public static final int umeng_socialize_text_waitting_message = 2131099807;
		public static final int umeng_socialize_text_waitting_qq = 2131099804;
		public static final int umeng_socialize_text_waitting_qzone = 2131099805;
		public static final int umeng_socialize_text_waitting_redirect = 2131099806;
		public static final int umeng_socialize_text_waitting_share = 2131099819;

		public static final int umeng_socialize_text_waitting_weixin = 2131099800;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131099801;
		public static final int umeng_socialize_text_waitting_yixin = 2131099802;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131099803;
		public static final int umeng_socialize_text_weixin_circle_key = 2131099816;
		public static final int umeng_socialize_text_weixin_key = 2131099815;
		public static final int umeng_socialize_tip_blacklist = 2131099777;
		public static final int umeng_socialize_tip_loginfailed = 2131099778;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131099782;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131099783;
		public static final int use_login_button = 2131099758;
		public static final int vkontakte = 2131099733;
		public static final int wechat = 2131099710;
		public static final int wechat_client_inavailable = 2131099696;
		public static final int wechatfavorite = 2131099712;
		public static final int wechatmoments = 2131099711;
		public static final int weibo_oauth_regiseter = 2131099693;
		public static final int weibo_upload_content = 2131099695;
		public static final int website = 2131099694;
		public static final int whatsapp = 2131099742;
		public static final int whatsapp_client_inavailable = 2131099705;
		/**
		 * The xlistview_ strings fill 2131099761 to 2131099766 in this order: header normal,
		 * ready, loading and last time, then footer normal and ready.
		 */
		public static final int xlistview_footer_hint_normal = 2131099765;
		public static final int xlistview_footer_hint_ready = 2131099766;
		public static final int xlistview_header_hint_loading = 2131099763;
		public static final int xlistview_header_hint_normal = 2131099761;
		public static final int xlistview_header_hint_ready = 2131099762;
		public static final int xlistview_header_last_time = 2131099764;
		public static final int yixin = 2131099735;
		public static final int yixin_client_inavailable = 2131099701;
		public static final int yixinmoments = 2131099736;
		public static final int youdao = 2131099722;
    }
	
	/**
	 * 风格资源
	 *
	 */
	public static final class style {
		/**
		 * Style IDs. A theme ID such as AppTheme goes to Activity.setTheme, which must run before
		 * setContentView inflates any views, or to a Dialog constructor that takes a theme ID. A
		 * theme applied after the views exist does not restyle them. The 20 values span 2131165184
		 * to 2131165203.
		 */
		public static final int AppBaseTheme = 2131165187;
        public static final int AppTheme = 2131165188;
        public static final int RushBuyCountDownTimerViewStyle = 2131165190;
        /**
         * Theme_UMDefault (2131165200) is numbered above Theme_UMDialog (2131165199), although it
         * is listed first.
         */
        public static final int Theme_UMDefault = 2131165200;

        public static final int Theme_UMDialog = 2131165199;
        public static final int b_dialog = 2131165189;
        /**
         * bdp_update_dialog_style, bdp_update_dialog_style_fullscreen and
         * bdp_update_progress_download are the three lowest style values, 2131165184 to
         * 2131165186. bdp_update_progress_download also names a drawable, 2130837510, and the
         * group in the reference decides which one is meant.
         */
        public static final int bdp_update_dialog_style = 2131165184;
        public static final int bdp_update_dialog_style_fullscreen = 2131165185;
        public static final int bdp_update_progress_download = 2131165186;
        public static final int umeng_socialize_action_bar_item_im = 2131165192;
        public static final int umeng_socialize_action_bar_item_tv = 2131165193;
        public static final int umeng_socialize_action_bar_itemlayout = 2131165191;
        public static final int umeng_socialize_dialog_anim_fade = 2131165197;
        public static final int umeng_socialize_dialog_animations = 2131165196;
        public static final int umeng_socialize_popup_dialog = 2131165195;
        public static final int umeng_socialize_popup_dialog_anim = 2131165194;
        /**
         * umeng_socialize_divider here (2131165201) is a style, a different resource from the
         * color umeng_socialize_divider (2131230763).
         */
        public static final int umeng_socialize_divider = 2131165201;

        public static final int umeng_socialize_shareboard_animation = 2131165198;
        public static final int umeng_socialize_edit_padding = 2131165203;
        public static final int umeng_socialize_list_item = 2131165202;
    }
	
	
	/**
	 * 自定义控件属性数组及其下标
	 */
	public static final class styleable {
		/**
		 * Index constants for the arrays below, named array_attribute. Each gives the slot where
		 * the TypedArray from Context.obtainStyledAttributes(set, array) holds that attribute.
		 * Example: CircleFlowIndicator_activeColor is 0, and the first value of the
		 * CircleFlowIndicator array is 2130772000, which is attr.activeColor, so
		 * a.getColor(CircleFlowIndicator_activeColor, fallback) reads it. Recycle the TypedArray
		 * after reading.
		 */
		public static final int CircleFlowIndicator_activeColor = 0;
		/**
		 * activeRadius takes the last of nine slots. Its attr value, 2130772008, is the largest in
		 * CircleFlowIndicator, so its index is 8, although it is listed second among these
		 * constants.
		 */
		public static final int CircleFlowIndicator_activeRadius = 8;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_radius = 2;
		/**
		 * The CircleImageView array is {2130772010, 2130772011}, with border_width first, so
		 * border_width is 0 and border_color is 1. Reading border_color with index 0 would return
		 * the width.
		 */
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		/**
		 * LockPatternView, PorterDuffView and ViewFlow each hold a single attribute, so their only
		 * index is 0.
		 */
		public static final int LockPatternView_aspect = 0;
		/**
		 * PagerSlidingTabStrip indices 0 to 10 follow the attr values 2130771987 to 2130771997.
		 * For instance, pstsTextAllCaps, the largest at 2130771997, is 10, and pstsIndicatorColor,
		 * the smallest at 2130771987, is 0.
		 */
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		public static final int PorterDuffView_porterduffMode = 0;
		/**
		 * PullToRefresh indices run from 0 to 18 over the values 2130771968 to 2130771986. Traced
		 * for ptrDrawableBottom: its attr value 2130771986 is the nineteenth and last entry, so
		 * its index is 18, and ptrDrawableTop at 2130771985 is 17.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int ViewFlow_sidebuffer = 0;
		/**
		 * Each array lists attr values in ascending order, and each index constant above equals
		 * its attribute's position in that order. Adding, removing or reordering an entry without
		 * renumbering the matching indices makes TypedArray reads return another attribute's
		 * value. Together the seven arrays contain all 44 attr values, each exactly once.
		 */
		public static final int[] CircleFlowIndicator = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004,
				2130772005, 2130772006, 2130772007, 2130772008};
		/**
		 * border_width, then border_color: 2130772010 and 2130772011, matching indices 0 and 1.
		 */
		public static final int[] CircleImageView = {2130772010, 2130772011};
		/**
		 * Holds only aspect, 2130771998, read through LockPatternView_aspect at 0.
		 */
		public static final int[] LockPatternView = {2130771998};
		/**
		 * The eleven psts values in rising order, for indices 0 to 10.
		 */
		public static final int[] PagerSlidingTabStrip = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
				2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
		/**
		 * Holds only porterduffMode, read through PorterDuffView_porterduffMode at 0.
		 */
		public static final int[] PorterDuffView = {2130772009};
		/**
		 * The nineteen ptr values, from ptrRefreshableViewBackground (2130771968) to
		 * ptrDrawableBottom (2130771986), for indices 0 to 18.
		 */
		public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
				2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
				2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
		/**
		 * Holds only sidebuffer, 2130771999, read through ViewFlow_sidebuffer at 0.
		 */
		public static final int[] ViewFlow = {2130771999};
	}

}
