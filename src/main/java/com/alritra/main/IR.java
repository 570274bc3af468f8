/*
 * Holds compile-time int ids in nested holder classes named after Android resource kinds (anim,
 * attr, drawable, layout, string, style), so other code can refer to an entry by field name
 * instead of by number. Every field is public static final and initialised with a constant, so
 * javac copies the value into each class that reads it. After changing a number here, every
 * dependent class must be recompiled or it keeps the old value. Three of the holders (anim, attr,
 * style) declare no fields, and no class here has mutable state or declared methods.
 */
package com.alritra.main;

/**
 * IR is final and every nested holder is static, so ids are read as paths like IR.string.app_name
 * and no instance is needed to reach them.
 */
public final class IR {
    /**
     * anim, like attr and style below, declares no ids, so a reference such as IR.anim.x will not
     * compile until a field is added to the matching holder.
     */
    public static final class anim {
    }

    public static final class attr {
    }

    /**
     * splash_alritra and splash_alritra1 are separate ids that happen to be adjacent (…560 and …561).
     * Code that wants one of them names that field rather than deriving one id from the other.
     */
    public static final class drawable {
        public static final int icon = 2131165439;
        public static final int splash_alritra = 2131165560;
        public static final int splash_alritra1 = 2131165561;
    }

    /**
     * layout holds a single id, activity_enteractivity, so any other layout name has no constant
     * in this class.
     */
    public static final class layout {
        public static final int activity_enteractivity = 2131361823;
    }

    /**
     * Fields are listed in ascending order of value, not of name: the upper-case names come first,
     * and the alritra_ group sits between title_activity_qqstart and ty_server_url. The values
     * skip numbers in many places, for example …414 to …421 and …434 to …474, so neighbouring
     * names are not one apart and no id should be computed from another by adding an offset.
     */
    public static final class string {
        public static final int JRTT_clientId = 2131558413;
        public static final int JRTT_clientSecret = 2131558414;
        public static final int TXWBAPPKEY = 2131558421;
        public static final int TXWBAPPSecret = 2131558422;
        public static final int TXWBAPPURL = 2131558423;
        public static final int TYMLD_secretKey = 2131558424;
        public static final int TY_secretKey = 2131558425;
        public static final int WBAPPKEY = 2131558427;
        public static final int WBAPPSecret = 2131558428;
        public static final int WBAPPURL = 2131558429;
        public static final int WXAPPID = 2131558430;
        public static final int WXAPPKEY = 2131558431;
        public static final int YiSdkPay_appID = 2131558432;
        public static final int YiSdkPay_channel = 2131558433;
        public static final int YiSdkPay_merID = 2131558434;
        public static final int adTrace_aid = 2131558474;
        public static final int adTrace_namespace = 2131558475;
        /**
         * aipay_appID is …604 while adTrace_namespace just above it is …475, a gap of 129, the
         * largest between neighbouring fields in this holder.
         */
        public static final int aipay_appID = 2131558604;
        public static final int aipay_appKey = 2131558605;
        public static final int app_name = 2131558606;
        public static final int chinaMobile_appID = 2131558618;
        public static final int chinaMobile_appKey = 2131558619;
        public static final int chinaMobile_secretKey = 2131558620;
        public static final int chinaMobile_tuyou_appID = 2131558621;
        public static final int chinaMobile_tuyou_appKey = 2131558622;
        public static final int chinaMobile_tuyou_secretKey = 2131558623;
        public static final int chinaUnicom_appID = 2131558624;
        public static final int chinaUnicom_company = 2131558625;
        public static final int chinaUnicom_cpid = 2131558626;
        public static final int chinaUnicom_gameName = 2131558627;
        public static final int chinaUnicom_prmCode = 2131558628;
        public static final int chinaUnicom_telephone = 2131558629;
        public static final int clear_state = 2131558630;
        public static final int close = 2131558631;
        public static final int common_protocol_content_1 = 2131558632;
        public static final int common_protocol_content_2 = 2131558633;
        public static final int crashed = 2131558634;
        public static final int crashtitle = 2131558635;
        public static final int create_user = 2131558636;
        public static final int datacache = 2131558639;
        public static final int duoku_ProductKey = 2131558640;
        public static final int duoku_gameID = 2131558641;
        public static final int duoku_secret = 2131558642;
        public static final int feixin_appId = 2131558645;
        public static final int feixin_appKey = 2131558646;
        public static final int forceExit = 2131558651;
        public static final int get_log_failed = 2131558714;
        public static final int getting_log = 2131558715;
        public static final int hello_world = 2131558716;
        public static final int hideLocalAccount = 2131558816;
        public static final int huaWei_appId = 2131558855;
        public static final int huaWei_appKey = 2131558856;
        public static final int huaWei_payId = 2131558857;
        public static final int jd_appKey = 2131558860;
        public static final int laohu_URL = 2131558861;
        public static final int laohu_secretKey = 2131558862;
        public static final int lenovo_appID = 2131558863;
        public static final int lenovo_appKey = 2131558864;
        public static final int lenovodanji_appID = 2131558865;
        public static final int localversion = 2131558866;
        public static final int menu_settings = 2131558868;
        public static final int momo_appKey = 2131558869;
        public static final int momo_appSecriet = 2131558870;
        public static final int mz_appId = 2131558871;
        public static final int mz_appKey = 2131558872;
        public static final int nearme_appId = 2131558873;
        public static final int nearme_appKey = 2131558874;
        public static final int nearme_appSecret = 2131558875;
        public static final int net_error_tip = 2131558876;
        public static final int newYinHe_appID = 2131558877;
        public static final int newYinHe_clientID = 2131558878;
        public static final int noservice = 2131558879;
        public static final int pps_appId = 2131558881;
        public static final int pps_appKey = 2131558882;
        public static final int proj_project_id = 2131558883;
        public static final int protocol_url = 2131558884;
        public static final int report = 2131558887;
        public static final int screen_orientation = 2131558888;
        public static final int single_login = 2131558967;
        public static final int slogen1 = 2131558968;
        public static final int slogen2 = 2131558969;
        public static final int slogen3 = 2131558970;
        public static final int slogen4 = 2131558971;
        public static final int smbusinesscode = 2131558972;
        public static final int smfillincode = 2131558973;
        public static final int smgamecode = 2131558974;
        public static final int smphonenumber = 2131558975;
        public static final int smtop2 = 2131558976;
        public static final int starting_email = 2131558977;
        public static final int startup = 2131558978;
        public static final int third_with_single = 2131558980;
        public static final int title_activity_qqstart = 2131558981;
        /**
         * The alritra_ ids run from …982 to …1015 with holes: …991 to …998 and …1008 have no
         * field, so counting up from alritra_all_sdk would reach numbers that no field names.
         */
        public static final int alritra_all_sdk = 2131558982;
        public static final int alritra_appId = 2131558983;
        public static final int alritra_appKey = 2131558984;
        public static final int alritra_build_number = 2131558985;
        public static final int alritra_channelName = 2131558986;
        public static final int alritra_clientId = 2131558987;
        public static final int alritra_cloudId = 2131558988;
        public static final int alritra_gameId = 2131558989;
        public static final int alritra_gameName = 2131558990;
        public static final int alritra_login_lotteries = 2131558999;
        public static final int alritra_login_sdk = 2131559000;
        public static final int alritra_login_tips = 2131559001;
        public static final int alritra_main_channel = 2131559002;
        public static final int alritra_packageName = 2131559003;
        public static final int alritra_passwd_login = 2131559004;
        public static final int alritra_pay_properties = 2131559005;
        public static final int alritra_pay_sdk = 2131559006;
        public static final int alritra_product = 2131559007;
        public static final int alritra_subGameName = 2131559009;
        public static final int alritra_sub_channel = 2131559010;
        public static final int alritra_thirdLogin = 2131559011;
        public static final int alritra_third_exit = 2131559012;
        public static final int alritra_third_properties = 2131559013;
        public static final int alritra_versionName = 2131559014;
        public static final int alritra_version_number = 2131559015;
        /**
         * ty_server_url (…1065) follows alritra_version_number (…1015) after a gap of fifty, and
         * uc_appId then skips …1066, so the tail of the list is sparse too.
         */
        public static final int ty_server_url = 2131559065;
        public static final int uc_appId = 2131559067;
        public static final int uc_cpId = 2131559068;
        public static final int uninstall_url = 2131559070;
        public static final int version = 2131559094;
        public static final int vivo_appId = 2131559095;
        public static final int wannew_appID = 2131559096;
        public static final int wannew_secretKey = 2131559097;
        public static final int weakChinaMobile_appID = 2131559098;
        public static final int weakChinaMobile_appKey = 2131559099;
        public static final int woStore_appID = 2131559100;
        public static final int woStore_channelId = 2131559101;
        public static final int woStore_company = 2131559102;
        public static final int woStore_cpCode = 2131559103;
        public static final int woStore_cpId = 2131559104;
        public static final int woStore_gameName = 2131559105;
        public static final int woStore_telephone = 2131559106;
        public static final int xiaomi_appID = 2131559107;
        public static final int xiaomi_appKey = 2131559108;
        public static final int xiaomidanji_appID = 2131559109;
        public static final int xiaomidanji_appKey = 2131559110;
        public static final int youku_appId = 2131559111;
        public static final int youku_appKey = 2131559112;
        public static final int youku_payKey = 2131559113;
        public static final int yy_appId = 2131559114;
        public static final int yy_appKey = 2131559115;
        public static final int yyh_appID = 2131559116;
        public static final int yyh_chnid = 2131559117;
        public static final int zhangyue_appId = 2131559118;
        public static final int zhangyue_merId = 2131559119;
        public static final int zhangyue_privateKey = 2131559120;
    }

    public static final class style {
    }
}
