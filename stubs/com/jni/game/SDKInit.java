// Stand-in for the billing SDK's start-up: the billing service is not rebuilt here.
package com.jni.game;

import android.app.Activity;
import android.util.Log;

public class SDKInit {

	public static void initSdk(Activity activity) {
		Log.i("SDKInit", "billing stand-in for " + activity.getPackageName());
	}
}
