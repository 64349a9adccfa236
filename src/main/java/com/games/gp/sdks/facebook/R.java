package com.games.gp.sdks.facebook;

/**
 *
 * Resource 文件
 */
public final class R {

    private R() {
    }

	public static final class drawable {

		public static int gsdk_login_facebook = 0x7F02010A;

		private drawable() {
		}
	}

    public static final class string {

    	public static int gp_sdk_login_facebook=0x7F1200D2;

    	private string() {
    	}
    }
}
