package com.prirora;

/**
 * Each field is a compile-time constant, so code that reads it gets the number copied in when it
 * is compiled. Changing a value here does not reach classes that were compiled earlier. They keep
 * the old number until they are rebuilt. Because the values are constants, they can also be used
 * as switch case labels. Two fields holding the same number would then clash as duplicate labels.
 */
public final class R$style {
        /**
         * Every value shares the upper half 0x7f0b. In an Android resource ID, that half holds the
         * package and the resource type, so every entry here is the same kind of resource. The
         * lower half is the entry index. For example, 0x7f0b008b has index 0x008b, which is 139. A
         * value must match the compiled resource table. If it is edited here alone, lookups
         * resolve to a different style or to none.
         */
        public static final int AppBaseTheme = 0x7f0b008b;
        public static final int AppTheme = 0x7f0b008c;
        /**
         * Fields are listed by name, not by index. Button_click (0x009e) comes before
         * Button_inline (0x009d), so the order of the lines here says nothing about the order of
         * the numbers.
         */
        public static final int Button_click = 0x7f0b009e;
        public static final int Button_inline = 0x7f0b009d;
        public static final int EditText_No_image = 0x7f0b009a;
        public static final int EditText_Normal = 0x7f0b0099;
        /**
         * The indices run from 0x0000 up to at least 0x00d3. There are gaps and no repeats, so
         * each number here names exactly one style. Checking that no two fields share a value is a
         * quick sanity test after any edit.
         */
        public static final int ImageView_back = 0x7f0b0096;
        public static final int ImageView_home_big_classify = 0x7f0b00a5;
        public static final int ImageView_home_small_classify = 0x7f0b00a8;
        public static final int LinearLayout_Top = 0x7f0b0091;
        public static final int LinearLayout_home_big_classify_1 = 0x7f0b00a3;
        public static final int LinearLayout_home_big_classify_2 = 0x7f0b00a4;
        public static final int LinearLayout_home_small_classify = 0x7f0b00a7;
        public static final int RelativeLayout_Top = 0x7f0b0092;
        public static final int RelativeLayout_back = 0x7f0b0094;
        public static final int TextView_Regit = 0x7f0b0098;
        public static final int TextView_Top = 0x7f0b0093;
        public static final int TextView_back = 0x7f0b0095;
        public static final int TextView_home_big_classify = 0x7f0b00a6;
        public static final int TextView_home_small_classify = 0x7f0b00a9;
        public static final int TextView_right = 0x7f0b0097;
        /**
         * The TextAppearance_AppCompat_Base_* and TextAppearance_AppCompat_Light_Base_* entries
         * sit in the 0x0050–0x0074 range. The same names without Base sit lower, in 0x0005–0x0035.
         * A Base/non-Base pair is therefore two separate IDs and cannot be swapped for one
         * another. For example, SearchResult_Title is 0x0032 and Base_SearchResult_Title is
         * 0x006e.
         */
        public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0b0063;
        public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0b006d;
        public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0b006f;
        public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0b006e;
        public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0b0069;
        public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0b006a;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0b0070;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0b0072;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0b0071;
        public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0b006b;
        public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0b006c;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0b0035;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0b0034;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b0030;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0031;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b0033;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0032;
        /**
         * Underscores in these names stand where the style names carry dots.
         * TextAppearance_AppCompat_Widget_ActionBar_Menu is the style named with dots between
         * those same words.
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b001a;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b0006;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b0008;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b0005;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0007;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b001e;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0b0020;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b001d;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0b001f;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0b0054;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0b0056;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0b0058;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0b0055;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0b0057;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0b0051;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0b0053;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0b0050;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0b0052;
        public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0b0061;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b0021;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b002e;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b002f;
        public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0b0062;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b0028;
        /**
         * These Theme_* IDs cover indices 0x0077–0x008a. Theme_AppCompat_Light (0x0078) and
         * Theme_Base_AppCompat_Light (0x0081) differ only by the Base segment, but they are
         * distinct entries.
         */
        public static final int Theme_AppCompat = 0x7f0b0077;
        public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0b0083;
        public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0b0084;
        public static final int Theme_AppCompat_CompactMenu = 0x7f0b007c;
        public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0b007d;
        public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0b007a;
        public static final int Theme_AppCompat_Light = 0x7f0b0078;
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0b0079;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b007b;
        public static final int Theme_Base = 0x7f0b007e;
        public static final int Theme_Base_AppCompat = 0x7f0b0080;
        public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0b0085;
        public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0b0089;
        public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0b0087;
        public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0b0088;
        public static final int Theme_Base_AppCompat_Light = 0x7f0b0081;
        public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0b0082;
        public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0b0086;
        public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0b008a;
        public static final int Theme_Base_Light = 0x7f0b007f;
        /**
         * Theme_custom_dialog and Theme_custom_progress_dialog sit next to each other at 0x008d
         * and 0x008e. theme_custom_loading_dialog below, at 0x008f, follows them. Java names are
         * case-sensitive, so Theme_ and theme_ are separate fields.
         */
        public static final int Theme_custom_dialog = 0x7f0b008d;
        public static final int Theme_custom_progress_dialog = 0x7f0b008e;
        /**
         * The Widget_AppCompat_* entries begin at index 0x0000, the lowest in this class.
         * Widget_AppCompat_ActionBar is 0x7f0b0000, so its full value is nonzero even though its
         * index is zero.
         */
        public static final int Widget_AppCompat_ActionBar = 0x7f0b0000;
        public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0b0002;
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0b0011;
        public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0b0017;
        public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0b0014;
        public static final int Widget_AppCompat_ActionButton = 0x7f0b000b;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0b000d;
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0b000f;
        public static final int Widget_AppCompat_ActionMode = 0x7f0b001b;
        public static final int Widget_AppCompat_ActivityChooserView = 0x7f0b0038;
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0b0036;
        public static final int Widget_AppCompat_Base_ActionBar = 0x7f0b003a;
        public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0b003c;
        public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0b0045;
        public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0b004b;
        public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0b0048;
        public static final int Widget_AppCompat_Base_ActionButton = 0x7f0b003f;
        public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0b0041;
        public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0b0043;
        public static final int Widget_AppCompat_Base_ActionMode = 0x7f0b004e;
        public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0b0075;
        public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0b0073;
        public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0b005d;
        public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0b0065;
        public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0b005f;
        public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0b0064;
        public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0b0067;
        public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0b005a;
        public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0b0059;
        public static final int Widget_AppCompat_Base_Spinner = 0x7f0b005b;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0b0024;
        /**
         * Light and non-Light pairs differ by one in this range: ActionBar is 0x0000 and
         * Light_ActionBar is 0x0001. Even so, adjacent numbers must not be assumed to be related
         * styles. Each field has to be looked up by name.
         */
        public static final int Widget_AppCompat_Light_ActionBar = 0x7f0b0001;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b0003;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0b0004;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b0012;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0b0013;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b0018;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b0019;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b0015;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0b0016;
        public static final int Widget_AppCompat_Light_ActionButton = 0x7f0b000c;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0b000e;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0b0010;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0b001c;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0b0039;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b0037;
        public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0b003b;
        public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0b003d;
        public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0b003e;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0b0046;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0b0047;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0b004c;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0b004d;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0b0049;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0b004a;
        public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0b0040;
        public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0b0042;
        public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0b0044;
        public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0b004f;
        public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0b0076;
        public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0b0074;
        public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0b005e;
        public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0b0066;
        public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0b0060;
        public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0b0068;
        public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0b005c;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0b0025;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0b002a;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0b0027;
        public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0b002c;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0b0023;
        public static final int Widget_AppCompat_ListPopupWindow = 0x7f0b0029;
        public static final int Widget_AppCompat_ListView_DropDown = 0x7f0b0026;
        public static final int Widget_AppCompat_ListView_Menu = 0x7f0b002d;
        public static final int Widget_AppCompat_PopupMenu = 0x7f0b002b;
        public static final int Widget_AppCompat_ProgressBar = 0x7f0b000a;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b0009;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b0022;
        /**
         * The lowercase entries from here down have higher indices, 0x0090–0x00d3, than the
         * AppCompat ones. Names with numbered suffixes, such as cash_text_1 to cash_text_4, take
         * consecutive indices 0x00b8–0x00bb. A suffix does not equal its index offset, though:
         * help_layout_1 is 0x00c8 while help_text_1 is 0x00c6.
         */
        public static final int aboutus_text_1 = 0x7f0b00cb;
        public static final int base_text = 0x7f0b0090;
        public static final int cash_layout_1 = 0x7f0b00bc;
        public static final int cash_text_1 = 0x7f0b00b8;
        public static final int cash_text_2 = 0x7f0b00b9;
        public static final int cash_text_3 = 0x7f0b00ba;
        public static final int cash_text_4 = 0x7f0b00bb;
        public static final int change_nickname_text_1 = 0x7f0b00cf;
        public static final int change_password_text_1 = 0x7f0b00ce;
        public static final int help_layout_1 = 0x7f0b00c8;
        public static final int help_layout_2 = 0x7f0b00c9;
        public static final int help_layout_3 = 0x7f0b00ca;
        public static final int help_text_1 = 0x7f0b00c6;
        public static final int help_text_2 = 0x7f0b00c7;
        public static final int line = 0x7f0b009b;
        public static final int message_text_content = 0x7f0b00b7;
        public static final int message_text_date = 0x7f0b00b6;
        public static final int message_text_title = 0x7f0b00b5;
        public static final int settings_layout_1 = 0x7f0b00c5;
        public static final int settings_switch_push_msg = 0x7f0b00c4;
        public static final int settings_text_1 = 0x7f0b00c1;
        public static final int settings_text_2 = 0x7f0b00c2;
        public static final int settings_text_3 = 0x7f0b00c3;
        /**
         * The sign_ names mix casings (sign_RelativeLayout_calendar, sign_image_calendar). These
         * are separate identifiers and must be referenced exactly as spelled.
         */
        public static final int sign_RelativeLayout_calendar = 0x7f0b00b1;
        public static final int sign_TextView_big_size = 0x7f0b00ab;
        public static final int sign_TextView_middle_size = 0x7f0b00ac;
        public static final int sign_TextView_number = 0x7f0b00aa;
        public static final int sign_TextView_small_size = 0x7f0b00ad;
        public static final int sign_image_calendar = 0x7f0b00b4;
        public static final int sign_progress_bar_1 = 0x7f0b00ae;
        public static final int sign_progress_bar_2 = 0x7f0b00af;
        public static final int sign_progress_bar_3 = 0x7f0b00b0;
        public static final int sign_text_calendar = 0x7f0b00b3;
        public static final int sign_view_calendar = 0x7f0b00b2;
        public static final int tab_ImageView = 0x7f0b00a1;
        public static final int tab_LinearLayout = 0x7f0b00a0;
        public static final int tab_RelativeLayout = 0x7f0b009f;
        public static final int tab_TextView = 0x7f0b00a2;
        public static final int task_info_text_1 = 0x7f0b00d2;
        public static final int task_info_text_2 = 0x7f0b00d3;
        public static final int task_list_text_1 = 0x7f0b00d1;
        /**
         * theme_custom_loading_dialog is 0x008f, which falls among the Theme_* indices even though
         * it sits alphabetically between the lowercase names.
         */
        public static final int theme_custom_loading_dialog = 0x7f0b008f;
        public static final int user_layout_1 = 0x7f0b00c0;
        public static final int user_text_1 = 0x7f0b00bd;
        public static final int user_text_2 = 0x7f0b00be;
        public static final int user_text_3 = 0x7f0b00bf;
        public static final int vertical_line = 0x7f0b009c;
        public static final int withdraw_text_1 = 0x7f0b00cc;
        public static final int withdraw_text_2 = 0x7f0b00cd;
        public static final int work_text_1 = 0x7f0b00d0;
    }
