package com.mg.usercentersdk.listener;

/**
 * Stand-in for the MG user-centre SDK's pay callback.
 */
public interface MGPayListener {
	void onSuccess(String msg);
	void onFailed(String msg);
}
