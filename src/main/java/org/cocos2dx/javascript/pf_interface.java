/*
 * Declares the calls SDKWrapper makes on its platform object: vinit once from the activity's
 * onCreate, then each lifecycle and result callback as the activity receives it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The platform SDK bridge that SDKWrapper creates and forwards the activity's lifecycle to.
 */
public interface pf_interface {

	public void vinit(Context c);

	public void onStart();
	public void onRestart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();

	/**
	 * This is the only callback that is also handed the activity, as c.
	 */
	public void onActivityResult(Context c, int requestCode, int resultCode, Intent data);
	public void onNewIntent(Intent i);
	public void onConfigurationChanged(Configuration newConfig);
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
