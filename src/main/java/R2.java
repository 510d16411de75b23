/**
 * Resource id constants grouped by resource type.
 *
 * Constants are `static final int` values, one nested class per resource type.
 *
 * Holds only int constants grouped in nested classes, and is final so it cannot be subclassed.
 * Every field is a static final int set from a literal, which makes it a compile-time constant.
 * The Java compiler copies the number itself into each class that reads it. A changed value here
 * therefore reaches already-compiled users only after they are recompiled as well. Because they
 * are constants, they can also serve as switch case labels and annotation arguments, which plain
 * runtime lookups cannot. No field in any nested class holds 0.
 */
public final class R2 {
    /**
     * Inner constants for the "anim" resource bucket.
     *
     * Each contained constant is an `int` representing a reference to an individual animation defined in this resource subset.
     */
    public static final class anim {
        /**
         * The 47 fields of this class take the values 1 through 47, each one more than the field
         * listed before it. A loop that starts at abc_fade_in and adds one until it passes
         * socio_sheet_stay therefore visits every field here exactly once, in listed order. This
         * holds only while the listed order and the numeric order stay the same.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * The six btn_checkbox_ fields and the six btn_radio_ fields after them take 13 through
         * 24. Within each set of six, the "to_checked" or "to_off" names come before the
         * "to_unchecked" or "to_on" names. So btn_checkbox_to_checked_box_inner_merged_animation
         * (13) plus 3 gives btn_checkbox_to_unchecked_box_inner_merged_animation (16), and the
         * same offset of 3 joins the two radio halves.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        /**
         * The four design_ names hold 25 to 28. Each slide_in or _in name is one below its
         * matching slide_out or _out name: 25/26 for the bottom sheet pair and 27/28 for the
         * snackbar pair.
         */
        public static final int design_bottom_sheet_slide_in = 25;
        public static final int design_bottom_sheet_slide_out = 26;
        public static final int design_snackbar_in = 27;
        public static final int design_snackbar_out = 28;
        public static final int fragment_fast_out_extra_slow_in = 29;
        /**
         * These four names end in "interpolator", but the value of each is still a sequence
         * number, 30 to 33, like every field in this class. Reading one of them as a duration or a
         * curve parameter gives a meaningless small integer.
         */
        public static final int linear_indeterminate_line1_head_interpolator = 30;
        public static final int linear_indeterminate_line1_tail_interpolator = 31;
        public static final int linear_indeterminate_line2_head_interpolator = 32;
        public static final int linear_indeterminate_line2_tail_interpolator = 33;
        /**
         * The m3_ run holds 34 through 41. The side-sheet names pair up so that enter_from_left
         * (38) and exit_to_left (40) are two apart, and enter_from_right (39) and exit_to_right
         * (41) are also two apart.
         */
        public static final int m3_bottom_sheet_slide_in = 34;
        public static final int m3_bottom_sheet_slide_out = 35;
        public static final int m3_motion_fade_enter = 36;
        public static final int m3_motion_fade_exit = 37;
        public static final int m3_side_sheet_enter_from_left = 38;
        public static final int m3_side_sheet_enter_from_right = 39;
        public static final int m3_side_sheet_exit_to_left = 40;
        public static final int m3_side_sheet_exit_to_right = 41;
        public static final int mtrl_bottom_sheet_slide_in = 42;
        public static final int mtrl_bottom_sheet_slide_out = 43;
        public static final int mtrl_card_lowers_interpolator = 44;
        /**
         * The three socio_sheet_ names end the class at 45, 46 and 47. Value 47 is the largest in
         * anim, and the only field of array continues the count at 48.
         */
        public static final int socio_sheet_enter = 45;
        public static final int socio_sheet_exit = 46;
        public static final int socio_sheet_stay = 47;
    }

    /**
     * Constant identifiers for the "array" resource bucket.
     */
    public static final class array {
        /**
         * The one field here holds 48. That is one more than the last anim value, 47, and one less
         * than the first attr value, 49, so the numbering runs straight across both class
         * boundaries with no shared value.
         */
        public static final int exo_controls_playback_speeds = 48;
    }

    /**
     * Attribute ids come in two consecutive runs. The first runs from 49 (Inside_Interval) to 117
     * (attributeName), which is 69 fields. The second starts at selectedColor = 1083 and climbs by
     * one per field to 1418 (yearTodayStyle), which is 336 fields. Adding one to a field stays
     * inside its own run only; attributeName + 1 is 118, and no field shown here holds 118.
     */
    public static final class attr {
        /**
         * The five names that begin with a capital letter, Inside_Interval, Paint_Color,
         * Paint_Width, SharedValue and SharedValueId, take the lowest numbers, 49 to 53.
         * actionBarDivider, the first lower-case name, follows at 54. In this run capital-initial
         * names come before lower-case ones in both listed and numeric order.
         */
        public static final int Inside_Interval = 49;

        public static final int Paint_Color = 50;

        public static final int Paint_Width = 51;

        /**
         * SharedValue (52) and SharedValueId (53) have the same spelling as
         * styleable.ViewTransition_SharedValue (14807) and styleable.ViewTransition_SharedValueId
         * (14808), but the values differ. Passing one of these attr values where a styleable value
         * is expected selects a different entry.
         */
        public static final int SharedValue = 52;

        public static final int SharedValueId = 53;

        /**
         * The eleven actionBar names run 54 to 64 in character order. actionBarSplitStyle (58)
         * comes before actionBarStyle (59) because "Sp" sorts ahead of "St", and
         * actionBarTabBarStyle, actionBarTabStyle and actionBarTabTextStyle take 60, 61 and 62.
         */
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

        /**
         * The actionMode names run from actionModeBackground (70) to actionModeWebSearchDrawable
         * (84), 15 consecutive values. Any one of them minus 70 gives its position in that
         * sub-list; for example actionModePasteDrawable is 77 - 70 = 7, the eighth entry counting
         * from zero.
         */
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

        /**
         * ad_marker_color (94) and ad_marker_width (95) sort before addElevationShadow (96)
         * because the third character, '_', comes before 'd' in the order this run follows. The
         * same pair of names in styleable, DefaultTimeBar_ad_marker_color and
         * DefaultTimeBar_ad_marker_width, holds 13636 and 13637, not 94 and 95.
         */
        public static final int ad_marker_color = 94;

        public static final int ad_marker_width = 95;

        public static final int addElevationShadow = 96;

        public static final int alertDialogButtonGroupStyle = 97;

        public static final int alertDialogCenterButtons = 98;

        public static final int alertDialogStyle = 99;

        public static final int alertDialogTheme = 100;

        public static final int allowStacking = 101;

        /**
         * alpha (102) is 53 past the first value of the run, Inside_Interval (49): 49 + 53 = 102.
         * alphabeticModifiers (103) and altSrc (104) follow, since "alpha" is a prefix of
         * "alphabeticModifiers" and "alp" comes before "alt".
         */
        public static final int alpha = 102;

        public static final int alphabeticModifiers = 103;

        public static final int altSrc = 104;

        public static final int animateCircleAngleTo = 105;

        public static final int animateMenuItems = 106;

        public static final int animateNavigationIcon = 107;

        public static final int animateRelativeTo = 108;

        public static final int animationMode = 109;

        /**
         * animation_enabled (110) follows animationMode (109). At the character where the two
         * names differ, capital 'M' comes before '_' in this run's ordering, so the underscore
         * name takes the higher value.
         */
        public static final int animation_enabled = 110;

        public static final int appBarLayoutStyle = 111;

        public static final int applyMotionScene = 112;

        public static final int arcMode = 113;

        public static final int arrowHeadLength = 114;

        public static final int arrowShaftLength = 115;

        public static final int artwork_display_mode = 116;

        /**
         * attributeName holds 117, the last value of the first attr run.
         * styleable.CustomAttribute_attributeName (0x3539, 13625) has the same trailing name but a
         * different value, so the two cannot stand in for each other.
         */
        public static final int attributeName = 117;

        /*
         * Inner constants for attribute resource ids.
         */
        public static final int selectedColor = 1083;
        /**
         * This run continues one past selectedColor (1083), declared just above, and climbs by one
         * per field to yearTodayStyle (1418). selectedColor has the same spelling as
         * styleable.TitleFlowIndicator_selectedColor (14720) and selectedSize matches
         * styleable.TitleFlowIndicator_selectedSize (14721); each pair holds two unrelated
         * numbers.
         */
        public static final int selectedSize = 1084;
        public static final int selectionRequired = 1085;
        public static final int selectorSize = 1086;
        public static final int setsTag = 1087;
        /**
         * The shapeAppearance names hold 1088 to 1097. shapeAppearance is a prefix of the other
         * nine, so it comes first. Among the five shapeAppearanceCorner names, ExtraLarge (1089)
         * comes before ExtraSmall (1090) and Large (1091) by character order, not by size.
         */
        public static final int shapeAppearance = 1088;
        public static final int shapeAppearanceCornerExtraLarge = 1089;
        public static final int shapeAppearanceCornerExtraSmall = 1090;
        public static final int shapeAppearanceCornerLarge = 1091;
        public static final int shapeAppearanceCornerMedium = 1092;
        public static final int shapeAppearanceCornerSmall = 1093;
        public static final int shapeAppearanceLargeComponent = 1094;
        public static final int shapeAppearanceMediumComponent = 1095;
        public static final int shapeAppearanceOverlay = 1096;
        public static final int shapeAppearanceSmallComponent = 1097;
        public static final int shapeCornerFamily = 1098;
        public static final int shortcutMatchRequired = 1099;
        public static final int shouldRemoveExpandedCorners = 1100;
        public static final int showAnimationBehavior = 1101;
        public static final int showAsAction = 1102;
        public static final int showDelay = 1103;
        public static final int showDividers = 1104;
        public static final int showMarker = 1105;
        public static final int showMotionSpec = 1106;
        public static final int showPaths = 1107;
        public static final int showText = 1108;
        public static final int showTitle = 1109;
        /**
         * The ten show_ names with an underscore, show_buffering (1110) to show_vr_button (1119),
         * follow the camelCase show names such as showTitle (1109). The underscore therefore
         * places them after every showX name here.
         */
        public static final int show_buffering = 1110;
        public static final int show_fastforward_button = 1111;
        public static final int show_fps = 1112;
        public static final int show_next_button = 1113;
        public static final int show_previous_button = 1114;
        public static final int show_rewind_button = 1115;
        public static final int show_shuffle_button = 1116;
        public static final int show_subtitle_button = 1117;
        public static final int show_timeout = 1118;
        public static final int show_vr_button = 1119;
        public static final int shrinkMotionSpec = 1120;
        public static final int shutter_background_color = 1121;
        public static final int sideSheetDialogTheme = 1122;
        public static final int sideSheetModalStyle = 1123;
        public static final int sidebuffer = 1124;
        public static final int simpleItemLayout = 1125;
        public static final int simpleItemSelectedColor = 1126;
        public static final int simpleItemSelectedRippleColor = 1127;
        public static final int simpleItems = 1128;
        public static final int singleChoiceItemLayout = 1129;
        public static final int singleLine = 1130;
        public static final int singleSelection = 1131;
        public static final int sizePercent = 1132;
        public static final int sliderStyle = 1133;
        public static final int snackbarButtonStyle = 1134;
        public static final int snackbarStyle = 1135;
        public static final int snackbarTextViewStyle = 1136;
        public static final int spanCount = 1137;
        public static final int spinBars = 1138;
        public static final int spinnerDropDownItemStyle = 1139;
        public static final int spinnerStyle = 1140;
        public static final int splitTrack = 1141;
        /**
         * The five spring names take 1142 to 1146 in character order, Boundary, Damping, Mass,
         * Stiffness, StopThreshold. Each value is a sequence number, not a spring constant;
         * springMass is 1144 because it is third in that order.
         */
        public static final int springBoundary = 1142;
        public static final int springDamping = 1143;
        public static final int springMass = 1144;
        public static final int springStiffness = 1145;
        public static final int springStopThreshold = 1146;
        public static final int srcCompat = 1147;
        public static final int stackFromEnd = 1148;
        public static final int staggered = 1149;
        public static final int startIconCheckable = 1150;
        public static final int startIconContentDescription = 1151;
        public static final int startIconDrawable = 1152;
        public static final int startIconMinSize = 1153;
        public static final int startIconScaleType = 1154;
        public static final int startIconTint = 1155;
        public static final int startIconTintMode = 1156;
        /**
         * The nine state_ names hold 1157 to 1165. styleable.AppBarLayoutStates_state_collapsed,
         * _state_collapsible, _state_liftable and _state_lifted hold 12746 to 12749, so an attr
         * value from this block is never equal to its styleable counterpart.
         */
        public static final int state_above_anchor = 1157;
        public static final int state_collapsed = 1158;
        public static final int state_collapsible = 1159;
        public static final int state_dragged = 1160;
        public static final int state_error = 1161;
        public static final int state_indeterminate = 1162;
        public static final int state_liftable = 1163;
        public static final int state_lifted = 1164;
        public static final int state_with_icon = 1165;
        /**
         * status, a one-word name, holds 1166. It sorts just before statusBarBackground (1167)
         * because it is a prefix of that name.
         */
        public static final int status = 1166;
        public static final int statusBarBackground = 1167;
        public static final int statusBarForeground = 1168;
        public static final int statusBarScrim = 1169;
        public static final int strokeColor = 1170;
        public static final int strokeWidth = 1171;
        public static final int subMenuArrow = 1172;
        public static final int subheaderColor = 1173;
        public static final int subheaderInsetEnd = 1174;
        public static final int subheaderInsetStart = 1175;
        public static final int subheaderTextAppearance = 1176;
        public static final int submitBackground = 1177;
        /**
         * subtitle (1178) is followed by subtitleCentered, subtitleTextAppearance,
         * subtitleTextColor and subtitleTextStyle at 1179 to 1182. styleable.ActionBar_subtitle
         * (12703) and styleable.Toolbar_subtitle (14743) hold different values again, so the three
         * "subtitle" constants are not interchangeable.
         */
        public static final int subtitle = 1178;
        public static final int subtitleCentered = 1179;
        public static final int subtitleTextAppearance = 1180;
        public static final int subtitleTextColor = 1181;
        public static final int subtitleTextStyle = 1182;
        public static final int suffixText = 1183;
        public static final int suffixTextAppearance = 1184;
        public static final int suffixTextColor = 1185;
        public static final int suggestionRowLayout = 1186;
        public static final int surface_type = 1187;
        public static final int swipeViewId = 1188;
        public static final int switchMinWidth = 1189;
        public static final int switchPadding = 1190;
        public static final int switchStyle = 1191;
        public static final int switchTextAppearance = 1192;
        public static final int switcher_background = 1193;
        public static final int switcher_off_background = 1194;
        public static final int switcher_on_background = 1195;
        /**
         * The tab names run from tabBackground (1196) to tabUnboundedRipple (1224), 29 consecutive
         * values. tabIndicator (1201) comes before the six tabIndicatorX names at 1202 to 1207
         * because it is their common prefix.
         */
        public static final int tabBackground = 1196;
        public static final int tabContentStart = 1197;
        public static final int tabGravity = 1198;
        public static final int tabIconTint = 1199;
        public static final int tabIconTintMode = 1200;
        public static final int tabIndicator = 1201;
        public static final int tabIndicatorAnimationDuration = 1202;
        public static final int tabIndicatorAnimationMode = 1203;
        public static final int tabIndicatorColor = 1204;
        public static final int tabIndicatorFullWidth = 1205;
        public static final int tabIndicatorGravity = 1206;
        public static final int tabIndicatorHeight = 1207;
        public static final int tabInlineLabel = 1208;
        public static final int tabMaxWidth = 1209;
        public static final int tabMinWidth = 1210;
        public static final int tabMode = 1211;
        public static final int tabPadding = 1212;
        public static final int tabPaddingBottom = 1213;
        public static final int tabPaddingEnd = 1214;
        public static final int tabPaddingStart = 1215;
        public static final int tabPaddingTop = 1216;
        public static final int tabRippleColor = 1217;
        public static final int tabSecondaryStyle = 1218;
        public static final int tabSelectedTextAppearance = 1219;
        public static final int tabSelectedTextColor = 1220;
        public static final int tabStyle = 1221;
        public static final int tabTextAppearance = 1222;
        public static final int tabTextColor = 1223;
        public static final int tabUnboundedRipple = 1224;
        public static final int targetId = 1225;
        public static final int telltales_tailColor = 1226;
        public static final int telltales_tailScale = 1227;
        public static final int telltales_velocityMode = 1228;
        /**
         * textAllCaps (1229) is followed by 37 textAppearance names, textAppearanceBody1 (1230)
         * through textAppearanceTitleSmall (1266). textAppearanceHeadline1 to
         * textAppearanceHeadline6 hold 1240 to 1245, so inside that subgroup the digit in the name
         * and the value differ by 1239. styleable.AppCompatTextView_textAllCaps holds 12788.
         */
        public static final int textAllCaps = 1229;
        public static final int textAppearanceBody1 = 1230;
        public static final int textAppearanceBody2 = 1231;
        public static final int textAppearanceBodyLarge = 1232;
        public static final int textAppearanceBodyMedium = 1233;
        public static final int textAppearanceBodySmall = 1234;
        public static final int textAppearanceButton = 1235;
        public static final int textAppearanceCaption = 1236;
        public static final int textAppearanceDisplayLarge = 1237;
        public static final int textAppearanceDisplayMedium = 1238;
        public static final int textAppearanceDisplaySmall = 1239;
        public static final int textAppearanceHeadline1 = 1240;
        public static final int textAppearanceHeadline2 = 1241;
        public static final int textAppearanceHeadline3 = 1242;
        public static final int textAppearanceHeadline4 = 1243;
        public static final int textAppearanceHeadline5 = 1244;
        public static final int textAppearanceHeadline6 = 1245;
        public static final int textAppearanceHeadlineLarge = 1246;
        public static final int textAppearanceHeadlineMedium = 1247;
        public static final int textAppearanceHeadlineSmall = 1248;
        public static final int textAppearanceLabelLarge = 1249;
        public static final int textAppearanceLabelMedium = 1250;
        public static final int textAppearanceLabelSmall = 1251;
        public static final int textAppearanceLargePopupMenu = 1252;
        public static final int textAppearanceLineHeightEnabled = 1253;
        public static final int textAppearanceListItem = 1254;
        public static final int textAppearanceListItemSecondary = 1255;
        public static final int textAppearanceListItemSmall = 1256;
        public static final int textAppearanceOverline = 1257;
        public static final int textAppearancePopupMenuHeader = 1258;
        public static final int textAppearanceSearchResultSubtitle = 1259;
        public static final int textAppearanceSearchResultTitle = 1260;
        public static final int textAppearanceSmallPopupMenu = 1261;
        public static final int textAppearanceSubtitle1 = 1262;
        public static final int textAppearanceSubtitle2 = 1263;
        public static final int textAppearanceTitleLarge = 1264;
        public static final int textAppearanceTitleMedium = 1265;
        public static final int textAppearanceTitleSmall = 1266;
        /**
         * textBackground (1267) and its four suffixed forms, PanX, PanY, Rotate and Zoom, take
         * 1268 to 1271. A single-word name placed ahead of longer names that share it as a prefix
         * is the pattern throughout this class.
         */
        public static final int textBackground = 1267;
        public static final int textBackgroundPanX = 1268;
        public static final int textBackgroundPanY = 1269;
        public static final int textBackgroundRotate = 1270;
        public static final int textBackgroundZoom = 1271;
        public static final int textColor = 1272;
        public static final int textColorAlertDialogListItem = 1273;
        public static final int textColorSearchUrl = 1274;
        public static final int textEndPadding = 1275;
        public static final int textFillColor = 1276;
        public static final int textInputFilledDenseStyle = 1277;
        public static final int textInputFilledExposedDropdownMenuStyle = 1278;
        public static final int textInputFilledStyle = 1279;
        public static final int textInputLayoutFocusedRectEnabled = 1280;
        public static final int textInputOutlinedDenseStyle = 1281;
        public static final int textInputOutlinedExposedDropdownMenuStyle = 1282;
        public static final int textInputOutlinedStyle = 1283;
        public static final int textInputStyle = 1284;
        public static final int textLocale = 1285;
        public static final int textOutlineColor = 1286;
        public static final int textOutlineThickness = 1287;
        public static final int textPanX = 1288;
        public static final int textPanY = 1289;
        public static final int textSize = 1290;
        public static final int textStartPadding = 1291;
        public static final int textureBlurFactor = 1292;
        public static final int textureEffect = 1293;
        public static final int textureHeight = 1294;
        public static final int textureWidth = 1295;
        /**
         * theme holds 1296. styleable has two different "theme" constants, View_theme (14796) and
         * View_android_theme (14792), and neither equals 1296. Choosing among the three by
         * spelling alone is not enough.
         */
        public static final int theme = 1296;
        public static final int thickness = 1297;
        /**
         * The thumb names run from thumbColor (1298) to thumbWidth (1312), 15 values. The IconX
         * names (Icon 1301, IconSize 1302, IconTint 1303, IconTintMode 1304) sit together because
         * they share the prefix thumbIcon.
         */
        public static final int thumbColor = 1298;
        public static final int thumbElevation = 1299;
        public static final int thumbHeight = 1300;
        public static final int thumbIcon = 1301;
        public static final int thumbIconSize = 1302;
        public static final int thumbIconTint = 1303;
        public static final int thumbIconTintMode = 1304;
        public static final int thumbRadius = 1305;
        public static final int thumbStrokeColor = 1306;
        public static final int thumbStrokeWidth = 1307;
        public static final int thumbTextPadding = 1308;
        public static final int thumbTint = 1309;
        public static final int thumbTintMode = 1310;
        public static final int thumbTrackGapSize = 1311;
        public static final int thumbWidth = 1312;
        /**
         * The tick names take 1313 to 1321. tickColor comes before tickColorActive and
         * tickColorInactive, and tickMark before tickMarkTint and tickMarkTintMode, because in
         * each case the shorter name is a prefix of the longer ones.
         */
        public static final int tickColor = 1313;
        public static final int tickColorActive = 1314;
        public static final int tickColorInactive = 1315;
        public static final int tickMark = 1316;
        public static final int tickMarkTint = 1317;
        public static final int tickMarkTintMode = 1318;
        public static final int tickRadiusActive = 1319;
        public static final int tickRadiusInactive = 1320;
        public static final int tickVisible = 1321;
        public static final int time_bar_min_update_interval = 1322;
        /**
         * tint (1323) and tintMode (1324) are adjacent, one apart.
         * styleable.AppCompatImageView_tint (12755) and styleable.AppCompatImageView_tintMode
         * (12756) are also one apart, but at a different base. The difference between the two
         * names matches, while their absolute values do not.
         */
        public static final int tint = 1323;
        public static final int tintMode = 1324;
        public static final int tintNavigationIcon = 1325;
        /**
         * title holds 1326; the title names run to titleTextStyle at 1341. titleMargins (1335)
         * comes after titleMarginTop (1334) because a trailing 's' sorts after a capital 'T'.
         * styleable.Toolbar_titleMargins holds 14752.
         */
        public static final int title = 1326;
        public static final int titleCentered = 1327;
        public static final int titleCollapseMode = 1328;
        public static final int titleEnabled = 1329;
        public static final int titleMargin = 1330;
        public static final int titleMarginBottom = 1331;
        public static final int titleMarginEnd = 1332;
        public static final int titleMarginStart = 1333;
        public static final int titleMarginTop = 1334;
        public static final int titleMargins = 1335;
        public static final int titlePadding = 1336;
        public static final int titlePositionInterpolator = 1337;
        public static final int titleTextAppearance = 1338;
        public static final int titleTextColor = 1339;
        public static final int titleTextEllipsize = 1340;
        public static final int titleTextStyle = 1341;
        public static final int toggleCheckedStateOnClick = 1342;
        public static final int toolbarId = 1343;
        public static final int toolbarNavigationButtonStyle = 1344;
        public static final int toolbarStyle = 1345;
        public static final int toolbarSurfaceStyle = 1346;
        public static final int tooltipForegroundColor = 1347;
        public static final int tooltipFrameBackground = 1348;
        public static final int tooltipStyle = 1349;
        public static final int tooltipText = 1350;
        /**
         * top is a one-word name with value 1351. Nothing in the field links it to a position or
         * coordinate; it is a sequence number like its neighbours.
         */
        public static final int top = 1351;
        public static final int topInsetScrimEnabled = 1352;
        public static final int touchAnchorId = 1353;
        public static final int touchAnchorSide = 1354;
        public static final int touchRegionId = 1355;
        public static final int touch_target_height = 1356;
        /**
         * The track names run from track (1357) to trackTintMode (1370), 14 fields. track comes
         * first because it is a prefix of every other name here.
         */
        public static final int track = 1357;
        public static final int trackColor = 1358;
        public static final int trackColorActive = 1359;
        public static final int trackColorInactive = 1360;
        public static final int trackCornerRadius = 1361;
        public static final int trackDecoration = 1362;
        public static final int trackDecorationTint = 1363;
        public static final int trackDecorationTintMode = 1364;
        public static final int trackHeight = 1365;
        public static final int trackInsideCornerSize = 1366;
        public static final int trackStopIndicatorSize = 1367;
        public static final int trackThickness = 1368;
        public static final int trackTint = 1369;
        public static final int trackTintMode = 1370;
        public static final int transformPivotTarget = 1371;
        public static final int transitionDisable = 1372;
        public static final int transitionEasing = 1373;
        public static final int transitionFlags = 1374;
        public static final int transitionPathRotate = 1375;
        public static final int transitionShapeAppearance = 1376;
        public static final int triggerId = 1377;
        public static final int triggerReceiver = 1378;
        public static final int triggerSlack = 1379;
        public static final int ttcIndex = 1380;
        public static final int unplayed_color = 1381;
        public static final int upDuration = 1382;
        public static final int useCompatPadding = 1383;
        public static final int useDrawerArrowDrawable = 1384;
        public static final int useMaterialThemeColors = 1385;
        public static final int use_artwork = 1386;
        public static final int use_controller = 1387;
        /**
         * values holds 1388. As a field of a nested class it does not clash with any method of the
         * same name on another type, and callers reach it as R2.attr.values.
         */
        public static final int values = 1388;
        public static final int verticalOffset = 1389;
        public static final int verticalOffsetWithText = 1390;
        public static final int viewInflaterClass = 1391;
        public static final int viewTransitionMode = 1392;
        public static final int viewTransitionOnCross = 1393;
        public static final int viewTransitionOnNegativeCross = 1394;
        public static final int viewTransitionOnPositiveCross = 1395;
        public static final int visibilityMode = 1396;
        public static final int voiceIcon = 1397;
        /**
         * vpiTabPageIndicatorStyle holds 1398, while
         * styleable.ViewPagerIndicator_vpiTabPageIndicatorStyle, whose name ends the same way,
         * holds 14802.
         */
        public static final int vpiTabPageIndicatorStyle = 1398;
        public static final int warmth = 1399;
        public static final int waveDecay = 1400;
        public static final int waveOffset = 1401;
        public static final int wavePeriod = 1402;
        public static final int wavePhase = 1403;
        public static final int waveShape = 1404;
        public static final int waveVariesBy = 1405;
        /**
         * The windowX names take 1406 to 1415. styleable.AppCompatTheme_windowActionBar to
         * styleable.AppCompatTheme_windowNoTitle hold 12907 to 12916 in the same order, so each of
         * these ten attr values sits 11501 below its AppCompatTheme counterpart: 1406 + 11501 =
         * 12907.
         */
        public static final int windowActionBar = 1406;
        public static final int windowActionBarOverlay = 1407;
        public static final int windowActionModeOverlay = 1408;
        public static final int windowFixedHeightMajor = 1409;
        public static final int windowFixedHeightMinor = 1410;
        public static final int windowFixedWidthMajor = 1411;
        public static final int windowFixedWidthMinor = 1412;
        public static final int windowMinWidthMajor = 1413;
        public static final int windowMinWidthMinor = 1414;
        public static final int windowNoTitle = 1415;
        public static final int yearSelectedStyle = 1416;
        public static final int yearStyle = 1417;
        /**
         * yearTodayStyle holds 1418, the last attr value. The first bool value, 1419, continues
         * the count by one.
         */
        public static final int yearTodayStyle = 1418;
    }

    /**
     * The seven fields here hold 1419 to 1425. Each is an int, so a test such as if
     * (R2.bool.abc_action_bar_embed_tabs) does not compile; the value identifies an entry and is
     * not itself true or false.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1419;

        public static final int abc_config_actionMenuItemAllCaps = 1420;

        /**
         * The three enable_system_ names are adjacent, 1421, 1422 and 1423, in the order alarm,
         * foreground and job, which is character order.
         */
        public static final int enable_system_alarm_service_default = 1421;

        public static final int enable_system_foreground_service_default = 1422;

        public static final int enable_system_job_service_default = 1423;

        public static final int mtrl_btn_textappearance_all_caps = 1424;

        /**
         * workmanager_test_configuration holds 1425, the highest bool value. The first color
         * value, 1426, follows directly.
         */
        public static final int workmanager_test_configuration = 1425;
    }

    /**
     * Color ids come in two consecutive runs. The first runs from 1426
     * (abc_background_cache_hint_selector_material_dark) to 1798
     * (m3_ref_palette_dynamic_neutral_variant22), 373 fields. The second runs from 2131
     * (m3_timepicker_button_ripple_color) to 2472 (wtp_on), 342 fields. Each value is a sequence
     * number, not an ARGB color, so passing one where a color int is expected draws a color made
     * from that small number.
     */
    public static final class color {
        /**
         * Where a _dark and a _light name share a stem, as here, _dark takes the lower value and
         * _light the next: 1426 and 1427. The same holds below, for example for
         * background_material_dark (1462) and background_material_light (1463), and for
         * highlighted_text_material_dark (1695) and highlighted_text_material_light (1696).
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1426;
        public static final int abc_background_cache_hint_selector_material_light = 1427;
        public static final int abc_btn_colored_borderless_text_material = 1428;
        public static final int abc_btn_colored_text_material = 1429;
        public static final int abc_color_highlight_material = 1430;
        public static final int abc_decor_view_status_guard = 1431;
        public static final int abc_decor_view_status_guard_light = 1432;
        public static final int abc_hint_foreground_material_dark = 1433;
        public static final int abc_hint_foreground_material_light = 1434;
        public static final int abc_primary_text_disable_only_material_dark = 1435;
        public static final int abc_primary_text_disable_only_material_light = 1436;
        public static final int abc_primary_text_material_dark = 1437;
        public static final int abc_primary_text_material_light = 1438;
        public static final int abc_search_url_text = 1439;
        public static final int abc_search_url_text_normal = 1440;
        public static final int abc_search_url_text_pressed = 1441;
        public static final int abc_search_url_text_selected = 1442;
        public static final int abc_secondary_text_material_dark = 1443;
        public static final int abc_secondary_text_material_light = 1444;
        public static final int abc_tint_btn_checkable = 1445;
        public static final int abc_tint_default = 1446;
        public static final int abc_tint_edittext = 1447;
        public static final int abc_tint_seek_thumb = 1448;
        public static final int abc_tint_spinner = 1449;
        public static final int abc_tint_switch_track = 1450;
        public static final int accent_material_dark = 1451;
        public static final int accent_material_light = 1452;
        /**
         * The five alert_stage_ names take 1453 to 1457 in character order: early, middle, none,
         * safe, trap. The values follow spelling, so an ordering of stages cannot be read from
         * these numbers.
         */
        public static final int alert_stage_early = 1453;
        public static final int alert_stage_middle = 1454;
        public static final int alert_stage_none = 1455;
        public static final int alert_stage_safe = 1456;
        public static final int alert_stage_trap = 1457;
        public static final int androidx_core_ripple_material_light = 1458;
        public static final int androidx_core_secondary_text_default_material_light = 1459;
        public static final int background_floating_material_dark = 1460;
        public static final int background_floating_material_light = 1461;
        public static final int background_material_dark = 1462;
        public static final int background_material_light = 1463;
        public static final int bg_activation_key = 1464;
        public static final int bg_activity = 1465;
        public static final int bg_activity2 = 1466;
        public static final int bg_attachment_status = 1467;
        public static final int bg_btn_common_card = 1468;
        public static final int bg_btn_common_grey = 1469;
        /**
         * The bg_callblock_status_ names come in _end/_start pairs, with _end one lower: outdated
         * 1470/1471, protected 1472/1473, updating 1474/1475. So _start = _end + 1 for each of the
         * three pairs. The bg_status_ pairs below follow the same rule, for example
         * bg_status_safe_end 1498 and bg_status_safe_start 1499.
         */
        public static final int bg_callblock_status_outdated_end = 1470;
        public static final int bg_callblock_status_outdated_start = 1471;
        public static final int bg_callblock_status_protected_end = 1472;
        public static final int bg_callblock_status_protected_start = 1473;
        public static final int bg_callblock_status_updating_end = 1474;
        public static final int bg_callblock_status_updating_start = 1475;
        public static final int bg_cardPanelMulti = 1476;
        public static final int bg_check_result_container = 1477;
        public static final int bg_contact = 1478;
        public static final int bg_contact_group = 1479;
        public static final int bg_home_search_box = 1480;
        public static final int bg_keyword = 1481;
        public static final int bg_keyword_mark = 1482;
        public static final int bg_keyword_selected = 1483;
        public static final int bg_main_ui = 1484;
        public static final int bg_msg_box = 1485;
        public static final int bg_msg_container = 1486;
        public static final int bg_msg_top_container = 1487;
        public static final int bg_promo_panel1 = 1488;
        public static final int bg_promo_panel2 = 1489;
        public static final int bg_promo_panel3 = 1490;
        public static final int bg_promo_panel4 = 1491;
        public static final int bg_second_phone_step3_card = 1492;
        public static final int bg_second_phone_step3_card_bottom = 1493;
        public static final int bg_sms_message_box = 1494;
        public static final int bg_sms_panel_border = 1495;
        public static final int bg_status_info_end = 1496;
        public static final int bg_status_info_start = 1497;
        public static final int bg_status_safe_end = 1498;
        public static final int bg_status_safe_start = 1499;
        public static final int bg_status_unknown_end = 1500;
        public static final int bg_status_unknown_start = 1501;
        public static final int bg_status_unsafe_end = 1502;
        public static final int bg_status_unsafe_start = 1503;
        public static final int bg_tagged_contact = 1504;
        public static final int bg_tagged_contact_selected = 1505;
        public static final int bg_updating_progress_bar = 1506;
        /**
         * black holds 1507 and blue 1508. Then come nine blue_ names with hex-looking suffixes at
         * 1509 to 1517. The value of each is only its place in this list and carries nothing from
         * the suffix.
         */
        public static final int black = 1507;
        public static final int blue = 1508;
        public static final int blue_0064DD = 1509;
        public static final int blue_0155A9 = 1510;
        public static final int blue_0271DA = 1511;
        public static final int blue_3478F6 = 1512;
        public static final int blue_6BB5FF = 1513;
        public static final int blue_A6D3FF = 1514;
        public static final int blue_D7F7F7 = 1515;
        public static final int blue_E1E6F9 = 1516;
        public static final int blue_E3F2FD = 1517;
        public static final int bright_foreground_disabled_material_dark = 1518;
        public static final int bright_foreground_disabled_material_light = 1519;
        public static final int bright_foreground_inverse_material_dark = 1520;
        public static final int bright_foreground_inverse_material_light = 1521;
        public static final int bright_foreground_material_dark = 1522;
        public static final int bright_foreground_material_light = 1523;
        public static final int browser_actions_bg_grey = 1524;
        public static final int browser_actions_divider_color = 1525;
        public static final int browser_actions_text_color = 1526;
        public static final int browser_actions_title_color = 1527;
        public static final int btn_common_grey_border = 1528;
        public static final int button_material_dark = 1529;
        public static final int button_material_light = 1530;
        public static final int call_notification_answer_color = 1531;
        public static final int call_notification_decline_color = 1532;
        public static final int callblock_history_text_date = 1533;
        public static final int callblock_history_text_number = 1534;
        public static final int callblock_history_text_spoofing_tag = 1535;
        public static final int callblock_tab_color = 1536;
        public static final int callblock_tab_color2 = 1537;
        public static final int callblock_tab_divider = 1538;
        public static final int callblock_tab_divider2 = 1539;
        public static final int callblock_tab_text = 1540;
        public static final int cardview_dark_background = 1541;
        public static final int cardview_light_background = 1542;
        public static final int cardview_shadow_end_color = 1543;
        public static final int cardview_shadow_start_color = 1544;
        /**
         * The six caring_circle_avatar_ names take 1545 to 1550 in character order, blue, cream,
         * peach, pink, purple, sky_blue, and caring_circle_preview_bg follows at 1551.
         */
        public static final int caring_circle_avatar_blue = 1545;
        public static final int caring_circle_avatar_cream = 1546;
        public static final int caring_circle_avatar_peach = 1547;
        public static final int caring_circle_avatar_pink = 1548;
        public static final int caring_circle_avatar_purple = 1549;
        public static final int caring_circle_avatar_sky_blue = 1550;
        public static final int caring_circle_preview_bg = 1551;
        public static final int cc_alert_middle = 1552;
        public static final int cc_alert_trap = 1553;
        public static final int charcoal = 1554;
        public static final int check_result_desc = 1555;
        /**
         * colorPrimary here holds 1556. styleable.AppCompatTheme_colorPrimary (12847) has the same
         * trailing name, and these are two unrelated numbers.
         */
        public static final int colorPrimary = 1556;
        public static final int colorWarningOrange = 1557;
        /**
         * The color_ names with hex-looking suffixes run from 1558 to 1598. Names whose suffix
         * letters are capitals, up to color_F26500 (1582), come before those written in lower
         * case, from color_c7c7c7 (1583). The listed order therefore follows characters, not any
         * number the suffix might suggest.
         */
        public static final int color_006BD6 = 1558;
        public static final int color_0074E8 = 1559;
        public static final int color_007AFF = 1560;
        public static final int color_0084cb = 1561;
        public static final int color_0085D0 = 1562;
        public static final int color_00A91D = 1563;
        public static final int color_1D7CDB = 1564;
        public static final int color_222222 = 1565;
        public static final int color_303030 = 1566;
        public static final int color_323E8B = 1567;
        public static final int color_3F4946 = 1568;
        public static final int color_555555 = 1569;
        public static final int color_6E46F5 = 1570;
        public static final int color_80000000 = 1571;
        public static final int color_8D8D8D = 1572;
        public static final int color_8E8E8E = 1573;
        public static final int color_9500A3 = 1574;
        public static final int color_9a9a9a = 1575;
        public static final int color_AA343434 = 1576;
        public static final int color_ADADAD = 1577;
        public static final int color_D30007 = 1578;
        public static final int color_D5D5D5 = 1579;
        public static final int color_E5F2FF = 1580;
        public static final int color_ED0008 = 1581;
        public static final int color_F26500 = 1582;
        public static final int color_c7c7c7 = 1583;
        public static final int color_cccccc = 1584;
        public static final int color_d9d9d9 = 1585;
        public static final int color_dcf4fb = 1586;
        public static final int color_dde9fc = 1587;
        public static final int color_e3e8f0 = 1588;
        public static final int color_e8f3e3 = 1589;
        public static final int color_ebf7ef = 1590;
        public static final int color_efe6f4 = 1591;
        public static final int color_f0f0f0 = 1592;
        public static final int color_f9f9f9 = 1593;
        public static final int color_fafafa = 1594;
        public static final int color_fcf4e7 = 1595;
        public static final int color_feebe5 = 1596;
        public static final int color_ff3f45 = 1597;
        public static final int color_ff7f00 = 1598;
        /**
         * color_lookup_user_background (1599) and the two color_palette_blue_ names (1600 and
         * 1601) close the color_ group. The digits in color_palette_blue_10 and
         * color_palette_blue_70 play no part in their values.
         */
        public static final int color_lookup_user_background = 1599;
        public static final int color_palette_blue_10 = 1600;
        public static final int color_palette_blue_70 = 1601;
        public static final int common_google_signin_btn_text_dark = 1602;
        public static final int common_google_signin_btn_text_dark_default = 1603;
        public static final int common_google_signin_btn_text_dark_disabled = 1604;
        public static final int common_google_signin_btn_text_dark_focused = 1605;
        public static final int common_google_signin_btn_text_dark_pressed = 1606;
        public static final int common_google_signin_btn_text_light = 1607;
        public static final int common_google_signin_btn_text_light_default = 1608;
        public static final int common_google_signin_btn_text_light_disabled = 1609;
        public static final int common_google_signin_btn_text_light_focused = 1610;
        public static final int common_google_signin_btn_text_light_pressed = 1611;
        public static final int common_google_signin_btn_tint = 1612;
        public static final int contact_text_group = 1613;
        public static final int contact_text_number = 1614;
        public static final int dark_grey = 1615;
        public static final int darthgrey = 1616;
        public static final int delete_popup_action = 1617;
        /**
         * The design_ names run from design_bottom_navigation_shadow_color (1618) to
         * design_snackbar_background_color (1655).
         */
        public static final int design_bottom_navigation_shadow_color = 1618;
        public static final int design_box_stroke_color = 1619;
        /**
         * The 13 design_dark_default_color_ names (1620 to 1632) and the 13 design_default_color_
         * names (1633 to 1645) have the same suffixes in the same order. So a dark field is always
         * its plain counterpart minus 13; for example design_default_color_primary 1640 - 13 =
         * 1627 = design_dark_default_color_primary.
         */
        public static final int design_dark_default_color_background = 1620;
        public static final int design_dark_default_color_error = 1621;
        public static final int design_dark_default_color_on_background = 1622;
        public static final int design_dark_default_color_on_error = 1623;
        public static final int design_dark_default_color_on_primary = 1624;
        public static final int design_dark_default_color_on_secondary = 1625;
        public static final int design_dark_default_color_on_surface = 1626;
        public static final int design_dark_default_color_primary = 1627;
        public static final int design_dark_default_color_primary_dark = 1628;
        public static final int design_dark_default_color_primary_variant = 1629;
        public static final int design_dark_default_color_secondary = 1630;
        public static final int design_dark_default_color_secondary_variant = 1631;
        public static final int design_dark_default_color_surface = 1632;
        public static final int design_default_color_background = 1633;
        public static final int design_default_color_error = 1634;
        public static final int design_default_color_on_background = 1635;
        public static final int design_default_color_on_error = 1636;
        public static final int design_default_color_on_primary = 1637;
        public static final int design_default_color_on_secondary = 1638;
        public static final int design_default_color_on_surface = 1639;
        public static final int design_default_color_primary = 1640;
        public static final int design_default_color_primary_dark = 1641;
        public static final int design_default_color_primary_variant = 1642;
        public static final int design_default_color_secondary = 1643;
        public static final int design_default_color_secondary_variant = 1644;
        public static final int design_default_color_surface = 1645;
        public static final int design_error = 1646;
        public static final int design_fab_shadow_end_color = 1647;
        public static final int design_fab_shadow_mid_color = 1648;
        public static final int design_fab_shadow_start_color = 1649;
        public static final int design_fab_stroke_end_inner_color = 1650;
        public static final int design_fab_stroke_end_outer_color = 1651;
        public static final int design_fab_stroke_top_inner_color = 1652;
        public static final int design_fab_stroke_top_outer_color = 1653;
        public static final int design_icon_tint = 1654;
        public static final int design_snackbar_background_color = 1655;
        public static final int dim_foreground_disabled_material_dark = 1656;
        public static final int dim_foreground_disabled_material_light = 1657;
        public static final int dim_foreground_material_dark = 1658;
        public static final int dim_foreground_material_light = 1659;
        public static final int divider_line = 1660;
        public static final int error_color_material_dark = 1661;
        public static final int error_color_material_light = 1662;
        /**
         * The eight exo_ names take 1663 to 1670. The "opacity" digits in exo_black_opacity_60,
         * exo_black_opacity_70 and exo_white_opacity_70 are part of the names only.
         */
        public static final int exo_black_opacity_60 = 1663;
        public static final int exo_black_opacity_70 = 1664;
        public static final int exo_bottom_bar_background = 1665;
        public static final int exo_edit_mode_background_color = 1666;
        public static final int exo_error_message_background_color = 1667;
        public static final int exo_styled_error_message_background = 1668;
        public static final int exo_white = 1669;
        public static final int exo_white_opacity_70 = 1670;
        public static final int feature_setting_background = 1671;
        public static final int foreground_material_dark = 1672;
        public static final int foreground_material_light = 1673;
        public static final int gray_text = 1674;
        /**
         * green (1675) comes before its four suffixed names (1676 to 1679), and grey (1680) before
         * its fourteen (1681 to 1694). In each group the plain word is a prefix of the others.
         */
        public static final int green = 1675;
        public static final int green_008A17 = 1676;
        public static final int green_00A91D = 1677;
        public static final int green_17A4A5 = 1678;
        public static final int green_D9FFDF = 1679;
        public static final int grey = 1680;
        public static final int grey_222222 = 1681;
        public static final int grey_424242 = 1682;
        public static final int grey_60_222222 = 1683;
        public static final int grey_666666 = 1684;
        public static final int grey_828282 = 1685;
        public static final int grey_8A8A8D = 1686;
        public static final int grey_8E8E8E = 1687;
        public static final int grey_999999 = 1688;
        public static final int grey_C9C9C9 = 1689;
        public static final int grey_DDDDDD = 1690;
        public static final int grey_DDE0ED = 1691;
        public static final int grey_EEEEEE = 1692;
        public static final int grey_F0F0F0 = 1693;
        public static final int grey_F5F5F5 = 1694;
        public static final int highlighted_text_material_dark = 1695;
        public static final int highlighted_text_material_light = 1696;
        public static final int home_card_desc_text = 1697;
        public static final int home_card_header_text = 1698;
        public static final int hyper_link = 1699;
        public static final int hyper_link2 = 1700;
        public static final int hyper_link_high_light = 1701;
        public static final int light_gray = 1702;
        public static final int light_grey = 1703;
        public static final int light_grey2 = 1704;
        public static final int loading_color = 1705;
        /**
         * The m3_ names of the first color run go from m3_appbar_overlay_color (1706) onward. The
         * m3_dark_ names (1727 to 1731) and the plain m3_ text names (1732, 1733) sit inside that
         * run by character order.
         */
        public static final int m3_appbar_overlay_color = 1706;
        public static final int m3_assist_chip_icon_tint_color = 1707;
        public static final int m3_assist_chip_stroke_color = 1708;
        public static final int m3_bottom_sheet_drag_handle_color = 1709;
        public static final int m3_button_background_color_selector = 1710;
        public static final int m3_button_foreground_color_selector = 1711;
        public static final int m3_button_outline_color_selector = 1712;
        public static final int m3_button_ripple_color = 1713;
        public static final int m3_button_ripple_color_selector = 1714;
        public static final int m3_calendar_item_disabled_text = 1715;
        public static final int m3_calendar_item_stroke_color = 1716;
        public static final int m3_card_foreground_color = 1717;
        public static final int m3_card_ripple_color = 1718;
        public static final int m3_card_stroke_color = 1719;
        public static final int m3_checkbox_button_icon_tint = 1720;
        public static final int m3_checkbox_button_tint = 1721;
        public static final int m3_chip_assist_text_color = 1722;
        public static final int m3_chip_background_color = 1723;
        public static final int m3_chip_ripple_color = 1724;
        public static final int m3_chip_stroke_color = 1725;
        public static final int m3_chip_text_color = 1726;
        public static final int m3_dark_default_color_primary_text = 1727;
        public static final int m3_dark_default_color_secondary_text = 1728;
        public static final int m3_dark_highlighted_text = 1729;
        public static final int m3_dark_hint_foreground = 1730;
        public static final int m3_dark_primary_text_disable_only = 1731;
        public static final int m3_default_color_primary_text = 1732;
        public static final int m3_default_color_secondary_text = 1733;
        /**
         * The five m3_dynamic_dark_ names (1734 to 1738) and the five m3_dynamic_ text names from
         * 1739 to 1743 have the same suffixes in the same order. A dark value is therefore its
         * plain counterpart minus 5; for example m3_dynamic_hint_foreground 1742 - 5 = 1737 =
         * m3_dynamic_dark_hint_foreground.
         */
        public static final int m3_dynamic_dark_default_color_primary_text = 1734;
        public static final int m3_dynamic_dark_default_color_secondary_text = 1735;
        public static final int m3_dynamic_dark_highlighted_text = 1736;
        public static final int m3_dynamic_dark_hint_foreground = 1737;
        public static final int m3_dynamic_dark_primary_text_disable_only = 1738;
        public static final int m3_dynamic_default_color_primary_text = 1739;
        public static final int m3_dynamic_default_color_secondary_text = 1740;
        public static final int m3_dynamic_highlighted_text = 1741;
        public static final int m3_dynamic_hint_foreground = 1742;
        public static final int m3_dynamic_primary_text_disable_only = 1743;
        public static final int m3_efab_ripple_color_selector = 1744;
        public static final int m3_elevated_chip_background_color = 1745;
        public static final int m3_fab_efab_background_color_selector = 1746;
        public static final int m3_fab_efab_foreground_color_selector = 1747;
        public static final int m3_fab_ripple_color_selector = 1748;
        public static final int m3_filled_icon_button_container_color_selector = 1749;
        public static final int m3_highlighted_text = 1750;
        public static final int m3_hint_foreground = 1751;
        public static final int m3_icon_button_icon_color_selector = 1752;
        public static final int m3_navigation_bar_item_with_indicator_icon_tint = 1753;
        public static final int m3_navigation_bar_item_with_indicator_label_tint = 1754;
        public static final int m3_navigation_bar_ripple_color_selector = 1755;
        public static final int m3_navigation_item_background_color = 1756;
        public static final int m3_navigation_item_icon_tint = 1757;
        public static final int m3_navigation_item_ripple_color = 1758;
        public static final int m3_navigation_item_text_color = 1759;
        public static final int m3_navigation_rail_item_with_indicator_icon_tint = 1760;
        public static final int m3_navigation_rail_item_with_indicator_label_tint = 1761;
        public static final int m3_navigation_rail_ripple_color_selector = 1762;
        public static final int m3_popupmenu_overlay_color = 1763;
        public static final int m3_primary_text_disable_only = 1764;
        public static final int m3_radiobutton_button_tint = 1765;
        public static final int m3_radiobutton_ripple_tint = 1766;
        /**
         * m3_ref_palette_black (1767) precedes the dynamic_neutral names. Those follow character
         * order, not numeric order: neutral100 (1770) comes before neutral12 (1771), and neutral4
         * (1777) comes after neutral30 (1776).
         */
        public static final int m3_ref_palette_black = 1767;
        public static final int m3_ref_palette_dynamic_neutral0 = 1768;
        public static final int m3_ref_palette_dynamic_neutral10 = 1769;
        public static final int m3_ref_palette_dynamic_neutral100 = 1770;
        public static final int m3_ref_palette_dynamic_neutral12 = 1771;
        public static final int m3_ref_palette_dynamic_neutral17 = 1772;
        public static final int m3_ref_palette_dynamic_neutral20 = 1773;
        public static final int m3_ref_palette_dynamic_neutral22 = 1774;
        public static final int m3_ref_palette_dynamic_neutral24 = 1775;
        public static final int m3_ref_palette_dynamic_neutral30 = 1776;
        public static final int m3_ref_palette_dynamic_neutral4 = 1777;
        public static final int m3_ref_palette_dynamic_neutral40 = 1778;
        public static final int m3_ref_palette_dynamic_neutral50 = 1779;
        public static final int m3_ref_palette_dynamic_neutral6 = 1780;
        public static final int m3_ref_palette_dynamic_neutral60 = 1781;
        public static final int m3_ref_palette_dynamic_neutral70 = 1782;
        public static final int m3_ref_palette_dynamic_neutral80 = 1783;
        public static final int m3_ref_palette_dynamic_neutral87 = 1784;
        public static final int m3_ref_palette_dynamic_neutral90 = 1785;
        public static final int m3_ref_palette_dynamic_neutral92 = 1786;
        public static final int m3_ref_palette_dynamic_neutral94 = 1787;
        public static final int m3_ref_palette_dynamic_neutral95 = 1788;
        public static final int m3_ref_palette_dynamic_neutral96 = 1789;
        public static final int m3_ref_palette_dynamic_neutral98 = 1790;
        public static final int m3_ref_palette_dynamic_neutral99 = 1791;
        /**
         * The neutral_variant names start at 1792, after neutral99 (1791), because '_' sorts after
         * every digit in this ordering. neutral_variant22 (1798) closes the first color run.
         */
        public static final int m3_ref_palette_dynamic_neutral_variant0 = 1792;
        public static final int m3_ref_palette_dynamic_neutral_variant10 = 1793;
        public static final int m3_ref_palette_dynamic_neutral_variant100 = 1794;
        public static final int m3_ref_palette_dynamic_neutral_variant12 = 1795;
        public static final int m3_ref_palette_dynamic_neutral_variant17 = 1796;
        public static final int m3_ref_palette_dynamic_neutral_variant20 = 1797;
        public static final int m3_ref_palette_dynamic_neutral_variant22 = 1798;

        /**
         * The second color run starts at 2131 with the m3_timepicker_ names (2131 to 2139) and
         * climbs by one per field to wtp_on at 2472. The first run ended at 1798.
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

        /**
         * main_tab_text_selected (2141) and main_tab_text_unselected (2142) are adjacent, with
         * _selected first by character order.
         */
        public static final int main_tab_text_selected = 2141;

        public static final int main_tab_text_unselected = 2142;

        public static final int material_blue_grey_800 = 2143;

        public static final int material_blue_grey_900 = 2144;

        public static final int material_blue_grey_950 = 2145;

        public static final int material_cursor_color = 2146;

        public static final int material_deep_teal_200 = 2147;

        public static final int material_deep_teal_500 = 2148;

        public static final int material_divider_color = 2149;

        /**
         * The four material_dynamic_color_dark_ names (2150 to 2153) and the four
         * material_dynamic_color_light_ names (2154 to 2157) share suffixes in order: error,
         * error_container, on_error, on_error_container. So light = dark + 4; for example
         * dark_on_error 2152 + 4 = 2156 = light_on_error.
         */
        public static final int material_dynamic_color_dark_error = 2150;

        public static final int material_dynamic_color_dark_error_container = 2151;

        public static final int material_dynamic_color_dark_on_error = 2152;

        public static final int material_dynamic_color_dark_on_error_container = 2153;

        public static final int material_dynamic_color_light_error = 2154;

        public static final int material_dynamic_color_light_error_container = 2155;

        public static final int material_dynamic_color_light_on_error = 2156;

        public static final int material_dynamic_color_light_on_error_container = 2157;

        /**
         * Five material_dynamic_ groups, neutral, neutral_variant, primary, secondary and
         * tertiary, each hold 13 fields with the same suffix list 0, 10, 100, 20 ... 90, 95, 99 in
         * that character order. So the same suffix is 13 apart from group to group: neutral10
         * 2159, neutral_variant10 2172, primary10 2185, secondary10 2198, tertiary10 2211.
         */
        public static final int material_dynamic_neutral0 = 2158;

        public static final int material_dynamic_neutral10 = 2159;

        /**
         * material_dynamic_neutral100 (2160) sits between neutral10 (2159) and neutral20 (2161)
         * because its name sorts by characters. Looping from neutral0 by one does not visit the
         * suffixes in numeric order.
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

        /**
         * material_dynamic_neutral_variant0 (2171) starts right after material_dynamic_neutral99
         * (2170), so adding one to the last neutral value lands in the variant group.
         */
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

        /**
         * The seven material_grey_ names run 2223 to 2229. By character order grey_100 (2223) and
         * grey_300 (2224) come before grey_50 (2225), and grey_850 (2228) comes before grey_900
         * (2229).
         */
        public static final int material_grey_100 = 2223;

        public static final int material_grey_300 = 2224;

        public static final int material_grey_50 = 2225;

        public static final int material_grey_600 = 2226;

        public static final int material_grey_800 = 2227;

        public static final int material_grey_850 = 2228;

        public static final int material_grey_900 = 2229;

        /**
         * The four material_harmonized_color_ names (2230 to 2233) use the same four suffixes, in
         * the same order, as the material_dynamic_color_dark_ group above. So harmonized = dark +
         * 80; for example error 2150 + 80 = 2230.
         */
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
         * material_personalized__highlighted_text contains a double underscore, and that exact
         * spelling is the identifier. It and its _inverse form hold 2244 and 2245, ahead of
         * material_personalized_color_background (2246), because "__" sorts before "_c".
         */
        public static final int material_personalized__highlighted_text = 2244;

        public static final int material_personalized__highlighted_text_inverse = 2245;

        /**
         * The material_personalized_color_ names run from background (2246) to
         * text_secondary_and_tertiary_inverse_disabled (2291), 46 consecutive values. Each X and
         * X_inverse pair that is listed adjacent differs by one, for example surface 2275 and
         * surface_inverse 2283 are not adjacent, while primary_text 2269 and primary_text_inverse
         * 2270 are.
         */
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

        /**
         * The six material_slider_ names hold 2296 to 2301: active_tick_marks_color,
         * active_track_color, halo_color, inactive_tick_marks_color, inactive_track_color,
         * thumb_color. For the tick marks and track names, the inactive value is the active value
         * plus 3, for example 2296 + 3 = 2299.
         */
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

        /**
         * The mtrl_ color names run from mtrl_btn_bg_color_selector (2310) to
         * mtrl_textinput_hovered_box_stroke_color (2364), 55 consecutive fields.
         */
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

        /**
         * The four mtrl_switch_ names, thumb_icon_tint, thumb_tint, track_decoration_tint and
         * track_tint, hold 2350 to 2353. Unlike the slider names above, they do not form
         * fixed-offset pairs.
         */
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

        /**
         * red (2385) is followed by four red_ names with hex-looking suffixes, 2386 to 2389.
         * red_EC0008 (2387) and red_ed0008 (2389) differ only in letter case, yet they are
         * distinct fields with distinct values.
         */
        public static final int red = 2385;

        public static final int red_0064DD = 2386;

        public static final int red_EC0008 = 2387;

        public static final int red_ED1C24 = 2388;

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

        /**
         * The 31 sysColor names run 2415 to 2445, in character order, which puts sysColorBg first
         * and all sysColorShape names before sysColorStroke, sysColorSurface and sysColorText.
         */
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

        /**
         * The three translucent_black_alpha names (2455 to 2457) and white_40 (2464) carry digits
         * that play no part in the values; each value is its position in the list.
         */
        public static final int translucent_black_alpha05_background = 2455;

        public static final int translucent_black_alpha15_background = 2456;

        public static final int translucent_black_alpha60_background = 2457;

        public static final int transparent = 2458;

        public static final int trend_gold = 2459;

        public static final int trend_red = 2460;

        public static final int updating_progress_bar = 2461;

        public static final int vc_update_color = 2462;

        public static final int white = 2463;

        public static final int white_40 = 2464;

        public static final int white_F2F2F2 = 2465;

        public static final int white_FBFBFB = 2466;

        public static final int wtp_grey_out = 2467;

        public static final int wtp_list_action = 2468;

        public static final int wtp_list_panel_shadow_end = 2469;

        public static final int wtp_list_panel_shadow_start = 2470;

        public static final int wtp_off = 2471;

        /**
         * wtp_on holds 2472, the last color value; wtp_off sits one below at 2471.
         */
        public static final int wtp_on = 2472;
    }

    /**
     * Dimension ids run from 0x0b7d (2941) to 3321, written in hex up to 0x0cce (3278) and in
     * decimal from 3279 on. That makes 338 hex and 43 decimal fields, 381 in all. Each is a
     * sequence number, not a size, so code that needs a length must resolve the id and must not
     * use the int directly.
     */
    public static final class dimen {
        /**
         * 0x0b7d is 11 × 256 + 125 = 2941, the first dimen value. Leading zeros in the hex
         * literals here do not change the value, and 0x0b7d and 2941 are the same int to the
         * compiler.
         */
        public static final int m3_comp_top_app_bar_small_container_height = 0x0b7d;

        public static final int m3_comp_top_app_bar_small_on_scroll_container_elevation = 0x0b7e;

        public static final int m3_datepicker_elevation = 0x0b7f;

        public static final int m3_divider_heavy_thickness = 0x0b80;

        public static final int m3_extended_fab_bottom_padding = 0x0b81;

        public static final int m3_extended_fab_end_padding = 0x0b82;

        public static final int m3_extended_fab_icon_padding = 0x0b83;

        public static final int m3_extended_fab_min_height = 0x0b84;

        public static final int m3_extended_fab_start_padding = 0x0b85;

        public static final int m3_extended_fab_top_padding = 0x0b86;

        /**
         * m3_fab_border_width holds 0x0b87 = 2951. The name suggests a width, but the value is
         * only a step in the sequence, one after m3_extended_fab_top_padding (2950).
         */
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
         * The five m3_ripple_ names ending in _alpha hold 0x0ba7 to 0x0bab (2983 to 2987). They
         * are ids, not fractions; a value such as 2983 cannot serve as an alpha.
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
         * The six m3_sys_elevation_level names take 0x0bc2 to 0x0bc7 (3010 to 3015), so levelN =
         * 3010 + N for N from 0 to 5. For example level3 is 0x0bc5 = 3013.
         */
        public static final int m3_sys_elevation_level0 = 0x0bc2;

        public static final int m3_sys_elevation_level1 = 0x0bc3;

        public static final int m3_sys_elevation_level2 = 0x0bc4;

        public static final int m3_sys_elevation_level3 = 0x0bc5;

        public static final int m3_sys_elevation_level4 = 0x0bc6;

        public static final int m3_sys_elevation_level5 = 0x0bc7;

        /**
         * The m3_sys_motion_easing_ names form nine groups of four in the order control_x1,
         * control_x2, control_y1, control_y2, spanning 0x0bc8 to 0x0beb (3016 to 3051), 36 fields.
         * Inside a group, x1 + 3 = y2. legacy_accelerate (0x0bd0) comes before legacy_control
         * (0x0bd4) because "a" sorts before "c".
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
         * The four m3_sys_state_ opacity names hold 0x0bec to 0x0bef (3052 to 3055), in the order
         * dragged, focus, hover, pressed.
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
         * material_clock_period_toggle_width is 0x0c00 = 3072, one past
         * material_clock_period_toggle_vertical_gap at 0x0bff = 3071. The hex digits roll over but
         * the value still steps by exactly one.
         */
        public static final int material_clock_period_toggle_width = 0x0c00;

        public static final int material_clock_size = 0x0c01;

        public static final int material_cursor_inset = 0x0c02;

        public static final int material_cursor_width = 0x0c03;

        public static final int material_divider_thickness = 0x0c04;

        /**
         * The four material_emphasis_ names hold 0x0c05 to 0x0c08 (3077 to 3080): disabled,
         * disabled_background, high_type, medium.
         */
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
         * minImageHeight (0x0c18 = 3096) and minImageWidth (0x0c19 = 3097) lie between
         * material_time_picker_minimum_screen_width (0x0c17) and
         * mtrl_alert_dialog_background_inset_bottom (0x0c1a), by character order.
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

        public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x0c27;

        public static final int mtrl_bottomappbar_fab_bottom_margin = 0x0c28;

        public static final int mtrl_bottomappbar_fab_cradle_margin = 0x0c29;

        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x0c2a;

        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x0c2b;

        public static final int mtrl_bottomappbar_height = 0x0c2c;

        /**
         * The mtrl_btn_ names hold 0x0c2d to 0x0c44 (3117 to 3140), 24 fields. mtrl_btn_z at
         * 0x0c44 is last because 'z' ends the character order.
         */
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

        /**
         * The mtrl_calendar_ names run from 0x0c45 to 0x0c6e, 3141 to 3182, 42 fields. The day
         * group (corner 0x0c4a to width 0x0c4f) and the year group (corner 0x0c6a to width 0x0c6e)
         * do not share a fixed offset, because the day group has a today_stroke entry and the year
         * group does not.
         */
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

        /**
         * The mtrl_extended_fab_ names take 0x0c7a to 0x0c89 (3194 to 3209), 16 fields.
         * end_padding (0x0c7e) and end_padding_icon (0x0c7f) are adjacent, as are start_padding
         * (0x0c84) and start_padding_icon (0x0c85).
         */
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

        /**
         * The four mtrl_high_ripple_ names (0x0c8e to 0x0c91) and the four mtrl_low_ripple_ names
         * (0x0c92 to 0x0c95) share the suffixes default, focused, hovered and pressed in order. So
         * low = high + 4; for example high pressed 0x0c91 (3217) + 4 = 0x0c95 (3221).
         */
        public static final int mtrl_high_ripple_default_alpha = 0x0c8e;

        public static final int mtrl_high_ripple_focused_alpha = 0x0c8f;

        public static final int mtrl_high_ripple_hovered_alpha = 0x0c90;

        public static final int mtrl_high_ripple_pressed_alpha = 0x0c91;

        public static final int mtrl_low_ripple_default_alpha = 0x0c92;

        public static final int mtrl_low_ripple_focused_alpha = 0x0c93;

        public static final int mtrl_low_ripple_hovered_alpha = 0x0c94;

        public static final int mtrl_low_ripple_pressed_alpha = 0x0c95;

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

        public static final int mtrl_navigation_rail_compact_width = 0x0ca0;

        public static final int mtrl_navigation_rail_default_width = 0x0ca1;

        public static final int mtrl_navigation_rail_elevation = 0x0ca2;

        public static final int mtrl_navigation_rail_icon_margin = 0x0ca3;

        public static final int mtrl_navigation_rail_icon_size = 0x0ca4;

        public static final int mtrl_navigation_rail_margin = 0x0ca5;

        public static final int mtrl_navigation_rail_text_bottom_margin = 0x0ca6;

        public static final int mtrl_navigation_rail_text_size = 0x0ca7;

        /**
         * The mtrl_progress_circular_ names hold 0x0ca8 to 0x0cb3 (3240 to 3251). inset (0x0ca8)
         * is followed by inset_extra_small, inset_medium and inset_small in character order, not
         * by size.
         */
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

        /**
         * The mtrl_slider_ dimension names take 0x0cb9 to 0x0cc3 (3257 to 3267), 11 fields.
         */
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
         * mtrl_switch_track_height, 0x0cce = 3278, is the last dimen written in hex. The next
         * field continues in decimal.
         */
        public static final int mtrl_switch_track_height = 0x0cce;

        /**
         * 3279 is 0x0ccf, one more than 0x0cce. The change from hex to decimal literals has no
         * effect on the sequence, and this run climbs by one per field to 3321.
         */
        public static final int mtrl_switch_track_width = 3279;
        public static final int mtrl_textinput_box_corner_radius_medium = 3280;
        public static final int mtrl_textinput_box_corner_radius_small = 3281;
        public static final int mtrl_textinput_box_label_cutout_padding = 3282;
        public static final int mtrl_textinput_box_stroke_width_default = 3283;
        public static final int mtrl_textinput_box_stroke_width_focused = 3284;
        public static final int mtrl_textinput_counter_margin_start = 3285;
        public static final int mtrl_textinput_end_icon_margin_start = 3286;
        public static final int mtrl_textinput_outline_box_expanded_padding = 3287;
        public static final int mtrl_textinput_start_icon_margin_end = 3288;
        public static final int mtrl_toolbar_default_height = 3289;
        public static final int mtrl_tooltip_arrowSize = 3290;
        public static final int mtrl_tooltip_cornerSize = 3291;
        public static final int mtrl_tooltip_minHeight = 3292;
        public static final int mtrl_tooltip_minWidth = 3293;
        public static final int mtrl_tooltip_padding = 3294;
        public static final int mtrl_transition_shared_axis_slide_distance = 3295;
        public static final int notification_action_icon_size = 3296;
        public static final int notification_action_text_size = 3297;
        public static final int notification_big_circle_margin = 3298;
        public static final int notification_content_margin_start = 3299;
        public static final int notification_large_icon_height = 3300;
        public static final int notification_large_icon_width = 3301;
        public static final int notification_main_column_padding_top = 3302;
        public static final int notification_media_narrow_margin = 3303;
        public static final int notification_right_icon_size = 3304;
        public static final int notification_right_side_padding_top = 3305;
        public static final int notification_small_icon_background_padding = 3306;
        public static final int notification_small_icon_size_as_large = 3307;
        public static final int notification_subtext_size = 3308;
        public static final int notification_top_pad = 3309;
        public static final int notification_top_pad_large_text = 3310;
        /**
         * offset (3311), paddingSmall (3312) and pageMargin (3313) are camelCase or one-word names
         * among the snake_case ones. They still fall in character order between
         * notification_top_pad_large_text (3310) and tooltip_corner_radius (3314).
         */
        public static final int offset = 3311;
        public static final int paddingSmall = 3312;
        public static final int pageMargin = 3313;
        public static final int tooltip_corner_radius = 3314;
        public static final int tooltip_horizontal_padding = 3315;
        public static final int tooltip_margin = 3316;
        public static final int tooltip_precise_anchor_extra_offset = 3317;
        public static final int tooltip_precise_anchor_threshold = 3318;
        public static final int tooltip_vertical_padding = 3319;
        public static final int tooltip_y_offset_non_touch = 3320;
        /**
         * tooltip_y_offset_touch holds 3321, the last dimen value. Together with the 338 hex
         * fields this makes 381 dimen fields.
         */
        public static final int tooltip_y_offset_touch = 3321;
    }

    /**
     * String ids come in two consecutive runs. The first runs from 7801 to 7886 (86 fields, every
     * name in capitals) and the second from 0x2971 (10609) to 0x2b11 (11025), 417 fields written
     * in hex. Each value is a number, not text; for example "id=" + R2.string.pid yields
     * "id=10730".
     */
    public static final class string {
        /**
         * Capital-letter names take the lowest string values here, 7801 upward, so
         * LOOK_UP_AI_FOOTER_DISCLAIMER comes first. Java identifiers are case-sensitive, so
         * R2.string.SCAM_ALERT_TITLE_PREFIX (7803) and any lower-case spelling are different
         * fields.
         */
        public static final int LOOK_UP_AI_FOOTER_DISCLAIMER = 7801;
        public static final int REGIONAL_ALERT_TITLE_PREFIX = 7802;
        public static final int SCAM_ALERT_TITLE_PREFIX = 7803;
        public static final int SCAM_NEWS_DESC_SCAM_NEWS = 7804;
        /**
         * Each SCAM_NEWS_ card group holds CARDn_DESC, CARDn_REDFLAG and CARDn_TITLE as three
         * consecutive values, so in such a group TITLE = DESC + 2; for example 7805 + 2 = 7807.
         * Each topic then ends with its _DESC and _TYPE fields, one apart (7814 and 7815 here).
         */
        public static final int SCAM_NEWS_JP_AMAZON_CARD1_DESC = 7805;
        public static final int SCAM_NEWS_JP_AMAZON_CARD1_REDFLAG = 7806;
        public static final int SCAM_NEWS_JP_AMAZON_CARD1_TITLE = 7807;
        public static final int SCAM_NEWS_JP_AMAZON_CARD2_DESC = 7808;
        public static final int SCAM_NEWS_JP_AMAZON_CARD2_REDFLAG = 7809;
        public static final int SCAM_NEWS_JP_AMAZON_CARD2_TITLE = 7810;
        public static final int SCAM_NEWS_JP_AMAZON_CARD3_DESC = 7811;
        public static final int SCAM_NEWS_JP_AMAZON_CARD3_REDFLAG = 7812;
        public static final int SCAM_NEWS_JP_AMAZON_CARD3_TITLE = 7813;
        public static final int SCAM_NEWS_JP_AMAZON_DESC = 7814;
        public static final int SCAM_NEWS_JP_AMAZON_TYPE = 7815;
        public static final int SCAM_NEWS_JP_BANK_CARD1_DESC = 7816;
        public static final int SCAM_NEWS_JP_BANK_CARD1_REDFLAG = 7817;
        public static final int SCAM_NEWS_JP_BANK_CARD1_TITLE = 7818;
        public static final int SCAM_NEWS_JP_BANK_CARD2_DESC = 7819;
        public static final int SCAM_NEWS_JP_BANK_CARD2_REDFLAG = 7820;
        public static final int SCAM_NEWS_JP_BANK_CARD2_TITLE = 7821;
        public static final int SCAM_NEWS_JP_BANK_CARD3_DESC = 7822;
        /**
         * In this CARD3 group the DESC (7822) is followed directly by the TITLE (7823), with no
         * REDFLAG field between them. So the "TITLE = DESC + 2" step that holds for the other
         * cards gives 7824 here, which is SCAM_NEWS_JP_BANK_DESC.
         */
        public static final int SCAM_NEWS_JP_BANK_CARD3_TITLE = 7823;
        public static final int SCAM_NEWS_JP_BANK_DESC = 7824;
        public static final int SCAM_NEWS_JP_BANK_TYPE = 7825;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD1_DESC = 7826;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD1_REDFLAG = 7827;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD1_TITLE = 7828;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD2_DESC = 7829;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD2_REDFLAG = 7830;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD2_TITLE = 7831;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD3_DESC = 7832;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD3_REDFLAG = 7833;
        public static final int SCAM_NEWS_JP_DELIVERY_CARD3_TITLE = 7834;
        public static final int SCAM_NEWS_JP_DELIVERY_DESC = 7835;
        public static final int SCAM_NEWS_JP_DELIVERY_TYPE = 7836;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD1_DESC = 7837;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD1_REDFLAG = 7838;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD1_TITLE = 7839;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD2_DESC = 7840;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD2_REDFLAG = 7841;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD2_TITLE = 7842;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD3_DESC = 7843;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD3_REDFLAG = 7844;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_CARD3_TITLE = 7845;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_DESC = 7846;
        public static final int SCAM_NEWS_JP_FAKE_FINANCE_TYPE = 7847;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD1_DESC = 7848;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD1_REDFLAG = 7849;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD1_TITLE = 7850;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD2_DESC = 7851;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD2_REDFLAG = 7852;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD2_TITLE = 7853;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD3_DESC = 7854;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD3_REDFLAG = 7855;
        public static final int SCAM_NEWS_JP_GOV_IMPER_CARD3_TITLE = 7856;
        public static final int SCAM_NEWS_JP_GOV_IMPER_DESC = 7857;
        public static final int SCAM_NEWS_JP_GOV_IMPER_TYPE = 7858;
        /**
         * The SCAM_NEWS_TW_ names start at 7859 and follow the same layout of three per card, then
         * _DESC and _TYPE. For example SCAM_NEWS_TW_DATING_DESC is 7868 and
         * SCAM_NEWS_TW_DATING_TYPE is 7869.
         */
        public static final int SCAM_NEWS_TW_DATING_CARD1_DESC = 7859;
        public static final int SCAM_NEWS_TW_DATING_CARD1_REDFLAG = 7860;
        public static final int SCAM_NEWS_TW_DATING_CARD1_TITLE = 7861;
        public static final int SCAM_NEWS_TW_DATING_CARD2_DESC = 7862;
        public static final int SCAM_NEWS_TW_DATING_CARD2_REDFLAG = 7863;
        public static final int SCAM_NEWS_TW_DATING_CARD2_TITLE = 7864;
        public static final int SCAM_NEWS_TW_DATING_CARD3_DESC = 7865;
        public static final int SCAM_NEWS_TW_DATING_CARD3_REDFLAG = 7866;
        public static final int SCAM_NEWS_TW_DATING_CARD3_TITLE = 7867;
        public static final int SCAM_NEWS_TW_DATING_DESC = 7868;
        public static final int SCAM_NEWS_TW_DATING_TYPE = 7869;
        public static final int SCAM_NEWS_TW_ENERGY_CARD1_DESC = 7870;
        public static final int SCAM_NEWS_TW_ENERGY_CARD1_REDFLAG = 7871;
        public static final int SCAM_NEWS_TW_ENERGY_CARD1_TITLE = 7872;
        public static final int SCAM_NEWS_TW_ENERGY_CARD2_DESC = 7873;
        public static final int SCAM_NEWS_TW_ENERGY_CARD2_REDFLAG = 7874;
        public static final int SCAM_NEWS_TW_ENERGY_CARD2_TITLE = 7875;
        public static final int SCAM_NEWS_TW_ENERGY_CARD3_DESC = 7876;
        public static final int SCAM_NEWS_TW_ENERGY_CARD3_REDFLAG = 7877;
        public static final int SCAM_NEWS_TW_ENERGY_CARD3_TITLE = 7878;
        public static final int SCAM_NEWS_TW_ENERGY_DESC = 7879;
        public static final int SCAM_NEWS_TW_ENERGY_TYPE = 7880;
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_DESC = 7881;
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_REDFLAG = 7882;
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_TITLE = 7883;
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_DESC = 7884;
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_REDFLAG = 7885;
        /**
         * SCAM_NEWS_TW_FAKE_BUYER_CARD2_TITLE holds 7886, the last value of the capital-letter
         * run. The next field is written in hex.
         */
        public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_TITLE = 7886;

        /**
         * 0x2971 = 0x2900 + 0x71 = 10496 + 113 = 10609. From here every string constant is written
         * in hex and climbs by one per field to 0x2b11.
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

        /**
         * onboard_permission_tactics (0x297d) is followed by its dialog_, later, next and setup
         * forms at 0x297e to 0x2986. The bare name comes first because it is a prefix of the
         * others.
         */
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

        /**
         * one_link_url holds 0x298a = 10634. Like every string constant, it is an id; the text
         * lives elsewhere and must be looked up with this value.
         */
        public static final int one_link_url = 0x298a;

        public static final int password_toggle_content_description = 0x298b;

        /**
         * The four path_password_ names take 0x298c to 0x298f (10636 to 10639), in character
         * order: eye, eye_mask_strike_through, eye_mask_visible, strike_through.
         */
        public static final int path_password_eye = 0x298c;

        public static final int path_password_eye_mask_strike_through = 0x298d;

        public static final int path_password_eye_mask_visible = 0x298e;

        public static final int path_password_strike_through = 0x298f;

        /**
         * The permission_ names run from 0x2990 (10640) to 0x29e9 (10729), 90 consecutive fields.
         */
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

        /**
         * The permission_entry_option1 group (0x29a7 to 0x29b3) and the permission_entry_option2
         * group (0x29b4 to 0x29c0) each hold 13 fields with the same suffixes in the same order.
         * So option2 = option1 + 13; for example option1_item1_desc 0x29ab (10667) + 13 = 0x29b8
         * (10680) = option2_item1_desc.
         */
        public static final int permission_entry_option1 = 0x29a7;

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

        /**
         * The permission_promo_ names are grouped by page, page1 (0x29cb to 0x29cf), page2 (0x29d0
         * to 0x29d2) and page3 (0x29d3 to 0x29da). Within each page the list entries precede the
         * page title, because "list" sorts before "title".
         */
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
         * pid holds 0x29ea = 10730 and project_id 0x29eb = 10731. Both are ids of text entries,
         * not the identifiers themselves.
         */
        public static final int pid = 0x29ea;

        public static final int project_id = 0x29eb;

        public static final int promo_activity_continue = 0x29ec;

        public static final int promo_activity_desc = 0x29ed;

        public static final int promo_activity_link = 0x29ee;

        public static final int promo_activity_title = 0x29ef;

        public static final int promo_desc = 0x29f0;

        /**
         * The protection_ names run from 0x29f1 (10737) to 0x2a03 (10755).
         * protection_sms_desc_enabled is 0x2a00 = 10752, the point where the hex digits roll over
         * from 0x29ff.
         */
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
         * The redeem_ unit names come in singular/plural pairs one apart: day 0x2a11 / days
         * 0x2a12, month 0x2a17 / months 0x2a18, year 0x2a25 / years 0x2a26. So plural = singular +
         * 1 in each of the three pairs.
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
         * In the regional_alert_ desc/title names, d14 entries come before d1 entries, because the
         * character after "d1" is '4' in one and '_' in the other, and '4' sorts first. So
         * regional_alert_jp_d14_desc is 0x2a27 and regional_alert_jp_d1_desc is 0x2a29.
         */
        public static final int regional_alert_jp_d14_desc = 0x2a27;

        public static final int regional_alert_jp_d14_title = 0x2a28;

        public static final int regional_alert_jp_d1_desc = 0x2a29;

        public static final int regional_alert_jp_d1_title = 0x2a2a;

        /**
         * The six notification_message_ names (0x2a2b to 0x2a30) and the six notification_title_
         * names (0x2a31 to 0x2a36) share the suffixes jp_d1, jp_d14, row_d1, row_d14, tw_d1,
         * tw_d14 in that order. So title = message + 6; for example 0x2a2b (10795) + 6 = 0x2a31
         * (10801). Here "d1" ends the name, so d1 precedes d14.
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

        /**
         * The report_caller_category_ names take 0x2a4a to 0x2a53. The six safe forms, safe and
         * safe_business to safe_transport, sit together at 0x2a4d to 0x2a52, between annoying
         * (0x2a4c) and scam (0x2a53).
         */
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

        /**
         * The six report_message_category_safe_ names hold 0x2a5e to 0x2a63 in character order:
         * carrier, coupons, health, promotions, transactions, weather.
         */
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
         * The three scam_alert_2nd_reminder_message_ names (0x2a81 to 0x2a83) and the three title_
         * names (0x2a84 to 0x2a86) share the suffixes early, middle, trap. So title = message + 3.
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

        /**
         * The four scam_alert_survey_option_ names hold 0x2a8b to 0x2a8e: helpful, not_helpful,
         * not_sure, other. The values follow spelling, not any rating order.
         */
        public static final int scam_alert_survey_option_helpful = 0x2a8b;

        public static final int scam_alert_survey_option_not_helpful = 0x2a8c;

        public static final int scam_alert_survey_option_not_sure = 0x2a8d;

        public static final int scam_alert_survey_option_other = 0x2a8e;

        public static final int scam_alert_survey_question = 0x2a8f;

        public static final int scam_alert_survey_submit = 0x2a90;

        public static final int scam_alert_survey_thanks = 0x2a91;

        /**
         * The four scam_check_history_ names take 0x2a92 to 0x2a95. scam_check_history_date_format
         * holds an id, so it cannot be passed as a format pattern without first looking up its
         * text.
         */
        public static final int scam_check_history_date_format = 0x2a92;

        public static final int scam_check_history_empty = 0x2a93;

        public static final int scam_check_history_recent = 0x2a94;

        public static final int scam_check_history_title = 0x2a95;

        /**
         * The scam_prevention_itemN names alternate desc and title from 0x2a96, so itemN_desc =
         * 0x2a96 + 2(N - 1) and itemN_title = itemN_desc + 1. For example item3_desc is 0x2a96 + 4
         * = 0x2a9a = 10906.
         */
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

        /**
         * The scam_radar_action_ names run from 0x2aa1 (10913) to 0x2aae (10926). title (0x2aa8)
         * is followed by title_early (0x2aa9) and title_trap (0x2aaa).
         */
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
         * scam_radar_thumb_down_cc_reasonN = 0x2ac8 + N - 1 for N from 1 to 5 (10952 to 10956),
         * and general_reasonN = 0x2acd + N - 1 for N from 1 to 6 (10957 to 10962). cc_reason5 + 1
         * is general_reason1, so counting past the last cc reason lands in the other set.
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

        /**
         * The five scam_radar_title names take 0x2ad6 to 0x2ada: title, then the _early, _middle,
         * _trap and _very_early forms in character order. very_early comes last by spelling, not
         * by stage.
         */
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

        /**
         * The scam_type_permission_ names hold 0x2ae4 to 0x2aef (10980 to 10991), 12 fields.
         */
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

        /**
         * The six scan_detail_ names take 0x2af0 to 0x2af5. The three trust_dialog_ names,
         * confirm, message and title, sit together at 0x2af2 to 0x2af4.
         */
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
         * search_menu_title is 0x2b00 = 11008. The search_message_ names follow at 0x2b01 to
         * 0x2b0f, with each disable/enable auto_save pair laid out as name then _desc.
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
         * 0x2b11 = 11025 is the last string value. With the 86 decimal fields this class holds 86
         * + 417 = 503 constants.
         */
        public static final int searchview_clear_text_content_description = 0x2b11;
    }

    /**
     * Style ids run from 11437 (AlertDialog_AppCompat) to 12677 (survey_button). Several stretches
     * are listed in an order that does not match their values, so a field's neighbours in the file
     * are not always its numeric neighbours. The modifier order "final static" here means the same
     * as "static final" elsewhere in this file.
     */
    public final static class style
    {
        /**
         * The declaration is split over two lines, with the value on the next line. A text search
         * for "AlertDialog_AppCompat = 11437" on one line finds nothing. The value 11437 still
         * belongs to this field and is the lowest in the class.
         */
        public final static int AlertDialog_AppCompat =
            11437;

        public final static int AlertDialog_AppCompat_Light =
            11438;

        public final static int Animation_AppCompat_Dialog =
            11439;

        public final static int Animation_AppCompat_DropDownUp =
            11440;

        public final static int Animation_AppCompat_Tooltip =
            11441;

        public final static int Animation_Design_BottomSheetDialog =
            11442;

        public final static int Animation_Material3_BottomSheetDialog =
            11443;

        public final static int Animation_Material3_SideSheetDialog =
            11444;

        public final static int Animation_Material3_SideSheetDialog_Left =
            11445;

        public final static int Animation_Material3_SideSheetDialog_Right =
            11446;

        public final static int Animation_MaterialComponents_BottomSheetDialog =
            11447;

        /**
         * AppTheme holds 11448 and sits between Animation_MaterialComponents_BottomSheetDialog
         * (11447) and Base_AlertDialog_AppCompat (11449), in both listed and numeric order.
         */
        public final static int AppTheme =
            11448;

        public final static int Base_AlertDialog_AppCompat =
            11449;

        public final static int Base_AlertDialog_AppCompat_Light =
            11450;

        public final static int Base_Animation_AppCompat_Dialog =
            11451;

        public final static int Base_Animation_AppCompat_DropDownUp =
            11452;

        public final static int Base_Animation_AppCompat_Tooltip =
            11453;

        public final static int Base_CardView =
            11454;

        /**
         * This field holds 11456 and the one listed after it holds 11455. The value order puts
         * Base_DialogWindowTitle_AppCompat first, with '_' ahead of the letter 'B' of
         * "Background", while the listed order is the reverse.
         */
        public final static int Base_DialogWindowTitleBackground_AppCompat =
            11456;

        public final static int Base_DialogWindowTitle_AppCompat =
            11455;

        public final static int Base_MaterialAlertDialog_MaterialComponents_Title_Icon =
            11457;

        public final static int Base_MaterialAlertDialog_MaterialComponents_Title_Panel =
            11458;

        public final static int Base_MaterialAlertDialog_MaterialComponents_Title_Text =
            11459;

        public final static int Base_TextAppearance_AppCompat =
            11460;

        public final static int Base_TextAppearance_AppCompat_Body1 =
            11461;

        public final static int Base_TextAppearance_AppCompat_Body2 =
            11462;

        public final static int Base_TextAppearance_AppCompat_Button =
            11463;

        public final static int Base_TextAppearance_AppCompat_Caption =
            11464;

        public final static int Base_TextAppearance_AppCompat_Display1 =
            11465;

        public final static int Base_TextAppearance_AppCompat_Display2 =
            11466;

        public final static int Base_TextAppearance_AppCompat_Display3 =
            11467;

        public final static int Base_TextAppearance_AppCompat_Display4 =
            11468;

        public final static int Base_TextAppearance_AppCompat_Headline =
            11469;

        public final static int Base_TextAppearance_AppCompat_Inverse =
            11470;

        public final static int Base_TextAppearance_AppCompat_Large =
            11471;

        public final static int Base_TextAppearance_AppCompat_Large_Inverse =
            11472;

        public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large =
            11473;

        public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small =
            11474;

        public final static int Base_TextAppearance_AppCompat_Medium =
            11475;

        public final static int Base_TextAppearance_AppCompat_Medium_Inverse =
            11476;

        public final static int Base_TextAppearance_AppCompat_Menu =
            11477;

        public final static int Base_TextAppearance_AppCompat_SearchResult =
            11478;

        public final static int Base_TextAppearance_AppCompat_SearchResult_Subtitle =
            11479;

        public final static int Base_TextAppearance_AppCompat_SearchResult_Title =
            11480;

        public final static int Base_TextAppearance_AppCompat_Small =
            11481;

        public final static int Base_TextAppearance_AppCompat_Small_Inverse =
            11482;

        public final static int Base_TextAppearance_AppCompat_Subhead =
            11483;

        public final static int Base_TextAppearance_AppCompat_Subhead_Inverse =
            11484;

        public final static int Base_TextAppearance_AppCompat_Title =
            11485;

        public final static int Base_TextAppearance_AppCompat_Title_Inverse =
            11486;

        public final static int Base_TextAppearance_AppCompat_Tooltip =
            11487;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu =
            11488;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle =
            11489;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse =
            11490;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title =
            11491;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse =
            11492;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle =
            11493;

        public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title =
            11494;

        public final static int Base_TextAppearance_AppCompat_Widget_Button =
            11495;

        public final static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored =
            11496;

        public final static int Base_TextAppearance_AppCompat_Widget_Button_Colored =
            11497;

        public final static int Base_TextAppearance_AppCompat_Widget_Button_Inverse =
            11498;

        public final static int Base_TextAppearance_AppCompat_Widget_DropDownItem =
            11499;

        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header =
            11500;

        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large =
            11501;

        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small =
            11502;

        public final static int Base_TextAppearance_AppCompat_Widget_Switch =
            11503;

        public final static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem =
            11504;

        public final static int Base_TextAppearance_Material3_Search =
            11505;

        public final static int Base_TextAppearance_MaterialComponents_Badge =
            11506;

        public final static int Base_TextAppearance_MaterialComponents_Button =
            11507;

        public final static int Base_TextAppearance_MaterialComponents_Headline6 =
            11508;

        public final static int Base_TextAppearance_MaterialComponents_Subtitle2 =
            11509;

        public final static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item =
            11510;

        public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle =
            11511;

        public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title =
            11512;

        /**
         * The Base_ThemeOverlay_ names here hold 11558 to 11574, yet they are listed before the
         * Base_Theme_ names, which hold the lower values 11513 to 11557. Going through this part
         * of the file top to bottom does not give rising values.
         */
        public final static int Base_ThemeOverlay_AppCompat =
            11558;

        public final static int Base_ThemeOverlay_AppCompat_ActionBar =
            11559;

        public final static int Base_ThemeOverlay_AppCompat_Dark =
            11560;

        public final static int Base_ThemeOverlay_AppCompat_Dark_ActionBar =
            11561;

        public final static int Base_ThemeOverlay_AppCompat_Dialog =
            11562;

        public final static int Base_ThemeOverlay_AppCompat_Dialog_Alert =
            11563;

        public final static int Base_ThemeOverlay_AppCompat_Light =
            11564;

        public final static int Base_ThemeOverlay_Material3_AutoCompleteTextView =
            11565;

        public final static int Base_ThemeOverlay_Material3_BottomSheetDialog =
            11566;

        public final static int Base_ThemeOverlay_Material3_Dialog =
            11567;

        public final static int Base_ThemeOverlay_Material3_SideSheetDialog =
            11568;

        public final static int Base_ThemeOverlay_Material3_TextInputEditText =
            11569;

        public final static int Base_ThemeOverlay_MaterialComponents_Dialog =
            11570;

        public final static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert =
            11571;

        public final static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework =
            11572;

        public final static int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework =
            11573;

        public final static int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog =
            11574;

        /**
         * Base_Theme_AppCompat holds 11513, one after
         * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (11512) listed far above. This group
         * runs to 11557 and then the ThemeOverlay values listed above start at 11558.
         */
        public final static int Base_Theme_AppCompat =
            11513;

        public final static int Base_Theme_AppCompat_CompactMenu =
            11514;

        public final static int Base_Theme_AppCompat_Dialog =
            11515;

        /**
         * Base_Theme_AppCompat_DialogWhenLarge holds 11519 but is listed before Dialog_Alert
         * (11516), Dialog_FixedSize (11517) and Dialog_MinWidth (11518). The same swap recurs for
         * the Light, Material3 and MaterialComponents Dialog groups below; for example
         * Base_Theme_Material3_Dark_DialogWhenLarge is 11531 and
         * Base_Theme_Material3_Dark_Dialog_FixedSize is 11530.
         */
        public final static int Base_Theme_AppCompat_DialogWhenLarge =
            11519;

        public final static int Base_Theme_AppCompat_Dialog_Alert =
            11516;

        public final static int Base_Theme_AppCompat_Dialog_FixedSize =
            11517;

        public final static int Base_Theme_AppCompat_Dialog_MinWidth =
            11518;

        public final static int Base_Theme_AppCompat_Light =
            11520;

        public final static int Base_Theme_AppCompat_Light_DarkActionBar =
            11521;

        public final static int Base_Theme_AppCompat_Light_Dialog =
            11522;

        public final static int Base_Theme_AppCompat_Light_DialogWhenLarge =
            11526;

        public final static int Base_Theme_AppCompat_Light_Dialog_Alert =
            11523;

        public final static int Base_Theme_AppCompat_Light_Dialog_FixedSize =
            11524;

        public final static int Base_Theme_AppCompat_Light_Dialog_MinWidth =
            11525;

        public final static int Base_Theme_Material3_Dark =
            11527;

        public final static int Base_Theme_Material3_Dark_BottomSheetDialog =
            11528;

        public final static int Base_Theme_Material3_Dark_Dialog =
            11529;

        public final static int Base_Theme_Material3_Dark_DialogWhenLarge =
            11531;

        public final static int Base_Theme_Material3_Dark_Dialog_FixedSize =
            11530;

        public final static int Base_Theme_Material3_Dark_SideSheetDialog =
            11532;

        public final static int Base_Theme_Material3_Light =
            11533;

        public final static int Base_Theme_Material3_Light_BottomSheetDialog =
            11534;

        public final static int Base_Theme_Material3_Light_Dialog =
            11535;

        public final static int Base_Theme_Material3_Light_DialogWhenLarge =
            11537;

        public final static int Base_Theme_Material3_Light_Dialog_FixedSize =
            11536;

        public final static int Base_Theme_Material3_Light_SideSheetDialog =
            11538;

        public final static int Base_Theme_MaterialComponents =
            11539;

        public final static int Base_Theme_MaterialComponents_Bridge =
            11540;

        public final static int Base_Theme_MaterialComponents_CompactMenu =
            11541;

        public final static int Base_Theme_MaterialComponents_Dialog =
            11542;

        public final static int Base_Theme_MaterialComponents_DialogWhenLarge =
            11547;

        public final static int Base_Theme_MaterialComponents_Dialog_Alert =
            11543;

        public final static int Base_Theme_MaterialComponents_Dialog_Bridge =
            11544;

        public final static int Base_Theme_MaterialComponents_Dialog_FixedSize =
            11545;

        public final static int Base_Theme_MaterialComponents_Dialog_MinWidth =
            11546;

        public final static int Base_Theme_MaterialComponents_Light =
            11548;

        public final static int Base_Theme_MaterialComponents_Light_Bridge =
            11549;

        public final static int Base_Theme_MaterialComponents_Light_DarkActionBar =
            11550;

        public final static int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge =
            11551;

        public final static int Base_Theme_MaterialComponents_Light_Dialog =
            11552;

        public final static int Base_Theme_MaterialComponents_Light_DialogWhenLarge =
            11557;

        public final static int Base_Theme_MaterialComponents_Light_Dialog_Alert =
            11553;

        public final static int Base_Theme_MaterialComponents_Light_Dialog_Bridge =
            11554;

        public final static int Base_Theme_MaterialComponents_Light_Dialog_FixedSize =
            11555;

        public final static int Base_Theme_MaterialComponents_Light_Dialog_MinWidth =
            11556;

        /**
         * The Base_V14_ThemeOverlay_ names (11592 to 11597) are listed ahead of the
         * Base_V14_Theme_ names (11575 to 11591), the same reversal as for the Base_ groups above.
         */
        public final static int Base_V14_ThemeOverlay_Material3_BottomSheetDialog =
            11592;

        public final static int Base_V14_ThemeOverlay_Material3_SideSheetDialog =
            11593;

        public final static int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog =
            11594;

        public final static int Base_V14_ThemeOverlay_MaterialComponents_Dialog =
            11595;

        public final static int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert =
            11596;

        public final static int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog =
            11597;

        public final static int Base_V14_Theme_Material3_Dark =
            11575;

        public final static int Base_V14_Theme_Material3_Dark_BottomSheetDialog =
            11576;

        public final static int Base_V14_Theme_Material3_Dark_Dialog =
            11577;

        public final static int Base_V14_Theme_Material3_Dark_SideSheetDialog =
            11578;

        public final static int Base_V14_Theme_Material3_Light =
            11579;

        public final static int Base_V14_Theme_Material3_Light_BottomSheetDialog =
            11580;

        public final static int Base_V14_Theme_Material3_Light_Dialog =
            11581;

        public final static int Base_V14_Theme_Material3_Light_SideSheetDialog =
            11582;

        public final static int Base_V14_Theme_MaterialComponents =
            11583;

        public final static int Base_V14_Theme_MaterialComponents_Bridge =
            11584;

        public final static int Base_V14_Theme_MaterialComponents_Dialog =
            11585;

        public final static int Base_V14_Theme_MaterialComponents_Dialog_Bridge =
            11586;

        public final static int Base_V14_Theme_MaterialComponents_Light =
            11587;

        public final static int Base_V14_Theme_MaterialComponents_Light_Bridge =
            11588;

        public final static int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge =
            11589;

        public final static int Base_V14_Theme_MaterialComponents_Light_Dialog =
            11590;

        public final static int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge =
            11591;

        public final static int Base_V14_Widget_MaterialComponents_AutoCompleteTextView =
            11598;

        /**
         * The Base_V21_ThemeOverlay_ names hold 11607 to 11610 and the Base_V21_Theme_ names after
         * them hold 11599 to 11606. The listed order again differs from the value order.
         */
        public final static int Base_V21_ThemeOverlay_AppCompat_Dialog =
            11607;

        public final static int Base_V21_ThemeOverlay_Material3_BottomSheetDialog =
            11608;

        public final static int Base_V21_ThemeOverlay_Material3_SideSheetDialog =
            11609;

        public final static int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog =
            11610;

        public final static int Base_V21_Theme_AppCompat =
            11599;

        public final static int Base_V21_Theme_AppCompat_Dialog =
            11600;

        public final static int Base_V21_Theme_AppCompat_Light =
            11601;

        public final static int Base_V21_Theme_AppCompat_Light_Dialog =
            11602;

        public final static int Base_V21_Theme_MaterialComponents =
            11603;

        public final static int Base_V21_Theme_MaterialComponents_Dialog =
            11604;

        public final static int Base_V21_Theme_MaterialComponents_Light =
            11605;

        public final static int Base_V21_Theme_MaterialComponents_Light_Dialog =
            11606;

        public final static int Base_V22_Theme_AppCompat =
            11611;

        public final static int Base_V22_Theme_AppCompat_Light =
            11612;

        public final static int Base_V23_Theme_AppCompat =
            11613;

        public final static int Base_V23_Theme_AppCompat_Light =
            11614;

        public final static int Base_V24_Theme_Material3_Dark =
            11615;

        public final static int Base_V24_Theme_Material3_Dark_Dialog =
            11616;

        public final static int Base_V24_Theme_Material3_Light =
            11617;

        public final static int Base_V24_Theme_Material3_Light_Dialog =
            11618;

        public final static int Base_V26_Theme_AppCompat =
            11619;

        public final static int Base_V26_Theme_AppCompat_Light =
            11620;

        public final static int Base_V26_Widget_AppCompat_Toolbar =
            11621;

        public final static int Base_V28_Theme_AppCompat =
            11622;

        public final static int Base_V28_Theme_AppCompat_Light =
            11623;

        /**
         * Base_V7_ThemeOverlay_AppCompat_Dialog holds 11628 but is listed before the
         * Base_V7_Theme_ names (11624 to 11627). Base_V7_Widget_AppCompat_AutoCompleteTextView
         * continues at 11629.
         */
        public final static int Base_V7_ThemeOverlay_AppCompat_Dialog =
            11628;

        public final static int Base_V7_Theme_AppCompat =
            11624;

        public final static int Base_V7_Theme_AppCompat_Dialog =
            11625;

        public final static int Base_V7_Theme_AppCompat_Light =
            11626;

        public final static int Base_V7_Theme_AppCompat_Light_Dialog =
            11627;

        public final static int Base_V7_Widget_AppCompat_AutoCompleteTextView =
            11629;

        public final static int Base_V7_Widget_AppCompat_EditText =
            11630;

        public final static int Base_V7_Widget_AppCompat_Toolbar =
            11631;

        /**
         * CardView (11726) and FiamUI (11766) are placed here, ahead of the Base_Widget_ run that
         * starts at 11632. Their numeric neighbours are listed much further down:
         * BottomSheetDialogTheme (11725) and CardView_Dark (11727), and
         * ExoStyledControls_TimeText_Separator (11765) and FiamUI_Banner (11767).
         */
        public static final int CardView = 11726;
        public static final int FiamUI = 11766;

        /**
         * The Base_Widget_ names hold 11632 to 11724 and are mostly listed in value order.
         * Base_Widget_AppCompat_ActionBar starts the group at 11632, one after
         * Base_V7_Widget_AppCompat_Toolbar (11631).
         */
        public static final int Base_Widget_AppCompat_ActionBar = 11632;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 11633;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 11634;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 11635;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 11636;
        public static final int Base_Widget_AppCompat_ActionButton = 11637;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 11638;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 11639;
        public static final int Base_Widget_AppCompat_ActionMode = 11640;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 11641;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 11642;
        public static final int Base_Widget_AppCompat_Button = 11643;
        /**
         * Base_Widget_AppCompat_ButtonBar (11649) and its AlertDialog form (11650) are listed
         * before the Button_ names (11644 to 11648). By value the Button_ names come first.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 11649;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 11650;
        public static final int Base_Widget_AppCompat_Button_Borderless = 11644;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 11645;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 11646;
        public static final int Base_Widget_AppCompat_Button_Colored = 11647;
        public static final int Base_Widget_AppCompat_Button_Small = 11648;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 11651;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 11652;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 11653;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 11654;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 11655;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 11656;
        public static final int Base_Widget_AppCompat_EditText = 11657;
        public static final int Base_Widget_AppCompat_ImageButton = 11658;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 11659;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 11660;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 11661;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 11662;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 11663;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 11664;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 11665;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 11666;
        public static final int Base_Widget_AppCompat_ListMenuView = 11667;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 11668;
        public static final int Base_Widget_AppCompat_ListView = 11669;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 11670;
        public static final int Base_Widget_AppCompat_ListView_Menu = 11671;
        public static final int Base_Widget_AppCompat_PopupMenu = 11672;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 11673;
        public static final int Base_Widget_AppCompat_PopupWindow = 11674;
        public static final int Base_Widget_AppCompat_ProgressBar = 11675;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 11676;
        public static final int Base_Widget_AppCompat_RatingBar = 11677;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 11678;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 11679;
        public static final int Base_Widget_AppCompat_SearchView = 11680;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 11681;
        public static final int Base_Widget_AppCompat_SeekBar = 11682;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 11683;
        public static final int Base_Widget_AppCompat_Spinner = 11684;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 11685;
        public static final int Base_Widget_AppCompat_TextView = 11686;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 11687;
        public static final int Base_Widget_AppCompat_Toolbar = 11688;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 11689;
        public static final int Base_Widget_Design_TabLayout = 11690;
        public static final int Base_Widget_Material3_ActionBar_Solid = 11691;
        public static final int Base_Widget_Material3_ActionMode = 11692;
        public static final int Base_Widget_Material3_BottomNavigationView = 11693;
        public static final int Base_Widget_Material3_CardView = 11694;
        public static final int Base_Widget_Material3_Chip = 11695;
        public static final int Base_Widget_Material3_CollapsingToolbar = 11696;
        public static final int Base_Widget_Material3_CompoundButton_CheckBox = 11697;
        public static final int Base_Widget_Material3_CompoundButton_RadioButton = 11698;
        public static final int Base_Widget_Material3_CompoundButton_Switch = 11699;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 11700;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 11701;
        public static final int Base_Widget_Material3_FloatingActionButton = 11702;
        public static final int Base_Widget_Material3_FloatingActionButton_Large = 11703;
        public static final int Base_Widget_Material3_FloatingActionButton_Small = 11704;
        public static final int Base_Widget_Material3_Light_ActionBar_Solid = 11705;
        public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 11706;
        public static final int Base_Widget_Material3_Snackbar = 11707;
        public static final int Base_Widget_Material3_TabLayout = 11708;
        public static final int Base_Widget_Material3_TabLayout_OnSurface = 11709;
        public static final int Base_Widget_Material3_TabLayout_Secondary = 11710;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 11711;
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 11712;
        public static final int Base_Widget_MaterialComponents_Chip = 11713;
        /**
         * This declaration also carries its value on the following line; 11714 belongs to
         * Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton, and the
         * NavigationButton form below holds 11715.
         */
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton =
            11714;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton =
            11715;
        public static final int Base_Widget_MaterialComponents_PopupMenu = 11716;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 11717;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 11718;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 11719;
        public static final int Base_Widget_MaterialComponents_Slider = 11720;
        public static final int Base_Widget_MaterialComponents_Snackbar = 11721;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 11722;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 11723;
        public static final int Base_Widget_MaterialComponents_TextView = 11724;
        /**
         * BottomSheetDialogTheme holds 11725 and the next listed field holds 11727. The value
         * between them, 11726, belongs to CardView, which is declared well above.
         */
        public static final int BottomSheetDialogTheme = 11725;
        public static final int CardView_Dark = 11727;
        public static final int CardView_Light = 11728;
        public static final int ContentDialog = 11729;
        public static final int CustomBottomSheetStyle = 11730;
        public static final int CustomRatingBarStyle = 11731;
        public static final int CustomTabPageIndicator = 11732;
        public static final int Dialog = 11733;
        /**
         * The ExoMediaButton names take 11734 to 11741 and the ExoStyledControls names 11742 to
         * 11765, 32 consecutive values.
         */
        public static final int ExoMediaButton = 11734;
        public static final int ExoMediaButton_FastForward = 11735;
        public static final int ExoMediaButton_Next = 11736;
        public static final int ExoMediaButton_Pause = 11737;
        public static final int ExoMediaButton_Play = 11738;
        public static final int ExoMediaButton_Previous = 11739;
        public static final int ExoMediaButton_Rewind = 11740;
        public static final int ExoMediaButton_VR = 11741;
        public static final int ExoStyledControls = 11742;
        public static final int ExoStyledControls_Button = 11743;
        public static final int ExoStyledControls_Button_Bottom = 11744;
        public static final int ExoStyledControls_Button_Bottom_AudioTrack = 11745;
        public static final int ExoStyledControls_Button_Bottom_CC = 11746;
        public static final int ExoStyledControls_Button_Bottom_FullScreen = 11747;
        public static final int ExoStyledControls_Button_Bottom_OverflowHide = 11748;
        public static final int ExoStyledControls_Button_Bottom_OverflowShow = 11749;
        public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 11750;
        public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 11751;
        public static final int ExoStyledControls_Button_Bottom_Settings = 11752;
        public static final int ExoStyledControls_Button_Bottom_Shuffle = 11753;
        public static final int ExoStyledControls_Button_Bottom_VR = 11754;
        public static final int ExoStyledControls_Button_Center = 11755;
        public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 11756;
        public static final int ExoStyledControls_Button_Center_Next = 11757;
        public static final int ExoStyledControls_Button_Center_PlayPause = 11758;
        public static final int ExoStyledControls_Button_Center_Previous = 11759;
        public static final int ExoStyledControls_Button_Center_RewWithAmount = 11760;
        public static final int ExoStyledControls_TimeBar = 11761;
        public static final int ExoStyledControls_TimeText = 11762;
        public static final int ExoStyledControls_TimeText_Duration = 11763;
        public static final int ExoStyledControls_TimeText_Position = 11764;
        public static final int ExoStyledControls_TimeText_Separator = 11765;

        /**
         * FiamUI_Banner holds 11767. FiamUI itself, 11766, is declared above the Base_Widget_ run,
         * not here beside its suffixed forms.
         */
        public static final int FiamUI_Banner = 11767;
        public static final int FiamUI_Card = 11768;
        public static final int FiamUI_Card_ActionBar = 11769;
        public static final int FiamUI_Card_ActionBar_Button = 11770;
        public static final int FiamUI_Card_ImageView = 11771;
        public static final int FiamUI_Card_Scroll = 11772;
        public static final int FiamUI_CollapseButton = 11773;
        public static final int FiamUI_CollapseButtonBase = 11774;
        public static final int FiamUI_Modal = 11775;
        public static final int FiamUI_ModalBody = 11776;
        public static final int FiamUI_ModalImageView = 11777;
        public static final int FiamUI_ResizableImageView = 11778;
        public static final int FiamUI_Text_BannerTitle = 11779;
        public static final int FiamUI_Text_Title = 11780;
        public static final int InAppWebView = 11781;
        public static final int MaterialAlertDialog_Material3 = 11782;
        public static final int MaterialAlertDialog_Material3_Animation = 11783;
        public static final int MaterialAlertDialog_Material3_Body_Text = 11784;
        public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 11785;
        public static final int MaterialAlertDialog_Material3_Title_Icon = 11786;
        public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 11787;
        public static final int MaterialAlertDialog_Material3_Title_Panel = 11788;
        public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 11789;
        public static final int MaterialAlertDialog_Material3_Title_Text = 11790;
        public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 11791;
        public static final int MaterialAlertDialog_MaterialComponents = 11792;
        public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 11793;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 11794;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 11795;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 11796;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked =
            11797;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 11798;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked =
            11799;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 11800;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked =
            11801;
        public static final int MyActionBarMenuStyle = 11802;
        public static final int MyActionBarTheme = 11803;
        /**
         * MyActionBarTheme_ActionBarStyle (11805) is listed before
         * MyActionBarTheme_ActionBar_TitleTextStyle (11804). Likewise
         * MyActionBarTheme_ActionModeStyle (11807) is listed before
         * MyActionBarTheme_ActionMode_TitleTextStyle (11806). In each pair the value order puts
         * the underscore name first.
         */
        public static final int MyActionBarTheme_ActionBarStyle = 11805;
        public static final int MyActionBarTheme_ActionBar_TitleTextStyle = 11804;
        public static final int MyActionBarTheme_ActionModeStyle = 11807;
        public static final int MyActionBarTheme_ActionMode_TitleTextStyle = 11806;
        public static final int MyActionBarTheme_OverflowStyle = 11808;
        public static final int MyActionBarThemeNoBg = 11809;
        public static final int MyButtonStyle = 11810;
        public static final int MyDialog = 11811;
        public static final int MyListViewStyle = 11812;
        public static final int Platform_AppCompat = 11813;
        public static final int Platform_AppCompat_Light = 11814;
        public static final int Platform_MaterialComponents = 11815;
        public static final int Platform_MaterialComponents_Dialog = 11816;
        public static final int Platform_MaterialComponents_Light = 11817;
        public static final int Platform_MaterialComponents_Light_Dialog = 11818;
        public static final int Platform_ThemeOverlay_AppCompat = 11819;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 11820;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 11821;
        public static final int Platform_V21_AppCompat = 11822;
        public static final int Platform_V21_AppCompat_Light = 11823;
        public static final int Platform_V25_AppCompat = 11824;
        public static final int Platform_V25_AppCompat_Light = 11825;
        public static final int Platform_Widget_AppCompat_Spinner = 11826;
        public static final int ReadNotificationPromoDialog = 11827;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 11828;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 11829;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 11830;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 11831;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 11832;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 11833;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 11834;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 11835;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 11836;
        /**
         * RtlOverlay_Widget_AppCompat_SearchView_MagIcon holds 11842 but is listed before the five
         * Search_DropDown names, 11837 to 11841.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 11842;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 11837;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 11838;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 11839;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 11840;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 11841;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 11843;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 11844;
        public static final int ScanTransparent = 11845;

        /**
         * The ShapeAppearance_ names run 11846 to 11888 and the ShapeAppearanceOverlay_ names
         * 11889 to 11907. Here listed order and value order agree.
         */
        public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 11846;
        public static final int ShapeAppearance_M3_Comp_Badge_Shape = 11847;
        public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 11848;
        public static final int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape =
            11849;
        public static final int ShapeAppearance_M3_Comp_FilledButton_Container_Shape = 11850;
        public static final int ShapeAppearance_M3_Comp_NavigationBar_ActiveIndicator_Shape =
            11851;
        public static final int ShapeAppearance_M3_Comp_NavigationBar_Container_Shape = 11852;
        public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape =
            11853;
        public static final int ShapeAppearance_M3_Comp_NavigationRail_ActiveIndicator_Shape =
            11854;
        public static final int ShapeAppearance_M3_Comp_NavigationRail_Container_Shape = 11855;
        public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 11856;
        public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 11857;
        public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape =
            11858;
        public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 11859;
        public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 11860;
        public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 11861;
        public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 11862;
        public static final int ShapeAppearance_M3_Comp_TextButton_Container_Shape = 11863;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 11864;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 11865;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 11866;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 11867;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 11868;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 11869;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 11870;
        public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 11871;
        public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 11872;
        public static final int ShapeAppearance_Material3_Corner_Full = 11873;
        public static final int ShapeAppearance_Material3_Corner_Large = 11874;
        public static final int ShapeAppearance_Material3_Corner_Medium = 11875;
        public static final int ShapeAppearance_Material3_Corner_None = 11876;
        public static final int ShapeAppearance_Material3_Corner_Small = 11877;
        public static final int ShapeAppearance_Material3_LargeComponent = 11878;
        public static final int ShapeAppearance_Material3_MediumComponent = 11879;
        public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 11880;
        public static final int ShapeAppearance_Material3_SmallComponent = 11881;
        public static final int ShapeAppearance_Material3_Tooltip = 11882;
        public static final int ShapeAppearance_MaterialComponents = 11883;
        public static final int ShapeAppearance_MaterialComponents_Badge = 11884;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 11885;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 11886;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 11887;
        public static final int ShapeAppearance_MaterialComponents_Tooltip = 11888;
        public static final int ShapeAppearanceOverlay_Material3_Button = 11889;
        public static final int ShapeAppearanceOverlay_Material3_Chip = 11890;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 11891;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 11892;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 11893;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 11894;
        public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 11895;
        public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 11896;
        public static final int ShapeAppearanceOverlay_Material3_SearchBar = 11897;
        public static final int ShapeAppearanceOverlay_Material3_SearchView = 11898;
        public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 11899;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 11900;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 11901;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton =
            11902;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton =
            11903;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day =
            11904;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen =
            11905;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year =
            11906;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox =
            11907;
        /**
         * The SheetDialog names take 11908 to 11918. SheetDialog_Full (11918) follows
         * SheetDialog_720 (11917) because a letter sorts after a digit. The digits in these names
         * have no link to the values.
         */
        public static final int SheetDialog = 11908;
        public static final int SheetDialog_340 = 11909;
        public static final int SheetDialog_420 = 11910;
        public static final int SheetDialog_470 = 11911;
        public static final int SheetDialog_500 = 11912;
        public static final int SheetDialog_520 = 11913;
        public static final int SheetDialog_560 = 11914;
        public static final int SheetDialog_600 = 11915;
        public static final int SheetDialog_620 = 11916;
        public static final int SheetDialog_720 = 11917;
        public static final int SheetDialog_Full = 11918;
        /**
         * The ten Socio names hold 11919 to 11928 in character order.
         */
        public static final int SocioBody = 11919;
        public static final int SocioInput = 11920;
        public static final int SocioIntroBody = 11921;
        public static final int SocioIntroHeaderTitle = 11922;
        public static final int SocioIntroRowDescription = 11923;
        public static final int SocioIntroRowTitle = 11924;
        public static final int SocioOtpCell = 11925;
        public static final int SocioPrimaryButton = 11926;
        public static final int SocioScreen = 11927;
        public static final int SocioSecondaryButton = 11928;

        /**
         * Hex literals return here. 0x00002f3f = 0x2f00 + 0x3f = 12032 + 63 = 12095, and the
         * leading zeros do not change the value.
         */
        public static final int Theme_Material3_DayNight_Dialog = 0x00002f3f;
        /**
         * This field (0x2f42 = 12098) is listed before Dialog_Alert (0x2f40 = 12096) and
         * Dialog_MinWidth (0x2f41 = 12097). The same DialogWhenLarge-before-Dialog_ swap appears
         * again for Theme_Material3_Light and the Theme_MaterialComponents groups below.
         */
        public static final int Theme_Material3_DayNight_DialogWhenLarge = 0x00002f42;
        public static final int Theme_Material3_DayNight_Dialog_Alert = 0x00002f40;
        public static final int Theme_Material3_DayNight_Dialog_MinWidth = 0x00002f41;
        public static final int Theme_Material3_DayNight_NoActionBar = 0x00002f43;
        public static final int Theme_Material3_DayNight_SideSheetDialog = 0x00002f44;
        public static final int Theme_Material3_DynamicColors_Dark = 0x00002f45;
        public static final int Theme_Material3_DynamicColors_Dark_NoActionBar = 0x00002f46;
        public static final int Theme_Material3_DynamicColors_DayNight = 0x00002f47;
        public static final int Theme_Material3_DynamicColors_DayNight_NoActionBar = 0x00002f48;
        public static final int Theme_Material3_DynamicColors_Light = 0x00002f49;
        public static final int Theme_Material3_DynamicColors_Light_NoActionBar = 0x00002f4a;
        public static final int Theme_Material3_Light = 0x00002f4b;
        public static final int Theme_Material3_Light_BottomSheetDialog = 0x00002f4c;
        public static final int Theme_Material3_Light_Dialog = 0x00002f4d;
        public static final int Theme_Material3_Light_DialogWhenLarge = 0x00002f50;
        public static final int Theme_Material3_Light_Dialog_Alert = 0x00002f4e;
        public static final int Theme_Material3_Light_Dialog_MinWidth = 0x00002f4f;
        public static final int Theme_Material3_Light_NoActionBar = 0x00002f51;
        public static final int Theme_Material3_Light_SideSheetDialog = 0x00002f52;
        public static final int Theme_MaterialComponents = 0x00002f53;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 0x00002f54;
        public static final int Theme_MaterialComponents_Bridge = 0x00002f55;
        public static final int Theme_MaterialComponents_CompactMenu = 0x00002f56;
        public static final int Theme_MaterialComponents_DayNight = 0x00002f57;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x00002f58;
        public static final int Theme_MaterialComponents_DayNight_Bridge = 0x00002f59;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x00002f5a;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x00002f5b;
        public static final int Theme_MaterialComponents_DayNight_Dialog = 0x00002f5c;
        /**
         * Theme_MaterialComponents_DayNight_DialogWhenLarge is 0x2f64 = 12132. It is listed after
         * Dialog (0x2f5c) but numerically follows Dialog_MinWidth_Bridge (0x2f63 = 12131).
         */
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x00002f64;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x00002f5d;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x00002f5e;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x00002f5f;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x00002f60;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x00002f61;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x00002f62;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x00002f63;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x00002f65;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x00002f66;
        public static final int Theme_MaterialComponents_Dialog = 0x00002f67;
        /**
         * Theme_MaterialComponents_DialogWhenLarge is 0x2f6f = 12143, while the Dialog_ names
         * listed after it hold 0x2f68 to 0x2f6e (12136 to 12142).
         */
        public static final int Theme_MaterialComponents_DialogWhenLarge = 0x00002f6f;
        public static final int Theme_MaterialComponents_Dialog_Alert = 0x00002f68;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x00002f69;
        public static final int Theme_MaterialComponents_Dialog_Bridge = 0x00002f6a;
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x00002f6b;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x00002f6c;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x00002f6d;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x00002f6e;
        public static final int Theme_MaterialComponents_Light = 0x00002f70;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x00002f71;
        public static final int Theme_MaterialComponents_Light_Bridge = 0x00002f72;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x00002f73;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00002f74;
        public static final int Theme_MaterialComponents_Light_Dialog = 0x00002f75;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x00002f7d;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x00002f76;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x00002f77;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x00002f78;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00002f79;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x00002f7a;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00002f7b;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x00002f7c;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 0x00002f7e;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x00002f7f;
        public static final int Theme_MaterialComponents_NoActionBar = 0x00002f80;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x00002f81;
        public static final int Theme_PlayCore_Transparent = 0x00002f82;
        /**
         * Theme_Transparent is 0x2f83 = 12163, the end of this hex run. TutorialBottomSheet
         * continues at 0x2ff6.
         */
        public static final int Theme_Transparent = 0x00002f83;
        /**
         * 0x2ff6 = 0x2f00 + 0xf6 = 12032 + 246 = 12278. TutorialBottomSheet and
         * TutorialBottomSheetStyleWrapper (12279) come before Widget (0x2ff8 = 12280).
         */
        public static final int TutorialBottomSheet = 0x00002ff6;
        public static final int TutorialBottomSheetStyleWrapper = 0x00002ff7;
        public static final int Widget = 0x00002ff8;
        public static final int Widget_AppCompat_ActionBar = 0x00002ff9;
        public static final int Widget_AppCompat_ActionBar_Solid = 0x00002ffa;
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x00002ffb;
        public static final int Widget_AppCompat_ActionBar_TabText = 0x00002ffc;
        public static final int Widget_AppCompat_ActionBar_TabView = 0x00002ffd;
        public static final int Widget_AppCompat_ActionButton = 0x00002ffe;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x00002fff;
        /**
         * Widget_AppCompat_ActionButton_Overflow is 0x3000 = 12288, one past
         * ActionButton_CloseMode (0x2fff = 12287).
         */
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x00003000;
        public static final int Widget_AppCompat_ActionMode = 0x00003001;
        public static final int Widget_AppCompat_ActivityChooserView = 0x00003002;
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x00003003;
        public static final int Widget_AppCompat_Button = 0x00003004;
        /**
         * Widget_AppCompat_ButtonBar (0x300a = 12298) and ButtonBar_AlertDialog (0x300b) are
         * listed before the Button_ names at 0x3005 to 0x3009. By value the Button_ names come
         * first.
         */
        public static final int Widget_AppCompat_ButtonBar = 0x0000300a;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x0000300b;
        public static final int Widget_AppCompat_Button_Borderless = 0x00003005;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x00003006;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x00003007;
        public static final int Widget_AppCompat_Button_Colored = 0x00003008;
        public static final int Widget_AppCompat_Button_Small = 0x00003009;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x0000300c;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x0000300d;
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x0000300e;
        public static final int Widget_AppCompat_DrawerArrowToggle = 0x0000300f;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x00003010;
        public static final int Widget_AppCompat_EditText = 0x00003011;
        public static final int Widget_AppCompat_ImageButton = 0x00003012;
        public static final int Widget_AppCompat_Light_ActionBar = 0x00003013;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x00003014;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x00003015;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x00003016;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x00003017;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x00003018;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x00003019;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x0000301a;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x0000301b;
        public static final int Widget_AppCompat_Light_ActionButton = 0x0000301c;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x0000301d;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x0000301e;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x0000301f;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x00003020;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x00003021;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x00003022;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x00003023;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x00003024;
        public static final int Widget_AppCompat_Light_PopupMenu = 0x00003025;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x00003026;
        public static final int Widget_AppCompat_Light_SearchView = 0x00003027;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x00003028;
        public static final int Widget_AppCompat_ListMenuView = 0x00003029;
        public static final int Widget_AppCompat_ListPopupWindow = 0x0000302a;
        public static final int Widget_AppCompat_ListView = 0x0000302b;
        public static final int Widget_AppCompat_ListView_DropDown = 0x0000302c;
        public static final int Widget_AppCompat_ListView_Menu = 0x0000302d;
        public static final int Widget_AppCompat_PopupMenu = 0x0000302e;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x0000302f;
        public static final int Widget_AppCompat_PopupWindow = 0x00003030;
        public static final int Widget_AppCompat_ProgressBar = 0x00003031;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x00003032;
        public static final int Widget_AppCompat_RatingBar = 0x00003033;
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x00003034;
        public static final int Widget_AppCompat_RatingBar_Small = 0x00003035;
        public static final int Widget_AppCompat_SearchView = 0x00003036;
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x00003037;
        public static final int Widget_AppCompat_SeekBar = 0x00003038;
        public static final int Widget_AppCompat_SeekBar_Discrete = 0x00003039;
        public static final int Widget_AppCompat_Spinner = 0x0000303a;
        public static final int Widget_AppCompat_Spinner_DropDown = 0x0000303b;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x0000303c;
        public static final int Widget_AppCompat_Spinner_Underlined = 0x0000303d;
        public static final int Widget_AppCompat_TextView = 0x0000303e;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x0000303f;
        public static final int Widget_AppCompat_Toolbar = 0x00003040;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x00003041;
        public static final int Widget_Compat_NotificationActionContainer = 0x00003042;
        public static final int Widget_Compat_NotificationActionText = 0x00003043;
        public static final int Widget_Design_AppBarLayout = 0x00003044;
        public static final int Widget_Design_BottomNavigationView = 0x00003045;
        public static final int Widget_Design_BottomSheet_Modal = 0x00003046;
        public static final int Widget_Design_CollapsingToolbar = 0x00003047;
        public static final int Widget_Design_FloatingActionButton = 0x00003048;
        public static final int Widget_Design_NavigationView = 0x00003049;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 0x0000304a;
        public static final int Widget_Design_Snackbar = 0x0000304b;
        public static final int Widget_Design_TabLayout = 0x0000304c;
        public static final int Widget_Design_TextInputEditText = 0x0000304d;
        public static final int Widget_Design_TextInputLayout = 0x0000304e;
        public static final int Widget_Material3_ActionBar_Solid = 0x0000304f;
        public static final int Widget_Material3_ActionMode = 0x00003050;
        public static final int Widget_Material3_AppBarLayout = 0x00003051;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 0x00003052;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 0x00003053;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 0x00003054;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x00003055;
        public static final int Widget_Material3_Badge = 0x00003056;
        public static final int Widget_Material3_Badge_AdjustToBounds = 0x00003057;
        public static final int Widget_Material3_BottomAppBar = 0x00003058;
        public static final int Widget_Material3_BottomAppBar_Button_Navigation = 0x00003059;
        public static final int Widget_Material3_BottomAppBar_Legacy = 0x0000305a;
        /**
         * Widget_Material3_BottomNavigationView (0x305c = 12380) and its ActiveIndicator form
         * (0x305d) are listed before Widget_Material3_BottomNavigation_Badge, which holds the
         * lower value 0x305b = 12379.
         */
        public static final int Widget_Material3_BottomNavigationView = 0x0000305c;
        public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 0x0000305d;
        public static final int Widget_Material3_BottomNavigation_Badge = 0x0000305b;
        public static final int Widget_Material3_BottomSheet = 0x0000305e;
        public static final int Widget_Material3_BottomSheet_DragHandle = 0x0000305f;
        public static final int Widget_Material3_BottomSheet_Modal = 0x00003060;
        public static final int Widget_Material3_Button = 0x00003061;
        public static final int Widget_Material3_Button_ElevatedButton = 0x00003062;
        public static final int Widget_Material3_Button_ElevatedButton_Icon = 0x00003063;
        public static final int Widget_Material3_Button_Icon = 0x00003064;
        public static final int Widget_Material3_Button_IconButton = 0x00003065;
        public static final int Widget_Material3_Button_IconButton_Filled = 0x00003066;
        public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 0x00003067;
        public static final int Widget_Material3_Button_IconButton_Outlined = 0x00003068;
        public static final int Widget_Material3_Button_OutlinedButton = 0x00003069;
        public static final int Widget_Material3_Button_OutlinedButton_Icon = 0x0000306a;
        public static final int Widget_Material3_Button_TextButton = 0x0000306b;
        public static final int Widget_Material3_Button_TextButton_Dialog = 0x0000306c;
        public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 0x0000306d;
        public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 0x0000306e;
        public static final int Widget_Material3_Button_TextButton_Icon = 0x0000306f;
        public static final int Widget_Material3_Button_TextButton_Snackbar = 0x00003070;
        public static final int Widget_Material3_Button_TonalButton = 0x00003071;
        public static final int Widget_Material3_Button_TonalButton_Icon = 0x00003072;
        public static final int Widget_Material3_Button_UnelevatedButton = 0x00003073;
        public static final int Widget_Material3_CardView_Elevated = 0x00003074;
        public static final int Widget_Material3_CardView_Filled = 0x00003075;
        public static final int Widget_Material3_CardView_Outlined = 0x00003076;
        public static final int Widget_Material3_CheckedTextView = 0x00003077;
        /**
         * Widget_Material3_ChipGroup holds 0x3082 = 12418, but the ten Chip_ names listed after it
         * hold 0x3078 to 0x3081 (12408 to 12417). The Widget_MaterialComponents chip names below
         * are listed the other way round.
         */
        public static final int Widget_Material3_ChipGroup = 0x00003082;
        public static final int Widget_Material3_Chip_Assist = 0x00003078;
        public static final int Widget_Material3_Chip_Assist_Elevated = 0x00003079;
        public static final int Widget_Material3_Chip_Filter = 0x0000307a;
        public static final int Widget_Material3_Chip_Filter_Elevated = 0x0000307b;
        public static final int Widget_Material3_Chip_Input = 0x0000307c;
        public static final int Widget_Material3_Chip_Input_Elevated = 0x0000307d;
        public static final int Widget_Material3_Chip_Input_Icon = 0x0000307e;
        public static final int Widget_Material3_Chip_Input_Icon_Elevated = 0x0000307f;
        public static final int Widget_Material3_Chip_Suggestion = 0x00003080;
        public static final int Widget_Material3_Chip_Suggestion_Elevated = 0x00003081;
        /**
         * The Widget_Material3_CircularProgressIndicator names take 0x3083 to 0x308a (12419 to
         * 12426), following ChipGroup (0x3082) by value.
         */
        public static final int Widget_Material3_CircularProgressIndicator = 0x00003083;
        public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 0x00003084;
        public static final int Widget_Material3_CircularProgressIndicator_Legacy = 0x00003085;
        public static final int Widget_Material3_CircularProgressIndicator_Legacy_ExtraSmall = 0x00003086;
        public static final int Widget_Material3_CircularProgressIndicator_Legacy_Medium = 0x00003087;
        public static final int Widget_Material3_CircularProgressIndicator_Legacy_Small = 0x00003088;
        public static final int Widget_Material3_CircularProgressIndicator_Medium = 0x00003089;
        public static final int Widget_Material3_CircularProgressIndicator_Small = 0x0000308a;
        public static final int Widget_Material3_CollapsingToolbar = 0x0000308b;
        public static final int Widget_Material3_CollapsingToolbar_Large = 0x0000308c;
        public static final int Widget_Material3_CollapsingToolbar_Medium = 0x0000308d;
        public static final int Widget_Material3_CompoundButton_CheckBox = 0x0000308e;
        public static final int Widget_Material3_CompoundButton_MaterialSwitch = 0x0000308f;
        public static final int Widget_Material3_CompoundButton_RadioButton = 0x00003090;
        public static final int Widget_Material3_CompoundButton_Switch = 0x00003091;
        public static final int Widget_Material3_DrawerLayout = 0x00003092;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 0x00003093;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 0x00003094;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 0x00003095;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 0x00003096;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 0x00003097;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 0x00003098;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 0x00003099;
        public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 0x0000309a;
        public static final int Widget_Material3_FloatingActionButton_Large_Primary = 0x0000309b;
        public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 0x0000309c;
        public static final int Widget_Material3_FloatingActionButton_Large_Surface = 0x0000309d;
        public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 0x0000309e;
        public static final int Widget_Material3_FloatingActionButton_Primary = 0x0000309f;
        public static final int Widget_Material3_FloatingActionButton_Secondary = 0x000030a0;
        public static final int Widget_Material3_FloatingActionButton_Small_Primary = 0x000030a1;
        public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 0x000030a2;
        public static final int Widget_Material3_FloatingActionButton_Small_Surface = 0x000030a3;
        public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 0x000030a4;
        public static final int Widget_Material3_FloatingActionButton_Surface = 0x000030a5;
        public static final int Widget_Material3_FloatingActionButton_Tertiary = 0x000030a6;
        public static final int Widget_Material3_Light_ActionBar_Solid = 0x000030a7;
        public static final int Widget_Material3_LinearProgressIndicator = 0x000030a8;
        public static final int Widget_Material3_LinearProgressIndicator_Legacy = 0x000030a9;
        public static final int Widget_Material3_MaterialButtonToggleGroup = 0x000030aa;
        public static final int Widget_Material3_MaterialCalendar = 0x000030ab;
        public static final int Widget_Material3_MaterialCalendar_Day = 0x000030ac;
        /**
         * DayOfWeekLabel (0x30b0 = 12464) and DayTextView (0x30b1) are listed before Day_Invalid,
         * Day_Selected and Day_Today (0x30ad to 0x30af, 12461 to 12463).
         */
        public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 0x000030b0;
        public static final int Widget_Material3_MaterialCalendar_DayTextView = 0x000030b1;
        public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 0x000030ad;
        public static final int Widget_Material3_MaterialCalendar_Day_Selected = 0x000030ae;
        public static final int Widget_Material3_MaterialCalendar_Day_Today = 0x000030af;
        public static final int Widget_Material3_MaterialCalendar_Fullscreen = 0x000030b2;
        public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 0x000030b3;
        public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 0x000030b4;
        public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 0x000030b5;
        public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 0x000030b6;
        public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 0x000030b7;
        public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 0x000030b8;
        public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 0x000030b9;
        public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 0x000030ba;
        public static final int Widget_Material3_MaterialCalendar_Item = 0x000030bb;
        public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 0x000030bc;
        public static final int Widget_Material3_MaterialCalendar_MonthTextView = 0x000030bd;
        public static final int Widget_Material3_MaterialCalendar_Year = 0x000030be;
        /**
         * YearNavigationButton holds 0x30c1 = 12481 but is listed before Year_Selected (0x30bf)
         * and Year_Today (0x30c0).
         */
        public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 0x000030c1;
        public static final int Widget_Material3_MaterialCalendar_Year_Selected = 0x000030bf;
        public static final int Widget_Material3_MaterialCalendar_Year_Today = 0x000030c0;
        public static final int Widget_Material3_MaterialDivider = 0x000030c2;
        public static final int Widget_Material3_MaterialDivider_Heavy = 0x000030c3;
        public static final int Widget_Material3_MaterialTimePicker = 0x000030c4;
        public static final int Widget_Material3_MaterialTimePicker_Button = 0x000030c5;
        public static final int Widget_Material3_MaterialTimePicker_Clock = 0x000030c6;
        public static final int Widget_Material3_MaterialTimePicker_Display = 0x000030c7;
        public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 0x000030c8;
        public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 0x000030c9;
        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 0x000030ca;
        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 0x000030cb;
        public static final int Widget_Material3_MaterialTimePicker_ImageButton = 0x000030cc;
        public static final int Widget_Material3_NavigationRailView = 0x000030cd;
        public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 0x000030ce;
        public static final int Widget_Material3_NavigationRailView_Badge = 0x000030cf;
        public static final int Widget_Material3_NavigationView = 0x000030d0;
        public static final int Widget_Material3_PopupMenu = 0x000030d1;
        public static final int Widget_Material3_PopupMenu_ContextMenu = 0x000030d2;
        public static final int Widget_Material3_PopupMenu_ListPopupWindow = 0x000030d3;
        public static final int Widget_Material3_PopupMenu_Overflow = 0x000030d4;
        /**
         * Widget_Material3_SearchBar is 0x30d7 = 12503 and SearchBar_Outlined is 0x30d8 = 12504.
         * They are listed before Search_ActionButton_Overflow and
         * Search_Toolbar_Button_Navigation, which hold the lower values 12501 and 12502.
         */
        public static final int Widget_Material3_SearchBar = 0x000030d7;
        public static final int Widget_Material3_SearchBar_Outlined = 0x000030d8;

        /**
         * Decimal literals resume. 12501 is one past Widget_Material3_PopupMenu_Overflow (0x30d4 =
         * 12500), and the run continues through 12502 and then 12505, since SearchBar and
         * SearchBar_Outlined hold 12503 and 12504.
         */
        public static final int Widget_Material3_Search_ActionButton_Overflow = 12501;
        public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 12502;
        public static final int Widget_Material3_SearchView = 12505;
        public static final int Widget_Material3_SearchView_Prefix = 12506;
        public static final int Widget_Material3_SearchView_Toolbar = 12507;
        public static final int Widget_Material3_SideSheet = 12508;
        public static final int Widget_Material3_SideSheet_Detached = 12509;
        public static final int Widget_Material3_SideSheet_Modal = 12510;
        public static final int Widget_Material3_SideSheet_Modal_Detached = 12511;
        public static final int Widget_Material3_Slider = 12512;
        public static final int Widget_Material3_Slider_Label = 12513;
        public static final int Widget_Material3_Slider_Legacy = 12514;
        public static final int Widget_Material3_Slider_Legacy_Label = 12515;
        public static final int Widget_Material3_Snackbar = 12516;
        public static final int Widget_Material3_Snackbar_FullWidth = 12517;
        public static final int Widget_Material3_Snackbar_TextView = 12518;
        public static final int Widget_Material3_TabLayout = 12519;
        public static final int Widget_Material3_TabLayout_OnSurface = 12520;
        public static final int Widget_Material3_TabLayout_Secondary = 12521;
        public static final int Widget_Material3_TextInputEditText_FilledBox = 12522;
        public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 12523;
        public static final int Widget_Material3_TextInputEditText_OutlinedBox = 12524;
        public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 12525;
        public static final int Widget_Material3_TextInputLayout_FilledBox = 12526;
        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 12527;
        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 12528;
        public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 12529;
        public static final int Widget_Material3_TextInputLayout_OutlinedBox = 12530;
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 12531;
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 12532;
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 12533;
        public static final int Widget_Material3_Toolbar = 12534;
        public static final int Widget_Material3_Toolbar_OnSurface = 12535;
        public static final int Widget_Material3_Toolbar_Surface = 12536;
        public static final int Widget_Material3_Tooltip = 12537;
        /**
         * The Widget_MaterialComponents_ names run from 12538 to 12663, 126 consecutive values,
         * and from here to the end of the class the listed order matches the value order.
         */
        public static final int Widget_MaterialComponents_ActionBar_Primary = 12538;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 12539;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 12540;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 12541;
        public static final int Widget_MaterialComponents_ActionMode = 12542;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 12543;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 12544;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 12545;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 12546;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 12547;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 12548;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 12549;
        public static final int Widget_MaterialComponents_Badge = 12550;
        public static final int Widget_MaterialComponents_BottomAppBar = 12551;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 12552;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 12553;
        public static final int Widget_MaterialComponents_BottomNavigationView = 12554;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 12555;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 12556;
        public static final int Widget_MaterialComponents_BottomSheet = 12557;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 12558;
        public static final int Widget_MaterialComponents_Button = 12559;
        public static final int Widget_MaterialComponents_Button_Icon = 12560;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 12561;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 12562;
        public static final int Widget_MaterialComponents_Button_TextButton = 12563;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 12564;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 12565;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 12566;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 12567;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 12568;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 12569;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 12570;
        public static final int Widget_MaterialComponents_CardView = 12571;
        public static final int Widget_MaterialComponents_CheckedTextView = 12572;
        /**
         * In this group the four Chip_ names (12573 to 12576) are listed before
         * Widget_MaterialComponents_ChipGroup (12577), matching value order. This is the opposite
         * arrangement to the Widget_Material3 chip names above.
         */
        public static final int Widget_MaterialComponents_Chip_Action = 12573;
        public static final int Widget_MaterialComponents_Chip_Choice = 12574;
        public static final int Widget_MaterialComponents_Chip_Entry = 12575;
        public static final int Widget_MaterialComponents_Chip_Filter = 12576;
        public static final int Widget_MaterialComponents_ChipGroup = 12577;
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 12578;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 12579;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 12580;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 12581;
        public static final int Widget_MaterialComponents_CollapsingToolbar = 12582;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 12583;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 12584;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 12585;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 12586;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 12587;
        public static final int Widget_MaterialComponents_FloatingActionButton = 12588;
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 12589;
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 12590;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 12591;
        public static final int Widget_MaterialComponents_MaterialCalendar = 12592;
        /**
         * MaterialCalendar_Day (12593), Day_Invalid, Day_Selected and Day_Today (12594 to 12596)
         * precede DayOfWeekLabel (12597), both by value and in the listing.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 12593;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 12594;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 12595;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 12596;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 12597;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 12598;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 12599;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 12600;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 12601;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 12602;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 12603;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 12604;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 12605;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 12606;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 12607;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 12608;
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 12609;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 12610;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 12611;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 12612;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 12613;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 12614;
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 12615;
        public static final int Widget_MaterialComponents_MaterialDivider = 12616;
        public static final int Widget_MaterialComponents_NavigationRailView = 12617;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored = 12618;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 12619;
        public static final int Widget_MaterialComponents_NavigationRailView_Compact = 12620;
        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 12621;
        public static final int Widget_MaterialComponents_NavigationView = 12622;
        public static final int Widget_MaterialComponents_PopupMenu = 12623;
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 12624;
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 12625;
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 12626;
        public static final int Widget_MaterialComponents_ProgressIndicator = 12627;
        public static final int Widget_MaterialComponents_ShapeableImageView = 12628;
        public static final int Widget_MaterialComponents_Slider = 12629;
        public static final int Widget_MaterialComponents_Snackbar = 12630;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 12631;
        public static final int Widget_MaterialComponents_Snackbar_TextView = 12632;
        public static final int Widget_MaterialComponents_TabLayout = 12633;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 12634;
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 12635;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 12636;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 12637;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 12638;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12639;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 12640;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 12641;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 12642;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 12643;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 12644;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 12645;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 12646;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 12647;
        public static final int Widget_MaterialComponents_TextView = 12648;
        public static final int Widget_MaterialComponents_TimePicker = 12649;
        public static final int Widget_MaterialComponents_TimePicker_Button = 12650;
        public static final int Widget_MaterialComponents_TimePicker_Clock = 12651;
        public static final int Widget_MaterialComponents_TimePicker_Display = 12652;
        public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 12653;
        public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 12654;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 12655;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 12656;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 12657;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 12658;
        public static final int Widget_MaterialComponents_Toolbar = 12659;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 12660;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 12661;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 12662;
        public static final int Widget_MaterialComponents_Tooltip = 12663;
        public static final int Widget_Support_CoordinatorLayout = 12664;
        public static final int Widget_TabPageIndicator = 12665;
        /**
         * The ten bottomSheetStyleWrapper names, which start with a lower-case letter, hold 12666
         * to 12675 after all capital-initial names. The digits in 340 through 720 are part of the
         * names only.
         */
        public static final int bottomSheetStyleWrapper340 = 12666;
        public static final int bottomSheetStyleWrapper420 = 12667;
        public static final int bottomSheetStyleWrapper470 = 12668;
        public static final int bottomSheetStyleWrapper500 = 12669;
        public static final int bottomSheetStyleWrapper520 = 12670;
        public static final int bottomSheetStyleWrapper560 = 12671;
        public static final int bottomSheetStyleWrapper600 = 12672;
        public static final int bottomSheetStyleWrapper620 = 12673;
        public static final int bottomSheetStyleWrapper720 = 12674;
        public static final int bottomSheetStyleWrapperFull = 12675;
        public static final int previewImage = 12676;
        /**
         * survey_button holds 12677, the highest style value. The first styleable value, 12678,
         * follows by one.
         */
        public static final int survey_button = 12677;
    }

    /**
     * Styleable ids here run from 12678 to 13000, then from 0x3355 (13141) to 0x3549 (13641), and
     * then from 14708 to 14823. A styleable field and an attr field with the same trailing name
     * hold unrelated values. For example styleable.Tooltip_showMarker is 14763 and attr.showMarker
     * is 1105, so one cannot be used in place of the other.
     */
    public static final class styleable {
        /**
         * The 29 ActionBar_ names take 12678 to 12706, in character order from background to
         * titleTextStyle.
         */
        public static final int ActionBar_background = 12678;
        public static final int ActionBar_backgroundSplit = 12679;
        public static final int ActionBar_backgroundStacked = 12680;
        public static final int ActionBar_contentInsetEnd = 12681;
        public static final int ActionBar_contentInsetEndWithActions = 12682;
        public static final int ActionBar_contentInsetLeft = 12683;
        public static final int ActionBar_contentInsetRight = 12684;
        public static final int ActionBar_contentInsetStart = 12685;
        public static final int ActionBar_contentInsetStartWithNavigation = 12686;
        public static final int ActionBar_customNavigationLayout = 12687;
        public static final int ActionBar_displayOptions = 12688;
        public static final int ActionBar_divider = 12689;
        public static final int ActionBar_elevation = 12690;
        public static final int ActionBar_height = 12691;
        public static final int ActionBar_hideOnContentScroll = 12692;
        public static final int ActionBar_homeAsUpIndicator = 12693;
        public static final int ActionBar_homeLayout = 12694;
        public static final int ActionBar_icon = 12695;
        public static final int ActionBar_indeterminateProgressStyle = 12696;
        public static final int ActionBar_itemPadding = 12697;
        public static final int ActionBar_logo = 12698;
        public static final int ActionBar_navigationMode = 12699;
        public static final int ActionBar_popupTheme = 12700;
        public static final int ActionBar_progressBarPadding = 12701;
        public static final int ActionBar_progressBarStyle = 12702;
        public static final int ActionBar_subtitle = 12703;
        public static final int ActionBar_subtitleTextStyle = 12704;
        public static final int ActionBar_title = 12705;
        public static final int ActionBar_titleTextStyle = 12706;

        /**
         * ActionBarLayout_android_layout_gravity (12707) and ActionMenuItemView_android_minWidth
         * (12708) each form a group of one.
         */
        public static final int ActionBarLayout_android_layout_gravity = 12707;

        public static final int ActionMenuItemView_android_minWidth = 12708;

        /**
         * The six ActionMode_ names hold 12709 to 12714. ActionMode_height (12712) and
         * ActionBar_height (12691) are separate values despite the shared trailing name.
         */
        public static final int ActionMode_background = 12709;
        public static final int ActionMode_backgroundSplit = 12710;
        public static final int ActionMode_closeItemLayout = 12711;
        public static final int ActionMode_height = 12712;
        public static final int ActionMode_subtitleTextStyle = 12713;
        public static final int ActionMode_titleTextStyle = 12714;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 12715;
        public static final int ActivityChooserView_initialActivityCount = 12716;

        /**
         * The eight AlertDialog_ names hold 12717 to 12724. AlertDialog_showTitle (12723) is
         * distinct from attr.showTitle (1109).
         */
        public static final int AlertDialog_android_layout = 12717;
        public static final int AlertDialog_buttonIconDimen = 12718;
        public static final int AlertDialog_buttonPanelSideLayout = 12719;
        public static final int AlertDialog_listItemLayout = 12720;
        public static final int AlertDialog_listLayout = 12721;
        public static final int AlertDialog_multiChoiceItemLayout = 12722;
        public static final int AlertDialog_showTitle = 12723;
        public static final int AlertDialog_singleChoiceItemLayout = 12724;

        /**
         * The android_ names of this group are listed in value order, not in alphabetical order:
         * dither 12725, visible 12726, variablePadding 12727, constantSize 12728,
         * enterFadeDuration 12729, exitFadeDuration 12730.
         */
        public static final int AnimatedStateListDrawableCompat_android_dither = 12725;
        public static final int AnimatedStateListDrawableCompat_android_visible = 12726;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 12727;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 12728;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 12729;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 12730;

        public static final int AnimatedStateListDrawableItem_android_id = 12731;
        public static final int AnimatedStateListDrawableItem_android_drawable = 12732;

        /**
         * The four AnimatedStateListDrawableTransition_ names hold drawable 12733, toId 12734,
         * fromId 12735, reversible 12736. toId is the lower of the two ids even though "from"
         * sorts before "to".
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 12733;
        public static final int AnimatedStateListDrawableTransition_android_toId = 12734;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 12735;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 12736;

        /**
         * The three AppBarLayout_android_ names (12737 to 12739) precede AppBarLayout_elevation
         * (12740) by value, and the plain names run on to statusBarForeground at 12745.
         */
        public static final int AppBarLayout_android_background = 12737;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 12738;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 12739;
        public static final int AppBarLayout_elevation = 12740;
        public static final int AppBarLayout_expanded = 12741;
        public static final int AppBarLayout_liftOnScroll = 12742;
        public static final int AppBarLayout_liftOnScrollColor = 12743;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 12744;
        public static final int AppBarLayout_statusBarForeground = 12745;

        /**
         * The four AppBarLayoutStates_ names take 12746 to 12749. attr.state_collapsed through
         * attr.state_lifted hold 1158, 1159, 1163 and 1164, which are not consecutive, so no
         * single offset maps between the two sets.
         */
        public static final int AppBarLayoutStates_state_collapsed = 12746;
        public static final int AppBarLayoutStates_state_collapsible = 12747;
        public static final int AppBarLayoutStates_state_liftable = 12748;
        public static final int AppBarLayoutStates_state_lifted = 12749;

        /**
         * The three AppBarLayout_Layout_ names, 12750 to 12752, follow the AppBarLayoutStates_
         * names by value. They share the AppBarLayout_ prefix but are not next to the other
         * AppBarLayout_ values.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 12750;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 12751;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 12752;

        public static final int AppCompatImageView_android_src = 12753;
        public static final int AppCompatImageView_srcCompat = 12754;
        public static final int AppCompatImageView_tint = 12755;
        public static final int AppCompatImageView_tintMode = 12756;

        public static final int AppCompatSeekBar_android_thumb = 12757;
        public static final int AppCompatSeekBar_tickMark = 12758;
        public static final int AppCompatSeekBar_tickMarkTint = 12759;
        public static final int AppCompatSeekBar_tickMarkTintMode = 12760;

        /**
         * The seven AppCompatTextHelper_android_ names hold 12761 to 12767 in the listed order
         * textAppearance, drawableTop, drawableBottom, drawableLeft, drawableRight, drawableStart,
         * drawableEnd. That order is not alphabetical, so the values cannot be found by name
         * order.
         */
        public static final int AppCompatTextHelper_android_textAppearance = 12761;
        public static final int AppCompatTextHelper_android_drawableTop = 12762;
        public static final int AppCompatTextHelper_android_drawableBottom = 12763;
        public static final int AppCompatTextHelper_android_drawableLeft = 12764;
        public static final int AppCompatTextHelper_android_drawableRight = 12765;
        public static final int AppCompatTextHelper_android_drawableStart = 12766;
        public static final int AppCompatTextHelper_android_drawableEnd = 12767;

        /**
         * The 22 AppCompatTextView_ names hold 12768 to 12789.
         * AppCompatTextView_android_textAppearance (12768) and
         * AppCompatTextHelper_android_textAppearance (12761) are separate fields with separate
         * values.
         */
        public static final int AppCompatTextView_android_textAppearance = 12768;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 12769;
        public static final int AppCompatTextView_autoSizeMinTextSize = 12770;
        public static final int AppCompatTextView_autoSizePresetSizes = 12771;
        public static final int AppCompatTextView_autoSizeStepGranularity = 12772;
        public static final int AppCompatTextView_autoSizeTextType = 12773;
        public static final int AppCompatTextView_drawableBottomCompat = 12774;
        public static final int AppCompatTextView_drawableEndCompat = 12775;
        public static final int AppCompatTextView_drawableLeftCompat = 12776;
        public static final int AppCompatTextView_drawableRightCompat = 12777;
        public static final int AppCompatTextView_drawableStartCompat = 12778;
        public static final int AppCompatTextView_drawableTint = 12779;
        public static final int AppCompatTextView_drawableTintMode = 12780;
        public static final int AppCompatTextView_drawableTopCompat = 12781;
        public static final int AppCompatTextView_emojiCompatEnabled = 12782;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 12783;
        public static final int AppCompatTextView_fontFamily = 12784;
        public static final int AppCompatTextView_fontVariationSettings = 12785;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 12786;
        public static final int AppCompatTextView_lineHeight = 12787;
        public static final int AppCompatTextView_textAllCaps = 12788;
        public static final int AppCompatTextView_textLocale = 12789;

        /**
         * The AppCompatTheme_ names run from 12790 to 12916, 127 fields. The two android_ names,
         * windowIsFloating (12790) and windowAnimationStyle (12791), take the lowest values even
         * though that order is not alphabetical.
         */
        public static final int AppCompatTheme_android_windowIsFloating = 12790;
        public static final int AppCompatTheme_android_windowAnimationStyle = 12791;
        /**
         * AppCompatTheme_actionBarDivider is 12792, while attr.actionBarDivider is 54. The 31
         * names from actionBarDivider to actionOverflowMenuStyle follow the same order as their
         * attr counterparts (54 to 86, with actionLayout at 67 between them). So no single offset
         * maps the whole set, but 54 + 12738 = 12792 holds for the first 13.
         */
        public static final int AppCompatTheme_actionBarDivider = 12792;
        public static final int AppCompatTheme_actionBarItemBackground = 12793;
        public static final int AppCompatTheme_actionBarPopupTheme = 12794;
        public static final int AppCompatTheme_actionBarSize = 12795;
        public static final int AppCompatTheme_actionBarSplitStyle = 12796;
        public static final int AppCompatTheme_actionBarStyle = 12797;
        public static final int AppCompatTheme_actionBarTabBarStyle = 12798;
        public static final int AppCompatTheme_actionBarTabStyle = 12799;
        public static final int AppCompatTheme_actionBarTabTextStyle = 12800;
        public static final int AppCompatTheme_actionBarTheme = 12801;
        public static final int AppCompatTheme_actionBarWidgetTheme = 12802;
        public static final int AppCompatTheme_actionButtonStyle = 12803;
        public static final int AppCompatTheme_actionDropDownStyle = 12804;
        public static final int AppCompatTheme_actionMenuTextAppearance = 12805;
        public static final int AppCompatTheme_actionMenuTextColor = 12806;
        public static final int AppCompatTheme_actionModeBackground = 12807;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 12808;
        public static final int AppCompatTheme_actionModeCloseContentDescription = 12809;
        public static final int AppCompatTheme_actionModeCloseDrawable = 12810;
        public static final int AppCompatTheme_actionModeCopyDrawable = 12811;
        public static final int AppCompatTheme_actionModeCutDrawable = 12812;
        public static final int AppCompatTheme_actionModeFindDrawable = 12813;
        public static final int AppCompatTheme_actionModePasteDrawable = 12814;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 12815;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 12816;
        public static final int AppCompatTheme_actionModeShareDrawable = 12817;
        public static final int AppCompatTheme_actionModeSplitBackground = 12818;
        public static final int AppCompatTheme_actionModeStyle = 12819;
        public static final int AppCompatTheme_actionModeTheme = 12820;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 12821;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 12822;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 12823;
        public static final int AppCompatTheme_activityChooserViewStyle = 12824;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 12825;
        public static final int AppCompatTheme_alertDialogCenterButtons = 12826;
        public static final int AppCompatTheme_alertDialogStyle = 12827;
        public static final int AppCompatTheme_alertDialogTheme = 12828;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 12829;
        public static final int AppCompatTheme_borderlessButtonStyle = 12830;
        public static final int AppCompatTheme_buttonBarButtonStyle = 12831;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 12832;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 12833;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 12834;
        public static final int AppCompatTheme_buttonBarStyle = 12835;
        public static final int AppCompatTheme_buttonStyle = 12836;
        public static final int AppCompatTheme_buttonStyleSmall = 12837;
        public static final int AppCompatTheme_checkboxStyle = 12838;
        public static final int AppCompatTheme_checkedTextViewStyle = 12839;
        /**
         * AppCompatTheme_colorAccent through AppCompatTheme_colorSwitchThumbNormal hold 12840 to
         * 12849. AppCompatTheme_colorPrimary (12847) differs from color.colorPrimary (1556).
         */
        public static final int AppCompatTheme_colorAccent = 12840;
        public static final int AppCompatTheme_colorBackgroundFloating = 12841;
        public static final int AppCompatTheme_colorButtonNormal = 12842;
        public static final int AppCompatTheme_colorControlActivated = 12843;
        public static final int AppCompatTheme_colorControlHighlight = 12844;
        public static final int AppCompatTheme_colorControlNormal = 12845;
        public static final int AppCompatTheme_colorError = 12846;
        public static final int AppCompatTheme_colorPrimary = 12847;
        public static final int AppCompatTheme_colorPrimaryDark = 12848;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 12849;
        public static final int AppCompatTheme_controlBackground = 12850;
        public static final int AppCompatTheme_dialogCornerRadius = 12851;
        public static final int AppCompatTheme_dialogPreferredPadding = 12852;
        public static final int AppCompatTheme_dialogTheme = 12853;
        public static final int AppCompatTheme_dividerHorizontal = 12854;
        public static final int AppCompatTheme_dividerVertical = 12855;
        public static final int AppCompatTheme_dropDownListViewStyle = 12856;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 12857;
        public static final int AppCompatTheme_editTextBackground = 12858;
        public static final int AppCompatTheme_editTextColor = 12859;
        public static final int AppCompatTheme_editTextStyle = 12860;
        public static final int AppCompatTheme_homeAsUpIndicator = 12861;
        public static final int AppCompatTheme_imageButtonStyle = 12862;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 12863;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 12864;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 12865;
        public static final int AppCompatTheme_listDividerAlertDialog = 12866;
        public static final int AppCompatTheme_listMenuViewStyle = 12867;
        public static final int AppCompatTheme_listPopupWindowStyle = 12868;
        public static final int AppCompatTheme_listPreferredItemHeight = 12869;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 12870;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 12871;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 12872;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 12873;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 12874;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 12875;
        public static final int AppCompatTheme_panelBackground = 12876;
        public static final int AppCompatTheme_panelMenuListTheme = 12877;
        public static final int AppCompatTheme_panelMenuListWidth = 12878;
        public static final int AppCompatTheme_popupMenuStyle = 12879;
        public static final int AppCompatTheme_popupWindowStyle = 12880;
        public static final int AppCompatTheme_radioButtonStyle = 12881;
        public static final int AppCompatTheme_ratingBarStyle = 12882;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 12883;
        public static final int AppCompatTheme_ratingBarStyleSmall = 12884;
        public static final int AppCompatTheme_searchViewStyle = 12885;
        public static final int AppCompatTheme_seekBarStyle = 12886;
        public static final int AppCompatTheme_selectableItemBackground = 12887;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 12888;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 12889;
        public static final int AppCompatTheme_spinnerStyle = 12890;
        public static final int AppCompatTheme_switchStyle = 12891;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 12892;
        public static final int AppCompatTheme_textAppearanceListItem = 12893;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 12894;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 12895;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 12896;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 12897;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 12898;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 12899;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 12900;
        public static final int AppCompatTheme_textColorSearchUrl = 12901;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 12902;
        public static final int AppCompatTheme_toolbarStyle = 12903;
        public static final int AppCompatTheme_tooltipForegroundColor = 12904;
        public static final int AppCompatTheme_tooltipFrameBackground = 12905;
        public static final int AppCompatTheme_viewInflaterClass = 12906;
        /**
         * The ten AppCompatTheme_window names hold 12907 to 12916, and attr.windowActionBar to
         * attr.windowNoTitle hold 1406 to 1415 in the same order. Inside this block only,
         * styleable = attr + 11501.
         */
        public static final int AppCompatTheme_windowActionBar = 12907;
        public static final int AppCompatTheme_windowActionBarOverlay = 12908;
        public static final int AppCompatTheme_windowActionModeOverlay = 12909;
        public static final int AppCompatTheme_windowFixedHeightMajor = 12910;
        public static final int AppCompatTheme_windowFixedHeightMinor = 12911;
        public static final int AppCompatTheme_windowFixedWidthMajor = 12912;
        public static final int AppCompatTheme_windowFixedWidthMinor = 12913;
        public static final int AppCompatTheme_windowMinWidthMajor = 12914;
        public static final int AppCompatTheme_windowMinWidthMinor = 12915;
        public static final int AppCompatTheme_windowNoTitle = 12916;

        /**
         * AspectRatioFrameLayout_resize_mode (12917) and AutoResizeTextView_autoTextSize (12918)
         * are single-field groups.
         */
        public static final int AspectRatioFrameLayout_resize_mode = 12917;

        public static final int AutoResizeTextView_autoTextSize = 12918;

        /**
         * The 27 Badge_ names hold 12919 to 12945 in character order. Badge_backgroundColor
         * (12920) comes before badgeGravity (12921) because 'a' sorts before 'b'.
         */
        public static final int Badge_autoAdjustToWithinGrandparentBounds = 12919;
        public static final int Badge_backgroundColor = 12920;
        public static final int Badge_badgeGravity = 12921;
        public static final int Badge_badgeHeight = 12922;
        public static final int Badge_badgeRadius = 12923;
        public static final int Badge_badgeShapeAppearance = 12924;
        public static final int Badge_badgeShapeAppearanceOverlay = 12925;
        public static final int Badge_badgeText = 12926;
        public static final int Badge_badgeTextAppearance = 12927;
        public static final int Badge_badgeTextColor = 12928;
        public static final int Badge_badgeVerticalPadding = 12929;
        public static final int Badge_badgeWidePadding = 12930;
        public static final int Badge_badgeWidth = 12931;
        public static final int Badge_badgeWithTextHeight = 12932;
        public static final int Badge_badgeWithTextRadius = 12933;
        public static final int Badge_badgeWithTextShapeAppearance = 12934;
        public static final int Badge_badgeWithTextShapeAppearanceOverlay = 12935;
        public static final int Badge_badgeWithTextWidth = 12936;
        public static final int Badge_horizontalOffset = 12937;
        public static final int Badge_horizontalOffsetWithText = 12938;
        public static final int Badge_largeFontVerticalOffsetAdjustment = 12939;
        public static final int Badge_maxCharacterCount = 12940;
        public static final int Badge_maxNumber = 12941;
        public static final int Badge_number = 12942;
        public static final int Badge_offsetAlignmentMode = 12943;
        /**
         * Badge_verticalOffset (12944) and Badge_verticalOffsetWithText (12945) end the Badge_
         * group. attr.verticalOffset (1389) and attr.verticalOffsetWithText (1390) are one apart
         * as well, but at a base 11555 lower.
         */
        public static final int Badge_verticalOffset = 12944;
        public static final int Badge_verticalOffsetWithText = 12945;

        /**
         * The ten BaseProgressIndicator_ names hold 12946 to 12955, with android_indeterminate
         * first, ahead of the non-android names.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 12946;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 12947;
        public static final int BaseProgressIndicator_indicatorColor = 12948;
        public static final int BaseProgressIndicator_indicatorTrackGapSize = 12949;
        public static final int BaseProgressIndicator_minHideDelay = 12950;
        public static final int BaseProgressIndicator_showAnimationBehavior = 12951;
        public static final int BaseProgressIndicator_showDelay = 12952;
        public static final int BaseProgressIndicator_trackColor = 12953;
        public static final int BaseProgressIndicator_trackCornerRadius = 12954;
        public static final int BaseProgressIndicator_trackThickness = 12955;

        public static final int BoardView_boardEdges = 12956;
        public static final int BoardView_columnSpacing = 12957;

        /**
         * The 17 BottomAppBar_ names take 12958 to 12974. BottomAppBar_elevation (12960) is
         * distinct from ActionBar_elevation (12690) and AppBarLayout_elevation (12740).
         */
        public static final int BottomAppBar_addElevationShadow = 12958;
        public static final int BottomAppBar_backgroundTint = 12959;
        public static final int BottomAppBar_elevation = 12960;
        public static final int BottomAppBar_fabAlignmentMode = 12961;
        public static final int BottomAppBar_fabAlignmentModeEndMargin = 12962;
        public static final int BottomAppBar_fabAnchorMode = 12963;
        public static final int BottomAppBar_fabAnimationMode = 12964;
        public static final int BottomAppBar_fabCradleMargin = 12965;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 12966;
        public static final int BottomAppBar_fabCradleVerticalOffset = 12967;
        public static final int BottomAppBar_hideOnScroll = 12968;
        public static final int BottomAppBar_menuAlignmentMode = 12969;
        public static final int BottomAppBar_navigationIconTint = 12970;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 12971;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 12972;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 12973;
        public static final int BottomAppBar_removeEmbeddedFabElevation = 12974;

        public static final int BottomNavigationView_android_minHeight = 12975;
        public static final int BottomNavigationView_compatShadowEnabled = 12976;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 12977;
        public static final int BottomNavigationView_shapeAppearance = 12978;
        public static final int BottomNavigationView_shapeAppearanceOverlay = 12979;

        /**
         * The BottomSheetBehavior_Layout_ names start with three android_ entries, maxWidth 12980,
         * maxHeight 12981 and elevation 12982, listed in value order rather than by name. The
         * group ends at paddingTopSystemWindowInsets, 13000.
         */
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 12980;
        public static final int BottomSheetBehavior_Layout_android_maxHeight = 12981;
        public static final int BottomSheetBehavior_Layout_android_elevation = 12982;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 12983;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 12984;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 12985;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 12986;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 12987;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 12988;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 12989;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 12990;
        public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 12991;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12992;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 12993;
        public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 12994;
        public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 12995;
        public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 12996;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 12997;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 12998;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 12999;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 13000;

        /**
         * Hex literals start again. 0x347c = 0x3400 + 0x7c = 13312 + 124 = 13436.
         * ConstraintOverride_ climbs by one per field to 0x34b5 = 13493.
         */
        public static final int ConstraintOverride_flow_verticalGap = 0x0000347c;
        public static final int ConstraintOverride_flow_verticalStyle = 0x0000347d;
        public static final int ConstraintOverride_flow_wrapMode = 0x0000347e;
        public static final int ConstraintOverride_guidelineUseRtl = 0x0000347f;
        public static final int ConstraintOverride_layout_constrainedHeight = 0x00003480;
        public static final int ConstraintOverride_layout_constrainedWidth = 0x00003481;
        public static final int ConstraintOverride_layout_constraintBaseline_creator = 0x00003482;
        public static final int ConstraintOverride_layout_constraintBottom_creator = 0x00003483;
        public static final int ConstraintOverride_layout_constraintCircleAngle = 0x00003484;
        public static final int ConstraintOverride_layout_constraintCircleRadius = 0x00003485;
        public static final int ConstraintOverride_layout_constraintDimensionRatio = 0x00003486;
        public static final int ConstraintOverride_layout_constraintGuide_begin = 0x00003487;
        public static final int ConstraintOverride_layout_constraintGuide_end = 0x00003488;
        public static final int ConstraintOverride_layout_constraintGuide_percent = 0x00003489;
        public static final int ConstraintOverride_layout_constraintHeight = 0x0000348a;
        public static final int ConstraintOverride_layout_constraintHeight_default = 0x0000348b;
        public static final int ConstraintOverride_layout_constraintHeight_max = 0x0000348c;
        public static final int ConstraintOverride_layout_constraintHeight_min = 0x0000348d;
        public static final int ConstraintOverride_layout_constraintHeight_percent = 0x0000348e;
        public static final int ConstraintOverride_layout_constraintHorizontal_bias = 0x0000348f;
        public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 0x00003490;
        public static final int ConstraintOverride_layout_constraintHorizontal_weight = 0x00003491;
        public static final int ConstraintOverride_layout_constraintLeft_creator = 0x00003492;
        public static final int ConstraintOverride_layout_constraintRight_creator = 0x00003493;
        public static final int ConstraintOverride_layout_constraintTag = 0x00003494;
        public static final int ConstraintOverride_layout_constraintTop_creator = 0x00003495;
        public static final int ConstraintOverride_layout_constraintVertical_bias = 0x00003496;
        public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 0x00003497;
        public static final int ConstraintOverride_layout_constraintVertical_weight = 0x00003498;
        public static final int ConstraintOverride_layout_constraintWidth = 0x00003499;
        public static final int ConstraintOverride_layout_constraintWidth_default = 0x0000349a;
        public static final int ConstraintOverride_layout_constraintWidth_max = 0x0000349b;
        public static final int ConstraintOverride_layout_constraintWidth_min = 0x0000349c;
        public static final int ConstraintOverride_layout_constraintWidth_percent = 0x0000349d;
        public static final int ConstraintOverride_layout_editor_absoluteX = 0x0000349e;
        public static final int ConstraintOverride_layout_editor_absoluteY = 0x0000349f;
        public static final int ConstraintOverride_layout_goneMarginBaseline = 0x000034a0;
        public static final int ConstraintOverride_layout_goneMarginBottom = 0x000034a1;
        public static final int ConstraintOverride_layout_goneMarginEnd = 0x000034a2;
        public static final int ConstraintOverride_layout_goneMarginLeft = 0x000034a3;
        public static final int ConstraintOverride_layout_goneMarginRight = 0x000034a4;
        public static final int ConstraintOverride_layout_goneMarginStart = 0x000034a5;
        public static final int ConstraintOverride_layout_goneMarginTop = 0x000034a6;
        public static final int ConstraintOverride_layout_marginBaseline = 0x000034a7;
        public static final int ConstraintOverride_layout_wrapBehaviorInParent = 0x000034a8;
        public static final int ConstraintOverride_motionProgress = 0x000034a9;
        public static final int ConstraintOverride_motionStagger = 0x000034aa;
        public static final int ConstraintOverride_motionTarget = 0x000034ab;
        public static final int ConstraintOverride_pathMotionArc = 0x000034ac;
        public static final int ConstraintOverride_pivotAnchor = 0x000034ad;
        public static final int ConstraintOverride_polarRelativeTo = 0x000034ae;
        public static final int ConstraintOverride_quantizeMotionInterpolator = 0x000034af;
        public static final int ConstraintOverride_quantizeMotionPhase = 0x000034b0;
        public static final int ConstraintOverride_quantizeMotionSteps = 0x000034b1;
        /**
         * ConstraintOverride_transformPivotTarget is 0x34b2 = 13490.
         * Constraint_transformPivotTarget is 0x33cd = 13261, Transform_transformPivotTarget is
         * 14775, and attr.transformPivotTarget is 1371, so the same trailing name maps to four
         * different values.
         */
        public static final int ConstraintOverride_transformPivotTarget = 0x000034b2;
        public static final int ConstraintOverride_transitionEasing = 0x000034b3;
        public static final int ConstraintOverride_transitionPathRotate = 0x000034b4;
        /**
         * ConstraintOverride_visibilityMode, 0x34b5 = 13493, is the last of its group.
         * ConstraintSet_android_orientation takes the next value, 0x34b6.
         */
        public static final int ConstraintOverride_visibilityMode = 0x000034b5;

        /**
         * The ConstraintSet_android_ names are listed alphabetically but valued differently. They
         * span 0x34b6 to 0x34d2 (13494 to 13522), 29 fields, and alpha is 0x34c5 = 13509, the 16th
         * by value. The non-android names then continue from 0x34d3.
         */
        public static final int ConstraintSet_android_alpha = 0x000034c5;
        public static final int ConstraintSet_android_elevation = 0x000034d2;
        public static final int ConstraintSet_android_id = 0x000034b7;
        public static final int ConstraintSet_android_layout_height = 0x000034ba;
        public static final int ConstraintSet_android_layout_marginBottom = 0x000034be;
        public static final int ConstraintSet_android_layout_marginEnd = 0x000034d0;
        public static final int ConstraintSet_android_layout_marginLeft = 0x000034bb;
        public static final int ConstraintSet_android_layout_marginRight = 0x000034bd;
        public static final int ConstraintSet_android_layout_marginStart = 0x000034cf;
        public static final int ConstraintSet_android_layout_marginTop = 0x000034bc;
        public static final int ConstraintSet_android_layout_width = 0x000034b9;
        public static final int ConstraintSet_android_maxHeight = 0x000034c0;
        public static final int ConstraintSet_android_maxWidth = 0x000034bf;
        public static final int ConstraintSet_android_minHeight = 0x000034c2;
        public static final int ConstraintSet_android_minWidth = 0x000034c1;
        /**
         * ConstraintSet_android_orientation holds the lowest value of the group, 0x34b6 = 13494,
         * though it is listed near the end of the android_ names. android_id (0x34b7) and
         * android_visibility (0x34b8) come next by value.
         */
        public static final int ConstraintSet_android_orientation = 0x000034b6;
        public static final int ConstraintSet_android_pivotX = 0x000034c3;
        public static final int ConstraintSet_android_pivotY = 0x000034c4;
        public static final int ConstraintSet_android_rotation = 0x000034cc;
        public static final int ConstraintSet_android_rotationX = 0x000034cd;
        public static final int ConstraintSet_android_rotationY = 0x000034ce;
        public static final int ConstraintSet_android_scaleX = 0x000034ca;
        public static final int ConstraintSet_android_scaleY = 0x000034cb;
        public static final int ConstraintSet_android_transformPivotX = 0x000034c6;
        public static final int ConstraintSet_android_transformPivotY = 0x000034c7;
        public static final int ConstraintSet_android_translationX = 0x000034c8;
        public static final int ConstraintSet_android_translationY = 0x000034c9;
        public static final int ConstraintSet_android_translationZ = 0x000034d1;
        public static final int ConstraintSet_android_visibility = 0x000034b8;
        /**
         * ConstraintSet_animateCircleAngleTo, 0x34d3 = 13523, is the first ConstraintSet_ name
         * without the android_ prefix. From here on the listed order and value order agree, up to
         * 0x352f.
         */
        public static final int ConstraintSet_animateCircleAngleTo = 0x000034d3;
        public static final int ConstraintSet_animateRelativeTo = 0x000034d4;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 0x000034d5;
        public static final int ConstraintSet_barrierDirection = 0x000034d6;
        public static final int ConstraintSet_barrierMargin = 0x000034d7;
        public static final int ConstraintSet_chainUseRtl = 0x000034d8;
        public static final int ConstraintSet_constraintRotate = 0x000034d9;
        public static final int ConstraintSet_constraint_referenced_ids = 0x000034da;
        public static final int ConstraintSet_constraint_referenced_tags = 0x000034db;
        public static final int ConstraintSet_deriveConstraintsFrom = 0x000034dc;
        public static final int ConstraintSet_drawPath = 0x000034dd;
        public static final int ConstraintSet_flow_firstHorizontalBias = 0x000034de;
        public static final int ConstraintSet_flow_firstHorizontalStyle = 0x000034df;
        public static final int ConstraintSet_flow_firstVerticalBias = 0x000034e0;
        public static final int ConstraintSet_flow_firstVerticalStyle = 0x000034e1;
        public static final int ConstraintSet_flow_horizontalAlign = 0x000034e2;
        public static final int ConstraintSet_flow_horizontalBias = 0x000034e3;
        public static final int ConstraintSet_flow_horizontalGap = 0x000034e4;
        public static final int ConstraintSet_flow_horizontalStyle = 0x000034e5;
        public static final int ConstraintSet_flow_lastHorizontalBias = 0x000034e6;
        public static final int ConstraintSet_flow_lastHorizontalStyle = 0x000034e7;
        public static final int ConstraintSet_flow_lastVerticalBias = 0x000034e8;
        public static final int ConstraintSet_flow_lastVerticalStyle = 0x000034e9;
        public static final int ConstraintSet_flow_maxElementsWrap = 0x000034ea;
        public static final int ConstraintSet_flow_verticalAlign = 0x000034eb;
        public static final int ConstraintSet_flow_verticalBias = 0x000034ec;
        public static final int ConstraintSet_flow_verticalGap = 0x000034ed;
        public static final int ConstraintSet_flow_verticalStyle = 0x000034ee;
        public static final int ConstraintSet_flow_wrapMode = 0x000034ef;
        public static final int ConstraintSet_guidelineUseRtl = 0x000034f0;
        public static final int ConstraintSet_layout_constrainedHeight = 0x000034f1;
        public static final int ConstraintSet_layout_constrainedWidth = 0x000034f2;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 0x000034f3;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 0x000034f4;
        public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 0x000034f5;
        public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 0x000034f6;
        public static final int ConstraintSet_layout_constraintBottom_creator = 0x000034f7;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 0x000034f8;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 0x000034f9;
        public static final int ConstraintSet_layout_constraintCircle = 0x000034fa;
        public static final int ConstraintSet_layout_constraintCircleAngle = 0x000034fb;
        public static final int ConstraintSet_layout_constraintCircleRadius = 0x000034fc;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 0x000034fd;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 0x000034fe;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 0x000034ff;
        public static final int ConstraintSet_layout_constraintGuide_begin = 0x00003500;
        public static final int ConstraintSet_layout_constraintGuide_end = 0x00003501;
        public static final int ConstraintSet_layout_constraintGuide_percent = 0x00003502;
        public static final int ConstraintSet_layout_constraintHeight_default = 0x00003503;
        public static final int ConstraintSet_layout_constraintHeight_max = 0x00003504;
        public static final int ConstraintSet_layout_constraintHeight_min = 0x00003505;
        public static final int ConstraintSet_layout_constraintHeight_percent = 0x00003506;
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 0x00003507;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 0x00003508;
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 0x00003509;
        public static final int ConstraintSet_layout_constraintLeft_creator = 0x0000350a;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 0x0000350b;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 0x0000350c;
        public static final int ConstraintSet_layout_constraintRight_creator = 0x0000350d;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 0x0000350e;
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 0x0000350f;
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 0x00003510;
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 0x00003511;
        public static final int ConstraintSet_layout_constraintTag = 0x00003512;
        public static final int ConstraintSet_layout_constraintTop_creator = 0x00003513;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 0x00003514;
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 0x00003515;
        public static final int ConstraintSet_layout_constraintVertical_bias = 0x00003516;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 0x00003517;
        public static final int ConstraintSet_layout_constraintVertical_weight = 0x00003518;
        public static final int ConstraintSet_layout_constraintWidth_default = 0x00003519;
        public static final int ConstraintSet_layout_constraintWidth_max = 0x0000351a;
        public static final int ConstraintSet_layout_constraintWidth_min = 0x0000351b;
        public static final int ConstraintSet_layout_constraintWidth_percent = 0x0000351c;
        public static final int ConstraintSet_layout_editor_absoluteX = 0x0000351d;
        public static final int ConstraintSet_layout_editor_absoluteY = 0x0000351e;
        public static final int ConstraintSet_layout_goneMarginBaseline = 0x0000351f;
        public static final int ConstraintSet_layout_goneMarginBottom = 0x00003520;
        public static final int ConstraintSet_layout_goneMarginEnd = 0x00003521;
        public static final int ConstraintSet_layout_goneMarginLeft = 0x00003522;
        public static final int ConstraintSet_layout_goneMarginRight = 0x00003523;
        public static final int ConstraintSet_layout_goneMarginStart = 0x00003524;
        public static final int ConstraintSet_layout_goneMarginTop = 0x00003525;
        public static final int ConstraintSet_layout_marginBaseline = 0x00003526;
        public static final int ConstraintSet_layout_wrapBehaviorInParent = 0x00003527;
        public static final int ConstraintSet_motionProgress = 0x00003528;
        public static final int ConstraintSet_motionStagger = 0x00003529;
        public static final int ConstraintSet_pathMotionArc = 0x0000352a;
        public static final int ConstraintSet_pivotAnchor = 0x0000352b;
        public static final int ConstraintSet_polarRelativeTo = 0x0000352c;
        public static final int ConstraintSet_quantizeMotionSteps = 0x0000352d;
        public static final int ConstraintSet_transitionEasing = 0x0000352e;
        /**
         * ConstraintSet_transitionPathRotate is 0x352f = 13312 + 303 = 13615, the last
         * ConstraintSet_ value. CoordinatorLayout_keylines takes 0x3530 next.
         */
        public static final int ConstraintSet_transitionPathRotate = 0x0000352f;

        /**
         * Constraint_ values sit below those of ConstraintOverride_ and ConstraintSet_ although
         * they are listed after them. Offsets from orientation also differ:
         * Constraint_android_alpha is 0x3362, 13 past Constraint_android_orientation (0x3355),
         * while ConstraintSet_android_alpha is 0x34c5, 15 past 0x34b6. An offset worked out in one
         * group is therefore wrong in the other.
         */
        public static final int Constraint_android_alpha = 0x00003362;
        public static final int Constraint_android_elevation = 0x0000336f;
        public static final int Constraint_android_id = 0x00003356;
        public static final int Constraint_android_layout_height = 0x00003359;
        public static final int Constraint_android_layout_marginBottom = 0x0000335d;
        public static final int Constraint_android_layout_marginEnd = 0x0000336d;
        public static final int Constraint_android_layout_marginLeft = 0x0000335a;
        public static final int Constraint_android_layout_marginRight = 0x0000335c;
        public static final int Constraint_android_layout_marginStart = 0x0000336c;
        public static final int Constraint_android_layout_marginTop = 0x0000335b;
        public static final int Constraint_android_layout_width = 0x00003358;
        public static final int Constraint_android_maxHeight = 0x0000335f;
        public static final int Constraint_android_maxWidth = 0x0000335e;
        public static final int Constraint_android_minHeight = 0x00003361;
        public static final int Constraint_android_minWidth = 0x00003360;
        /**
         * Constraint_android_orientation is 0x3355 = 13056 + 85 = 13141, the lowest Constraint_
         * value. The 27 android_ names span 0x3355 to 0x336f.
         */
        public static final int Constraint_android_orientation = 0x00003355;
        public static final int Constraint_android_rotation = 0x00003369;
        public static final int Constraint_android_rotationX = 0x0000336a;
        public static final int Constraint_android_rotationY = 0x0000336b;
        public static final int Constraint_android_scaleX = 0x00003367;
        public static final int Constraint_android_scaleY = 0x00003368;
        public static final int Constraint_android_transformPivotX = 0x00003363;
        public static final int Constraint_android_transformPivotY = 0x00003364;
        public static final int Constraint_android_translationX = 0x00003365;
        public static final int Constraint_android_translationY = 0x00003366;
        public static final int Constraint_android_translationZ = 0x0000336e;
        public static final int Constraint_android_visibility = 0x00003357;
        /**
         * Constraint_animateCircleAngleTo is 0x3370 = 13168, the first non-android Constraint_
         * name. It is one past Constraint_android_elevation (0x336f).
         */
        public static final int Constraint_animateCircleAngleTo = 0x00003370;
        public static final int Constraint_animateRelativeTo = 0x00003371;
        public static final int Constraint_barrierAllowsGoneWidgets = 0x00003372;
        public static final int Constraint_barrierDirection = 0x00003373;
        public static final int Constraint_barrierMargin = 0x00003374;
        public static final int Constraint_chainUseRtl = 0x00003375;
        public static final int Constraint_constraint_referenced_ids = 0x00003376;
        public static final int Constraint_constraint_referenced_tags = 0x00003377;
        public static final int Constraint_drawPath = 0x00003378;
        public static final int Constraint_flow_firstHorizontalBias = 0x00003379;
        public static final int Constraint_flow_firstHorizontalStyle = 0x0000337a;
        public static final int Constraint_flow_firstVerticalBias = 0x0000337b;
        public static final int Constraint_flow_firstVerticalStyle = 0x0000337c;
        public static final int Constraint_flow_horizontalAlign = 0x0000337d;
        public static final int Constraint_flow_horizontalBias = 0x0000337e;
        public static final int Constraint_flow_horizontalGap = 0x0000337f;
        public static final int Constraint_flow_horizontalStyle = 0x00003380;
        public static final int Constraint_flow_lastHorizontalBias = 0x00003381;
        public static final int Constraint_flow_lastHorizontalStyle = 0x00003382;
        public static final int Constraint_flow_lastVerticalBias = 0x00003383;
        public static final int Constraint_flow_lastVerticalStyle = 0x00003384;
        public static final int Constraint_flow_maxElementsWrap = 0x00003385;
        public static final int Constraint_flow_verticalAlign = 0x00003386;
        public static final int Constraint_flow_verticalBias = 0x00003387;
        public static final int Constraint_flow_verticalGap = 0x00003388;
        public static final int Constraint_flow_verticalStyle = 0x00003389;
        public static final int Constraint_flow_wrapMode = 0x0000338a;
        public static final int Constraint_guidelineUseRtl = 0x0000338b;
        public static final int Constraint_layout_constrainedHeight = 0x0000338c;
        public static final int Constraint_layout_constrainedWidth = 0x0000338d;
        public static final int Constraint_layout_constraintBaseline_creator = 0x0000338e;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 0x0000338f;
        public static final int Constraint_layout_constraintBaseline_toBottomOf = 0x00003390;
        public static final int Constraint_layout_constraintBaseline_toTopOf = 0x00003391;
        public static final int Constraint_layout_constraintBottom_creator = 0x00003392;
        public static final int Constraint_layout_constraintBottom_toBottomOf = 0x00003393;
        public static final int Constraint_layout_constraintBottom_toTopOf = 0x00003394;
        public static final int Constraint_layout_constraintCircle = 0x00003395;
        public static final int Constraint_layout_constraintCircleAngle = 0x00003396;
        public static final int Constraint_layout_constraintCircleRadius = 0x00003397;
        public static final int Constraint_layout_constraintDimensionRatio = 0x00003398;
        public static final int Constraint_layout_constraintEnd_toEndOf = 0x00003399;
        public static final int Constraint_layout_constraintEnd_toStartOf = 0x0000339a;
        public static final int Constraint_layout_constraintGuide_begin = 0x0000339b;
        public static final int Constraint_layout_constraintGuide_end = 0x0000339c;
        public static final int Constraint_layout_constraintGuide_percent = 0x0000339d;
        /**
         * Constraint_layout_constraintHeight (0x339e) sits right before
         * Constraint_layout_constraintHeight_default (0x339f). So Constraint_ and ConstraintSet_
         * names ending in _default do not line up at one offset:
         * ConstraintSet_layout_constraintHeight_default is 0x3503.
         */
        public static final int Constraint_layout_constraintHeight = 0x0000339e;
        public static final int Constraint_layout_constraintHeight_default = 0x0000339f;
        public static final int Constraint_layout_constraintHeight_max = 0x000033a0;
        public static final int Constraint_layout_constraintHeight_min = 0x000033a1;
        public static final int Constraint_layout_constraintHeight_percent = 0x000033a2;
        public static final int Constraint_layout_constraintHorizontal_bias = 0x000033a3;
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 0x000033a4;
        public static final int Constraint_layout_constraintHorizontal_weight = 0x000033a5;
        public static final int Constraint_layout_constraintLeft_creator = 0x000033a6;
        public static final int Constraint_layout_constraintLeft_toLeftOf = 0x000033a7;
        public static final int Constraint_layout_constraintLeft_toRightOf = 0x000033a8;
        public static final int Constraint_layout_constraintRight_creator = 0x000033a9;
        public static final int Constraint_layout_constraintRight_toLeftOf = 0x000033aa;
        public static final int Constraint_layout_constraintRight_toRightOf = 0x000033ab;
        public static final int Constraint_layout_constraintStart_toEndOf = 0x000033ac;
        public static final int Constraint_layout_constraintStart_toStartOf = 0x000033ad;
        public static final int Constraint_layout_constraintTag = 0x000033ae;
        public static final int Constraint_layout_constraintTop_creator = 0x000033af;
        public static final int Constraint_layout_constraintTop_toBottomOf = 0x000033b0;
        public static final int Constraint_layout_constraintTop_toTopOf = 0x000033b1;
        public static final int Constraint_layout_constraintVertical_bias = 0x000033b2;
        public static final int Constraint_layout_constraintVertical_chainStyle = 0x000033b3;
        public static final int Constraint_layout_constraintVertical_weight = 0x000033b4;
        public static final int Constraint_layout_constraintWidth = 0x000033b5;
        public static final int Constraint_layout_constraintWidth_default = 0x000033b6;
        public static final int Constraint_layout_constraintWidth_max = 0x000033b7;
        public static final int Constraint_layout_constraintWidth_min = 0x000033b8;
        public static final int Constraint_layout_constraintWidth_percent = 0x000033b9;
        public static final int Constraint_layout_editor_absoluteX = 0x000033ba;
        public static final int Constraint_layout_editor_absoluteY = 0x000033bb;
        public static final int Constraint_layout_goneMarginBaseline = 0x000033bc;
        public static final int Constraint_layout_goneMarginBottom = 0x000033bd;
        public static final int Constraint_layout_goneMarginEnd = 0x000033be;
        public static final int Constraint_layout_goneMarginLeft = 0x000033bf;
        public static final int Constraint_layout_goneMarginRight = 0x000033c0;
        public static final int Constraint_layout_goneMarginStart = 0x000033c1;
        public static final int Constraint_layout_goneMarginTop = 0x000033c2;
        public static final int Constraint_layout_marginBaseline = 0x000033c3;
        public static final int Constraint_layout_wrapBehaviorInParent = 0x000033c4;
        public static final int Constraint_motionProgress = 0x000033c5;
        public static final int Constraint_motionStagger = 0x000033c6;
        public static final int Constraint_pathMotionArc = 0x000033c7;
        public static final int Constraint_pivotAnchor = 0x000033c8;
        public static final int Constraint_polarRelativeTo = 0x000033c9;
        public static final int Constraint_quantizeMotionInterpolator = 0x000033ca;
        public static final int Constraint_quantizeMotionPhase = 0x000033cb;
        public static final int Constraint_quantizeMotionSteps = 0x000033cc;
        public static final int Constraint_transformPivotTarget = 0x000033cd;
        public static final int Constraint_transitionEasing = 0x000033ce;
        public static final int Constraint_transitionPathRotate = 0x000033cf;
        /**
         * Constraint_visibilityMode is 0x33d0 = 13264, the highest Constraint_ value. That is
         * still below the lowest ConstraintOverride_ value, 13436, although it is listed after the
         * whole ConstraintOverride_ group.
         */
        public static final int Constraint_visibilityMode = 0x000033d0;

        /**
         * The CoordinatorLayout_Layout_ names hold 0x3532 to 0x3538 (13618 to 13624) and are
         * listed first. CoordinatorLayout_keylines (0x3530) and
         * CoordinatorLayout_statusBarBackground (0x3531), listed after them, take the lower
         * values.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00003532;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00003533;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00003534;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00003535;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00003536;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00003537;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00003538;
        public static final int CoordinatorLayout_keylines = 0x00003530;
        /**
         * CoordinatorLayout_statusBarBackground (0x3531 = 13617) differs from
         * attr.statusBarBackground (1167).
         */
        public static final int CoordinatorLayout_statusBarBackground = 0x00003531;

        /**
         * The 11 CustomAttribute_ names hold 0x3539 to 0x3543 (13625 to 13635), in character order
         * from attributeName to methodName.
         */
        public static final int CustomAttribute_attributeName = 0x00003539;
        public static final int CustomAttribute_customBoolean = 0x0000353a;
        public static final int CustomAttribute_customColorDrawableValue = 0x0000353b;
        public static final int CustomAttribute_customColorValue = 0x0000353c;
        public static final int CustomAttribute_customDimension = 0x0000353d;
        public static final int CustomAttribute_customFloatValue = 0x0000353e;
        public static final int CustomAttribute_customIntegerValue = 0x0000353f;
        public static final int CustomAttribute_customPixelDimension = 0x00003540;
        public static final int CustomAttribute_customReference = 0x00003541;
        public static final int CustomAttribute_customStringValue = 0x00003542;
        public static final int CustomAttribute_methodName = 0x00003543;

        /**
         * The six DefaultTimeBar_ names hold 0x3544 to 0x3549 (13636 to 13641).
         * DefaultTimeBar_ad_marker_color is 13636, while attr.ad_marker_color is 94.
         */
        public static final int DefaultTimeBar_ad_marker_color = 0x00003544;
        public static final int DefaultTimeBar_ad_marker_width = 0x00003545;
        public static final int DefaultTimeBar_bar_gravity = 0x00003546;
        public static final int DefaultTimeBar_bar_height = 0x00003547;
        public static final int DefaultTimeBar_buffered_color = 0x00003548;
        public static final int DefaultTimeBar_played_ad_marker_color = 0x00003549;

        /**
         * Decimal literals resume at 14708, with the value again on the following line.
         * TextInputLayout_suffixText, _suffixTextAppearance and _suffixTextColor hold 14708 to
         * 14710; attr.suffixText, attr.suffixTextAppearance and attr.suffixTextColor hold 1183 to
         * 1185.
         */
        public final static int TextInputLayout_suffixText =
            14708;

        public final static int TextInputLayout_suffixTextAppearance =
            14709;

        public final static int TextInputLayout_suffixTextColor =
            14710;

        /**
         * The three ThemeEnforcement_ names hold 14711 to 14713, with the android_ one first by
         * value.
         */
        public final static int ThemeEnforcement_android_textAppearance =
            14711;

        public final static int ThemeEnforcement_enforceMaterialTheme =
            14712;

        public final static int ThemeEnforcement_enforceTextAppearance =
            14713;

        /**
         * The 11 TitleFlowIndicator_ names hold 14714 to 14724. TitleFlowIndicator_textSize
         * (14723) and attr.textSize (1290) are different values, as are
         * TitleFlowIndicator_titlePadding (14724) and attr.titlePadding (1336).
         */
        public final static int TitleFlowIndicator_clipPadding =
            14714;

        public final static int TitleFlowIndicator_customTypeface =
            14715;

        public final static int TitleFlowIndicator_footerColor =
            14716;

        public final static int TitleFlowIndicator_footerLineHeight =
            14717;

        public final static int TitleFlowIndicator_footerTriangleHeight =
            14718;

        public final static int TitleFlowIndicator_selectedBold =
            14719;

        public final static int TitleFlowIndicator_selectedColor =
            14720;

        public final static int TitleFlowIndicator_selectedSize =
            14721;

        public final static int TitleFlowIndicator_textColor =
            14722;

        public final static int TitleFlowIndicator_textSize =
            14723;

        public final static int TitleFlowIndicator_titlePadding =
            14724;

        /**
         * The 30 Toolbar_ names hold 14725 to 14754, with the two android_ entries first.
         * Toolbar_title (14746) differs from ActionBar_title (12705) and attr.title (1326).
         */
        public final static int Toolbar_android_gravity =
            14725;

        public final static int Toolbar_android_minHeight =
            14726;

        public final static int Toolbar_buttonGravity =
            14727;

        public final static int Toolbar_collapseContentDescription =
            14728;

        public final static int Toolbar_collapseIcon =
            14729;

        public final static int Toolbar_contentInsetEnd =
            14730;

        public final static int Toolbar_contentInsetEndWithActions =
            14731;

        public final static int Toolbar_contentInsetLeft =
            14732;

        public final static int Toolbar_contentInsetRight =
            14733;

        public final static int Toolbar_contentInsetStart =
            14734;

        public final static int Toolbar_contentInsetStartWithNavigation =
            14735;

        public final static int Toolbar_logo =
            14736;

        public final static int Toolbar_logoDescription =
            14737;

        public final static int Toolbar_maxButtonHeight =
            14738;

        public final static int Toolbar_menu =
            14739;

        public final static int Toolbar_navigationContentDescription =
            14740;

        public final static int Toolbar_navigationIcon =
            14741;

        public final static int Toolbar_popupTheme =
            14742;

        public final static int Toolbar_subtitle =
            14743;

        public final static int Toolbar_subtitleTextAppearance =
            14744;

        public final static int Toolbar_subtitleTextColor =
            14745;

        public final static int Toolbar_title =
            14746;

        public final static int Toolbar_titleMargin =
            14747;

        public final static int Toolbar_titleMarginBottom =
            14748;

        public final static int Toolbar_titleMarginEnd =
            14749;

        public final static int Toolbar_titleMarginStart =
            14750;

        public final static int Toolbar_titleMarginTop =
            14751;

        /**
         * Toolbar_titleMargins (14752) follows Toolbar_titleMarginTop (14751), the same order the
         * attr names use (1334, 1335). The offset between the two sets is 13417 for this pair.
         */
        public final static int Toolbar_titleMargins =
            14752;

        public final static int Toolbar_titleTextAppearance =
            14753;

        public final static int Toolbar_titleTextColor =
            14754;

        /**
         * Tooltip_android_layout_margin is 14758 though listed first. By value the group runs
         * textAppearance 14755, textColor 14756, padding 14757, layout_margin 14758, minWidth
         * 14759, minHeight 14760, text 14761, then backgroundTint 14762 and showMarker 14763.
         */
        public final static int Tooltip_android_layout_margin =
            14758;

        public final static int Tooltip_android_minHeight =
            14760;

        public final static int Tooltip_android_minWidth =
            14759;

        public final static int Tooltip_android_padding =
            14757;

        public final static int Tooltip_android_text =
            14761;

        /**
         * Tooltip_android_textAppearance holds 14755, the lowest Tooltip_ value, though it is
         * listed sixth in the group.
         */
        public final static int Tooltip_android_textAppearance =
            14755;

        public final static int Tooltip_android_textColor =
            14756;

        public final static int Tooltip_backgroundTint =
            14762;

        /**
         * Tooltip_showMarker is 14763, while attr.showMarker is 1105. The two cannot stand in for
         * each other.
         */
        public final static int Tooltip_showMarker =
            14763;

        /**
         * Transform_android_elevation is 14774 although listed first. By value the group runs
         * transformPivotX 14764, transformPivotY 14765, translationX 14766, translationY 14767,
         * scaleX 14768, scaleY 14769, rotation 14770, rotationX 14771, rotationY 14772,
         * translationZ 14773, elevation 14774, then transformPivotTarget 14775.
         */
        public final static int Transform_android_elevation =
            14774;

        public final static int Transform_android_rotation =
            14770;

        public final static int Transform_android_rotationX =
            14771;

        public final static int Transform_android_rotationY =
            14772;

        public final static int Transform_android_scaleX =
            14768;

        public final static int Transform_android_scaleY =
            14769;

        /**
         * Transform_android_transformPivotX is 14764, the lowest Transform_ value, though listed
         * eighth.
         */
        public final static int Transform_android_transformPivotX =
            14764;

        public final static int Transform_android_transformPivotY =
            14765;

        public final static int Transform_android_translationX =
            14766;

        public final static int Transform_android_translationY =
            14767;

        public final static int Transform_android_translationZ =
            14773;

        public final static int Transform_transformPivotTarget =
            14775;

        /**
         * The 11 Transition_ names hold 14776 to 14786, with android_id first.
         * Transition_pathMotionArc (14783) and ViewTransition_pathMotionArc (14816) are separate
         * values.
         */
        public final static int Transition_android_id =
            14776;

        public final static int Transition_autoTransition =
            14777;

        public final static int Transition_constraintSetEnd =
            14778;

        public final static int Transition_constraintSetStart =
            14779;

        public final static int Transition_duration =
            14780;

        public final static int Transition_layoutDuringTransition =
            14781;

        public final static int Transition_motionInterpolator =
            14782;

        public final static int Transition_pathMotionArc =
            14783;

        public final static int Transition_staggered =
            14784;

        public final static int Transition_transitionDisable =
            14785;

        public final static int Transition_transitionFlags =
            14786;

        /**
         * The five Variant_ names hold 14787 to 14791.
         */
        public final static int Variant_constraints =
            14787;

        public final static int Variant_region_heightLessThan =
            14788;

        public final static int Variant_region_heightMoreThan =
            14789;

        public final static int Variant_region_widthLessThan =
            14790;

        public final static int Variant_region_widthMoreThan =
            14791;

        /**
         * ViewBackgroundHelper_android_background, _backgroundTint and _backgroundTintMode hold
         * 14797 to 14799. That is above all five View_ values (14792 to 14796), although the View_
         * names are listed near the end of the class.
         */
        public final static int ViewBackgroundHelper_android_background =
            14797;

        public final static int ViewBackgroundHelper_backgroundTint =
            14798;

        public final static int ViewBackgroundHelper_backgroundTintMode =
            14799;

        /**
         * ViewFlow_sidebuffer is 14800 and attr.sidebuffer is 1124. ViewPager2_android_orientation
         * (14801) and ViewPagerIndicator_vpiTabPageIndicatorStyle (14802) follow.
         */
        public final static int ViewFlow_sidebuffer =
            14800;

        public final static int ViewPager2_android_orientation =
            14801;

        public final static int ViewPagerIndicator_vpiTabPageIndicatorStyle =
            14802;

        /**
         * By value the ViewStubCompat_ group runs android_id 14803, android_layout 14804,
         * android_inflatedId 14805, while the listing puts inflatedId before layout.
         */
        public final static int ViewStubCompat_android_id =
            14803;

        public final static int ViewStubCompat_android_inflatedId =
            14805;

        public final static int ViewStubCompat_android_layout =
            14804;

        /**
         * ViewTransition_SharedValue is 14807 and ViewTransition_SharedValueId is 14808.
         * attr.SharedValue and attr.SharedValueId hold 52 and 53, so each pair has unrelated
         * values.
         */
        public final static int ViewTransition_SharedValue =
            14807;

        public final static int ViewTransition_SharedValueId =
            14808;

        /**
         * ViewTransition_android_id holds 14806, the lowest in its group, though it is listed
         * third. The group then runs by value from SharedValue (14807) to viewTransitionMode
         * (14820).
         */
        public final static int ViewTransition_android_id =
            14806;

        public final static int ViewTransition_clearsTag =
            14809;

        public final static int ViewTransition_duration =
            14810;

        public final static int ViewTransition_ifTagNotSet =
            14811;

        public final static int ViewTransition_ifTagSet =
            14812;

        public final static int ViewTransition_motionInterpolator =
            14813;

        public final static int ViewTransition_motionTarget =
            14814;

        public final static int ViewTransition_onStateTransition =
            14815;

        public final static int ViewTransition_pathMotionArc =
            14816;

        public final static int ViewTransition_setsTag =
            14817;

        public final static int ViewTransition_transitionDisable =
            14818;

        /**
         * ViewTransition_upDuration (14819) and ViewTransition_duration (14810) are nine apart.
         * attr.upDuration holds 1382.
         */
        public final static int ViewTransition_upDuration =
            14819;

        public final static int ViewTransition_viewTransitionMode =
            14820;

        /**
         * The five View_ names hold 14792 to 14796, below ViewBackgroundHelper_ (14797) even
         * though they are listed after all the ViewTransition_ names. By value the order is
         * android_theme 14792, android_focusable 14793, paddingEnd 14794, paddingStart 14795,
         * theme 14796.
         */
        public final static int View_android_focusable =
            14793;

        /**
         * View_android_theme (14792) and View_theme (14796) are two different fields, and
         * attr.theme (1296) is a third. Each must be picked by its exact name.
         */
        public final static int View_android_theme =
            14792;

        public final static int View_paddingEnd =
            14794;

        public final static int View_paddingStart =
            14795;

        public final static int View_theme =
            14796;

        /**
         * WidthLimitedLinearLayout_maxWidth (14821) and WidthLimitedLinearLayout_minWidth (14822)
         * are distinct from ConstraintSet_android_maxWidth (0x34bf) and
         * ConstraintSet_android_minWidth (0x34c1).
         */
        public final static int WidthLimitedLinearLayout_maxWidth =
            14821;

        public final static int WidthLimitedLinearLayout_minWidth =
            14822;

        /**
         * include_constraintSet, the only lower-case-initial name in this class, holds 14823, the
         * highest styleable value.
         */
        public final static int include_constraintSet =
            14823;
    }
}
