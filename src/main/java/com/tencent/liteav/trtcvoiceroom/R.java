package com.tencent.liteav.trtcvoiceroom;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int left_bottom_radius = 0x7f0402cb;
        public static final int left_top_radius = 0x7f0402cd;
        public static final int radius = 0x7f0403c7;
        public static final int right_bottom_radius = 0x7f0403d7;
        public static final int right_top_radius = 0x7f0403d9;

        private attr() {
        }
    }

    public static final class color {
        public static final int trtcvoiceroom_black = 0x7f060271;
        public static final int trtcvoiceroom_btn_text = 0x7f060272;
        public static final int trtcvoiceroom_circle = 0x7f060273;
        public static final int trtcvoiceroom_color_bg_dialog = 0x7f060274;
        public static final int trtcvoiceroom_color_bg_grey = 0x7f060275;
        public static final int trtcvoiceroom_color_bg_item_show = 0x7f060276;
        public static final int trtcvoiceroom_color_black = 0x7f060277;
        public static final int trtcvoiceroom_color_blue = 0x7f060278;
        public static final int trtcvoiceroom_color_btn_negative = 0x7f060279;
        public static final int trtcvoiceroom_color_btn_positive = 0x7f06027a;
        public static final int trtcvoiceroom_color_light_black = 0x7f06027b;
        public static final int trtcvoiceroom_color_light_red = 0x7f06027c;
        public static final int trtcvoiceroom_color_light_red_transform = 0x7f06027d;
        public static final int trtcvoiceroom_color_line = 0x7f06027e;
        public static final int trtcvoiceroom_color_link = 0x7f06027f;
        public static final int trtcvoiceroom_color_msg_1 = 0x7f060280;
        public static final int trtcvoiceroom_color_msg_2 = 0x7f060281;
        public static final int trtcvoiceroom_color_msg_3 = 0x7f060282;
        public static final int trtcvoiceroom_color_msg_4 = 0x7f060283;
        public static final int trtcvoiceroom_color_msg_5 = 0x7f060284;
        public static final int trtcvoiceroom_color_msg_6 = 0x7f060285;
        public static final int trtcvoiceroom_color_msg_7 = 0x7f060286;
        public static final int trtcvoiceroom_color_text_blue = 0x7f060287;
        public static final int trtcvoiceroom_color_text_red = 0x7f060288;
        public static final int trtcvoiceroom_color_transparent_black = 0x7f060289;
        public static final int trtcvoiceroom_color_welcome = 0x7f06028a;
        public static final int trtcvoiceroom_dark_black = 0x7f06028b;
        public static final int trtcvoiceroom_light_black = 0x7f06028c;
        public static final int trtcvoiceroom_text_color_disable = 0x7f06028d;
        public static final int trtcvoiceroom_text_color_hint = 0x7f06028e;
        public static final int trtcvoiceroom_text_color_second = 0x7f06028f;
        public static final int trtcvoiceroom_transparent = 0x7f060290;
        public static final int trtcvoiceroom_white = 0x7f060291;
        public static final int trtcvoiceroom_white_alpha = 0x7f060292;

        private color() {
        }
    }

    public static final class id {
        public static final int audio_bgm_rv = 0x7f0a0075;
        public static final int audio_btn_select_song = 0x7f0a0076;
        public static final int audio_change_type_rv = 0x7f0a0078;
        public static final int audio_main_bgm = 0x7f0a007a;
        public static final int audio_main_ll = 0x7f0a007b;
        public static final int audio_reverb_type_rv = 0x7f0a007d;
        public static final int btn_ear_monitor = 0x7f0a00b0;
        public static final int btn_effect = 0x7f0a00b1;
        public static final int btn_invite_anchor = 0x7f0a00b8;
        public static final int btn_leave_seat = 0x7f0a00b9;
        public static final int btn_mic = 0x7f0a00ba;
        public static final int btn_more = 0x7f0a00bb;
        public static final int btn_msg = 0x7f0a00bc;
        public static final int btn_msg_agree = 0x7f0a00bd;
        public static final int btn_negative = 0x7f0a00c0;
        public static final int btn_positive = 0x7f0a00c2;
        public static final int btn_report = 0x7f0a00c4;
        public static final int cl_button_panel = 0x7f0a00fd;
        public static final int cl_pk_select = 0x7f0a00ff;
        public static final int close_seat = 0x7f0a0109;
        public static final int confirm_area = 0x7f0a0126;
        public static final int confrim_btn = 0x7f0a0128;
        public static final int et_input_message = 0x7f0a01d6;
        public static final int et_room_name = 0x7f0a01da;
        public static final int exit_room = 0x7f0a01dd;
        public static final int gl_v = 0x7f0a0274;
        public static final int ib_audio_bgm_play = 0x7f0a02e1;
        public static final int img_head = 0x7f0a0307;
        public static final int img_item = 0x7f0a030a;
        public static final int iv_anchor_head = 0x7f0a034c;
        public static final int iv_audience_move = 0x7f0a034d;
        public static final int iv_avatar = 0x7f0a034f;
        public static final int iv_close_seat = 0x7f0a0359;
        public static final int iv_manager_mute = 0x7f0a0371;
        public static final int iv_manager_talk = 0x7f0a0372;
        public static final int iv_mute = 0x7f0a0375;
        public static final int iv_select_song = 0x7f0a0386;
        public static final int iv_talk_border = 0x7f0a038a;
        public static final int link_music = 0x7f0a03b4;
        public static final int ll_anchor_info = 0x7f0a03c4;
        public static final int ll_music_audition = 0x7f0a03d5;
        public static final int ll_music_tone_change = 0x7f0a03d6;
        public static final int ll_music_volume_change = 0x7f0a03d7;
        public static final int ll_panel = 0x7f0a03db;
        public static final int ll_select_bgm = 0x7f0a03e3;
        public static final int music_audition = 0x7f0a04a6;
        public static final int music_description = 0x7f0a04a7;
        public static final int music_effect = 0x7f0a04a8;
        public static final int progress_bar = 0x7f0a051f;
        public static final int progress_group = 0x7f0a0522;
        public static final int rl_inputdlg_view = 0x7f0a0587;
        public static final int rl_outside_view = 0x7f0a0592;
        public static final int room_theme_title = 0x7f0a05ad;
        public static final int root_bg = 0x7f0a05ae;
        public static final int rv_audience = 0x7f0a05b4;
        public static final int rv_im_msg = 0x7f0a05b6;
        public static final int rv_pusher_list = 0x7f0a05bd;
        public static final int rv_seat = 0x7f0a05bf;
        public static final int sb_bgm_volume = 0x7f0a05c6;
        public static final int sb_mic_volume = 0x7f0a05c7;
        public static final int sb_pitch_level = 0x7f0a05c8;
        public static final int switch_item = 0x7f0a064a;
        public static final int switch_music_audition = 0x7f0a064b;
        public static final int title = 0x7f0a0694;
        public static final int tool_bar_view = 0x7f0a069b;
        public static final int tv_actor = 0x7f0a06d5;
        public static final int tv_back = 0x7f0a06dc;
        public static final int tv_bgm = 0x7f0a06e0;
        public static final int tv_bgm_end_time = 0x7f0a06e1;
        public static final int tv_bgm_select = 0x7f0a06e2;
        public static final int tv_bgm_start_time = 0x7f0a06e3;
        public static final int tv_bgm_title = 0x7f0a06e4;
        public static final int tv_bgm_volume = 0x7f0a06e5;
        public static final int tv_cancel = 0x7f0a06e7;
        public static final int tv_close_seat = 0x7f0a06ee;
        public static final int tv_ear_monitor = 0x7f0a06fc;
        public static final int tv_enter = 0x7f0a06fe;
        public static final int tv_message = 0x7f0a072b;
        public static final int tv_mic_volume = 0x7f0a072d;
        public static final int tv_msg_content = 0x7f0a0734;
        public static final int tv_name = 0x7f0a0736;
        public static final int tv_pitch_level = 0x7f0a074c;
        public static final int tv_room_id = 0x7f0a075f;
        public static final int tv_room_name = 0x7f0a0760;
        public static final int tv_title = 0x7f0a0776;
        public static final int tv_user_name = 0x7f0a0778;
        public static final int view_container = 0x7f0a07ce;
        public static final int view_divide = 0x7f0a07cf;

        private id() {
        }
    }

    public static final class drawable {
        public static final int trtcvoiceroom_add_seat = 0x7f0803be;
        public static final int trtcvoiceroom_audio_effect_setting_bg_gradient = 0x7f0803bf;
        public static final int trtcvoiceroom_bg_auchor_title = 0x7f0803c0;
        public static final int trtcvoiceroom_bg_audience_num = 0x7f0803c1;
        public static final int trtcvoiceroom_bg_bottom_item = 0x7f0803c2;
        public static final int trtcvoiceroom_bg_btn_msg = 0x7f0803c3;
        public static final int trtcvoiceroom_bg_button_border = 0x7f0803c4;
        public static final int trtcvoiceroom_bg_close_seat = 0x7f0803c5;
        public static final int trtcvoiceroom_bg_confirm_dialog = 0x7f0803c6;
        public static final int trtcvoiceroom_bg_create_room_btn = 0x7f0803c7;
        public static final int trtcvoiceroom_bg_dialog = 0x7f0803c8;
        public static final int trtcvoiceroom_bg_et_room_theme = 0x7f0803c9;
        public static final int trtcvoiceroom_bg_item_gradient = 0x7f0803ca;
        public static final int trtcvoiceroom_bg_item_room_list = 0x7f0803cb;
        public static final int trtcvoiceroom_bg_main_gradient = 0x7f0803cc;
        public static final int trtcvoiceroom_bg_msg = 0x7f0803cd;
        public static final int trtcvoiceroom_bg_msg_item = 0x7f0803ce;
        public static final int trtcvoiceroom_bg_msg_send = 0x7f0803cf;
        public static final int trtcvoiceroom_bg_rb_icon_selector = 0x7f0803d0;
        public static final int trtcvoiceroom_bg_select_item = 0x7f0803d1;
        public static final int trtcvoiceroom_bg_switch = 0x7f0803d2;
        public static final int trtcvoiceroom_bg_talk = 0x7f0803d3;
        public static final int trtcvoiceroom_bgm_pause = 0x7f0803d4;
        public static final int trtcvoiceroom_bgm_play = 0x7f0803d5;
        public static final int trtcvoiceroom_bottom_dialog_tip = 0x7f0803d6;
        public static final int trtcvoiceroom_btn_close_black = 0x7f0803d7;
        public static final int trtcvoiceroom_button_audio = 0x7f0803d8;
        public static final int trtcvoiceroom_button_bg_music = 0x7f0803d9;
        public static final int trtcvoiceroom_button_border = 0x7f0803da;
        public static final int trtcvoiceroom_button_ear_monitor = 0x7f0803db;
        public static final int trtcvoiceroom_button_effect = 0x7f0803dc;
        public static final int trtcvoiceroom_button_mic = 0x7f0803dd;
        public static final int trtcvoiceroom_button_more = 0x7f0803de;
        public static final int trtcvoiceroom_button_msg = 0x7f0803df;
        public static final int trtcvoiceroom_button_text_color = 0x7f0803e0;
        public static final int trtcvoiceroom_changetype_child = 0x7f0803e1;
        public static final int trtcvoiceroom_changetype_child_hover = 0x7f0803e2;
        public static final int trtcvoiceroom_changetype_child_normal = 0x7f0803e3;
        public static final int trtcvoiceroom_changetype_dashu = 0x7f0803e4;
        public static final int trtcvoiceroom_changetype_dashu_hover = 0x7f0803e5;
        public static final int trtcvoiceroom_changetype_dashu_normal = 0x7f0803e6;
        public static final int trtcvoiceroom_changetype_hover = 0x7f0803e7;
        public static final int trtcvoiceroom_changetype_luoli_hover = 0x7f0803e8;
        public static final int trtcvoiceroom_changetype_luoli_normal = 0x7f0803e9;
        public static final int trtcvoiceroom_close_seat = 0x7f0803ea;
        public static final int trtcvoiceroom_confirm_btn_red_bg = 0x7f0803eb;
        public static final int trtcvoiceroom_confirm_btn_red_bg_normal = 0x7f0803ec;
        public static final int trtcvoiceroom_confirm_btn_red_bg_press = 0x7f0803ed;
        public static final int trtcvoiceroom_ic_arrow_right = 0x7f0803ee;
        public static final int trtcvoiceroom_ic_arrow_right_black = 0x7f0803ef;
        public static final int trtcvoiceroom_ic_audience = 0x7f0803f0;
        public static final int trtcvoiceroom_ic_audio_off = 0x7f0803f1;
        public static final int trtcvoiceroom_ic_audio_on = 0x7f0803f2;
        public static final int trtcvoiceroom_ic_back = 0x7f0803f3;
        public static final int trtcvoiceroom_ic_close_ear_monitor = 0x7f0803f4;
        public static final int trtcvoiceroom_ic_cover = 0x7f0803f5;
        public static final int trtcvoiceroom_ic_create_room = 0x7f0803f6;
        public static final int trtcvoiceroom_ic_effect_off = 0x7f0803f7;
        public static final int trtcvoiceroom_ic_effect_on = 0x7f0803f8;
        public static final int trtcvoiceroom_ic_exit_room = 0x7f0803f9;
        public static final int trtcvoiceroom_ic_head = 0x7f0803fa;
        public static final int trtcvoiceroom_ic_head_mute = 0x7f0803fb;
        public static final int trtcvoiceroom_ic_leave_seat = 0x7f0803fc;
        public static final int trtcvoiceroom_ic_link_music = 0x7f0803fd;
        public static final int trtcvoiceroom_ic_lock = 0x7f0803fe;
        public static final int trtcvoiceroom_ic_mic_off = 0x7f0803ff;
        public static final int trtcvoiceroom_ic_mic_on = 0x7f080400;
        public static final int trtcvoiceroom_ic_msg_off = 0x7f080401;
        public static final int trtcvoiceroom_ic_msg_on = 0x7f080402;
        public static final int trtcvoiceroom_ic_mute_seat = 0x7f080403;
        public static final int trtcvoiceroom_ic_none_normal = 0x7f080404;
        public static final int trtcvoiceroom_ic_open_ear_monitor = 0x7f080405;
        public static final int trtcvoiceroom_ic_report_room = 0x7f080406;
        public static final int trtcvoiceroom_ic_seat_mute = 0x7f080407;
        public static final int trtcvoiceroom_ic_select_off = 0x7f080408;
        public static final int trtcvoiceroom_ic_select_on = 0x7f080409;
        public static final int trtcvoiceroom_ic_switch = 0x7f08040a;
        public static final int trtcvoiceroom_ic_switch_track = 0x7f08040b;
        public static final int trtcvoiceroom_ic_switch_track_off = 0x7f08040c;
        public static final int trtcvoiceroom_ic_switch_track_on = 0x7f08040d;
        public static final int trtcvoiceroom_no_select_hover = 0x7f08040e;
        public static final int trtcvoiceroom_no_select_normal = 0x7f08040f;
        public static final int trtcvoiceroom_open_seat = 0x7f080410;
        public static final int trtcvoiceroom_reverbtype_heavymetal_hover = 0x7f080411;
        public static final int trtcvoiceroom_reverbtype_heavymetal_normal = 0x7f080412;
        public static final int trtcvoiceroom_reverbtype_hongliang_hover = 0x7f080413;
        public static final int trtcvoiceroom_reverbtype_hongliang_normal = 0x7f080414;
        public static final int trtcvoiceroom_reverbtype_kongling_hover = 0x7f080415;
        public static final int trtcvoiceroom_reverbtype_kongling_normal = 0x7f080416;
        public static final int trtcvoiceroom_reverbtype_ktv_hover = 0x7f080417;
        public static final int trtcvoiceroom_reverbtype_ktv_normal = 0x7f080418;
        public static final int trtcvoiceroom_reverbtype_lowdeep_hover = 0x7f080419;
        public static final int trtcvoiceroom_reverbtype_lowdeep_normal = 0x7f08041a;
        public static final int trtcvoiceroom_room_owner = 0x7f08041b;
        public static final int trtcvoiceroom_scene_bg = 0x7f08041c;
        public static final int trtcvoiceroom_seekbar_progress_drawable = 0x7f08041d;
        public static final int trtcvoiceroom_seekbar_progress_thumb = 0x7f08041e;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int trtcvoiceroom_large_image_left_margin = 0x7f07031d;
        public static final int trtcvoiceroom_room_list_margin_top = 0x7f07031e;
        public static final int trtcvoiceroom_small_image_left_margin = 0x7f07031f;
        public static final int trtcvoiceroom_small_image_size = 0x7f070320;
        public static final int trtcvoiceroom_text_size_large = 0x7f070321;
        public static final int trtcvoiceroom_text_size_middle = 0x7f070322;
        public static final int trtcvoiceroom_title_text_size = 0x7f070323;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int trtcvoiceroom_activity_main = 0x7f0d0227;
        public static final int trtcvoiceroom_audio_bgm_entry_item = 0x7f0d0228;
        public static final int trtcvoiceroom_audio_effect_panel = 0x7f0d0229;
        public static final int trtcvoiceroom_audio_main_entry_item = 0x7f0d022a;
        public static final int trtcvoiceroom_dialog_confirm = 0x7f0d022b;
        public static final int trtcvoiceroom_dialog_create_voice_room = 0x7f0d022c;
        public static final int trtcvoiceroom_dialog_input_text = 0x7f0d022d;
        public static final int trtcvoiceroom_dialog_more_action = 0x7f0d022e;
        public static final int trtcvoiceroom_item_audience = 0x7f0d022f;
        public static final int trtcvoiceroom_item_msg = 0x7f0d0230;
        public static final int trtcvoiceroom_item_seat_layout = 0x7f0d0231;
        public static final int trtcvoiceroom_item_select = 0x7f0d0232;
        public static final int trtcvoiceroom_view_bottom_dialog = 0x7f0d0233;
        public static final int trtcvoiceroom_view_select = 0x7f0d0234;

        private layout() {
        }
    }

    public static final class string {
        public static final int trtcvoiceroom_accept_failed = 0x7f1205d8;
        public static final int trtcvoiceroom_agree = 0x7f1205d9;
        public static final int trtcvoiceroom_anchor_leave_room = 0x7f1205da;
        public static final int trtcvoiceroom_audience = 0x7f1205db;
        public static final int trtcvoiceroom_audience_leave_room = 0x7f1205dc;
        public static final int trtcvoiceroom_audio_change_type_child = 0x7f1205dd;
        public static final int trtcvoiceroom_audio_change_type_dashu = 0x7f1205de;
        public static final int trtcvoiceroom_audio_change_type_kongling = 0x7f1205df;
        public static final int trtcvoiceroom_audio_change_type_luoli = 0x7f1205e0;
        public static final int trtcvoiceroom_audio_reverb_type_heavymetal = 0x7f1205e1;
        public static final int trtcvoiceroom_audio_reverb_type_hongliang = 0x7f1205e2;
        public static final int trtcvoiceroom_audio_reverb_type_ktv = 0x7f1205e3;
        public static final int trtcvoiceroom_audio_reverb_type_lowdeep = 0x7f1205e4;
        public static final int trtcvoiceroom_back = 0x7f1205e5;
        public static final int trtcvoiceroom_bg_music_positive_happy = 0x7f1205e6;
        public static final int trtcvoiceroom_bg_music_sad_cinematic_piano = 0x7f1205e7;
        public static final int trtcvoiceroom_bg_music_wonder_world = 0x7f1205e8;
        public static final int trtcvoiceroom_bgm_title = 0x7f1205e9;
        public static final int trtcvoiceroom_btn_cancel = 0x7f1205ea;
        public static final int trtcvoiceroom_btn_confirm = 0x7f1205eb;
        public static final int trtcvoiceroom_changer = 0x7f1205ec;
        public static final int trtcvoiceroom_connect_timeout = 0x7f1205ed;
        public static final int trtcvoiceroom_copyright_sounds = 0x7f1205ee;
        public static final int trtcvoiceroom_create_or_join_group_limit = 0x7f1205ef;
        public static final int trtcvoiceroom_create_room_limit = 0x7f1205f0;
        public static final int trtcvoiceroom_create_theme = 0x7f1205f1;
        public static final int trtcvoiceroom_dialog_cancel = 0x7f1205f2;
        public static final int trtcvoiceroom_group_member_limit = 0x7f1205f3;
        public static final int trtcvoiceroom_hint_please_input_nickname = 0x7f1205f4;
        public static final int trtcvoiceroom_hint_please_input_theme = 0x7f1205f5;
        public static final int trtcvoiceroom_leave_seat = 0x7f1205f6;
        public static final int trtcvoiceroom_lock = 0x7f1205f7;
        public static final int trtcvoiceroom_main_title = 0x7f1205f8;
        public static final int trtcvoiceroom_me = 0x7f1205f9;
        public static final int trtcvoiceroom_mic_volume = 0x7f1205fa;
        public static final int trtcvoiceroom_msg_apply_for_chat = 0x7f1205fb;
        public static final int trtcvoiceroom_msg_click_to_chat = 0x7f1205fc;
        public static final int trtcvoiceroom_msg_close_room = 0x7f1205fd;
        public static final int trtcvoiceroom_msg_invite_you_to_chat = 0x7f1205fe;
        public static final int trtcvoiceroom_msg_living_now_whether_to_exit_live = 0x7f1205ff;
        public static final int trtcvoiceroom_msg_offline = 0x7f120600;
        public static final int trtcvoiceroom_msg_you_refuse_to_chat = 0x7f120601;
        public static final int trtcvoiceroom_music_volume = 0x7f120602;
        public static final int trtcvoiceroom_no_effect = 0x7f120603;
        public static final int trtcvoiceroom_numer_format = 0x7f120604;
        public static final int trtcvoiceroom_permission_mic_reason = 0x7f120605;
        public static final int trtcvoiceroom_permission_mic_reason_title = 0x7f120606;
        public static final int trtcvoiceroom_put_on_your_headphones = 0x7f120607;
        public static final int trtcvoiceroom_rb_music = 0x7f120608;
        public static final int trtcvoiceroom_rb_normal = 0x7f120609;
        public static final int trtcvoiceroom_regurgitation = 0x7f12060a;
        public static final int trtcvoiceroom_request_expired = 0x7f12060b;
        public static final int trtcvoiceroom_request_move_seat = 0x7f12060c;
        public static final int trtcvoiceroom_reverb = 0x7f12060d;
        public static final int trtcvoiceroom_room_id = 0x7f12060e;
        public static final int trtcvoiceroom_room_theme = 0x7f12060f;
        public static final int trtcvoiceroom_room_theme_limit = 0x7f120610;
        public static final int trtcvoiceroom_room_title = 0x7f120611;
        public static final int trtcvoiceroom_seat_already_mute = 0x7f120612;
        public static final int trtcvoiceroom_seat_closed = 0x7f120613;
        public static final int trtcvoiceroom_seat_mute = 0x7f120614;
        public static final int trtcvoiceroom_seat_unmuted = 0x7f120615;
        public static final int trtcvoiceroom_select_song = 0x7f120616;
        public static final int trtcvoiceroom_send = 0x7f120617;
        public static final int trtcvoiceroom_sound_audition = 0x7f120618;
        public static final int trtcvoiceroom_sound_effects = 0x7f120619;
        public static final int trtcvoiceroom_sounds_adjustment = 0x7f12061a;
        public static final int trtcvoiceroom_start_talk = 0x7f12061b;
        public static final int trtcvoiceroom_tips_open_audio = 0x7f12061c;
        public static final int trtcvoiceroom_tips_start_audio = 0x7f12061d;
        public static final int trtcvoiceroom_title_create_chat_room = 0x7f12061e;
        public static final int trtcvoiceroom_title_nickname = 0x7f12061f;
        public static final int trtcvoiceroom_title_theme = 0x7f120620;
        public static final int trtcvoiceroom_toast_accept_request_failure = 0x7f120621;
        public static final int trtcvoiceroom_toast_already_someone_in_this_position = 0x7f120622;
        public static final int trtcvoiceroom_toast_anchor_can_only_operate_it = 0x7f120623;
        public static final int trtcvoiceroom_toast_application_has_been_sent_please_wait_for_processing = 0x7f120624;
        public static final int trtcvoiceroom_toast_create = 0x7f120625;
        public static final int trtcvoiceroom_toast_create_live_room_failure = 0x7f120626;
        public static final int trtcvoiceroom_toast_enter_the_room_failure = 0x7f120627;
        public static final int trtcvoiceroom_toast_enter_the_room_successfully = 0x7f120628;
        public static final int trtcvoiceroom_toast_exit_the_room_successfully = 0x7f120629;
        public static final int trtcvoiceroom_toast_failed_to_send_application = 0x7f12062a;
        public static final int trtcvoiceroom_toast_invitation_sent_successfully = 0x7f12062b;
        public static final int trtcvoiceroom_toast_invite_to_chat_successfully = 0x7f12062c;
        public static final int trtcvoiceroom_toast_list_has_not_been_initialized = 0x7f12062d;
        public static final int trtcvoiceroom_toast_obtain_list_failure = 0x7f12062e;
        public static final int trtcvoiceroom_toast_offline_failure = 0x7f12062f;
        public static final int trtcvoiceroom_toast_offline_successfully = 0x7f120630;
        public static final int trtcvoiceroom_toast_owner_failed_to_occupy_the_seat = 0x7f120631;
        public static final int trtcvoiceroom_toast_owner_succeeded_in_occupying_the_seat = 0x7f120632;
        public static final int trtcvoiceroom_toast_please_enter_content = 0x7f120633;
        public static final int trtcvoiceroom_toast_position_is_already_occupied = 0x7f120634;
        public static final int trtcvoiceroom_toast_position_is_locked_cannot_apply_for_chat = 0x7f120635;
        public static final int trtcvoiceroom_toast_refuse_to_chat = 0x7f120636;
        public static final int trtcvoiceroom_toast_request_has_expired = 0x7f120637;
        public static final int trtcvoiceroom_toast_sent_message_failure = 0x7f120638;
        public static final int trtcvoiceroom_toast_sent_successfully = 0x7f120639;
        public static final int trtcvoiceroom_toast_the_room_is_not_ready = 0x7f12063a;
        public static final int trtcvoiceroom_toast_you_are_already_an_anchor = 0x7f12063b;
        public static final int trtcvoiceroom_toast_you_are_muted = 0x7f12063c;
        public static final int trtcvoiceroom_toast_you_have_turned_off_the_microphone = 0x7f12063d;
        public static final int trtcvoiceroom_toast_you_have_turned_on_the_microphone = 0x7f12063e;
        public static final int trtcvoiceroom_toast_you_have_unmuted = 0x7f12063f;
        public static final int trtcvoiceroom_tools = 0x7f120640;
        public static final int trtcvoiceroom_tv_apply_for_chat = 0x7f120641;
        public static final int trtcvoiceroom_tv_ban_seat = 0x7f120642;
        public static final int trtcvoiceroom_tv_create_chat_room = 0x7f120643;
        public static final int trtcvoiceroom_tv_enter_room = 0x7f120644;
        public static final int trtcvoiceroom_tv_exit_room = 0x7f120645;
        public static final int trtcvoiceroom_tv_information_acquisition = 0x7f120646;
        public static final int trtcvoiceroom_tv_invite = 0x7f120647;
        public static final int trtcvoiceroom_tv_invite_chat = 0x7f120648;
        public static final int trtcvoiceroom_tv_invite_someone_to_chat = 0x7f120649;
        public static final int trtcvoiceroom_tv_loading = 0x7f12064a;
        public static final int trtcvoiceroom_tv_mute_audio = 0x7f12064b;
        public static final int trtcvoiceroom_tv_need_agree = 0x7f12064c;
        public static final int trtcvoiceroom_tv_not_ban_seat = 0x7f12064d;
        public static final int trtcvoiceroom_tv_not_mute_audio = 0x7f12064e;
        public static final int trtcvoiceroom_tv_offline = 0x7f12064f;
        public static final int trtcvoiceroom_tv_offline_no_name = 0x7f120650;
        public static final int trtcvoiceroom_tv_online = 0x7f120651;
        public static final int trtcvoiceroom_tv_online_no_name = 0x7f120652;
        public static final int trtcvoiceroom_tv_please_offline = 0x7f120653;
        public static final int trtcvoiceroom_tv_please_select = 0x7f120654;
        public static final int trtcvoiceroom_tv_seat_locked = 0x7f120655;
        public static final int trtcvoiceroom_tv_sound_quality = 0x7f120656;
        public static final int trtcvoiceroom_tv_the_anchor_is_not_online = 0x7f120657;
        public static final int trtcvoiceroom_tv_the_anchor_name_is_still_looking_up = 0x7f120658;
        public static final int trtcvoiceroom_tv_the_owner_ban_this_position = 0x7f120659;
        public static final int trtcvoiceroom_tv_the_owner_not_ban_this_position = 0x7f12065a;
        public static final int trtcvoiceroom_tv_the_position_has_muted = 0x7f12065b;
        public static final int trtcvoiceroom_tv_the_position_has_unmuted = 0x7f12065c;
        public static final int trtcvoiceroom_tv_tools_anchor_name_tips = 0x7f12065d;
        public static final int trtcvoiceroom_tv_tools_apply_tips = 0x7f12065e;
        public static final int trtcvoiceroom_tv_tools_test = 0x7f12065f;
        public static final int trtcvoiceroom_tv_tools_user_name_tips = 0x7f120660;
        public static final int trtcvoiceroom_unlock = 0x7f120661;
        public static final int trtcvoiceroom_warning_not_empty = 0x7f120662;
        public static final int trtcvoiceroom_warning_room_name_too_long = 0x7f120663;
        public static final int trtcvoiceroom_welcome_visit = 0x7f120664;
        public static final int trtcvoiceroom_welcome_visit_link = 0x7f120665;
        public static final int trtcvoicerrom_need_request = 0x7f120666;

        private string() {
        }
    }

    public static final class style {
        public static final int TRTCVoiceRoomButtonStyle = 0x7f130181;
        public static final int TRTCVoiceRoomChatTheme = 0x7f130182;
        public static final int TRTCVoiceRoomCreateRadioButtonStyle = 0x7f130183;
        public static final int TRTCVoiceRoomDialogTheme = 0x7f130184;
        public static final int TRTCVoiceRoomInputDialog = 0x7f130185;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] TRTCVoiceRoomRoundCornerImageView = {
                0x7f0402cb,
                0x7f0402cd,
                0x7f0403c7,
                0x7f0403d7,
                0x7f0403d9
        };
        public static final int TRTCVoiceRoomRoundCornerImageView_left_bottom_radius = 0;
        public static final int TRTCVoiceRoomRoundCornerImageView_left_top_radius = 1;
        public static final int TRTCVoiceRoomRoundCornerImageView_radius = 2;
        public static final int TRTCVoiceRoomRoundCornerImageView_right_bottom_radius = 3;
        public static final int TRTCVoiceRoomRoundCornerImageView_right_top_radius = 4;

        private styleable() {
        }
    }
}
