// Dimension resource IDs.
public final class R2 {

  /**
   * Every field in this class is a static final int set to a constant expression, so Java copies
   * the value into each class that reads it at compile time. If a value here changes, every caller
   * must be recompiled, or it keeps using the old number. Because they are constants, these fields
   * can also appear in switch case labels and annotation arguments.
   */
  public static final class dimen {

    /**
     * Values in this class go up by exactly one per field, in the same order as the names, which
     * are sorted alphabetically. They start at 0x0b7d here and end at 0x0cce, which makes 338
     * distinct values (0x0cce - 0x0b7d = 0x151 = 337, plus one). No two fields share a value, so
     * comparing IDs tells any two resources apart.
     */
    public static final int m3_comp_top_app_bar_small_container_height = 0x0b7d;

    public static final int m3_comp_top_app_bar_small_on_scroll_container_elevation = 0x0b7e;

    public static final int m3_datepicker_elevation = 0x0b7f;

    public static final int m3_divider_heavy_thickness = 0x0b80;

    /**
     * The m3_extended_fab_* fields and the mtrl_extended_fab_* fields further down have matching
     * suffixes but different values. For example, m3_extended_fab_bottom_padding is 0x0b81 and
     * mtrl_extended_fab_bottom_padding is 0x0c7a. One cannot stand in for the other.
     */
    public static final int m3_extended_fab_bottom_padding = 0x0b81;

    public static final int m3_extended_fab_end_padding = 0x0b82;

    public static final int m3_extended_fab_icon_padding = 0x0b83;

    public static final int m3_extended_fab_min_height = 0x0b84;

    public static final int m3_extended_fab_start_padding = 0x0b85;

    public static final int m3_extended_fab_top_padding = 0x0b86;

    public static final int m3_fab_border_width = 0x0b87;

    public static final int m3_fab_corner_size = 0x0b88;

    public static final int m3_fab_translation_z_hovered_focused = 0x0b89;

    public static final int m3_fab_translation_z_pressed = 0x0b8a;

    public static final int m3_large_fab_max_image_size = 0x0b8b;

    public static final int m3_large_fab_size = 0x0b8c;

    public static final int m3_large_text_vertical_offset_adjustment = 0x0b8d;

    public static final int m3_menu_elevation = 0x0b8e;

    public static final int m3_nav_badge_with_text_vertical_offset = 0x0b8f;

    public static final int m3_navigation_drawer_layout_corner_size = 0x0b90;

    public static final int m3_navigation_item_active_indicator_label_padding = 0x0b91;

    public static final int m3_navigation_item_horizontal_padding = 0x0b92;

    public static final int m3_navigation_item_icon_padding = 0x0b93;

    public static final int m3_navigation_item_shape_inset_bottom = 0x0b94;

    public static final int m3_navigation_item_shape_inset_end = 0x0b95;

    public static final int m3_navigation_item_shape_inset_start = 0x0b96;

    public static final int m3_navigation_item_shape_inset_top = 0x0b97;

    public static final int m3_navigation_item_vertical_padding = 0x0b98;

    public static final int m3_navigation_menu_divider_horizontal_padding = 0x0b99;

    public static final int m3_navigation_menu_headline_horizontal_padding = 0x0b9a;

    public static final int m3_navigation_rail_default_width = 0x0b9b;

    public static final int m3_navigation_rail_elevation = 0x0b9c;

    public static final int m3_navigation_rail_icon_size = 0x0b9d;

    public static final int m3_navigation_rail_item_active_indicator_height = 0x0b9e;

    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x0b9f;

    public static final int m3_navigation_rail_item_active_indicator_width = 0x0ba0;

    public static final int m3_navigation_rail_item_min_height = 0x0ba1;

    public static final int m3_navigation_rail_item_padding_bottom = 0x0ba2;

    public static final int m3_navigation_rail_item_padding_bottom_with_large_font = 0x0ba3;

    public static final int m3_navigation_rail_item_padding_top = 0x0ba4;

    public static final int m3_navigation_rail_item_padding_top_with_large_font = 0x0ba5;

    public static final int m3_navigation_rail_label_padding_horizontal = 0x0ba6;

    /**
     * Fields named *_alpha hold only an ID, not an alpha amount. The same holds for every other
     * field here: the int identifies a dimen entry and says nothing about its size.
     */
    public static final int m3_ripple_default_alpha = 0x0ba7;

    public static final int m3_ripple_focused_alpha = 0x0ba8;

    public static final int m3_ripple_hovered_alpha = 0x0ba9;

    public static final int m3_ripple_pressed_alpha = 0x0baa;

    public static final int m3_ripple_selectable_pressed_alpha = 0x0bab;

    public static final int m3_searchbar_elevation = 0x0bac;

    public static final int m3_searchbar_height = 0x0bad;

    public static final int m3_searchbar_margin_horizontal = 0x0bae;

    public static final int m3_searchbar_margin_vertical = 0x0baf;

    public static final int m3_searchbar_outlined_stroke_width = 0x0bb0;

    public static final int m3_searchbar_padding_start = 0x0bb1;

    public static final int m3_searchbar_text_margin_start_no_navigation_icon = 0x0bb2;

    public static final int m3_searchbar_text_size = 0x0bb3;

    public static final int m3_searchview_divider_size = 0x0bb4;

    public static final int m3_searchview_elevation = 0x0bb5;

    public static final int m3_searchview_height = 0x0bb6;

    public static final int m3_side_sheet_margin_detached = 0x0bb7;

    public static final int m3_side_sheet_modal_elevation = 0x0bb8;

    public static final int m3_side_sheet_standard_elevation = 0x0bb9;

    public static final int m3_side_sheet_width = 0x0bba;

    public static final int m3_simple_item_color_hovered_alpha = 0x0bbb;

    public static final int m3_simple_item_color_selected_alpha = 0x0bbc;

    public static final int m3_slider_thumb_elevation = 0x0bbd;

    public static final int m3_small_fab_max_image_size = 0x0bbe;

    public static final int m3_small_fab_size = 0x0bbf;

    public static final int m3_snackbar_action_text_color_alpha = 0x0bc0;

    public static final int m3_snackbar_margin = 0x0bc1;

    /**
     * The six elevation levels take consecutive values from 0x0bc2 (level0) to 0x0bc7 (level5).
     * Level n is therefore 0x0bc2 + n, but only while no field is added between them.
     */
    public static final int m3_sys_elevation_level0 = 0x0bc2;

    public static final int m3_sys_elevation_level1 = 0x0bc3;

    public static final int m3_sys_elevation_level2 = 0x0bc4;

    public static final int m3_sys_elevation_level3 = 0x0bc5;

    public static final int m3_sys_elevation_level4 = 0x0bc6;

    public static final int m3_sys_elevation_level5 = 0x0bc7;

    /**
     * Each easing name has four fields in the order x1, x2, y1, y2, with consecutive values. For
     * example, emphasized_accelerate runs from 0x0bc8 to 0x0bcb, and emphasized_decelerate
     * continues at 0x0bcc. Arithmetic on these IDs to reach a sibling field breaks as soon as one
     * is added or removed. The named constant is the only stable way to refer to each one.
     */
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x0bc8;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x0bc9;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x0bca;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x0bcb;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x0bcc;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x0bcd;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x0bce;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x0bcf;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 0x0bd0;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 0x0bd1;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 0x0bd2;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 0x0bd3;

    public static final int m3_sys_motion_easing_legacy_control_x1 = 0x0bd4;

    public static final int m3_sys_motion_easing_legacy_control_x2 = 0x0bd5;

    public static final int m3_sys_motion_easing_legacy_control_y1 = 0x0bd6;

    public static final int m3_sys_motion_easing_legacy_control_y2 = 0x0bd7;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 0x0bd8;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 0x0bd9;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 0x0bda;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 0x0bdb;

    public static final int m3_sys_motion_easing_linear_control_x1 = 0x0bdc;

    public static final int m3_sys_motion_easing_linear_control_x2 = 0x0bdd;

    public static final int m3_sys_motion_easing_linear_control_y1 = 0x0bde;

    public static final int m3_sys_motion_easing_linear_control_y2 = 0x0bdf;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 0x0be0;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 0x0be1;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 0x0be2;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 0x0be3;

    public static final int m3_sys_motion_easing_standard_control_x1 = 0x0be4;

    public static final int m3_sys_motion_easing_standard_control_x2 = 0x0be5;

    public static final int m3_sys_motion_easing_standard_control_y1 = 0x0be6;

    public static final int m3_sys_motion_easing_standard_control_y2 = 0x0be7;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 0x0be8;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 0x0be9;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 0x0bea;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 0x0beb;

    /**
     * The four state layer opacity fields are ordered dragged, focus, hover, pressed,
     * alphabetically by name. That is not an order of precedence between the states.
     */
    public static final int m3_sys_state_dragged_state_layer_opacity = 0x0bec;

    public static final int m3_sys_state_focus_state_layer_opacity = 0x0bed;

    public static final int m3_sys_state_hover_state_layer_opacity = 0x0bee;

    public static final int m3_sys_state_pressed_state_layer_opacity = 0x0bef;

    public static final int m3_timepicker_display_stroke_width = 0x0bf0;

    public static final int m3_timepicker_window_elevation = 0x0bf1;

    public static final int m3_toolbar_text_size_title = 0x0bf2;

    public static final int material_bottom_sheet_max_width = 0x0bf3;

    public static final int material_clock_display_height = 0x0bf4;

    public static final int material_clock_display_padding = 0x0bf5;

    public static final int material_clock_display_width = 0x0bf6;

    public static final int material_clock_face_margin_bottom = 0x0bf7;

    public static final int material_clock_face_margin_top = 0x0bf8;

    public static final int material_clock_hand_center_dot_radius = 0x0bf9;

    public static final int material_clock_hand_padding = 0x0bfa;

    public static final int material_clock_hand_stroke_width = 0x0bfb;

    public static final int material_clock_number_text_size = 0x0bfc;

    public static final int material_clock_period_toggle_height = 0x0bfd;

    public static final int material_clock_period_toggle_horizontal_gap = 0x0bfe;

    public static final int material_clock_period_toggle_vertical_gap = 0x0bff;

    /**
     * From this field on the values are past 0x0bff. They still keep the one-step rule: the field
     * before this one is 0x0bff and this one is 0x0c00.
     */
    public static final int material_clock_period_toggle_width = 0x0c00;

    public static final int material_clock_size = 0x0c01;

    public static final int material_cursor_inset = 0x0c02;

    public static final int material_cursor_width = 0x0c03;

    public static final int material_divider_thickness = 0x0c04;

    public static final int material_emphasis_disabled = 0x0c05;

    public static final int material_emphasis_disabled_background = 0x0c06;

    public static final int material_emphasis_high_type = 0x0c07;

    public static final int material_emphasis_medium = 0x0c08;

    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x0c09;

    public static final int material_filled_edittext_font_1_3_padding_top = 0x0c0a;

    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x0c0b;

    public static final int material_filled_edittext_font_2_0_padding_top = 0x0c0c;

    public static final int material_font_1_3_box_collapsed_padding_top = 0x0c0d;

    public static final int material_font_2_0_box_collapsed_padding_top = 0x0c0e;

    public static final int material_helper_text_default_padding_top = 0x0c0f;

    public static final int material_helper_text_font_1_3_padding_horizontal = 0x0c10;

    public static final int material_helper_text_font_1_3_padding_top = 0x0c11;

    public static final int material_input_text_to_prefix_suffix_padding = 0x0c12;

    public static final int material_textinput_default_width = 0x0c13;

    public static final int material_textinput_max_width = 0x0c14;

    public static final int material_textinput_min_width = 0x0c15;

    public static final int material_time_picker_minimum_screen_height = 0x0c16;

    public static final int material_time_picker_minimum_screen_width = 0x0c17;

    /**
     * minImageHeight and minImageWidth are camelCase, unlike the snake_case names around them.
     * Even so, they sit in alphabetical order between material_* and mtrl_*, and their values
     * follow the same one-step sequence (0x0c18, 0x0c19).
     */
    public static final int minImageHeight = 0x0c18;

    public static final int minImageWidth = 0x0c19;

    public static final int mtrl_alert_dialog_background_inset_bottom = 0x0c1a;

    public static final int mtrl_alert_dialog_background_inset_end = 0x0c1b;

    public static final int mtrl_alert_dialog_background_inset_start = 0x0c1c;

    public static final int mtrl_alert_dialog_background_inset_top = 0x0c1d;

    public static final int mtrl_alert_dialog_picker_background_inset = 0x0c1e;

    public static final int mtrl_badge_horizontal_edge_offset = 0x0c1f;

    public static final int mtrl_badge_long_text_horizontal_padding = 0x0c20;

    public static final int mtrl_badge_size = 0x0c21;

    public static final int mtrl_badge_text_horizontal_edge_offset = 0x0c22;

    public static final int mtrl_badge_text_size = 0x0c23;

    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x0c24;

    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x0c25;

    public static final int mtrl_badge_with_text_size = 0x0c26;

    /**
     * mtrl_bottomappbar_fabOffsetEndMode mixes camelCase into a snake_case name. It is still
     * placed by plain character order, after mtrl_badge_with_text_size and before
     * mtrl_bottomappbar_fab_bottom_margin.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x0c27;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x0c28;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x0c29;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x0c2a;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x0c2b;

    public static final int mtrl_bottomappbar_height = 0x0c2c;

    public static final int mtrl_btn_corner_radius = 0x0c2d;

    public static final int mtrl_btn_dialog_btn_min_width = 0x0c2e;

    public static final int mtrl_btn_disabled_elevation = 0x0c2f;

    public static final int mtrl_btn_disabled_z = 0x0c30;

    public static final int mtrl_btn_elevation = 0x0c31;

    public static final int mtrl_btn_focused_z = 0x0c32;

    public static final int mtrl_btn_hovered_z = 0x0c33;

    public static final int mtrl_btn_icon_btn_padding_left = 0x0c34;

    public static final int mtrl_btn_icon_padding = 0x0c35;

    public static final int mtrl_btn_inset = 0x0c36;

    public static final int mtrl_btn_letter_spacing = 0x0c37;

    public static final int mtrl_btn_max_width = 0x0c38;

    public static final int mtrl_btn_padding_bottom = 0x0c39;

    public static final int mtrl_btn_padding_left = 0x0c3a;

    public static final int mtrl_btn_padding_right = 0x0c3b;

    public static final int mtrl_btn_padding_top = 0x0c3c;

    public static final int mtrl_btn_pressed_z = 0x0c3d;

    public static final int mtrl_btn_snackbar_margin_horizontal = 0x0c3e;

    public static final int mtrl_btn_stroke_size = 0x0c3f;

    public static final int mtrl_btn_text_btn_icon_padding = 0x0c40;

    public static final int mtrl_btn_text_btn_padding_left = 0x0c41;

    public static final int mtrl_btn_text_btn_padding_right = 0x0c42;

    public static final int mtrl_btn_text_size = 0x0c43;

    public static final int mtrl_btn_z = 0x0c44;

    public static final int mtrl_calendar_action_confirm_button_min_width = 0x0c45;

    public static final int mtrl_calendar_action_height = 0x0c46;

    public static final int mtrl_calendar_action_padding = 0x0c47;

    public static final int mtrl_calendar_bottom_padding = 0x0c48;

    public static final int mtrl_calendar_content_padding = 0x0c49;

    public static final int mtrl_calendar_day_corner = 0x0c4a;

    public static final int mtrl_calendar_day_height = 0x0c4b;

    public static final int mtrl_calendar_day_horizontal_padding = 0x0c4c;

    public static final int mtrl_calendar_day_today_stroke = 0x0c4d;

    public static final int mtrl_calendar_day_vertical_padding = 0x0c4e;

    public static final int mtrl_calendar_day_width = 0x0c4f;

    public static final int mtrl_calendar_days_of_week_height = 0x0c50;

    public static final int mtrl_calendar_dialog_background_inset = 0x0c51;

    public static final int mtrl_calendar_header_content_padding = 0x0c52;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x0c53;

    public static final int mtrl_calendar_header_divider_thickness = 0x0c54;

    public static final int mtrl_calendar_header_height = 0x0c55;

    public static final int mtrl_calendar_header_height_fullscreen = 0x0c56;

    public static final int mtrl_calendar_header_selection_line_height = 0x0c57;

    public static final int mtrl_calendar_header_text_padding = 0x0c58;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x0c59;

    public static final int mtrl_calendar_header_toggle_margin_top = 0x0c5a;

    public static final int mtrl_calendar_landscape_header_width = 0x0c5b;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x0c5c;

    public static final int mtrl_calendar_month_horizontal_padding = 0x0c5d;

    public static final int mtrl_calendar_month_vertical_padding = 0x0c5e;

    public static final int mtrl_calendar_navigation_bottom_padding = 0x0c5f;

    public static final int mtrl_calendar_navigation_height = 0x0c60;

    public static final int mtrl_calendar_navigation_top_padding = 0x0c61;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x0c62;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x0c63;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x0c64;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x0c65;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x0c66;

    public static final int mtrl_calendar_text_input_padding_top = 0x0c67;

    public static final int mtrl_calendar_title_baseline_to_top = 0x0c68;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x0c69;

    public static final int mtrl_calendar_year_corner = 0x0c6a;

    public static final int mtrl_calendar_year_height = 0x0c6b;

    public static final int mtrl_calendar_year_horizontal_padding = 0x0c6c;

    public static final int mtrl_calendar_year_vertical_padding = 0x0c6d;

    public static final int mtrl_calendar_year_width = 0x0c6e;

    public static final int mtrl_card_checked_icon_margin = 0x0c6f;

    public static final int mtrl_card_checked_icon_size = 0x0c70;

    public static final int mtrl_card_corner_radius = 0x0c71;

    public static final int mtrl_card_dragged_z = 0x0c72;

    public static final int mtrl_card_elevation = 0x0c73;

    public static final int mtrl_card_spacing = 0x0c74;

    public static final int mtrl_chip_pressed_translation_z = 0x0c75;

    public static final int mtrl_chip_text_size = 0x0c76;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x0c77;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x0c78;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x0c79;

    public static final int mtrl_extended_fab_bottom_padding = 0x0c7a;

    public static final int mtrl_extended_fab_disabled_elevation = 0x0c7b;

    public static final int mtrl_extended_fab_disabled_translation_z = 0x0c7c;

    public static final int mtrl_extended_fab_elevation = 0x0c7d;

    public static final int mtrl_extended_fab_end_padding = 0x0c7e;

    public static final int mtrl_extended_fab_end_padding_icon = 0x0c7f;

    public static final int mtrl_extended_fab_icon_size = 0x0c80;

    public static final int mtrl_extended_fab_icon_text_spacing = 0x0c81;

    public static final int mtrl_extended_fab_min_height = 0x0c82;

    public static final int mtrl_extended_fab_min_width = 0x0c83;

    public static final int mtrl_extended_fab_start_padding = 0x0c84;

    public static final int mtrl_extended_fab_start_padding_icon = 0x0c85;

    public static final int mtrl_extended_fab_top_padding = 0x0c86;

    public static final int mtrl_extended_fab_translation_z_base = 0x0c87;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x0c88;

    public static final int mtrl_extended_fab_translation_z_pressed = 0x0c89;

    public static final int mtrl_fab_elevation = 0x0c8a;

    public static final int mtrl_fab_min_touch_target = 0x0c8b;

    public static final int mtrl_fab_translation_z_hovered_focused = 0x0c8c;

    public static final int mtrl_fab_translation_z_pressed = 0x0c8d;

    public static final int mtrl_high_ripple_default_alpha = 0x0c8e;

    public static final int mtrl_high_ripple_focused_alpha = 0x0c8f;

    public static final int mtrl_high_ripple_hovered_alpha = 0x0c90;

    public static final int mtrl_high_ripple_pressed_alpha = 0x0c91;

    public static final int mtrl_low_ripple_default_alpha = 0x0c92;

    public static final int mtrl_low_ripple_focused_alpha = 0x0c93;

    public static final int mtrl_low_ripple_hovered_alpha = 0x0c94;

    public static final int mtrl_low_ripple_pressed_alpha = 0x0c95;

    /**
     * mtrl_min_touch_target_size and mtrl_fab_min_touch_target are separate fields with the values
     * 0x0c96 and 0x0c8b. Code that reads one does not pick up the other.
     */
    public static final int mtrl_min_touch_target_size = 0x0c96;

    public static final int mtrl_navigation_bar_item_default_icon_size = 0x0c97;

    public static final int mtrl_navigation_bar_item_default_margin = 0x0c98;

    public static final int mtrl_navigation_elevation = 0x0c99;

    public static final int mtrl_navigation_item_horizontal_padding = 0x0c9a;

    public static final int mtrl_navigation_item_icon_padding = 0x0c9b;

    public static final int mtrl_navigation_item_icon_size = 0x0c9c;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x0c9d;

    public static final int mtrl_navigation_item_shape_vertical_margin = 0x0c9e;

    public static final int mtrl_navigation_rail_active_text_size = 0x0c9f;

    /**
     * The compact and default navigation rail widths are adjacent values (0x0ca0 and 0x0ca1).
     * m3_navigation_rail_default_width, at 0x0b9b, is a third, unrelated ID.
     */
    public static final int mtrl_navigation_rail_compact_width = 0x0ca0;

    public static final int mtrl_navigation_rail_default_width = 0x0ca1;

    public static final int mtrl_navigation_rail_elevation = 0x0ca2;

    public static final int mtrl_navigation_rail_icon_margin = 0x0ca3;

    public static final int mtrl_navigation_rail_icon_size = 0x0ca4;

    public static final int mtrl_navigation_rail_margin = 0x0ca5;

    public static final int mtrl_navigation_rail_text_bottom_margin = 0x0ca6;

    public static final int mtrl_navigation_rail_text_size = 0x0ca7;

    public static final int mtrl_progress_circular_inset = 0x0ca8;

    public static final int mtrl_progress_circular_inset_extra_small = 0x0ca9;

    public static final int mtrl_progress_circular_inset_medium = 0x0caa;

    public static final int mtrl_progress_circular_inset_small = 0x0cab;

    public static final int mtrl_progress_circular_radius = 0x0cac;

    public static final int mtrl_progress_circular_size = 0x0cad;

    public static final int mtrl_progress_circular_size_extra_small = 0x0cae;

    public static final int mtrl_progress_circular_size_medium = 0x0caf;

    public static final int mtrl_progress_circular_size_small = 0x0cb0;

    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x0cb1;

    public static final int mtrl_progress_circular_track_thickness_medium = 0x0cb2;

    public static final int mtrl_progress_circular_track_thickness_small = 0x0cb3;

    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x0cb4;

    public static final int mtrl_progress_track_thickness = 0x0cb5;

    public static final int mtrl_shape_corner_size_large_component = 0x0cb6;

    public static final int mtrl_shape_corner_size_medium_component = 0x0cb7;

    public static final int mtrl_shape_corner_size_small_component = 0x0cb8;

    public static final int mtrl_slider_halo_radius = 0x0cb9;

    public static final int mtrl_slider_label_padding = 0x0cba;

    public static final int mtrl_slider_label_radius = 0x0cbb;

    public static final int mtrl_slider_label_square_side = 0x0cbc;

    public static final int mtrl_slider_thumb_elevation = 0x0cbd;

    public static final int mtrl_slider_thumb_radius = 0x0cbe;

    public static final int mtrl_slider_tick_min_spacing = 0x0cbf;

    public static final int mtrl_slider_tick_radius = 0x0cc0;

    public static final int mtrl_slider_track_height = 0x0cc1;

    public static final int mtrl_slider_track_side_padding = 0x0cc2;

    public static final int mtrl_slider_widget_height = 0x0cc3;

    public static final int mtrl_snackbar_action_text_color_alpha = 0x0cc4;

    public static final int mtrl_snackbar_background_corner_radius = 0x0cc5;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x0cc6;

    public static final int mtrl_snackbar_margin = 0x0cc7;

    public static final int mtrl_snackbar_message_margin_horizontal = 0x0cc8;

    public static final int mtrl_snackbar_padding_horizontal = 0x0cc9;

    public static final int mtrl_switch_text_padding = 0x0cca;

    public static final int mtrl_switch_thumb_elevation = 0x0ccb;

    public static final int mtrl_switch_thumb_icon_size = 0x0ccc;

    public static final int mtrl_switch_thumb_size = 0x0ccd;

    /**
     * This is the highest value in the class, 0x0cce. A field added after it in name order would
     * take 0x0ccf. A field added anywhere else would shift the values of every field after it, and
     * the copies already compiled into callers would then point at the wrong entries.
     */
    public static final int mtrl_switch_track_height = 0x0cce;
  }
}
