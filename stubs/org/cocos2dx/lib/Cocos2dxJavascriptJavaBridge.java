package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JS bridge. There is no JS engine here: each script that Java hands
 * to JS is written to Android's log under the tag "evalString".
 */
public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String value) {
		Log.i("evalString", value);
	}
}
