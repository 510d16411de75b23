/**
 * Every field is a compile-time constant, so Java copies each value into the classes that use it.
 * A changed value only reaches a caller once that caller is recompiled. Because the values are
 * constant expressions, they can also serve as switch case labels and annotation arguments, which
 * plain runtime lookups cannot.
 */
public final class R2 {

	/**
	 * Holds one int per style. By the usual Android naming convention, the underscores in a field
	 * name stand for the dots in the style's resource name, so Theme_Material3_Light_Dialog names
	 * the style Theme.Material3.Light.Dialog. Every value in this class is distinct. Two styles
	 * sharing a number would make them indistinguishable, and two case labels with the same
	 * constant in one switch will not compile.
	 */
	public static final class style {
		/**
		 * The fields are listed in order of their Java names, but the numbers follow the dotted
		 * resource names. A field's position therefore does not tell you its value. Here Dialog is
		 * 0x2f3f, then Dialog_Alert is 0x2f40 and Dialog_MinWidth is 0x2f41.
		 */
		public static final int Theme_Material3_DayNight_Dialog = 0x00002f3f;
		/**
		 * This field sits second in the list yet holds the highest of the four Dialog numbers,
		 * 0x2f42. In the dotted names, "." sorts before "W", so Dialog.Alert and Dialog.MinWidth
		 * take their numbers before DialogWhenLarge. In Java names, "_" sorts after "W", which
		 * puts this field above them in the list.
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
		 * The same ordering gap appears for this field. DialogWhenLarge is 0x2f64, above all the
		 * DayNight Dialog variants from 0x2f5c to 0x2f63, even though it is listed among the first
		 * of them.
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
		 * The plain MaterialComponents family follows the same pattern. Dialog runs from 0x2f67 to
		 * 0x2f6e, and DialogWhenLarge comes after that block at 0x2f6f.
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
		public static final int Theme_Transparent = 0x00002f83;
		/**
		 * The numbers are not contiguous. Theme_Transparent is 0x2f83 and this field is 0x2ff6, a
		 * jump of 0x73. You cannot derive one field from another by adding an offset; read each
		 * value from its own field.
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
		public static final int Widget_AppCompat_ActionButton_Overflow = 0x00003000;
		public static final int Widget_AppCompat_ActionMode = 0x00003001;
		public static final int Widget_AppCompat_ActivityChooserView = 0x00003002;
		public static final int Widget_AppCompat_AutoCompleteTextView = 0x00003003;
		public static final int Widget_AppCompat_Button = 0x00003004;
		/**
		 * ButtonBar is 0x300a, after every Button_ variant from 0x3005 to 0x3009, even though it
		 * is listed ahead of them. That comes from the same ordering of "." before letters in the
		 * dotted names.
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
		 * The list order and number order are reversed for this pair. BottomNavigationView is
		 * 0x305c, while BottomNavigation_Badge, listed after it, is 0x305b.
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
		 * ChipGroup is 0x3082, just past the last Chip_ entry, Chip_Suggestion_Elevated at 0x3081,
		 * although it is listed before all of them.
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
		 * The Day entries are numbered Day 0x30ac, Day_Invalid 0x30ad, Day_Selected 0x30ae and
		 * Day_Today 0x30af. DayOfWeekLabel and DayTextView follow at 0x30b0 and 0x30b1, even
		 * though they are listed before the Day_ variants.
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
		 * YearNavigationButton is 0x30c1, after Year_Selected at 0x30bf and Year_Today at 0x30c0,
		 * which are listed below it.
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
		 * The numbering skips here. PopupMenu_Overflow is 0x30d4 and SearchBar is 0x30d7, so
		 * 0x30d5 and 0x30d6 belong to no field in this class. Code that walks a range of these
		 * numbers must not assume every value in between names a style.
		 */
		public static final int Widget_Material3_SearchBar = 0x000030d7;
		public static final int Widget_Material3_SearchBar_Outlined = 0x000030d8;
	}
}
