/*
 * Holds the response keys, the code values and the base URLs the network layer uses, and builds
 * every endpoint URL from one base URL plus a fixed path. The production bases are built from the
 * DomainManager host getters when the interface is first initialised, so a host change there
 * reaches every endpoint here. No endpoint below refers to the test constants.
 */
package api;

public interface ApiUrls {
    //数据返回的code
    String KEY_CODE = "code";

    String CODE_A0000 = "A0000";

    //请求返回数据成功
    String CODE_OK = "0";

    String KEY_MSG = "msg";
    String VALUE_OK = "ok";
    String KEY_DATA = "data";

    String TEST_API_BASE_URL = "http://api-test.studio.example/";
    String TEST_LOG_URL_A = "http://log-test.studio.example/";
    String TEST_LOG_URL_B = "http://log-test.studio.example/";
    String TEST_LOG_URL_C = "http://log-test.studio.example/";
    /**
     * Each base is a scheme, a host and a trailing slash, so the paths below start without a
     * slash. For example, API_BASE_URL plus config/global gives https, the api host, then
     * /config/global.
     */
    String API_BASE_URL = "https://" + DomainManager.getApiHost() + "/";
    String ANALYTICS_BASE_URL = "https://" + DomainManager.getLogHost() + "/";
    String LOG_BASE_URL = "https://" + DomainManager.getAnalyticsHost() + "/";
    String REPORT_BASE_URL = "https://" + DomainManager.getReportHost() + "/";

    interface ApiEndpoints {
        String UPDATE_APP_URL = ApiUrls.API_BASE_URL + "game/v1/updateApp";
        String GLOBAL_CONFIG_URL = ApiUrls.API_BASE_URL + "config/global";
        String FEEDBACK_URL = ApiUrls.API_BASE_URL + "v1/basic/feedback.json";
        String ADS_CONFIGS_URL = ApiUrls.API_BASE_URL + "ads/v1/configs";
        String ADS_PLAY_REPORT_URL = ApiUrls.API_BASE_URL + "ads/v1/play/report";
        String ADS_ERR_REPORT_URL = ApiUrls.API_BASE_URL + "ads/v1/play/err/report";
        String ACCOUNT_INFO_URL = ApiUrls.API_BASE_URL + "game/v1/accountInfo";
        String RECOMMEND_HOME_URL = ApiUrls.API_BASE_URL + "game/v1/recommend/home";
        String TRANSACTION_LIST_URL = ApiUrls.API_BASE_URL + "game/v1/transactionList";
        String BEFORE_REWARD_URL = ApiUrls.API_BASE_URL + "game/v1/beforeReward";
        String ADS_REWARD_URL = ApiUrls.API_BASE_URL + "game/v1/adsReward";
        String UMENG_UP_URL = ApiUrls.API_BASE_URL + "ads/v1/umengUp";
        //事件上报
        String GAME_EVENT_LOG_URL = ApiUrls.ANALYTICS_BASE_URL + "log/game/event";
    }

    interface AnalyticsUrls {
        //log 日志上报
        String EVENT_LOG_URL = ApiUrls.LOG_BASE_URL + "log/event";
        String ADS_EVENT_URL = ApiUrls.REPORT_BASE_URL + "log/ads/event";
    }

}
