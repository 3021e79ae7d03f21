package com.mg.usercentersdk.listener;

/**
 * Stand-in for the MG user-centre SDK's init callback.
 */
public interface MGInitListener {
	void onSuccess(String msg);
	void onFailed(String msg);
}
