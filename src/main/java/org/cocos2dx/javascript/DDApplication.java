/*
 * Keeps a static reference to the running application for getInstance, and on create logs a Base64
 * SHA digest of each signing certificate before starting TDLog. Lookup or digest errors are caught
 * and ignored, so logging is skipped but TDLog still starts.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import log.TDLog;

public class DDApplication extends MultiDexApplication {

    private static DDApplication application;

    public DDApplication() {
        super();
    }

    /**
     * Returns null until onCreate has run, because the field is only assigned there.
     */
    static public DDApplication getInstance()	{ return application; }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        String packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {

                // A new digest is made for every signature so that each logged hash covers one
                // certificate's bytes only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                SDKWrapper.n7jlog( "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Reached whether or not the signature loop threw, since both exceptions are swallowed
        // above.
        TDLog.instance(this);
    }
}
