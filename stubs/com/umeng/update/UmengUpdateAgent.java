// Stand-in for the update SDK, whose server is out of reach: it finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update found for " + context.getPackageName());
	}
}
