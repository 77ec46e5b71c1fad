package com.android.widget;

public final class R {

    public static final class attr {
        public static final int closeOnTapEnabled = 2130772059;
        public static final int com_facebook_auxiliary_view_position = 2130772202;
        public static final int com_facebook_confirm_logout = 2130772204;
        public static final int com_facebook_foreground_color = 2130772198;
        public static final int com_facebook_horizontal_alignment = 2130772203;
        public static final int com_facebook_is_cropped = 2130772209;
        public static final int com_facebook_login_text = 2130772205;
        public static final int com_facebook_logout_text = 2130772206;
        public static final int com_facebook_object_id = 2130772199;
        public static final int com_facebook_object_type = 2130772200;
        public static final int com_facebook_preset_size = 2130772208;
        public static final int com_facebook_style = 2130772201;
        public static final int com_facebook_tooltip_mode = 2130772207;
        public static final int offsetWidth = 2130772061;
        public static final int openOnTapEnabled = 2130772060;
        public static final int shadowDrawable = 2130772057;
        public static final int shadowWidth = 2130772058;
        public static final int stickTo = 2130772062;
    }

    public static final class color {
        public static final int black = 2131427345;
        public static final int com_facebook_blue = 2131427359;
        public static final int com_facebook_button_background_color = 2131427360;
        public static final int com_facebook_button_background_color_disabled = 2131427361;
        public static final int com_facebook_button_background_color_pressed = 2131427362;
        public static final int com_facebook_button_like_background_color_selected = 2131427363;
        public static final int com_facebook_button_login_silver_background_color = 2131427364;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131427365;
        public static final int com_facebook_button_send_background_color = 2131427366;
        public static final int com_facebook_button_send_background_color_pressed = 2131427367;
        public static final int com_facebook_likeboxcountview_border_color = 2131427368;
        public static final int com_facebook_likeboxcountview_text_color = 2131427369;
        public static final int com_facebook_likeview_text_color = 2131427370;
        public static final int com_facebook_share_button_text_color = 2131427371;
        public static final int dark_slate_gray = 2131427372;
        public static final int gray_1 = 2131427381;
        public static final int gray_2 = 2131427382;
        public static final int transblack = 2131427420;
    }

    public static final class dimen {
        public static final int com_facebook_likeboxcountview_border_radius = 2131230799;
        public static final int com_facebook_likeboxcountview_border_width = 2131230800;
        public static final int com_facebook_likeboxcountview_caret_height = 2131230801;
        public static final int com_facebook_likeboxcountview_caret_width = 2131230802;
        public static final int com_facebook_likeboxcountview_text_padding = 2131230803;
        public static final int com_facebook_likeboxcountview_text_size = 2131230804;
        public static final int com_facebook_likeview_edge_padding = 2131230805;
        public static final int com_facebook_likeview_internal_padding = 2131230806;
        public static final int com_facebook_likeview_text_size = 2131230807;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131230808;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131230809;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131230810;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131230811;
        public static final int com_facebook_share_button_padding_bottom = 2131230812;
        public static final int com_facebook_share_button_padding_left = 2131230813;
        public static final int com_facebook_share_button_padding_right = 2131230814;
        public static final int com_facebook_share_button_padding_top = 2131230815;
        public static final int com_facebook_share_button_text_size = 2131230816;
        public static final int com_facebook_tooltip_horizontal_padding = 2131230817;
    }

    public static final class drawable {
        public static final int com_facebook_button_background = 2130837585;
        public static final int com_facebook_button_icon = 2130837586;
        public static final int com_facebook_button_like_background = 2130837587;
        public static final int com_facebook_button_like_icon_selected = 2130837588;
        public static final int com_facebook_button_login_silver_background = 2130837589;
        public static final int com_facebook_button_send_background = 2130837590;
        public static final int com_facebook_button_send_icon = 2130837591;
        public static final int com_facebook_close = 2130837592;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837593;
        public static final int com_facebook_profile_picture_blank_square = 2130837594;
        public static final int com_facebook_tooltip_black_background = 2130837595;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837596;
        public static final int com_facebook_tooltip_black_topnub = 2130837597;
        public static final int com_facebook_tooltip_black_xout = 2130837598;
        public static final int com_facebook_tooltip_blue_background = 2130837599;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837600;
        public static final int com_facebook_tooltip_blue_topnub = 2130837601;
        public static final int com_facebook_tooltip_blue_xout = 2130837602;
        public static final int costum_progress_bar = 2130837603;
        public static final int ic_pulltorefresh_arrow = 2130837609;
        public static final int messenger_bubble_large_blue = 2130837615;
        public static final int messenger_bubble_large_white = 2130837616;
        public static final int messenger_bubble_small_blue = 2130837617;
        public static final int messenger_bubble_small_white = 2130837618;
        public static final int messenger_button_blue_bg_round = 2130837619;
        public static final int messenger_button_blue_bg_selector = 2130837620;
        public static final int messenger_button_send_round_shadow = 2130837621;
        public static final int messenger_button_white_bg_round = 2130837622;
        public static final int messenger_button_white_bg_selector = 2130837623;
    }

    public static final class id {
        public static final int auto = 2131492897;
        public static final int automatic = 2131492911;
        public static final int bottom = 2131492898;
        public static final int box_count = 2131492906;
        public static final int button = 2131492907;
        public static final int center = 2131492910;
        public static final int com_facebook_body_frame = 2131493006;
        public static final int com_facebook_button_xout = 2131493008;
        public static final int com_facebook_fragment_container = 2131493004;
        public static final int com_facebook_login_activity_progress_bar = 2131493005;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131493010;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131493009;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131493007;
        public static final int display_always = 2131492912;
        public static final int inline = 2131492909;
        public static final int large = 2131492914;
        public static final int left = 2131492899;
        public static final int load_more_footer = 2131493051;
        public static final int load_more_progressBar = 2131493053;
        public static final int messenger_send_button = 2131493054;
        public static final int middle = 2131492891;
        public static final int never_display = 2131492913;
        public static final int normal = 2131492875;
        public static final int open_graph = 2131492903;
        public static final int page = 2131492904;
        public static final int pull_to_refresh_header = 2131493085;
        public static final int pull_to_refresh_image = 2131493087;
        public static final int pull_to_refresh_progress = 2131493086;
        public static final int pull_to_refresh_text = 2131493088;
        public static final int pull_to_refresh_updated_at = 2131493089;
        public static final int right = 2131492900;
        public static final int small = 2131492915;
        public static final int standard = 2131492908;
        public static final int top = 2131492901;
        public static final int top_line = 2131493052;
        public static final int unknown = 2131492905;
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130903071;
        public static final int com_facebook_login_fragment = 2130903072;
        public static final int com_facebook_tooltip_bubble = 2130903073;
        public static final int load_more_footer = 2130903081;
        public static final int messenger_button_send_blue_large = 2130903082;
        public static final int messenger_button_send_blue_round = 2130903083;
        public static final int messenger_button_send_blue_small = 2130903084;
        public static final int messenger_button_send_white_large = 2130903085;
        public static final int messenger_button_send_white_round = 2130903086;
        public static final int messenger_button_send_white_small = 2130903087;
        public static final int pull_to_refresh_header = 2130903102;
    }

    public static final class string {
        public static final int app_name = 2131099704;
        public static final int com_facebook_image_download_unknown_error = 2131099667;
        public static final int com_facebook_internet_permission_error_message = 2131099668;
        public static final int com_facebook_internet_permission_error_title = 2131099669;
        public static final int com_facebook_like_button_liked = 2131099670;
        public static final int com_facebook_like_button_not_liked = 2131099671;
        public static final int com_facebook_loading = 2131099672;
        public static final int com_facebook_loginview_cancel_action = 2131099673;
        public static final int com_facebook_loginview_log_in_button = 2131099674;
        public static final int com_facebook_loginview_log_in_button_long = 2131099675;
        public static final int com_facebook_loginview_log_out_action = 2131099676;
        public static final int com_facebook_loginview_log_out_button = 2131099677;
        public static final int com_facebook_loginview_logged_in_as = 2131099678;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131099679;
        public static final int com_facebook_send_button_text = 2131099680;
        public static final int com_facebook_share_button_text = 2131099681;
        public static final int com_facebook_tooltip_default = 2131099682;
        public static final int hello = 2131099720;
        public static final int messenger_send_button_text = 2131099684;
        public static final int pull_to_refresh_pull_label = 2131099730;
        public static final int pull_to_refresh_refreshing_label = 2131099731;
        public static final int pull_to_refresh_release_label = 2131099732;
        public static final int pull_to_refresh_tap_label = 2131099733;
    }

    public static final class style {
        public static final int MessengerButton = 2131296436;
        public static final int MessengerButtonText = 2131296443;
        public static final int MessengerButtonText_Blue = 2131296444;
        public static final int MessengerButtonText_Blue_Large = 2131296445;
        public static final int MessengerButtonText_Blue_Small = 2131296446;
        public static final int MessengerButtonText_White = 2131296447;
        public static final int MessengerButtonText_White_Large = 2131296448;
        public static final int MessengerButtonText_White_Small = 2131296449;
        public static final int MessengerButton_Blue = 2131296437;
        public static final int MessengerButton_Blue_Large = 2131296438;
        public static final int MessengerButton_Blue_Small = 2131296439;
        public static final int MessengerButton_White = 2131296440;
        public static final int MessengerButton_White_Large = 2131296441;
        public static final int MessengerButton_White_Small = 2131296442;
        public static final int com_facebook_button = 2131296585;
        public static final int com_facebook_button_like = 2131296586;
        public static final int com_facebook_button_send = 2131296587;
        public static final int com_facebook_button_share = 2131296588;
        public static final int com_facebook_loginview_default_style = 2131296589;
        public static final int com_facebook_loginview_silver_style = 2131296590;
        public static final int tooltip_bubble_text = 2131296591;
    }

    public static final class styleable {
        public static final int[] RenleLin = {2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062};
        public static final int[] com_facebook_like_view = {2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203};
        public static final int[] com_facebook_login_view = {2130772204, 2130772205, 2130772206, 2130772207};
        public static final int[] com_facebook_profile_picture_view = {2130772208, 2130772209};
        public static final int RenleLin_closeOnTapEnabled = 2;
        public static final int RenleLin_offsetWidth = 4;
        public static final int RenleLin_openOnTapEnabled = 3;
        public static final int RenleLin_shadowDrawable = 0;
        public static final int RenleLin_shadowWidth = 1;
        public static final int RenleLin_stickTo = 5;
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
