/*
 * Callback contract for one analytics backend, driven by JLog. Array methods receive the "!"-split
 * fields, onLevelUp and onChargeCheckOut receive the raw string, and onChargeRequest receives the
 * shared PAY_DATA.
 */
package log;

import android.content.Context;

public interface LogBase {

	public void init(Context co, String str);
	
	public void onResume();
	public void onPause();

	public void onLogin(String[] str);
	public void onLevelUp(String str);
	public void onReward(String[] str);
	public void onEvent(String[] str);

	public void onItemUse(String[] str);
	public void onPurchase(String[] str);
	
	public void onMissionBegin(String[] str);
	public void onMissionCompleted(String[] str);
	public void onMissionFailed(String[] str);

	/**
	 * The object is shared and overwritten by the next request, so keep a jclone() copy if it is
	 * needed after the call.
	 */
	public void onChargeRequest(JLog.PAY_DATA pd);
	public void onChargeCheckOut(String str);
	public void onChargeSuccess(String[] str);


	public void onPayOK_java(Object obj);
	
	public void adjust_conversion(String orderid, String cpoint, String cu_gold, String price);
	public void ads_revenue(String source_name,double revenue,String currency);
}
