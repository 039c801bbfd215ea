// Stand-in for the billing SDK's payment screen: every payment is answered unpaid.
package com.jni.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SDKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("SDKActivity", "pointId " + getIntent().getStringExtra("pointId") + ": unpaid");
		setResult(RESULT_OK, new Intent().putExtra("result", false));
		finish();
	}
}
