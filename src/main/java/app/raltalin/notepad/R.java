package app.raltalin.notepad;

public final class R {

  private R() {
  }

  public static final class color {
    public static int activityBackground = 2131099675;

    public static int colorAccent = 2131099699;

    public static int colorPrimary = 2131099700;

    public static int iconBackground = 2131099765;
    public static int iconBackgroundCat = 2131099766;
    public static int iconBackgroundGold = 2131099768;
    public static int iconBackgroundPlayerOne = 2131099770;
    public static int iconBackgroundThatGirl = 2131099772;
    public static int iconBackgroundGoal = 2131099767;
    public static int iconBackgroundSurfer = 2131099771;

    public static int iconBackgroundMidnight = 2131099769;

    public static int notification_icon_color = 2131100600;

    public static int splashscreen_background = 2131100615;

    private color() {
    }
  }

  public static final class drawable {
    public static int assets_icon = 2131230841;
    public static int assets_raltalin_alternate_slicknoteiconcat = 2131230842;
    public static int assets_raltalin_alternate_slicknoteiconfyp = 2131230843;
    public static int assets_raltalin_alternate_slicknoteicongoal = 2131230844;
    public static int assets_raltalin_alternate_slicknoteicongold = 2131230845;
    public static int assets_raltalin_alternate_slicknoteiconinstaglow = 2131230846;
    public static int assets_raltalin_alternate_slicknoteiconmidnight = 2131230847;
    public static int assets_raltalin_alternate_slicknoteiconoriginal = 2131230848;
    public static int assets_raltalin_alternate_slicknoteiconsurfer = 2131230849;

    public static int ic_launcher_background = 2131230905;

    public static int ic_shortcut_checklist = 2131230919;

    public static int ic_shortcut_note = 2131230920;

    public static int notification_icon = 2131231003;

    public static int node_modules_exporouter_assets_arrow_down = 2131230982;
    public static int node_modules_exporouter_assets_arrow_right = 2131230983;
    public static int node_modules_exporouter_assets_checkmark = 2131230984;
    public static int node_modules_exporouter_assets_error = 2131230985;
    public static int node_modules_exporouter_assets_file = 2131230986;
    public static int node_modules_exporouter_assets_forward = 2131230987;
    public static int node_modules_exporouter_assets_pkg = 2131230988;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 2131230989;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 2131230990;
    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 2131230991;
    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 2131230992;
    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 2131230993;
    public static int node_modules_exporouter_assets_sitemap = 2131230994;
    public static int node_modules_exporouter_assets_unmatched = 2131230995;

    public static int rn_edit_text_material = 2131231014;

    public static int splashscreen_logo = 2131231020;

    private drawable() {
    }
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131361864;

    private integer() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_cat = 2131689473;
    public static int ic_launcher_gold = 2131689483;
    public static int ic_launcher_midnight = 2131689484;
    public static int ic_launcher_player_one = 2131689486;
    public static int ic_launcher_that_girl = 2131689489;
    public static int ic_launcher_goal = 2131689482;
    public static int ic_launcher_surfer = 2131689488;

    public static int ic_launcher_foreground = 2131689474;
    public static int ic_launcher_foreground_cat = 2131689475;
    public static int ic_launcher_foreground_gold = 2131689477;
    public static int ic_launcher_foreground_midnight = 2131689478;
    public static int ic_launcher_foreground_player_one = 2131689479;
    public static int ic_launcher_foreground_that_girl = 2131689481;
    public static int ic_launcher_foreground_goal = 2131689476;
    public static int ic_launcher_foreground_surfer = 2131689480;


    public static int ic_launcher_monochrome = 2131689485;

    public static int ic_launcher_round = 2131689487;


    private mipmap() {
    }
  }

  public static final class raw {
    public static int keep = 2131820547;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131820548;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131820549;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131820550;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131820551;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131820552;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131820553;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131820554;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131820555;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131820556;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131820557;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131820558;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131820559;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131820560;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131820561;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131820562;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131820563;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131820564;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131820565;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131820566;

    public static int node_modules_expogooglefonts_anton_400regular_anton_400regular = 2131820567;
    public static int node_modules_expogooglefonts_atkinsonhyperlegible_400regular_atkinsonhyperlegible_400regular = 2131820568;
    public static int node_modules_expogooglefonts_atkinsonhyperlegible_400regular_italic_atkinsonhyperlegible_400regular_italic = 2131820569;
    public static int node_modules_expogooglefonts_atkinsonhyperlegible_700bold_atkinsonhyperlegible_700bold = 2131820570;
    public static int node_modules_expogooglefonts_atkinsonhyperlegible_700bold_italic_atkinsonhyperlegible_700bold_italic = 2131820571;
    public static int node_modules_expogooglefonts_audiowide_400regular_audiowide_400regular = 2131820572;
    public static int node_modules_expogooglefonts_baloo2_400regular_baloo2_400regular = 2131820573;
    public static int node_modules_expogooglefonts_baloo2_500medium_baloo2_500medium = 2131820574;
    public static int node_modules_expogooglefonts_baloo2_600semibold_baloo2_600semibold = 2131820575;
    public static int node_modules_expogooglefonts_baloo2_700bold_baloo2_700bold = 2131820576;
    public static int node_modules_expogooglefonts_baloo2_800extrabold_baloo2_800extrabold = 2131820577;
    public static int node_modules_expogooglefonts_comicneue_300light_comicneue_300light = 2131820578;
    public static int node_modules_expogooglefonts_comicneue_300light_italic_comicneue_300light_italic = 2131820579;
    public static int node_modules_expogooglefonts_comicneue_400regular_comicneue_400regular = 2131820580;
    public static int node_modules_expogooglefonts_comicneue_400regular_italic_comicneue_400regular_italic = 2131820581;
    public static int node_modules_expogooglefonts_comicneue_700bold_comicneue_700bold = 2131820582;
    public static int node_modules_expogooglefonts_comicneue_700bold_italic_comicneue_700bold_italic = 2131820583;
    public static int node_modules_expogooglefonts_geist_100thin_geist_100thin = 2131820584;
    public static int node_modules_expogooglefonts_geist_100thin_italic_geist_100thin_italic = 2131820585;
    public static int node_modules_expogooglefonts_geist_200extralight_geist_200extralight = 2131820586;
    public static int node_modules_expogooglefonts_geist_200extralight_italic_geist_200extralight_italic = 2131820587;
    public static int node_modules_expogooglefonts_geist_300light_geist_300light = 2131820588;
    public static int node_modules_expogooglefonts_geist_300light_italic_geist_300light_italic = 2131820589;
    public static int node_modules_expogooglefonts_geist_400regular_geist_400regular = 2131820590;
    public static int node_modules_expogooglefonts_geist_400regular_italic_geist_400regular_italic = 2131820591;
    public static int node_modules_expogooglefonts_geist_500medium_geist_500medium = 2131820592;
    public static int node_modules_expogooglefonts_geist_500medium_italic_geist_500medium_italic = 2131820593;
    public static int node_modules_expogooglefonts_geist_600semibold_geist_600semibold = 2131820594;
    public static int node_modules_expogooglefonts_geist_600semibold_italic_geist_600semibold_italic = 2131820595;
    public static int node_modules_expogooglefonts_geist_700bold_geist_700bold = 2131820596;
    public static int node_modules_expogooglefonts_geist_700bold_italic_geist_700bold_italic = 2131820597;
    public static int node_modules_expogooglefonts_geist_800extrabold_geist_800extrabold = 2131820598;
    public static int node_modules_expogooglefonts_geist_800extrabold_italic_geist_800extrabold_italic = 2131820599;
    public static int node_modules_expogooglefonts_geist_900black_geist_900black = 2131820600;
    public static int node_modules_expogooglefonts_geist_900black_italic_geist_900black_italic = 2131820601;
    public static int node_modules_expogooglefonts_geistmono_100thin_geistmono_100thin = 2131820602;
    public static int node_modules_expogooglefonts_geistmono_100thin_italic_geistmono_100thin_italic = 2131820603;
    public static int node_modules_expogooglefonts_geistmono_200extralight_geistmono_200extralight = 2131820604;
    public static int node_modules_expogooglefonts_geistmono_200extralight_italic_geistmono_200extralight_italic = 2131820605;
    public static int node_modules_expogooglefonts_geistmono_300light_geistmono_300light = 2131820606;
    public static int node_modules_expogooglefonts_geistmono_300light_italic_geistmono_300light_italic = 2131820607;
    public static int node_modules_expogooglefonts_geistmono_400regular_geistmono_400regular = 2131820608;
    public static int node_modules_expogooglefonts_geistmono_400regular_italic_geistmono_400regular_italic = 2131820609;
    public static int node_modules_expogooglefonts_geistmono_500medium_geistmono_500medium = 2131820610;
    public static int node_modules_expogooglefonts_geistmono_500medium_italic_geistmono_500medium_italic = 2131820611;
    public static int node_modules_expogooglefonts_geistmono_600semibold_geistmono_600semibold = 2131820612;
    public static int node_modules_expogooglefonts_geistmono_600semibold_italic_geistmono_600semibold_italic = 2131820613;
    public static int node_modules_expogooglefonts_geistmono_700bold_geistmono_700bold = 2131820614;
    public static int node_modules_expogooglefonts_geistmono_700bold_italic_geistmono_700bold_italic = 2131820615;
    public static int node_modules_expogooglefonts_geistmono_800extrabold_geistmono_800extrabold = 2131820616;
    public static int node_modules_expogooglefonts_geistmono_800extrabold_italic_geistmono_800extrabold_italic = 2131820617;
    public static int node_modules_expogooglefonts_geistmono_900black_geistmono_900black = 2131820618;
    public static int node_modules_expogooglefonts_geistmono_900black_italic_geistmono_900black_italic = 2131820619;
    public static int node_modules_expogooglefonts_manrope_200extralight_manrope_200extralight = 2131820620;
    public static int node_modules_expogooglefonts_manrope_300light_manrope_300light = 2131820621;
    public static int node_modules_expogooglefonts_manrope_400regular_manrope_400regular = 2131820622;
    public static int node_modules_expogooglefonts_manrope_500medium_manrope_500medium = 2131820623;
    public static int node_modules_expogooglefonts_manrope_600semibold_manrope_600semibold = 2131820624;
    public static int node_modules_expogooglefonts_manrope_700bold_manrope_700bold = 2131820625;
    public static int node_modules_expogooglefonts_manrope_800extrabold_manrope_800extrabold = 2131820626;
    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131820627;
    public static int node_modules_expogooglefonts_newsreader_200extralight_italic_newsreader_200extralight_italic = 2131820628;
    public static int node_modules_expogooglefonts_newsreader_200extralight_newsreader_200extralight = 2131820629;
    public static int node_modules_expogooglefonts_newsreader_300light_italic_newsreader_300light_italic = 2131820630;
    public static int node_modules_expogooglefonts_newsreader_300light_newsreader_300light = 2131820631;
    public static int node_modules_expogooglefonts_newsreader_400regular_italic_newsreader_400regular_italic = 2131820632;
    public static int node_modules_expogooglefonts_newsreader_400regular_newsreader_400regular = 2131820633;
    public static int node_modules_expogooglefonts_newsreader_500medium_italic_newsreader_500medium_italic = 2131820634;
    public static int node_modules_expogooglefonts_newsreader_500medium_newsreader_500medium = 2131820635;
    public static int node_modules_expogooglefonts_newsreader_600semibold_italic_newsreader_600semibold_italic = 2131820636;
    public static int node_modules_expogooglefonts_newsreader_600semibold_newsreader_600semibold = 2131820637;
    public static int node_modules_expogooglefonts_newsreader_700bold_italic_newsreader_700bold_italic = 2131820638;
    public static int node_modules_expogooglefonts_newsreader_700bold_newsreader_700bold = 2131820639;
    public static int node_modules_expogooglefonts_newsreader_800extrabold_italic_newsreader_800extrabold_italic = 2131820640;
    public static int node_modules_expogooglefonts_newsreader_800extrabold_newsreader_800extrabold = 2131820641;
    public static int node_modules_expogooglefonts_plusjakartasans_200extralight_italic_plusjakartasans_200extralight_italic = 2131820642;
    public static int node_modules_expogooglefonts_plusjakartasans_200extralight_plusjakartasans_200extralight = 2131820643;
    public static int node_modules_expogooglefonts_plusjakartasans_300light_italic_plusjakartasans_300light_italic = 2131820644;
    public static int node_modules_expogooglefonts_plusjakartasans_300light_plusjakartasans_300light = 2131820645;
    public static int node_modules_expogooglefonts_plusjakartasans_400regular_italic_plusjakartasans_400regular_italic = 2131820646;
    public static int node_modules_expogooglefonts_plusjakartasans_400regular_plusjakartasans_400regular = 2131820647;
    public static int node_modules_expogooglefonts_plusjakartasans_500medium_italic_plusjakartasans_500medium_italic = 2131820648;
    public static int node_modules_expogooglefonts_plusjakartasans_500medium_plusjakartasans_500medium = 2131820649;
    public static int node_modules_expogooglefonts_plusjakartasans_600semibold_italic_plusjakartasans_600semibold_italic = 2131820650;
    public static int node_modules_expogooglefonts_plusjakartasans_600semibold_plusjakartasans_600semibold = 2131820651;
    public static int node_modules_expogooglefonts_plusjakartasans_700bold_italic_plusjakartasans_700bold_italic = 2131820652;
    public static int node_modules_expogooglefonts_plusjakartasans_700bold_plusjakartasans_700bold = 2131820653;
    public static int node_modules_expogooglefonts_plusjakartasans_800extrabold_italic_plusjakartasans_800extrabold_italic = 2131820654;
    public static int node_modules_expogooglefonts_plusjakartasans_800extrabold_plusjakartasans_800extrabold = 2131820655;
    public static int node_modules_expogooglefonts_poppins_100thin_italic_poppins_100thin_italic = 2131820656;
    public static int node_modules_expogooglefonts_poppins_100thin_poppins_100thin = 2131820657;
    public static int node_modules_expogooglefonts_poppins_200extralight_italic_poppins_200extralight_italic = 2131820658;
    public static int node_modules_expogooglefonts_poppins_200extralight_poppins_200extralight = 2131820659;
    public static int node_modules_expogooglefonts_poppins_300light_italic_poppins_300light_italic = 2131820660;
    public static int node_modules_expogooglefonts_poppins_300light_poppins_300light = 2131820661;
    public static int node_modules_expogooglefonts_poppins_400regular_italic_poppins_400regular_italic = 2131820662;
    public static int node_modules_expogooglefonts_poppins_400regular_poppins_400regular = 2131820663;
    public static int node_modules_expogooglefonts_poppins_500medium_italic_poppins_500medium_italic = 2131820664;
    public static int node_modules_expogooglefonts_poppins_500medium_poppins_500medium = 2131820665;
    public static int node_modules_expogooglefonts_poppins_600semibold_italic_poppins_600semibold_italic = 2131820666;
    public static int node_modules_expogooglefonts_poppins_600semibold_poppins_600semibold = 2131820667;
    public static int node_modules_expogooglefonts_poppins_700bold_italic_poppins_700bold_italic = 2131820668;
    public static int node_modules_expogooglefonts_poppins_700bold_poppins_700bold = 2131820669;
    public static int node_modules_expogooglefonts_poppins_800extrabold_italic_poppins_800extrabold_italic = 2131820670;
    public static int node_modules_expogooglefonts_poppins_800extrabold_poppins_800extrabold = 2131820671;
    public static int node_modules_expogooglefonts_poppins_900black_italic_poppins_900black_italic = 2131820672;
    public static int node_modules_expogooglefonts_poppins_900black_poppins_900black = 2131820673;
    public static int node_modules_expogooglefonts_zendots_400regular_zendots_400regular = 2131820674;


    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2131886113;

    public static int expo_splash_screen_resize_mode = 2131886200;

    public static int expo_system_ui_user_interface_style = 2131886201;

    public static int react_native_dev_server_ip = 2131886430;

    public static int shortcut_new_checklist_long = 2131886439;
    public static int shortcut_new_checklist_short = 2131886440;
    public static int shortcut_new_note_long = 2131886441;
    public static int shortcut_new_note_short = 2131886442;

    public static int widget_checklist_description = 2131886474;
    public static int widget_countdown_description = 2131886475;
    public static int widget_quickadd_description = 2131886478;
    public static int widget_newnote_description = 2131886476;
    public static int widget_runsheet_description = 2131886479;
    public static int widget_today_description = 2131886480;
    public static int widget_page_description = 2131886477;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme = 2131951629;

    public static int Theme_App_SplashScreen = 2131952229;

    private style() {
    }
  }

  public static final class xml {

    public static int shortcuts = 2132082701;

    public static int widgetprovider_checklist = 2132082702;

      public static int widgetprovider_countdown = 2132082703;

    public static int widgetprovider_newnote = 2132082704;

    public static int widgetprovider_page = 2132082705;

    public static int widgetprovider_quickadd = 2132082706;

    public static int widgetprovider_runsheet = 2132082707;

    public static int widgetprovider_today = 2132082708;

    private xml() {
    }
  }
}
