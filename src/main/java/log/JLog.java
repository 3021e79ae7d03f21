/*
 * Fans game-side analytics calls out to every registered LogBase listener, and vinit fills that
 * list with the TDLog singleton. Most entry points log the raw string through SDKWrapper.n7jlog,
 * split it on "!" into positional fields and pass the array to each listener in insertion order.
 * onLevelUp and onChargeCheckOut pass the string unsplit instead. Charge requests are parsed into
 * one shared PAY_DATA, which onChargeSuccess later clears. strToMap turns a JSON object string
 * into a map for event parameters, and dump reports device and OS details.
 */
package log;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class JLog {

	/**
	 * Every dispatch method calls these listeners. Only vinit adds to the list, so calls made
	 * before vinit reach no listener.
	 */
	private static LinkedList<LogBase> logs = new LinkedList<LogBase>();
	// Field separator in the incoming log strings
	private static final String _SP_="!";

	/**
	 * Must run after TDLog.instance(Application), because it adds whatever TDLog.instance()
	 * returns at that moment. Each call adds another entry, so calling it twice dispatches every
	 * event twice. Any exception here is swallowed.
	 */
	public static void vinit(Context co){
		try{
			Locale l = Locale.getDefault();
			SDKWrapper.n7jlog("getLanguage:"+l.getLanguage());
			SDKWrapper.n7jlog("getCountry:"+l.getCountry());
			logs.add(TDLog.instance());

		}catch (Exception e){
		}
	}

	public static void onGAEvent(String str){
		onGAEvent(str, null);
	}

	public static void onGAEvent(String str, String[] par){
	}

	public static void onN7gEvent(String str, String[] par){
	}

	public static void onLogin(String str){
		if(str==null){
			SDKWrapper.n7jlog("error:TDLog:onLogin Missing parameters str = null");
			return ;
		}
		// TDLog reads fields 0 and 1, so the string needs at least an account and a user separated
		// by "!".
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onLogin(par);
		}
	}

	public static void onLevelUp(String str){
		SDKWrapper.n7jlog("TDLog:onLevelUp"+str);
		for(LogBase l:logs){
			// The level is passed as the whole string, not split.
			l.onLevelUp(str);
		}
	}


	public static void onReward(String str){
		SDKWrapper.n7jlog("TDLog:onReward"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onReward(par);
		}
	}

	public static void onEvent(String str) throws JSONException {

		SDKWrapper.n7jlog("TDLog:onEvent:"+str);
		SDKWrapper.chk_seal_exit();
		String[] par = str.split(_SP_);
		if(par!=null){
			// A payload without "!" yields one field and is dropped. For example, "Shop" returns
			// here while "Shop!{}" dispatches the name and JSON parameters.
			if(par.length<2){
				return;
			}
		}

		for(LogBase l:logs){
			l.onEvent(par);
		}
	}

	/**
	 * Returns an empty map for null. On malformed JSON it logs the error and returns the entries
	 * read before the failure, so callers never get null. Values are read with getString and
	 * stored as Strings.
	 */
	public static Map<String, Object> strToMap(String str){
		Map<String, Object> _map_ = new HashMap<String, Object>();
		try{
			if(str==null){
				return _map_;
			}
			JSONObject jb=new JSONObject(str);
			Iterator<String> it = jb.keys();
			while(it.hasNext()){
				String key = it.next();
				String val = jb.getString(key);
				_map_.put(key, val);
			}
		}catch(Exception e){
			SDKWrapper.n7jlog("strToMap:error:"+str);
		}

		return _map_;
	}

	public static void onItemUse(String str){
		SDKWrapper.n7jlog("TDLog:onItemUse"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onItemUse(par);
		}

	}

	public static void onPurchase(String str){
		SDKWrapper.n7jlog("TDLog:onPurchase"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onPurchase(par);
		}
	}

	public static void onMissionBegin(String str){
		SDKWrapper.n7jlog("TDLog:onMissionBegin"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onMissionBegin(par);
		}
	}

	public static void onMissionCompleted(String str){
		SDKWrapper.n7jlog("TDLog:onMissionCompleted"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onMissionCompleted(par);
		}
	}

	public static void onMissionFailed(String str){
		SDKWrapper.n7jlog("TDLog:onMissionFailed"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onMissionFailed(par);
		}
	}

	/**
	 * Payment details of a charge request, filled by position from the split fields.
	 */
	public static class PAY_DATA{
		String orderid = "", cpoint;
		int cu_gold;
		float price;
		String pf;
		/**
		 * Needs at least five fields: order id, cpoint, cu_gold as an int, price as a float and
		 * pf, for example "A1!p!100!0.99!x". Fewer fields or non-numeric values throw, leaving the
		 * fields assigned before the failure already overwritten.
		 */
		void set(String[] par){
			orderid=par[0];
			cpoint=par[1];
			cu_gold= Integer.parseInt(par[2]);
			price=Float.parseFloat(par[3]);
			pf=par[4];
		}
		/**
		 * Field-by-field copy, so a listener can keep a snapshot that later set() calls on the
		 * shared instance do not change.
		 */
		PAY_DATA jclone(){
			PAY_DATA ret = new PAY_DATA();
			ret.orderid = orderid;
			ret.cpoint = cpoint;
			ret.cu_gold = cu_gold;
			ret.price = price;
			ret.pf = pf;
			return ret;
		}
		boolean hasOrder(){
			// True only for ids of two or more characters, so both the empty id left by clean()
			// and a one-character id count as no order.
			return orderid.length()>1;
		}
		/**
		 * Resets only orderid. hasOrder() then turns false while the other fields keep their last
		 * values.
		 */
		void clean(){
			orderid = "";
		}
	}

	/**
	 * One instance shared by all charge requests. Each onChargeRequest overwrites it and hands the
	 * same object to every listener.
	 */
	private static PAY_DATA _pardata_ = new PAY_DATA();

	public static void onChargeRequest(String str){
		SDKWrapper.n7jlog("TDLog:onChargeRequest"+str);
		String[] par= str.split(_SP_);
		_pardata_.set(par);
		for(LogBase l:logs){
			l.onChargeRequest(_pardata_);
		}
	}

	public static void onChargeCheckOut(String str){
		// The string goes to listeners whole, not split.
		for(LogBase l:logs){
			l.onChargeCheckOut(str);
		}
	}

	public static void onChargeSuccess(String str)
	{
		SDKWrapper.n7jlog("TDLog:onChargeSuccess"+str);
		String[] par= str.split(_SP_);
		for(LogBase l:logs){
			l.onChargeSuccess(par);
		}
		// Runs after every listener has seen the success, so hasOrder() stays false until the next
		// charge request.
		_pardata_.clean();
	}

	public static void adjust_conversion(String orderid, String cpoint, String cu_gold, String price){
		// Arguments are forwarded as given, with no splitting or parsing.
		for(LogBase l:logs){
			l.adjust_conversion(orderid, cpoint, cu_gold, price);
		}
	}

	public static void onResume(){
		for(LogBase l:logs){
			l.onResume();
		}
	}

	public static void onDestroy(){
	}

	public static void onPause(){
		for(LogBase l:logs){
			l.onPause();
		}
	}

	public static void onPayOK(Object obj){
		for(LogBase l:logs){
			l.onPayOK_java(obj);
		}
	}
	

	public static void ads_revenue(String source_name,double revenue,String currency){
		for(LogBase l:logs){
			l.ads_revenue( source_name,  revenue, currency);
		}
	}
	
	/**
	 * Joins model, SDK level, release and manufacturer with "|", for example "X|30|11|Y".
	 */
	public static String dump(){
		String ret = "";
		ret+=Build.MODEL;
		ret+="|";
		ret+=Build.VERSION.SDK_INT;
		ret+="|";
		ret+=Build.VERSION.RELEASE;
		ret+="|";
		ret+=Build.MANUFACTURER;
		return ret;
	}

}
