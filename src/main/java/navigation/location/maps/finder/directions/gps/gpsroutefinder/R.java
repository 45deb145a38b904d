package navigation.location.maps.finder.directions.gps.gpsroutefinder;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034168;

    public static int purple_200 = 2131034250;

    public static int purple_500 = 2131034251;

    public static int purple_700 = 2131034252;

    public static int teal_200 = 2131034265;

    public static int teal_700 = 2131034266;

    public static int white = 2131034271;

    public static int alternate_color = 2131034272;

    public static int permissions_card_bg = 2131034273;

    public static int map_download = 2131034274;

    public static int map_delete = 2131034275;

    public static int map_card = 2131034276;

    public static int map_card_alternate = 2131034277;

    public static int green = 2131034278;

    public static int traffic_theme = 2131034279;

    public static int address_theme = 2131034280;

    public static int home_main_color = 2131034281;

    public static int weather_unit_selected = 2131034282;

    public static int places_marker = 2131034283;

    public static int places_category = 2131034284;

    private color() {}
  }

  public static final class drawable {
    public static int aftercall_btn_bg = 2131165277;

    public static int aftercall_card_bg = 2131165278;

    public static int ic_app_icon = 2131165385;

    public static int ic_launcher_background = 2131165392;

    public static int ic_launcher_foreground = 2131165393;

    public static int onboarding_ai = 2131165430;

    public static int onboarding_discover = 2131165431;

    public static int onboarding_nav = 2131165432;

    public static int onboarding_tools = 2131165433;

    public static int splash_logo = 2131165443;

    public static int ic_delete_voice = 2131165444;

    public static int ic_downlaod_new = 2131165445;

    public static int maps_download_alternate_card = 2131165446;

    public static int maps_download_card = 2131165447;

    public static int ic_arrive = 2131165448;

    public static int ic_go_straight = 2131165449;

    public static int ic_mode_bicycle = 2131165450;

    public static int ic_mode_bus = 2131165451;

    public static int ic_mode_car = 2131165452;

    public static int ic_mode_scooter = 2131165453;

    public static int ic_mode_walk = 2131165454;

    public static int ic_navigation = 2131165455;

    public static int ic_stop_navigation = 2131165456;

    public static int ic_turn_left = 2131165457;

    public static int ic_turn_right = 2131165458;

    public static int navigation_mode_change_bg = 2131165459;

    public static int start_navigate = 2131165460;

    public static int marker = 2131165461;

    private drawable() {}
  }

  public static final class id {
    public static int ad_advertiser = 2131230781;

    public static int ad_app_icon = 2131230782;

    public static int ad_attribution = 2131230783;

    public static int ad_body = 2131230784;

    public static int ad_call_to_action = 2131230785;

    public static int ad_headline = 2131230788;

    public static int ad_media = 2131230789;

    public static int result_list = 2131230790;

    public static int progressTextView = 2131230791;

    public static int downloaded_map_listview = 2131230792;

    public static int country_searchview = 2131230793;

    public static int package_listview = 2131230794;

    public static int downloading = 2131230795;

    public static int numberbar1 = 2131230796;

    public static int yes = 2131230797;

    public static int total_layout = 2131230798;

    public static int item_relative = 2131230799;

    public static int mapPackageName = 2131230800;

    public static int mapPackageSize = 2131230801;

    public static int mapPackageState = 2131230802;

    public static int no = 2131230803;

    public static int close_purchase = 2131230804;

    public static int app_icon = 2131230805;

    public static int app_name = 2131230806;

    public static int first_line = 2131230807;

    public static int second_line = 2131230808;

    public static int third_line = 2131230809;

    public static int purchase_layout = 2131230810;

    public static int star_layout = 2131230811;

    public static int leaf_price = 2131230812;

    public static int discount = 2131230813;

    public static int price_actual = 2131230814;

    public static int price = 2131230815;

    public static int buy_now_layout = 2131230816;

    public static int buy_now = 2131230817;

    public static int buy_later = 2131230818;

    public static int restore_purchase = 2131230819;

    public static int privacy_policy = 2131230820;

    public static int metric = 2131230821;

    public static int imperial = 2131230822;

    public static int cloud = 2131230823;

    public static int humidity = 2131230824;

    public static int pressure = 2131230825;

    public static int wind_speed = 2131230826;

    public static int search_location = 2131230827;

    public static int go_location = 2131230828;

    public static int weather_recycler = 2131230829;

    public static int bottom_Rel = 2131230830;

    public static int adcontainer_adaptive_banner = 2131230831;

    public static int weather_metric = 2131230832;

    public static int imperial_weather = 2131230833;

    public static int recycler_hourly_view = 2131230834;

    public static int weather_hourly_card = 2131230835;

    public static int weather_hourly_date_time = 2131230836;

    public static int weather_hourly_main = 2131230837;

    public static int weather_hourly_description = 2131230838;

    public static int weather_hourly_temperature = 2131230839;

    public static int weather_card = 2131230840;

    public static int weather_date_time = 2131230841;

    public static int weather_time = 2131230842;

    public static int weather_description = 2131230843;

    public static int weather_temperature = 2131230844;

    public static int mapfragment = 2131230845;

    public static int top_layout = 2131230846;

    public static int origin_edittext = 2131230847;

    public static int swap_ori_dest = 2131230848;

    public static int desination_edittext = 2131230849;

    public static int car = 2131230850;

    public static int bus = 2131230851;

    public static int bicycle = 2131230852;

    public static int scooter = 2131230853;

    public static int truck = 2131230854;

    public static int night_mode = 2131230855;

    public static int day_mode = 2131230856;

    public static int map_type_hybrid = 2131230857;

    public static int voice_instruction = 2131230858;

    public static int voice_off = 2131230859;

    public static int add_place_fav = 2131230860;

    public static int refresh_but = 2131230861;

    public static int fav_place_rv = 2131230862;

    public static int places_recycler_view = 2131230863;

    public static int turn_nav_heading = 2131230864;

    public static int turn_nav_action = 2131230865;

    public static int route_turn_by_turn = 2131230866;

    public static int progressBar = 2131230867;

    public static int naviCtrlButton = 2131230868;

    public static int nav_bottom_layout = 2131230869;

    public static int stop_navigation = 2131230870;

    public static int map_adaptive_banner = 2131230871;

    public static int map_nav_dist = 2131230872;

    public static int nav_routes = 2131230873;

    public static int nav_simulation = 2131230874;

    public static int nav_simulation_stop = 2131230875;

    public static int bottom_sheet_layout = 2131230876;

    public static int language_search = 2131230877;

    public static int swipe_refresh = 2131230878;

    public static int voices_recycler_view = 2131230879;

    public static int voice_download_more = 2131230880;

    public static int fav_place_search = 2131230881;

    public static int favourites_recycler_view = 2131230882;

    public static int default_maptype = 2131230883;

    public static int satellite_maptype = 2131230884;

    public static int hybrid_maptype = 2131230885;

    public static int close_directions = 2131230886;

    public static int manuvers_recycler_view = 2131230887;

    public static int downloaded_voice_card = 2131230888;

    public static int voice_checkbox = 2131230889;

    public static int voice_lang_name = 2131230890;

    public static int voice_desc = 2131230891;

    public static int voice_size = 2131230892;

    public static int delete_voice = 2131230893;

    public static int fav_place_name = 2131230894;

    public static int fav_place_remove = 2131230895;

    public static int search_card = 2131230896;

    public static int info_text = 2131230897;

    public static int maneuver_icon = 2131230898;

    public static int maneuver_name = 2131230899;

    public static int maneuver_direction = 2131230900;

    public static int maneuver_dist = 2131230901;

    public static int close_action = 2131230902;

    public static int countryname = 2131230903;

    public static int no_internet = 2131230904;

    public static int yes_internet = 2131230905;

    public static int okay_choose_mode = 2131230906;

    public static int input_text = 2131230907;

    public static int find_traffic = 2131230908;

    public static int searchRequestBtn = 2131230909;

    public static int hospital = 2131230910;

    public static int parking = 2131230911;

    public static int school = 2131230912;

    public static int bank = 2131230913;

    public static int bar = 2131230914;

    public static int restaurant = 2131230915;

    public static int bustop = 2131230916;

    public static int trainstation = 2131230917;

    public static int pizza = 2131230918;

    public static int petrolbunk = 2131230919;

    public static int gym = 2131230920;

    public static int spa = 2131230921;

    public static int temple = 2131230922;

    public static int church = 2131230923;

    public static int mosque = 2131230924;

    public static int placeprogress = 2131230925;

    public static int refresh = 2131230926;

    public static int resultListBtn = 2131230927;

    public static int address = 2131230928;

    public static int copy_button = 2131230929;

    public static int share_button = 2131230930;

    private id() {}
  }

  public static final class layout {
    public static int native_ad_card = 2131427396;

    public static int activity_result_list = 2131427397;

    public static int activity_downloaded_maps = 2131427398;

    public static int activity_offline_maps = 2131427399;

    public static int downloadprogress = 2131427400;

    public static int list_item = 2131427401;

    public static int uninstalldialog = 2131427402;

    public static int activity_purchase = 2131427403;

    public static int activity_weather_layout = 2131427404;

    public static int weather_dialog = 2131427405;

    public static int weather_hourly_data = 2131427406;

    public static int weather_hourly_item = 2131427407;

    public static int weather_item = 2131427408;

    public static int activity_home_navigation = 2131427409;

    public static int activity_nav_languages = 2131427410;

    public static int activity_voice_downloaded = 2131427411;

    public static int bottom_sheet_fav_places = 2131427412;

    public static int bottom_sheet_maptype = 2131427413;

    public static int bottom_sheet_route_direction = 2131427414;

    public static int download_voice_item = 2131427415;

    public static int fav_place_item = 2131427416;

    public static int list_cardview_layout = 2131427417;

    public static int maneuver_item = 2131427418;

    public static int mapdownloaddialog = 2131427419;

    public static int route_manuver_item = 2131427420;

    public static int transport_mode_dialog = 2131427421;

    public static int activity_address_finder_here_sdk = 2131427422;

    public static int activity_places_nearme = 2131427423;

    public static int address_dialog = 2131427424;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;

    private mipmap() {}
  }

  public static final class string {
    public static int about_body = 2131689500;

    public static int about_dismiss = 2131689501;

    public static int action_back = 2131689503;

    public static int action_cancel = 2131689504;

    public static int action_continue = 2131689505;

    public static int action_delete = 2131689506;

    public static int action_download = 2131689507;

    public static int action_enable = 2131689508;

    public static int action_get_started = 2131689509;

    public static int action_grant_permissions = 2131689510;

    public static int action_maybe_later = 2131689511;

    public static int action_next = 2131689512;

    public static int action_not_now = 2131689513;

    public static int action_retry = 2131689514;

    public static int action_skip = 2131689515;

    public static int action_start = 2131689516;

    public static int action_stay = 2131689517;

    public static int action_stop = 2131689518;

    public static int app_name = 2131689522;

    public static int assistant_clear = 2131689535;

    public static int assistant_copy = 2131689536;

    public static int assistant_empty_subtitle = 2131689537;

    public static int assistant_empty_title = 2131689538;

    public static int assistant_input_hint = 2131689539;

    public static int assistant_name = 2131689540;

    public static int assistant_retry = 2131689541;

    public static int assistant_send = 2131689542;

    public static int assistant_stop = 2131689543;

    public static int assistant_suggest_1 = 2131689544;

    public static int assistant_suggest_2 = 2131689545;

    public static int assistant_suggest_3 = 2131689546;

    public static int assistant_tagline = 2131689547;

    public static int assistant_voice = 2131689548;

    public static int assistant_voice_unavailable = 2131689549;

    public static int bill_amount = 2131689552;

    public static int bill_people = 2131689553;

    public static int bill_per_person = 2131689554;

    public static int bill_tip = 2131689555;

    public static int bill_tip_amount = 2131689556;

    public static int bill_total = 2131689557;

    public static int choose_destination = 2131689576;

    public static int clock_add_city = 2131689577;

    public static int coming_soon = 2131689603;

    public static int compass_calibrate = 2131689623;

    public static int compass_no_sensor = 2131689624;

    public static int currency_amount = 2131689626;

    public static int currency_convert = 2131689627;

    public static int currency_from = 2131689628;

    public static int currency_offline_rates = 2131689629;

    public static int currency_rate = 2131689630;

    public static int currency_refresh = 2131689631;

    public static int currency_swap = 2131689632;

    public static int currency_to = 2131689633;

    public static int currency_updated = 2131689634;

    public static int discover_atms = 2131689638;

    public static int discover_attractions = 2131689639;

    public static int discover_bank = 2131689640;

    public static int discover_cafes = 2131689641;

    public static int discover_call = 2131689642;

    public static int discover_directions = 2131689643;

    public static int discover_fuel = 2131689644;

    public static int discover_hint = 2131689645;

    public static int discover_hospitals = 2131689646;

    public static int discover_hotels = 2131689647;

    public static int discover_park = 2131689648;

    public static int discover_pharmacy = 2131689649;

    public static int discover_places = 2131689650;

    public static int discover_pub = 2131689651;

    public static int discover_restaurants = 2131689652;

    public static int discover_school = 2131689653;

    public static int discover_search_hint = 2131689654;

    public static int discover_supermarket = 2131689655;

    public static int discover_website = 2131689656;

    public static int download_dialog_complete = 2131689658;

    public static int download_dialog_estimating = 2131689659;

    public static int download_dialog_eta_minutes = 2131689660;

    public static int download_dialog_eta_seconds = 2131689661;

    public static int download_dialog_failed = 2131689662;

    public static int download_dialog_percent = 2131689663;

    public static int download_dialog_starting = 2131689664;

    public static int download_dialog_subtitle = 2131689665;

    public static int exit_confirm = 2131689667;

    public static int exit_message = 2131689668;

    public static int exit_title = 2131689669;

    public static int fab_voice_assistant = 2131689670;

    public static int flashlight_no_flash = 2131689676;

    public static int flashlight_off = 2131689677;

    public static int flashlight_on = 2131689678;

    public static int flashlight_tap_hint = 2131689679;

    public static int gcm_defaultSenderId = 2131689691;

    public static int google_api_key = 2131689692;

    public static int google_app_id = 2131689693;

    public static int google_crash_reporting_api_key = 2131689694;

    public static int google_storage_bucket = 2131689695;

    public static int level_balanced = 2131689699;

    public static int level_hint = 2131689700;

    public static int level_no_sensor = 2131689701;

    public static int map_offline_maps = 2131689769;

    public static int map_offline_no_map = 2131689770;

    public static int map_offline_using_downloaded = 2131689771;

    public static int map_recenter = 2131689772;

    public static int map_route_hint = 2131689773;

    public static int map_search_hint = 2131689774;

    public static int map_toggle_theme = 2131689775;

    public static int map_where_to = 2131689776;

    public static int map_zoom_in = 2131689777;

    public static int map_zoom_out = 2131689778;

    public static int offline_maps_available_offline = 2131689796;

    public static int offline_maps_downloaded = 2131689797;

    public static int offline_maps_downloading = 2131689798;

    public static int offline_maps_downloading_pct = 2131689799;

    public static int offline_maps_online_only = 2131689800;

    public static int offline_maps_tap_to_browse = 2131689801;

    public static int offline_maps_title = 2131689802;

    public static int onboarding_ai_body = 2131689809;

    public static int onboarding_ai_title = 2131689810;

    public static int onboarding_discover_body = 2131689811;

    public static int onboarding_discover_title = 2131689812;

    public static int onboarding_nav_body = 2131689813;

    public static int onboarding_nav_title = 2131689814;

    public static int onboarding_tools_body = 2131689815;

    public static int onboarding_tools_title = 2131689816;

    public static int perm_granted = 2131689817;

    public static int perm_location_body = 2131689818;

    public static int perm_location_title = 2131689819;

    public static int perm_microphone_body = 2131689820;

    public static int perm_microphone_title = 2131689821;

    public static int perm_notifications_body = 2131689822;

    public static int perm_notifications_title = 2131689823;

    public static int perm_privacy_policy_link = 2131689824;

    public static int permissions_subtitle = 2131689825;

    public static int permissions_title = 2131689826;

    public static int placeholder_assistant = 2131689827;

    public static int placeholder_assistant_voice = 2131689828;

    public static int placeholder_discover = 2131689829;

    public static int placeholder_explore = 2131689830;

    public static int placeholder_tools = 2131689831;

    public static int placeholder_weather = 2131689832;

    public static int plan_trip = 2131689833;

    public static int project_id = 2131689834;

    public static int route_calculating = 2131689839;

    public static int route_clear = 2131689840;

    public static int route_error_title = 2131689841;

    public static int route_voice_summary = 2131689842;

    public static int route_voice_toggle = 2131689843;

    public static int search_places = 2131689853;

    public static int settings_about_app = 2131689859;

    public static int settings_appearance = 2131689860;

    public static int settings_choose_language = 2131689861;

    public static int settings_clear = 2131689862;

    public static int settings_clear_message = 2131689863;

    public static int settings_clear_title = 2131689864;

    public static int settings_downloaded_data = 2131689865;

    public static int settings_downloaded_data_empty = 2131689866;

    public static int settings_downloaded_data_value = 2131689867;

    public static int settings_dynamic_color = 2131689868;

    public static int settings_dynamic_color_desc = 2131689869;

    public static int settings_feedback = 2131689870;

    public static int settings_feedback_desc = 2131689871;

    public static int settings_feedback_email = 2131689872;

    public static int settings_feedback_subject = 2131689873;

    public static int settings_footer = 2131689874;

    public static int settings_language = 2131689875;

    public static int settings_language_system = 2131689876;

    public static int settings_notifications = 2131689877;

    public static int settings_notifications_desc = 2131689878;

    public static int settings_offline_maps = 2131689879;

    public static int settings_offline_maps_desc = 2131689880;

    public static int settings_privacy = 2131689881;

    public static int settings_privacy_url = 2131689882;

    public static int settings_rate = 2131689883;

    public static int settings_rate_desc = 2131689884;

    public static int settings_section_about = 2131689885;

    public static int settings_section_general = 2131689886;

    public static int settings_section_storage = 2131689887;

    public static int settings_section_support = 2131689888;

    public static int settings_share = 2131689889;

    public static int settings_share_chooser = 2131689890;

    public static int settings_share_desc = 2131689891;

    public static int settings_share_text = 2131689892;

    public static int settings_subtitle = 2131689893;

    public static int settings_units = 2131689894;

    public static int settings_version = 2131689895;

    public static int size_gb = 2131689896;

    public static int size_mb = 2131689897;

    public static int speed_avg = 2131689900;

    public static int speed_distance = 2131689901;

    public static int speed_location_off = 2131689902;

    public static int speed_max = 2131689903;

    public static int speed_no_location = 2131689904;

    public static int speed_no_permission = 2131689905;

    public static int speed_open_settings = 2131689906;

    public static int speed_reset = 2131689907;

    public static int speed_time = 2131689908;

    public static int splash_tagline = 2131689909;

    public static int tab_assistant = 2131689917;

    public static int tab_discover = 2131689918;

    public static int tab_explore = 2131689919;

    public static int tab_profile = 2131689920;

    public static int tab_settings = 2131689921;

    public static int tab_tools = 2131689922;

    public static int tab_weather = 2131689923;

    public static int theme_dark = 2131689925;

    public static int theme_light = 2131689926;

    public static int theme_system = 2131689927;

    public static int theme_system_short = 2131689928;

    public static int tools_assistant = 2131689929;

    public static int tools_assistant_desc = 2131689930;

    public static int tools_bill = 2131689931;

    public static int tools_bill_desc = 2131689932;

    public static int tools_compass = 2131689933;

    public static int tools_compass_desc = 2131689934;

    public static int tools_currency = 2131689935;

    public static int tools_currency_desc = 2131689936;

    public static int tools_flashlight = 2131689937;

    public static int tools_flashlight_desc = 2131689938;

    public static int tools_speedometer = 2131689939;

    public static int tools_speedometer_desc = 2131689940;

    public static int tools_spirit_level = 2131689941;

    public static int tools_spirit_level_desc = 2131689942;

    public static int tools_subtitle = 2131689943;

    public static int tools_title = 2131689944;

    public static int tools_translator = 2131689945;

    public static int tools_translator_desc = 2131689946;

    public static int tools_unit_converter = 2131689947;

    public static int tools_unit_converter_desc = 2131689948;

    public static int tools_world_clock = 2131689949;

    public static int tools_world_clock_desc = 2131689950;

    public static int traffic_delay = 2131689954;

    public static int traffic_unavailable = 2131689955;

    public static int translator_download = 2131689956;

    public static int translator_downloading_model = 2131689957;

    public static int translator_input_hint = 2131689958;

    public static int translator_needs_download = 2131689959;

    public static int translator_offline_ready = 2131689960;

    public static int translator_offline_unavailable = 2131689961;

    public static int translator_speak = 2131689962;

    public static int translator_tab_phrases = 2131689963;

    public static int translator_tab_translate = 2131689964;

    public static int translator_translate = 2131689965;

    public static int unit_kmh = 2131689966;

    public static int units_auto_short = 2131689967;

    public static int units_imperial = 2131689968;

    public static int units_imperial_short = 2131689969;

    public static int units_metric = 2131689970;

    public static int units_metric_short = 2131689971;

    public static int units_system = 2131689972;

    public static int use_current_location = 2131689974;

    public static int weather_chance_of_rain = 2131689976;

    public static int weather_daily = 2131689977;

    public static int weather_dew_point = 2131689978;

    public static int weather_feels_like = 2131689979;

    public static int weather_highlights = 2131689980;

    public static int weather_hourly = 2131689981;

    public static int weather_humidity = 2131689982;

    public static int weather_no_location = 2131689983;

    public static int weather_pressure = 2131689984;

    public static int weather_retry = 2131689985;

    public static int weather_search_city = 2131689986;

    public static int weather_sun = 2131689987;

    public static int weather_sunrise = 2131689988;

    public static int weather_sunset = 2131689989;

    public static int weather_today = 2131689990;

    public static int weather_uv_index = 2131689991;

    public static int weather_vis_clear = 2131689992;

    public static int weather_vis_reduced = 2131689993;

    public static int weather_visibility = 2131689994;

    public static int weather_wind = 2131689995;

    public static int your_location = 2131689996;

    public static int ok = 2131689997;

    public static int cancel = 2131689998;

    public static int loading = 2131689999;

    public static int network_connection = 2131690000;

    public static int network_tools_msg = 2131690001;

    public static int download_your_region = 2131690002;

    public static int map_init_error = 2131690003;

    public static int test_device = 2131690004;

    public static int loading_countries = 2131690005;

    public static int loading_downloaded = 2131690006;

    public static int maploader_busy = 2131690007;

    public static int starting_map_update = 2131690008;

    public static int map_current_version = 2131690009;

    public static int map_update_complete = 2131690010;

    public static int map_install_complete = 2131690011;

    public static int map_install_cancel = 2131690012;

    public static int map_uninstall_complete = 2131690013;

    public static int map_uninstall_cancel = 2131690014;

    public static int uninstalling = 2131690015;

    public static int downloading = 2131690016;

    public static int watch_video = 2131690017;

    public static int watch = 2131690018;

    public static int progress = 2131690019;

    public static int installing = 2131690020;

    public static int search_maps = 2131690021;

    public static int uninstall_map = 2131690022;

    public static int uninstall = 2131690023;

    public static int downloading_map = 2131690024;

    public static int no_downloaded_maps = 2131690025;

    public static int base_sixtyfour_key = 2131690026;

    public static int purchased = 2131690027;

    public static int error = 2131690028;

    public static int no_purchases_made = 2131690029;

    public static int server_busy = 2131690030;

    public static int product_purchased = 2131690031;

    public static int purchase_close = 2131690032;

    public static int privacy_policy = 2131690033;

    public static int purchase_title = 2131690034;

    public static int purchase_first_line = 2131690035;

    public static int purchase_second_line = 2131690036;

    public static int purchase_third_line = 2131690037;

    public static int purchase_price_unknown = 2131690038;

    public static int restore_purchase = 2131690039;

    public static int buy_now = 2131690040;

    public static int buy_later = 2131690041;

    public static int action_settings = 2131690042;

    public static int alternate = 2131690043;

    public static int enter_origin = 2131690044;

    public static int enter_place_name = 2131690045;

    public static int fastest = 2131690046;

    public static int fav_place_added = 2131690047;

    public static int loading_route = 2131690048;

    public static int no_languages = 2131690049;

    public static int permission_rationale_location = 2131690050;

    public static int route_calc_error = 2131690051;

    public static int set_ori_dest = 2131690052;

    public static int starting_route = 2131690053;

    public static int voice_not_found = 2131690054;

    public static int origin_hint = 2131690055;

    public static int destination_hint = 2131690056;

    public static int search_place_hint = 2131690057;

    public static int search_language_hint = 2131690058;

    public static int routes = 2131690059;

    public static int simulate = 2131690060;

    public static int stop_simulation = 2131690061;

    public static int close = 2131690062;

    public static int choose_mode = 2131690063;

    public static int map_type_default = 2131690064;

    public static int map_type_satellite = 2131690065;

    public static int map_type_hybrid = 2131690066;

    public static int download_more_voices = 2131690067;

    public static int voice_downloaded = 2131690068;

    public static int navigation_running = 2131690069;

    public static int weather_key = 2131690070;

    public static int empty_field = 2131690071;

    public static int weather_units_metric = 2131690072;

    public static int weather_units_imperial = 2131690073;

    public static int weather_temperature_label = 2131690074;

    public static int weather_humidity_label = 2131690075;

    public static int weather_pressure_label = 2131690076;

    public static int weather_wind_label = 2131690077;

    public static int weather_search_hint = 2131690078;

    public static int weather_go = 2131690079;

    public static int no_voice_for_language = 2131690080;

    public static int map_discovery_error = 2131690081;

    public static int alert = 2131690082;

    public static int please_wait = 2131690083;

    public static int textcopied = 2131690084;

    public static int places_result_list = 2131690085;

    public static int places_recentre = 2131690086;

    public static int places_atm = 2131690087;

    public static int places_hospital = 2131690088;

    public static int places_parking = 2131690089;

    public static int places_school = 2131690090;

    public static int places_bank = 2131690091;

    public static int places_bar = 2131690092;

    public static int places_restaurant = 2131690093;

    public static int places_bus_stop = 2131690094;

    public static int places_train_station = 2131690095;

    public static int places_pizza = 2131690096;

    public static int places_gas_station = 2131690097;

    public static int places_gym = 2131690098;

    public static int places_spa = 2131690099;

    public static int places_temple = 2131690100;

    public static int places_church = 2131690101;

    public static int places_mosque = 2131690102;

    public static int address_hint = 2131690103;

    public static int address_find = 2131690104;

    public static int address_copy = 2131690105;

    public static int address_share = 2131690106;

    public static int address_ad_free = 2131690107;

    private string() {}
  }

  public static final class style {
    public static int Theme_AI_OFFLINE_RCS_MAPS = 2131755288;

    public static int Theme_Dialog = 2131755289;

    public static int Weather_Dialog = 2131755290;

    public static int BaseBottomSheetDialog = 2131755291;

    public static int BottomSheetDialogTheme = 2131755292;

    public static int PlacesCategory = 2131755293;

    private style() {}
  }

  public static final class anim {
    public static int no_change = 2130837504;

    public static int slide_down = 2130837505;

    private anim() {}
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    private xml() {}
  }
}
