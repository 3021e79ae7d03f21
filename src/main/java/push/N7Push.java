/*
 * Schedules one local reminder through AlarmManager that fires a broadcast to N7PushReceiver.
 * vinit must run first, since alarmManager and pendingIntent both use the stored Context. set
 * parses a JSON string and either picks an hour tomorrow or a delay from now, while cancel removes
 * the waiting alarm.
 */
package push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class N7Push {

	private String _email_ = null;
	private Context _context_ = null;
    // push通知模块
    private static N7Push ins = null;

    /**
     * Created on first use; every static method works on this single instance.
     */
    public static N7Push instance() {
        if (null == ins) {
            ins = new N7Push();
        }

        return ins;
    }
    
    public static void vinit( Context context )
    {
    	instance()._vinit( context );
    }
    
    private void _vinit( Context context )
    {
    	_context_ = context;
    }

    // 设置账号
    public static void setEMail( String email )
    {
    	SDKWrapper.n7jlog( "N7Push account email:" + email );
    	instance()._email_ = email;
    }
    
    // 登录账号
    public static void logined( String email )
    {
    	instance()._logined( email );
    }
    
    private void _logined( String email )
    {
    	
    }
    
    // 登出账号
    public static void logout()
    {
    	instance()._email_ = null;
    }
    
    // 设置推送
    public static void set( final String msg )
    {
    	try {
			JSONObject obj = new JSONObject(msg);
			instance().setPush(obj);
		} catch (Exception e) {
			e.printStackTrace();
			
			SDKWrapper.n7jlog( "set push " + e.getMessage() );
		}
    }
    
    // 取消推送
    public static void cancel( final String msg )
    {
    	// Cancelling matches the scheduled alarm because pendingIntent rebuilds an equal intent
    	// with the same request code.
    	instance().alarmManager().cancel( instance().pendingIntent() );
    }

    private AlarmManager alarmManager()
    {
    	return (AlarmManager)_context_.getSystemService( Context.ALARM_SERVICE );
    }

    // One request code, so that a new reminder replaces the one waiting.
    private PendingIntent pendingIntent()
    {
    	Intent intent = new Intent( _context_, N7PushReceiver.class );
    	// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
    	// FLAG_UPDATE_CURRENT reuses any existing matching one.
    	return PendingIntent.getBroadcast( _context_, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }

    // 设置推送时间
    private void setPush(final JSONObject params) throws Exception {
		// With "tomorrow", hours below 7 become 8, and minutes and seconds keep their current
		// values. Calling with 20 at 14:35 fires at 20:35 the next day, and 3 gives 08:35. The
		// quiet-hours check below does not apply on this path.
		if( params.has("tomorrow") ) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			c.add(Calendar.DAY_OF_YEAR, 1);

			int hour = params.getInt("tomorrow");
			if (hour < 7)
				hour = 8;
			c.set(Calendar.HOUR_OF_DAY, hour);
			long triggerAtTime = c.getTimeInMillis();
			SDKWrapper.n7jlog("N7Push time:"+hour+":"+c.get(Calendar.MINUTE));
			alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent());
			return;
		}
		int iSecond = 0;
		// With neither key, the delay is 0 and the alarm targets the current moment.
		if( params.has("second") )
			iSecond = params.getInt("second");
		// "hour" 存在时取代 "second"
		if( params.has("hour") )
			iSecond = params.getInt("hour") * 60 * 60;
		// iSecond * 1000 is computed as an int, so delays above 2147483 seconds overflow before
		// being widened to long.
		long triggerAtTime = System.currentTimeMillis() + iSecond * 1000;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(triggerAtTime));
		int hour = c.get(Calendar.HOUR_OF_DAY);
		SDKWrapper.n7jlog("N7Push time:"+hour+":"+c.get(Calendar.MINUTE));
		// A trigger from 23:00 to 06:59 is dropped, and any alarm already waiting stays set. For
		// example, "hour": 2 at 22:10 lands at 00:10 and is dropped.
		if (hour >= 23 || hour < 7) {
			SDKWrapper.n7jlog("N7Push Too late cancel!!");
			return;
		}
		alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent());
	}   
}
