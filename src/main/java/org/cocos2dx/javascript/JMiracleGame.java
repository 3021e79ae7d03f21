/*
 * Connects the MG user-center SDK to the JS game layer through SDKWrapper.n7calltojs. vinit stores
 * the activity and starts the SDK, and only on init success is the assets listener registered.
 * That listener tells JS about each delivered asset and then confirms fulfilment. auth and pay are
 * static entry points from JS. Login results return as comma-joined "sdk_mga.authed" strings,
 * while pay only logs its callbacks, so purchases reach JS through the assets listener. The
 * lifecycle overrides forward activity events to the SDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.mg.usercentersdk.MGSdkPlatform;
import com.mg.usercentersdk.listener.MGAssetsListener;
import com.mg.usercentersdk.listener.MGInitListener;
import com.mg.usercentersdk.listener.MGLoginListener;
import com.mg.usercentersdk.listener.MGPayListener;
import com.mg.usercentersdk.platform.model.AssetsInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JMiracleGame implements pf_interface { 
	/**
	 * vinit casts its context, so it must receive an Activity; auth and pay use
	 * SDKWrapper.getAppActivity instead.
	 */
	private Activity _c_;

	@Override
	public void vinit(Context c) {
		_c_ = (Activity)c;
		
		MGSdkPlatform.getInstance().init(_c_, new MGInitListener() {
			@Override
			public void onSuccess(String msg) {
				message("初始化成功;msg===" + msg);
				// Asset delivery is registered only after init succeeds; if init fails, no
				// purchase is ever reported to JS.
				__initPay();
			}
			@Override
			public void onFailed(String msg) {
				message("初始化失败;msg===" + msg);
			}
		});
	}
	
	private static void __initPay( )
    {
	// 上报每条资产并通知JS层发货
        MGSdkPlatform.getInstance().Assets(new MGAssetsListener() {
			@Override
			public void onSuccess(ArrayList assetsInfoList) {
				message("资产变更;assetsInfoList===" + assetsInfoList.size() );
				
				int iSize = assetsInfoList.size();
				for( int i = 0; i < iSize; i++)
				{
					AssetsInfo info = (AssetsInfo)assetsInfoList.get(i);
					// JS gets "0,id,comment"; for example, id 12 with comment "gem" gives
					// "0,12,gem". JS is notified before fulfilment is reported back to the SDK.
					SDKWrapper.n7calltojs( "sdk_mga.payed", "0," + info.getId() + "," + info.getComment() );
					MGSdkPlatform.getInstance().ReportFulfillmentAsync( info.getId() );
				}
			}
		});
    }
	
	private static void message( final String _m_ )
	{
		SDKWrapper.n7jlog("JMiracleGame:" + _m_ );
	}
	
	public static void auth(final String _s_) {
		MGSdkPlatform.getInstance().login(SDKWrapper.getAppActivity(), new MGLoginListener() {
			@Override
			public void onSuccess(String msg) {
				message("登录成功;msg===" + msg);
								
				try {
					// userId, token and userName are all required; if any is missing, getString
					// throws, the trace is printed, and JS receives no "authed" message.
					JSONObject jsonObject = new JSONObject(msg);
					String userId = jsonObject.getString("userId");
					String token = jsonObject.getString("token");
					String userName = jsonObject.getString("userName");
					
					message("userId===" + userId );
				
					// JS层参数，成功/失败,授权ID, accessToken, 用户名
					SDKWrapper.n7calltojs( "sdk_mga.authed", "0," + userId + "," + token + "," + userName );
				} catch (JSONException exp) {
					exp.printStackTrace();
				}
			}

			@Override
			public void onFailed(String msg) {
				message("登录失败;msg===" + msg);
				// JS层参数，失败ID, 错误信息:
				SDKWrapper.n7calltojs( "sdk_mga.authed", "-1," + msg );
			}
		});
	}

	public static void pay(final String _s_) {
		String goodsKey = "";
		String comment = "";
		// goodsKey and comment are required, while callbackId stays null unless the JSON has it.
		String callbackId = null;
		
		try {
			JSONObject jsonObj = new JSONObject(_s_);
			goodsKey = jsonObj.getString("goodsKey");
			comment = jsonObj.getString("comment");
			
			if( jsonObj.has("callbackId") )
				callbackId = jsonObj.getString("callbackId");
		} catch (JSONException exp) {
			exp.printStackTrace();
			// Bad input is reported on the same "sdk_mga.payed" channel as deliveries, with "-1",
			// and the SDK pay call is skipped.
			SDKWrapper.n7calltojs( "sdk_mga.payed", "-1,param err");
			return;
		}
		// Success here is only logged; the goods reach JS through the assets listener set up in
		// __initPay.
		MGSdkPlatform.getInstance().pay(SDKWrapper.getAppActivity(), goodsKey, comment, callbackId, new MGPayListener() {
			@Override
			public void onSuccess(String msg) {
				message("pay:onSuccess:" + msg );
			}
			@Override
			public void onFailed(String msg) {
				message("pay:onFailed:" + msg);
			}
		} );
	}
	
	@Override
	public void onStart() {
		// This and the following lifecycle methods forward each event to the SDK singleton
		// unchanged.
		MGSdkPlatform.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		MGSdkPlatform.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		MGSdkPlatform.getInstance().onResume();
	}

	@Override
	public void onPause() {
		MGSdkPlatform.getInstance().onPause();
	}

	@Override
	public void onStop() {
		MGSdkPlatform.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		MGSdkPlatform.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(Context c, int requestCode, int resultCode, Intent data) {
		MGSdkPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent i) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}
}
