package com.zenrinix.snapnote;

public final class R {
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        public static int ic_launcher_white = 2131623938;
        public static int ic_launcher_white_round = 2131623939;

        private mipmap() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131230886;
        public static int ic_launcher_white_foreground = 2131230887;
        public static int launch_bg = 2131230900;
        public static int launch_background = 2131230898;
        public static int launch_background_night = 2131230899;
        public static int ic_notification = 2131230889;
        public static int bg_widget_quick_create_card = 2131230807;
        public static int bg_widget_quick_create_action_light = 2131230806;
        public static int bg_widget_quick_create_action_dark = 2131230805;
        public static int ic_quick_note_send = 2131230891;
        public static int ic_quick_note_expand = 2131230890;
        public static int ic_bubble_edit = 2131230874;
        public static int ic_bubble_todo = 2131230879;
        public static int ic_bubble_check = 2131230871;
        public static int ic_bubble_link = 2131230875;
        public static int ic_bubble_tag = 2131230878;
        public static int ic_bubble_clipboard = 2131230872;
        public static int ic_bubble_open_app = 2131230876;
        public static int ic_bubble_stop = 2131230877;
        public static int ic_bubble_close = 2131230873;
        public static int ic_widget_bookmark = 2131230896;
        public static int ic_widget_pin = 2131230897;
        public static int ic_shortcut_voice = 2131230895;
        public static int ic_shortcut_text = 2131230894;
        public static int ic_shortcut_search = 2131230893;
        public static int ic_shortcut_backup = 2131230892;
        public static int widget_preview_conditional_feed_large_curated = 2131230939;
        public static int widget_preview_conditional_feed_large_filtered = 2131230940;
        public static int widget_preview_conditional_feed_square_curated = 2131230941;
        public static int widget_preview_conditional_feed_square_filtered = 2131230942;
        public static int widget_preview_quick_create_add = 2131230943;
        public static int widget_preview_quick_create_dual = 2131230944;
        public static int widget_preview_quick_create_voice = 2131230945;
        public static int widget_preview_stats_activity = 2131230946;
        public static int widget_preview_stats_month_bar = 2131230947;
        public static int widget_preview_stats_month_calendar = 2131230948;
        public static int widget_preview_stats_square = 2131230949;
        public static int widget_preview_todo_large = 2131230950;
        public static int widget_preview_todo_quadrants = 2131230951;
        public static int widget_preview_todo_rectangle = 2131230952;
        public static int widget_preview_todo_square = 2131230953;

        public static int splash_icon_empty = 2131230915;

        private drawable() {}
    }

    public static final class layout {
        public static int app_widget_quick_create = 2131492896;
        public static int app_widget_conditional_feed_compat = 2131492895;
        public static int app_widget_stats_compat = 2131492898;
        public static int app_widget_todo_compat = 2131492900;
        public static int app_widget_conditional_feed = 2131492894;
        public static int app_widget_stats = 2131492897;
        public static int app_widget_todo = 2131492899;
        public static int widget_picker_preview_todo_large = 2131494118;
        public static int widget_picker_preview_todo_rectangle = 2131494120;
        public static int widget_picker_preview_todo_square = 2131494121;
        public static int widget_picker_preview_todo_quadrants = 2131494119;
        public static int widget_picker_preview_conditional_feed_large_curated = 2131494107;
        public static int widget_picker_preview_conditional_feed_large_filtered = 2131494108;
        public static int widget_picker_preview_conditional_feed_square_curated = 2131494109;
        public static int widget_picker_preview_conditional_feed_square_filtered = 2131494110;
        public static int widget_picker_preview_stats_square = 2131494117;
        public static int widget_picker_preview_stats_month_calendar = 2131494116;
        public static int widget_picker_preview_stats_month_bar = 2131494115;
        public static int widget_picker_preview_stats_activity = 2131494114;
        public static int widget_picker_preview_quick_create = 2131494111;
        public static int widget_picker_preview_quick_create_voice = 2131494113;
        public static int widget_picker_preview_quick_create_dual = 2131494112;

        private layout() {}
    }

    public static final class xml {
        public static int file_paths = 2131951622;
        public static int shortcuts = 2131951631;
        public static int todo_large_widget_info = 2131951636;
        public static int todo_rectangle_widget_info = 2131951638;
        public static int todo_square_widget_info = 2131951639;
        public static int todo_quadrants_widget_info = 2131951637;
        public static int conditional_feed_large_curated_widget_info = 2131951618;
        public static int conditional_feed_large_filtered_widget_info = 2131951619;
        public static int conditional_feed_square_curated_widget_info = 2131951620;
        public static int conditional_feed_square_filtered_widget_info = 2131951621;
        public static int stats_square_widget_info = 2131951635;
        public static int stats_month_calendar_widget_info = 2131951634;
        public static int stats_month_bar_widget_info = 2131951633;
        public static int stats_activity_widget_info = 2131951632;
        public static int quick_create_widget_info = 2131951630;
        public static int quick_create_voice_widget_info = 2131951629;
        public static int quick_create_dual_widget_info = 2131951628;

        private xml() {}
    }

    public static final class color {
        public static int ic_launcher_background = 2131099759;
        public static int ic_launcher_white_background = 2131099760;
        public static int launch_bg_color = 2131099761;

        private color() {}
    }

    public static final class id {
        public static int widget_background = 2131297150;
        public static int widget_content = 2131297155;
        public static int widget_conditional_feed_bitmap = 2131297151;
        public static int widget_conditional_root_hit = 2131297154;
        public static int widget_conditional_prev_hit = 2131297153;
        public static int widget_conditional_next_hit = 2131297152;
        public static int widget_todo_bitmap = 2131297168;
        public static int widget_todo_root_hit = 2131297169;
        public static int widget_stats_bitmap = 2131297166;
        public static int widget_stats_root_hit = 2131297167;
        public static int widget_recent_container = 2131297162;
        public static int widget_recent_date = 2131297163;
        public static int widget_recent_title = 2131297164;
        public static int widget_recent_body = 2131297161;
        public static int widget_action_button = 2131297149;
        public static int widget_dual_container = 2131297157;
        public static int widget_dual_actions = 2131297156;
        public static int widget_dual_primary_button = 2131297159;
        public static int widget_dual_secondary_button = 2131297160;
        public static int widget_dual_hint = 2131297158;
        public static int widget_signature = 2131297165;

        private id() {}
    }

    public static final class string {
        public static int app_name = 2131755041;
        public static int widget_todo_large_label = 2131755195;
        public static int widget_todo_rectangle_label = 2131755197;
        public static int widget_todo_square_label = 2131755198;
        public static int widget_todo_quadrants_label = 2131755196;
        public static int widget_conditional_feed_large_curated_label = 2131755177;
        public static int widget_conditional_feed_large_filtered_label = 2131755178;
        public static int widget_conditional_feed_square_curated_label = 2131755179;
        public static int widget_conditional_feed_square_filtered_label = 2131755180;
        public static int widget_stats_square_label = 2131755194;
        public static int widget_stats_month_calendar_label = 2131755193;
        public static int widget_stats_month_bar_label = 2131755192;
        public static int widget_stats_activity_label = 2131755191;
        public static int widget_quick_create_label = 2131755188;
        public static int widget_quick_create_voice_label = 2131755190;
        public static int widget_quick_create_dual_label = 2131755186;
        public static int widget_quick_create_add_label = 2131755185;
        public static int widget_preview_feed_empty = 2131755181;
        public static int widget_preview_feed_empty_body = 2131755182;
        public static int widget_preview_todo_empty = 2131755184;
        public static int widget_preview_todo = 2131755183;
        public static int widget_quick_create_editor_hint = 2131755187;
        public static int widget_quick_create_voice_hint = 2131755189;
        public static int tile_opening_app = 2131755165;
        public static int tile_quick_note_label = 2131755166;
        public static int tile_clip_label = 2131755164;
        public static int floating_notification_title = 2131755127;
        public static int floating_notification_text = 2131755126;
        public static int floating_notification_stop = 2131755125;
        public static int quick_note_title = 2131755155;
        public static int quick_note_hint = 2131755149;
        public static int quick_note_send = 2131755153;
        public static int quick_note_cancel = 2131755146;
        public static int quick_note_expand = 2131755148;
        public static int quick_note_todo = 2131755156;
        public static int quick_note_save = 2131755150;
        public static int shortcut_voice = 2131755161;
        public static int shortcut_text = 2131755160;
        public static int shortcut_search = 2131755159;
        public static int shortcut_backup = 2131755158;
        public static int quick_note_tag = 2131755154;
        public static int quick_note_empty = 2131755147;
        public static int quick_note_saved_locally = 2131755152;
        public static int quick_note_save_failed = 2131755151;
        public static int bubble_menu_quick_note = 2131755070;
        public static int bubble_menu_clip = 2131755066;
        public static int bubble_menu_open_app = 2131755069;
        public static int bubble_menu_history = 2131755068;
        public static int bubble_menu_close = 2131755067;
        public static int bubble_not_implemented = 2131755071;
        public static int bubble_clip_failed = 2131755057;
        public static int bubble_clip_error = 2131755056;
        public static int bubble_engine_not_ready = 2131755063;
        public static int bubble_local_link_detected = 2131755064;
        public static int bubble_local_link_opening = 2131755065;
        public static int bubble_engine_error = 2131755062;
        public static int bubble_clip_success = 2131755058;
        public static int bubble_clipboard_empty = 2131755059;
        public static int bubble_clipboard_unchanged = 2131755061;
        public static int bubble_clipboard_read_failed = 2131755060;
        public static int bubble_note_saved = 2131755072;
        public static int clipboard_history_title = 2131755081;
        public static int clipboard_history_empty = 2131755080;

        private string() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131820744;
        public static int NormalTheme = 2131820745;
        public static int TransparentActivity = 2131820893;

        private style() {}
    }

    private R() {}
}
