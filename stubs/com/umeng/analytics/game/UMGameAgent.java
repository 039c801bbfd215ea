// Stand-in for the analytics SDK, whose server is out of reach: each call goes to the log under one tag.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	public static final String TAG = "UMGameAgent";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}
}
