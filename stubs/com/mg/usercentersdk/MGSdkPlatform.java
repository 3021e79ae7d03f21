package com.mg.usercentersdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mg.usercentersdk.listener.MGAssetsListener;
import com.mg.usercentersdk.listener.MGInitListener;
import com.mg.usercentersdk.listener.MGLoginListener;
import com.mg.usercentersdk.listener.MGPayListener;
import com.mg.usercentersdk.platform.model.AssetsInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the MG user-centre SDK, a sign-in and billing service that is not rebuilt.
 * init succeeds; login fails unless a test's own signIn call has signed an account in; pay always
 * answers unpaid; assets reach the listener only through a test's own deliver call. Each call is
 * logged under the tag "MGSdk".
 */
public class MGSdkPlatform {

	public static final String TAG = "MGSdk";
	private static final MGSdkPlatform instance = new MGSdkPlatform();

	private JSONObject account = null;
	private MGAssetsListener assetsListener = null;

	public static MGSdkPlatform getInstance() {
		return instance;
	}

	private static void log(String line) {
		Log.i(TAG, line);
	}

	public void init(Activity activity, MGInitListener listener) {
		log("init");
		listener.onSuccess("init ok");
	}

	public void login(Activity activity, MGLoginListener listener) {
		log("login");
		if (account == null) {
			listener.onFailed("not signed in");
		} else {
			listener.onSuccess(account.toString());
		}
	}

	public void pay(Activity activity, String goodsKey, String comment, String callbackId, MGPayListener listener) {
		log("pay:" + goodsKey + "," + comment + "," + callbackId);
		listener.onFailed("unpaid");
	}

	public void Assets(MGAssetsListener listener) {
		log("Assets");
		assetsListener = listener;
	}

	public void ReportFulfillmentAsync(String id) {
		log("ReportFulfillmentAsync:" + id);
	}

	public void onStart() { log("onStart"); }
	public void onRestart() { log("onRestart"); }
	public void onResume() { log("onResume"); }
	public void onPause() { log("onPause"); }
	public void onStop() { log("onStop"); }
	public void onDestroy() { log("onDestroy"); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult:" + requestCode + "," + resultCode);
	}

	/** For tests only: signs an account in, so that login succeeds; null signs it out. */
	public void signIn(String userId, String token, String userName) throws JSONException {
		account = userId == null ? null
				: new JSONObject().put("userId", userId).put("token", token).put("userName", userName);
	}

	/** For tests only: hands assets to the listener that Assets registered. */
	public void deliver(AssetsInfo... assets) {
		assetsListener.onSuccess(new ArrayList<AssetsInfo>(Arrays.asList(assets)));
	}
}
