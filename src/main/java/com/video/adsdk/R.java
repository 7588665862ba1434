package com.video.adsdk;

public final class R {
	public static final class drawable {
		public static final int closebox = 0x7f020012;
	}

	public static final class id {
		public static final int backButton = 0x7f090157;
		public static final int closeButton = 0x7f09015a;
		public static final int forwardButton = 0x7f090158;
		public static final int progressBar = 0x7f090159;
		public static final int webView = 0x7f09015b;
	}

	public static final class layout {
		public static final int activity_browser = 0x7f030001;
	}

	public static final class string {
		public static final int browser_back = 0x7f070000;
		public static final int browser_forward = 0x7f070001;
	}
}
