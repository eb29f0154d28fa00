package com.talnolio.base;

public final class R {
    private R() {}

    public static final class attr {
        public static final int tabsDividerColor = 0x7f040179;
        public static final int tabsDividerPadding = 0x7f04017a;
        public static final int tabsIndicatorColor = 0x7f04017b;
        public static final int tabsIndicatorHeight = 0x7f04017c;
        public static final int tabsScrollOffset = 0x7f04017d;
        public static final int tabsShouldExpand = 0x7f04017e;
        public static final int tabsTabBackground = 0x7f04017f;
        public static final int tabsTabPaddingLeftRight = 0x7f040180;
        public static final int tabsTextAllCaps = 0x7f040181;
        public static final int tabsUnderlineColor = 0x7f040182;
        public static final int tabsUnderlineHeight = 0x7f040183;

        private attr() {}
    }
    public static final class color {
        public static final int action_bar = 0x7f06001b;
        public static final int action_bar_darker = 0x7f06001c;
        public static final int app_color = 0x7f06001f;
        public static final int background_tab_pressed = 0x7f060024;
        public static final int black54 = 0x7f060025;
        public static final int black89 = 0x7f060026;
        public static final int divider_color = 0x7f060044;
        public static final int header_divider_color = 0x7f060049;
        public static final int ic_launcher_background = 0x7f06004c;
        public static final int nav_menu_header = 0x7f060059;
        public static final int selected_text = 0x7f06006b;
        public static final int tab_background = 0x7f060072;
        public static final int textbackground = 0x7f060073;
        public static final int transparent = 0x7f060076;
        public static final int white = 0x7f060077;

        private color() {}
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }
    public static final class dimen {
        public static final int ad_width = 0x7f070051;
        /**  Text Size in the Dictionary List  */
        public static final int dictionary_list_text_size = 0x7f07005b;
        public static final int hint_text_size = 0x7f070068;
        public static final int language_bubble_radius = 0x7f07006c;
        public static final int list_icon_size = 0x7f07006d;
        public static final int material_16 = 0x7f07006e;
        public static final int material_24 = 0x7f07006f;
        public static final int material_32 = 0x7f070070;
        public static final int material_46 = 0x7f070071;
        public static final int material_64 = 0x7f070072;
        public static final int material_8 = 0x7f070073;
        public static final int nav_list_item_text_height = 0x7f070074;
        /**  Text Size of the Navigation List  */
        public static final int nav_list_text_size = 0x7f070075;
        public static final int navigation_drawer_width = 0x7f070076;
        public static final int search_bar_height = 0x7f07008d;
        public static final int search_text_size = 0x7f07008e;
        public static final int shadow_width = 0x7f07008f;
        public static final int slidingmenu_offset = 0x7f070090;
        public static final int tab_view_empty_height = 0x7f070091;
        public static final int tab_view_height = 0x7f070092;
        /**  Widget Height.  */
        public static final int widget_height = 0x7f07009b;
        /**  Widget Width.  */
        public static final int widget_width = 0x7f07009c;

        private dimen() {}
    }
    public static final class string {
        /**  Full name of the activity  */
        public static final int activity_name = 0x7f10001b;
        /**  Short name of activity  */
        public static final int activity_short_name = 0x7f10001c;
        public static final int all_dictionaries = 0x7f10001d;
        public static final int alphabetical = 0x7f10001e;
        public static final int app_name = 0x7f100020;
        public static final int arabic = 0x7f100021;
        public static final int arabic_to_english = 0x7f100022;
        public static final int asset_statements = 0x7f100023;
        public static final int base_url = 0x7f100024;
        public static final int cancel_edit_message = 0x7f10002c;
        public static final int cannot_star = 0x7f10002d;
        public static final int catalan = 0x7f10002e;
        public static final int catalan_definition = 0x7f10002f;
        public static final int chinese = 0x7f100030;
        public static final int chinese_to_english = 0x7f100031;
        public static final int choose_dictionary_to_start_with = 0x7f100032;
        public static final int configuration_language_list = 0x7f100045;
        public static final int confirm_message = 0x7f100046;
        public static final int context_menu_history_title = 0x7f100047;
        public static final int context_menu_languages_title = 0x7f100048;
        public static final int context_menu_starred_title = 0x7f100049;
        public static final int czech = 0x7f10004c;
        public static final int czech_to_english = 0x7f10004d;
        public static final int darkmode = 0x7f10004e;
        public static final int done = 0x7f10004f;
        public static final int dutch = 0x7f100050;
        public static final int dutch_to_english = 0x7f100051;
        public static final int edit_favs = 0x7f100052;
        public static final int edited_title = 0x7f100053;
        public static final int empty_favs_result = 0x7f100054;
        public static final int empty_history_result = 0x7f100055;
        public static final int empty_saved_result = 0x7f100056;
        public static final int english = 0x7f100057;
        public static final int english_collocations = 0x7f100058;
        public static final int english_conjugator = 0x7f100059;
        public static final int english_definition = 0x7f10005a;
        public static final int english_synonyms = 0x7f10005b;
        public static final int english_to_arabic = 0x7f10005c;
        public static final int english_to_chinese = 0x7f10005d;
        public static final int english_to_czech = 0x7f10005e;
        public static final int english_to_dutch = 0x7f10005f;
        public static final int english_to_french = 0x7f100060;
        public static final int english_to_german = 0x7f100061;
        public static final int english_to_greek = 0x7f100062;
        public static final int english_to_icelandic = 0x7f100063;
        public static final int english_to_italian = 0x7f100064;
        public static final int english_to_japanese = 0x7f100065;
        public static final int english_to_korean = 0x7f100066;
        public static final int english_to_polish = 0x7f100067;
        public static final int english_to_portuguese = 0x7f100068;
        public static final int english_to_romanian = 0x7f100069;
        public static final int english_to_russian = 0x7f10006a;
        public static final int english_to_spanish = 0x7f10006b;
        public static final int english_to_swedish = 0x7f10006c;
        public static final int english_to_turkish = 0x7f10006d;
        public static final int english_usage = 0x7f10006e;
        public static final int export = 0x7f100070;
        public static final int favs_exported = 0x7f100074;
        public static final int favs_footer_text = 0x7f100075;
        public static final int find_mode = 0x7f100076;
        public static final int find_mode_title = 0x7f100077;
        public static final int find_placeholder = 0x7f100078;
        public static final int first_button = 0x7f100079;
        public static final int french = 0x7f10007a;
        public static final int french_conjugator = 0x7f10007b;
        public static final int french_to_english = 0x7f10007c;
        public static final int french_to_spanish = 0x7f10007d;
        public static final int german = 0x7f10007e;
        public static final int german_to_english = 0x7f10007f;
        public static final int german_to_spanish = 0x7f100080;
        public static final int google_play_subscription = 0x7f100081;
        public static final int greek = 0x7f100082;
        public static final int greek_to_english = 0x7f100083;
        public static final int hints_text = 0x7f100084;
        public static final int hints_title = 0x7f100085;
        public static final int history = 0x7f100086;
        public static final int history_exported = 0x7f100087;
        public static final int hystory_deleted = 0x7f100088;
        public static final int icelandic = 0x7f100089;
        public static final int icelandic_to_english = 0x7f10008a;
        public static final int include_activity_logs = 0x7f10008b;
        public static final int italian = 0x7f10008c;
        public static final int italian_conjugator = 0x7f10008d;
        public static final int italian_definition = 0x7f10008e;
        public static final int italian_to_english = 0x7f10008f;
        public static final int italian_to_spanish = 0x7f100090;
        public static final int japanese = 0x7f100091;
        public static final int japanese_to_english = 0x7f100092;
        public static final int korean = 0x7f100093;
        public static final int korean_to_english = 0x7f100094;
        public static final int menu_all_dictionaries = 0x7f100095;
        public static final int menu_clear_history = 0x7f100096;
        public static final int menu_exit_app = 0x7f100097;
        public static final int menu_favorite_terms = 0x7f100098;
        public static final int menu_favorites = 0x7f100099;
        public static final int menu_feedback = 0x7f10009a;
        public static final int menu_hints = 0x7f10009b;
        public static final int menu_history_items = 0x7f10009c;
        public static final int menu_install_app = 0x7f10009d;
        public static final int menu_language = 0x7f10009e;
        public static final int menu_languages = 0x7f10009f;
        public static final int menu_more_languages = 0x7f1000a0;
        public static final int menu_original_order = 0x7f1000a1;
        public static final int menu_original_order2 = 0x7f1000a2;
        public static final int menu_rate = 0x7f1000a3;
        public static final int menu_recent_searches = 0x7f1000a4;
        public static final int menu_remove_ads = 0x7f1000a5;
        public static final int menu_save_dictionary = 0x7f1000a6;
        public static final int menu_save_term = 0x7f1000a7;
        public static final int menu_search = 0x7f1000a8;
        public static final int menu_select_text = 0x7f1000a9;
        public static final int menu_share = 0x7f1000aa;
        public static final int menu_starred_items = 0x7f1000ab;
        public static final int menu_starring_word = 0x7f1000ac;
        public static final int menu_switch = 0x7f1000ad;
        public static final int navigation_drawer_close = 0x7f1000b1;
        public static final int navigation_drawer_open = 0x7f1000b2;
        public static final int navmenugroup_indicator = 0x7f1000b3;
        public static final int nevermind = 0x7f1000b4;
        public static final int no_history_msg = 0x7f1000b5;
        public static final int no_starred_msg = 0x7f1000b6;
        public static final int openinapp = 0x7f1000c3;
        public static final int plus = 0x7f1000c4;
        public static final int polish = 0x7f1000c5;
        public static final int polish_to_english = 0x7f1000c6;
        public static final int pop_langs = 0x7f1000c7;
        public static final int portuguese = 0x7f1000c8;
        public static final int portuguese_to_english = 0x7f1000c9;
        public static final int portuguese_to_spanish = 0x7f1000ca;
        public static final int romanian = 0x7f1000cc;
        public static final int romanian_to_english = 0x7f1000cd;
        public static final int russian = 0x7f1000ce;
        public static final int russian_to_english = 0x7f1000cf;
        public static final int save = 0x7f1000d7;
        public static final int save_confirm = 0x7f1000d8;
        public static final int save_title = 0x7f1000d9;
        public static final int search_hint_text = 0x7f1000da;
        public static final int searching_database = 0x7f1000dc;
        public static final int second_button = 0x7f1000dd;
        public static final int share_error = 0x7f1000de;
        public static final int spanish = 0x7f1000df;
        public static final int spanish_conjugator = 0x7f1000e0;
        public static final int spanish_definition = 0x7f1000e1;
        public static final int spanish_synonyms = 0x7f1000e2;
        public static final int spanish_to_english = 0x7f1000e3;
        public static final int spanish_to_french = 0x7f1000e4;
        public static final int spanish_to_german = 0x7f1000e5;
        public static final int spanish_to_italian = 0x7f1000e6;
        public static final int spanish_to_portuguese = 0x7f1000e7;
        public static final int starring_prefix = 0x7f1000e8;
        public static final int subscribe = 0x7f1000ea;
        public static final int swedish = 0x7f1000ec;
        public static final int swedish_to_english = 0x7f1000ed;
        public static final int text_box = 0x7f1000ee;
        public static final int textheader = 0x7f1000ef;
        public static final int title_WRdictionaries = 0x7f1000f0;
        public static final int title_intent_extra = 0x7f1000f1;
        public static final int too_old = 0x7f1000f2;
        public static final int turkish = 0x7f1000f3;
        public static final int turkish_to_english = 0x7f1000f4;
        public static final int unstarring_prefix = 0x7f1000f5;
        public static final int user_agent_string = 0x7f1000f6;
        public static final int widget_configuration = 0x7f1000fa;
        public static final int working = 0x7f1000fb;

        private string() {}
    }
    public static final class style {
        public static final int ActionBarStyle = 0x7f110000;
        public static final int AppBaseTheme = 0x7f110006;
        public static final int AppTheme = 0x7f110007;
        public static final int CopyDropOverlay = 0x7f1100a5;
        public static final int FullScreenDialogTheme = 0x7f1100a6;
        public static final int NegativeButtonStyle = 0x7f1100a7;
        public static final int PositiveButtonStyle = 0x7f1100b2;
        public static final int button_text = 0x7f110187;
        public static final int edit_text = 0x7f110188;
        public static final int list_item_language_text_style = 0x7f110189;
        public static final int list_item_text_style = 0x7f11018a;
        public static final int list_text = 0x7f11018b;
        public static final int navListDivider = 0x7f11018c;
        public static final int nav_list_item_text_style = 0x7f11018d;
        public static final int view_text = 0x7f11018e;
        public static final int wr_background = 0x7f11018f;
        public static final int wr_dropdownitem_spinner = 0x7f110190;
        public static final int wr_label = 0x7f110191;
        public static final int wr_spinner = 0x7f110192;

        private style() {}
    }
    public static final class id {
        public static final int ArabicEnglish = 0x7f090001;
        public static final int ChineseEnglish = 0x7f090003;
        public static final int CzechEnglish = 0x7f090004;
        public static final int EnglishArabic = 0x7f090005;
        public static final int EnglishChinese = 0x7f090006;
        public static final int EnglishCzech = 0x7f090007;
        public static final int EnglishDefinition = 0x7f090008;
        public static final int EnglishFrench = 0x7f090009;
        public static final int EnglishGreek = 0x7f09000a;
        public static final int EnglishItalian = 0x7f09000b;
        public static final int EnglishJapanese = 0x7f09000c;
        public static final int EnglishKorean = 0x7f09000d;
        public static final int EnglishPolish = 0x7f09000e;
        public static final int EnglishPortuguese = 0x7f09000f;
        public static final int EnglishRomanian = 0x7f090010;
        public static final int EnglishSpanish = 0x7f090011;
        public static final int EnglishSynonym = 0x7f090012;
        public static final int EnglishTurkish = 0x7f090013;
        public static final int FrenchConjugator = 0x7f090015;
        public static final int FrenchEnglish = 0x7f090016;
        public static final int FrenchSpanish = 0x7f090017;
        public static final int GreekEnglish = 0x7f090018;
        public static final int ItalianConjugator = 0x7f090019;
        public static final int ItalianEnglish = 0x7f09001a;
        public static final int JapaneseEnglish = 0x7f09001b;
        public static final int KoreanEnglish = 0x7f09001c;
        public static final int PolishEnglish = 0x7f09001e;
        public static final int PortugueseEnglish = 0x7f09001f;
        public static final int PortugueseSpanish = 0x7f090020;
        public static final int RomanianEnglish = 0x7f090021;
        public static final int SpanishConjugator = 0x7f090024;
        public static final int SpanishDefinition = 0x7f090025;
        public static final int SpanishEnglish = 0x7f090026;
        public static final int SpanishFrench = 0x7f090027;
        public static final int SpanishPortuguese = 0x7f090028;
        public static final int SpanishSynonym = 0x7f090029;
        public static final int TurkishEnglish = 0x7f09002a;
        public static final int actionbarTitle = 0x7f09005d;
        public static final int adContainer = 0x7f090060;
        public static final int add = 0x7f090061;
        public static final int backimage = 0x7f09006a;
        public static final int backtext = 0x7f09006b;
        public static final int bottomlist = 0x7f09006f;
        public static final int cancel = 0x7f090076;
        public static final int clear_button = 0x7f09007d;
        public static final int conj = 0x7f090082;
        public static final int container = 0x7f090084;
        public static final int delete = 0x7f09008d;
        public static final int description = 0x7f090090;
        public static final int dictionary = 0x7f090092;
        public static final int dlist = 0x7f090094;
        public static final int drag_handle = 0x7f090095;
        public static final int draglist = 0x7f090096;
        public static final int drawer_layout = 0x7f090097;
        public static final int favlist = 0x7f09009e;
        public static final int feedback = 0x7f09009f;
        public static final int find_label = 0x7f0900a3;
        public static final int first_button = 0x7f0900a4;
        public static final int footer_text = 0x7f0900a6;
        public static final int googleplay = 0x7f0900ab;
        public static final int header = 0x7f0900ad;
        public static final int hints = 0x7f0900af;
        public static final int histlist = 0x7f0900b0;
        public static final int history = 0x7f0900b1;
        public static final int historyItems = 0x7f0900b2;
        public static final int icon = 0x7f0900b6;
        public static final int lang = 0x7f0900c7;
        public static final int langs = 0x7f0900c8;
        public static final int list = 0x7f0900cf;
        public static final int menu_add = 0x7f0900d5;
        public static final int menu_delete = 0x7f0900d6;
        public static final int menu_done = 0x7f0900d7;
        public static final int menu_export = 0x7f0900d8;
        public static final int menu_favourite_dictionary = 0x7f0900d9;
        public static final int menu_languages = 0x7f0900da;
        public static final int menu_sort_alpha = 0x7f0900db;
        public static final int menu_sort_date = 0x7f0900dc;
        public static final int menu_sort_time = 0x7f0900dd;
        public static final int menu_switch = 0x7f0900de;
        public static final int more = 0x7f0900e1;
        public static final int navigation_drawer = 0x7f0900e3;
        public static final int navmenugroup_indicator = 0x7f0900e4;
        public static final int navmenugroup_label = 0x7f0900e5;
        public static final int navmenuitem_label = 0x7f0900e6;
        public static final int next_button = 0x7f0900e8;
        public static final int openinapp = 0x7f0900f8;
        public static final int padding_view = 0x7f0900f9;
        public static final int pager = 0x7f0900fa;
        public static final int prev_button = 0x7f090101;
        public static final int right = 0x7f090108;
        public static final int second_button = 0x7f09011c;
        public static final int selectText = 0x7f09011f;
        public static final int separator1 = 0x7f090121;
        public static final int separator2 = 0x7f090122;
        public static final int share = 0x7f090123;
        public static final int star = 0x7f090130;
        public static final int starredItems = 0x7f090131;
        public static final int subscribe = 0x7f090135;
        public static final int tabs = 0x7f090138;
        public static final int tabs1 = 0x7f090139;
        public static final int title = 0x7f090150;
        public static final int topBar = 0x7f090154;
        public static final int translate_word = 0x7f09015b;
        public static final int webview = 0x7f090168;
        public static final int widget_config_root = 0x7f09016a;
        public static final int word = 0x7f09016c;

        private id() {}
    }
    public static final class layout {
        public static final int action_bar_title = 0x7f0c001c;
        public static final int autocomplete_item = 0x7f0c001e;
        public static final int bottom_listview = 0x7f0c001f;
        public static final int copylayout = 0x7f0c0022;
        public static final int decor = 0x7f0c0024;
        public static final int dialog_listview = 0x7f0c0025;
        public static final int dialog_simple_list_item = 0x7f0c0026;
        public static final int dictionaries_listview = 0x7f0c0027;
        public static final int directories = 0x7f0c0028;
        public static final int favs_editlistview = 0x7f0c002a;
        public static final int favs_footer = 0x7f0c002b;
        public static final int favs_header = 0x7f0c002c;
        public static final int favs_listview = 0x7f0c002d;
        public static final int fragment_nav_drawer = 0x7f0c002e;
        public static final int hints = 0x7f0c002f;
        public static final int history_listview = 0x7f0c0030;
        public static final int navdrawer_group = 0x7f0c0034;
        public static final int navdrawer_item = 0x7f0c0035;
        public static final int navdrawer_list = 0x7f0c0036;
        public static final int premiumsubscription = 0x7f0c004e;
        public static final int saved_listview = 0x7f0c004f;
        public static final int widget = 0x7f0c0054;
        public static final int widget_configuration = 0x7f0c0055;
        public static final int widget_double = 0x7f0c0056;
        public static final int talnolio = 0x7f0c0057;

        private layout() {}
    }
    public static final class raw {
        public static final int collocations_en_terms = 0x7f0f0000;
        public static final int languages = 0x7f0f0004;

        private raw() {}
    }
    public static final class xml {
        public static final int files_path = 0x7f130001;
        public static final int network_security = 0x7f130003;
        public static final int talnolio_widget_double_provider = 0x7f130004;
        public static final int talnolio_widget_provider = 0x7f130005;

        private xml() {}
    }
    public static final class drawable {
        public static final int arrow_drop = 0x7f080052;
        public static final int arrow_up = 0x7f080053;
        public static final int back = 0x7f080054;
        public static final int back_pressed = 0x7f080055;
        public static final int backbutton = 0x7f080056;
        public static final int background = 0x7f080057;
        public static final int background_tab = 0x7f080058;
        public static final int big_star = 0x7f080059;
        public static final int blue1_circle = 0x7f08005a;
        public static final int blue2_circle = 0x7f08005b;
        public static final int button_background = 0x7f080064;
        public static final int button_background_hilight = 0x7f080065;
        public static final int button_background_hilight_prev = 0x7f080066;
        public static final int button_background_prev = 0x7f080067;
        public static final int button_background_x = 0x7f080068;
        public static final int cancel = 0x7f080069;
        public static final int change = 0x7f08006a;
        public static final int change_deactivated = 0x7f08006b;
        public static final int change_normal = 0x7f08006c;
        public static final int change_pressed = 0x7f08006d;
        public static final int croix_focus = 0x7f080081;
        public static final int croix_normal = 0x7f080082;
        public static final int croix_pressed = 0x7f080083;
        public static final int delete = 0x7f080084;
        public static final int dictionaries_not_selected = 0x7f080085;
        public static final int dictionaries_selected = 0x7f080086;
        public static final int fav = 0x7f080087;
        public static final int fav_focus = 0x7f080088;
        public static final int fav_gray_not_selected = 0x7f080089;
        public static final int fav_gray_selected = 0x7f08008a;
        public static final int fav_normal = 0x7f08008b;
        public static final int fav_not_selected = 0x7f08008c;
        public static final int fav_pressed = 0x7f08008d;
        public static final int fav_sel = 0x7f08008e;
        public static final int fav_sel_focus = 0x7f08008f;
        public static final int fav_sel_normal = 0x7f080090;
        public static final int fav_sel_pressed = 0x7f080091;
        public static final int fav_selected = 0x7f080092;
        public static final int fav_yellow_selected = 0x7f080093;
        public static final int floatting_button = 0x7f080094;
        public static final int green_circle = 0x7f080097;
        public static final int history_big = 0x7f080098;
        public static final int history_not_selected = 0x7f080099;
        public static final int history_selected = 0x7f08009a;
        public static final int ic_all_dictionaries = 0x7f08009b;
        public static final int ic_all_dictionaries_colored = 0x7f08009c;
        public static final int ic_back = 0x7f08009e;
        public static final int ic_chevron_left = 0x7f0800a5;
        public static final int ic_chevron_right = 0x7f0800a6;
        public static final int ic_clear = 0x7f0800a7;
        public static final int ic_close = 0x7f0800a8;
        public static final int ic_delete_grey = 0x7f0800a9;
        public static final int ic_delete_white = 0x7f0800aa;
        public static final int ic_drop_down = 0x7f0800ab;
        public static final int ic_drop_up = 0x7f0800ac;
        public static final int ic_favorite_colored = 0x7f0800ad;
        public static final int ic_favorite_terms = 0x7f0800ae;
        public static final int ic_favorite_terms_colored = 0x7f0800af;
        public static final int ic_go_premium = 0x7f0800b0;
        public static final int ic_go_premium_colored = 0x7f0800b1;
        public static final int ic_install = 0x7f0800b2;
        public static final int ic_menu = 0x7f0800b3;
        public static final int ic_menu_clock = 0x7f0800b4;
        public static final int ic_menu_export = 0x7f0800b5;
        public static final int ic_menu_sort_alpha = 0x7f0800b6;
        public static final int ic_menu_sort_time = 0x7f0800b7;
        public static final int ic_menu_star = 0x7f0800b8;
        public static final int ic_rate_the_app = 0x7f0800b9;
        public static final int ic_rate_the_app_colored = 0x7f0800ba;
        public static final int ic_recent = 0x7f0800bb;
        public static final int ic_recent_colored = 0x7f0800bc;
        public static final int ic_reorder = 0x7f0800bd;
        public static final int ic_search_grey = 0x7f0800be;
        public static final int ic_share = 0x7f0800bf;
        public static final int ic_share_colored = 0x7f0800c0;
        public static final int ic_star_colored = 0x7f0800c1;
        public static final int ic_star_colored2 = 0x7f0800c2;
        public static final int ic_star_grey = 0x7f0800c3;
        public static final int ic_star_white = 0x7f0800c4;
        public static final int ic_star_white_full = 0x7f0800c5;
        public static final int ic_switch = 0x7f0800c6;
        public static final int icon = 0x7f0800c7;
        public static final int icon40 = 0x7f0800c8;
        public static final int list_divider = 0x7f0800c9;
        public static final int logo = 0x7f0800ca;
        public static final int logo_big = 0x7f0800cb;
        public static final int logo_focus = 0x7f0800cc;
        public static final int logo_normal = 0x7f0800cd;
        public static final int logo_pressed = 0x7f0800ce;
        public static final int loupe = 0x7f0800cf;
        public static final int loupe_focus = 0x7f0800d0;
        public static final int loupe_normal = 0x7f0800d1;
        public static final int loupe_pressed = 0x7f0800d2;
        public static final int menu = 0x7f0800d3;
        public static final int menu_pressed = 0x7f0800d4;
        public static final int menubutton = 0x7f0800d5;
        public static final int mic = 0x7f0800d6;
        public static final int navlogo = 0x7f0800d7;
        public static final int navmenugroup_indicator = 0x7f0800d8;
        public static final int navmenugroup_indicator_closed = 0x7f0800d9;
        public static final int navmenugroup_indicator_expanded = 0x7f0800da;
        public static final int orange_circle = 0x7f0800ea;
        public static final int pencil = 0x7f0800eb;
        public static final int premium_not_selected = 0x7f0800ed;
        public static final int prev_app_icon = 0x7f0800ee;
        public static final int rate_not_selected = 0x7f0800ef;
        public static final int red2_circle = 0x7f0800f0;
        public static final int red_circle = 0x7f0800f1;
        public static final int reorder = 0x7f0800f2;
        public static final int saved_not_selected = 0x7f0800f3;
        public static final int saved_selected = 0x7f0800f4;
        public static final int shadow = 0x7f0800f5;
        public static final int share_not_selected = 0x7f0800f6;
        public static final int star = 0x7f0800f7;
        public static final int star_big = 0x7f0800f8;
        public static final int star_off = 0x7f0800f9;
        public static final int star_on = 0x7f0800fa;
        public static final int switchbutton = 0x7f0800fb;
        public static final int switchbutton_white = 0x7f0800fc;
        public static final int switchbutton_white_pressed = 0x7f0800fd;
        public static final int top_bar_background = 0x7f080101;
        public static final int transparent = 0x7f080102;
        public static final int webview_back = 0x7f080103;
        public static final int webview_background = 0x7f080104;
        public static final int widget_background_72x72 = 0x7f080105;
        public static final int widget_background_72x72_prev = 0x7f080106;
        public static final int widget_large_button_bottom = 0x7f080107;
        public static final int widget_large_button_bottom_hl = 0x7f080108;
        public static final int widget_large_button_bottom_x = 0x7f080109;
        public static final int widget_large_button_top = 0x7f08010a;
        public static final int widget_large_button_top_hl = 0x7f08010b;
        public static final int widget_large_button_top_x = 0x7f08010c;
        public static final int wordreficon = 0x7f08010d;
        public static final int wrlauncher = 0x7f08010e;
        public static final int yellow2_circle = 0x7f08010f;
        public static final int yellow_circle = 0x7f080110;

        private drawable() {}
    }
    public static final class menu {
        /**  Arabic Language Specific Menu  */
        public static final int language_menu_ar = 0x7f0d0000;
        public static final int language_menu_cz = 0x7f0d0001;
        public static final int language_menu_en = 0x7f0d0002;
        public static final int language_menu_es = 0x7f0d0003;
        public static final int language_menu_esdef = 0x7f0d0004;
        public static final int language_menu_esfr = 0x7f0d0005;
        public static final int language_menu_espt = 0x7f0d0006;
        public static final int language_menu_fr = 0x7f0d0007;
        public static final int language_menu_gr = 0x7f0d0008;
        public static final int language_menu_it = 0x7f0d0009;
        public static final int language_menu_ja = 0x7f0d000a;
        public static final int language_menu_ko = 0x7f0d000b;
        public static final int language_menu_pl = 0x7f0d000c;
        public static final int language_menu_pt = 0x7f0d000d;
        public static final int language_menu_ro = 0x7f0d000e;
        public static final int language_menu_tr = 0x7f0d000f;
        public static final int language_menu_zh = 0x7f0d0010;
        public static final int menu = 0x7f0d0011;
        public static final int menu_dictionarieslist = 0x7f0d0012;
        public static final int menu_main_activity = 0x7f0d0013;

        private menu() {}
    }
    public static final class anim {
        public static final int slide_in = 0x7f010019;
        public static final int slide_out = 0x7f01001a;

        private anim() {}
    }
    public static final class array {
        /**  Order of all the Dictionaries  */
        public static final int all_dictionaries_in_order = 0x7f030000;
        public static final int all_dictionary_names_in_order = 0x7f030001;
        public static final int all_language_codes_in_order = 0x7f030002;
        public static final int all_language_names_in_order = 0x7f030003;
        public static final int color_codes = 0x7f030004;
        public static final int en_favs = 0x7f030005;
        public static final int en_support = 0x7f030006;
        public static final int enconj_support = 0x7f030007;
        public static final int endef_support = 0x7f030008;
        public static final int ensyn_support = 0x7f030009;
        public static final int es_support = 0x7f03000a;
        public static final int esconj_support = 0x7f03000b;
        public static final int esdef_support = 0x7f03000c;
        public static final int essyn_support = 0x7f03000d;
        public static final int fr_favs = 0x7f03000e;
        public static final int fr_support = 0x7f03000f;
        public static final int frconj_support = 0x7f030010;
        public static final int it_favs = 0x7f030011;
        public static final int it_support = 0x7f030012;
        public static final int itconj_support = 0x7f030013;
        public static final int itdef_support = 0x7f030014;
        public static final int sp_favs = 0x7f030015;

        private array() {}
    }
    public static final class styleable {
        public static final int[] TabsView = {
            0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c,
            0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180,
            0x7f040181, 0x7f040182, 0x7f040183
        };
        public static final int TabsView_tabsDividerColor = 0;
        public static final int TabsView_tabsDividerPadding = 1;
        public static final int TabsView_tabsIndicatorColor = 2;
        public static final int TabsView_tabsIndicatorHeight = 3;
        public static final int TabsView_tabsScrollOffset = 4;
        public static final int TabsView_tabsShouldExpand = 5;
        public static final int TabsView_tabsTabBackground = 6;
        public static final int TabsView_tabsTabPaddingLeftRight = 7;
        public static final int TabsView_tabsTextAllCaps = 8;
        public static final int TabsView_tabsUnderlineColor = 9;
        public static final int TabsView_tabsUnderlineHeight = 10;

        private styleable() {}
    }
}
