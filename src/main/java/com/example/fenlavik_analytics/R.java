package com.example.fenlavik_analytics;

/**
 * Class containing references to the application's resources.
 */
public final class R {
    private R(){}

    public static final class color {
        private color(){}

        public static final int black = 2131099696;
        public static final int purple_200 = 2131100353;
        public static final int purple_500 = 2131100354;
        public static final int purple_700 = 2131100355;
        public static final int teal_200 = 2131100375;
        public static final int teal_700 = 2131100376;
        public static final int white = 2131100389;
    }

    public static final class drawable {
        private drawable(){}

        public static final int ic_baseline_emoji_people_24 = 2131231109;
        public static final int ic_baseline_text_fields_24 = 2131231115;
        public static final int ic_baseline_trending_up_24 = 2131231116;
    }

    public static final class id {
        private id(){}

        public static final int bnv_navigation = 2131361905;
        public static final int bt_logEvent = 2131361935;
        public static final int bt_setProperty = 2131361948;
        public static final int cb_amplitudeInit = 2131361993;
        public static final int cb_amplitudeTest = 2131361994;
        public static final int cb_appsFlyerInit = 2131361995;
        public static final int cb_appsFlyerTest = 2131361996;
        public static final int cb_elteNixInit = 2131361997;
        public static final int cb_elteNixTest = 2131361998;
        public static final int cb_firebaseInit = 2131361999;
        public static final int cb_firebaseTest = 2131362000;
        public static final int cb_tenjinInit = 2131362004;
        public static final int cb_tenjinTest = 2131362005;
        public static final int et_paramName = 2131362132;
        public static final int et_paramValue = 2131362133;
        public static final int et_testEventName = 2131362137;
        public static final int et_testPropertyName = 2131362138;
        public static final int et_testPropertyValue = 2131362139;
        public static final int eventsFragment = 2131362140;
        public static final int flow = 2131362238;
        public static final int flow2 = 2131362239;
        public static final int guideline_left = 2131362258;
        public static final int guideline_right = 2131362259;
        public static final int guideline_top = 2131362260;
        public static final int homeFragment = 2131362270;
        public static final int logFragment = 2131362423;
        public static final int nav_graph = 2131362565;
        public static final int nav_host_fragment = 2131362566;
        public static final int propertiesFragment = 2131362625;
        public static final int tv_generalInfoTitle = 2131362863;
        public static final int tv_log = 2131362872;
        public static final int tv_stat = 2131362896;
        public static final int tv_testEvent = 2131362898;
    }

    public static final class layout {
        private layout(){}

        public static final int activity_an_debugger = 2131558428;
        public static final int fragment_an_events = 2131558490;
        public static final int fragment_an_home = 2131558491;
        public static final int fragment_an_log = 2131558492;
        public static final int fragment_an_properties = 2131558493;
    }

    public static final class menu {
        private menu(){}

        public static final int an_navigation = 2131623938;
    }

    public static final class navigation {
        private navigation(){}

        public static final int an_nav_graph = 2131755008;
    }

    public static final class string {
        private string(){}

        public static final int action_okNoRemind = 2131951662;
        public static final int debug_noItemsYet = 2131951771;
        public static final int debug_stubAppOpenAds = 2131951782;
        public static final int debug_stubInterstitial = 2131951783;
        public static final int debug_stubRewarded = 2131951784;
        public static final int debugger_events = 2131951792;
        public static final int debugger_home = 2131951793;
        public static final int debugger_log = 2131951794;
        public static final int debugger_properties = 2131951795;
        public static final int home_serversLoading_msg = 2131952003;
        public static final int main_rewardedVideo_msg = 2131952072;
        public static final int main_rewardedVideo_title = 2131952073;
    }

    public static final class style {
        private style(){}

        public static final int Theme_FenlavikDebugger = 2132017874;
    }
}
