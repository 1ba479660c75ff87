package com.g.elogin;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int gt_one_login_nav_iv = 2131231152;
        public static final int gt_one_login_nav_title = 2131231153;

        private id() {
        }
    }

    public static final class layout {
        public static final int gt_one_login_nav = 2131362011;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131165429;
        public static final int gt_one_login_bg = 2131165455;
        public static final int gt_one_login_btn_normal = 2131165456;
        public static final int gt_one_login_checked = 2131165457;
        public static final int gt_one_login_ic_chevron_left_black = 2131165458;
        public static final int gt_one_login_logo = 2131165459;
        public static final int gt_one_login_unchecked = 2131165460;
        public static final int gy_logo = 2131165465;
        public static final int loading = 2131165587;
        public static final int umcsdk_check_image = 2131165830;
        public static final int umcsdk_exception_bg = 2131165831;
        public static final int umcsdk_exception_icon = 2131165832;
        public static final int umcsdk_get_smscode_btn_bg = 2131165833;
        public static final int umcsdk_load_complete_w = 2131165834;
        public static final int umcsdk_load_dot_white = 2131165835;
        public static final int umcsdk_login_btn_bg = 2131165836;
        public static final int umcsdk_login_btn_normal = 2131165837;
        public static final int umcsdk_login_btn_press = 2131165838;
        public static final int umcsdk_login_btn_unable = 2131165839;
        public static final int umcsdk_mobile_logo = 2131165840;
        public static final int umcsdk_return_bg = 2131165841;
        public static final int umcsdk_shape_input = 2131165842;
        public static final int umcsdk_sms_normal = 2131165843;
        public static final int umcsdk_sms_press = 2131165844;
        public static final int umcsdk_sms_unable = 2131165845;
        public static final int umcsdk_toast_bg = 2131165846;
        public static final int umcsdk_uncheck_image = 2131165847;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131099946;
        public static final int umcsdk_capaids_margin = 2131099947;
        public static final int umcsdk_dimen_eight = 2131099948;
        public static final int umcsdk_dimen_fifteen = 2131099949;
        public static final int umcsdk_dimen_ten = 2131099950;
        public static final int umcsdk_dimen_twenty = 2131099951;
        public static final int umcsdk_font_eighteen = 2131099952;
        public static final int umcsdk_font_eleven = 2131099953;
        public static final int umcsdk_font_fourteen = 2131099954;
        public static final int umcsdk_font_seventeen = 2131099955;
        public static final int umcsdk_font_sixteen = 2131099956;
        public static final int umcsdk_font_ten = 2131099957;
        public static final int umcsdk_font_thirteen = 2131099958;
        public static final int umcsdk_font_twenteen = 2131099959;
        public static final int umcsdk_loginbtn_left = 2131099960;
        public static final int umcsdk_loginbtn_margin = 2131099961;
        public static final int umcsdk_min_width = 2131099962;
        public static final int umcsdk_mobilelogo_margin = 2131099963;
        public static final int umcsdk_padding_account = 2131099964;
        public static final int umcsdk_padding_container = 2131099965;
        public static final int umcsdk_server_checkbox_size = 2131099966;
        public static final int umcsdk_server_clause_margin = 2131099967;
        public static final int umcsdk_smscode_login_margin = 2131099968;
        public static final int umcsdk_smscode_margin = 2131099969;
        public static final int umcsdk_title_height = 2131099970;
        public static final int umcsdk_version_margin = 2131099971;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558546;
        public static final int gt_one_login_switch_tv = 2131558713;
        public static final int umcsdk_account_login = 2131558966;
        public static final int umcsdk_account_name = 2131558967;
        public static final int umcsdk_auto_login = 2131558968;
        public static final int umcsdk_auto_login_ing = 2131558969;
        public static final int umcsdk_capability = 2131558970;
        public static final int umcsdk_capaids_text = 2131558971;
        public static final int umcsdk_cmcc_wap = 2131558973;
        public static final int umcsdk_cmcc_wifi = 2131558974;
        public static final int umcsdk_get = 2131558975;
        public static final int umcsdk_get_sms_code = 2131558976;
        public static final int umcsdk_getphonenumber_timeout = 2131558977;
        public static final int umcsdk_getsmscode_failure = 2131558978;
        public static final int umcsdk_hint_passwd = 2131558979;
        public static final int umcsdk_hint_username = 2131558980;
        public static final int umcsdk_local_mobile = 2131558981;
        public static final int umcsdk_login = 2131558982;
        public static final int umcsdk_login_account_info_expire = 2131558983;
        public static final int umcsdk_login_failure = 2131558984;
        public static final int umcsdk_login_ing = 2131558985;
        public static final int umcsdk_login_limit = 2131558986;
        public static final int umcsdk_login_other_number = 2131558987;
        public static final int umcsdk_login_owner_number = 2131558988;
        public static final int umcsdk_login_success = 2131558989;
        public static final int umcsdk_network_error = 2131558990;
        public static final int umcsdk_oauth_version_name = 2131558991;
        public static final int umcsdk_openapi_error = 2131558992;
        public static final int umcsdk_other_wap = 2131558993;
        public static final int umcsdk_other_wifi = 2131558994;
        public static final int umcsdk_permission = 2131558995;
        public static final int umcsdk_permission_no = 2131558996;
        public static final int umcsdk_permission_ok = 2131558997;
        public static final int umcsdk_permission_tips = 2131558998;
        public static final int umcsdk_phonenumber_failure = 2131558999;
        public static final int umcsdk_pref_about = 2131559000;
        public static final int umcsdk_pref_item1 = 2131559001;
        public static final int umcsdk_pref_item2 = 2131559002;
        public static final int umcsdk_pref_value1 = 2131559003;
        public static final int umcsdk_pref_value2 = 2131559004;
        public static final int umcsdk_sms_login = 2131559005;
        public static final int umcsdk_smscode_error = 2131559006;
        public static final int umcsdk_smscode_wait_time = 2131559007;
        public static final int umcsdk_smslogin_failure = 2131559008;
        public static final int umcsdk_sure = 2131559009;
        public static final int umcsdk_switch_account = 2131559010;
        public static final int umcsdk_verify_identity = 2131559011;
        public static final int umcsdk_version_name = 2131559012;

        private string() {
        }
    }

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130772019;

        private anim() {
        }
    }
}
