// Stand-in for the game engine's GL view: it renders nothing, it keeps the text field it is given.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}
}
