/*
 * Exercises JLog's analytics calls as the JS game makes them, with fields joined by '!', and reads
 * back what reaches the TalkingData stub's log through JMiracleGameTest.logs. Building the
 * activity in start runs SDKWrapper.vinit and so JLog.vinit before each case. Some cases clear the
 * log midway so that later checks see only the newer calls.
 */
package log;

import static org.cocos2dx.javascript.JMiracleGameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The JS game's analytics calls, made on the started app and read from TalkingData's log. */
@RunWith(RobolectricTestRunner.class)
public class JLogTest {

	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startInitialisesTalkingDataAndRegistersTDLog() {
		assertTrue(logs("TalkingData").contains("init:TDLOG_APPID,TDLOG_CHANNEL,"));
		assertTrue(logs("N7G").contains("KeyHash:"));
		assertTrue(logs("N7G").contains("JMiracleGame:初始化成功"));
		JLog.onLevelUp("3");
		// A level-up alone updates a profile with only property1 set, so name and type print as
		// null.
		assertTrue(logs("TalkingData").contains("onProfileUpdate:{name=null, type=null, property1=3}"));
	}

	@Test
	public void loginRegistersNewAccountsAndLogsInOthers() {
		// The six-field form is reported as a registration plus role creation, with its third
		// field as property1; the two-field form below is a plain login.
		JLog.onLogin("acc1!Ann!2!x!y!1");
		assertTrue(logs("TalkingData").contains("onRegister:acc1,{name=Ann, type=ANONYMOUS, property1=2},"));
		assertTrue(logs("TalkingData").contains("onCreateRole:Ann"));
		ShadowLog.clear();
		JLog.onLogin("acc2!Bob");
		assertTrue(logs("TalkingData").contains("onLogin:acc2,{name=Bob, type=ANONYMOUS}"));
		assertFalse(logs("TalkingData").contains("onRegister"));
		JLog.onLogin(null);
		assertTrue(logs("N7G").contains("error:TDLog:onLogin Missing parameters str = null"));
	}

	@Test
	public void levelUpReportsTheGuideAtLevelFiveOnly() {
		// Level 4 sends no guide event, while level 5 sends both the profile update and a guide
		// finish with content Reach level 5.
		JLog.onLevelUp("4");
		assertFalse(logs("TalkingData").contains("onGuideFinished"));
		JLog.onLevelUp("5");
		assertTrue(logs("TalkingData").contains("property1=5}"));
		assertTrue(logs("TalkingData").contains(",Reach level 5"));
	}

	@Test
	public void rewardUpdatesTheCurrencySlot() {
		// The second field goes to the slot for the named currency: gold to property2, Silver to
		// property3, diamond to property4.
		JLog.onReward("10!110!gold");
		JLog.onReward("1!7!Silver");
		JLog.onReward("2!8!diamond");
		String td = logs("TalkingData");
		assertTrue(td.contains("onEvent:Reward,0.0,{chg=10, name=gold}"));
		assertTrue(td.contains("property2=110}"));
		assertTrue(td.contains("property3=7}"));
		assertTrue(td.contains("property4=8}"));
		ShadowLog.clear();
		// A currency without a slot still logs the event but updates no profile.
		JLog.onReward("3!9!ruby");
		assertTrue(logs("TalkingData").contains("onEvent:Reward,0.0,{chg=3, name=ruby}"));
		assertFalse(logs("TalkingData").contains("onProfileUpdate"));
	}

	@Test
	public void customEventFlattensItsPayloadAndEndsASealedGame() throws Exception {
		// The JSON after the '!' becomes the event map, printed sorted by the stub, so
		// {"a":1,"b":"x"} gives {a=1, b=x}; a string with no '!' sends nothing.
		JLog.onEvent("shop!{\"a\":1,\"b\":\"x\"}");
		assertTrue(logs("TalkingData").contains("onEvent:shop,0.0,{a=1, b=x}"));
		ShadowLog.clear();
		JLog.onEvent("lonely");
		assertFalse(logs("TalkingData").contains("onEvent"));
		assertFalse(activity.isFinishing());
		// Once the game is sealed, the next event finishes the activity, which is what
		// chk_seal_exit does.
		SDKWrapper.seal();
		JLog.onEvent("after!{}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void itemUseAndPurchaseCarryTheirFields() {
		JLog.onItemUse("i1!2!quest");
		JLog.onPurchase("sword!9.99!gold");
		assertTrue(logs("TalkingData").contains("onEvent:ItemUse,0.0,{id=i1, num=2, why=quest}"));
		assertTrue(logs("TalkingData").contains("onEvent:Purchase,0.0,{cu=gold, item=sword, price=9.99}"));
	}

	@Test
	public void missionCompletionReportsWholeSecondsForTheTrackedMission() throws Exception {
		JLog.onLogin("acc3!Cy");
		// Only the begun mission is timed, so m2 reports time=0 while m1, after the 1000 ms sleep,
		// reports whole seconds, 1.
		JLog.onMissionBegin("m1");
		Thread.sleep(1000);
		JLog.onMissionCompleted("m2!x");
		assertTrue(logs("TalkingData").contains("onLevelPass:acc3,m2"));
		assertTrue(logs("TalkingData").contains("{taskid=m2, time=0}"));
		JLog.onMissionCompleted("m1!x");
		assertTrue(logs("TalkingData").contains("{taskid=m1, time=1}"));
	}

	@Test
	public void chargeFillsTheRequestAndReportsThePayInCents() throws Exception {
		// The pending order is private, so reflection reads it to check that a five-field request
		// fills it.
		Field field = JLog.class.getDeclaredField("_pardata_");
		field.setAccessible(true);
		JLog.PAY_DATA request = (JLog.PAY_DATA) field.get(null);
		JLog.onLogin("acc4!Di");
		JLog.onChargeRequest("A1!p1!100!0.99!gp");
		assertTrue(request.hasOrder());
		JLog.onChargeCheckOut("p1");
		assertTrue(logs("TalkingData").contains("onEvent:ChargeCheckOut,0.0,{sku=p1}"));
		JLog.onChargeSuccess("A1!p1!2.5");
		// The price is sent in cents: 2.5 gives 250, and 0.29 gives 29, so the conversion does not
		// truncate the double product 28.999999999999996.
		assertTrue(logs("TalkingData").contains("onPay:acc4,A1,250,USD,null,p1,1"));
		JLog.onChargeSuccess("A2!p2!0.29");
		assertTrue(logs("TalkingData").contains("onPay:acc4,A2,29,USD,null,p2,1"));
		assertFalse(request.hasOrder());
		// A request with fewer than five fields throws instead of being logged.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> JLog.onChargeRequest("A2!p2"));
	}

	@Test
	public void dumpGivesTheDevice() {
		assertEquals(Build.MODEL + "|35|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER, JLog.dump());
	}
}
