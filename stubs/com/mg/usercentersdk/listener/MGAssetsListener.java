package com.mg.usercentersdk.listener;

import java.util.ArrayList;

/**
 * Stand-in for the MG user-centre SDK's asset delivery callback; the list holds AssetsInfo.
 */
public interface MGAssetsListener {
	void onSuccess(ArrayList assetsInfoList);
}
