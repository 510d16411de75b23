/**
 * Holds only int constants grouped into nested classes. Each field is static final with a constant
 * initializer, so javac copies the number into every class that reads it. After changing a value,
 * every class that uses it has to be recompiled or it keeps the old number. No field in either
 * nested class holds 0.
 */
public final class R2 {

  /**
   * Values here rise from 12501 to 12677 in the same order as the names. Two numbers in that span
   * are unused, so 177 slots minus 2 gives the 175 fields below. The range does not overlap the
   * one in string, so one int never appears in both classes.
   */
  public static final class style {
    /**
     * Names are in character order, with an underscore sorting ahead of any letter and capitals
     * ahead of lower case. That is why Search_Toolbar_Button_Navigation comes before SearchView.
     * The numbers rise with that order, so adding a name in the middle means renumbering
     * everything after it.
     */
    public static final int Widget_Material3_Search_ActionButton_Overflow = 12501;
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 12502;
    /**
     * 12503 and 12504 belong to no field, and the numbering picks up again here at 12505. A new
     * name that sorts between Search_Toolbar_Button_Navigation and SearchView could take one of
     * them without shifting anything else.
     */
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
     * Material3 entries end at 12537 and MaterialComponents entries start at 12538 with no gap,
     * because the digit 3 sorts before the capital C.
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
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 12593;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 12594;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 12595;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 12596;
    /**
     * Day_Today sits ahead of DayOfWeekLabel because the underscore sorts before the letter O.
     * Chip_Filter sits ahead of ChipGroup further up for the same reason.
     */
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
    /**
     * Every Widget_ name sorts before the lower-case names that follow, so those take the highest
     * numbers in this class.
     */
    public static final int Widget_Support_CoordinatorLayout = 12664;
    public static final int Widget_TabPageIndicator = 12665;
    /**
     * The numeric suffixes all have three digits, so character order and numeric order agree for
     * 340 through 720. Full follows 720 because digits sort before letters. A suffix with a
     * different number of digits would land out of numeric order, for example 1000 before 340.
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
     * Last field of this class, at 12677. A name sorting after it would take 12678 and leave every
     * existing value unchanged.
     */
    public static final int survey_button = 12677;
  }

  /**
   * Values run from 7801 to 7886, one per field with no gaps, which gives 86 fields. The whole
   * range lies below the one in style.
   */
  public static final class string {
    public static final int LOOK_UP_AI_FOOTER_DISCLAIMER = 7801;
    public static final int REGIONAL_ALERT_TITLE_PREFIX = 7802;
    public static final int SCAM_ALERT_TITLE_PREFIX = 7803;
    /**
     * SCAM_NEWS_DESC_SCAM_NEWS comes ahead of every region-keyed SCAM_NEWS entry because D sorts
     * before J and T.
     */
    public static final int SCAM_NEWS_DESC_SCAM_NEWS = 7804;
    /**
     * The AMAZON topic takes eleven numbers, 7805 to 7815. For each of cards 1 to 3 there is DESC,
     * REDFLAG and TITLE, followed by the topic's own DESC and TYPE. Most topics below use the same
     * layout, and each topic's TYPE is followed directly by the next topic's CARD1_DESC.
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
    /**
     * FAKE_FINANCE sorts after DELIVERY and before GOV_IMPER, so its block starts right after
     * 7836, at 7837.
     */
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
     * TW topics come after every JP topic because J sorts before T. Numbering continues straight
     * on from the last JP entry, 7858, to 7859.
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
    /**
     * FAKE_BUYER follows ENERGY by character order, so its first value is the one right after
     * ENERGY_TYPE at 7880.
     */
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_DESC = 7881;
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_REDFLAG = 7882;
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD1_TITLE = 7883;
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_DESC = 7884;
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_REDFLAG = 7885;
    /**
     * Last field of this class, at 7886. A name sorting after it would take 7887 without
     * renumbering anything, while a name sorting earlier pushes every later value up by one.
     */
    public static final int SCAM_NEWS_TW_FAKE_BUYER_CARD2_TITLE = 7886;
  }
}
