/*
 * Ties the activity lifecycle to SDKWrapper: each override runs the superclass step first and then
 * the matching SDKWrapper static method. That method passes the call to the platform object and,
 * for resume, pause and destroy, to JLog as well.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts SDKWrapper and hands it each lifecycle call.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before every other forward, because vinit stores this activity and
		// creates the platform object that SDKWrapper's later lifecycle methods call without a
		// null check.
		SDKWrapper.vinit(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKWrapper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKWrapper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKWrapper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKWrapper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKWrapper.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Besides the platform forward, SDKWrapper sends the Intent's text extra to JS as
		// sdk.entered when resultCode equals EnterActivity's id.
		SDKWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKWrapper.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKWrapper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
