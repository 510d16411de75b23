/**
 * Holds only int constants grouped in nested classes, and is final so it cannot be subclassed.
 * Every field is a static final int set from a literal, which makes it a compile-time constant.
 * The Java compiler copies the number itself into each class that reads it. A changed value here
 * therefore reaches already-compiled users only after they are recompiled as well.
 */
public final class R2 {

  /**
   * The attr numbers run from 49 to 117 with no gaps, 69 entries in all. None of them falls inside
   * the bool range (1419 to 1425) or the color range (2131 to 2472), so a value alone tells which
   * group it came from.
   */
  public static final class attr {

    /**
     * Names are ordered by plain character code, in which capitals come before lower-case letters.
     * That is why Inside_Interval, Paint_Color and SharedValueId sit ahead of actionBarDivider,
     * though they would follow it if case were ignored. Each step in that order adds exactly one
     * to the value.
     */
    public static final int Inside_Interval = 49;

    public static final int Paint_Color = 50;

    public static final int Paint_Width = 51;

    public static final int SharedValue = 52;

    /**
     * A name sorts before any longer name it begins. So SharedValue gets 52 and SharedValueId gets
     * the next number, 53.
     */
    public static final int SharedValueId = 53;

    public static final int actionBarDivider = 54;

    public static final int actionBarItemBackground = 55;

    public static final int actionBarPopupTheme = 56;

    public static final int actionBarSize = 57;

    public static final int actionBarSplitStyle = 58;

    public static final int actionBarStyle = 59;

    public static final int actionBarTabBarStyle = 60;

    public static final int actionBarTabStyle = 61;

    public static final int actionBarTabTextStyle = 62;

    public static final int actionBarTheme = 63;

    public static final int actionBarWidgetTheme = 64;

    public static final int actionButtonStyle = 65;

    public static final int actionDropDownStyle = 66;

    public static final int actionLayout = 67;

    public static final int actionMenuTextAppearance = 68;

    public static final int actionMenuTextColor = 69;

    public static final int actionModeBackground = 70;

    public static final int actionModeCloseButtonStyle = 71;

    public static final int actionModeCloseContentDescription = 72;

    public static final int actionModeCloseDrawable = 73;

    public static final int actionModeCopyDrawable = 74;

    public static final int actionModeCutDrawable = 75;

    public static final int actionModeFindDrawable = 76;

    public static final int actionModePasteDrawable = 77;

    public static final int actionModePopupWindowStyle = 78;

    public static final int actionModeSelectAllDrawable = 79;

    public static final int actionModeShareDrawable = 80;

    public static final int actionModeSplitBackground = 81;

    public static final int actionModeStyle = 82;

    public static final int actionModeTheme = 83;

    public static final int actionModeWebSearchDrawable = 84;

    public static final int actionOverflowButtonStyle = 85;

    public static final int actionOverflowMenuStyle = 86;

    public static final int actionProviderClass = 87;

    public static final int actionTextColorAlpha = 88;

    public static final int actionViewClass = 89;

    public static final int activeColor = 90;

    public static final int activeIndicatorLabelPadding = 91;

    public static final int activeType = 92;

    public static final int activityChooserViewStyle = 93;

    public static final int ad_marker_color = 94;

    public static final int ad_marker_width = 95;

    public static final int addElevationShadow = 96;

    public static final int alertDialogButtonGroupStyle = 97;

    public static final int alertDialogCenterButtons = 98;

    public static final int alertDialogStyle = 99;

    public static final int alertDialogTheme = 100;

    public static final int allowStacking = 101;

    public static final int alpha = 102;

    public static final int alphabeticModifiers = 103;

    public static final int altSrc = 104;

    public static final int animateCircleAngleTo = 105;

    public static final int animateMenuItems = 106;

    public static final int animateNavigationIcon = 107;

    public static final int animateRelativeTo = 108;

    public static final int animationMode = 109;

    public static final int animation_enabled = 110;

    public static final int appBarLayoutStyle = 111;

    public static final int applyMotionScene = 112;

    public static final int arcMode = 113;

    public static final int arrowHeadLength = 114;

    public static final int arrowShaftLength = 115;

    public static final int artwork_display_mode = 116;

    public static final int attributeName = 117;

  }

  /**
   * Seven values, 1419 to 1425, laid out the same way: sorted by name and one apart. The numbers
   * sit well above attr's highest (117) and below color's lowest (2131), so they cannot clash with
   * either group.
   */
  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 1419;

    public static final int abc_config_actionMenuItemAllCaps = 1420;

    public static final int enable_system_alarm_service_default = 1421;

    public static final int enable_system_foreground_service_default = 1422;

    public static final int enable_system_job_service_default = 1423;

    public static final int mtrl_btn_textappearance_all_caps = 1424;

    public static final int workmanager_test_configuration = 1425;

  }

  /**
   * This group covers 2131 to 2472, which is 342 values, each one above the one before. Because
   * the fields are constants, they can serve as case labels in a switch. The compiler rejects a
   * switch that lists two labels with the same number, and the distinct values here keep such
   * switches valid.
   */
  public static final class color {

    /**
     * This is the first entry of the group, so subtracting 2131 from a value gives its zero-based
     * position. For example, 2141 minus 2131 is 10, which makes main_tab_text_selected the
     * eleventh entry.
     */
    public static final int m3_timepicker_button_ripple_color = 2131;

    public static final int m3_timepicker_button_text_color = 2132;

    public static final int m3_timepicker_clock_text_color = 2133;

    public static final int m3_timepicker_display_background_color = 2134;

    public static final int m3_timepicker_display_ripple_color = 2135;

    public static final int m3_timepicker_display_text_color = 2136;

    public static final int m3_timepicker_secondary_text_button_ripple_color = 2137;

    public static final int m3_timepicker_secondary_text_button_text_color = 2138;

    public static final int m3_timepicker_time_input_stroke_color = 2139;

    public static final int m3_tonal_button_ripple_color_selector = 2140;

    public static final int main_tab_text_selected = 2141;

    public static final int main_tab_text_unselected = 2142;

    public static final int material_blue_grey_800 = 2143;

    public static final int material_blue_grey_900 = 2144;

    public static final int material_blue_grey_950 = 2145;

    public static final int material_cursor_color = 2146;

    public static final int material_deep_teal_200 = 2147;

    public static final int material_deep_teal_500 = 2148;

    public static final int material_divider_color = 2149;

    public static final int material_dynamic_color_dark_error = 2150;

    public static final int material_dynamic_color_dark_error_container = 2151;

    public static final int material_dynamic_color_dark_on_error = 2152;

    public static final int material_dynamic_color_dark_on_error_container = 2153;

    public static final int material_dynamic_color_light_error = 2154;

    public static final int material_dynamic_color_light_error_container = 2155;

    public static final int material_dynamic_color_light_on_error = 2156;

    public static final int material_dynamic_color_light_on_error_container = 2157;

    public static final int material_dynamic_neutral0 = 2158;

    public static final int material_dynamic_neutral10 = 2159;

    /**
     * Digits are compared as characters, not as numbers. That puts material_dynamic_neutral100
     * (2160) between neutral10 (2159) and neutral20 (2161). Every numbered family below follows
     * the same rule.
     */
    public static final int material_dynamic_neutral100 = 2160;

    public static final int material_dynamic_neutral20 = 2161;

    public static final int material_dynamic_neutral30 = 2162;

    public static final int material_dynamic_neutral40 = 2163;

    public static final int material_dynamic_neutral50 = 2164;

    public static final int material_dynamic_neutral60 = 2165;

    public static final int material_dynamic_neutral70 = 2166;

    public static final int material_dynamic_neutral80 = 2167;

    public static final int material_dynamic_neutral90 = 2168;

    public static final int material_dynamic_neutral95 = 2169;

    public static final int material_dynamic_neutral99 = 2170;

    public static final int material_dynamic_neutral_variant0 = 2171;

    public static final int material_dynamic_neutral_variant10 = 2172;

    public static final int material_dynamic_neutral_variant100 = 2173;

    public static final int material_dynamic_neutral_variant20 = 2174;

    public static final int material_dynamic_neutral_variant30 = 2175;

    public static final int material_dynamic_neutral_variant40 = 2176;

    public static final int material_dynamic_neutral_variant50 = 2177;

    public static final int material_dynamic_neutral_variant60 = 2178;

    public static final int material_dynamic_neutral_variant70 = 2179;

    public static final int material_dynamic_neutral_variant80 = 2180;

    public static final int material_dynamic_neutral_variant90 = 2181;

    public static final int material_dynamic_neutral_variant95 = 2182;

    public static final int material_dynamic_neutral_variant99 = 2183;

    public static final int material_dynamic_primary0 = 2184;

    public static final int material_dynamic_primary10 = 2185;

    public static final int material_dynamic_primary100 = 2186;

    public static final int material_dynamic_primary20 = 2187;

    public static final int material_dynamic_primary30 = 2188;

    public static final int material_dynamic_primary40 = 2189;

    public static final int material_dynamic_primary50 = 2190;

    public static final int material_dynamic_primary60 = 2191;

    public static final int material_dynamic_primary70 = 2192;

    public static final int material_dynamic_primary80 = 2193;

    public static final int material_dynamic_primary90 = 2194;

    public static final int material_dynamic_primary95 = 2195;

    public static final int material_dynamic_primary99 = 2196;

    public static final int material_dynamic_secondary0 = 2197;

    public static final int material_dynamic_secondary10 = 2198;

    public static final int material_dynamic_secondary100 = 2199;

    public static final int material_dynamic_secondary20 = 2200;

    public static final int material_dynamic_secondary30 = 2201;

    public static final int material_dynamic_secondary40 = 2202;

    public static final int material_dynamic_secondary50 = 2203;

    public static final int material_dynamic_secondary60 = 2204;

    public static final int material_dynamic_secondary70 = 2205;

    public static final int material_dynamic_secondary80 = 2206;

    public static final int material_dynamic_secondary90 = 2207;

    public static final int material_dynamic_secondary95 = 2208;

    public static final int material_dynamic_secondary99 = 2209;

    public static final int material_dynamic_tertiary0 = 2210;

    public static final int material_dynamic_tertiary10 = 2211;

    public static final int material_dynamic_tertiary100 = 2212;

    public static final int material_dynamic_tertiary20 = 2213;

    public static final int material_dynamic_tertiary30 = 2214;

    public static final int material_dynamic_tertiary40 = 2215;

    public static final int material_dynamic_tertiary50 = 2216;

    public static final int material_dynamic_tertiary60 = 2217;

    public static final int material_dynamic_tertiary70 = 2218;

    public static final int material_dynamic_tertiary80 = 2219;

    public static final int material_dynamic_tertiary90 = 2220;

    public static final int material_dynamic_tertiary95 = 2221;

    public static final int material_dynamic_tertiary99 = 2222;

    public static final int material_grey_100 = 2223;

    public static final int material_grey_300 = 2224;

    /**
     * By the same character rule, material_grey_50 gets 2225. That places it after grey_300 at
     * 2224 and before grey_600 at 2226.
     */
    public static final int material_grey_50 = 2225;

    public static final int material_grey_600 = 2226;

    public static final int material_grey_800 = 2227;

    public static final int material_grey_850 = 2228;

    public static final int material_grey_900 = 2229;

    public static final int material_harmonized_color_error = 2230;

    public static final int material_harmonized_color_error_container = 2231;

    public static final int material_harmonized_color_on_error = 2232;

    public static final int material_harmonized_color_on_error_container = 2233;

    public static final int material_on_background_disabled = 2234;

    public static final int material_on_background_emphasis_high_type = 2235;

    public static final int material_on_background_emphasis_medium = 2236;

    public static final int material_on_primary_disabled = 2237;

    public static final int material_on_primary_emphasis_high_type = 2238;

    public static final int material_on_primary_emphasis_medium = 2239;

    public static final int material_on_surface_disabled = 2240;

    public static final int material_on_surface_emphasis_high_type = 2241;

    public static final int material_on_surface_emphasis_medium = 2242;

    public static final int material_on_surface_stroke = 2243;

    /**
     * An underscore has a lower character code than a lower-case letter. So the name with the
     * doubled underscore, material_personalized__highlighted_text (2244), comes before
     * material_personalized_color_background (2246). The doubled underscore is part of the name as
     * it stands.
     */
    public static final int material_personalized__highlighted_text = 2244;

    public static final int material_personalized__highlighted_text_inverse = 2245;

    public static final int material_personalized_color_background = 2246;

    public static final int material_personalized_color_control_activated = 2247;

    public static final int material_personalized_color_control_highlight = 2248;

    public static final int material_personalized_color_control_normal = 2249;

    public static final int material_personalized_color_error = 2250;

    public static final int material_personalized_color_error_container = 2251;

    public static final int material_personalized_color_on_background = 2252;

    public static final int material_personalized_color_on_error = 2253;

    public static final int material_personalized_color_on_error_container = 2254;

    public static final int material_personalized_color_on_primary = 2255;

    public static final int material_personalized_color_on_primary_container = 2256;

    public static final int material_personalized_color_on_secondary = 2257;

    public static final int material_personalized_color_on_secondary_container = 2258;

    public static final int material_personalized_color_on_surface = 2259;

    public static final int material_personalized_color_on_surface_inverse = 2260;

    public static final int material_personalized_color_on_surface_variant = 2261;

    public static final int material_personalized_color_on_tertiary = 2262;

    public static final int material_personalized_color_on_tertiary_container = 2263;

    public static final int material_personalized_color_outline = 2264;

    public static final int material_personalized_color_outline_variant = 2265;

    public static final int material_personalized_color_primary = 2266;

    public static final int material_personalized_color_primary_container = 2267;

    public static final int material_personalized_color_primary_inverse = 2268;

    public static final int material_personalized_color_primary_text = 2269;

    public static final int material_personalized_color_primary_text_inverse = 2270;

    public static final int material_personalized_color_secondary = 2271;

    public static final int material_personalized_color_secondary_container = 2272;

    public static final int material_personalized_color_secondary_text = 2273;

    public static final int material_personalized_color_secondary_text_inverse = 2274;

    public static final int material_personalized_color_surface = 2275;

    public static final int material_personalized_color_surface_bright = 2276;

    public static final int material_personalized_color_surface_container = 2277;

    public static final int material_personalized_color_surface_container_high = 2278;

    public static final int material_personalized_color_surface_container_highest = 2279;

    public static final int material_personalized_color_surface_container_low = 2280;

    public static final int material_personalized_color_surface_container_lowest = 2281;

    public static final int material_personalized_color_surface_dim = 2282;

    public static final int material_personalized_color_surface_inverse = 2283;

    public static final int material_personalized_color_surface_variant = 2284;

    public static final int material_personalized_color_tertiary = 2285;

    public static final int material_personalized_color_tertiary_container = 2286;

    public static final int material_personalized_color_text_hint_foreground_inverse = 2287;

    public static final int material_personalized_color_text_primary_inverse = 2288;

    public static final int material_personalized_color_text_primary_inverse_disable_only = 2289;

    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2290;

    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2291;

    public static final int material_personalized_hint_foreground = 2292;

    public static final int material_personalized_hint_foreground_inverse = 2293;

    public static final int material_personalized_primary_inverse_text_disable_only = 2294;

    public static final int material_personalized_primary_text_disable_only = 2295;

    public static final int material_slider_active_tick_marks_color = 2296;

    public static final int material_slider_active_track_color = 2297;

    public static final int material_slider_halo_color = 2298;

    public static final int material_slider_inactive_tick_marks_color = 2299;

    public static final int material_slider_inactive_track_color = 2300;

    public static final int material_slider_thumb_color = 2301;

    public static final int material_timepicker_button_background = 2302;

    public static final int material_timepicker_button_stroke = 2303;

    public static final int material_timepicker_clock_text_color = 2304;

    public static final int material_timepicker_clockface = 2305;

    public static final int material_timepicker_modebutton_tint = 2306;

    public static final int medium_gray = 2307;

    public static final int msg_retry = 2308;

    public static final int msg_target = 2309;

    public static final int mtrl_btn_bg_color_selector = 2310;

    public static final int mtrl_btn_ripple_color = 2311;

    public static final int mtrl_btn_stroke_color_selector = 2312;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2313;

    public static final int mtrl_btn_text_btn_ripple_color = 2314;

    public static final int mtrl_btn_text_color_disabled = 2315;

    public static final int mtrl_btn_text_color_selector = 2316;

    public static final int mtrl_btn_transparent_bg_color = 2317;

    public static final int mtrl_calendar_item_stroke_color = 2318;

    public static final int mtrl_calendar_selected_range = 2319;

    public static final int mtrl_card_view_foreground = 2320;

    public static final int mtrl_card_view_ripple = 2321;

    public static final int mtrl_chip_background_color = 2322;

    public static final int mtrl_chip_close_icon_tint = 2323;

    public static final int mtrl_chip_surface_color = 2324;

    public static final int mtrl_chip_text_color = 2325;

    public static final int mtrl_choice_chip_background_color = 2326;

    public static final int mtrl_choice_chip_ripple_color = 2327;

    public static final int mtrl_choice_chip_text_color = 2328;

    public static final int mtrl_error = 2329;

    public static final int mtrl_fab_bg_color_selector = 2330;

    public static final int mtrl_fab_icon_text_color_selector = 2331;

    public static final int mtrl_fab_ripple_color = 2332;

    public static final int mtrl_filled_background_color = 2333;

    public static final int mtrl_filled_icon_tint = 2334;

    public static final int mtrl_filled_stroke_color = 2335;

    public static final int mtrl_indicator_text_color = 2336;

    public static final int mtrl_navigation_bar_colored_item_tint = 2337;

    public static final int mtrl_navigation_bar_colored_ripple_color = 2338;

    public static final int mtrl_navigation_bar_item_tint = 2339;

    public static final int mtrl_navigation_bar_ripple_color = 2340;

    public static final int mtrl_navigation_item_background_color = 2341;

    public static final int mtrl_navigation_item_icon_tint = 2342;

    public static final int mtrl_navigation_item_text_color = 2343;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2344;

    public static final int mtrl_on_surface_ripple_color = 2345;

    public static final int mtrl_outlined_icon_tint = 2346;

    public static final int mtrl_outlined_stroke_color = 2347;

    public static final int mtrl_popupmenu_overlay_color = 2348;

    public static final int mtrl_scrim_color = 2349;

    public static final int mtrl_switch_thumb_icon_tint = 2350;

    public static final int mtrl_switch_thumb_tint = 2351;

    public static final int mtrl_switch_track_decoration_tint = 2352;

    public static final int mtrl_switch_track_tint = 2353;

    public static final int mtrl_tabs_colored_ripple_color = 2354;

    public static final int mtrl_tabs_icon_color_selector = 2355;

    public static final int mtrl_tabs_icon_color_selector_colored = 2356;

    public static final int mtrl_tabs_legacy_text_color_selector = 2357;

    public static final int mtrl_tabs_ripple_color = 2358;

    public static final int mtrl_text_btn_text_color_selector = 2359;

    public static final int mtrl_textinput_default_box_stroke_color = 2360;

    public static final int mtrl_textinput_disabled_color = 2361;

    public static final int mtrl_textinput_filled_box_default_background_color = 2362;

    public static final int mtrl_textinput_focused_box_stroke_color = 2363;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2364;

    public static final int notification_action_color_filter = 2365;

    public static final int notification_icon_bg_color = 2366;

    public static final int notification_material_background_media_default_color = 2367;

    public static final int orange = 2368;

    /**
     * orange (2368) is directly followed by orange_E1E6F9 (2369). A name always sorts ahead of the
     * longer names that begin with it.
     */
    public static final int orange_E1E6F9 = 2369;

    public static final int orange_F26500 = 2370;

    public static final int permission_text = 2371;

    public static final int premium_purple = 2372;

    public static final int premium_title = 2373;

    public static final int primary_dark_material_dark = 2374;

    public static final int primary_dark_material_light = 2375;

    public static final int primary_material_dark = 2376;

    public static final int primary_material_light = 2377;

    public static final int primary_text_default_material_dark = 2378;

    public static final int primary_text_default_material_light = 2379;

    public static final int primary_text_disabled_material_dark = 2380;

    public static final int primary_text_disabled_material_light = 2381;

    public static final int purple_200 = 2382;

    public static final int purple_500 = 2383;

    public static final int purple_700 = 2384;

    public static final int red = 2385;

    public static final int red_0064DD = 2386;

    public static final int red_EC0008 = 2387;

    public static final int red_ED1C24 = 2388;

    /**
     * Capitals sort first here too. red_ED1C24 (2388) therefore comes before red_ed0008 (2389),
     * even though the two names start with the same letters apart from case. Each still gets its
     * own value.
     */
    public static final int red_ed0008 = 2389;

    public static final int report_action = 2390;

    public static final int report_cancel = 2391;

    public static final int ripple_material_dark = 2392;

    public static final int ripple_material_light = 2393;

    public static final int search_box_border = 2394;

    public static final int secondary_text_default_material_dark = 2395;

    public static final int secondary_text_default_material_light = 2396;

    public static final int secondary_text_disabled_material_dark = 2397;

    public static final int secondary_text_disabled_material_light = 2398;

    public static final int selector_selected = 2399;

    public static final int selector_tab_text = 2400;

    public static final int selector_unselected = 2401;

    public static final int settings_expiration_background = 2402;

    public static final int settings_expiration_text = 2403;

    public static final int sms_message_box_border = 2404;

    public static final int survey_grey = 2405;

    public static final int survey_red = 2406;

    public static final int switch_thumb_color = 2407;

    public static final int switch_thumb_disabled_material_dark = 2408;

    public static final int switch_thumb_disabled_material_light = 2409;

    public static final int switch_thumb_material_dark = 2410;

    public static final int switch_thumb_material_light = 2411;

    public static final int switch_thumb_normal_material_dark = 2412;

    public static final int switch_thumb_normal_material_light = 2413;

    public static final int switch_track_color = 2414;

    public static final int sysColorBg = 2415;

    public static final int sysColorShapeBkg = 2416;

    public static final int sysColorShapeCard = 2417;

    public static final int sysColorShapeDialogPrimary = 2418;

    public static final int sysColorShapeDialogSecondary = 2419;

    public static final int sysColorShapeFooter = 2420;

    public static final int sysColorShapeHeader = 2421;

    public static final int sysColorShapeLabelApproved = 2422;

    public static final int sysColorShapeLabelBlocked = 2423;

    public static final int sysColorShapeLabelNormal = 2424;

    public static final int sysColorShapeListHeader = 2425;

    public static final int sysColorShapeSelected_primary = 2426;

    public static final int sysColorShapeSelected_secondary = 2427;

    public static final int sysColorShapeSlideUp = 2428;

    public static final int sysColorShapeTabNormal = 2429;

    public static final int sysColorShapeTabSelected = 2430;

    public static final int sysColorStrokeDivider = 2431;

    public static final int sysColorStrokeOutline = 2432;

    public static final int sysColorSurfaceInput = 2433;

    public static final int sysColorTextEmphasis = 2434;

    public static final int sysColorTextError = 2435;

    public static final int sysColorTextInfo = 2436;

    public static final int sysColorTextLabelApproved = 2437;

    public static final int sysColorTextLabelBlocked = 2438;

    public static final int sysColorTextLink = 2439;

    public static final int sysColorTextNavPrimary = 2440;

    public static final int sysColorTextPrimary = 2441;

    public static final int sysColorTextSafe = 2442;

    public static final int sysColorTextSecondary = 2443;

    public static final int sysColorTextTertiary = 2444;

    public static final int sysColorTextWarning = 2445;

    public static final int tab_background_color = 2446;

    public static final int tab_grey = 2447;

    public static final int tab_text = 2448;

    public static final int tab_text_grey = 2449;

    public static final int teal_200 = 2450;

    public static final int teal_700 = 2451;

    public static final int toolbar_shadow = 2452;

    public static final int tooltip_background_dark = 2453;

    public static final int tooltip_background_light = 2454;

    public static final int translucent_black_alpha05_background = 2455;

    public static final int translucent_black_alpha15_background = 2456;

    public static final int translucent_black_alpha60_background = 2457;

    public static final int transparent = 2458;

    public static final int trend_gold = 2459;

    public static final int trend_red = 2460;

    public static final int updating_progress_bar = 2461;

    public static final int vc_update_color = 2462;

    public static final int white = 2463;

    /**
     * The prefix rule also holds here: white (2463) comes before white_40 (2464). Capital suffixes
     * after a digit suffix follow as well, since digits sort before capitals, giving white_F2F2F2
     * (2465) and white_FBFBFB (2466).
     */
    public static final int white_40 = 2464;

    public static final int white_F2F2F2 = 2465;

    public static final int white_FBFBFB = 2466;

    public static final int wtp_grey_out = 2467;

    public static final int wtp_list_action = 2468;

    public static final int wtp_list_panel_shadow_end = 2469;

    public static final int wtp_list_panel_shadow_start = 2470;

    public static final int wtp_off = 2471;

    /**
     * wtp_on at 2472 is the last color entry and the largest number in the class. The smallest is
     * Inside_Interval at 49.
     */
    public static final int wtp_on = 2472;

  }
}
