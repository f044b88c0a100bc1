package com.draradex.rxwidget;

public final class R {
	private R() {
	}

	public static final class color {
		public static final int black = 0x7f060052;
		public static final int text_blue = 0x7f060270;

		public static final int white = 0x7f0602c3;
		public static final int window_bg_gray = 0x7f0602c9;

		private color() {
		}
	}

	public static final class drawable {
		public static final int selector_btn_choose_or_not_bottom = 0x7f0802df;
		public static final int selector_btn_choose_or_not_left = 0x7f0802e0;
		public static final int selector_btn_choose_or_not_right = 0x7f0802e1;
		public static final int shape_btn_chooseed_gray_bg_bottom = 0x7f0802ea;
		public static final int shape_btn_chooseed_gray_bg_left = 0x7f0802eb;

		public static final int shape_btn_chooseed_gray_bg_right = 0x7f0802ec;
		public static final int shape_btn_not_choose_white_bottom = 0x7f0802ed;

		public static final int shape_btn_not_choose_white_left = 0x7f0802ee;
		public static final int shape_btn_not_choose_white_right = 0x7f0802ef;
		public static final int shape_custom_alert_dialog = 0x7f0802f0;

		private drawable() {
		}
	}

	public static final class id {
		public static final int btnNegative = 0x7f0a008d;
		public static final int btnPositive = 0x7f0a0094;
		public static final int line = 0x7f0a0209;
		public static final int lyContent = 0x7f0a0232;
		public static final int tvMessage = 0x7f0a03c2;
		public static final int tvTitle = 0x7f0a03ed;

		private id() {
		}
	}

	public static final class layout {
		public static final int custom_alert_dialog = 0x7f0d003f;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f1100f4;

		private string() {
		}
	}

	public static final class style {
		public static final int AlertActivity_AlertStyle = 0x7f120000;

		private style() {
		}
	}
}
