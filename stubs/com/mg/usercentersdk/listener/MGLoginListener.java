package com.mg.usercentersdk.listener;

/**
 * Stand-in for the MG user-centre SDK's login callback.
 */
public interface MGLoginListener {
	void onSuccess(String msg);
	void onFailed(String msg);
}
