/*
 * Gives each style resource a fixed int id and does nothing else: one final class of static final
 * int fields plus a private constructor, with no methods, no mutable state and no call order to
 * keep. A caller takes the int from a field and passes it to an Android API that accepts a style
 * resource id, such as Context.setTheme, a ContextThemeWrapper constructor or
 * TextView.setTextAppearance. Every value lies between 2131886080 and 2131886699. None of them is
 * 0, the number many of those APIs read as no style at all.
 */
package com.renvemex.neo;

/**
 * Holds one int constant per style resource of the com.renvemex.neo package, and code reads the
 * values through this class. Each field name is the style name with its dots turned into
 * underscores, so a style declared as AppTheme.Splash is reached through AppTheme_Splash. A field
 * renamed here without renaming the style in the resources no longer matches any style. Every
 * field is a static final int set from a literal, which makes it a compile-time constant: javac
 * copies the number into each class that reads it. A caller built against an older copy of this
 * class keeps the older number until it is recompiled. Its lookup then lands on whatever style now
 * carries that number, or fails with Resources.NotFoundException if none does. Being constants is
 * also what lets these fields serve as case labels in a switch, so dropping final would break any
 * such switch.
 */
public final class R$style {
    /**
     * The first field holds the lowest number in the class, 2131886080. Treat it and every other
     * value as an opaque key that is compared only for equality. AboutUsTextView + 1 does give
     * 2131886081, which today is ActionBarSuper, but that pairing holds only while these exact
     * numbers stay attached to these names. Code that names ActionBarSuper directly picks up
     * whatever number it has after a recompile, while code that steps from a neighbour does not.
     */
    public static final int AboutUsTextView = 2131886080;
    /**
     * Under Android's naming rule, a style called ActionBarSuper.Common that declares no parent
     * inherits from ActionBarSuper, and ActionBarSuper.Common.BackBlack inherits from
     * ActionBarSuper.Common. Whether these styles rely on that rule or name an explicit parent is
     * decided in the resource XML, not here. The three fields are plain numbers, 2131886081,
     * 2131886082 and 2131886083, so a caller applies only the one it wants and the framework
     * resolves any inheritance when it reads the style.
     */
    public static final int ActionBarSuper = 2131886081;
    public static final int ActionBarSuper_Common = 2131886082;
    public static final int ActionBarSuper_Common_BackBlack = 2131886083;
    public static final int ActionBarSuper_Common_BackWhite = 2131886084;
    /**
     * Names in the AppCompat and Material Components pattern, such as this AlertDialog_AppCompat,
     * share the class and the run of numbers with names like AboutUsTextView. Nothing in a field
     * or its value marks which styles come from a library and which the app declares itself, and
     * both kinds are looked up the same way.
     */
    public static final int AlertDialog_AppCompat = 2131886085;
    public static final int AlertDialog_AppCompat_Light = 2131886086;
    /**
     * Every field is a plain int, so the compiler cannot tell a theme from a text appearance or an
     * animation style. Passing Animation_AppCompat_Dialog to setTheme, or a TextAppearance id to
     * Window.setWindowAnimations, compiles without complaint, and the mismatch shows only at run
     * time. The name prefix is the only guide to which API an id suits.
     */
    public static final int Animation_AppCompat_Dialog = 2131886087;
    public static final int Animation_AppCompat_DropDownUp = 2131886088;
    public static final int Animation_AppCompat_Tooltip = 2131886089;
    public static final int Animation_Design_BottomSheetDialog = 2131886090;
    /**
     * AppTheme and its four AppTheme_* variants take the five consecutive numbers 2131886091 to
     * 2131886095, because their names share a prefix and sort together. Activity.setTheme affects
     * only views inflated after the call. To move from AppTheme_Splash to AppTheme_Main, the call
     * has to come before setContentView; views already inflated keep the old look.
     */
    public static final int AppTheme = 2131886091;
    public static final int AppTheme_Main = 2131886092;
    public static final int AppTheme_Normal = 2131886093;
    public static final int AppTheme_Present = 2131886094;
    public static final int AppTheme_Splash = 2131886095;
    /**
     * BaseDialog is listed right after AppTheme_Splash, yet it holds 2131886286 rather than
     * 2131886096. The numbers rise in the order of the style names with dots in place of
     * underscores. Base.AlertDialog.AppCompat and every other Base.* name compare lower than
     * BaseDialog because '.' sorts before 'D'. So the Base_* fields here run from 2131886096 to
     * 2131886285, and BaseDialog takes the next number.
     */
    public static final int BaseDialog = 2131886286;
    public static final int Base_AlertDialog_AppCompat = 2131886096;
    public static final int Base_AlertDialog_AppCompat_Light = 2131886097;
    public static final int Base_Animation_AppCompat_Dialog = 2131886098;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131886099;
    public static final int Base_Animation_AppCompat_Tooltip = 2131886100;
    public static final int Base_CardView = 2131886101;
    /**
     * Base_DialogWindowTitleBackground_AppCompat (2131886103) is listed before
     * Base_DialogWindowTitle_AppCompat (2131886102). With dots, "DialogWindowTitle.AppCompat"
     * sorts below "DialogWindowTitleBackground" because '.' comes before 'B'. With underscores the
     * listing puts Background first, because 'B' comes before '_'. Sorting these fields by name
     * and sorting them by value therefore give different orders.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131886103;
    public static final int Base_DialogWindowTitle_AppCompat = 2131886102;
    public static final int Base_TextAppearance_AppCompat = 2131886104;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131886105;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131886106;
    public static final int Base_TextAppearance_AppCompat_Button = 2131886107;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131886108;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131886109;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131886110;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131886111;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131886112;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131886113;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131886114;
    public static final int Base_TextAppearance_AppCompat_Large = 2131886115;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131886116;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886117;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886118;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131886119;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131886120;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131886121;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131886122;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131886123;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131886124;
    public static final int Base_TextAppearance_AppCompat_Small = 2131886125;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131886126;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131886127;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131886128;
    public static final int Base_TextAppearance_AppCompat_Title = 2131886129;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131886130;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131886131;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886132;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886133;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886134;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886135;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886136;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886137;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886138;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131886139;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886140;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131886141;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131886142;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131886143;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886144;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886145;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886146;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131886147;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886148;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886149;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886150;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886151;
    /**
     * The nine Base_ThemeOverlay fields (2131886184 to 2131886192) are listed ahead of the
     * Base_Theme fields, yet they are numbered after all of them (2131886152 to 2131886183). A
     * range test such as id >= Base_Theme_AppCompat && id <= Base_Theme_NoActionBar happens to
     * cover exactly the Base_Theme ids today. That rests only on the present numbering, and the
     * overlay block starts one number above the upper bound.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131886184;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131886185;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131886186;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131886187;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131886188;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131886189;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131886190;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131886191;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886192;
    public static final int Base_Theme_AppCompat = 2131886152;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131886153;
    public static final int Base_Theme_AppCompat_Dialog = 2131886154;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131886158;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131886155;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131886156;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131886157;
    public static final int Base_Theme_AppCompat_Light = 2131886159;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131886160;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131886161;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131886165;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131886162;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131886163;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131886164;
    public static final int Base_Theme_MaterialComponents = 2131886166;
    public static final int Base_Theme_MaterialComponents_Bridge = 2131886167;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2131886168;
    public static final int Base_Theme_MaterialComponents_Dialog = 2131886169;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131886173;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131886170;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131886171;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131886172;
    public static final int Base_Theme_MaterialComponents_Light = 2131886174;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131886175;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131886176;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886177;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131886178;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131886182;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131886179;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131886180;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131886181;
    public static final int Base_Theme_NoActionBar = 2131886183;
    /**
     * Base_V14_*, Base_V21_* and the other Base_V<n>_* fields are separate styles with separate
     * ids, for example 2131886193 for Base_V14_Theme_MaterialComponents and 2131886202 for
     * Base_V21_Theme_AppCompat. The digits are text in the name. Nothing here maps an API level to
     * a field, so choosing one by device version is left to whoever uses the id.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131886200;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886201;
    public static final int Base_V14_Theme_MaterialComponents = 2131886193;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131886194;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131886195;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2131886196;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131886197;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886198;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131886199;
    /**
     * The V21 overlay at 2131886206 is listed before the V21 themes it follows numerically
     * (2131886202 to 2131886205). This is the same dot-versus-underscore ordering seen in the
     * unversioned Base block.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131886206;
    public static final int Base_V21_Theme_AppCompat = 2131886202;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131886203;
    public static final int Base_V21_Theme_AppCompat_Light = 2131886204;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131886205;
    /**
     * Android keeps one id per style name across all configurations. Variants of a style placed in
     * qualified resource folders, such as a night or API-level folder, share the single number
     * below, and the framework picks among them when the id is resolved. Code therefore never
     * needs a separate field per configuration.
     */
    public static final int Base_V22_Theme_AppCompat = 2131886207;
    public static final int Base_V22_Theme_AppCompat_Light = 2131886208;
    public static final int Base_V23_Theme_AppCompat = 2131886209;
    public static final int Base_V23_Theme_AppCompat_Light = 2131886210;
    public static final int Base_V26_Theme_AppCompat = 2131886211;
    public static final int Base_V26_Theme_AppCompat_Light = 2131886212;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131886213;
    public static final int Base_V28_Theme_AppCompat = 2131886214;
    public static final int Base_V28_Theme_AppCompat_Light = 2131886215;
    /**
     * The V7 ids (2131886216 to 2131886223) sit above the V28 ids (2131886214 and 2131886215). The
     * names compare character by character, and '7' sorts after '2'. Numeric order of these ids
     * does not follow the numeric order of the version digits in their names.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131886220;
    public static final int Base_V7_Theme_AppCompat = 2131886216;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131886217;
    public static final int Base_V7_Theme_AppCompat_Light = 2131886218;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131886219;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131886221;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131886222;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131886223;
    public static final int Base_Widget_AppCompat_ActionBar = 2131886224;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131886225;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131886226;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131886227;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131886228;
    public static final int Base_Widget_AppCompat_ActionButton = 2131886229;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131886230;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131886231;
    public static final int Base_Widget_AppCompat_ActionMode = 2131886232;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131886233;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131886234;
    public static final int Base_Widget_AppCompat_Button = 2131886235;
    /**
     * Base_Widget_AppCompat_ButtonBar holds 2131886241, six above Base_Widget_AppCompat_Button at
     * 2131886235, although it is listed directly after it. The five Button_* variants numbered
     * 2131886236 to 2131886240 fill the gap, because "Button.Borderless" sorts before "ButtonBar".
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131886241;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131886242;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131886236;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131886237;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886238;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131886239;
    public static final int Base_Widget_AppCompat_Button_Small = 2131886240;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131886243;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131886244;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131886245;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131886246;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131886247;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131886248;
    public static final int Base_Widget_AppCompat_EditText = 2131886249;
    public static final int Base_Widget_AppCompat_ImageButton = 2131886250;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131886251;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131886252;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131886253;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131886254;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886255;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131886256;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131886257;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131886258;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131886259;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131886260;
    public static final int Base_Widget_AppCompat_ListView = 2131886261;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131886262;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131886263;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131886264;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131886265;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131886266;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131886267;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131886268;
    public static final int Base_Widget_AppCompat_RatingBar = 2131886269;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131886270;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131886271;
    public static final int Base_Widget_AppCompat_SearchView = 2131886272;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131886273;
    public static final int Base_Widget_AppCompat_SeekBar = 2131886274;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131886275;
    public static final int Base_Widget_AppCompat_Spinner = 2131886276;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131886277;
    public static final int Base_Widget_AppCompat_TextView = 2131886278;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131886279;
    public static final int Base_Widget_AppCompat_Toolbar = 2131886280;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131886281;
    public static final int Base_Widget_Design_TabLayout = 2131886282;
    public static final int Base_Widget_MaterialComponents_Chip = 2131886283;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131886284;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131886285;
    /**
     * BottomDialog holds 2131886287, exactly one above BaseDialog at 2131886286, though 190 fields
     * are listed between them. Adjacent numbers say nothing about where two fields appear in this
     * class, nor that the styles are related.
     */
    public static final int BottomDialog = 2131886287;
    public static final int CardView = 2131886288;
    public static final int CardView_Dark = 2131886289;
    public static final int CardView_Light = 2131886290;
    /**
     * The six ChildrenInfo* fields (2131886291 to 2131886296) and the six UserInfo* fields
     * (2131886538 to 2131886543) use the same suffixes in the same order, so each pair is exactly
     * 247 apart. For example, ChildrenInfoTitle is 2131886296 and UserInfoTitle is 2131886543.
     * Mapping one set to the other by adding 247 works only for today's numbers. Naming both
     * constants keeps the mapping correct whatever the numbers become.
     */
    public static final int ChildrenInfoContainer = 2131886291;
    public static final int ChildrenInfoEdit = 2131886292;
    public static final int ChildrenInfoHint = 2131886293;
    public static final int ChildrenInfoRightIndicator = 2131886294;
    public static final int ChildrenInfoText = 2131886295;
    public static final int ChildrenInfoTitle = 2131886296;
    public static final int ChooseContentItemTapsRCRelativeLayout = 2131886297;
    public static final int ChooseContentItemTapsTextView = 2131886298;
    public static final int CircularProgress = 2131886299;
    public static final int ContentItemBigTitleView = 2131886300;
    public static final int ContentItemBookIntroduction = 2131886301;
    public static final int ContentItemDetailLinearLayout = 2131886302;
    public static final int ContentItemScoreProgress = 2131886303;
    public static final int ContentItemScoreStars = 2131886304;
    public static final int ContentItemSeparator = 2131886305;
    public static final int DarkDialogWithShadow = 2131886306;
    public static final int DiaryDetailImages = 2131886307;
    public static final int DiaryDetailRCRelativeLayout = 2131886308;
    /**
     * ExoMediaButton and its seven dotted children take 2131886309 to 2131886316, with the
     * children in alphabetical order: FastForward, Next, Pause, Play, Previous, Rewind, VR. A
     * play/pause toggle has to pick ExoMediaButton_Play (2131886313) or ExoMediaButton_Pause
     * (2131886312) by name. The two are adjacent only because "Pause" happens to sort just before
     * "Play".
     */
    public static final int ExoMediaButton = 2131886309;
    public static final int ExoMediaButton_FastForward = 2131886310;
    public static final int ExoMediaButton_Next = 2131886311;
    public static final int ExoMediaButton_Pause = 2131886312;
    public static final int ExoMediaButton_Play = 2131886313;
    public static final int ExoMediaButton_Previous = 2131886314;
    public static final int ExoMediaButton_Rewind = 2131886315;
    public static final int ExoMediaButton_VR = 2131886316;
    public static final int HomePageBgRatioStyle = 2131886317;
    /**
     * HomePageDiaryContentItem Container, Count and Desc (2131886318 to 2131886320) and
     * HomePageFollowFansLike Container, Count and Desc (2131886323 to 2131886325) form two
     * parallel triples five apart. The gap is three for the first triple plus two for the
     * HomePageFeedsHeader* names at 2131886321 and 2131886322, which sort between them.
     */
    public static final int HomePageDiaryContentItemContainer = 2131886318;
    public static final int HomePageDiaryContentItemCount = 2131886319;
    public static final int HomePageDiaryContentItemDesc = 2131886320;
    public static final int HomePageFeedsHeaderRCRelativeLayout = 2131886321;
    public static final int HomePageFeedsHeaderTextView = 2131886322;
    public static final int HomePageFollowFansLikeContainer = 2131886323;
    public static final int HomePageFollowFansLikeCount = 2131886324;
    public static final int HomePageFollowFansLikeDesc = 2131886325;
    public static final int HomeTapsRCRelativeLayout = 2131886326;
    public static final int HomeTapsTextView = 2131886327;
    public static final int LayerActivityTheme = 2131886328;
    public static final int LightDialogWithShadow = 2131886329;
    public static final int MessageTopViewImageView = 2131886330;
    public static final int MessageTopViewTextView = 2131886331;
    public static final int MultiStateView = 2131886332;
    /**
     * The four Picture_Theme_* fields (2131886333 to 2131886336) come before the three
     * PictureTheme* fields (2131886337 to 2131886339), both in the listing and in value.
     * "Picture.Theme" sorts below "PictureTheme" because '.' comes before 'T'. The two spellings
     * are different styles whose ids cannot be swapped for one another.
     */
    public static final int Picture_Theme_AlertDialog = 2131886333;
    public static final int Picture_Theme_Dialog = 2131886334;
    public static final int Picture_Theme_Dialog_AudioStyle = 2131886335;
    public static final int Picture_Theme_Translucent = 2131886336;
    public static final int PictureThemeDialogFragmentAnim = 2131886337;
    public static final int PictureThemeDialogWindowStyle = 2131886338;
    public static final int PictureThemeWindowStyle = 2131886339;
    public static final int Platform_AppCompat = 2131886340;
    public static final int Platform_AppCompat_Light = 2131886341;
    public static final int Platform_MaterialComponents = 2131886342;
    public static final int Platform_MaterialComponents_Dialog = 2131886343;
    public static final int Platform_MaterialComponents_Light = 2131886344;
    public static final int Platform_MaterialComponents_Light_Dialog = 2131886345;
    public static final int Platform_ThemeOverlay_AppCompat = 2131886346;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131886347;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131886348;
    public static final int Platform_V21_AppCompat = 2131886349;
    public static final int Platform_V21_AppCompat_Light = 2131886350;
    public static final int Platform_V25_AppCompat = 2131886351;
    public static final int Platform_V25_AppCompat_Light = 2131886352;
    public static final int Platform_Widget_AppCompat_Spinner = 2131886353;
    /**
     * Fifteen RtlOverlay fields run from 2131886354 to 2131886368, and the two RtlUnderlay fields
     * take 2131886369 and 2131886370. The last RtlOverlay entry, SearchView_MagIcon, follows
     * Search_DropDown_Text because "Search.DropDown" sorts before "SearchView". No field carries a
     * layout-direction flag, so applying one of these for right-to-left text is decided wherever
     * the id is used.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131886354;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131886355;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131886356;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131886357;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131886358;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131886359;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131886360;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131886361;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131886362;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131886363;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131886364;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131886365;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131886366;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131886367;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131886368;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131886369;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131886370;
    public static final int SettingItem = 2131886371;
    public static final int SettingItemIcon = 2131886372;
    public static final int SettingItemIndicator = 2131886373;
    public static final int SettingItemSwitch = 2131886374;
    public static final int SettingItemTextView = 2131886375;
    /**
     * The eight SwipeBack fields (2131886376 to 2131886383) cover four directions, Bottom, Left,
     * Right and Top, each with a ParallaxOut and a ShrinkOut form. In this set the ShrinkOut id is
     * always the matching ParallaxOut id plus one: for example, Left is 2131886378 and 2131886379.
     * Choosing the direction with a switch over named constants keeps working if that spacing
     * changes, while computing the id from a direction index does not.
     */
    public static final int SwipeBackActivityAnimBottomInParallaxOut = 2131886376;
    public static final int SwipeBackActivityAnimBottomInShrinkOut = 2131886377;
    public static final int SwipeBackActivityAnimLeftInParallaxOut = 2131886378;
    public static final int SwipeBackActivityAnimLeftInShrinkOut = 2131886379;
    public static final int SwipeBackActivityAnimRightInParallaxOut = 2131886380;
    public static final int SwipeBackActivityAnimRightInShrinkOut = 2131886381;
    public static final int SwipeBackActivityAnimTopInParallaxOut = 2131886382;
    public static final int SwipeBackActivityAnimTopInShrinkOut = 2131886383;
    /**
     * A TextAppearance id applied with TextView.setTextAppearance overwrites any text attributes
     * the style sets, such as size or colour, that were set on the view earlier. The order of
     * calls therefore matters: a colour set before the appearance is applied is lost if the style
     * also sets a colour, while one set afterwards stays.
     */
    public static final int TextAppearance_AppCompat = 2131886384;
    public static final int TextAppearance_AppCompat_Body1 = 2131886385;
    public static final int TextAppearance_AppCompat_Body2 = 2131886386;
    public static final int TextAppearance_AppCompat_Button = 2131886387;
    public static final int TextAppearance_AppCompat_Caption = 2131886388;
    public static final int TextAppearance_AppCompat_Display1 = 2131886389;
    public static final int TextAppearance_AppCompat_Display2 = 2131886390;
    public static final int TextAppearance_AppCompat_Display3 = 2131886391;
    public static final int TextAppearance_AppCompat_Display4 = 2131886392;
    public static final int TextAppearance_AppCompat_Headline = 2131886393;
    public static final int TextAppearance_AppCompat_Inverse = 2131886394;
    public static final int TextAppearance_AppCompat_Large = 2131886395;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131886396;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131886397;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131886398;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886399;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886400;
    public static final int TextAppearance_AppCompat_Medium = 2131886401;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131886402;
    public static final int TextAppearance_AppCompat_Menu = 2131886403;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131886404;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131886405;
    public static final int TextAppearance_AppCompat_Small = 2131886406;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131886407;
    public static final int TextAppearance_AppCompat_Subhead = 2131886408;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131886409;
    public static final int TextAppearance_AppCompat_Title = 2131886410;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131886411;
    public static final int TextAppearance_AppCompat_Tooltip = 2131886412;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886413;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886414;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886415;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886416;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886417;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886418;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131886419;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886420;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131886421;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131886422;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886423;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131886424;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131886425;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131886426;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886427;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886428;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886429;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131886430;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886431;
    /**
     * The ten TextAppearance_Compat_Notification fields mostly pair a name with a _Media twin at
     * the next number: Info 2131886433 with 2131886434, Line2 2131886435 with 2131886436, Time
     * 2131886438 with 2131886439, and Title 2131886440 with 2131886441. The base Notification
     * style at 2131886432 is the exception. Its twin sits at 2131886437, because the Info and
     * Line2 names sort between them.
     */
    public static final int TextAppearance_Compat_Notification = 2131886432;
    public static final int TextAppearance_Compat_Notification_Info = 2131886433;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131886434;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886435;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886436;
    public static final int TextAppearance_Compat_Notification_Media = 2131886437;
    public static final int TextAppearance_Compat_Notification_Time = 2131886438;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131886439;
    public static final int TextAppearance_Compat_Notification_Title = 2131886440;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131886441;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131886442;
    public static final int TextAppearance_Design_Counter = 2131886443;
    public static final int TextAppearance_Design_Counter_Overflow = 2131886444;
    public static final int TextAppearance_Design_Error = 2131886445;
    public static final int TextAppearance_Design_HelperText = 2131886446;
    public static final int TextAppearance_Design_Hint = 2131886447;
    public static final int TextAppearance_Design_Snackbar_Message = 2131886448;
    public static final int TextAppearance_Design_Tab = 2131886449;
    public static final int TextAppearance_MaterialComponents_Body1 = 2131886450;
    public static final int TextAppearance_MaterialComponents_Body2 = 2131886451;
    public static final int TextAppearance_MaterialComponents_Button = 2131886452;
    public static final int TextAppearance_MaterialComponents_Caption = 2131886453;
    public static final int TextAppearance_MaterialComponents_Chip = 2131886454;
    /**
     * Headline1 to Headline6 take the six consecutive numbers 2131886455 to 2131886460. Computing
     * Headline1 + (n - 1) for a level n gives Headline6 for n = 6. For n = 7 it silently yields
     * 2131886461, which is TextAppearance_MaterialComponents_Overline, not an error. A switch or
     * array over the six named constants fails loudly instead.
     */
    public static final int TextAppearance_MaterialComponents_Headline1 = 2131886455;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2131886456;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2131886457;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2131886458;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2131886459;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2131886460;
    public static final int TextAppearance_MaterialComponents_Overline = 2131886461;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131886462;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131886463;
    public static final int TextAppearance_MaterialComponents_Tab = 2131886464;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886465;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886466;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886467;
    public static final int Theme_AppCompat = 2131886468;
    public static final int Theme_AppCompat_CompactMenu = 2131886469;
    /**
     * Theme_AppCompat_DayNight at 2131886470 is a single id whose light or dark look follows the
     * night mode in effect when the theme is applied. Switching between day and night therefore
     * needs no second field, and the same number stays in use.
     */
    public static final int Theme_AppCompat_DayNight = 2131886470;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131886471;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131886472;
    /**
     * DialogWhenLarge (2131886475) is listed before Dialog_Alert (2131886473) and Dialog_MinWidth
     * (2131886474) but numbered after both. The same split repeats in the Light and
     * MaterialComponents theme groups further down.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131886475;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131886473;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131886474;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131886476;
    public static final int Theme_AppCompat_Dialog = 2131886477;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131886480;
    public static final int Theme_AppCompat_Dialog_Alert = 2131886478;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131886479;
    public static final int Theme_AppCompat_Light = 2131886481;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131886482;
    public static final int Theme_AppCompat_Light_Dialog = 2131886483;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131886486;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131886484;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131886485;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131886487;
    public static final int Theme_AppCompat_NoActionBar = 2131886488;
    public static final int Theme_Design = 2131886489;
    public static final int Theme_Design_BottomSheetDialog = 2131886490;
    public static final int Theme_Design_Light = 2131886491;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131886492;
    public static final int Theme_Design_Light_NoActionBar = 2131886493;
    public static final int Theme_Design_NoActionBar = 2131886494;
    public static final int Theme_MaterialComponents = 2131886495;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2131886496;
    public static final int Theme_MaterialComponents_Bridge = 2131886497;
    public static final int Theme_MaterialComponents_CompactMenu = 2131886498;
    public static final int Theme_MaterialComponents_Dialog = 2131886499;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131886502;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2131886500;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131886501;
    public static final int Theme_MaterialComponents_Light = 2131886503;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131886504;
    public static final int Theme_MaterialComponents_Light_Bridge = 2131886505;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131886506;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886507;
    public static final int Theme_MaterialComponents_Light_Dialog = 2131886508;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131886511;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131886509;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131886510;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131886512;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131886513;
    public static final int Theme_MaterialComponents_NoActionBar = 2131886514;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131886515;
    /**
     * ThemeOverlay_AppCompat (2131886516) is listed after every Theme_* field, whereas in the Base
     * block the overlays are listed before the themes. The order in which fields appear is not one
     * consistent sort, so nothing should depend on it, including reflection over the declared
     * fields.
     */
    public static final int ThemeOverlay_AppCompat = 2131886516;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131886517;
    public static final int ThemeOverlay_AppCompat_Dark = 2131886518;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131886519;
    public static final int ThemeOverlay_AppCompat_DayNight = 2131886520;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131886521;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131886522;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131886523;
    public static final int ThemeOverlay_AppCompat_Light = 2131886524;
    /**
     * ContextThemeWrapper applies an overlay id such as ThemeOverlay_MaterialComponents_Dark
     * (2131886527) on top of the theme of the context it wraps. Attributes the overlay does not
     * set keep the values of that underlying theme.
     */
    public static final int ThemeOverlay_MaterialComponents = 2131886525;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131886526;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2131886527;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131886528;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2131886529;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886530;
    public static final int ThemeOverlay_MaterialComponents_Light = 2131886531;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131886532;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131886533;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131886534;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131886535;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131886536;
    /**
     * TopDialog holds 2131886537, 250 above BottomDialog at 2131886287, because names starting
     * with T sort far after names starting with B. A style id for a dialog can be passed to the
     * Dialog(Context, int) constructor, which applies it as the theme of that dialog's window.
     */
    public static final int TopDialog = 2131886537;
    public static final int UserInfoContainer = 2131886538;
    public static final int UserInfoEdit = 2131886539;
    public static final int UserInfoHint = 2131886540;
    public static final int UserInfoRightIndicator = 2131886541;
    public static final int UserInfoText = 2131886542;
    public static final int UserInfoTitle = 2131886543;
    /**
     * A widget style id such as Widget_AppCompat_ActionBar (2131886544) fits the defStyleRes
     * argument of the four-argument View constructor. There it is used only when defStyleAttr is 0
     * or is not found in the current theme, and attributes set in the layout still take
     * precedence.
     */
    public static final int Widget_AppCompat_ActionBar = 2131886544;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131886545;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131886546;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131886547;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131886548;
    public static final int Widget_AppCompat_ActionButton = 2131886549;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131886550;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131886551;
    public static final int Widget_AppCompat_ActionMode = 2131886552;
    public static final int Widget_AppCompat_ActivityChooserView = 2131886553;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131886554;
    public static final int Widget_AppCompat_Button = 2131886555;
    public static final int Widget_AppCompat_ButtonBar = 2131886561;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131886562;
    public static final int Widget_AppCompat_Button_Borderless = 2131886556;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131886557;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886558;
    public static final int Widget_AppCompat_Button_Colored = 2131886559;
    public static final int Widget_AppCompat_Button_Small = 2131886560;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131886563;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131886564;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131886565;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131886566;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131886567;
    public static final int Widget_AppCompat_EditText = 2131886568;
    public static final int Widget_AppCompat_ImageButton = 2131886569;
    public static final int Widget_AppCompat_Light_ActionBar = 2131886570;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131886571;
    /**
     * Inverse variants here sit right after their base, one number higher: Solid 2131886571 and
     * 2131886572, TabBar 2131886573 and 2131886574, TabText 2131886575 and 2131886576, TabView
     * 2131886577 and 2131886578. That is not a rule of the class.
     * Widget_AppCompat_Light_ActionMode_Inverse (2131886582) has no plain Light_ActionMode field
     * declared here at all.
     */
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131886572;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131886573;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131886574;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131886575;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886576;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131886577;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131886578;
    public static final int Widget_AppCompat_Light_ActionButton = 2131886579;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131886580;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131886581;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131886582;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131886583;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131886584;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131886585;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131886586;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131886587;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131886588;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131886589;
    public static final int Widget_AppCompat_Light_SearchView = 2131886590;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131886591;
    public static final int Widget_AppCompat_ListMenuView = 2131886592;
    public static final int Widget_AppCompat_ListPopupWindow = 2131886593;
    public static final int Widget_AppCompat_ListView = 2131886594;
    public static final int Widget_AppCompat_ListView_DropDown = 2131886595;
    public static final int Widget_AppCompat_ListView_Menu = 2131886596;
    public static final int Widget_AppCompat_PopupMenu = 2131886597;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131886598;
    public static final int Widget_AppCompat_PopupWindow = 2131886599;
    public static final int Widget_AppCompat_ProgressBar = 2131886600;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131886601;
    public static final int Widget_AppCompat_RatingBar = 2131886602;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131886603;
    public static final int Widget_AppCompat_RatingBar_Small = 2131886604;
    public static final int Widget_AppCompat_SearchView = 2131886605;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131886606;
    public static final int Widget_AppCompat_SeekBar = 2131886607;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131886608;
    public static final int Widget_AppCompat_Spinner = 2131886609;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131886610;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131886611;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131886612;
    public static final int Widget_AppCompat_TextView = 2131886613;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131886614;
    public static final int Widget_AppCompat_Toolbar = 2131886615;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131886616;
    public static final int Widget_Compat_NotificationActionContainer = 2131886617;
    public static final int Widget_Compat_NotificationActionText = 2131886618;
    public static final int Widget_Design_AppBarLayout = 2131886619;
    public static final int Widget_Design_BottomNavigationView = 2131886620;
    public static final int Widget_Design_BottomSheet_Modal = 2131886621;
    public static final int Widget_Design_CollapsingToolbar = 2131886622;
    public static final int Widget_Design_FloatingActionButton = 2131886623;
    public static final int Widget_Design_NavigationView = 2131886624;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131886625;
    public static final int Widget_Design_Snackbar = 2131886626;
    public static final int Widget_Design_TabLayout = 2131886627;
    public static final int Widget_Design_TextInputLayout = 2131886628;
    public static final int Widget_MaterialComponents_BottomAppBar = 2131886629;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131886630;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2131886631;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131886632;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131886633;
    public static final int Widget_MaterialComponents_Button = 2131886634;
    public static final int Widget_MaterialComponents_Button_Icon = 2131886635;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131886636;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131886637;
    /**
     * In the MaterialComponents button group, an _Icon variant is not always its base plus one.
     * OutlinedButton is 2131886636 with its Icon at 2131886637. TextButton, however, is
     * 2131886638, while TextButton_Icon is 2131886641, because the three TextButton_Dialog ids
     * sort between them. Pick the icon form by naming its own constant.
     */
    public static final int Widget_MaterialComponents_Button_TextButton = 2131886638;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131886639;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131886640;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131886641;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131886642;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131886643;
    public static final int Widget_MaterialComponents_CardView = 2131886644;
    public static final int Widget_MaterialComponents_Chip_Action = 2131886645;
    public static final int Widget_MaterialComponents_Chip_Choice = 2131886646;
    public static final int Widget_MaterialComponents_Chip_Entry = 2131886647;
    public static final int Widget_MaterialComponents_Chip_Filter = 2131886648;
    public static final int Widget_MaterialComponents_ChipGroup = 2131886649;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2131886650;
    public static final int Widget_MaterialComponents_NavigationView = 2131886651;
    public static final int Widget_MaterialComponents_Snackbar = 2131886652;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131886653;
    public static final int Widget_MaterialComponents_TabLayout = 2131886654;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2131886655;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131886656;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131886657;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131886658;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131886659;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131886660;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131886661;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131886662;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131886663;
    public static final int Widget_MaterialComponents_Toolbar = 2131886664;
    /**
     * The eight Widget_MaterialProgressBar fields run from 2131886665 to 2131886672. The NoPadding
     * form of the plain ProgressBar is 2131886670, not 2131886666, which belongs to
     * ProgressBar_Horizontal. Each size has its own NoPadding constant, and none can be derived
     * from another.
     */
    public static final int Widget_MaterialProgressBar_ProgressBar = 2131886665;
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2131886666;
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 2131886667;
    public static final int Widget_MaterialProgressBar_ProgressBar_Large = 2131886668;
    public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 2131886669;
    public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 2131886670;
    public static final int Widget_MaterialProgressBar_ProgressBar_Small = 2131886671;
    public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 2131886672;
    public static final int Widget_Support_CoordinatorLayout = 2131886673;
    /**
     * Names starting with a lowercase letter begin here at 2131886674, directly after
     * Widget_Support_CoordinatorLayout at 2131886673, because uppercase letters sort before
     * lowercase ones. Java field names are case-sensitive, so actionActivity and action_bar are
     * distinct constants even though both start with "action".
     */
    public static final int actionActivity = 2131886674;
    public static final int action_bar = 2131886675;
    public static final int action_bar_icon = 2131886676;
    public static final int action_bar_text = 2131886677;
    public static final int action_bar_title = 2131886678;
    /**
     * A field name such as action_bar_title_subtitle cannot be turned back into a single style
     * name. It could come from action_bar.title.subtitle, action_bar_title.subtitle or a name that
     * already contained underscores, and the field alone does not say which. Searching the
     * resources for it has to try each spelling.
     */
    public static final int action_bar_title_subtitle = 2131886679;
    public static final int action_bar_title_title = 2131886680;
    public static final int action_bar_view = 2131886681;
    public static final int bottomMenuAnim = 2131886682;
    public static final int custom_dialog2 = 2131886683;
    public static final int dialogNoAnim = 2131886684;
    /**
     * iOSDialogAnimStyle falls at 2131886685, between dialogNoAnim (2131886684) and
     * jz_popup_toast_anim (2131886686). Its name sorts after 'd' and before 'j' by its leading
     * lowercase 'i'; the capital letters that follow do not move it.
     */
    public static final int iOSDialogAnimStyle = 2131886685;
    public static final int jz_popup_toast_anim = 2131886686;
    public static final int jz_style_dialog_progress = 2131886687;
    public static final int picker_view_scale_anim = 2131886688;
    public static final int picker_view_slide_anim = 2131886689;
    public static final int picture_default_style = 2131886690;
    public static final int toastAnim = 2131886691;
    public static final int topMenuAnim = 2131886692;
    public static final int ucrop_ImageViewWidgetIcon = 2131886693;
    public static final int ucrop_TextViewCropAspectRatio = 2131886694;
    public static final int ucrop_TextViewWidget = 2131886695;
    public static final int ucrop_TextViewWidgetText = 2131886696;
    public static final int ucrop_WrapperIconState = 2131886697;
    public static final int ucrop_WrapperRotateButton = 2131886698;
    /**
     * This last field holds the highest number, 2131886699. From 2131886080 up to it that is 620
     * values for the 620 fields declared above.
     */
    public static final int upsdkDlDialog = 2131886699;

    /**
     * The only constructor is private and the class is final, so code outside this class can
     * neither create an instance nor subclass it. The fields are meant to be read statically, as
     * R$style.AppTheme and so on.
     */
    private R$style() {
    }
}
