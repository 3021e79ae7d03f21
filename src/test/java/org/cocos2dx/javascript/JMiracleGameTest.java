/*
 * Drives JMiracleGame's static jobs on an activity built in start, whose creation runs
 * SDKWrapper.vinit and so registers the platform listeners with the MG stub. Results bound for JS
 * are read from the bridge stub's evalString log, and SDK calls are read from the MGSdk log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mg.usercentersdk.MGSdkPlatform;
import com.mg.usercentersdk.platform.model.AssetsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The MG platform jobs, run on the started app: what reaches JS is read from evalString's log. */
@RunWith(RobolectricTestRunner.class)
public class JMiracleGameTest {

	private ActivityController<AppActivity> controller;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** All lines logged under the tag since the last clear, one a line. */
	public static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void loginHandsTheAccountOrTheFailureToJs() throws Exception {
		MGSdkPlatform.getInstance().signIn("u1", "t\"1", "Ann");
		JMiracleGame.auth("");
		// A success joins 0 with the account's userId, token and userName using commas, and quote
		// escapes the token's quote mark.
		assertEquals("sdk_mga.authed(\"0,u1,t\\\"1,Ann\");\n", logs("evalString"));
		ShadowLog.clear();
		MGSdkPlatform.getInstance().signIn(null, null, null);
		JMiracleGame.auth("");
		// A failure sends -1 followed by the SDK's message.
		assertEquals("sdk_mga.authed(\"-1,not signed in\");\n", logs("evalString"));
	}

	@Test
	public void payRefusesBadJsonAndLeavesAnUnpaidPurchaseToTheSdk() {
		JMiracleGame.pay("not json");
		// Text that is not JSON answers -1,param err without calling the SDK.
		assertEquals("sdk_mga.payed(\"-1,param err\");\n", logs("evalString"));
		assertFalse(logs("MGSdk").contains("pay:"));
		ShadowLog.clear();
		JMiracleGame.pay("{\"goodsKey\":\"g1\",\"comment\":\"c1\"}");
		// The JSON has no callback id, so the SDK gets null for it; the stub's unpaid failure is
		// only logged, and JS hears nothing.
		assertTrue(logs("MGSdk").contains("pay:g1,c1,null"));
		assertTrue(logs("N7G").contains("JMiracleGame:pay:onFailed:unpaid"));
		assertEquals("", logs("evalString"));
	}

	@Test
	public void deliveredAssetsReachJsAndAreReportedFulfilled() {
		MGSdkPlatform.getInstance().deliver(new AssetsInfo("a1", "c1"), new AssetsInfo("a2", "c2"));
		// Each delivered asset is sent to JS as 0,id,comment and then reported fulfilled, in
		// delivery order.
		assertEquals("sdk_mga.payed(\"0,a1,c1\");\nsdk_mga.payed(\"0,a2,c2\");\n", logs("evalString"));
		assertTrue(logs("MGSdk").contains("ReportFulfillmentAsync:a1\nReportFulfillmentAsync:a2\n"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		assertTrue(logs("MGSdk").contains("onStart\nonResume\n"));
		ShadowLog.clear();
		// The null data is never read here, because result code 6 differs from EnterActivity's id.
		controller.get().onActivityResult(5, 6, null);
		controller.pause().stop().destroy();
		assertEquals("onActivityResult:5,6\nonPause\nonStop\nonDestroy\n", logs("MGSdk"));
	}
}
