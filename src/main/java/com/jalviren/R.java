package com.jalviren;

public final class R {

    public static final class styleable {
        public static final int[] MLShSwitchView = { 
            2130771968, 2130771969,
            2130771970 
        };
        public static final int MLShSwitchView_tintColor = 0;
        public static final int MLShSwitchView_outerStrokeWidth = 1;
        public static final int MLShSwitchView_shadowSpace = 2;
        public static final int[] NumberPicker = { 
            2130771971, 2130771972,
            2130771973, 2130771974,
            2130771975, 2130771976,
            2130771977, 2130771978,
            2130771979, 2130771980 
        };
        public static final int NumberPicker_normalTextColor = 0;
        public static final int NumberPicker_normalTextSize = 1;
        public static final int NumberPicker_selecredTextColor = 2;
        public static final int NumberPicker_selecredTextSize = 3;
        public static final int NumberPicker_unitHight = 4;
        public static final int NumberPicker_itemNumber = 5;
        public static final int NumberPicker_lineColor = 6;
        public static final int NumberPicker_maskHight = 7;
        public static final int NumberPicker_noEmpty = 8;
        public static final int NumberPicker_isEnable = 9;
        public static final int[] PagerIndicator = { 
            2130771981, 2130771982,
            2130771983, 2130771984,
            2130771985, 2130771986,
            2130771987, 2130771988,
            2130771989, 2130771990,
            2130771991, 2130771992,
            2130771993, 2130771994,
            2130771995, 2130771996,
            2130771997, 2130771998,
            2130771999, 2130772000,
            2130772001, 2130772002 
        };
        public static final int PagerIndicator_visibility = 0;
        public static final int PagerIndicator_shape = 1;
        public static final int PagerIndicator_selected_color = 2;
        public static final int PagerIndicator_unselected_color = 3;
        public static final int PagerIndicator_selected_drawable = 4;
        public static final int PagerIndicator_unselected_drawable = 5;
        public static final int PagerIndicator_selected_width = 6;
        public static final int PagerIndicator_selected_height = 7;
        public static final int PagerIndicator_unselected_width = 8;
        public static final int PagerIndicator_unselected_height = 9;
        public static final int PagerIndicator_padding_left = 10;
        public static final int PagerIndicator_padding_right = 11;
        public static final int PagerIndicator_padding_top = 12;
        public static final int PagerIndicator_padding_bottom = 13;
        public static final int PagerIndicator_selected_padding_left = 14;
        public static final int PagerIndicator_selected_padding_right = 15;
        public static final int PagerIndicator_selected_padding_top = 16;
        public static final int PagerIndicator_selected_padding_bottom = 17;
        public static final int PagerIndicator_unselected_padding_left = 18;
        public static final int PagerIndicator_unselected_padding_right = 19;
        public static final int PagerIndicator_unselected_padding_top = 20;
        public static final int PagerIndicator_unselected_padding_bottom = 21;
        public static final int[] Panel = { 
            2130772003, 2130772004,
            2130772005, 2130772006,
            2130772007 
        };
        public static final int Panel_animationDuration = 0;
        public static final int Panel_position = 1;
        public static final int Panel_linearFlying = 2;
        public static final int Panel_openedHandle = 3;
        public static final int Panel_closedHandle = 4;
        public static final int[] PercentLayout_Layout = { 
            2130772008, 2130772009,
            2130772010, 2130772011,
            2130772012, 2130772013,
            2130772014, 2130772015,
            2130772016 
        };
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int[] PullToZoomScrollView = { 
            2130772017, 2130772018,
            2130772019 
        };
        public static final int PullToZoomScrollView_scrollHeadView = 0;
        public static final int PullToZoomScrollView_scrollContentView = 1;
        public static final int PullToZoomScrollView_scrollZoomView = 2;
        public static final int[] Rotate3dAnimation = { 
            2130772020, 2130772021,
            2130772022, 2130772023,
            2130772024 
        };
        public static final int Rotate3dAnimation_rollType = 0;
        public static final int Rotate3dAnimation_fromDeg = 1;
        public static final int Rotate3dAnimation_toDeg = 2;
        public static final int Rotate3dAnimation_pivotX = 3;
        public static final int Rotate3dAnimation_pivotY = 4;
        public static final int[] RoundedImageView = { 
            16843037, 2130772025,
            2130772026, 2130772027,
            2130772028, 2130772029 
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_border_width = 2;
        public static final int RoundedImageView_riv_border_color = 3;
        public static final int RoundedImageView_riv_mutate_background = 4;
        public static final int RoundedImageView_riv_oval = 5;
        public static final int[] SliderLayout = { 
            2130772030, 2130772031,
            2130772032, 2130772033 
        };
        public static final int SliderLayout_indicator_visibility = 0;
        public static final int SliderLayout_auto_cycle = 1;
        public static final int SliderLayout_pager_animation = 2;
        public static final int SliderLayout_pager_animation_span = 3;
        public static final int[] SmoothButton = { 
            2130772034, 2130772035,
            2130772036, 2130772037 
        };
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorUp = 2;
        public static final int SmoothButton_transitionTextColorDown = 3;
        public static final int[] Themes = { 
            2130772038, 2130772039 
        };
        public static final int Themes_SliderStyle = 0;
        public static final int Themes_PagerIndicatorStyle = 1;
        public static final int star_count = 0;
        public static final int[] star = { 
            2130772040 
        };
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296266;
        public static final int HeadScale = 2131296267;
        public static final int accident_ll_label = 2131296273;
        public static final int accident_tv_label1 = 2131296274;
        public static final int accident_tv_label2 = 2131296275;
        public static final int alert_dialog = 2131296276;
        public static final int Anim_style = 2131296263;
        public static final int Anim_style2 = 2131296264;
        public static final int AnimBottom = 2131296257;
        public static final int AnimFade = 2131296258;
        public static final int AnimFade2 = 2131296259;
        public static final int AnimHead = 2131296260;
        public static final int AnimTop = 2131296261;
        public static final int AnimTop2 = 2131296262;
        public static final int AnimationPreview = 2131296265;
        public static final int bottom_line_edit_text_style = 2131296278;
        public static final int biz_list = 2131296277;
        public static final int chat_content_date_style = 2131296279;
        public static final int chat_text_date_style = 2131296280;
        public static final int chat_text_name_style = 2131296281;
        public static final int cm_contet_tv = 2131296282;
        public static final int cm_grid = 2131296283;
        public static final int cm_line_slide = 2131296284;
        public static final int cm_list = 2131296285;
        public static final int cm_list_divider = 2131296286;
        public static final int cm_title_left = 2131296287;
        public static final int cm_title_right = 2131296288;
        public static final int common_grid = 2131296289;
        public static final int devide_line_eee = 2131296290;
        public static final int dialog_blue_button = 2131296291;
        public static final int horizontal_slide = 2131296292;
        public static final int image_person = 2131296293;
        public static final int interact_list = 2131296294;
        public static final int interact_list_comment = 2131296295;
        public static final int MyAlertDialog = 2131296268;
        public static final int MyDialogStyle = 2131296269;
        public static final int MyDialogStyleBottom = 2131296270;
        public static final int MyDialogStyleTop = 2131296271;
        public static final int nornal_style = 2131296296;
        public static final int ordertrack_tv_left = 2131296297;
        public static final int persondata_ed_right = 2131296298;
        public static final int persondata_tv_left = 2131296299;
        public static final int persondata_tv_right = 2131296300;
        public static final int repair_record_left = 2131296301;
        public static final int repair_record_right = 2131296302;
        public static final int resgiter_tv_label1 = 2131296304;
        public static final int resgiter_edt_label1 = 2131296303;
        public static final int shop_list = 2131296305;
        public static final int StartAppTheme = 2131296272;
        public static final int textview_person = 2131296306;
        public static final int textview_person_right = 2131296307;
        public static final int textview_set = 2131296308;
        public static final int topbar_layout = 2131296311;
        public static final int topbar_title = 2131296314;
        public static final int topbar_btn_left = 2131296309;
        public static final int topbar_btn_right = 2131296310;
        public static final int topbar_ti_left = 2131296312;
        public static final int topbar_ti_right = 2131296313;
        public static final int topbar_tv_left = 2131296315;
        public static final int topbar_tv_right = 2131296316;
        public static final int wallet_tv_item = 2131296317;
    }

    public static final class string {
        public static final int action_settings = 2131165665;
        public static final int Add_a_button_was_clicked = 2131165184;
        public static final int Add_a_friend = 2131165185;
        public static final int add_friend = 2131165297;
        public static final int add_public_chat_room = 2131165298;
        public static final int add_public_group_chat = 2131165299;
        public static final int Add_group_members_fail = 2131165186;
        public static final int address_book = 2131165300;
        public static final int agree = 2131165301;
        public static final int Agree_with_failure = 2131165187;
        public static final int Agreed_to_your_group_chat_application = 2131165188;
        public static final int Application_and_notify = 2131165189;
        public static final int answer = 2131165302;
        public static final int app_name = 2131165303;
        public static final int app_upload = 2131165304;
        public static final int app_upload_extinfo = 2131165305;
        public static final int Apply_to_the_group_of = 2131165190;
        public static final int Are_agree_with = 2131165191;
        public static final int Are_connected_to_each_other = 2131165192;
        public static final int are_empty_group_of_news = 2131165306;
        public static final int Are_logged_out = 2131165193;
        public static final int Are_moving_to_blacklist = 2131165194;
        public static final int Are_removed = 2131165195;
        public static final int attach_file = 2131165307;
        public static final int attach_location = 2131165308;
        public static final int attach_picture = 2131165309;
        public static final int attach_smile = 2131165310;
        public static final int attach_take_pic = 2131165311;
        public static final int attach_video = 2131165312;
        public static final int attach_video_call = 2131165313;
        public static final int attach_voice_call = 2131165314;
        public static final int back = 2131165315;
        public static final int be_removing = 2131165316;
        public static final int being_added = 2131165317;
        public static final int biz_address = 2131165318;
        public static final int biz_auto_insurance_title = 2131165319;
        public static final int biz_collect = 2131165320;
        public static final int biz_insurance_title = 2131165321;
        public static final int biz_integral = 2131165322;
        public static final int biz_integral1 = 2131165323;
        public static final int biz_integralcj = 2131165324;
        public static final int biz_integralsign = 2131165325;
        public static final int biz_major = 2131165326;
        public static final int biz_notification = 2131165327;
        public static final int biz_part = 2131165328;
        public static final int biz_pointrule = 2131165329;
        public static final int biz_record = 2131165330;
        public static final int biz_search = 2131165331;
        public static final int black_item = 2131165332;
        public static final int blacklist = 2131165333;
        public static final int bluetooth = 2131165334;
        public static final int book_black = 2131165335;
        public static final int button_add = 2131165336;
        public static final int button_cancel = 2131165337;
        public static final int button_logout = 2131165338;
        public static final int button_pushtotalk = 2131165339;
        public static final int button_save = 2131165340;
        public static final int button_search = 2131165341;
        public static final int button_send = 2131165342;
        public static final int button_uploadlog = 2131165343;
        public static final int buy_failed = 2131165344;
        public static final int buy_success = 2131165345;
        public static final int call_add_title = 2131165346;
        public static final int call_duration = 2131165347;
        public static final int can_not_connect_chat_server_connection = 2131165348;
        public static final int cancel = 2131165349;
        public static final int cant_find_pictures = 2131165350;
        public static final int Cant_chat_with_yourself = 2131165196;
        public static final int change_the_group_name_failed_please = 2131165351;
        public static final int Change_the_group_name = 2131165197;
        public static final int chat_room = 2131165352;
        public static final int chatroom_allow_owner_leave = 2131165353;
        public static final int chatset = 2131165354;
        public static final int baidutieba = 2131165666;
        public static final int baidutieba_client_inavailable = 2131165667;
        public static final int Confirm_password_cannot_be_empty = 2131165198;
        public static final int Connection_failure = 2131165199;
        public static final int Current_version = 2131165200;
        public static final int Delete_failed = 2131165201;
        public static final int Delete_the_contact = 2131165202;
        public static final int Did_not_download = 2131165203;
        public static final int Dissolve_group_chat_tofail = 2131165204;
        public static final int Download_the_pictures = 2131165205;
        public static final int Download_the_pictures_new = 2131165206;
        public static final int Empty_the_chat_record = 2131165207;
        public static final int Exit_the_group_chat = 2131165208;
        public static final int Exit_the_group_chat_failure = 2131165209;
        public static final int Failed_to_create_groups = 2131165210;
        public static final int Failed_to_download_file = 2131165211;
        public static final int Failed_to_get_group_chat_information = 2131165212;
        public static final int Failed_to_join_the_group_chat = 2131165213;
        public static final int File_does_not_exist = 2131165214;
        public static final int Group_chat = 2131165215;
        public static final int Group_chat_information = 2131165216;
        public static final int Group_chat_profile = 2131165217;
        public static final int Group_name_cannot_be_empty = 2131165218;
        public static final int Group_of_Lord = 2131165219;
        public static final int Hands_free = 2131165220;
        public static final int Has_agreed_to = 2131165221;
        public static final int Has_agreed_to_your_friend_request = 2131165222;
        public static final int Has_been_cancelled = 2131165223;
        public static final int Has_refused_to = 2131165224;
        public static final int Have_downloaded = 2131165225;
        public static final int In_the_call = 2131165226;
        public static final int Into_the_blacklist = 2131165227;
        public static final int Introduction = 2131165228;
        public static final int Invite_you_to_join_a_group_chat = 2131165229;
        public static final int Is_download_voice_click_later = 2131165230;
        public static final int Is_landing = 2131165231;
        public static final int Is_moved_into_blacklist = 2131165232;
        public static final int Is_not_yet_connected_to_the_server = 2131165233;
        public static final int Is_sending_a_request = 2131165234;
        public static final int Is_the_registered = 2131165235;
        public static final int Is_to_create_a_group_chat = 2131165236;
        public static final int Is_unblock = 2131165237;
        public static final int Join_the_group_chat = 2131165238;
        public static final int Log_Upload_failed = 2131165239;
        public static final int Log_uploaded_successfully = 2131165240;
        public static final int Login_failed = 2131165241;
        public static final int Logoff_notification = 2131165242;
        public static final int Making_sure_your_location = 2131165243;
        public static final int Modify_the_group_name_successful = 2131165244;
        public static final int Move_into_blacklist_failure = 2131165245;
        public static final int Move_into_blacklist_success = 2131165246;
        public static final int Move_into_the_blacklist_new = 2131165247;
        public static final int Network_error = 2131165248;
        public static final int Not_Set = 2131165249;
        public static final int Open_group_chat = 2131165250;
        public static final int Open_group_members_invited = 2131165251;
        public static final int Open_the_equipment_failure = 2131165252;
        public static final int Password_cannot_be_empty = 2131165253;
        public static final int Please_enter_a_username = 2131165254;
        public static final int Recording_without_permission = 2131165255;
        public static final int Refused = 2131165256;
        public static final int Registered_successfully = 2131165257;
        public static final int Registration_failed = 2131165258;
        public static final int Remove_the_notification = 2131165259;
        public static final int Removed_from_the_failure = 2131165260;
        public static final int Request_add_buddy_failure = 2131165261;
        public static final int Request_to_add_you_as_a_friend = 2131165262;
        public static final int Request_to_join = 2131165263;
        public static final int Select_the_contact = 2131165264;
        public static final int Send_the_following_pictures = 2131165265;
        public static final int Send_voice_need_sdcard_support = 2131165266;
        public static final int Shielding_of_the_message = 2131165267;
        public static final int Sync_Groups_From_Server = 2131165268;
        public static final int The_delete_button_is_clicked = 2131165269;
        public static final int The_file_is_not_greater_than_10_m = 2131165270;
        public static final int The_new_group_chat = 2131165271;
        public static final int The_other_is_hang_up = 2131165272;
        public static final int The_other_is_not_online = 2131165273;
        public static final int The_other_is_on_the_phone = 2131165274;
        public static final int The_other_is_on_the_phone_please = 2131165275;
        public static final int The_other_party_did_not_answer = 2131165276;
        public static final int The_other_party_did_not_answer_new = 2131165277;
        public static final int The_other_party_has_refused_to = 2131165278;
        public static final int The_other_party_is_not_online = 2131165279;
        public static final int The_other_party_refused_to_accept = 2131165280;
        public static final int The_recording_time_is_too_short = 2131165281;
        public static final int The_video_to_start = 2131165282;
        public static final int This_user_is_already_your_friend = 2131165283;
        public static final int To_join_the_chat = 2131165284;
        public static final int Two_input_password = 2131165285;
        public static final int Upload_the_log = 2131165286;
        public static final int User_already_exists = 2131165287;
        public static final int User_name_cannot_be_empty = 2131165288;
        public static final int Version_number_is_wrong = 2131165289;
        public static final int Video_footage = 2131165290;
        public static final int Whether_the_public = 2131165291;
        public static final int Whether_to_empty_all_chats = 2131165292;
        public static final int Whether_to_send = 2131165293;
        public static final int accident_add_explain = 2131165294;
        public static final int accident_add_save = 2131165295;
        public static final int accident_add_title = 2131165296;
    }

}
