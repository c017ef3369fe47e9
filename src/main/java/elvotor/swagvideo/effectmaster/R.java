package elvotor.swagvideo.effectmaster;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int anim_test = 0x7f01000c;
        public static int fade_out = 0x7f01001f;
        public static int right_to_left = 0x7f010036;
        public static int slidedown = 0x7f010037;
        public static int slideup = 0x7f010038;

        private anim() {
        }
    }

    public static final class attr {
        public static int adl_cardBackgroundColor = 0x7f040034;
        public static int adl_customBehavior = 0x7f040035;
        public static int adl_drawerElevation = 0x7f040036;
        public static int adl_viewElevation = 0x7f040037;
        public static int adl_viewScale = 0x7f040038;
        public static int adl_viewScrimColor = 0x7f040039;
        public static int bar_color = 0x7f04009f;
        public static int bar_color_mode = 0x7f0400a0;
        public static int bar_gradient_end = 0x7f0400a1;
        public static int bar_gradient_start = 0x7f0400a2;
        public static int bar_height = 0x7f0400a4;
        public static int bar_highlight_color = 0x7f0400a5;
        public static int bar_highlight_color_mode = 0x7f0400a6;
        public static int bar_highlight_gradient_end = 0x7f0400a7;
        public static int bar_highlight_gradient_start = 0x7f0400a8;
        public static int bnc_mode = 0x7f0400b9;
        public static int bt_active = 0x7f0400d0;
        public static int bt_badgeBackgroundColor = 0x7f0400d1;
        public static int bt_badgeText = 0x7f0400d2;
        public static int bt_badgeTextColor = 0x7f0400d3;
        public static int bt_badgeTextSize = 0x7f0400d4;
        public static int bt_colorActive = 0x7f0400d5;
        public static int bt_colorInactive = 0x7f0400d6;
        public static int bt_duration = 0x7f0400d7;
        public static int bt_icon = 0x7f0400d8;
        public static int bt_iconHeight = 0x7f0400d9;
        public static int bt_iconWidth = 0x7f0400da;
        public static int bt_padding = 0x7f0400db;
        public static int bt_shape = 0x7f0400dc;
        public static int bt_shapeColor = 0x7f0400dd;
        public static int bt_showShapeAlways = 0x7f0400de;
        public static int bt_title = 0x7f0400df;
        public static int bt_titlePadding = 0x7f0400e0;
        public static int bt_titleSize = 0x7f0400e1;
        public static int corner_radius = 0x7f0401c3;
        public static int data_type = 0x7f0401de;
        public static int fix_gap = 0x7f04025a;
        public static int gap = 0x7f04028e;
        public static int left_thumb_color = 0x7f040349;
        public static int left_thumb_color_pressed = 0x7f04034a;
        public static int left_thumb_image = 0x7f04034b;
        public static int left_thumb_image_pressed = 0x7f04034c;
        public static int max_start_value = 0x7f0403bb;
        public static int max_value = 0x7f0403bc;
        public static int min_start_value = 0x7f0403ce;
        public static int min_value = 0x7f0403cf;
        public static int position = 0x7f040445;
        public static int right_thumb_color = 0x7f040467;
        public static int right_thumb_color_pressed = 0x7f040468;
        public static int right_thumb_image = 0x7f040469;
        public static int right_thumb_image_pressed = 0x7f04046a;
        public static int seekBarRotation = 0x7f04047f;
        public static int seek_bar_touch_enabled = 0x7f040481;
        public static int steps = 0x7f0404ef;
        public static int thumb_color = 0x7f04057e;
        public static int thumb_color_pressed = 0x7f04057f;
        public static int thumb_diameter = 0x7f040580;
        public static int thumb_image = 0x7f040581;
        public static int thumb_image_pressed = 0x7f040582;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 0x7f06003f;
        public static int colorAccent = 0x7f060053;
        public static int colorBackground = 0x7f060055;
        public static int colorPrimary = 0x7f060057;
        public static int colorPrimaryDark = 0x7f060058;
        public static int default_badge_background_color = 0x7f060078;
        public static int default_badge_text_color = 0x7f060079;
        public static int default_inactive_color = 0x7f06007a;
        public static int default_inactive_shape_color = 0x7f06007b;
        public static int default_shape_inactive_color = 0x7f06007c;
        public static int header_color = 0x7f0600bd;
        public static int offwhite = 0x7f06038e;
        public static int purple_200 = 0x7f060397;
        public static int purple_500 = 0x7f060398;
        public static int purple_700 = 0x7f060399;
        public static int transprent = 0x7f0603ac;
        public static int white = 0x7f0603d9;

        private color() {
        }
    }

    public static final class dimen {
        public static int _10sdp = 0x7f07000a;
        public static int _12sdp = 0x7f070020;
        public static int _13sdp = 0x7f07002b;
        public static int _14sdp = 0x7f070036;
        public static int _15sdp = 0x7f070041;
        public static int _20sdp = 0x7f070079;
        public static int _25sdp = 0x7f0700b0;
        public static int _2sdp = 0x7f0700dd;
        public static int _30sdp = 0x7f0700e8;
        public static int _3sdp = 0x7f07014c;
        public static int _42sdp = 0x7f07016d;
        public static int _50sdp = 0x7f0701c6;
        public static int _5sdp = 0x7f07022a;
        public static int _6sdp = 0x7f070236;
        public static int _7sdp = 0x7f070241;
        public static int _8sdp = 0x7f07024c;
        public static int _9sdp = 0x7f070257;
        public static int bubble_thumb_height = 0x7f070317;
        public static int bubble_thumb_width = 0x7f070318;
        public static int card_corner_radius = 0x7f070319;
        public static int default_badge_corner_radii = 0x7f070336;
        public static int default_corner_radii = 0x7f070337;
        public static int default_icon_size = 0x7f070338;
        public static int default_nav_item_badge_padding = 0x7f07033a;
        public static int default_nav_item_badge_text_size = 0x7f07033b;
        public static int default_nav_item_padding = 0x7f07033c;
        public static int default_nav_item_text_padding = 0x7f07033d;
        public static int default_nav_item_text_size = 0x7f07033e;
        public static int default_nav_item_title_max_width = 0x7f07033f;
        public static int thumb_height = 0x7f070640;
        public static int thumb_width = 0x7f070641;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ads_bg = 0x7f0800a5;
        public static int app_btn = 0x7f0800d5;
        public static int app_btn1 = 0x7f0800d6;
        public static int app_title = 0x7f0800d7;
        public static int badge_background_white = 0x7f08012f;
        public static int bg_category_btn = 0x7f080131;
        public static int border = 0x7f08018a;
        public static int bottom_select_menu_bg = 0x7f08018b;
        public static int button_bg = 0x7f080194;
        public static int china_flag_icon = 0x7f080195;
        public static int color_title = 0x7f080196;
        public static int default_icon = 0x7f0801c1;
        public static int dialog_button_shape = 0x7f0801c7;
        public static int english_flag_icon = 0x7f0801c9;
        public static int fo_ic_language_selected = 0x7f08021b;
        public static int fo_ic_language_unselect = 0x7f08021c;
        public static int french_flag_icon = 0x7f08021d;
        public static int german_flag_icon = 0x7f08021e;
        public static int gradient_button = 0x7f080223;
        public static int gray_border = 0x7f080224;
        public static int gredient_dialog = 0x7f080225;
        public static int ic_back = 0x7f080227;
        public static int ic_back_btn = 0x7f080228;
        public static int ic_baseline_close_24 = 0x7f080229;
        public static int ic_baseline_music_note_24 = 0x7f08022a;
        public static int ic_baseline_share = 0x7f08022b;
        public static int ic_bgimage = 0x7f08022c;
        public static int ic_changemusic = 0x7f080233;
        public static int ic_delete = 0x7f080237;
        public static int ic_demo_cat = 0x7f080238;
        public static int ic_download_video = 0x7f08023a;
        public static int ic_downloadpath = 0x7f08023b;
        public static int ic_drop_down = 0x7f08023c;
        public static int ic_exit = 0x7f080244;
        public static int ic_facebook1 = 0x7f080245;
        public static int ic_fav_videos = 0x7f080246;
        public static int ic_favorite = 0x7f080247;
        public static int ic_fb = 0x7f080248;
        public static int ic_hello = 0x7f080249;
        public static int ic_hometitle = 0x7f08024a;
        public static int ic_i_search = 0x7f08024b;
        public static int ic_insta = 0x7f08024d;
        public static int ic_instagram1 = 0x7f08024e;
        public static int ic_intro1 = 0x7f08024f;
        public static int ic_intro2 = 0x7f080250;
        public static int ic_intro3 = 0x7f080251;
        public static int ic_intro4 = 0x7f080252;
        public static int ic_language = 0x7f080254;
        public static int ic_like_fill = 0x7f080264;
        public static int ic_menu_creadtion = 0x7f080268;
        public static int ic_menu_fav = 0x7f080269;
        public static int ic_menu_home = 0x7f08026a;
        public static int ic_menu_setting = 0x7f08026b;
        public static int ic_more = 0x7f08026c;
        public static int ic_more_menu = 0x7f08026d;
        public static int ic_my_collection = 0x7f080272;
        public static int ic_my_downloads = 0x7f080273;
        public static int ic_next = 0x7f080274;
        public static int ic_other = 0x7f080275;
        public static int ic_pause = 0x7f080276;
        public static int ic_play = 0x7f080277;
        public static int ic_plus = 0x7f080278;
        public static int ic_privacy_policy = 0x7f080279;
        public static int ic_rate_app = 0x7f08027a;
        public static int ic_sd_status = 0x7f08027d;
        public static int ic_searchimg = 0x7f08027f;
        public static int ic_select_arrow = 0x7f080280;
        public static int ic_select_question = 0x7f080281;
        public static int ic_share_app = 0x7f080282;
        public static int ic_share_templete = 0x7f080283;
        public static int ic_star = 0x7f080284;
        public static int ic_title = 0x7f080287;
        public static int ic_top = 0x7f080288;
        public static int ic_top_header = 0x7f080289;
        public static int ic_true = 0x7f08028a;
        public static int ic_unselect_arrow = 0x7f08028b;
        public static int ic_unselect_question = 0x7f08028c;
        public static int ic_vid_policy_img = 0x7f08028d;
        public static int ic_video_btn = 0x7f08028e;
        public static int ic_wp = 0x7f080291;
        public static int ic_wp1 = 0x7f080292;
        public static int india_flag_icon = 0x7f080294;
        public static int intro_1_title = 0x7f080295;
        public static int intro_2_title = 0x7f080296;
        public static int intro_3_title = 0x7f080297;
        public static int intro_bg_1 = 0x7f080298;
        public static int intro_bg_2 = 0x7f080299;
        public static int intro_bg_3 = 0x7f08029a;
        public static int language_select_unselect = 0x7f08029b;
        public static int like_bg_round = 0x7f08029c;
        public static int novideo = 0x7f080389;
        public static int pause = 0x7f08038c;
        public static int play = 0x7f08038d;
        public static int popup_close = 0x7f08038e;
        public static int portugues_flag_icon = 0x7f08038f;
        public static int portuguese_flag_icon = 0x7f080390;
        public static int progress_bar_fill = 0x7f080391;
        public static int question_arrow = 0x7f080392;
        public static int question_checkbox = 0x7f080393;
        public static int reward_close = 0x7f080395;
        public static int rounded_bg_search_vuew = 0x7f080396;
        public static int rounded_btn = 0x7f080397;
        public static int rounded_rect = 0x7f080398;
        public static int russia_flag_icon = 0x7f080399;
        public static int select_border = 0x7f08039a;
        public static int spanish_flag_icon = 0x7f0803a4;
        public static int splash_bg = 0x7f0803a5;
        public static int splash_loader = 0x7f0803a6;
        public static int splash_title = 0x7f0803a7;
        public static int start_bg = 0x7f0803aa;
        public static int template_placeholder = 0x7f0803ab;
        public static int thai_flag_icon = 0x7f0803ad;
        public static int transition_background_drawable = 0x7f0803b0;
        public static int vietnamese_flag_icon = 0x7f08041c;
        public static int warning = 0x7f08041d;

        private drawable() {
        }
    }

    public static final class font {
        public static int cascadiamono = 0x7f090000;
        public static int gilory_bold = 0x7f090001;
        public static int gilory_light = 0x7f090002;
        public static int melodicbouncedemoregular = 0x7f090003;
        public static int poppins_extrabold = 0x7f090004;
        public static int poppins_medium = 0x7f090005;
        public static int poppins_regular = 0x7f090006;
        public static int sacramentoregular = 0x7f090008;

        private font() {
        }
    }

    public static final class id {
        public static int CW270 = 0x7f0a0004;
        public static int CW90 = 0x7f0a0005;
        public static int _byte = 0x7f0a001f;
        public static int _double = 0x7f0a0020;
        public static int _float = 0x7f0a0021;
        public static int _integer = 0x7f0a0022;
        public static int _long = 0x7f0a0023;
        public static int _short = 0x7f0a0024;
        public static int ad_advertiser = 0x7f0a005f;
        public static int ad_app_icon = 0x7f0a0060;
        public static int ad_body = 0x7f0a0061;
        public static int ad_call_to_action = 0x7f0a0062;
        public static int ad_headline = 0x7f0a0067;
        public static int ad_media = 0x7f0a006a;
        public static int ad_unit_content = 0x7f0a0070;
        public static int albumArt = 0x7f0a009f;
        public static int album_count = 0x7f0a00a0;
        public static int album_iv = 0x7f0a00a1;
        public static int album_name = 0x7f0a00a2;
        public static int all_videos = 0x7f0a00a7;
        public static int animationView = 0x7f0a00ac;
        public static int animation_view = 0x7f0a00ad;
        public static int back = 0x7f0a00cc;
        public static int banner = 0x7f0a00cf;
        public static int bannerAdView = 0x7f0a00d0;
        public static int bottom = 0x7f0a00e6;
        public static int bottom_navigation_view_linear = 0x7f0a00e8;
        public static int btnNextOnboarding = 0x7f0a00f7;
        public static int btnDownload = 0x7f0a0600;
        public static int btn_music = 0x7f0a00ff;
        public static int btn_play = 0x7f0a0100;
        public static int btn_save = 0x7f0a0103;
        public static int buttonLanguageNext = 0x7f0a010c;
        public static int buttonQuestionNext = 0x7f0a010e;
        public static int c_myImage = 0x7f0a010f;
        public static int cancel = 0x7f0a0112;
        public static int cat_title = 0x7f0a0116;
        public static int checkboxAnswerItem = 0x7f0a0122;
        public static int checkboxLanguageItem = 0x7f0a0123;
        public static int clearCatch = 0x7f0a0127;
        public static int content = 0x7f0a0147;
        public static int createVideo = 0x7f0a0152;
        public static int crystalRangeSeekbar = 0x7f0a0153;
        public static int delete = 0x7f0a015f;
        public static int descriptionAnswerItem = 0x7f0a0163;
        public static int dl_playpause = 0x7f0a0174;
        public static int dl_select = 0x7f0a0175;
        public static int drawerLayout = 0x7f0a0184;
        public static int exo_pause = 0x7f0a01b6;
        public static int exo_play = 0x7f0a01b7;
        public static int facebook = 0x7f0a01ce;
        public static int favourite = 0x7f0a01d0;
        public static int favrouite = 0x7f0a01d1;
        public static int fl_adplaceholder = 0x7f0a01e0;
        public static int flagLanguageItem = 0x7f0a01e3;
        public static int folderPath = 0x7f0a01e6;
        public static int frameContainer = 0x7f0a01ea;
        public static int fullScreenDefaultView = 0x7f0a01ec;
        public static int gallery_item_iv = 0x7f0a01ee;
        public static int gift_video_view = 0x7f0a01f1;
        public static int gradient = 0x7f0a01f8;
        public static int ham_burger_icon = 0x7f0a01fe;
        public static int image = 0x7f0a0219;
        public static int image_rv = 0x7f0a021e;
        public static int images = 0x7f0a0226;
        public static int imvSplash = 0x7f0a022f;
        public static int indicatorPageOnboarding = 0x7f0a0232;
        public static int inside = 0x7f0a0235;
        public static int insta = 0x7f0a0237;
        public static int ivBack = 0x7f0a0273;
        public static int ivExit = 0x7f0a0274;
        public static int ivNext = 0x7f0a0275;
        public static int ivPrivacy = 0x7f0a0276;
        public static int ivRate = 0x7f0a0277;
        public static int ivShare = 0x7f0a0278;
        public static int ivStart = 0x7f0a0279;
        public static int left = 0x7f0a0290;
        public static int llMain = 0x7f0a029f;
        public static int llProcessing = 0x7f0a02a0;
        public static int llQuestion1 = 0x7f0a02a1;
        public static int ll_ClearCatch = 0x7f0a02a2;
        public static int ll_cancel_download = 0x7f0a02a4;
        public static int ll_cat = 0x7f0a02a5;
        public static int ll_catgry_txt = 0x7f0a02a6;
        public static int ll_changeLanguage = 0x7f0a02a7;
        public static int ll_img_ap = 0x7f0a02a9;
        public static int ll_policyapp = 0x7f0a02ac;
        public static int ll_rateapp = 0x7f0a02ad;
        public static int ll_shareapp = 0x7f0a02ae;
        public static int lottieAnimationView = 0x7f0a02b4;
        public static int menuCreation = 0x7f0a038f;
        public static int menuFav = 0x7f0a0390;
        public static int menuHome = 0x7f0a0391;
        public static int menuSettings = 0x7f0a0392;
        public static int moveToTop = 0x7f0a03a0;
        public static int music_duration = 0x7f0a03bc;
        public static int music_title = 0x7f0a03bd;
        public static int nativeAdView = 0x7f0a03be;
        public static int no_data = 0x7f0a03de;
        public static int other = 0x7f0a03fd;
        public static int packed = 0x7f0a0402;
        public static int play_pause = 0x7f0a0411;
        public static int playerView = 0x7f0a0412;
        public static int playing_status = 0x7f0a0413;
        public static int plus = 0x7f0a0414;
        public static int progreee = 0x7f0a0419;
        public static int progressBar = 0x7f0a041a;
        public static int progressBar_exoplayer = 0x7f0a041b;
        public static int progressBarll = 0x7f0a041c;
        public static int progress_download_video = 0x7f0a041f;
        public static int rec = 0x7f0a0424;
        public static int recyclerViewAnswerList = 0x7f0a0426;
        public static int recyclerViewLanguageList = 0x7f0a0427;
        public static int refreshLayout = 0x7f0a0428;
        public static int replaceImagerv = 0x7f0a042b;
        public static int right = 0x7f0a0435;
        public static int rlSearch = 0x7f0a043a;
        public static int rvCategory = 0x7f0a043f;
        public static int rvVideoList = 0x7f0a0440;
        public static int rv_gallery_album = 0x7f0a0441;
        public static int rv_gallery_images = 0x7f0a0442;
        public static int rv_songList = 0x7f0a0443;
        public static int searchLayout = 0x7f0a044f;
        public static int search_bar_edit_text = 0x7f0a0452;
        public static int selectedFoldername = 0x7f0a045d;
        public static int selected_images_iv = 0x7f0a045e;
        public static int selected_iv_corner = 0x7f0a045f;
        public static int selectimage = 0x7f0a0460;
        public static int shareapp = 0x7f0a0462;
        public static int shimmerContainerNative = 0x7f0a0465;
        public static int shimmer_container_native = 0x7f0a0467;
        public static int solid = 0x7f0a047b;
        public static int spread = 0x7f0a048f;
        public static int swipeRefresh = 0x7f0a04ab;
        public static int thumb_view = 0x7f0a04d6;
        public static int title = 0x7f0a04d8;
        public static int titleAnswerItem = 0x7f0a04d9;
        public static int titleLanguageItem = 0x7f0a04db;
        public static int toolarTitle = 0x7f0a04de;
        public static int toolbar = 0x7f0a04df;
        public static int tvCatchMemory = 0x7f0a04f2;
        public static int tv_bg = 0x7f0a04f4;
        public static int txDone = 0x7f0a0502;
        public static int videoCard = 0x7f0a051b;
        public static int videoView = 0x7f0a051c;
        public static int video_list = 0x7f0a051e;
        public static int video_title = 0x7f0a051f;
        public static int video_views = 0x7f0a0520;
        public static int viewCount = 0x7f0a0522;
        public static int viewPagerOnboarding = 0x7f0a0523;
        public static int whatsapp = 0x7f0a0535;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_category = 0x7f0d001c;
        public static int activity_dashboard = 0x7f0d001d;
        public static int activity_intro = 0x7f0d001e;
        public static int activity_intro1 = 0x7f0d001f;
        public static int activity_intro2 = 0x7f0d0020;
        public static int activity_intro3 = 0x7f0d0021;
        public static int activity_language = 0x7f0d0022;
        public static int activity_music_select = 0x7f0d0024;
        public static int activity_permission = 0x7f0d0025;
        public static int activity_preview_template = 0x7f0d0026;
        public static int activity_privacy = 0x7f0d0027;
        public static int activity_question = 0x7f0d0028;
        public static int activity_save_video = 0x7f0d0029;
        public static int activity_search = 0x7f0d002a;
        public static int activity_select_image = 0x7f0d002b;
        public static int activity_select_image_one_by_one = 0x7f0d002c;
        public static int activity_splash = 0x7f0d002d;
        public static int dialog_otherappdownload = 0x7f0d0150;
        public static int splash_activity = 0x7f0d0151;
        public static int activity_start = 0x7f0d002e;
        public static int activity_thankyou = 0x7f0d002f;
        public static int activity_video_editor = 0x7f0d0030;
        public static int ad_view = 0x7f0d0031;
        public static int album_item = 0x7f0d0033;
        public static int dailog_audio_cut = 0x7f0d00a8;
        public static int dialog_download = 0x7f0d00b9;
        public static int dialog_export_file = 0x7f0d00bb;
        public static int exo_playback_control_view = 0x7f0d00c4;
        public static int fragment_creations = 0x7f0d00d1;
        public static int fragment_favourite = 0x7f0d00d2;
        public static int fragment_home = 0x7f0d00d3;
        public static int fragment_intro_1 = 0x7f0d00d4;
        public static int fragment_intro_2 = 0x7f0d00d5;
        public static int fragment_intro_3 = 0x7f0d00d6;
        public static int fragment_intro_4 = 0x7f0d00d7;
        public static int fragment_intro_ad_full_screen = 0x7f0d00d8;
        public static int fragment_setting = 0x7f0d00d9;
        public static int image_list_item = 0x7f0d00da;
        public static int item_album = 0x7f0d00dd;
        public static int item_answer = 0x7f0d00de;
        public static int item_audio = 0x7f0d00df;
        public static int item_category = 0x7f0d00e0;
        public static int item_gallery = 0x7f0d00e1;
        public static int item_language = 0x7f0d00e2;
        public static int item_replace_image = 0x7f0d00e3;
        public static int item_video = 0x7f0d00e4;
        public static int layout_intro_native_fullscreen = 0x7f0d00e7;
        public static int layout_loading_onboarding_native_fullscreen = 0x7f0d00e8;
        public static int layout_native_ads = 0x7f0d00e9;
        public static int layout_native_ads_2 = 0x7f0d00ea;
        public static int layout_slider_card = 0x7f0d00f0;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int exportdancing = 0x7f120005;
        public static int guide_animation = 0x7f120008;
        public static int processing = 0x7f12000b;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f130057;
        public static int Kotlins_apib = 0x7f130400;
        public static int Kotlins_apik = 0x7f130401;
        public static int Kotlins_apiv = 0x7f130402;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13009d;
        public static int downloading = 0x7f1300d5;
        public static int enter_keyword = 0x7f1300e9;
        public static int facebook_app_id = 0x7f130125;
        public static int facebook_app_token = 0x7f130126;
        public static int gcm_defaultSenderId = 0x7f13012d;
        public static int get_started = 0x7f13012e;
        public static int google_api_key = 0x7f130130;
        public static int google_app_id = 0x7f130131;
        public static int google_crash_reporting_api_key = 0x7f130132;
        public static int google_storage_bucket = 0x7f130133;
        public static int lang_French = 0x7f13013d;
        public static int lang_Indian = 0x7f13013e;
        public static int lang_Spanish = 0x7f13013f;
        public static int lang_china = 0x7f130140;
        public static int lang_english = 0x7f130141;
        public static int lang_thai = 0x7f130142;
        public static int lang_vietnamese = 0x7f130143;
        public static int pp = 0x7f1301f7;
        public static int project_id = 0x7f1301f8;
        public static int share_image_via = 0x7f13020d;
        public static int share_txt = 0x7f13020e;
        public static int txt_allow_permission = 0x7f13028b;
        public static int txt_app_settings = 0x7f13028c;
        public static int txt_camera = 0x7f13028d;
        public static int txt_camera_desc = 0x7f13028e;
        public static int txt_cancel = 0x7f13028f;
        public static int txt_change_music = 0x7f130290;
        public static int txt_clear_catch = 0x7f130291;
        public static int txt_creations = 0x7f130292;
        public static int txt_done = 0x7f130293;
        public static int txt_download_desc = 0x7f130294;
        public static int txt_download_path = 0x7f130295;
        public static int txt_exit = 0x7f130296;
        public static int txt_export_video = 0x7f130297;
        public static int txt_exporting_video = 0x7f130298;
        public static int txt_facebook = 0x7f130299;
        public static int txt_favourites = 0x7f13029a;
        public static int txt_go_back = 0x7f13029b;
        public static int txt_home = 0x7f13029c;
        public static int txt_i_want = 0x7f13029d;
        public static int txt_instagram = 0x7f13029e;
        public static int txt_intro1_title = 0x7f13029f;
        public static int txt_intro2_title = 0x7f1302a0;
        public static int txt_intro3_title = 0x7f1302a1;
        public static int txt_intro4_title = 0x7f1302a2;
        public static int txt_lets_make = 0x7f1302a3;
        public static int txt_lets_make_reel = 0x7f1302a4;
        public static int txt_manage_permission = 0x7f1302a5;
        public static int txt_my_creation = 0x7f1302a6;
        public static int txt_next = 0x7f1302a7;
        public static int txt_no_image_found = 0x7f1302a8;
        public static int txt_no_music_found = 0x7f1302a9;
        public static int txt_notification = 0x7f1302aa;
        public static int txt_notification_desc = 0x7f1302ab;
        public static int txt_other = 0x7f1302ac;
        public static int txt_photos = 0x7f1302ad;
        public static int txt_photos_desc = 0x7f1302ae;
        public static int txt_please_wait = 0x7f1302af;
        public static int txt_privacy_policy = 0x7f1302b0;
        public static int txt_process_video = 0x7f1302b1;
        public static int txt_question_1 = 0x7f1302b2;
        public static int txt_question_1_desc = 0x7f1302b3;
        public static int txt_question_2 = 0x7f1302b4;
        public static int txt_question_2_desc = 0x7f1302b5;
        public static int txt_rate = 0x7f1302b6;
        public static int txt_select_language = 0x7f1302b7;
        public static int txt_select_photo = 0x7f1302b8;
        public static int txt_selected_image = 0x7f1302b9;
        public static int txt_settings = 0x7f1302ba;
        public static int txt_share_with_frnds = 0x7f1302bb;
        public static int txt_start_desc = 0x7f1302bc;
        public static int txt_swipe_to_next = 0x7f1302bd;
        public static int txt_thank_you = 0x7f1302be;
        public static int txt_thank_you_desc = 0x7f1302bf;
        public static int txt_videos = 0x7f1302c0;
        public static int txt_videos_desc = 0x7f1302c1;
        public static int txt_welcome_title = 0x7f1302c2;
        public static int txt_whatsapp = 0x7f1302c3;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_FullScreen = 0x7f140030;
        public static int DialogAnimation = 0x7f14014d;
        public static int Theme_FeelTheSwagStatusPlayer = 0x7f1402bd;

        private style() {
        }
    }

    public static final class styleable {
        public static int BubbleNavigationConstraintView_bnc_mode = 0x00000000;
        public static int BubbleToggleView_bt_active = 0x00000000;
        public static int BubbleToggleView_bt_badgeBackgroundColor = 0x00000001;
        public static int BubbleToggleView_bt_badgeText = 0x00000002;
        public static int BubbleToggleView_bt_badgeTextColor = 0x00000003;
        public static int BubbleToggleView_bt_badgeTextSize = 0x00000004;
        public static int BubbleToggleView_bt_colorActive = 0x00000005;
        public static int BubbleToggleView_bt_colorInactive = 0x00000006;
        public static int BubbleToggleView_bt_duration = 0x00000007;
        public static int BubbleToggleView_bt_icon = 0x00000008;
        public static int BubbleToggleView_bt_iconHeight = 0x00000009;
        public static int BubbleToggleView_bt_iconWidth = 0x0000000a;
        public static int BubbleToggleView_bt_padding = 0x0000000b;
        public static int BubbleToggleView_bt_shape = 0x0000000c;
        public static int BubbleToggleView_bt_shapeColor = 0x0000000d;
        public static int BubbleToggleView_bt_showShapeAlways = 0x0000000e;
        public static int BubbleToggleView_bt_title = 0x0000000f;
        public static int BubbleToggleView_bt_titlePadding = 0x00000010;
        public static int BubbleToggleView_bt_titleSize = 0x00000011;
        public static int CrystalRangeSeekbar_bar_color = 0x00000000;
        public static int CrystalRangeSeekbar_bar_color_mode = 0x00000001;
        public static int CrystalRangeSeekbar_bar_gradient_end = 0x00000002;
        public static int CrystalRangeSeekbar_bar_gradient_start = 0x00000003;
        public static int CrystalRangeSeekbar_bar_height = 0x00000004;
        public static int CrystalRangeSeekbar_bar_highlight_color = 0x00000005;
        public static int CrystalRangeSeekbar_bar_highlight_color_mode = 0x00000006;
        public static int CrystalRangeSeekbar_bar_highlight_gradient_end = 0x00000007;
        public static int CrystalRangeSeekbar_bar_highlight_gradient_start = 0x00000008;
        public static int CrystalRangeSeekbar_corner_radius = 0x00000009;
        public static int CrystalRangeSeekbar_data_type = 0x0000000a;
        public static int CrystalRangeSeekbar_fix_gap = 0x0000000b;
        public static int CrystalRangeSeekbar_gap = 0x0000000c;
        public static int CrystalRangeSeekbar_left_thumb_color = 0x0000000d;
        public static int CrystalRangeSeekbar_left_thumb_color_pressed = 0x0000000e;
        public static int CrystalRangeSeekbar_left_thumb_image = 0x0000000f;
        public static int CrystalRangeSeekbar_left_thumb_image_pressed = 0x00000010;
        public static int CrystalRangeSeekbar_max_start_value = 0x00000011;
        public static int CrystalRangeSeekbar_max_value = 0x00000012;
        public static int CrystalRangeSeekbar_min_start_value = 0x00000013;
        public static int CrystalRangeSeekbar_min_value = 0x00000014;
        public static int CrystalRangeSeekbar_position = 0x00000015;
        public static int CrystalRangeSeekbar_right_thumb_color = 0x00000016;
        public static int CrystalRangeSeekbar_right_thumb_color_pressed = 0x00000017;
        public static int CrystalRangeSeekbar_right_thumb_image = 0x00000018;
        public static int CrystalRangeSeekbar_right_thumb_image_pressed = 0x00000019;
        public static int CrystalRangeSeekbar_seek_bar_touch_enabled = 0x0000001a;
        public static int CrystalRangeSeekbar_steps = 0x0000001b;
        public static int CrystalRangeSeekbar_thumb_diameter = 0x0000001c;
        public static int CrystalSeekbar_bar_color = 0x00000000;
        public static int CrystalSeekbar_bar_color_mode = 0x00000001;
        public static int CrystalSeekbar_bar_gradient_end = 0x00000002;
        public static int CrystalSeekbar_bar_gradient_start = 0x00000003;
        public static int CrystalSeekbar_bar_height = 0x00000004;
        public static int CrystalSeekbar_bar_highlight_color = 0x00000005;
        public static int CrystalSeekbar_bar_highlight_color_mode = 0x00000006;
        public static int CrystalSeekbar_bar_highlight_gradient_end = 0x00000007;
        public static int CrystalSeekbar_bar_highlight_gradient_start = 0x00000008;
        public static int CrystalSeekbar_corner_radius = 0x00000009;
        public static int CrystalSeekbar_data_type = 0x0000000a;
        public static int CrystalSeekbar_fix_gap = 0x0000000b;
        public static int CrystalSeekbar_gap = 0x0000000c;
        public static int CrystalSeekbar_max_start_value = 0x0000000d;
        public static int CrystalSeekbar_max_value = 0x0000000e;
        public static int CrystalSeekbar_min_start_value = 0x0000000f;
        public static int CrystalSeekbar_min_value = 0x00000010;
        public static int CrystalSeekbar_position = 0x00000011;
        public static int CrystalSeekbar_seek_bar_touch_enabled = 0x00000012;
        public static int CrystalSeekbar_steps = 0x00000013;
        public static int CrystalSeekbar_thumb_color = 0x00000014;
        public static int CrystalSeekbar_thumb_color_pressed = 0x00000015;
        public static int CrystalSeekbar_thumb_diameter = 0x00000016;
        public static int CrystalSeekbar_thumb_image = 0x00000017;
        public static int CrystalSeekbar_thumb_image_pressed = 0x00000018;
        public static int VerticalSeekBar_seekBarRotation = 0x00000000;
        public static int advDrawerLayout_adl_cardBackgroundColor = 0x00000000;
        public static int advDrawerLayout_adl_customBehavior = 0x00000001;
        public static int advDrawerLayout_adl_drawerElevation = 0x00000002;
        public static int advDrawerLayout_adl_viewElevation = 0x00000003;
        public static int advDrawerLayout_adl_viewScale = 0x00000004;
        public static int advDrawerLayout_adl_viewScrimColor = 0x00000005;
        public static int[] BubbleNavigationConstraintView = new int[]{
                0x7f0400b9
        };
        public static int[] BubbleToggleView = new int[]{
                0x7f0400d0, 0x7f0400d1, 0x7f0400d2, 0x7f0400d3,
                0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7,
                0x7f0400d8, 0x7f0400d9, 0x7f0400da, 0x7f0400db,
                0x7f0400dc, 0x7f0400dd, 0x7f0400de, 0x7f0400df,
                0x7f0400e0, 0x7f0400e1
        };
        public static int[] CrystalRangeSeekbar = new int[]{
                0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2,
                0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7,
                0x7f0400a8, 0x7f0401c3, 0x7f0401de, 0x7f04025a,
                0x7f04028e, 0x7f040349, 0x7f04034a, 0x7f04034b,
                0x7f04034c, 0x7f0403bb, 0x7f0403bc, 0x7f0403ce,
                0x7f0403cf, 0x7f040445, 0x7f040467, 0x7f040468,
                0x7f040469, 0x7f04046a, 0x7f040481, 0x7f0404ef,
                0x7f040580
        };
        public static int[] CrystalSeekbar = new int[]{
                0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2,
                0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7,
                0x7f0400a8, 0x7f0401c3, 0x7f0401de, 0x7f04025a,
                0x7f04028e, 0x7f0403bb, 0x7f0403bc, 0x7f0403ce,
                0x7f0403cf, 0x7f040445, 0x7f040481, 0x7f0404ef,
                0x7f04057e, 0x7f04057f, 0x7f040580, 0x7f040581,
                0x7f040582
        };
        public static int[] VerticalSeekBar = new int[]{
                0x7f04047f
        };
        public static int[] advDrawerLayout = new int[]{
                0x7f040034, 0x7f040035, 0x7f040036, 0x7f040037,
                0x7f040038, 0x7f040039
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f160005;
        public static int provider_paths = 0x7f160006;
        public static int searchable = 0x7f160007;

        private xml() {
        }
    }
}
