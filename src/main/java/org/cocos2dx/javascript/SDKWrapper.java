package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import log.JLog;
import push.N7Push;

/**
 * Static bridge between the app activity, the JS game and the Java modules.
 */
public class SDKWrapper {

	private static final String TAG = "N7G";
	private static Activity _activity_ = null;
	private static pf_interface _pf_ = null;
	// Set by the JS game when its server reports that the account is banned.
	private static boolean _sealed_ = false;

	public static void vinit(Activity activity) {
		_activity_ = activity;
		JLog.vinit(activity);
		N7Push.vinit(activity);
		_pf_ = new JMiracleGame();
		_pf_.vinit(activity);
	}

	public static Activity getAppActivity() {
		return _activity_;
	}

	public static void n7jlog(String str) {
		Log.d(TAG, str);
	}

	// Calls the JS function fun with param as its one string argument, on the GL thread.
	public static void n7calltojs(final String fun, final String param) {
		final String js = fun + "(" + JSONObject.quote(param) + ");";
		((Cocos2dxActivity) _activity_).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(js);
			}
		});
	}

	public static void seal() {
		_sealed_ = true;
	}

	// Ends the game once the account is sealed.
	public static void chk_seal_exit() {
		if (_sealed_ && _activity_ != null) {
			_activity_.finish();
		}
	}

	public static void onStart() {
		_pf_.onStart();
	}

	public static void onRestart() {
		_pf_.onRestart();
	}

	public static void onResume() {
		_pf_.onResume();
		JLog.onResume();
	}

	public static void onPause() {
		_pf_.onPause();
		JLog.onPause();
	}

	public static void onStop() {
		_pf_.onStop();
	}

	public static void onDestroy() {
		_pf_.onDestroy();
		JLog.onDestroy();
	}

	// Opens the text-entry screen with msg prefilled; the text typed comes back through onActivityResult.
	public static void enter(String msg) {
		Intent intent = new Intent(_activity_, EnterActivity.class);
		intent.putExtra("default", msg);
		_activity_.startActivityForResult(intent, EnterActivity.s_iActivityResultId);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		_pf_.onActivityResult(_activity_, requestCode, resultCode, data);
		if (resultCode == EnterActivity.s_iActivityResultId) {
			n7calltojs("sdk.entered", data.getStringExtra("text"));
		}
	}

	public static void onNewIntent(Intent intent) {
		_pf_.onNewIntent(intent);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		_pf_.onConfigurationChanged(newConfig);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		_pf_.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
