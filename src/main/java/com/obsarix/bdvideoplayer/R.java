package com.obsarix.bdvideoplayer;

public final class R {
	private R() {
	}

	public static final class color {
		public static final int bg_video_controller = 0x7f050023;

		public static final int colorAccent = 0x7f050036;

		public static final int colorPrimary = 0x7f050039;

		public static final int color_efefef = 0x7f05003d;

		public static final int black = 0x7f050025;
		public static final int transparent = 0x7f0503ef;
		public static final int white = 0x7f0503f0;
		public static final int colorPrimaryDark = 0x7f05003a;
		public static final int bg_video_controller_divider = 0x7f050024;

		private color() {
		}
	}

	public static final class drawable {
		public static final int bg_video_progress_dialog = 0x7f07009a;
		public static final int bg_bottom_shadow = 0x7f070097;
		public static final int btn_play_video_style = 0x7f0700d9;
		public static final int correct_bg_video_controller = 0x7f07014b;
		public static final int correct_white_stroke = 0x7f07014c;
		public static final int ic_back_white = 0x7f070233;
		public static final int ic_pause_video_pressed = 0x7f0702d4;
		public static final int ic_launcher = 0x7f0702af;
		public static final int ic_video_back = 0x7f070300;
		public static final int media_thumb = 0x7f0703b2;
		public static final int player_system_ui_progressbar = 0x7f07041d;
		public static final int btn_pause_video_style = 0x7f0700d2;
		public static final int video_unlock = 0x7f0704f4;
		public static final int ic_video_more_download = 0x7f070304;
		public static final int video_progressbar = 0x7f0704f3;
		public static final int ic_video_player_full_screen_normal = 0x7f070309;
		public static final int ic_play_video_normal = 0x7f0702da;
		public static final int system_ui_no_volume = 0x7f0704b3;
		public static final int ic_video_free_complete = 0x7f070302;
		public static final int video_locked = 0x7f0704ef;
		public static final int ic_music_close = 0x7f0702cf;
		public static final int ic_video_player_full_screen_pressed = 0x7f07030a;
		public static final int bg_top_shadow = 0x7f070099;
		public static final int system_ui_brightness = 0x7f0704b2;
		public static final int ic_play_video_pressed = 0x7f0702db;
		public static final int oval_gray_solid = 0x7f07040c;
		public static final int oval_lightred_solid = 0x7f07040d;
		public static final int oval_red_stroke = 0x7f07040e;
		public static final int oval_white_stroke = 0x7f07040f;
		public static final int ic_video_play = 0x7f070308;
		public static final int ic_video_fullscreen = 0x7f070303;
		public static final int ic_video_back_home = 0x7f070301;
		public static final int video_more = 0x7f0704f0;
		public static final int ic_video_pause = 0x7f070307;
		public static final int ic_video_stroke = 0x7f07030c;
		public static final int system_ui_volume = 0x7f0704b4;
		public static final int ic_pause_video_normal = 0x7f0702d3;
		public static final int ic_video_speed = 0x7f07030b;
		public static final int ic_video_needbuy = 0x7f070306;
		public static final int btn_video_player_fullscreen_style = 0x7f0700f0;
		public static final int ic_video_more_share = 0x7f070305;

		private drawable() {
		}
	}

	public static final class id {
		public static final int video_system_overlay = 0x7f080843;
		public static final int video_back = 0x7f080835;
		public static final int player_duration = 0x7f080595;
		public static final int player_lock_screen = 0x7f080596;
		public static final int iv_seek_direction = 0x7f080381;
		public static final int tv_seek_duration = 0x7f0807e4;
		public static final int tv_seek_current_progress = 0x7f0807e3;
		public static final int video_progress_overlay = 0x7f080840;
		public static final int player_seek_bar = 0x7f080599;
		public static final int video_error_retry = 0x7f08083c;
		public static final int video_full_screen = 0x7f08083d;
		public static final int video_controller = 0x7f080836;
		public static final int video_loading = 0x7f08083f;
		public static final int vv = 0x7f080864;


		public static final int system_ui_title = 0x7f08069a;
		public static final int video_controller_bottom = 0x7f080837;
		public static final int btn_start = 0x7f0800f2;
		public static final int video_controller_error = 0x7f080838;
		public static final int video_error_info = 0x7f08083b;
		public static final int video_controller_title = 0x7f080839;
		public static final int video_surface = 0x7f080842;
		public static final int system_ui_image = 0x7f080698;
		public static final int player_progress = 0x7f080598;
		public static final int system_ui_seek_bar = 0x7f080699;
		public static final int video_title = 0x7f080844;
		public static final int player_pause = 0x7f080597;

		private id() {
		}
	}

	public static final class layout {
		public static final int video_overlay_system = 0x7f0b0199;
		public static final int video_controller_title = 0x7f0b0196;
		public static final int activity_main = 0x7f0b0058;
		public static final int video_view = 0x7f0b019a;
		public static final int video_overlay_progress = 0x7f0b0198;
		public static final int video_controller_loading = 0x7f0b0195;

		public static final int activity_video_detail = 0x7f0b0067;

		public static final int video_controller_error = 0x7f0b0194;
		public static final int video_media_controller = 0x7f0b0197;
		public static final int video_controller_bottom = 0x7f0b0193;

		private layout() {
		}
	}

	public static final class style {
		public static final int Widget_SeekBar_Media = 0x7f12053a;

		private style() {
		}
	}
}
