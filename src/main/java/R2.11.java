/**
 * Resource id constants grouped by resource type.
 *
 * Constants are `static final int` values, one nested class per resource type.
 */
public final class R2 {

  /**
   * Inner constants for the "anim" resource bucket.
   *
   * Each contained constant is an `int` representing a reference to an individual animation defined in this resource subset.
   */
  public static final class anim {
    /**
     * Numbering starts at 1 here and rises by exactly one per constant, in the same order as the
     * names. Because every field is a static final int with a constant initializer, javac copies
     * the number into each class that reads it. Renumbering therefore only takes effect in callers
     * after they are recompiled too; stale class files keep the old number.
     */
    public static final int abc_fade_in = 1;
    /**
     * Names are listed in ASCII order, so an underscore sorts after uppercase letters and
     * lowercase sorts after both. A new entry placed out of that order breaks the one-to-one
     * pairing of position and value that the sequence relies on.
     */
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
     * The btn_ entries come after every abc_ entry because 'b' follows 'a'. The name's prefix, not
     * its meaning, sets the position and so the number.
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
    public static final int design_bottom_sheet_slide_in = 25;
    public static final int design_bottom_sheet_slide_out = 26;
    public static final int design_snackbar_in = 27;
    public static final int design_snackbar_out = 28;
    /**
     * Only one fragment_ entry exists in this bucket. Its value, 29, is simply the next number
     * after the design_ run ends at 28.
     */
    public static final int fragment_fast_out_extra_slow_in = 29;
    public static final int linear_indeterminate_line1_head_interpolator = 30;
    public static final int linear_indeterminate_line1_tail_interpolator = 31;
    public static final int linear_indeterminate_line2_head_interpolator = 32;
    public static final int linear_indeterminate_line2_tail_interpolator = 33;
    /**
     * The m3_ entries sort before mtrl_ because the digit '3' precedes every letter in ASCII. That
     * is why 34 to 41 land here and mtrl_ continues at 42.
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
    public static final int socio_sheet_enter = 45;
    public static final int socio_sheet_exit = 46;
    /**
     * This is the last value in anim. The bucket holds 47 entries, 1 through 47, and the next
     * number, 48, is taken by the array bucket below. A new anim constant therefore cannot take 48
     * without colliding.
     */
    public static final int socio_sheet_stay = 47;
  }

  /**
   * Constant identifiers for the "array" resource bucket.
   */
  public static final class array {
    /**
     * This continues the sequence from anim's last value, 47. Values here are unique across
     * buckets, not just within one. That matters where a single switch mixes constants from
     * several buckets, because two equal case labels do not compile.
     */
    public static final int exo_controls_playback_speeds = 48;
  }

  /**
   * Inner constants for attribute resource ids.
   */
  public static final class attr {
    /**
     * The attr numbering starts at 1083 and again rises by one per name in ASCII order. The range
     * shown runs from 1083 to 1418, which is 1418 - 1083 + 1 = 336 constants.
     */
    public static final int selectedColor = 1083;
    public static final int selectedSize = 1084;
    public static final int selectionRequired = 1085;
    public static final int selectorSize = 1086;
    public static final int setsTag = 1087;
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
     * Underscore names such as show_buffering sort after showTitle because '_' (0x5F) follows 'T'
     * (0x54). That is why the snake_case show_ entries sit in one block between the camelCase show
     * entries and shrinkMotionSpec.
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
    /**
     * The lowercase 'b' in sidebuffer sorts after the uppercase 'S' in sideSheetModalStyle. That
     * places it after the sideSheet entries even though it reads as "side" plus a shorter word.
     */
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
     * The state_ entries sort after every startIcon entry because '_' follows 'r' as the fifth
     * character is compared. That places state_above_anchor after startIconTintMode, not among the
     * start entries.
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
    /**
     * Mixed-case names such as telltales_tailColor keep the exact spelling they are looked up by.
     * Changing the case of a letter changes both the name used in code and its sort position.
     */
    public static final int telltales_tailColor = 1226;
    public static final int telltales_tailScale = 1227;
    public static final int telltales_velocityMode = 1228;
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
    /**
     * The texture entries follow textStartPadding because the fifth character 'u' (0x75) sorts
     * after 'S' (0x53). A name that only shares the prefix "text" can still land after many other
     * text entries.
     */
    public static final int textureBlurFactor = 1292;
    public static final int textureEffect = 1293;
    public static final int textureHeight = 1294;
    public static final int textureWidth = 1295;
    public static final int theme = 1296;
    public static final int thickness = 1297;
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
    public static final int tint = 1323;
    public static final int tintMode = 1324;
    public static final int tintNavigationIcon = 1325;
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
     * Short names such as top, track and values are plain int fields like the rest. Any reference
     * to them in a switch or annotation needs the constant form kept as it is. Turning one into a
     * non-final or computed field stops it from being a compile-time constant, and it could then
     * no longer appear there.
     */
    public static final int top = 1351;
    public static final int topInsetScrimEnabled = 1352;
    public static final int touchAnchorId = 1353;
    public static final int touchAnchorSide = 1354;
    public static final int touchRegionId = 1355;
    public static final int touch_target_height = 1356;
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
    /**
     * The use_ entries follow the camelCase use entries because '_' sorts after 'M' (0x4D) and the
     * other uppercase letters. The order is useCompatPadding, useDrawerArrowDrawable,
     * useMaterialThemeColors, then use_artwork.
     */
    public static final int use_artwork = 1386;
    public static final int use_controller = 1387;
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
     * vpiTabPageIndicatorStyle sorts after voiceIcon because 'p' follows 'o' in the second
     * character. Here the numbering depends only on spelling, not on any shared prefix.
     */
    public static final int vpiTabPageIndicatorStyle = 1398;
    public static final int warmth = 1399;
    public static final int waveDecay = 1400;
    public static final int waveOffset = 1401;
    public static final int wavePeriod = 1402;
    public static final int wavePhase = 1403;
    public static final int waveShape = 1404;
    public static final int waveVariesBy = 1405;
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
     * This is the final value in attr and in this class, 1418. A constant appended after it in
     * ASCII order would take 1419 to keep the numbers unique and contiguous.
     */
    public static final int yearTodayStyle = 1418;
  }
}
