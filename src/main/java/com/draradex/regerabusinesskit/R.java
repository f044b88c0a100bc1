package com.draradex.regerabusinesskit;

public final class R {
    private R() {}

    public static final class array {
        public static final int regerakit_debugGoals = 2130903087;

        private array() {}
    }

    public static final class attr {
        public static final int regerakit_debug_crc_btn_bg_color = 2130969527;
        public static final int regerakit_default_text_color = 2130969528;
        public static final int regerakit_dialog_bg_color = 2130969529;
        public static final int regerakit_divider_bg_color = 2130969530;
        public static final int regerakit_hint_text_color = 2130969531;
        public static final int regerakit_icon_back = 2130969532;
        public static final int regerakit_icon_battery_measurement = 2130969533;
        public static final int regerakit_icon_bluetooth_break = 2130969534;
        public static final int regerakit_icon_bluetooth_link = 2130969535;
        public static final int regerakit_icon_debug_copy = 2130969536;
        public static final int regerakit_icon_debug_crc = 2130969537;
        public static final int regerakit_icon_debugging_tool = 2130969538;
        public static final int regerakit_icon_details_unfold = 2130969539;
        public static final int regerakit_icon_details_withdraw = 2130969540;
        public static final int regerakit_icon_direct_current = 2130969541;
        public static final int regerakit_icon_electric_generator = 2130969542;
        public static final int regerakit_icon_entrance = 2130969543;
        public static final int regerakit_icon_exit = 2130969544;
        public static final int regerakit_icon_grid_protection = 2130969545;
        public static final int regerakit_icon_load_output = 2130969546;
        public static final int regerakit_icon_lock = 2130969547;
        public static final int regerakit_icon_machine_foundation = 2130969548;
        public static final int regerakit_icon_network_break = 2130969549;
        public static final int regerakit_icon_network_link = 2130969550;
        public static final int regerakit_icon_refresh = 2130969551;
        public static final int regerakit_icon_updating = 2130969552;
        public static final int regerakit_input_bg_color = 2130969553;
        public static final int regerakit_key_text_color = 2130969554;
        public static final int regerakit_option_selected_text_color = 2130969555;
        public static final int regerakit_option_unselected_text_color = 2130969556;
        public static final int regerakit_switch_normal_bg_color = 2130969557;
        public static final int regerakit_timepicker_cancel_btn_bg_color = 2130969558;
        public static final int regerakit_timepicker_cancel_btn_text_color = 2130969559;
        public static final int regerakit_titlebar_text_color = 2130969560;
        public static final int regerakit_value_text_color = 2130969561;
        public static final int regerakit_view_bg_color = 2130969562;
        public static final int regerakit_window_bg_color = 2130969563;

        private attr() {}
    }

    public static final class color {
        public static final int regerakit_common_btn_bg_color = 2131100196;
        public static final int regerakit_common_loading_bg_color = 2131100197;
        public static final int regerakit_common_reminder_color = 2131100198;
        public static final int regerakit_common_select_color = 2131100199;
        public static final int regerakit_common_success_color = 2131100200;
        public static final int regerakit_common_switch_normal_bg_color = 2131100201;
        public static final int regerakit_common_transparent_color = 2131100202;
        public static final int regerakit_common_warning_color = 2131100203;
        public static final int regerakit_dark_debug_crc_btn_bg_color = 2131100204;
        public static final int regerakit_dark_default_text_color = 2131100205;
        public static final int regerakit_dark_dialog_bg_color = 2131100206;
        public static final int regerakit_dark_divider_bg_color = 2131100207;
        public static final int regerakit_dark_hint_text_color = 2131100208;
        public static final int regerakit_dark_input_bg_color = 2131100209;
        public static final int regerakit_dark_key_text_color = 2131100210;
        public static final int regerakit_dark_option_selected_text_color = 2131100211;
        public static final int regerakit_dark_option_unselected_text_color = 2131100212;
        public static final int regerakit_dark_seekbar_bg_color = 2131100213;
        public static final int regerakit_dark_switch_normal_bg_color = 2131100214;
        public static final int regerakit_dark_timepicker_cancel_btn_bg_color = 2131100215;
        public static final int regerakit_dark_timepicker_cancel_btn_text_color = 2131100216;
        public static final int regerakit_dark_titlebar_text_color = 2131100217;
        public static final int regerakit_dark_value_text_color = 2131100218;
        public static final int regerakit_dark_view_bg_color = 2131100219;
        public static final int regerakit_dark_window_bg_color = 2131100220;
        public static final int regerakit_light_debug_crc_btn_bg_color = 2131100221;
        public static final int regerakit_light_default_text_color = 2131100222;
        public static final int regerakit_light_dialog_bg_color = 2131100223;
        public static final int regerakit_light_divider_bg_color = 2131100224;
        public static final int regerakit_light_hint_text_color = 2131100225;
        public static final int regerakit_light_input_bg_color = 2131100226;
        public static final int regerakit_light_key_text_color = 2131100227;
        public static final int regerakit_light_option_selected_text_color = 2131100228;
        public static final int regerakit_light_option_unselected_text_color = 2131100229;
        public static final int regerakit_light_seekbar_bg_color = 2131100230;
        public static final int regerakit_light_switch_normal_bg_color = 2131100231;
        public static final int regerakit_light_timepicker_cancel_btn_bg_color = 2131100232;
        public static final int regerakit_light_timepicker_cancel_btn_text_color = 2131100233;
        public static final int regerakit_light_titlebar_text_color = 2131100234;
        public static final int regerakit_light_value_text_color = 2131100235;
        public static final int regerakit_light_view_bg_color = 2131100236;
        public static final int regerakit_light_window_bg_color = 2131100237;

        private color() {}
    }

    public static final class dimen {
        public static final int regerakit_btn_execute_height = 2131165732;
        public static final int regerakit_divider_height = 2131165733;
        public static final int regerakit_icon_size_12 = 2131165734;
        public static final int regerakit_icon_size_120 = 2131165735;
        public static final int regerakit_icon_size_14 = 2131165736;
        public static final int regerakit_icon_size_16 = 2131165737;
        public static final int regerakit_icon_size_20 = 2131165738;
        public static final int regerakit_icon_size_34 = 2131165739;
        public static final int regerakit_icon_size_48 = 2131165740;
        public static final int regerakit_icon_size_6 = 2131165741;
        public static final int regerakit_icon_size_8 = 2131165742;
        public static final int regerakit_item_default_height = 2131165743;
        public static final int regerakit_radius_2 = 2131165744;
        public static final int regerakit_radius_20 = 2131165745;
        public static final int regerakit_radius_25 = 2131165746;
        public static final int regerakit_radius_4 = 2131165747;
        public static final int regerakit_radius_8 = 2131165748;
        public static final int regerakit_seekbar_height = 2131165749;
        public static final int regerakit_spacing_10 = 2131165750;
        public static final int regerakit_spacing_12 = 2131165751;
        public static final int regerakit_spacing_14 = 2131165752;
        public static final int regerakit_spacing_16 = 2131165753;
        public static final int regerakit_spacing_18 = 2131165754;
        public static final int regerakit_spacing_2 = 2131165755;
        public static final int regerakit_spacing_20 = 2131165756;
        public static final int regerakit_spacing_24 = 2131165757;
        public static final int regerakit_spacing_28 = 2131165758;
        public static final int regerakit_spacing_33 = 2131165759;
        public static final int regerakit_spacing_4 = 2131165760;
        public static final int regerakit_spacing_45 = 2131165761;
        public static final int regerakit_spacing_6 = 2131165762;
        public static final int regerakit_spacing_8 = 2131165763;
        public static final int regerakit_switch_height = 2131165764;
        public static final int regerakit_switch_width = 2131165765;
        public static final int regerakit_tab_indicator_height = 2131165766;
        public static final int regerakit_tabbar_height = 2131165767;
        public static final int regerakit_text_size_10 = 2131165768;
        public static final int regerakit_text_size_12 = 2131165769;
        public static final int regerakit_text_size_14 = 2131165770;
        public static final int regerakit_text_size_16 = 2131165771;
        public static final int regerakit_titlebar_height = 2131165772;

        private dimen() {}
    }

    public static final class drawable {
        public static final int regerakit_anim_loading = 2131231377;
        public static final int regerakit_bg_4r = 2131231378;
        public static final int regerakit_bg_button = 2131231379;
        public static final int regerakit_bg_datetime_picker = 2131231380;
        public static final int regerakit_bg_datetime_picker_btn_cancel = 2131231381;
        public static final int regerakit_bg_debug_command_reply = 2131231382;
        public static final int regerakit_bg_debug_command_send = 2131231383;
        public static final int regerakit_bg_default_toast = 2131231384;
        public static final int regerakit_bg_dialog = 2131231385;
        public static final int regerakit_bg_input = 2131231386;
        public static final int regerakit_bg_updating = 2131231387;
        public static final int regerakit_button_debug_crc = 2131231388;
        public static final int regerakit_dark_ic_back = 2131231389;
        public static final int regerakit_dark_ic_battery_measurement = 2131231390;
        public static final int regerakit_dark_ic_bluetooth_break = 2131231391;
        public static final int regerakit_dark_ic_bluetooth_link = 2131231392;
        public static final int regerakit_dark_ic_copy = 2131231393;
        public static final int regerakit_dark_ic_debugging_tool = 2131231394;
        public static final int regerakit_dark_ic_details_unfold = 2131231395;
        public static final int regerakit_dark_ic_details_withdraw = 2131231396;
        public static final int regerakit_dark_ic_direct_current = 2131231397;
        public static final int regerakit_dark_ic_electric_generator = 2131231398;
        public static final int regerakit_dark_ic_entrance = 2131231399;
        public static final int regerakit_dark_ic_exit = 2131231400;
        public static final int regerakit_dark_ic_figure = 2131231401;
        public static final int regerakit_dark_ic_grid_protection = 2131231402;
        public static final int regerakit_dark_ic_load_output = 2131231403;
        public static final int regerakit_dark_ic_lock = 2131231404;
        public static final int regerakit_dark_ic_machine_foundation = 2131231405;
        public static final int regerakit_dark_ic_network_break = 2131231406;
        public static final int regerakit_dark_ic_network_link = 2131231407;
        public static final int regerakit_dark_ic_refresh = 2131231408;
        public static final int regerakit_dark_ic_updating = 2131231409;
        public static final int regerakit_ic_connect = 2131231410;
        public static final int regerakit_ic_connection_status0 = 2131231411;
        public static final int regerakit_ic_connection_status1 = 2131231412;
        public static final int regerakit_ic_disconnect = 2131231413;
        public static final int regerakit_ic_failed = 2131231414;
        public static final int regerakit_ic_loading = 2131231415;
        public static final int regerakit_ic_multi_choice = 2131231416;
        public static final int regerakit_ic_pwd_hiden = 2131231417;
        public static final int regerakit_ic_pwd_show = 2131231418;
        public static final int regerakit_ic_radiogroup = 2131231419;
        public static final int regerakit_ic_slider_thumb_normal = 2131231420;
        public static final int regerakit_ic_slider_thumb_selected = 2131231421;
        public static final int regerakit_ic_success = 2131231422;
        public static final int regerakit_ic_unselected = 2131231423;
        public static final int regerakit_light_ic_back = 2131231424;
        public static final int regerakit_light_ic_battery_measurement = 2131231425;
        public static final int regerakit_light_ic_bluetooth_break = 2131231426;
        public static final int regerakit_light_ic_bluetooth_link = 2131231427;
        public static final int regerakit_light_ic_close = 2131231428;
        public static final int regerakit_light_ic_copy = 2131231429;
        public static final int regerakit_light_ic_debugging_tool = 2131231430;
        public static final int regerakit_light_ic_details_unfold = 2131231431;
        public static final int regerakit_light_ic_details_withdraw = 2131231432;
        public static final int regerakit_light_ic_direct_current = 2131231433;
        public static final int regerakit_light_ic_electric_generator = 2131231434;
        public static final int regerakit_light_ic_entrance = 2131231435;
        public static final int regerakit_light_ic_exit = 2131231436;
        public static final int regerakit_light_ic_figure = 2131231437;
        public static final int regerakit_light_ic_grid_protection = 2131231438;
        public static final int regerakit_light_ic_load_output = 2131231439;
        public static final int regerakit_light_ic_lock = 2131231440;
        public static final int regerakit_light_ic_machine_foundation = 2131231441;
        public static final int regerakit_light_ic_network_break = 2131231442;
        public static final int regerakit_light_ic_network_link = 2131231443;
        public static final int regerakit_light_ic_refresh = 2131231444;
        public static final int regerakit_light_ic_updating = 2131231445;
        public static final int regerakit_slider_dialog_progress = 2131231446;
        public static final int regerakit_slider_dialog_thumb = 2131231447;
        public static final int regerakit_switch_thumb_normal = 2131231448;
        public static final int regerakit_switch_thumb_selected = 2131231449;
        public static final int regerakit_switch_thumb_selector = 2131231450;
        public static final int regerakit_switch_track_normal = 2131231451;
        public static final int regerakit_switch_track_selected = 2131231452;
        public static final int regerakit_switch_track_selector = 2131231453;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_back = 2131361945;
        public static final int btn_calc_crc = 2131361946;
        public static final int btn_cancel = 2131361947;
        public static final int btn_close = 2131361948;
        public static final int btn_confirm = 2131361949;
        public static final int btn_connect = 2131361950;
        public static final int btn_current = 2131361951;
        public static final int btn_execute = 2131361952;
        public static final int btn_refresh = 2131361953;
        public static final int btn_send = 2131361954;
        public static final int btn_show_pwd = 2131361955;
        public static final int btn_submit = 2131361956;
        public static final int day = 2131362010;
        public static final int et_command = 2131362070;
        public static final int et_pwd = 2131362071;
        public static final int et_value = 2131362072;
        public static final int hour = 2131362179;
        public static final int iv_category_icon = 2131362249;
        public static final int iv_communication_icon = 2131362250;
        public static final int iv_connection_status = 2131362251;
        public static final int iv_copy_reply = 2131362252;
        public static final int iv_copy_send = 2131362253;
        public static final int iv_divider = 2131362254;
        public static final int iv_end = 2131362255;
        public static final int iv_entrance = 2131362256;
        public static final int iv_lock = 2131362258;
        public static final int iv_selected = 2131362259;
        public static final int iv_start = 2131362260;
        public static final int iv_unfold = 2131362261;
        public static final int layout_batch_setting = 2131362300;
        public static final int lv_catrgory_list = 2131362339;
        public static final int lv_command_list = 2131362340;
        public static final int lv_item_list = 2131362341;
        public static final int lv_option_list = 2131362342;
        public static final int lv_value_list = 2131362343;
        public static final int ly_command = 2131362380;
        public static final int ly_communication_item2 = 2131362381;
        public static final int ly_communicationbar = 2131362382;
        public static final int ly_debugCategory = 2131362383;
        public static final int ly_pwd = 2131362384;
        public static final int ly_send = 2131362385;
        public static final int ly_tab = 2131362386;
        public static final int ly_titlebar = 2131362387;
        public static final int ly_value = 2131362388;
        public static final int min = 2131362417;
        public static final int month = 2131362420;
        public static final int on_off = 2131362475;
        public static final int rv_topbar = 2131362571;
        public static final int sb_progress = 2131362575;
        public static final int second = 2131362595;
        public static final int spDebugGoals = 2131362614;
        public static final int target = 2131362663;
        public static final int timepicker = 2131362692;
        public static final int tv_cancel = 2131362816;
        public static final int tv_command_reply = 2131362819;
        public static final int tv_command_reply_time = 2131362820;
        public static final int tv_command_send = 2131362821;
        public static final int tv_communication_item0 = 2131362822;
        public static final int tv_communication_item2 = 2131362823;
        public static final int tv_confirm = 2131362824;
        public static final int tv_connection_status = 2131362825;
        public static final int tv_end = 2131362827;
        public static final int tv_menu = 2131362830;
        public static final int tv_message = 2131362831;
        public static final int tv_range_key = 2131362835;
        public static final int tv_range_value = 2131362836;
        public static final int tv_send_time = 2131362837;
        public static final int tv_start = 2131362838;
        public static final int tv_tip = 2131362839;
        public static final int tv_title = 2131362840;
        public static final int tv_unit = 2131362841;
        public static final int tv_unit_key = 2131362842;
        public static final int tv_value = 2131362843;
        public static final int tv_warning = 2131362844;
        public static final int vp_item_list = 2131362871;
        public static final int year = 2131362893;

        private id() {}
    }

    public static final class layout {
        public static final int regerakit_activity_debug = 2131558807;
        public static final int regerakit_activity_item_list = 2131558808;
        public static final int regerakit_activity_main = 2131558809;
        public static final int regerakit_adapter_category_list = 2131558810;
        public static final int regerakit_adapter_debug_command_list = 2131558811;
        public static final int regerakit_adapter_item_list = 2131558812;
        public static final int regerakit_adapter_item_value = 2131558813;
        public static final int regerakit_adapter_menu_list = 2131558814;
        public static final int regerakit_adapter_option_list = 2131558815;
        public static final int regerakit_fragment_item_list_pager = 2131558816;
        public static final int regerakit_layout_communicationbar = 2131558817;
        public static final int regerakit_layout_divider = 2131558818;
        public static final int regerakit_layout_titlebar = 2131558819;
        public static final int regerakit_widget_date_wheel = 2131558820;
        public static final int regerakit_widget_default_toast = 2131558821;
        public static final int regerakit_widget_dialog_input_num = 2131558822;
        public static final int regerakit_widget_dialog_input_txt = 2131558823;
        public static final int regerakit_widget_dialog_loading = 2131558824;
        public static final int regerakit_widget_dialog_option = 2131558825;
        public static final int regerakit_widget_dialog_password = 2131558826;
        public static final int regerakit_widget_dialog_write_success = 2131558827;
        public static final int regerakit_widget_slider_dialog = 2131558828;
        public static final int regerakit_widget_time_quantum_picker = 2131558829;

        private layout() {}
    }

    public static final class string {
        public static final int regerakit_batch_setting = 2131822059;
        public static final int regerakit_calc_crc = 2131822060;
        public static final int regerakit_cancel = 2131822061;
        public static final int regerakit_communication_ble_connection_status0 = 2131822062;
        public static final int regerakit_communication_ble_connection_status1 = 2131822063;
        public static final int regerakit_communication_btn0 = 2131822064;
        public static final int regerakit_communication_btn1 = 2131822065;
        public static final int regerakit_communication_btn2 = 2131822066;
        public static final int regerakit_communication_item0 = 2131822067;
        public static final int regerakit_communication_item1 = 2131822068;
        public static final int regerakit_communication_item2 = 2131822069;
        public static final int regerakit_communication_wifi_connection_status0 = 2131822070;
        public static final int regerakit_communication_wifi_connection_status1 = 2131822071;
        public static final int regerakit_confirm = 2131822072;
        public static final int regerakit_debug_digits0 = 2131822073;
        public static final int regerakit_debug_digits1 = 2131822074;
        public static final int regerakit_debug_goal0 = 2131822075;
        public static final int regerakit_debug_goal1 = 2131822076;
        public static final int regerakit_debug_toast0 = 2131822077;
        public static final int regerakit_debug_toast1 = 2131822078;
        public static final int regerakit_debug_toast2 = 2131822079;
        public static final int regerakit_dialog_pwd_tip = 2131822080;
        public static final int regerakit_dialog_pwd_title = 2131822081;
        public static final int regerakit_dialog_pwd_warning = 2131822082;
        public static final int regerakit_dialog_slider_tip = 2131822083;
        public static final int regerakit_dialog_time_picker_end_time = 2131822084;
        public static final int regerakit_dialog_time_picker_start_time = 2131822085;
        public static final int regerakit_execute = 2131822086;
        public static final int regerakit_hint = 2131822087;
        public static final int regerakit_input_num_warning0 = 2131822088;
        public static final int regerakit_input_num_warning1 = 2131822089;
        public static final int regerakit_input_num_warning2 = 2131822090;
        public static final int regerakit_loading0 = 2131822091;
        public static final int regerakit_loading1 = 2131822092;
        public static final int regerakit_loading2 = 2131822093;
        public static final int regerakit_range = 2131822094;
        public static final int regerakit_send = 2131822095;
        public static final int regerakit_submit = 2131822096;
        public static final int regerakit_tab0 = 2131822097;
        public static final int regerakit_tab1 = 2131822098;
        public static final int regerakit_timepicker_current = 2131822099;
        public static final int regerakit_title = 2131822100;
        public static final int regerakit_toast_copy_success = 2131822101;
        public static final int regerakit_unit = 2131822102;
        public static final int regerakit_write_failed = 2131822103;
        public static final int regerakit_write_success = 2131822104;

        private string() {}
    }

    public static final class style {
        public static final int regerakit_common_button_style = 2131887206;
        public static final int regerakit_common_input_style = 2131887207;
        public static final int regerakit_common_small_text_style = 2131887208;
        public static final int regerakit_communication_key_text_style = 2131887209;
        public static final int regerakit_communication_value_text_style = 2131887210;
        public static final int regerakit_connect_button_style = 2131887211;
        public static final int regerakit_debug_command_reply_text_style = 2131887212;
        public static final int regerakit_debug_command_send_text_style = 2131887213;
        public static final int regerakit_debug_crc_btn_style = 2131887214;
        public static final int regerakit_default_text_style = 2131887215;
        public static final int regerakit_dialog_cancel_text_style = 2131887216;
        public static final int regerakit_dialog_confirm_text_style = 2131887217;
        public static final int regerakit_dialog_style = 2131887218;
        public static final int regerakit_execute_btn_style = 2131887219;
        public static final int regerakit_item_key_text_style = 2131887220;
        public static final int regerakit_item_value_text_style = 2131887221;
        public static final int regerakit_module_title_style = 2131887222;
        public static final int regerakit_theme = 2131887223;
        public static final int regerakit_timepicker_cancel_btn_style = 2131887224;
        public static final int regerakit_timepicker_confirm_btn_style = 2131887225;
        public static final int regerakit_titlebar_text_style = 2131887226;

        private style() {}
    }
}
