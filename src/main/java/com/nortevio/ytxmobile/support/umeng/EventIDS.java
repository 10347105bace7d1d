/*
 * Collects the string identifiers of analytics events in one place, so callers use a shared
 * constant instead of repeating a literal. Every member is a public static String field set to a
 * literal, and the class has no methods, so it has no behavior of its own. Most fields are final
 * with constant initializers, which Java copies into each reading class at compile time; a changed
 * value takes effect only where the reading code is recompiled. Values mostly use lowercase
 * snake_case and often differ from the field name, so search by value when tracing a reported
 * event back to its constant.
 */
package com.nortevio.ytxmobile.support.umeng;

/**
 * Serves only as a holder of constants; it declares no constructor, so Java supplies a public
 * no-argument one, though there is no instance state to use.
 */
public class EventIDS {

    /**
     * The app_ values here and further down (app_about, app_advice, app_agreement, app_suspend)
     * share one prefix, so startsWith("app_") selects all of them.
     */
    public static final String APP_INIT = "app_init";
    /**
     * Field is named START but the value is app_open; renaming the field leaves the value, and
     * anything keyed on it, unchanged.
     */
    public static final String APP_START = "app_open";
    public static final String APP_RESUME = "app_resume";
    /**
     * The value has an "on" before pause that the field name lacks: app_onpause, not app_pause.
     */
    public static final String APP_PAUSE = "app_onpause";
    /**
     * home_ values differ from the homepage_ ones below: neither prefix, with its underscore,
     * matches the other group, though both groups start with home.
     */
    public static final String HOME_IN = "home_in";
    public static final String HOME_BANNER = "home_banner";
    public static final String LIVE_IN = "live_in";
    /**
     * Belongs to the trade_button_ family that is declared further down, after the login event;
     * declaration order carries no meaning here.
     */
    public static final String TRADE_BUTTON_LONG = "trade_button_long";
    public static final String MARKET_TAB = "market_tab";
    public static final String LIVE_TAB = "live_tab";
    /**
     * First of the trade_limit_ values spread through the class; modify, limit, cancel and long
     * also use this prefix.
     */
    public static final String TRADE_LIMIT_SHORT = "trade_limit_short";
    public static final String TRADE_LIMIT_MODIFY = "trade_limit_modify"; //修改限额
    public static final String LIVE_TRADE = "live_trade";
    public static final String LIVE_NOTICE = "live_notice";
    public static final String TRADE_LOGIN = "trade_login";
    public static final String TRADE_BUTTON_LOGIN = "trade_button_login";
    public static final String TRADE_BUTTON_SHORT = "trade_button_short";
    public static final String TRADE_BUTTON_FORGET = "trade_button_forget";
    public static final String TRADE_BUTTON_DOCUMENT = "trade_button_document";
    public static final String TRADE_BUTTON_TRANSFER = "trade_button_transfer";
    public static final String TRADE_BUTTON_POSITION = "trade_button_position";
    public static final String TRADE_BUTTON_CS = "trade_button_cs";
    /**
     * Value is tradebtn_click, so despite the field name it starts with neither trade_button_ nor
     * trade_.
     */
    public static final String TRADE_CLICK = "tradebtn_click";
    public static final String HOME_TOP100 = "home_top100";
    public static final String TRADE_LIMIT_LIMIT = "trade_limit_limit";
    /**
     * trade_limit is itself a prefix of every trade_limit_ value, so startsWith("trade_limit")
     * matches this event and its siblings alike; the trailing underscore excludes it.
     */
    public static final String TRADE_LIMIT = "trade_limit";
    /**
     * Same relation as above: trade_order starts trade_order_confirm, _cancel, _entrust, _filter
     * and _go declared further down.
     */
    public static final String TRADE_ORDER = "trade_order";
    public static String HOMEPAGE_POPULAR_LIVE = "homepage_popular_live"; //重磅直播
    public static final String HOMEPAGE_MAXIMUM_PROFIT = "homepage_maximum_profit";//最高盈利空间
    public static final String HOMEPAGE_DOCUMENTTARY = "homepage_documentary";//纪录片
    public static final String HOMEPAGE_TRADING_STRATEGIES = "homepage_trading_strategies";//交易策略
    public static final String HOMEPAGE_PROFIT_SPACE = "homepage_profit_space"; //赚够的空间
    /**
     * 用户第一次可见主界面的事件
     */
    public static final String HOMEPAGE_SCREEN_DISPLAYED = "homepage_screen_displayed";
    /**
     * 用户点击交易日历事件
     */
    public static final String HOMEPAGE_SCHEDULE = "homepage_schedule";
    /**
     * 用户点击推荐课程/时政星球/探班跟随
     */
    public static final String HOMEPAGE_RECOMMENDED_STUDIO = "homepage_recommended_studio";
    /**
     * 用户点击上方活动入口
     */
    public static final String HOMEPAGE_RECOMMENDED_ACTIVITIES = "homepage_recommended_activities";
    /**
     * 用户点击推荐的老师／品牌
     */
    public static final String HOMEPAGE_RECOMMENDED_TEACHER = "homepage_recommended_teacher";
    /**
     * PC行情广告点击量/转化
     */
    public static String AD_CHARTPAGE = "ad_chartpage";
    /**
     * The ad_trade_ values share the ad_ prefix with ad_chartpage just above and with ad_gotoim
     * and ad_gotoactivity far below.
     */
    public static final String AD_TRADE_DEPOSIT = "ad_trade_deposit";
    public static final String AD_TRADE_LONG = "ad_trade_long";
    public static final String AD_TRADE_SHORT = "ad_trade_short";
    /**
     * Positions A, B and C are three distinct values that differ only in the last letter;
     * ad_trade_position_ is their common prefix.
     */
    public static final String AD_TRADE_POSITION_A = "ad_trade_position_a";
    public static final String AD_TRADE_POSITION_B = "ad_trade_position_b";
    public static final String AD_TRADE_POSITION_C = "ad_trade_position_c";
    /**
     * 商品优选列表-PV
     */
    public static final String OPTIONAL_QUOTES = "optional_quotes";
    /**
     * 成交点击事件
     */
    public static final String TRADE_SELL_SPREAD = "trade_sell_spread";
    /**
     * Word order is detail then sell, the reverse of trade_sell_spread above, so the two share
     * only the trade_ prefix.
     */
    public static final String TRADE_DETAIL_SELL = "trade_detail_sell";
    /**
     * 商品专区添加自选商品
     */
    public static final String ALL_CATEGORY_ADD_CUSTOM = "allquotes_addtofav";
    /**
     * 商品专区页PV
     */
    public static final String ALL_CATEGORY_PV = "allquotes_page";
    /**
     * 成交页-切换商品
     */
    public static final String TRADE_DEAL_SWITCH = "trade_deal_switch";
    /**
     * Size and spread join switch as trade_deal_ values; trade_deal, declared further down, is a
     * prefix of all of them.
     */
    public static final String TRADE_DEAL_SIZE = "trade_deal_size";
    public static final String TRADE_DEAL_SPREAD = "trade_deal_spread";
    /**
     * 成交页-切换商品-加减
     */
    public static String TRADE_DEAL_LIMIT_SWITCH = "trade_deal_limit_switch";
    /**
     * These nest one level deeper: each also starts with trade_deal_limit, which is its own
     * constant below.
     */
    public static final String TRADE_DEAL_LIMIT_DEFAULT = "trade_deal_limit_default";
    public static final String TRADE_DEAL_LIMIT_PLUSMINUS = "trade_deal_limit_plusminus";
    public static final String TRADE_DEAL_CANCEL = "trade_deal_cancel";
    public static final String TRADE_DEAL_CHART = "trade_deal_chart";
    /**
     * trade_deal_chart is a prefix of this value, so the two overlap under a startsWith check.
     */
    public static final String TRADE_DEAL_CHART_MORE = "trade_deal_chart_more";
    public static final String TRADE_DEAL = "trade_deal";
    public static final String TRADE_DEAL_LIMIT = "trade_deal_limit";
    public static final String TRADE_POSITION_DETAIL = "trade_position_detail";
    public static final String TRADE_LIMIT_CANCEL = "trade_limit_cancel";
    public static final String TRADE_DETAIL_CANCEL = "trade_detail_cancel";
    public static final String TRADE_DETAIL_LIMIT = "trade_detail_limit";
    public static final String TRADE_ORDER_CONFIRM = "trade_order_confirm";
    public static final String TRADE_ORDER_CANCEL = "trade_order_cancel";
    /**
     * Entrust and confirm each exist once under trade_order_ and once under trade_position_; the
     * two sets are distinct values.
     */
    public static final String TRADE_ORDER_ENTRUST = "trade_order_entrust";
    public static final String TRADE_POSITION_PAY = "trade_position_pay";
    public static final String TRADE_ORDER_FILTER = "trade_order_filter";
    public static final String TRADE_POSITION_ENTRUST = "trade_position_entrust";
    public static final String TRADE_POSITION_CONFIRM = "trade_position_confirm";
    public static final String TRADE_POSITION_TRANSFER = "trade_position_transfer";
    /**
     * trade_position_ also has long, sell, pay, transfer, entrust, confirm and detail values, all
     * declared in this stretch.
     */
    public static final String TRADE_POSITION_SHORT = "trade_position_short";
    public static final String TRADE_POSITION_LONG = "trade_position_long";
    public static final String TRADE_ORDER_GO = "trade_order_go";
    public static final String TRADE_LIMIT_LONG = "trade_limit_long";
    public static final String TRADE_POSITION_SELL = "trade_position_sell";
    /**
     * Value keeps the mixed case of YK_getRight while the next value is all lowercase; Java string
     * equality is case-sensitive, so the casing must be kept exactly.
     */
    public static final String YK_GETRIGHT = "YK_getRight";
    public static final String QK_GETRIGHT = "qk_getright";
    public static final String TRADE_INFORM_ACTIVE = "trade_inform_active";
    public static final String TRADE_INFORM_ACTIVE_CANCEL = "trade_inform_active_cancel";
    public static final String NO_MESSAGE = "no_message";
    /**
     * trade_sell is a prefix of trade_sell_spread above and trade_sell_button below.
     */
    public static final String TRADE_SELL = "trade_sell";
    public static final String TRADE_SELL_BUTTON = "trade_sell_button";
    public static final String BYJZ_REG_OR_LOGIN = "byjz_reg_or_login";
    public static final String BY_INTRO = "by_intro";
    public static final String TJ_INTRO = "tj_intro";
    /**
     * TJ_reg has an uppercase prefix while tj_intro above is lowercase, so startsWith("tj_")
     * matches only the intro event.
     */
    public static final String TJ_REG = "TJ_reg";
    public static final String CAPTCH_TOAST = "captch_toast";
    public static final String TELEPHONE_TOAST = "telephone_toast";
    public static final String CAPTCH_MESSAGE = "captch_message";
    public static final String ADD_PHONE = "add_phone";
    /**
     * The value joins bind and phone into bindphone, which the field name splits;
     * bindphone_intention and bindphone_done share that prefix.
     */
    public static final String BIND_PHONE_INTENTION = "bindphone_intention";
    public static final String BIND_PHONE_DONE = "bindphone_done";
    public static final String IM_IN = "im_in";
    public static final String IM_SEND = "im_send";
    public static final String IM_OUT = "im_out";
    public static final String IM_RECEIVE = "im_receive";
    public static final String LIVE_CHAT_IN = "live_chat_in";
    public static final String LIVE_CHAT_SEND = "live_chat_send";
    public static final String HALL_REPLY = "hall_reply";
    public static final String HALL_SENDREPLY = "hall_sendreply";
    /**
     * Login flows use similar suffixes: shortcut_login_ has intention, done and back; login_ and
     * reg_ have intention, done and page_back; reset_password_page has back and done.
     */
    public static final String SHORTCUT_LOGIN_INTENTION = "shortcut_login_intention";
    public static final String LANDINGPAGE_REG_OR_LOGIN = "landingpage_reg_or_login";
    public static final String ACCOUNT_PASSWORD = "account_password";
    public static final String SHORTCUT_LOGIN_DONE = "shortcut_login_done";
    public static final String SHORTCUT_LOGIN_BACK = "shortcut_login_back";
    /**
     * shortcut_login_intention ends with login_intention, so endsWith("login_intention") matches
     * both values.
     */
    public static final String LOGIN_INTENTION = "login_intention";
    public static final String LOGIN_DONE = "login_done";
    public static final String LOGIN_PAGE_BACK = "login_page_back";
    public static final String LOGIN_PAGE_FORGET_PASSWORD = "login_page_forget_password";
    public static final String LOGIN_PAGE_REG = "login_page_reg";
    public static final String REG_INTENTION = "reg_intention";
    public static final String REG_DONE = "reg_done";
    public static final String REG_PAGE_BACK = "reg_page_back";
    public static final String RESET_PASSWORD_PAGE = "reset_password_page";
    public static final String RESET_PASSWORD_PAGE_BACK = "reset_password_page_back";
    public static final String RESET_PASSWORD_PAGE_DONE = "reset_password_page_done";
    public static final String IM_CALLBACK = "im_callback";
    public static final String VOIP_CALLBACK = "voip_callback";
    /**
     * voip_addphone, add_phone and im_addphone (the ME_IM_BIND_PHONE field below) are three
     * separate values, besides the bindphone_ pair.
     */
    public static final String VOIP_ADDPHONE = "voip_addphone";
    public static final String APP_ABOUT = "app_about";
    public static final String APP_ADVICE = "app_advice";
    public static final String APP_ADVICE_FEEDBACK = "app_advice_feedback";
    public static final String APP_AGREEMENT = "app_agreement";
    public static final String SHUT_ADVICE = "shut_advice";
    /**
     * The activity_ prefix is shared with activity_gotolive further down.
     */
    public static final String ACTIVITY_REG = "activity_reg";
    /**
     * 预注册页面 【欢迎加入有投APP】
     */
    public static final String ME_REG = "me_reg";
    /**
     * 预注册页面 【点我登录】
     */
    public static final String ME_LOGIN = "me_login";
    public static final String ME_TAB = "me_tab";
    /**
     * Despite the field name, the value im_addphone starts with im_, like im_in, im_send, im_out,
     * im_receive and im_callback.
     */
    public static final String ME_IM_BIND_PHONE = "im_addphone";
    /**
     * Another app_ value, declared far from app_init and app_resume at the top.
     */
    public static final String APP_SUSPEND = "app_suspend";

    /**
     * Value uses plural alerts_ while cancel, confirm and delete below use alert_, so no single
     * underscore-terminated prefix covers all four.
     */
    public static final String ALERTS_ADD = "alerts_add";//新建预警
    /**
     * indicator_config_ has add, cancel, confirm, minus and recover values in this block, separate
     * from kline_indicator_config further down.
     */
    public static final String INDICATOR_CONFIG_ADD = "indicator_config_add";//"指标配置增加"事件标识

    public static final String LIVE_FULL_NOTES_SEND = "live_full_notes_send";//"发送笔记"事件标识
    public static final String LIVE_FULL_GIFT = "live_full_gift";//"礼物"事件标识
    public static final String LIVE_FULL_SHARE = "live_full_share";//"分享"事件标识
    public static final String ALERT_CANCEL = "alert_cancel";//取消预警
    public static final String ALERT_CONFIRM = "alert_confirm";
    public static final String ALERT_DELETE = "alert_delete";
    public static final String INDICATOR_CONFIG_CANCEL = "indicator_config_cancel";//"指标配置取消"事件标识
    public static final String INDICATOR_CONFIG_CONFIRM = "indicator_config_confirm";
    public static final String INDICATOR_CONFIG_MINUS = "indicator_config_minus";//"指标配置减少"事件标识
    public static final String INDICATOR_CONFIG_RECOVER = "indicator_config_recover";//"指标配置恢复默认"事件标识
    //全屏聊天
    public static final String LIVE_FULL_CLOSE = "live_full_close";//"关闭"点击量
    /**
     * live_full_comment, declared later, is a prefix of this value; they differ only by _send.
     */
    public static final String LIVE_FULL_COMMENT_SEND = "live_full_comment_send";

    /**
     * 执行开户操作
     */
    public static final String OPEN_ACCOUNT_STEP = "openacc_step";

    /**
     * Pairs with live_q_avatar_list below; the two differ only in their last part.
     */
    public static final String LIVE_Q_AVATAR_TOP = "live_q_avatar_top";

    /**
     * 当队列中已有正在等待的等待队列时, 点击老师头像进入语音/小视频时的埋点
     */
    public static final String LIVE_Q_AVATAR_LIST = "live_q_avatar_list";
    /**
     * 大图解盘音频播放
     */
    public static final String LIVE_FULL_AUDIO_PLAY = "live_full_audio_play";
    public static final String LIVE_FULL_AUDIO_GIFT = "live_full_audio_gift";
    /**
     * Plain share with no prefix is a different value from live_full_share above.
     */
    public static final String SHARE = "share";
    /**
     * The two nowifi values share live_full_nowifi_go and differ only in goon versus goaudio.
     */
    public static final String LIVE_FULL_NOWIFI_GOON = "live_full_nowifi_goon";
    public static final String LIVE_FULL_NOWIFI_GOAUDIO = "live_full_nowifi_goaudio";
    //直播间后台切换语音直播
    public static final String LIVE_FULL_AUDIO_TOCHAR = "live_full_audio_tochar";
    //小图后台切换语音直播
    public static final String LIVE_HALF_TOGGLEVIDEO = "live_half_togglevideo";
    /**
     * This and the full-view trade button, morenotes and char values all end in _openacc, unlike
     * openacc_step and gotoopenacc.
     */
    public static final String LIVE_HALF_TRADE_OPENACC = "live_half_trade_openacc";
    public static final String LIVE_FULL_TRADEBTN_OPENACC = "live_full_tradebtn_openacc";
    /**
     * liveroom is a prefix of liveroom_videolist and liveroom_boardnew that follow.
     */
    public static final String LIVEROOM = "liveroom";
    public static final String LIVEROOM_VIDEOLIST = "liveroom_videolist";
    /**
     * Value ends in boardnew, a suffix the field name lacks.
     */
    public static final String LIVEROOM_BOARD = "liveroom_boardnew";
    /**
     * Field says GOPLAY but the value ends in govideo.
     */
    public static final String LIVE_FULL_AUDIO_GOPLAY = "live_full_audio_govideo";
    public static final String LIVE_FULL_FULLCOMMENT_CLOSE = "live_full_fullcomment_close";
    //直播间进入直播后导航模块点击
    public static final String LIVE_FULL_TEACHER_TRADEPLAN = "live_full_teacher_tradeplan";
    public static final String LIVE_FULL_TEACHER_FOCUS = "live_full_teacher_focus";
    public static final String LIVE_FULL_TEACHER_TEACHERS = "live_full_teacher_teachers";
    public static final String LIVE_FULL_TEACHER_NOTES = "live_full_teacher_notes";
    public static final String LIVE_FULL_TEACHER_MORENOTES = "live_full_teacher_morenotes";
    public static final String MORENOTES_NOTES = "morenotes_notes";
    public static final String MORENOTES_TRADE_OPENACC = "morenotes_trade_openacc";
    public static final String LIVE_NOTES = "live_notes";
    public static final String LIVE_FULL_FULLCOMMENT_ADDCOMMENT = "live_full_fullcomment_addcomment";
    /**
     * ORcomment stays uppercase inside an otherwise lowercase value, as in the full audio
     * counterpart below; both must be kept exactly.
     */
    public static final String LIVE_FULL_FULLCOMMENT_VIEWSORCOMMENT = "live_full_fullcomment_viewsORcomment";
    public static final String LIVE_FULL_AUDIO = "live_full_audio";
    public static final String LIVE_FULL_QUOTES_TODETAIL = "live_full_quotes_todetail";
    /**
     * Value is live_fullnew, so it does not start with live_full_ like its neighbors, though all
     * of them start with live_full.
     */
    public static final String LIVE_FULL = "live_fullnew";
    public static final String LIVE_FULL_FULLSCREEN = "live_full_fullscreen";
    /**
     * 广告宣传专用
     */
    public static final String ACTIVITY_GOTO_LIVE = "activity_gotolive";
    public static final String LIVE_FULL_AUDIO_TIPSCLOSE = "live_full_audio_tipsclose";
    public static final String LIVE_FULL_TOCHAR = "live_full_tochar";
    public static final String LIVE_QUESTION = "live_question";
    public static final String LIVE_PRICE = "live_price";
    /**
     * live_full_audio_tips is a prefix of live_full_audio_tipsclose above.
     */
    public static final String LIVE_FULL_AUDIO_TIPS = "live_full_audio_tips";
    public static final String LIVE_FULL_STRATEGY_WINDOWCLOSE = "live_full_strategy_windowclose";
    public static final String LIVE_CHAR_TRADE_OPENACC = "live_char_trade_openacc";
    public static final String LIVE_NOVIDEO_TOCHAR = "live_novideo_tochar";
    public static final String LIVE_NOVIDEO_TIPSCLOSE = "live_novideo_tipsclose";
    public static final String LIVE_NOVIDEO_FULLCOMMENT_COMMENT = "live_novideo_fullcomment_comment";
    /**
     * 直播语音语音直播页执行点击操作拉起评论区时的评论详情页面PV
     */
    public static final String LIVE_FULL_AUDIO_FULLCOMMENT_COMMENT = "live_full_audio_fullcomment_comment";
    public static final String LIVE_FULL_AUDIO_FULLCOMMENT_VIEWSORCOMMENT = "live_full_audio_fullcomment_viewsORcomment";
    public static final String LIVE_FULL_TOFULLCOMMENT = "live_full_tofullcomment";
    public static final String LIVE_CHAR_VIEWS_NOTES = "live_char_views_notes";
    public static final String LIVE_FULL_STRATEGY_WINDOWMORE = "live_full_strategy_windowmore";
    /**
     * live_novideo is the prefix of the tochar, tipsclose and fullcomment_comment values declared
     * just above.
     */
    public static final String LIVE_NOVIDEO = "live_novideo";
    public static final String LIVE_CHAR_NOTES_MORENOTES = "live_char_notes_morenotes";
    public static final String LIVE_FULL_TEACHERICON = "live_full_teachericon";
    /**
     * live_char and live_half head parallel families with shared endings such as _views,
     * _views_notes, _strategy, _strategy_morenotes, _quotes_detail and _interactive_comment.
     */
    public static final String LIVE_CHAR = "live_char";
    /**
     * live_chartpage starts with live_char, so startsWith("live_char") without the underscore also
     * matches it.
     */
    public static final String LIVE_CHARTPAGE = "live_chartpage";
    public static final String LIVE_CHAR_QUOTES_DETAIL = "live_char_quotes_detail";
    public static final String LIVE_FULL_COMMENT = "live_full_comment";
    public static final String LIVE_CHAR_STRATEGY_NOTES = "live_char_strategy_notes";
    public static final String LIVE_CHAR_STRATEGY_MORENOTES = "live_char_strategy_morenotes";
    /**
     * Field is LIVE_PV but the value is live_page.
     */
    public static final String LIVE_PV = "live_page";
    public static final String LIVE_CHAR_INTERACTIVE_COMMENT = "live_char_interactive_comment";
    public static final String LIVE_CHAR_QUOTES = "live_char_quotes";
    public static final String LIVE_FULL_TEACHER = "live_full_teacher";
    public static final String LIVE_CHAR_VIEWS = "live_char_views";
    public static final String LIVE_CHAR_AUDIO = "live_char_audio";
    public static final String LIVE_HALF_QUOTES_DETAIL = "live_half_quotes_detail";
    public static final String LIVE_CHAR_INTERACTIVE = "live_char_interactive";
    public static final String LIVE_CHAR_STRATEGY = "live_char_strategy";
    /**
     * live_half is a prefix of every live_half_ value, including live_half_togglevideo and
     * live_half_trade_openacc declared earlier.
     */
    public static final String LIVE_HALF = "live_half";
    public static final String LIVE_HALF_VIEWS_NOTES = "live_half_views_notes";
    public static final String LIVE_HALF_NOTES_MORENOTES = "live_half_notes_morenotes";
    public static final String LIVE_HALF_STRATEGY_MORENOTES = "live_half_strategy_morenotes";
    public static final String LIVE_HALF_VIEWS = "live_half_views";
    public static final String LIVE_HALF_STRATEGY_NOTES = "live_half_strategy_notes";
    public static final String LIVE_HALF_STRATEGY = "live_half_strategy";
    public static final String LIVE_HALF_QUOTES = "live_half_quotes";
    public static final String LIVE_HALF_INTERACTIVE_COMMENT = "live_half_interactive_comment";
    public static final String LIVE_HALF_INTERACTIVE = "live_half_interactive";
    /**
     * "交易计划"中"去跟老师聊聊"、“去交易”操作相关的PV埋点
     */
    public static final String TRADEPLAN_ASKTEACHER = "tradeplan_askteacher";
    /**
     * tradeplan alone is a prefix of this value and of the addplan and window_ values around it.
     */
    public static final String TRADEPLAN_TOTRADE = "tradeplan_totrade";
    /**
     * "交易计划"中"添加交易计划"操作相关的PV埋点
     */
    public static final String TRADEPLAN_ADDPLAN = "tradeplan_addplan";
    /**
     * Sits among the tradeplan values but uses the live_full_ prefix.
     */
    public static final String LIVE_FULL_ONECLICKCOMMENT = "live_full_oneclickcomment";
    /**
     * "交易计划"落地页PV
     */
    public static final String TRADEPLAN = "tradeplan";
    /**
     * "添加交易计划"弹窗里"添加入金"操作相关的PV埋点
     */
    public static final String TRADEPLAN_WINDOW_ADDFUNDS = "tradeplan_window_addfunds";
    /**
     * tradeplan_window_addplan and tradeplan_addplan are separate values, one with window_ in
     * between.
     */
    public static final String TRADEPLAN_WINDOW_ADDPLAN = "tradeplan_window_addplan";
    public static final String TRADEPLAN_WINDOW_TOIM = "tradeplan_window_toim";
    /**
     * chart_page_portrait pairs with chart_page_landscape below; the chartpage_ values have no
     * underscore between chart and page, so the groups share no prefix.
     */
    public static final String QUOTE_PORTRAIT_PV = "chart_page_portrait";
    /**
     * kline_period is a prefix of kline_period_portrait and kline_period_landscape a few lines
     * below.
     */
    public static final String QUOTE_PERIOD_CLICK = "kline_period";
    /**
     * kline_indicator is a prefix of the _portrait, _landscape and _config values that follow.
     */
    public static final String QUOTE_INDICATOR_CLICK = "kline_indicator";
    /**
     * intraday_calendar shares no prefix with calendar_page or calendar_switch.
     */
    public static final String QUOTE_CALENDAR_CLICK = "intraday_calendar";
    public static final String KLINE_PERIOD_PORTRAIT = "kline_period_portrait";
    public static final String KLINE_PERIOD_LANDSCAPE = "kline_period_landscape";
    public static final String KLINE_INDICATOR_PORTRAIT = "kline_indicator_portrait";
    public static final String KLINE_INDICATOR_LANDSCAPE = "kline_indicator_landscape";
    /**
     * Same literal as QUOTE_INDICATOR_CONFIG_PV further down; equal literals are one interned
     * String in Java, so nothing in the value distinguishes them.
     */
    public static final String KLINE_INDICATOR_CONFIG = "kline_indicator_config";
    public static final String CHARTPAGE_ALERT = "chartpage_alert";
    public static final String CHARTPAGE_CROSS = "chartpage_cross";
    public static final String CHARTPAGE_LANDSCAPE_BUTTON = "chartpage_landscape_button";
    public static final String CHARTPAGE_LANDSCAPE_GESTURE = "chartpage_landscape_gesture";
    public static final String CHARTPAGE_OPINION = "chartpage_opinion";
    public static final String CHARTPAGE_PERIOD_MORE = "chartpage_period_more";
    /**
     * SP is uppercase in chartpage_SP, unlike the lowercase chartpage_ values around it.
     */
    public static final String CHARTPAGE_SP = "chartpage_SP";
    public static final String CHARTPAGE_SWITCH = "chartpage_switch";
    public static final String CHARTPAGE_TRADE = "chartpage_trade";
    public static final String CHARTPAGE_VIEW_BUTTON = "chartpage_view_button";
    /**
     * quote_trade_long, _short and _position parallel the ad_trade_ values under a different
     * prefix.
     */
    public static final String QUOTE_TRADE_LONG = "quote_trade_long";
    public static final String QUOTE_TRADE_SHORT = "quote_trade_short";
    public static final String QUOTE_TRADE_POSITION = "quote_trade_position";

    /**
     * 行情预警页-PV
     */
    public static final String QUOTE_ALERT_PV = "alert_page";

    /**
     * gotoopenacc runs the words together, so it matches neither the openacc_ prefix of
     * openacc_step nor the _openacc ending of the trade button values.
     */
    public static final String TO_OPENACCOUNT = "gotoopenacc";
    /**
     * 行情指标配置页
     */
    public static final String QUOTE_INDICATOR_CONFIG_PV = "kline_indicator_config";
    /**
     * Field is INTERACTION_PV but the value is chat_page.
     */
    public static final String INTERACTION_PV = "chat_page";
    public static final String QUOTE_LANDSCAPE_PV = "chart_page_landscape";
    /**
     * userType is camelCase with no underscore, unlike the snake_case values around it.
     */
    public static final String USER_TYPE = "userType";

    /**
     * The MESSAGE_ word of the field does not appear in the value calendar_page.
     */
    public static final String MESSAGE_CALENDAR_PV = "calendar_page";

    /**
     * 文章推送点击事件
     */
    public static final String MESSAGE_ARTICLE_PUSH_CLICK = "notification_article";

    /**
     * 活动推送点击事件
     */
    public static final String MESSAGE_ACTIVITY_PUSH_CLICK = "notification_activity";

    /**
     * 视频推送点击事件
     */
    public static final String MESSAGE_VIDEO_PUSH_CLICK = "notification_video";

    /**
     * 重要资讯消息中心点击事件
     */
    public static final String MESSAGE_IMPORTANT_PV = "news_page";

    /**
     * 交易策略消息中心页点击事件
     */
    public static final String MESSAGE_STRATEGY_PV = "strategy_page";

    /**
     * 文章广告落地页点击事件
     */
    public static final String TO_ARTICLE_VIEW = "article_view";

    /**
     * Value starts with ad_, not with the message or article words in the field name;
     * ad_gotoactivity below does the same.
     */
    public static final String MESSAGE_ARTICLE_GOTO_IM = "ad_gotoim";

    public static final String MESSAGE_ARTICLE_GOTO_ACTIVITY = "ad_gotoactivity";

    /**
     * Here ad comes last, so unlike the two values above it does not start with ad_.
     */
    public static final String ARTICLE_END_AD = "article_end_ad";

    /**
     * 首页轮播图点击量
     */
    public static final String HOME_BANNER_AD = "home_banner_ad";


    /**
     * 消息中心门户消息展开的事件
     */
    public static final String MESSAGE_EXPAND = "message_expand";

    /**
     * 消息中心门户消息收起的事件
     */
    public static final String MESSAGE_COLLAPSE = "message_collapse";

    /**
     * 推送渠道被关闭的事件
     */
    public static final String PUSH_CANCEL = "push_cancel";

    /**
     * 推送渠道被打开的事件
     */
    public static final String PUSH_OPEN = "push_open";

    /**
     * 后台启动app的事件
     */
    public static final String PUSH_OPEN_NOTACTIVITY = "push_open_notacticity";

    /**
     * Named with PARAM_ rather than as an event, but stored like every other constant here.
     */
    public static final String PARAM_SOURCE_TYPE = "source_type";
    /**
     * Prefix of live_full_quotes_todetail, declared much earlier; both also start with live_full_.
     */
    public static final String LIVE_FULL_QUOTES = "live_full_quotes";

    /**
     * Shares the calendar_ prefix with calendar_page, not with intraday_calendar.
     */
    public static final String CALENDAR_SWITCH = "calendar_switch";
}
