// Resource identifier constants for styleable attributes and styles.
public final class R2
{

    /**
     * The 116 values run without gaps from 14708 to 14823 and none repeats. Position in this list
     * does not give the value: several groups are listed in a different order from their numbers.
     * Look up each field by name rather than by offset from a neighbour.
     */
    public final static class styleable
    {
        /**
         * This is the lowest value in the class (14708). The three TextInputLayout suffix fields
         * take 14708–14710 in the order they are declared.
         */
        public final static int TextInputLayout_suffixText =
            14708;

        public final static int TextInputLayout_suffixTextAppearance =
            14709;

        public final static int TextInputLayout_suffixTextColor =
            14710;

        /**
         * The ThemeEnforcement fields take 14711–14713, directly after the TextInputLayout suffix
         * fields.
         */
        public final static int ThemeEnforcement_android_textAppearance =
            14711;

        public final static int ThemeEnforcement_enforceMaterialTheme =
            14712;

        public final static int ThemeEnforcement_enforceTextAppearance =
            14713;

        /**
         * The TitleFlowIndicator fields take 14714–14724. Here the list order and the number order
         * agree.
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
         * The Toolbar fields take 30 values, 14725–14754. The two android_ fields get the first
         * two numbers, and the rest follow in list order.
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

        public final static int Toolbar_titleMargins =
            14752;

        public final static int Toolbar_titleTextAppearance =
            14753;

        public final static int Toolbar_titleTextColor =
            14754;

        /**
         * The Tooltip fields take 14755–14763, but not in the order they are listed. The android_
         * fields take 14755–14761 in their own order: textAppearance 14755, textColor 14756,
         * padding 14757, layout_margin 14758, minWidth 14759, minHeight 14760, text 14761. Only
         * after those come backgroundTint 14762 and showMarker 14763.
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

        public final static int Tooltip_android_textAppearance =
            14755;

        public final static int Tooltip_android_textColor =
            14756;

        public final static int Tooltip_backgroundTint =
            14762;

        public final static int Tooltip_showMarker =
            14763;

        /**
         * The Transform fields take 14764–14775, again out of list order. The order runs pivot X/Y
         * (14764–14765), translation X/Y (14766–14767), scale X/Y (14768–14769), rotation and
         * rotation X/Y (14770–14772), translationZ 14773, then elevation 14774.
         * transformPivotTarget, the only field without the android_ prefix, is last at 14775.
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
         * The Transition fields take 14776–14786 in list order.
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
         * The Variant fields take 14787–14791 in list order.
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
         * The ViewBackgroundHelper fields take 14797–14799, so they are numbered after the View_
         * fields (14792–14796) even though they are listed before them. The list places View_
         * after the longer View... names, but the numbering puts the View group first.
         */
        public final static int ViewBackgroundHelper_android_background =
            14797;

        public final static int ViewBackgroundHelper_backgroundTint =
            14798;

        public final static int ViewBackgroundHelper_backgroundTintMode =
            14799;

        /**
         * ViewFlow (14800), ViewPager2 (14801) and ViewPagerIndicator (14802) each hold a single
         * field, and their values are consecutive.
         */
        public final static int ViewFlow_sidebuffer =
            14800;

        public final static int ViewPager2_android_orientation =
            14801;

        public final static int ViewPagerIndicator_vpiTabPageIndicatorStyle =
            14802;

        /**
         * The ViewStubCompat fields take 14803–14805. android_layout is 14804 and
         * android_inflatedId is 14805, which is the reverse of their list order.
         */
        public final static int ViewStubCompat_android_id =
            14803;

        public final static int ViewStubCompat_android_inflatedId =
            14805;

        public final static int ViewStubCompat_android_layout =
            14804;

        /**
         * The ViewTransition fields take 14806–14820. android_id, listed third, holds the lowest
         * value, 14806. SharedValue and SharedValueId follow at 14807–14808, and the rest run in
         * list order from clearsTag at 14809.
         */
        public final static int ViewTransition_SharedValue =
            14807;

        public final static int ViewTransition_SharedValueId =
            14808;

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

        public final static int ViewTransition_upDuration =
            14819;

        public final static int ViewTransition_viewTransitionMode =
            14820;

        /**
         * The View fields take 14792–14796, below every ViewBackgroundHelper, ViewStubCompat and
         * ViewTransition field despite being listed after them. android_theme is 14792 and
         * android_focusable is 14793, so the android_ pair is also out of list order.
         */
        public final static int View_android_focusable =
            14793;

        public final static int View_android_theme =
            14792;

        public final static int View_paddingEnd =
            14794;

        public final static int View_paddingStart =
            14795;

        public final static int View_theme =
            14796;

        /**
         * The WidthLimitedLinearLayout fields take 14821–14822.
         */
        public final static int WidthLimitedLinearLayout_maxWidth =
            14821;

        public final static int WidthLimitedLinearLayout_minWidth =
            14822;

        /**
         * This is the highest value in the class (14823). It is the only name that starts in lower
         * case, and it comes last in both the list and the numbering.
         */
        public final static int include_constraintSet =
            14823;

    }

    /**
     * The 195 values run without gaps from 11437 to 11631 and none repeats. The whole range sits
     * below the styleable range (14708–14823), so no style value equals a styleable value. As in
     * styleable, several groups are numbered in a different order from the list.
     */
    public final static class style
    {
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
         * AppTheme holds 11448. It sits between the Animation fields (11439–11447) and the first
         * Base_ field (11449).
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
         * DialogWindowTitleBackground is listed first but holds 11456, one above DialogWindowTitle
         * at 11455.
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
         * The Base_ThemeOverlay fields take 11558–11574. That is after every Base_Theme field
         * (11513–11557), although they are listed before them.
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
         * The Base_Theme fields take 11513–11557 and continue straight on from the
         * Base_TextAppearance fields, which end at 11512.
         */
        public final static int Base_Theme_AppCompat =
            11513;

        public final static int Base_Theme_AppCompat_CompactMenu =
            11514;

        public final static int Base_Theme_AppCompat_Dialog =
            11515;

        /**
         * Each DialogWhenLarge field is numbered after all of its Dialog_ siblings. Here Dialog is
         * 11515, Dialog_Alert through Dialog_MinWidth are 11516–11518, and DialogWhenLarge is
         * 11519. The same pattern holds for the Light, Material3 and MaterialComponents variants
         * below.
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

        /**
         * Dialog_FixedSize (11530) comes before DialogWhenLarge (11531) in the numbering, the
         * reverse of their list order.
         */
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
         * The Base_V14_ThemeOverlay fields take 11592–11597, after the Base_V14_Theme fields
         * (11575–11591) listed below them.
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

        /**
         * The Base_V14 widget holds 11598, the last value in the V14 block. The V21 fields follow
         * at 11599.
         */
        public final static int Base_V14_Widget_MaterialComponents_AutoCompleteTextView =
            11598;

        /**
         * The Base_V21_ThemeOverlay fields take 11607–11610, after the Base_V21_Theme fields
         * (11599–11606) listed below them.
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

        /**
         * The V22 and V23 fields take 11611–11614 in list order.
         */
        public final static int Base_V22_Theme_AppCompat =
            11611;

        public final static int Base_V22_Theme_AppCompat_Light =
            11612;

        public final static int Base_V23_Theme_AppCompat =
            11613;

        public final static int Base_V23_Theme_AppCompat_Light =
            11614;

        /**
         * The V24 fields take 11615–11618 in list order.
         */
        public final static int Base_V24_Theme_Material3_Dark =
            11615;

        public final static int Base_V24_Theme_Material3_Dark_Dialog =
            11616;

        public final static int Base_V24_Theme_Material3_Light =
            11617;

        public final static int Base_V24_Theme_Material3_Light_Dialog =
            11618;

        /**
         * The V26 fields take 11619–11621, and V28 continues with 11622–11623.
         */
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
         * The Base_V7_ThemeOverlay field holds 11628, after the four Base_V7_Theme fields
         * (11624–11627) listed below it. The V7 widgets at 11629–11631 end the range.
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

    }
}
