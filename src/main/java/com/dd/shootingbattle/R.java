package com.dd.shootingbattle;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 2131034194;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_foreground = 2131165318;
        public static int loading = 2131165319;
    }

    public static final class id {
        private id() {
        }

        public static int fake = 2131230838;
        public static int fake_loading = 2131230839;
    }

    public static final class layout {
        private layout() {
        }

        public static int main = 2131427366;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_icon = 2131492864;
        public static int app_icon_mipmap = 2131492865;
        public static int front_icon_72 = 2131492866;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131623965;
        public static int cancelled = 2131623966;
        public static int doodle_mobile_id = 2131624008;
        public static int facebook_app_id = 2131624009;
        public static int fb_login_protocol_scheme = 2131624010;
        public static int filter_title_viewplatform = 2131624011;
        public static int game_view_content_description = 2131624012;
        public static int ok = 2131624013;
        public static int permission_not_granted = 2131624014;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131820546;
    }
}
