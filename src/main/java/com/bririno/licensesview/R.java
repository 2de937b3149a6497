package com.bririno.licensesview;

public final class R {
	public static final class styleable {
		public static final int[] RecyclerView = new int[]{
				0x010100c4, 0x010100f1, 2130903244, 2130903245, 2130903246,
				2130903247, 2130903248, 2130903341, 2130903450, 2130903487,
				2130903512};
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
	}

	public static final class string {
		public static final int app_name = 2131689507;
		public static final int license_not_found = 2131689811;
	}

	public static final class layout {
		public static final int license_item = 2131361913;
		public static final int license_view = 2131361918;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 2131231019;
		public static final int license_textView = 2131231058;
		public static final int text_view_license_name = 2131231320;
	}

	public static final class drawable {
		public static final int ic_navigate_next = 2131165413;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099830;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131099831;
		public static final int item_touch_helper_swipe_escape_velocity = 2131099832;
		public static final int margin = 2131099833;
	}

	public static final class color {
		public static final int grey = 2131034230;
	}

	public static final class attr {
		public static final int layoutManager = 2130903341;
		public static final int reverseLayout = 2130903450;
		public static final int spanCount = 2130903487;
		public static final int stackFromEnd = 2130903512;
	}
}
