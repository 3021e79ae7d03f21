/*
 * Sends JLog's dispatched game events to the TalkingData SDK. instance(Application) creates the
 * singleton and initializes the SDK from string resources. onLogin then stores the account id that
 * level, mission and payment reports reuse. Reward and level updates also write user-profile
 * properties 1 to 4. Mission begin and end pairs are timed through a single tracked mission id.
 */
package log;

import android.app.Application;
import android.content.Context;

import com.note7g.mg.lml.R;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class TDLog implements LogBase {

	/**
	 * Null until instance(Application) runs. instance() returns it without creating one.
	 */
	private static TDLog _ins_;

	public static TDLog instance (){
		return _ins_;
	}

	/**
	 * Set by onLogin and passed as the account to the guide, level-pass and payment calls. Null
	 * before any login.
	 */
	private String acc_id = null;
	/**
	 * Start time of the one mission being timed. Each mission begin overwrites it, so only the
	 * latest begun mission can report a duration.
	 */
	private long m_BeginMissionTm = 0;
	private String m_MissionId = null;

	/**
	 * Must be called before JLog.vinit, which registers this singleton. A repeat call replaces the
	 * earlier instance and calls TalkingDataSDK.init again.
	 */
	public static void instance (Application app)
	{
		_ins_ = new TDLog();
		String appid = app.getResources().getString(R.string.tdlog_appid);
		String channel = app.getResources().getString(R.string.tdlog_channel);
		message("appid:" + appid + ",pf:" + channel, "init");
		TalkingDataSDK.init(app, appid, channel, "");
	}

	@Override
	public void init(Context cont, String str) {
	}

	public static void message(String str, String fun){
		SDKWrapper.n7jlog("JTDLog:"+fun+":"+str);
	}

	@Override
	public void onLogin(String[] p) {

		// Fields are 0 account, 1 user name, optional 2 server index (default "1") and optional 5,
		// which is "1" for a new account. Fewer than two fields throws.
		acc_id = p[0];
		String user = p[1];
		String s_gameserverIdx ="1";
		boolean isNew = false;
		if(p.length>2) s_gameserverIdx=p[2];
		if(p.length>5) isNew=p[5].equals("1");

		TalkingDataProfile profile = TalkingDataProfile.createProfile();
		profile.setName(user);
		profile.setType(TalkingDataProfileType.ANONYMOUS);
		// A new account registers with the server index in profile property 1 and creates a role
		// with the user name. An existing account only logs in.
		if(isNew){
			message("register:"+acc_id, "onLogin");
			profile.setProperty1(s_gameserverIdx);
			TalkingDataSDK.onRegister(acc_id, profile, "");
			TalkingDataSDK.onCreateRole(user);
		}else{
			message("onLogin:"+acc_id, "onLogin");
			TalkingDataSDK.onLogin(acc_id, profile);
		}
	}

	/**
	 * Maps slot 1 to 6 to the matching setter and reports only that property. Any other slot
	 * returns before onProfileUpdate. Callers here use 1 for level, 2 for gold, 3 for Silver and 4
	 * for diamond.
	 */
	private void _updateToProfile(String str, int property){
		message("property" +property+ "=>" +str , "_updateToProfile");
		TalkingDataProfile profile = TalkingDataProfile.createProfile();
		switch (property)
		{
		case 1: profile.setProperty1(str); break;
		case 2: profile.setProperty2(str); break;
		case 3: profile.setProperty3(str); break;
		case 4: profile.setProperty4(str); break;
		case 5: profile.setProperty5(str); break;
		case 6: profile.setProperty6(str); break;
		default:
			return ;
		}
		TalkingDataSDK.onProfileUpdate(profile);
	}

	@Override
	public void onLevelUp(String str) {
		message("level:"+str, "onLevelUp");
		// The profile is updated before parsing, so a non-numeric level still reaches property 1
		// before parseInt throws.
		_updateToProfile(str, 1);
		int lv = Integer.parseInt(str);
		// Guide completion is reported only at exactly level 5, so jumping from 4 to 6 never
		// reports it.
		if(lv==5){
			TalkingDataSDK.onGuideFinished(acc_id, "Reach level " + lv);
		}
	}

	@Override
	public void onReward(String[] str) {
		// Fields are 0 change, 1 new total and 2 currency name. For example, "10!250!gold" sends
		// Reward {chg:"10", name:"gold"} and sets property 2 to "250".
		String currencyName = str[2];
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("chg", str[0]);
		dict.put("name", currencyName);
		_onEvent("Reward", dict);

		String NewTotal = str[1];
		// Case-sensitive substring tests run in this order, so a name containing "gold" wins over
		// later matches. An unmatched currency updates no property.
		if(currencyName.indexOf("gold")>=0){
			_updateToProfile(NewTotal, 2);
		}else if(currencyName.indexOf("Silver")>=0){
			_updateToProfile(NewTotal, 3);
		}else if(currencyName.indexOf("diamond")>=0){
			_updateToProfile(NewTotal, 4);
		}
	}


	@Override
	public void onEvent(String[] str) {
		String evt = str[0];
		// JLog dispatches here only with at least two fields. Field 1 is a JSON object string, and
		// a parse failure gives an empty map.
		Map<String, Object> dict=JLog.strToMap(str[1]);
		message("event_name:"+evt, "OnEvent");
		_onEvent(evt, dict);
	}

	private void _onEvent(String eventName, Map<String, Object>dict)
	{
		// Every event uses 0.0 as its value and the activity returned by
		// SDKWrapper.getAppActivity().
		TalkingDataSDK.onEvent(SDKWrapper.getAppActivity(), eventName, 0.0, dict);
	}

	@Override
	public void onItemUse(String[] str) {
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("id", str[0]);
		dict.put("num", str[1]);
		dict.put("why", str[2]);
		_onEvent("ItemUse", dict);
		message("id:"+str[0]+",num:"+ str[1]+",why:"+str[2], "onItemUse");
	}

	@Override
	public void onPurchase(String[] str) {
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("item", str[0]);
		dict.put("price", str[1]);
		dict.put("cu", str[2]);
		_onEvent("Purchase", dict);
		message("item:"+str[0]+",price:"+ str[1]+",current:"+str[2], "onPurchase");
	}

	@Override
	public void onMissionBegin(String[] str) {
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("id", str[0]);
		_onEvent("MissionBegin", dict);
		message("task id:"+str[0], "onMissionBegin");

		m_MissionId = str[0];
		m_BeginMissionTm = System.currentTimeMillis();
	}

	// Seconds since the matching mission began; resets the tracked mission
	private long getIntervalFromTaskId(String id){
		// A missing or different id gives 0. A match gives whole seconds, truncated (2999 ms gives
		// 2), and clears tracking, so finishing the same id again gives 0.
		if (m_MissionId == null || !m_MissionId.equals(id) || m_BeginMissionTm < 1){
			return 0;
		}

		long ret = System.currentTimeMillis() - m_BeginMissionTm;
		m_MissionId = null;
		m_BeginMissionTm = 0;
		return ret / 1000;
	}

	@Override
	public void onMissionCompleted(String[] str) {
		String tid = str[0];
		// Field 1 is read for the log, so a completion needs at least two fields, while a failure
		// needs only one.
		message("task id:"+tid+","+ str[1], "onMissionCompleted");
		TalkingDataSDK.onLevelPass(acc_id, tid);
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("taskid", tid);
		dict.put("time", getIntervalFromTaskId(tid));
		_onEvent("MissionCompleted", dict);
	}

	@Override
	public void onMissionFailed(String[] str) {
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("id", str[0]);
		dict.put("time", getIntervalFromTaskId(str[0]));
		_onEvent("MissionFailed", dict);
		message("task id:"+str[0], "onMissionFailed");
	}

	@Override
	public void onChargeRequest(JLog.PAY_DATA data) {
	}

	@Override
	public void onChargeCheckOut(String str) {
		message("sku:"+ str, "onChargeCheckOut");
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("sku", str);
		_onEvent("ChargeCheckOut", dict);
	}

	@Override
	public void onChargeSuccess(String[] str) {
		// Fields are 0 order id, 1 in-app product id and 2 price in major units. The payment is
		// always reported as USD with a count of 1.
		String orderid = str[0];
		String iapId = str[1];
		// Whole cents, rounded to the nearest, e.g. "2.5" gives 250 and "0.29" gives 29.
		int priceInCent = (int)Math.round(Double.parseDouble(str[2]) * 100.0);
		message("payed:"+iapId+","+priceInCent, "onChargeSuccess");
		String currencyType = "USD";
		TalkingDataSDK.onPay(acc_id, orderid, priceInCent, currencyType, null, iapId, 1);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}


	@Override
	public void adjust_conversion(String orderid, String cpoint, String cu_gold, String price) {
	}

	@Override
	public void onPayOK_java(Object obj) {
	}

	@Override
	public void ads_revenue(String source_name,double revenue,String currency) {

	}

}
