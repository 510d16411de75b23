/**
 * Holds only compile-time int constants and no behaviour. Java copies the value of a static final
 * int with a constant initializer into every class that reads it, so a class compiled against an
 * older value keeps that old number until it is recompiled too.
 */
public final class R2 {
  /**
   * The lowercase name is a separate type from java.lang.String because Java is case-sensitive, so
   * callers write R2.string.name. Every field here is a plain int key, not text, so the text each
   * key stands for is not kept in this class.
   */
  public static final class string {
    /**
     * The values start here at 0x2971 (10609) and rise by exactly one per field down to 0x2b11
     * (11025) at the end. That gives 11025 - 10609 + 1 = 417 distinct values, which matches the
     * 417 fields listed. Because all values are distinct, any switch that uses these as case
     * labels compiles without duplicate labels. Giving two fields the same value would break such
     * a switch and make the two keys indistinguishable.
     */
    public static final int onboard_permission_callblock_title = 0x2971;

    public static final int onboard_permission_next = 0x2972;

    public static final int onboard_permission_sms_desc = 0x2973;

    public static final int onboard_permission_sms_title = 0x2974;

    public static final int onboard_permission_tactic_appscan_desc = 0x2975;

    public static final int onboard_permission_tactic_appscan_title = 0x2976;

    public static final int onboard_permission_tactic_callblock_desc = 0x2977;

    public static final int onboard_permission_tactic_callblock_title = 0x2978;

    public static final int onboard_permission_tactic_sms_desc = 0x2979;

    public static final int onboard_permission_tactic_sms_title = 0x297a;

    public static final int onboard_permission_tactic_web_desc = 0x297b;

    public static final int onboard_permission_tactic_web_title = 0x297c;

    public static final int onboard_permission_tactics = 0x297d;

    public static final int onboard_permission_tactics_dialog_appscan_title = 0x297e;

    public static final int onboard_permission_tactics_dialog_callblock_title = 0x297f;

    public static final int onboard_permission_tactics_dialog_next = 0x2980;

    public static final int onboard_permission_tactics_dialog_sms_title = 0x2981;

    public static final int onboard_permission_tactics_dialog_wtp_title = 0x2982;

    public static final int onboard_permission_tactics_later = 0x2983;

    public static final int onboard_permission_tactics_next = 0x2984;

    public static final int onboard_permission_tactics_setup = 0x2985;

    public static final int onboard_permission_tactics_setup_appscan = 0x2986;

    public static final int onboard_permission_web_desc = 0x2987;

    public static final int onboard_permission_web_title = 0x2988;

    public static final int onboard_setup_family_circle = 0x2989;

    public static final int one_link_url = 0x298a;

    public static final int password_toggle_content_description = 0x298b;

    public static final int path_password_eye = 0x298c;

    public static final int path_password_eye_mask_strike_through = 0x298d;

    public static final int path_password_eye_mask_visible = 0x298e;

    public static final int path_password_strike_through = 0x298f;

    public static final int permission_accessibility_allow = 0x2990;

    public static final int permission_accessibility_deny = 0x2991;

    public static final int permission_accessibility_title = 0x2992;

    public static final int permission_background_desc = 0x2993;

    public static final int permission_background_title = 0x2994;

    public static final int permission_call_log = 0x2995;

    public static final int permission_call_log_desc = 0x2996;

    public static final int permission_call_log_title = 0x2997;

    public static final int permission_callblock_desc = 0x2998;

    public static final int permission_callblock_title = 0x2999;

    public static final int permission_caller_id_title = 0x299a;

    public static final int permission_contact = 0x299b;

    public static final int permission_contact_desc = 0x299c;

    public static final int permission_contact_title = 0x299d;

    public static final int permission_data_collection_notice_title = 0x299e;

    public static final int permission_default_phone_app_desc = 0x299f;

    public static final int permission_default_phone_app_title = 0x29a0;

    public static final int permission_default_sms_title = 0x29a1;

    public static final int permission_desc = 0x29a2;

    public static final int permission_dialog_default_caller_desc = 0x29a3;

    public static final int permission_dialog_desc = 0x29a4;

    public static final int permission_dialog_phone = 0x29a5;

    public static final int permission_entry_desc = 0x29a6;

    public static final int permission_entry_option1 = 0x29a7;

    /**
     * "desc" sorts before "desc2" because it is a prefix of it, and "desc2" sorts before
     * "desc_learn_more" because '2' (0x32) comes before '_' (0x5F). That is why these three appear
     * in this order with values 0x29a8, 0x29a9 and 0x29aa.
     */
    public static final int permission_entry_option1_desc = 0x29a8;

    public static final int permission_entry_option1_desc2 = 0x29a9;

    public static final int permission_entry_option1_desc_learn_more = 0x29aa;

    public static final int permission_entry_option1_item1_desc = 0x29ab;

    public static final int permission_entry_option1_item1_title = 0x29ac;

    public static final int permission_entry_option1_item2_desc = 0x29ad;

    public static final int permission_entry_option1_item2_title = 0x29ae;

    public static final int permission_entry_option1_item3_desc = 0x29af;

    public static final int permission_entry_option1_item3_title = 0x29b0;

    public static final int permission_entry_option1_item4_desc = 0x29b1;

    public static final int permission_entry_option1_item4_title = 0x29b2;

    public static final int permission_entry_option1_title = 0x29b3;

    public static final int permission_entry_option2 = 0x29b4;

    public static final int permission_entry_option2_desc = 0x29b5;

    /**
     * Same ordering rule as option1: desc (0x29b5), desc2 (0x29b6), then desc_learn_more (0x29b7).
     * Each itemN_desc sorts before its itemN_title, because "desc" comes before "title".
     */
    public static final int permission_entry_option2_desc2 = 0x29b6;

    public static final int permission_entry_option2_desc_learn_more = 0x29b7;

    public static final int permission_entry_option2_item1_desc = 0x29b8;

    public static final int permission_entry_option2_item1_title = 0x29b9;

    public static final int permission_entry_option2_item2_desc = 0x29ba;

    public static final int permission_entry_option2_item2_title = 0x29bb;

    public static final int permission_entry_option2_item3_desc = 0x29bc;

    public static final int permission_entry_option2_item3_title = 0x29bd;

    public static final int permission_entry_option2_item4_desc = 0x29be;

    public static final int permission_entry_option2_item4_title = 0x29bf;

    public static final int permission_entry_option2_title = 0x29c0;

    /**
     * option3 has a single key and no desc, item or title keys like option1 and option2. Any code
     * that reads option1 and option2 in parallel has no matching option3 entries here.
     */
    public static final int permission_entry_option3 = 0x29c1;

    public static final int permission_entry_title = 0x29c2;

    public static final int permission_make_call_desc = 0x29c3;

    public static final int permission_make_call_title = 0x29c4;

    public static final int permission_notification_dialog_desc = 0x29c5;

    public static final int permission_notification_dialog_desc_appscan = 0x29c6;

    public static final int permission_notification_title = 0x29c7;

    public static final int permission_overlay = 0x29c8;

    public static final int permission_phone_desc = 0x29c9;

    public static final int permission_phone_title = 0x29ca;

    public static final int permission_promo_page1_list_desc3 = 0x29cb;

    public static final int permission_promo_page1_list_title1 = 0x29cc;

    public static final int permission_promo_page1_list_title2 = 0x29cd;

    public static final int permission_promo_page1_list_title3 = 0x29ce;

    public static final int permission_promo_page1_title = 0x29cf;

    public static final int permission_promo_page2_list_title1 = 0x29d0;

    public static final int permission_promo_page2_list_title2 = 0x29d1;

    public static final int permission_promo_page2_title = 0x29d2;

    public static final int permission_promo_page3_desc = 0x29d3;

    public static final int permission_promo_page3_list_item1 = 0x29d4;

    public static final int permission_promo_page3_list_item2 = 0x29d5;

    public static final int permission_promo_page3_list_item3 = 0x29d6;

    public static final int permission_promo_page3_list_item4 = 0x29d7;

    public static final int permission_promo_page3_list_item5 = 0x29d8;

    public static final int permission_promo_page3_title = 0x29d9;

    public static final int permission_promo_page3_title2 = 0x29da;

    public static final int permission_read_notification_explain_desc = 0x29db;

    public static final int permission_read_notification_explain_later = 0x29dc;

    public static final int permission_read_notification_explain_next = 0x29dd;

    public static final int permission_read_notification_explain_tag = 0x29de;

    public static final int permission_read_notification_explain_title = 0x29df;

    public static final int permission_read_notification_title = 0x29e0;

    public static final int permission_read_sms_desc = 0x29e1;

    public static final int permission_read_sms_title = 0x29e2;

    public static final int permission_skip = 0x29e3;

    public static final int permission_sms = 0x29e4;

    public static final int permission_sms_desc = 0x29e5;

    public static final int permission_sms_title = 0x29e6;

    public static final int permission_title = 0x29e7;

    public static final int permission_wtp_accessibility_dialog_desc = 0x29e8;

    public static final int permission_wtp_accessibility_dialog_title = 0x29e9;

    /**
     * Short names like this one still follow the same sorting rule: "pid" falls between
     * "permission_wtp..." and "project_id", since 'i' comes before 'r'.
     */
    public static final int pid = 0x29ea;

    public static final int project_id = 0x29eb;

    public static final int promo_activity_continue = 0x29ec;

    public static final int promo_activity_desc = 0x29ed;

    public static final int promo_activity_link = 0x29ee;

    public static final int promo_activity_title = 0x29ef;

    public static final int promo_desc = 0x29f0;

    public static final int protection_additional_header = 0x29f1;

    public static final int protection_callblock_desc = 0x29f2;

    public static final int protection_callblock_desc_enabled = 0x29f3;

    public static final int protection_callblock_scam_alert_desc = 0x29f4;

    public static final int protection_desc = 0x29f5;

    public static final int protection_desc_call_block_only = 0x29f6;

    public static final int protection_desc_no_protection = 0x29f7;

    public static final int protection_finish_desc = 0x29f8;

    public static final int protection_permission_callblock_finish_desc = 0x29f9;

    public static final int protection_permission_sms_finish_desc = 0x29fa;

    public static final int protection_permission_still_need = 0x29fb;

    public static final int protection_permission_wtp_finish_desc = 0x29fc;

    public static final int protection_permissions_still_need = 0x29fd;

    public static final int protection_sms_desc = 0x29fe;

    public static final int protection_sms_desc_default_sms = 0x29ff;

    /**
     * The hex value carries here: 0x29ff + 1 = 0x2a00 (10751 + 1 = 10752). The sequence still
     * steps by one; only the middle digit changes.
     */
    public static final int protection_sms_desc_enabled = 0x2a00;

    public static final int protection_title = 0x2a01;

    public static final int protection_wtp_desc = 0x2a02;

    public static final int protection_wtp_desc_enabled = 0x2a03;

    public static final int ransom_warning = 0x2a04;

    public static final int rating_bad = 0x2a05;

    public static final int rating_desc = 0x2a06;

    public static final int rating_good = 0x2a07;

    public static final int rating_title = 0x2a08;

    public static final int realtime_scan_notification_content = 0x2a09;

    public static final int realtime_scan_notification_scanning = 0x2a0a;

    public static final int realtime_scan_notification_title = 0x2a0b;

    public static final int red_alert_desc = 0x2a0c;

    public static final int red_alert_see_details = 0x2a0d;

    public static final int red_alert_title = 0x2a0e;

    public static final int redeem_cc_error_already_signed_in_desc = 0x2a0f;

    public static final int redeem_cc_error_already_signed_in_title = 0x2a10;

    /**
     * Singular and plural forms are separate keys (day/days here, and likewise month/months and
     * year/years below). The caller picks which key to use from a count, so the two members of
     * each pair must stay together.
     */
    public static final int redeem_day = 0x2a11;

    public static final int redeem_days = 0x2a12;

    public static final int redeem_dialog_close = 0x2a13;

    public static final int redeem_error_dialog_desc = 0x2a14;

    public static final int redeem_error_dialog_title = 0x2a15;

    public static final int redeem_eula_action = 0x2a16;

    public static final int redeem_month = 0x2a17;

    public static final int redeem_months = 0x2a18;

    public static final int redeem_page_code_error = 0x2a19;

    public static final int redeem_page_code_error_limit = 0x2a1a;

    public static final int redeem_page_desc = 0x2a1b;

    public static final int redeem_page_hint = 0x2a1c;

    public static final int redeem_page_next = 0x2a1d;

    public static final int redeem_page_title = 0x2a1e;

    public static final int redeem_setting_desc = 0x2a1f;

    public static final int redeem_setting_title = 0x2a20;

    public static final int redeem_success_dialog_desc = 0x2a21;

    public static final int redeem_success_dialog_desc2 = 0x2a22;

    public static final int redeem_success_dialog_title = 0x2a23;

    public static final int redeem_success_dialog_title2 = 0x2a24;

    public static final int redeem_year = 0x2a25;

    public static final int redeem_years = 0x2a26;

    /**
     * "jp_d14" sorts before "jp_d1_" because '4' (0x34) comes before '_' (0x5F). So the d14 pair
     * takes 0x2a27 and 0x2a28, ahead of the d1 pair at 0x2a29 and 0x2a2a. The tw and row groups
     * below follow the same pattern.
     */
    public static final int regional_alert_jp_d14_desc = 0x2a27;

    public static final int regional_alert_jp_d14_title = 0x2a28;

    public static final int regional_alert_jp_d1_desc = 0x2a29;

    public static final int regional_alert_jp_d1_title = 0x2a2a;

    /**
     * Here "jp_d1" ends the name, so as a prefix it sorts before "jp_d14", the opposite of the
     * desc/title keys above. Across messages and titles, every region tag (jp, row, tw) has both a
     * d1 and a d14 key. Removing one leaves that region and day pair with no key.
     */
    public static final int regional_alert_notification_message_jp_d1 = 0x2a2b;

    public static final int regional_alert_notification_message_jp_d14 = 0x2a2c;

    public static final int regional_alert_notification_message_row_d1 = 0x2a2d;

    public static final int regional_alert_notification_message_row_d14 = 0x2a2e;

    public static final int regional_alert_notification_message_tw_d1 = 0x2a2f;

    public static final int regional_alert_notification_message_tw_d14 = 0x2a30;

    public static final int regional_alert_notification_title_jp_d1 = 0x2a31;

    public static final int regional_alert_notification_title_jp_d14 = 0x2a32;

    public static final int regional_alert_notification_title_row_d1 = 0x2a33;

    public static final int regional_alert_notification_title_row_d14 = 0x2a34;

    public static final int regional_alert_notification_title_tw_d1 = 0x2a35;

    public static final int regional_alert_notification_title_tw_d14 = 0x2a36;

    /**
     * The "row" region's d14 and d1 keys sort between the notification keys and the tw keys,
     * because 'r' comes after 'n' and before 't'. Their values are 0x2a37 through 0x2a3a.
     */
    public static final int regional_alert_row_d14_desc = 0x2a37;

    public static final int regional_alert_row_d14_title = 0x2a38;

    public static final int regional_alert_row_d1_desc = 0x2a39;

    public static final int regional_alert_row_d1_title = 0x2a3a;

    public static final int regional_alert_tw_d14_desc = 0x2a3b;

    public static final int regional_alert_tw_d14_title = 0x2a3c;

    public static final int regional_alert_tw_d1_desc = 0x2a3d;

    public static final int regional_alert_tw_d1_title = 0x2a3e;

    public static final int reminder_channel_desc = 0x2a3f;

    public static final int reminder_channel_name = 0x2a40;

    public static final int remove = 0x2a41;

    public static final int remove_all = 0x2a42;

    public static final int report = 0x2a43;

    public static final int report_annoying = 0x2a44;

    public static final int report_caller_as_safe_desc = 0x2a45;

    public static final int report_caller_as_safe_title = 0x2a46;

    public static final int report_caller_as_unsafe_desc = 0x2a47;

    public static final int report_caller_as_unsafe_title = 0x2a48;

    public static final int report_caller_category = 0x2a49;

    public static final int report_caller_category_advertisement = 0x2a4a;

    public static final int report_caller_category_ai_voice_scam = 0x2a4b;

    public static final int report_caller_category_annoying = 0x2a4c;

    public static final int report_caller_category_safe = 0x2a4d;

    public static final int report_caller_category_safe_business = 0x2a4e;

    public static final int report_caller_category_safe_food = 0x2a4f;

    public static final int report_caller_category_safe_government = 0x2a50;

    public static final int report_caller_category_safe_medical = 0x2a51;

    public static final int report_caller_category_safe_transport = 0x2a52;

    public static final int report_caller_category_scam = 0x2a53;

    public static final int report_caller_is_scam_or_annoying = 0x2a54;

    public static final int report_caller_name = 0x2a55;

    public static final int report_caller_name_placeholder = 0x2a56;

    public static final int report_caller_reported_desc = 0x2a57;

    public static final int report_caller_reported_title = 0x2a58;

    public static final int report_caller_select = 0x2a59;

    public static final int report_caller_subcategory = 0x2a5a;

    public static final int report_caller_submit = 0x2a5b;

    public static final int report_dangerous = 0x2a5c;

    public static final int report_id = 0x2a5d;

    public static final int report_message_category_safe_carrier = 0x2a5e;

    public static final int report_message_category_safe_coupons = 0x2a5f;

    public static final int report_message_category_safe_health = 0x2a60;

    public static final int report_message_category_safe_promotions = 0x2a61;

    public static final int report_message_category_safe_transactions = 0x2a62;

    public static final int report_message_category_safe_weather = 0x2a63;

    public static final int report_message_category_subtitle = 0x2a64;

    public static final int report_message_category_title = 0x2a65;

    public static final int report_message_no = 0x2a66;

    public static final int report_message_reported_desc = 0x2a67;

    public static final int report_message_reported_title = 0x2a68;

    public static final int report_message_title = 0x2a69;

    public static final int report_message_yes = 0x2a6a;

    public static final int report_news = 0x2a6b;

    public static final int report_result_as_safe_desc = 0x2a6c;

    public static final int report_result_as_safe_title = 0x2a6d;

    public static final int report_result_as_unsafe_desc = 0x2a6e;

    public static final int report_result_as_unsafe_title = 0x2a6f;

    public static final int report_result_unknown_desc = 0x2a70;

    public static final int report_result_unknown_title = 0x2a71;

    public static final int report_safe = 0x2a72;

    public static final int report_scam = 0x2a73;

    public static final int report_text = 0x2a74;

    public static final int report_thank_desc = 0x2a75;

    public static final int report_thank_title = 0x2a76;

    public static final int report_url = 0x2a77;

    public static final int report_website = 0x2a78;

    public static final int restore_dialog_cancel = 0x2a79;

    public static final int restore_dialog_desc = 0x2a7a;

    public static final int restore_dialog_restore = 0x2a7b;

    public static final int restore_dialog_sign_in_action = 0x2a7c;

    public static final int restore_dialog_sign_in_desc = 0x2a7d;

    public static final int restore_dialog_sign_in_title = 0x2a7e;

    public static final int restore_dialog_title = 0x2a7f;

    public static final int save = 0x2a80;

    /**
     * The 2nd_reminder message and title keys each come in three stages: early, middle and trap.
     * The scam_radar title keys below add very_early, giving four stages there. The action_title
     * keys have only early and trap beside the plain form, so the stage sets are not the same
     * across groups.
     */
    public static final int scam_alert_2nd_reminder_message_early = 0x2a81;

    public static final int scam_alert_2nd_reminder_message_middle = 0x2a82;

    public static final int scam_alert_2nd_reminder_message_trap = 0x2a83;

    public static final int scam_alert_2nd_reminder_title_early = 0x2a84;

    public static final int scam_alert_2nd_reminder_title_middle = 0x2a85;

    public static final int scam_alert_2nd_reminder_title_trap = 0x2a86;

    public static final int scam_alert_notification_body = 0x2a87;

    public static final int scam_alert_notification_title = 0x2a88;

    public static final int scam_alert_survey_feedback_hint = 0x2a89;

    public static final int scam_alert_survey_feedback_title = 0x2a8a;

    public static final int scam_alert_survey_option_helpful = 0x2a8b;

    public static final int scam_alert_survey_option_not_helpful = 0x2a8c;

    public static final int scam_alert_survey_option_not_sure = 0x2a8d;

    public static final int scam_alert_survey_option_other = 0x2a8e;

    public static final int scam_alert_survey_question = 0x2a8f;

    public static final int scam_alert_survey_submit = 0x2a90;

    public static final int scam_alert_survey_thanks = 0x2a91;

    public static final int scam_check_history_date_format = 0x2a92;

    public static final int scam_check_history_empty = 0x2a93;

    public static final int scam_check_history_recent = 0x2a94;

    public static final int scam_check_history_title = 0x2a95;

    public static final int scam_prevention_item1_desc = 0x2a96;

    public static final int scam_prevention_item1_title = 0x2a97;

    public static final int scam_prevention_item2_desc = 0x2a98;

    public static final int scam_prevention_item2_title = 0x2a99;

    public static final int scam_prevention_item3_desc = 0x2a9a;

    public static final int scam_prevention_item3_title = 0x2a9b;

    public static final int scam_prevention_item4_desc = 0x2a9c;

    public static final int scam_prevention_item4_title = 0x2a9d;

    public static final int scam_prevention_ok = 0x2a9e;

    public static final int scam_prevention_subtitle = 0x2a9f;

    public static final int scam_prevention_title = 0x2aa0;

    public static final int scam_radar_action_call_block = 0x2aa1;

    public static final int scam_radar_action_call_block_desc = 0x2aa2;

    public static final int scam_radar_action_dial_action = 0x2aa3;

    public static final int scam_radar_action_dial_desc = 0x2aa4;

    public static final int scam_radar_action_dial_title = 0x2aa5;

    public static final int scam_radar_action_sms_filter = 0x2aa6;

    public static final int scam_radar_action_sms_filter_desc = 0x2aa7;

    public static final int scam_radar_action_title = 0x2aa8;

    public static final int scam_radar_action_title_early = 0x2aa9;

    public static final int scam_radar_action_title_trap = 0x2aaa;

    public static final int scam_radar_action_upload_screenshot_button = 0x2aab;

    public static final int scam_radar_action_upload_screenshot_title = 0x2aac;

    public static final int scam_radar_action_web_guard = 0x2aad;

    public static final int scam_radar_action_web_guard_desc = 0x2aae;

    public static final int scam_radar_ai_hint = 0x2aaf;

    public static final int scam_radar_alerts_desc = 0x2ab0;

    public static final int scam_radar_alerts_desc_freemium = 0x2ab1;

    public static final int scam_radar_cc_red_flag_title = 0x2ab2;

    public static final int scam_radar_cc_safety_tips_title = 0x2ab3;

    public static final int scam_radar_desc = 0x2ab4;

    public static final int scam_radar_desc_cc = 0x2ab5;

    public static final int scam_radar_dial_button = 0x2ab6;

    public static final int scam_radar_feedback_hint = 0x2ab7;

    public static final int scam_radar_feedback_title = 0x2ab8;

    public static final int scam_radar_got_it = 0x2ab9;

    public static final int scam_radar_learn_how = 0x2aba;

    public static final int scam_radar_learn_more = 0x2abb;

    public static final int scam_radar_new_badge = 0x2abc;

    public static final int scam_radar_personalized_recommendations_desc = 0x2abd;

    public static final int scam_radar_personalized_recommendations_title = 0x2abe;

    public static final int scam_radar_phone_desc = 0x2abf;

    public static final int scam_radar_phone_title = 0x2ac0;

    public static final int scam_radar_rating = 0x2ac1;

    public static final int scam_radar_red_flag_title = 0x2ac2;

    public static final int scam_radar_safety_tips_title = 0x2ac3;

    public static final int scam_radar_setup_button = 0x2ac4;

    public static final int scam_radar_smart_prediction_desc = 0x2ac5;

    public static final int scam_radar_smart_prediction_desc_no_callblock = 0x2ac6;

    public static final int scam_radar_smart_prediction_title = 0x2ac7;

    /**
     * The thumb_down reason keys are numbered from 1 with no gaps: five for cc and six for
     * general. Code that counts through them by index has to stop at 5 or 6 respectively.
     */
    public static final int scam_radar_thumb_down_cc_reason1 = 0x2ac8;

    public static final int scam_radar_thumb_down_cc_reason2 = 0x2ac9;

    public static final int scam_radar_thumb_down_cc_reason3 = 0x2aca;

    public static final int scam_radar_thumb_down_cc_reason4 = 0x2acb;

    public static final int scam_radar_thumb_down_cc_reason5 = 0x2acc;

    public static final int scam_radar_thumb_down_general_reason1 = 0x2acd;

    public static final int scam_radar_thumb_down_general_reason2 = 0x2ace;

    public static final int scam_radar_thumb_down_general_reason3 = 0x2acf;

    public static final int scam_radar_thumb_down_general_reason4 = 0x2ad0;

    public static final int scam_radar_thumb_down_general_reason5 = 0x2ad1;

    public static final int scam_radar_thumb_down_general_reason6 = 0x2ad2;

    public static final int scam_radar_thumb_down_submit = 0x2ad3;

    public static final int scam_radar_thumb_down_title = 0x2ad4;

    public static final int scam_radar_thumb_up = 0x2ad5;

    public static final int scam_radar_title = 0x2ad6;

    public static final int scam_radar_title_early = 0x2ad7;

    public static final int scam_radar_title_middle = 0x2ad8;

    public static final int scam_radar_title_trap = 0x2ad9;

    public static final int scam_radar_title_very_early = 0x2ada;

    public static final int scam_radar_upload_button = 0x2adb;

    public static final int scam_radar_upload_title = 0x2adc;

    public static final int scam_tactic_finish = 0x2add;

    public static final int scam_tactic_how_to_upload = 0x2ade;

    public static final int scam_tactic_how_to_upload_desc = 0x2adf;

    public static final int scam_tactic_red_flag_number = 0x2ae0;

    public static final int scam_tactic_safe_notice = 0x2ae1;

    public static final int scam_tactic_upload = 0x2ae2;

    public static final int scam_tactic_upload_now = 0x2ae3;

    public static final int scam_type_permission_app_scan = 0x2ae4;

    public static final int scam_type_permission_call_block = 0x2ae5;

    public static final int scam_type_permission_desc = 0x2ae6;

    public static final int scam_type_permission_desc_single = 0x2ae7;

    public static final int scam_type_permission_finish_action = 0x2ae8;

    public static final int scam_type_permission_finish_desc = 0x2ae9;

    public static final int scam_type_permission_finish_title = 0x2aea;

    public static final int scam_type_permission_none_desc = 0x2aeb;

    public static final int scam_type_permission_setup_action = 0x2aec;

    public static final int scam_type_permission_sms_filter = 0x2aed;

    public static final int scam_type_permission_title = 0x2aee;

    public static final int scam_type_permission_web_guard = 0x2aef;

    public static final int scan_detail_app_trusted = 0x2af0;

    public static final int scan_detail_title = 0x2af1;

    public static final int scan_detail_trust_dialog_confirm = 0x2af2;

    public static final int scan_detail_trust_dialog_message = 0x2af3;

    public static final int scan_detail_trust_dialog_title = 0x2af4;

    public static final int scan_detail_trust_removed = 0x2af5;

    public static final int scan_result_app_permissions = 0x2af6;

    public static final int scan_result_fake_desc = 0x2af7;

    public static final int scan_result_privacy_desc = 0x2af8;

    public static final int scan_result_pua_cleaner_desc_detail = 0x2af9;

    public static final int scan_result_pua_cleaner_desc_title = 0x2afa;

    public static final int scan_result_pua_desc = 0x2afb;

    public static final int scan_result_ransom_desc = 0x2afc;

    public static final int scan_result_scam_desc_detail = 0x2afd;

    public static final int scan_result_scam_desc_title = 0x2afe;

    public static final int scan_result_threat_desc = 0x2aff;

    /**
     * The carry happens again: 0x2aff + 1 = 0x2b00 (11007 + 1 = 11008).
     */
    public static final int search_menu_title = 0x2b00;

    public static final int search_message_chat_title = 0x2b01;

    public static final int search_message_clear_all = 0x2b02;

    public static final int search_message_clear_all_action = 0x2b03;

    public static final int search_message_clear_all_desc = 0x2b04;

    public static final int search_message_detail_desc = 0x2b05;

    public static final int search_message_disable_auto_save = 0x2b06;

    public static final int search_message_disable_auto_save_desc = 0x2b07;

    public static final int search_message_empty_desc = 0x2b08;

    public static final int search_message_empty_title = 0x2b09;

    public static final int search_message_enable_auto_save = 0x2b0a;

    public static final int search_message_enable_auto_save_desc = 0x2b0b;

    public static final int search_message_message_title = 0x2b0c;

    public static final int search_message_recent_empty_desc = 0x2b0d;

    public static final int search_message_recent_title = 0x2b0e;

    public static final int search_message_search_message_desc = 0x2b0f;

    public static final int searchbar_scrolling_view_behavior = 0x2b10;

    /**
     * This is the last and highest value, 0x2b11 (11025). Appending a new key whose name sorts
     * after this one would keep the sequence unbroken by taking 0x2b12. A name that sorts earlier
     * would fall under the shifting rule noted at the top.
     */
    public static final int searchview_clear_text_content_description = 0x2b11;
  }
}
