/*
 * An Application subclass whose analytics hooks for setting an ID, sending events and tracking
 * activity start and stop all do nothing; onCreate only defers to the platform.
 */
package biz.gallelor.game;

import android.app.Activity;
import android.app.Application;

public class AnalyticsApplication extends Application {

	public AnalyticsApplication() {}

	public void analyticsID(String str){
	}

	public void send(String title, String category, String action){
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void trackActivityStart(Activity activity) {
	}

	public static void trackActivityStop(Activity activity) {
	}

}
