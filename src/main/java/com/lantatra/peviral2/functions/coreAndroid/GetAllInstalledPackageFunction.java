/*
 * Returns an ActionScript Array holding the package names of the installed applications the
 * package manager reports, or null if building any element or the array throws.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.util.List;

public class GetAllInstalledPackageFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		List<ApplicationInfo> appList = AIRExtensionInterface
				.getCoreAndroidContext().getActivity().getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);

		FREObject object = null;

		try {
			FREObject[] packageIDs = new FREObject[appList.size()];

			int i = 0;
			for (ApplicationInfo app : appList) {
				// The index i fills the array in the list's order, so the returned Array keeps the
				// package manager's ordering.
				packageIDs[i] = FREObject.newObject(app.packageName);
				i++;
			}

			object = FREObject.newObject("Array", packageIDs);
		} catch (Exception e) {
			AIRExtensionInterface.log("failed to get package lists"
					+ e.getMessage());
		}

		return object;
	}

}
