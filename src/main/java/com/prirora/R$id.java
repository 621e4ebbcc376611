package com.prirora;

/**
 * Each field maps a view or id name to the integer resource id the Android platform uses for it.
 * Layouts and code look a view up by this number, for example through findViewById, so a name and
 * its value must stay paired exactly as listed. The values run from 2131034112 to 2131034569. That
 * is 458 consecutive numbers for the 458 names here, so every slot in the range is taken and a new
 * name needs a new number. Names are sorted alphabetically, but the numbers are not. Their order
 * follows where each id was declared among the resources, so neighbouring lines here are not
 * neighbouring values.
 */
public final class R$id {
    /**
     * These are static final int constants with constant initialisers, so Java copies each value
     * into every class that references it when that class is compiled. Changing a number here
     * without recompiling those classes leaves them holding the old value. A lookup by the old
     * number then finds nothing or the wrong view.
     */
    public static final int FrameLayoutContent = 2131034483;
    public static final int TextAboutCurrVersion = 2131034187;
    public static final int TextAboutLastVersion = 2131034188;
    public static final int action_bar = 2131034154;
    public static final int action_bar_activity_content = 2131034133;
    public static final int action_bar_container = 2131034153;
    public static final int action_bar_overlay_layout = 2131034157;
    public static final int action_bar_root = 2131034152;
    public static final int action_bar_subtitle = 2131034161;
    public static final int action_bar_title = 2131034160;
    public static final int action_context_bar = 2131034155;
    public static final int action_menu_divider = 2131034134;
    public static final int action_menu_presenter = 2131034135;
    public static final int action_mode_close_button = 2131034162;
    /**
     * At 2131034569 this is the highest id in the class, 457 above the lowest value held by
     * normal. As a resource id that is 0x7f0501c9: the top byte 0x7f marks the app's own package,
     * the next byte 0x05 is the id type, and the low 16 bits give entry 0x01c9. Every value in
     * this class shares the 0x7f05 prefix, which is why they all start 2131034.
     */
    public static final int action_settings = 2131034569;
    public static final int activity_chooser_view_content = 2131034163;
    /**
     * Keyword-style names such as always, never, ifRoom, withText and collapseActionView share the
     * id type with real view ids. Their constants here are resource ids in the 0x7f05 range, not
     * the small flag or enum numbers that attribute parsing uses. Do not pass them where one of
     * those option values is expected.
     */
    public static final int always = 2131034123;
    public static final int arrow = 2131034368;
    /**
     * Each web-view screen has back, next and refresh controls on three consecutive ids. For the
     * banner that is 2131034201, 2131034202 and 2131034203, and the news and task screens follow
     * the same back, next, refresh order.
     */
    public static final int bannerWebViewBack = 2131034201;
    public static final int bannerWebViewNext = 2131034202;
    public static final int bannerWebViewRefresh = 2131034203;
    /**
     * beginning, middle and end are bare keyword names with no view of their own. Like the other
     * keyword entries, their values only identify resources and carry no position meaning in the
     * number.
     */
    public static final int beginning = 2131034129;
    public static final int both = 2131034141;
    public static final int btnAlipayAuthCode = 2131034196;
    public static final int btnAlipaySubmit = 2131034197;
    public static final int btnBind = 2131034228;
    public static final int btnBindAuthCode = 2131034223;
    public static final int btnBindExist = 2131034231;
    public static final int btnBindExistSubmit = 2131034206;
    public static final int btnBindNew = 2131034232;
    public static final int btnBindPhoneAgain = 2131034220;
    public static final int btnBindPhoneAuthCode = 2131034211;
    public static final int btnBindPhoneNext = 2131034217;
    public static final int btnBindPhoneOldAuthCode = 2131034216;
    public static final int btnBindPhoneSubmit = 2131034212;
    public static final int btnChangeNicknameSubmit = 2131034245;
    public static final int btnChangePasswordSubmit = 2131034250;
    public static final int btnCheckDialogCancel = 2131034252;
    public static final int btnCheckDialogOk = 2131034253;
    public static final int btnForgetAuthCode = 2131034256;
    public static final int btnForgetCancel = 2131034260;
    public static final int btnForgetOk = 2131034259;
    public static final int btnHeadDialogCamera = 2131034264;
    public static final int btnHeadDialogCancel = 2131034266;
    public static final int btnHeadDialogPic = 2131034265;
    public static final int btnInviteSms = 2131034321;
    public static final int btnInviteWechat = 2131034322;
    public static final int btnLogin = 2131034331;
    public static final int btnMsgDialog = 2131034343;
    public static final int btnNoticeDialog = 2131034355;
    public static final int btnRegAuthCode = 2131034371;
    public static final int btnRegister = 2131034377;
    public static final int btnShareCancel = 2131034403;
    public static final int btnSign = 2131034409;
    public static final int btnSignAccount = 2131034423;
    public static final int btnSkillAnswerNext = 2131034450;
    public static final int btnSkillDetailSubmit = 2131034458;
    public static final int btnSuggestCall = 2131034482;
    public static final int btnSuggestSend = 2131034481;
    public static final int btnTaskInfoStart = 2131034491;
    public static final int btnUpdateDialogCancel = 2131034525;
    /**
     * Submit is declared before cancel in this dialog, so btnUpdateDialogSubmit is 2131034524 and
     * btnUpdateDialogCancel is 2131034525. btnUpdateDialogSubmit2 comes after both at 2131034526,
     * so comparing ids says nothing about which button is which.
     */
    public static final int btnUpdateDialogSubmit = 2131034524;
    public static final int btnUpdateDialogSubmit2 = 2131034526;
    public static final int btnWelcome = 2131034545;
    public static final int btnWithdrawAuthCode = 2131034551;
    public static final int btnWithdrawCash = 2131034552;
    public static final int btnWorkCheckPending = 2131034557;
    public static final int btnWorkDoing = 2131034556;
    public static final int btnWorkFinish = 2131034558;
    public static final int cashBindAlipay = 2131034235;
    public static final int cashHistory = 2131034242;
    public static final int cashWithdraw = 2131034236;
    public static final int checkbox = 2131034171;
    public static final int circle = 2131034150;
    public static final int collapseActionView = 2131034125;
    public static final int default_activity_button = 2131034166;
    public static final int dialog = 2131034126;
    public static final int disableHome = 2131034120;
    public static final int disabled = 2131034138;
    public static final int dropdown = 2131034127;
    public static final int edit_query = 2131034174;
    public static final int end = 2131034131;
    public static final int etAlipayAccount = 2131034192;
    public static final int etAlipayAuthCode = 2131034195;
    public static final int etAlipayName = 2131034191;
    public static final int etAlipayPhone = 2131034194;
    public static final int etBindAuthCode = 2131034222;
    public static final int etBindExistPassword = 2131034205;
    public static final int etBindExistUsername = 2131034204;
    public static final int etBindInvite = 2131034225;
    public static final int etBindPassword = 2131034224;
    public static final int etBindPhone = 2131034209;
    public static final int etBindPhoneAuthCode = 2131034210;
    public static final int etBindPhoneOld = 2131034214;
    public static final int etBindPhoneOldAuthCode = 2131034215;
    public static final int etBindUsername = 2131034221;
    public static final int etChangeNewPassword = 2131034248;
    public static final int etChangeNickname = 2131034244;
    public static final int etChangeOldPassword = 2131034247;
    public static final int etChangeRePassword = 2131034249;
    public static final int etForgetAuthCode = 2131034255;
    public static final int etForgetPassword = 2131034257;
    public static final int etForgetRepassword = 2131034258;
    public static final int etForgetTel = 2131034254;
    public static final int etPassword = 2131034330;
    public static final int etRegAuthCode = 2131034370;
    public static final int etRegInvite = 2131034374;
    public static final int etRegPassword = 2131034372;
    public static final int etRegRepassword = 2131034373;
    public static final int etRegUsername = 2131034369;
    public static final int etSuggest = 2131034480;
    public static final int etUsername = 2131034329;
    public static final int etWithdrawAuthCode = 2131034550;
    public static final int etWithdrawCash = 2131034548;
    public static final int etWithdrawPhone = 2131034549;
    public static final int expand_activities_button = 2131034164;
    public static final int expanded_menu = 2131034170;
    public static final int fl_inner = 2131034356;
    public static final int flip = 2131034146;
    public static final int footer = 2131034361;
    public static final int gridview = 2131034147;
    public static final int header = 2131034364;
    public static final int headerRight = 2131034365;
    public static final int hintText = 2131034363;
    public static final int home = 2131034132;
    public static final int homeAsUp = 2131034117;
    public static final int icon = 2131034168;
    public static final int ifRoom = 2131034122;
    public static final int image = 2131034165;
    public static final int imageSignCalendarMonth = 2131034406;
    public static final int image_hot_task_1 = 2131034290;
    public static final int image_hot_task_2 = 2131034300;
    public static final int image_hot_task_3 = 2131034310;
    public static final int image_urgent_1 = 2131034291;
    public static final int image_urgent_2 = 2131034301;
    public static final int image_urgent_3 = 2131034311;
    public static final int imgBindAgreement = 2131034226;
    public static final int imgBindHead = 2131034229;
    public static final int imgHelpArrow1 = 2131034269;
    public static final int imgHelpArrow2 = 2131034272;
    public static final int imgHomeClassify1 = 2131034279;
    public static final int imgHomeClassify2 = 2131034282;
    public static final int imgHomeClassify3 = 2131034285;
    public static final int imgHomeInvite = 2131034275;
    public static final int imgHomeMessage = 2131034276;
    public static final int imgHomeSign = 2131034274;
    public static final int imgLinkedinLogin = 2131034336;
    public static final int imgMessageIsRead = 2131034324;
    /**
     * The digits in these progress-bar names do not follow their values. imgProgressBar21 to 24
     * take 2131034410 to 2131034413 and 31 to 34 take 2131034414 to 2131034417, both lower than 11
     * to 15 at 2131034418 to 2131034422. Sorting these by number gives a different order than
     * sorting by name.
     */
    public static final int imgProgressBar11 = 2131034418;
    public static final int imgProgressBar12 = 2131034419;
    public static final int imgProgressBar13 = 2131034420;
    public static final int imgProgressBar14 = 2131034421;
    public static final int imgProgressBar15 = 2131034422;
    public static final int imgProgressBar21 = 2131034410;
    public static final int imgProgressBar22 = 2131034411;
    public static final int imgProgressBar23 = 2131034412;
    public static final int imgProgressBar24 = 2131034413;
    public static final int imgProgressBar31 = 2131034414;
    public static final int imgProgressBar32 = 2131034415;
    public static final int imgProgressBar33 = 2131034416;
    public static final int imgProgressBar34 = 2131034417;
    public static final int imgQQLogin = 2131034335;
    public static final int imgRegAgreement = 2131034375;
    public static final int imgShareQQSpace = 2131034401;
    public static final int imgShareSinaWeibo = 2131034402;
    public static final int imgShareWeChat = 2131034400;
    public static final int imgSinaLogin = 2131034334;
    public static final int imgSkillAnswerPlay = 2131034446;
    public static final int imgSkillAnswerQuestion = 2131034444;
    public static final int imgSkillBanner = 2131034424;
    public static final int imgSkillListItem = 2131034463;
    public static final int imgTaskListRefresh = 2131034498;
    public static final int imgUpdateDialogPrompt = 2131034523;
    public static final int imgUserCamera = 2131034528;
    public static final int imgUserSettings = 2131034527;
    public static final int imgWelcome = 2131034544;
    public static final int lastTime = 2131034367;
    public static final int lastTimeLabel = 2131034366;
    public static final int layoutAboutUsBack = 2131034186;
    public static final int layoutAgreementBack = 2131034189;
    public static final int layoutAlipayBack = 2131034190;
    public static final int layoutAlipayBindAgain = 2131034193;
    public static final int layoutBannerBack = 2131034198;
    public static final int layoutBindPhone = 2131034208;
    public static final int layoutBindPhoneAgain = 2131034218;
    public static final int layoutBindPhoneBack = 2131034207;
    public static final int layoutBindPhoneCheckOld = 2131034213;
    public static final int layoutChangeNicknameBack = 2131034243;
    public static final int layoutChangePasswordBack = 2131034246;
    public static final int layoutGuideBack = 2131034261;
    public static final int layoutGuidePointGroup = 2131034263;
    public static final int layoutHelpBack = 2131034267;
    public static final int layoutHelpContent1 = 2131034270;
    public static final int layoutHelpContent2 = 2131034273;
    public static final int layoutHelpTitle1 = 2131034268;
    public static final int layoutHelpTitle2 = 2131034271;
    /**
     * Each home classify entry is a triple in one order: the layout, then its image, then its text
     * view. layoutHomeClassify1, imgHomeClassify1 and tvHomeClassify1 are 2131034278, 2131034279
     * and 2131034280. The second and third triples continue at 281 and 284.
     */
    public static final int layoutHomeClassify1 = 2131034278;
    public static final int layoutHomeClassify2 = 2131034281;
    public static final int layoutHomeClassify3 = 2131034284;
    public static final int layoutInviteFriendBack = 2131034320;
    public static final int layoutMessageBack = 2131034337;
    public static final int layoutMessageListBack = 2131034341;
    public static final int layoutNewsBack = 2131034344;
    public static final int layoutNewsListBack = 2131034352;
    public static final int layoutPointGroup = 2131034542;
    public static final int layoutSettingsAboutUs = 2131034393;
    public static final int layoutSettingsAttention = 2131034387;
    public static final int layoutSettingsBack = 2131034378;
    public static final int layoutSignBack = 2131034404;
    public static final int layoutSignCalendar = 2131034405;
    public static final int layoutSkillAnswer = 2131034448;
    public static final int layoutSkillAnswerAudioQuestion = 2131034445;
    public static final int layoutSkillAnswerBack = 2131034439;
    public static final int layoutSkillAnswerBody = 2131034441;
    public static final int layoutSkillClassify1 = 2131034425;
    public static final int layoutSkillClassify2 = 2131034426;
    public static final int layoutSkillClassify3 = 2131034427;
    public static final int layoutSkillClassify4 = 2131034428;
    public static final int layoutSkillDetailBack = 2131034451;
    public static final int layoutSkillDetailPoints = 2131034454;
    public static final int layoutSkillEskillMore = 2131034434;
    public static final int layoutSkillExpand1 = 2131034435;
    public static final int layoutSkillExpand2 = 2131034436;
    public static final int layoutSkillExpand3 = 2131034437;
    public static final int layoutSkillExpand4 = 2131034438;
    public static final int layoutSkillGskillMore = 2131034429;
    public static final int layoutSkillGuide1 = 2131034430;
    public static final int layoutSkillGuide2 = 2131034431;
    public static final int layoutSkillGuide3 = 2131034432;
    public static final int layoutSkillGuide4 = 2131034433;
    public static final int layoutSkillList = 2131034461;
    public static final int layoutSkillListBack = 2131034459;
    public static final int layoutSkillListItem = 2131034462;
    public static final int layoutSkillTaskBack = 2131034467;
    public static final int layoutSkillTaskItem1 = 2131034475;
    public static final int layoutSkillTaskItem2 = 2131034476;
    public static final int layoutSkillTaskItem3 = 2131034477;
    public static final int layoutSkillTaskNoPass = 2131034474;
    public static final int layoutSuggestBack = 2131034478;
    public static final int layoutTaskInfoBack = 2131034488;
    public static final int layoutTaskListBack = 2131034496;
    public static final int layoutTaskListToSkill = 2131034505;
    public static final int layoutTaskWorkBack = 2131034506;
    public static final int layoutTradeListBack = 2131034518;
    public static final int layoutTradeMonth = 2131034513;
    public static final int layoutUploadDialogBtn = 2131034522;
    public static final int layoutUserToSkill = 2131034538;
    public static final int layoutWelcome1 = 2131034540;
    public static final int layoutWelcome2 = 2131034543;
    public static final int layoutWithdrawBack = 2131034546;
    public static final int layoutWorkListBack = 2131034559;
    /**
     * Each hot-task card takes a block of ten consecutive ids starting at its layout id.
     * layout_hot_task_1 is 2131034289, _2 is 2131034299 and _3 is 2131034309. Within card 1,
     * image, urgent, name, desc, read_num, is_long, is_hot, classify and price follow at 290
     * through 298. This spacing comes only from declaration order, so code should use the named
     * fields and not add offsets to a card's base id.
     */
    public static final int layout_hot_task_1 = 2131034289;
    public static final int layout_hot_task_2 = 2131034299;
    public static final int layout_hot_task_3 = 2131034309;
    public static final int layout_tab_cash = 2131034486;
    public static final int layout_tab_home = 2131034484;
    public static final int layout_tab_skill = 2131034485;
    public static final int layout_tab_user = 2131034487;
    public static final int listMode = 2131034113;
    public static final int listViewMessageList = 2131034342;
    public static final int listViewNewsList = 2131034353;
    /**
     * The two task list views sit on adjacent ids, 2131034503 and 2131034504. The two line views
     * viewTaskLine1 and viewTaskLine2 come just before them at 2131034501 and 2131034502.
     */
    public static final int listViewTaskList1 = 2131034503;
    public static final int listViewTaskList2 = 2131034504;
    public static final int listViewTradeList = 2131034519;
    /**
     * The work list views are not in the same order as their names. Doing is 2131034566,
     * check-pending is 2131034567 and finish is 2131034568. The matching buttons, text views and
     * line views follow the same doing, check-pending, finish order in their own ranges.
     */
    public static final int listViewWorkCheckPending = 2131034567;
    public static final int listViewWorkDoing = 2131034566;
    public static final int listViewWorkFinish = 2131034568;
    public static final int list_item = 2131034167;
    public static final int manualOnly = 2131034142;
    public static final int middle = 2131034130;
    public static final int never = 2131034121;
    public static final int newsWebViewBack = 2131034346;
    public static final int newsWebViewNext = 2131034347;
    public static final int newsWebViewRefresh = 2131034348;
    public static final int none = 2131034128;
    /**
     * normal holds 2131034112, which is 0x7f050000, entry zero of the id type and the lowest value
     * in the class. listMode and tabMode follow directly at 2131034113 and 2131034114.
     */
    public static final int normal = 2131034112;
    public static final int progress_circular = 2131034136;
    public static final int progress_horizontal = 2131034137;
    public static final int progressbar = 2131034362;
    /**
     * The pull-direction names form one group, from pullFromStart at 2131034139 to
     * pullUpFromBottom at 2131034144. Together with disabled, both and manualOnly they are keyword
     * ids, and like the others their values are resource ids rather than mode numbers.
     */
    public static final int pullDownFromTop = 2131034143;
    public static final int pullFromEnd = 2131034140;
    public static final int pullFromStart = 2131034139;
    public static final int pullUpFromBottom = 2131034144;
    public static final int pull_to_refresh_image = 2131034357;
    public static final int pull_to_refresh_progress = 2131034358;
    public static final int pull_to_refresh_sub_text = 2131034360;
    public static final int pull_to_refresh_text = 2131034359;
    public static final int radio = 2131034173;
    public static final int rotate = 2131034145;
    public static final int round = 2131034151;
    public static final int scrollHome = 2131034277;
    public static final int scrollview = 2131034149;
    public static final int search_badge = 2131034176;
    public static final int search_bar = 2131034175;
    public static final int search_button = 2131034177;
    public static final int search_close_btn = 2131034182;
    public static final int search_edit_frame = 2131034178;
    public static final int search_go_btn = 2131034184;
    public static final int search_mag_icon = 2131034179;
    public static final int search_plate = 2131034180;
    public static final int search_src_text = 2131034181;
    public static final int search_voice_btn = 2131034185;
    public static final int seekBarSkillAnswerQuestion = 2131034447;
    public static final int settingsAboutPrirora = 2131034396;
    public static final int settingsAboutUs = 2131034391;
    public static final int settingsAboutUsArrow = 2131034392;
    public static final int settingsAttentionSinaWeibo = 2131034388;
    public static final int settingsAttentionTencentWeibo = 2131034389;
    public static final int settingsAttentionUs = 2131034385;
    public static final int settingsAttentionUsArrow = 2131034386;
    public static final int settingsAttentionWeixin = 2131034390;
    public static final int settingsComment = 2131034384;
    public static final int settingsCurrVersion = 2131034395;
    public static final int settingsFeedback = 2131034383;
    public static final int settingsGuide = 2131034382;
    public static final int settingsIsPushMsg = 2131034379;
    public static final int settingsLatestVersion = 2131034394;
    public static final int settingsLogout = 2131034397;
    public static final int settingsNews = 2131034380;
    public static final int settingsUsinghelp = 2131034381;
    public static final int shortcut = 2131034172;
    public static final int showCustom = 2131034119;
    public static final int showHome = 2131034116;
    public static final int showTitle = 2131034118;
    public static final int split_action_bar = 2131034156;
    public static final int submit_area = 2131034183;
    public static final int tabMode = 2131034114;
    public static final int table_sign_calendar = 2131034408;
    public static final int taskWebViewBack = 2131034510;
    public static final int taskWebViewNext = 2131034511;
    public static final int taskWebViewRefresh = 2131034512;
    public static final int testListView = 2131034328;
    public static final int textBannerTitle = 2131034199;
    public static final int textBindNickname = 2131034230;
    public static final int textBindPhone = 2131034219;
    public static final int textCashAlipayAccount = 2131034234;
    public static final int textCashBalance = 2131034233;
    public static final int textCashBond = 2131034237;
    public static final int textCashExaccount = 2131034238;
    public static final int textCashFrozen = 2131034240;
    public static final int textCashTake = 2131034239;
    public static final int textCashTotalmoney = 2131034241;
    public static final int textInviteNum = 2131034323;
    public static final int textMessageContent = 2131034327;
    public static final int textMessageDate = 2131034326;
    public static final int textMessageTitle = 2131034325;
    public static final int textMsgContent = 2131034340;
    public static final int textMsgDate = 2131034339;
    public static final int textMsgDialog = 2131034251;
    public static final int textMsgTitle = 2131034338;
    public static final int textNewsItemDate = 2131034351;
    public static final int textNewsItemNew = 2131034349;
    public static final int textNewsItemTitle = 2131034350;
    public static final int textNoticeDialogContent = 2131034354;
    public static final int textShareMsg1 = 2131034398;
    public static final int textShareMsg2 = 2131034399;
    public static final int textSignDays = 2131034407;
    public static final int textSkillAnswerNum = 2131034449;
    public static final int textSkillAnswerQuestion = 2131034443;
    public static final int textSkillAnswerSeq = 2131034442;
    public static final int textSkillAnswerTitle = 2131034440;
    public static final int textSkillDetailDesc = 2131034453;
    public static final int textSkillDetailItemNum = 2131034456;
    public static final int textSkillDetailPersonNum = 2131034457;
    public static final int textSkillDetailTask = 2131034455;
    public static final int textSkillDetailTitle = 2131034452;
    public static final int textSkillListItemDesc = 2131034466;
    public static final int textSkillListItemName = 2131034465;
    public static final int textSkillListScore = 2131034464;
    public static final int textSkillListTitle = 2131034460;
    public static final int textSkillTaskClassify = 2131034471;
    public static final int textSkillTaskDesc = 2131034470;
    public static final int textSkillTaskName = 2131034469;
    public static final int textSkillTaskNum = 2131034473;
    public static final int textSkillTaskPrice = 2131034472;
    public static final int textSkillTaskTitle = 2131034468;
    public static final int textSuggestNum = 2131034479;
    public static final int textTaskInfoTitle = 2131034489;
    public static final int textTaskItemClassify = 2131034495;
    public static final int textTaskItemDesc = 2131034493;
    public static final int textTaskItemName = 2131034492;
    public static final int textTaskItemNum = 2131034494;
    public static final int textTaskItemPrice = 2131034490;
    public static final int textTaskListClassify = 2131034497;
    public static final int textTaskTab1 = 2131034499;
    public static final int textTaskTab2 = 2131034500;
    public static final int textTaskWorkForgo = 2131034508;
    public static final int textTaskWorkTitle = 2131034507;
    public static final int textToTop = 2131034319;
    public static final int textTradeDate = 2131034517;
    public static final int textTradeListPrompt = 2131034520;
    public static final int textTradeMoney = 2131034516;
    public static final int textTradeMonth = 2131034514;
    public static final int textTradeType = 2131034515;
    public static final int textUpdateDialogDesc = 2131034521;
    public static final int textUserEmail = 2131034530;
    public static final int textUserNickName = 2131034529;
    public static final int textUserPhone = 2131034534;
    public static final int textUserSkillNum = 2131034539;
    public static final int textWithdrawBal = 2131034547;
    public static final int textWorkCheckPending = 2131034561;
    public static final int textWorkDoing = 2131034560;
    public static final int textWorkEndtime = 2131034554;
    public static final int textWorkFinish = 2131034562;
    public static final int textWorkMoney = 2131034555;
    public static final int textWorkName = 2131034553;
    public static final int text_classify_name_1 = 2131034297;
    public static final int text_classify_name_2 = 2131034307;
    public static final int text_classify_name_3 = 2131034317;
    public static final int text_is_hot_1 = 2131034296;
    public static final int text_is_hot_2 = 2131034306;
    public static final int text_is_hot_3 = 2131034316;
    public static final int text_is_long_1 = 2131034295;
    public static final int text_is_long_2 = 2131034305;
    public static final int text_is_long_3 = 2131034315;
    public static final int text_read_num_1 = 2131034294;
    public static final int text_read_num_2 = 2131034304;
    public static final int text_read_num_3 = 2131034314;
    public static final int text_task_desc_1 = 2131034293;
    public static final int text_task_desc_2 = 2131034303;
    public static final int text_task_desc_3 = 2131034313;
    public static final int text_task_name_1 = 2131034292;
    public static final int text_task_name_2 = 2131034302;
    public static final int text_task_name_3 = 2131034312;
    public static final int text_task_price_1 = 2131034298;
    public static final int text_task_price_2 = 2131034308;
    public static final int text_task_price_3 = 2131034318;
    public static final int title = 2131034169;
    public static final int top_action_bar = 2131034158;
    public static final int tvBindAgreement = 2131034227;
    public static final int tvForgetPassword = 2131034332;
    public static final int tvHomeClassify1 = 2131034280;
    public static final int tvHomeClassify2 = 2131034283;
    public static final int tvHomeClassify3 = 2131034286;
    public static final int tvRegAgreement = 2131034376;
    public static final int tvRegister = 2131034333;
    public static final int up = 2131034159;
    public static final int useLogo = 2131034115;
    public static final int userBindPhone = 2131034533;
    public static final int userInvite = 2131034536;
    public static final int userModifyNick = 2131034531;
    public static final int userModifyPassword = 2131034532;
    public static final int userMyWork = 2131034535;
    public static final int userSettings = 2131034537;
    public static final int viewPointGroup = 2131034288;
    public static final int viewTaskLine1 = 2131034501;
    public static final int viewTaskLine2 = 2131034502;
    public static final int viewWorkCheckPending = 2131034564;
    public static final int viewWorkDoing = 2131034563;
    public static final int viewWorkFinish = 2131034565;
    public static final int vpGuide = 2131034262;
    public static final int vpHomeAd = 2131034287;
    public static final int vpWelcome = 2131034541;
    public static final int webview = 2131034148;
    public static final int webviewBanner = 2131034200;
    public static final int webviewNews = 2131034345;
    public static final int webviewTaskWork = 2131034509;
    public static final int withText = 2131034124;

    /**
     * The class holds only constants, so creating an instance gives no access to anything the
     * static fields do not already provide.
     */
    public R$id() {
    }
}
