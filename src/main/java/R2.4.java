/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. Java copies such values into each class that reads them, which means changing a number
 * only takes effect in callers after they are recompiled too. Because they are constants, they can
 * also serve as switch case labels and annotation arguments.
 */
public final class R2 {
  /**
   * The values in this class run from 11632 to 11928, and no two fields share a number. Keep them
   * distinct. Two equal constants could not both label cases of the same switch, and anything that
   * maps a number back to a name would then see two names for one number.
   */
  public static final class style {

    /**
     * Where a field sits in the file does not decide its value. CardView is 11726, between
     * BottomSheetDialogTheme (11725) and CardView_Dark (11727). FiamUI is 11766, between
     * ExoStyledControls_TimeText_Separator (11765) and FiamUI_Banner (11767). When adding or
     * renumbering, follow the name order, not the line order.
     */
    public static final int CardView = 11726;
    public static final int FiamUI = 11766;

    /**
     * In name order, an underscore ranks before any letter or digit, so a name's
     * underscore-separated children number ahead of a longer name that shares its prefix. This is
     * why the order of declarations and the order of values differ in several places below.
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
     * ButtonBar is 11649, after the Button_ family at 11644 to 11648, even though it is declared
     * above them. Button_ ranks first because its underscore comes before the letter B. Any new
     * Button_ entry shifts ButtonBar and every later value.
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
    public static final int BottomSheetDialogTheme = 11725;
    /**
     * CardView_Dark and CardView_Light continue straight on from CardView at 11726, which is
     * declared at the top of the class.
     */
    public static final int CardView_Dark = 11727;
    public static final int CardView_Light = 11728;
    public static final int ContentDialog = 11729;
    public static final int CustomBottomSheetStyle = 11730;
    public static final int CustomRatingBarStyle = 11731;
    public static final int CustomTabPageIndicator = 11732;
    public static final int Dialog = 11733;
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
     * The FiamUI_ names follow FiamUI at 11766, which is declared at the top of the class.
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
    /**
     * From here the sequence resumes at 11802, one past
     * MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked at 11801.
     */
    public static final int MyActionBarMenuStyle = 11802;
    public static final int MyActionBarTheme = 11803;
    /**
     * Declaration order and value order swap here. MyActionBarTheme_ActionBar_TitleTextStyle
     * (11804) ranks before MyActionBarTheme_ActionBarStyle (11805) because the underscore after
     * ActionBar ranks before the S. ActionModeStyle (11807) and ActionMode_TitleTextStyle (11806)
     * are reversed for the same reason.
     */
    public static final int MyActionBarTheme_ActionBarStyle = 11805;
    public static final int MyActionBarTheme_ActionBar_TitleTextStyle = 11804;
    public static final int MyActionBarTheme_ActionModeStyle = 11807;
    public static final int MyActionBarTheme_ActionMode_TitleTextStyle = 11806;
    public static final int MyActionBarTheme_OverflowStyle = 11808;
    /**
     * MyActionBarThemeNoBg (11809) comes after every MyActionBarTheme_ entry (11804 to 11808), not
     * before them, again because the underscore ranks before the letter N.
     */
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
     * RtlOverlay_Widget_AppCompat_SearchView_MagIcon is 11842, above the five Search_DropDown
     * entries (11837 to 11841) declared after it. Search_ ranks before SearchView because the
     * underscore comes before the V.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 11842;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 11837;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 11838;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 11839;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 11840;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 11841;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 11843;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 11844;
    /**
     * ScanTransparent (11845) directly follows RtlUnderlay_Widget_AppCompat_ActionButton_Overflow
     * (11844). The ShapeAppearance block then begins at 11846.
     */
    public static final int ScanTransparent = 11845;

    /**
     * Within this block, ShapeAppearance_M3 (11846 to 11870) comes before
     * ShapeAppearance_Material3 (11871 to 11882) because the digit 3 ranks before the letter a.
     * The ShapeAppearance_ entries all come before ShapeAppearanceOverlay_ (11889 onward) because
     * the underscore ranks before the letter O.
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
    /**
     * ShapeAppearanceOverlay_Material3_Button (11889) continues one past
     * ShapeAppearance_MaterialComponents_Tooltip (11888).
     */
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
     * The SheetDialog_ entries with numeric suffixes take 11909 to 11917 in ascending suffix
     * order. SheetDialog_Full follows at 11918 because digits rank before letters.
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
    public static final int SocioBody = 11919;
    public static final int SocioInput = 11920;
    public static final int SocioIntroBody = 11921;
    public static final int SocioIntroHeaderTitle = 11922;
    public static final int SocioIntroRowDescription = 11923;
    public static final int SocioIntroRowTitle = 11924;
    public static final int SocioOtpCell = 11925;
    public static final int SocioPrimaryButton = 11926;
    public static final int SocioScreen = 11927;
    /**
     * This is the highest value in the class (11928). A name that ranks after SocioSecondaryButton
     * would take 11929. A name that ranks earlier would push every value after it up by one, and
     * any class compiled against the old numbers would keep using them until it is rebuilt.
     */
    public static final int SocioSecondaryButton = 11928;
  }
}
