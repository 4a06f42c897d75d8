package com.velnenix;

public final class R {
	public static final class styleable {
		public static final int ViewFlow_sidebuffer = 0;
		public static final int[] ViewFlow = { 2130771968 };

		public static final int TitleFlowIndicator_titlePadding = 0;
		public static final int TitleFlowIndicator_clipPadding = 1;
		public static final int TitleFlowIndicator_selectedColor = 2;
		public static final int TitleFlowIndicator_selectedBold = 3;
		public static final int TitleFlowIndicator_selectedSize = 4;
		public static final int TitleFlowIndicator_textColor = 5;
		public static final int TitleFlowIndicator_textSize = 6;
		public static final int TitleFlowIndicator_footerLineHeight = 7;
		public static final int TitleFlowIndicator_footerColor = 8;
		public static final int TitleFlowIndicator_footerTriangleHeight = 9;
		public static final int TitleFlowIndicator_customTypeface = 10;
		public static final int[] TitleFlowIndicator = { 2130771978,
				2130771979, 2130771980, 2130771981,
				2130771982, 2130771983, 2130771984,
				2130771985, 2130771986,
				2130771987, 2130771988 };

		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;
		public static final int[] CircleFlowIndicator = { 2130771969,
				2130771970, 2130771971, 2130771972,
				2130771973, 2130771974, 2130771975,
				2130771976, 2130771977 };

		public static final int RoundProgressBar_textColor = 0;
		public static final int RoundProgressBar_textSize = 1;
		public static final int RoundProgressBar_roundColor = 2;
		public static final int RoundProgressBar_roundProgressColor = 3;
		public static final int RoundProgressBar_roundWidth = 4;
		public static final int RoundProgressBar_roundOuterColor = 5;
		public static final int RoundProgressBar_roundInnerColor = 6;
		public static final int RoundProgressBar_roundOuterWidth = 7;
		public static final int RoundProgressBar_roundText = 8;
		public static final int RoundProgressBar_max = 9;
		public static final int RoundProgressBar_textIsDisplayable = 10;
		public static final int RoundProgressBar_outerVisibility = 11;
		public static final int RoundProgressBar_style = 12;
		public static final int[] RoundProgressBar = { 2130771983,
				2130771984, 2130772009, 2130772010,
				2130772011, 2130772012,
				2130772013, 2130772014,
				2130772015, 2130772016, 2130772017,
				2130772018, 2130772019 };

		public static final int StandardButton_text = 0;
		public static final int StandardButton_background_parent = 1;
		public static final int StandardButton_background_button = 2;
		public static final int StandardButton_enabled_button = 3;
		public static final int StandardButton_image_resource = 4;
		public static final int StandardButton_enabled_image = 5;
		public static final int StandardButton_textColor_button = 6;
		public static final int[] StandardButton = { 2130772020,
				2130772021, 2130772022,
				2130772023, 2130772024,
				2130772025, 2130772026 };

		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		public static final int RoundedImageView_riv_tile_mode = 10;
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		public static final int RoundedImageView_fontBold = 13;
		public static final int[] RoundedImageView = { android.R.attr.scaleType,
				2130771996, 2130771997,
				2130771998,
				2130771999,
				2130772000,
				2130772001, 2130772002,
				2130772003, 2130772004,
				2130772005, 2130772006,
				2130772007, 2130772008 };

		public static final int Emojicon_emojiconSize = 0;
		public static final int Emojicon_emojiconSpacingExtra = 1;
		public static final int Emojicon_emojiconTextStart = 2;
		public static final int Emojicon_emojiconTextLength = 3;

		public static final int[] Emojicon = { 2130771989,
				2130771990, 2130771991,
				2130771992 };

		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_overlay = 2;

		public static final int[] CircleImageView = { 2130771993,
				2130771994, 2130771995 };

		public static final int RotateImageView_rotateAngle = 0;
		public static final int[] RotateImageView = { 2130772035 };

		public static final int Override_onMeasure = 0;
		public static final int Override_isCircle = 1;
		public static final int[] Override = { 2130772027,
				2130772028 };
		
		public static final int gridPasswordView_textColor = 0;
		public static final int gridPasswordView_textSize = 1;
		public static final int gridPasswordView_lineColor = 2;
		public static final int gridPasswordView_gridColor = 3;
		public static final int gridPasswordView_lineWidth = 4;
		public static final int gridPasswordView_passwordLength = 5;
		public static final int gridPasswordView_passwordTransformation = 6;
		public static final int gridPasswordView_passwordType = 7;
		public static final int[] gridPasswordView = new int[] {
				2130771983, 2130771984, 2130772029,
				2130772030, 2130772031, 2130772032,
				2130772033, 2130772034 };
	}

	public static final class style {
        public static final int edittext_phone_style = 2131361796;
        public static final int linearlayout_vertical = 2131361792;
        public static final int linearlayout_horizontal = 2131361793;
        public static final int login_style = 2131361794;
        public static final int textview_tip_style = 2131361795;
        public static final int edittext_style = 2131361798;
        public static final int image_button = 2131361797;
        public static final int new_user_style = 2131361800;
        public static final int register_textview_argeement = 2131361799;
        public static final int mine_item_style = 2131361801;
        public static final int mine_item_ll_style = 2131361802;
        public static final int mine_item_div_style = 2131361803;
        public static final int mine_detail1_style = 2131361804;
        public static final int mine_detail2_style = 2131361805;
        public static final int mine_detail3_style = 2131361807;
        public static final int mine_detail4_style = 2131361806;
        public static final int building_item_style = 2131361808;
        public static final int building_item_parent_style = 2131361809;
        public static final int basedialog = 2131361810;
        public static final int checkbox = 2131361811;
        public static final int dialog = 2131361812;
        public static final int transdialog = 2131361813;
        public static final int pw_anim_style = 2131361814;
        public static final int client_manager_style = 2131361815;
        public static final int divider_vertical_6c_style = 2131361816;
        public static final int divider_vertical_6e_style = 2131361817;
        public static final int divider_horizontal_6c_style = 2131361819;
        public static final int divider_horizontal_6e_style = 2131361818;
        public static final int pay_bind_bank_card_TV = 2131361820;
        public static final int pay_bind_bank_card_ET = 2131361821;
        public static final int GridPasswordView = 2131361822;
        public static final int GridPasswordView_TextView = 2131361823;
        public static final int GridPasswordView_EditText = 2131361824;
        public static final int GridPasswordView_Divider = 2131361825;
        public static final int custom_ratingbar_style = 2131361826;
	}

	public static final class string {
		public static final int Lump_sum = 2131296284;
		public static final int about_woniu = 2131296466;
		public static final int abulk = 2131296612;
		public static final int account = 2131296371;
		public static final int account_balance = 2131296613;
		public static final int account_balance1 = 2131296614;
		public static final int account_balance2 = 2131296615;
		public static final int accumulated_earnings = 2131296332;
		public static final int accumulated_earnings1 = 2131296647;
		public static final int accumulation_fund = 2131296725;
		public static final int accumulation_fund1 = 2131296726;
		public static final int add_customer_area = 2131296492;
		public static final int add_customer_building_location = 2131296490;
		public static final int add_customer_desc = 2131296486;
		public static final int add_customer_detail = 2131296489;
		public static final int add_customer_house_type = 2131296493;
		public static final int add_customer_intention = 2131296495;
		public static final int add_customer_name = 2131296487;
		public static final int add_customer_phone = 2131296488;
		public static final int add_customer_price_range = 2131296491;
		public static final int add_customer_progect_type = 2131296494;
		public static final int add_user = 2131296271;
		public static final int add_user1 = 2131296275;
		public static final int again_setup_pwd_info = 2131296276;
		public static final int agent = 2131296260;
		public static final int alipay_rsa_private = 2131296778;
		public static final int all_build = 2131296370;
		public static final int all_review = 2131296368;
		public static final int all_rights_reserved = 2131296470;
		public static final int app_name = 2131296256;
		public static final int apply_for_loan_title = 2131296741;
		public static final int appreciation_service = 2131296261;
		public static final int area = 2131296272;
		public static final int attractions_tickets = 2131296758;
		public static final int available_amount = 2131296628;
		public static final int balance = 2131296458;
		public static final int bank = 2131296324;
		public static final int bank_card = 2131296655;
		public static final int bedroom = 2131296497;
		public static final int bill = 2131296759;
		public static final int bind_bank_card_bank_card = 2131296594;
		public static final int bind_bank_card_bank_card_hint = 2131296595;
		public static final int bind_bank_card_bank_name = 2131296592;
		public static final int bind_bank_card_bank_name_hint = 2131296593;
		public static final int bind_bank_card_idCard = 2131296590;
		public static final int bind_bank_card_idCard_hint = 2131296591;
		public static final int bind_bank_card_money = 2131296586;
		public static final int bind_bank_card_money_hint = 2131296587;
		public static final int bind_bank_card_owner = 2131296588;
		public static final int bind_bank_card_owner_hint = 2131296589;
		public static final int bind_bank_card_password = 2131296598;
		public static final int bind_bank_card_password_hint = 2131296599;
		public static final int bind_bank_card_phone = 2131296596;
		public static final int bind_bank_card_phone_hint = 2131296597;
		public static final int bind_bank_card_tip = 2131296583;
		public static final int bind_bank_card_tip2 = 2131296584;
		public static final int bind_bank_card_tip3 = 2131296585;
		public static final int bind_mobile = 2131296294;
		public static final int building = 2131296267;
		public static final int building_add_customer = 2131296438;
		public static final int building_address = 2131296406;
		public static final int building_afforestation_rate = 2131296415;
		public static final int building_area = 2131296405;
		public static final int building_building_area = 2131296420;
		public static final int building_building_type = 2131296412;
		public static final int building_comment = 2131296424;
		public static final int building_decorate_situation = 2131296413;
		public static final int building_detail_help = 2131296431;
		public static final int building_detail_message = 2131296423;
		public static final int building_detail_share = 2131296430;
		public static final int building_developers = 2131296416;
		public static final int building_free_consult = 2131296429;
		public static final int building_home_average_price = 2131296408;
		public static final int building_investors = 2131296417;
		public static final int building_is_mandatory = 2131296345;
		public static final int building_latest_development = 2131296427;
		public static final int building_maintype = 2131296425;
		public static final int building_make_room_time = 2131296404;
		public static final int building_open_time = 2131296407;
		public static final int building_park_num = 2131296422;
		public static final int building_plan_area = 2131296419;
		public static final int building_plan_family_num = 2131296421;
		public static final int building_plot_ratio = 2131296414;
		public static final int building_policy_direction = 2131296426;
		public static final int building_property_company = 2131296409;
		public static final int building_property_fee = 2131296411;
		public static final int building_property_rights_years = 2131296418;
		public static final int building_property_type = 2131296410;
		public static final int building_refer_average_price = 2131296403;
		public static final int building_see_building = 2131296428;
		public static final int building_see_commission = 2131296439;
		public static final int building_show = 2131296269;
		public static final int building_type = 2131296364;
		public static final int business = 2131296325;
		public static final int calculation_results = 2131296709;
		public static final int calculator_result_title1 = 2131296720;
		public static final int calculator_result_title2 = 2131296721;
		public static final int calculator_result_title3 = 2131296722;
		public static final int calculator_result_title4 = 2131296723;
		public static final int calculator_result_title5 = 2131296724;
		public static final int call_taxi = 2131296754;
		public static final int can_reflect_lines = 2131296333;
		public static final int cancel = 2131296319;
		public static final int car_financial = 2131296521;
		public static final int car_financial_title = 2131296523;
		public static final int car_ticket = 2131296756;
		public static final int cash_card = 2131296664;
		public static final int certified = 2131296313;
		public static final int change_bind_login_pwd_hint = 2131296298;
		public static final int change_bind_mobile = 2131296295;
		public static final int change_bind_mobile_hint = 2131296296;
		public static final int change_bind_mobile_vcode_hint = 2131296297;
		public static final int change_style = 2131296463;
		public static final int change_the_value = 2131296336;
		public static final int check_out = 2131296289;
		public static final int check_phone = 2131296395;
		public static final int check_qr_code = 2131296396;
		public static final int check_the_record = 2131296337;
		public static final int check_transaction_records = 2131296633;
		public static final int check_update = 2131296468;
		public static final int choose_pay_way = 2131296668;
		public static final int clinch_a_deal_the_ranking = 2131296329;
		public static final int collecting_principal = 2131296643;
		public static final int combined_loan = 2131296714;
		public static final int comm_prompt = 2131296351;
		public static final int comment_content = 2131296437;
		public static final int comments = 2131296341;
		public static final int commercial_loan = 2131296711;
		public static final int commercial_loan1 = 2131296712;
		public static final int commercial_loan_interest_rate = 2131296727;
		public static final int commercial_loan_interest_rate1 = 2131296728;
		public static final int commision1 = 2131296736;
		public static final int commision2 = 2131296737;
		public static final int commission = 2131296352;
		public static final int commission_tip = 2131296777;
		public static final int commodity_details = 2131296775;
		public static final int commodity_introduction = 2131296772;
		public static final int complete_the_project = 2131296526;
		public static final int confirm = 2131296340;
		public static final int confirm_new_pwd = 2131296279;
		public static final int confirmation_payment = 2131296631;
		public static final int consultation = 2131296443;
		public static final int continue_invest = 2131296634;
		public static final int cooperation_time = 2131296476;
		public static final int cumulative_attendance = 2131296678;
		public static final int cumulative_gain = 2131296639;
		public static final int cumulative_gain1 = 2131296640;
		public static final int current_level = 2131296359;
		public static final int current_level_privileges = 2131296358;
		public static final int custom_interest_rates = 2131296704;
		public static final int day = 2131296677;
		public static final int day_signed = 2131296679;
		public static final int describe = 2131296441;
		public static final int designated_driving = 2131296755;
		public static final int developers_rules = 2131296475;
		public static final int digits = 2131296504;
		public static final int digits1 = 2131296505;
		public static final int discount = 2131296611;
		public static final int divorce = 2131296740;
		public static final int divorce_conditions = 2131296744;
		public static final int doing_detail_content = 2131296478;
		public static final int doing_detail_joins = 2131296479;
		public static final int doing_detail_route = 2131296480;
		public static final int doing_detail_sign = 2131296481;
		public static final int earn_points = 2131296674;
		public static final int earn_points1 = 2131296675;
		public static final int education = 2131296327;
		public static final int ensure_password_again = 2131296280;
		public static final int entertainment = 2131296752;
		public static final int equal_principal = 2131296702;
		public static final int exceed_date = 2131296290;
		public static final int exceed_protection_of = 2131296285;
		public static final int exchange_record = 2131296776;
		public static final int exit = 2131296454;
		public static final int exit_identification_chips = 2131296287;
		public static final int expected_annual = 2131296525;
		public static final int feedback_content_error = 2131296473;
		public static final int female = 2131296503;
		public static final int filing_customers_buiLding = 2131296507;
		public static final int filing_customers_info = 2131296506;
		public static final int filing_customers_note = 2131296509;
		public static final int filing_customers_state = 2131296508;
		public static final int financial_address = 2131296537;
		public static final int financial_apply_car = 2131296544;
		public static final int financial_apply_house = 2131296551;
		public static final int financial_borrow_detail = 2131296571;
		public static final int financial_button_next = 2131296536;
		public static final int financial_button_ygsy = 2131296535;
		public static final int financial_buying = 2131296556;
		public static final int financial_car_color = 2131296548;
		public static final int financial_car_fxcs = 2131296550;
		public static final int financial_car_long = 2131296549;
		public static final int financial_car_price = 2131296547;
		public static final int financial_car_type = 2131296545;
		public static final int financial_car_year = 2131296546;
		public static final int financial_dy_car = 2131296573;
		public static final int financial_dy_house = 2131296574;
		public static final int financial_house_addrs = 2131296552;
		public static final int financial_house_area = 2131296553;
		public static final int financial_interest_start = 2131296564;
		public static final int financial_interest_start_content = 2131296565;
		public static final int financial_invest_condition = 2131296570;
		public static final int financial_last_repayment_time = 2131296561;
		public static final int financial_percent = 2131296563;
		public static final int financial_product_bg = 2131296539;
		public static final int financial_product_fee = 2131296543;
		public static final int financial_product_interest_way = 2131296554;
		public static final int financial_product_introduce = 2131296534;
		public static final int financial_product_money = 2131296516;
		public static final int financial_product_point = 2131296533;
		public static final int financial_product_qtje = 2131296540;
		public static final int financial_product_qtje2 = 2131296541;
		public static final int financial_product_qtje3 = 2131296542;
		public static final int financial_product_ygsy = 2131296532;
		public static final int financial_remaining = 2131296558;
		public static final int financial_repayment = 2131296560;
		public static final int financial_repayment_time = 2131296566;
		public static final int financial_repayment_time_content = 2131296567;
		public static final int financial_repayment_tip = 2131296568;
		public static final int financial_repayment_tip_content = 2131296569;
		public static final int financial_returns = 2131296334;
		public static final int financial_risk_guarantee = 2131296572;
		public static final int financial_rz_money = 2131296527;
		public static final int financial_rz_money2 = 2131296528;
		public static final int financial_service = 2131296259;
		public static final int financial_sold_out = 2131296562;
		public static final int financial_tips1 = 2131296620;
		public static final int financial_tips2 = 2131296621;
		public static final int financial_tips3 = 2131296622;
		public static final int financial_tz_hint = 2131296531;
		public static final int financial_tz_money = 2131296530;
		public static final int financial_tz_time = 2131296529;
		public static final int financial_unit = 2131296559;
		public static final int financial_user = 2131296538;
		public static final int financial_year_rate = 2131296557;
		public static final int finanncial_verify_code = 2131296649;
		public static final int finanncial_verify_code_error_tip = 2131296654;
		public static final int finanncial_verify_code_hint = 2131296650;
		public static final int finanncial_verify_code_tip1 = 2131296651;
		public static final int finanncial_verify_code_tip2 = 2131296652;
		public static final int finanncial_verify_code_tip3 = 2131296653;
		public static final int food = 2131296751;
		public static final int freeze_commission = 2131296669;
		public static final int froget_password = 2131296375;
		public static final int gender = 2131296303;
		public static final int gift_exchange_area = 2131296578;
		public static final int go_invest = 2131296635;
		public static final int group_buy = 2131296264;
		public static final int guess_you_like = 2131296442;
		public static final int have_been_back = 2131296645;
		public static final int head_portrait = 2131296307;
		public static final int help_and_feedback = 2131296467;
		public static final int home_title = 2131296257;
		public static final int hospital = 2131296326;
		public static final int hotel = 2131296750;
		public static final int house_bedroom = 2131296436;
		public static final int house_financial = 2131296519;
		public static final int house_financial_title = 2131296520;
		public static final int house_kitchen = 2131296434;
		public static final int house_service = 2131296262;
		public static final int house_sitting_room = 2131296433;
		public static final int house_toilet = 2131296435;
		public static final int house_tools = 2131296263;
		public static final int house_type_desc = 2131296432;
		public static final int housekeeping = 2131296747;
		public static final int idCard = 2131296484;
		public static final int identification_chips = 2131296286;
		public static final int illegal_query = 2131296760;
		public static final int immediately_exchange = 2131296774;
		public static final int income_amount = 2131296648;
		public static final int input_error = 2131296365;
		public static final int input_idcard = 2131296293;
		public static final int input_mobile = 2131296282;
		public static final int input_new_password_please = 2131296399;
		public static final int input_old_password_please = 2131296398;
		public static final int input_password = 2131296373;
		public static final int input_password_please = 2131296397;
		public static final int input_phoneID = 2131296393;
		public static final int input_qr_code = 2131296394;
		public static final int integral = 2131296457;
		public static final int integral1 = 2131296770;
		public static final int integral_draw = 2131296692;
		public static final int intention_customers_building = 2131296513;
		public static final int intention_customers_name = 2131296510;
		public static final int intention_customers_phone = 2131296511;
		public static final int intention_customers_time = 2131296512;
		public static final int intention_of_building = 2131296465;
		public static final int interest = 2131296717;
		public static final int interest_rate_discount = 2131296705;
		public static final int interest_rate_discount1 = 2131296706;
		public static final int investment = 2131296626;
		public static final int isok_exit_woniu = 2131296318;
		public static final int iwant_review = 2131296367;
		public static final int join_successful = 2131296515;
		public static final int lake = 2131296338;
		public static final int latest_news = 2131296322;
		public static final int level = 2131296456;
		public static final int level_rules_v0 = 2131296762;
		public static final int level_rules_v1 = 2131296763;
		public static final int level_rules_v2 = 2131296764;
		public static final int level_rules_v3 = 2131296765;
		public static final int level_rules_v4 = 2131296766;
		public static final int level_rules_v5 = 2131296767;
		public static final int lever = 2131296354;
		public static final int loan = 2131296715;
		public static final int loan_amount = 2131296697;
		public static final int loan_interest_rate = 2131296707;
		public static final int loan_interest_rate1 = 2131296708;
		public static final int loan_period = 2131296698;
		public static final int loan_period1 = 2131296699;
		public static final int login = 2131296374;
		public static final int login_pwd = 2131296301;
		public static final int luck_draw = 2131296685;
		public static final int male = 2131296502;
		public static final int mall_exchange_integral = 2131296575;
		public static final int mall_gift = 2131296576;
		public static final int mall_integral = 2131296265;
		public static final int market_reference_price = 2131296771;
		public static final int married = 2131296738;
		public static final int married_conditions = 2131296742;
		public static final int matching_service = 2131296701;
		public static final int mine_add_customer = 2131296444;
		public static final int mine_assets_manager = 2131296446;
		public static final int mine_commission_manager = 2131296447;
	}
}
