package dev.ralvalio.unityrunner;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static int GameTheme = 0x7f030000;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f020000;
        public static int game_view_content_description = 0x7f020001;
        public static int storage_needed = 0x7f020002;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher = 0x7f010000;
    }
}
