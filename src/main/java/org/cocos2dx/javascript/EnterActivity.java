/*
 * Text-entry screen that fills an edit box from the launching intent's "default" extra. When the
 * button is pressed, it returns the typed text under the "text" extra with result code
 * s_iActivityResultId and then finishes. Callers must start it for a result and compare against
 * that code, not RESULT_OK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.note7g.mg.lml.R;

import java.util.Locale;

public class EnterActivity extends Activity {

    /**
     * Passed to setResult as the result code in place of the standard RESULT_OK, so the receiver
     * must match this exact value.
     */
    public static int s_iActivityResultId = 89762;
    /**
     * From Android N on, the first entry of the locale list is read; older releases only have the
     * single locale field.
     */
    private String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = this.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = this.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        Intent intent = getIntent();
        // A missing "default" key yields null, which becomes an empty string so setText and
        // setSelection get a valid value.
        String msg = intent.getExtras().getString("default");
        if( msg == null )
            msg = "";
        SDKWrapper.n7jlog("EnterActivity:default:msg:" + msg );
        final EditText edit = findViewById(R.id.textView);
        edit.setText(msg);
        // Puts the cursor after the prefilled text; for "abc" the selection index is 3.
        edit.setSelection(msg.length());
        Button button = findViewById(R.id.button);
        // Only a Chinese system language swaps the label; every other language keeps the layout's
        // own text.
        if( getLanguage().equals( "zh") ) {
            button.setText("确定");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is read at click time, so any edits made after onCreate are returned.
                String msg = edit.getText().toString();
                SDKWrapper.n7jlog("EnterActivity:msg:" + msg );
                Intent data = new Intent();
                data.putExtra( "text", msg);
                setResult(s_iActivityResultId, data);
                finish();
            }
        });
    }
}
