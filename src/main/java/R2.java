/**
 * Holds only compile-time int constants and has no members of its own. Because every field is
 * static final and initialised with a literal, Java folds each value into the code that reads it.
 * A class compiled against an older copy keeps the old number until it is recompiled too.
 */
public final class R2 {
    /**
     * The lowercase name is part of every reference, written as R2.styleable.X, so renaming it
     * breaks every use site. Each constant is named after a styleable group and one of its
     * attributes, joined by an underscore. Names with android_ after the group refer to an
     * attribute from the platform namespace, for example ActionBarLayout_android_layout_gravity.
     */
    public static final class styleable {
        /**
         * The values form one unbroken run from 12678 here to 13000 at the end of the class, which
         * is 323 constants with no gaps and no repeats. Because no two fields share a value, any
         * of them can appear together as case labels in one switch. Java rejects duplicate case
         * labels at compile time, so a repeated number would break such a switch.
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
         * A group may hold a single constant. It still takes the next number in the shared run
         * instead of starting its own count, so 12706 ends ActionBar and 12707 is used here.
         */
        public static final int ActionBarLayout_android_layout_gravity = 12707;

        /**
         * This is another one-entry group, and the run simply continues at 12708.
         */
        public static final int ActionMenuItemView_android_minWidth = 12708;

        public static final int ActionMode_background = 12709;
        public static final int ActionMode_backgroundSplit = 12710;
        public static final int ActionMode_closeItemLayout = 12711;
        public static final int ActionMode_height = 12712;
        public static final int ActionMode_subtitleTextStyle = 12713;
        public static final int ActionMode_titleTextStyle = 12714;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 12715;
        public static final int ActivityChooserView_initialActivityCount = 12716;

        public static final int AlertDialog_android_layout = 12717;
        public static final int AlertDialog_buttonIconDimen = 12718;
        public static final int AlertDialog_buttonPanelSideLayout = 12719;
        public static final int AlertDialog_listItemLayout = 12720;
        public static final int AlertDialog_listLayout = 12721;
        public static final int AlertDialog_multiChoiceItemLayout = 12722;
        public static final int AlertDialog_showTitle = 12723;
        public static final int AlertDialog_singleChoiceItemLayout = 12724;

        /**
         * Inside a group the android_ attributes come first and are not in alphabetical order:
         * dither, visible, variablePadding, constantSize, then the fade durations. Inserting or
         * moving a line here changes which number follows it, and every later value in the class
         * has to move by the same amount to keep the run unbroken.
         */
        public static final int AnimatedStateListDrawableCompat_android_dither = 12725;
        public static final int AnimatedStateListDrawableCompat_android_visible = 12726;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 12727;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 12728;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 12729;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 12730;

        /**
         * Item and Transition follow Compat as separate groups with their own prefixes, even
         * though all three share the AnimatedStateListDrawable stem. The numbering carries
         * straight on from 12730 to 12731 and from 12732 to 12733.
         */
        public static final int AnimatedStateListDrawableItem_android_id = 12731;
        public static final int AnimatedStateListDrawableItem_android_drawable = 12732;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 12733;
        public static final int AnimatedStateListDrawableTransition_android_toId = 12734;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 12735;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 12736;

        /**
         * The three android_ entries lead this group and the plain attributes follow in
         * alphabetical order, from elevation to statusBarForeground.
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
         * The AppBarLayout groups sort by character code, not by word. AppBarLayout comes first,
         * then AppBarLayoutStates, then AppBarLayout_Layout, because 'S' (83) sorts before '_'
         * (95). A new group whose name starts the same way has to be placed by this rule so it
         * does not land between the wrong neighbours.
         */
        public static final int AppBarLayoutStates_state_collapsed = 12746;
        public static final int AppBarLayoutStates_state_collapsible = 12747;
        public static final int AppBarLayoutStates_state_liftable = 12748;
        public static final int AppBarLayoutStates_state_lifted = 12749;

        /**
         * A name with two underscores, such as AppBarLayout_Layout_layout_scrollFlags, belongs to
         * the group AppBarLayout_Layout. Splitting at the first underscore would read the group
         * wrongly as AppBarLayout.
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
         * This group holds only android_ attributes and no plain ones, so none of them are in
         * alphabetical order.
         */
        public static final int AppCompatTextHelper_android_textAppearance = 12761;
        public static final int AppCompatTextHelper_android_drawableTop = 12762;
        public static final int AppCompatTextHelper_android_drawableBottom = 12763;
        public static final int AppCompatTextHelper_android_drawableLeft = 12764;
        public static final int AppCompatTextHelper_android_drawableRight = 12765;
        public static final int AppCompatTextHelper_android_drawableStart = 12766;
        public static final int AppCompatTextHelper_android_drawableEnd = 12767;

        /**
         * Here the single android_ entry is followed by twenty-one plain attributes sorted
         * alphabetically, running from 12769 to 12789.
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
         * This is the largest group. It runs from 12790 to 12916, which is 127 constants. Adding
         * or removing one theme attribute shifts every value from here down to 13000.
         */
        public static final int AppCompatTheme_android_windowIsFloating = 12790;
        public static final int AppCompatTheme_android_windowAnimationStyle = 12791;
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
        /**
         * The alphabetical order in this group is case-sensitive by character code. That is why
         * dialogCornerRadius precedes dialogPreferredPadding and dividerHorizontal follows
         * dialogTheme.
         */
        public static final int AppCompatTheme_dialogCornerRadius = 12851;
        public static final int AppCompatTheme_dialogPreferredPadding = 12852;
        public static final int AppCompatTheme_dialogTheme = 12853;
        public static final int AppCompatTheme_dividerHorizontal = 12854;
        public static final int AppCompatTheme_dividerVertical = 12855;
        public static final int AppCompatTheme_dropDownListViewStyle = 12856;
        /**
         * dropDownListViewStyle sorts before dropdownListPreferredItemHeight because uppercase 'D'
         * (68) comes before lowercase 'd' (100).
         */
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
         * Three single-entry groups follow one another here and take 12917, 12918 and 12919 in
         * turn, counting Badge's first entry.
         */
        public static final int AspectRatioFrameLayout_resize_mode = 12917;

        public static final int AutoResizeTextView_autoTextSize = 12918;

        /**
         * The 27 Badge constants run from 12919 to 12945, with the attributes in alphabetical
         * order.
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
        public static final int Badge_verticalOffset = 12944;
        public static final int Badge_verticalOffsetWithText = 12945;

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

        /**
         * This group has two entries, 12956 and 12957. They are placed between
         * BaseProgressIndicator and BottomAppBar by name like every other group.
         */
        public static final int BoardView_boardEdges = 12956;
        public static final int BoardView_columnSpacing = 12957;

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

        /**
         * BottomNavigationView sorts before BottomSheetBehavior_Layout because 'N' comes before
         * 'S', and the run continues at 12975.
         */
        public static final int BottomNavigationView_android_minHeight = 12975;
        public static final int BottomNavigationView_compatShadowEnabled = 12976;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 12977;
        public static final int BottomNavigationView_shapeAppearance = 12978;
        public static final int BottomNavigationView_shapeAppearanceOverlay = 12979;

        /**
         * As with AppBarLayout_Layout, the group name here contains an underscore, and its three
         * android_ attributes come first.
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
        /**
         * This is the highest value in the class. A constant added after it would take 13001, and
         * a constant added anywhere above it pushes this value up by one.
         */
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 13000;
    }
}
