// Stand-in for the game engine's activity: the engine is not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	protected String mPackageName;

	protected void setPackageName(String packageName) {
		mPackageName = packageName;
	}
}
