/*
 * Each method here only writes its arguments to Android's log and sends nothing, unlike
 * TalkingData's SDK, which reports these calls as analytics to its service.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the TalkingData analytics SDK (no registry serves it). Each call is written with
 * its arguments to Android's log under the tag "TalkingData", in the order made. Nothing is sent.
 */
public class TalkingDataSDK {

	public static final String TAG = "TalkingData";

	private static void log(String line) {
		Log.i(TAG, line);
	}

	public static void init(Context context, String appId, String channel, String custom) {
		log("init:" + appId + "," + channel + "," + custom);
	}

	public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
		log("onRegister:" + profileId + "," + profile + "," + invitationCode);
	}

	public static void onCreateRole(String name) {
		log("onCreateRole:" + name);
	}

	public static void onLogin(String profileId, TalkingDataProfile profile) {
		log("onLogin:" + profileId + "," + profile);
	}

	public static void onProfileUpdate(TalkingDataProfile profile) {
		log("onProfileUpdate:" + profile);
	}

	public static void onGuideFinished(String profileId, String content) {
		log("onGuideFinished:" + profileId + "," + content);
	}

	public static void onLevelPass(String profileId, String missionId) {
		log("onLevelPass:" + profileId + "," + missionId);
	}

	public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
		log("onEvent:" + eventId + "," + value + "," + (params == null ? null : new TreeMap<String, Object>(params)));
	}

	public static void onPay(String profileId, String orderId, int amount, String currencyType,
			String paymentType, String itemId, int itemCount) {
		log("onPay:" + profileId + "," + orderId + "," + amount + "," + currencyType + ","
				+ paymentType + "," + itemId + "," + itemCount);
	}
}
