/*
 * Follows typed text from SDKWrapper.enter to JS. The request starts EnterActivity for a result
 * and the button ends it. AppActivity's result forward then hands the text to sdk.entered, which
 * the stub bridge logs at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.note7g.mg.lml.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The text-entry screen, opened from the game through SDKWrapper.enter. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

	@Test
	public void typedTextReachesJs() {
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
		SDKWrapper.enter("abc");
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(EnterActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(EnterActivity.s_iActivityResultId, started.requestCode);

		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, started.intent).setup().get();
		EditText edit = enter.findViewById(R.id.textView);
		assertEquals("abc", edit.getText().toString());
		// The prefilled text arrives with the cursor after its last character, which is 3 for abc.
		assertEquals(3, edit.getSelectionStart());
		assertEquals("OK", ((Button) enter.findViewById(R.id.button)).getText().toString());
		edit.setText("hi \"you\"");
		enter.findViewById(R.id.button).performClick();
		assertTrue(enter.isFinishing());
		// SDKWrapper compares the returned result code, not the request code, with
		// s_iActivityResultId, so this equality is what lets the text through.
		assertEquals(EnterActivity.s_iActivityResultId, shadowOf(enter).getResultCode());

		shadowOf(app).receiveResult(started.intent, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
		// JSONObject.quote escapes the typed quote marks so the script keeps one string argument:
		// hi "you" becomes "hi \"you\"" inside the call.
		assertEquals("sdk.entered(\"hi \\\"you\\\"\");\n", JMiracleGameTest.logs("evalString"));
	}

	/**
	 * The zh qualifier makes the Chinese string resources apply, so the button label comes from
	 * them.
	 */
	@Test
	@Config(qualifiers = "zh")
	public void buttonReadsChineseUnderZh() {
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
		SDKWrapper.enter("");
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("确定", ((Button) enter.findViewById(R.id.button)).getText().toString());
	}
}
