/*
 * Social login, publishing, invites and friend lookups are all no-op methods, and fbIsLogin always
 * reports false, so callers must treat every social feature as unavailable and logged out.
 */
package biz.gallelor.game;

import android.content.Intent;

public class FB {
	
	public void fbInit(){
	}

	public void fbOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void fbLogin() {
	}

	public static void fbLogout() {
	}

	public static void fbPublish(String actor, String action, String desc, String website, String picture) {
	}

	public static void fbInviteFriends(String message, String recipients, String suggestions) {
	}

	public static void fbMessageFirends(String userIds) {
	}

	public static void fbFindFriends(int mode) {
	}

	public static void fbFindMe() {
	}

	public static boolean fbIsLogin() {
		return false;
	}
	
}
