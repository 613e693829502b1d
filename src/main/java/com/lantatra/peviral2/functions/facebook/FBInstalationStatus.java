/*
 * Tells ActionScript whether any of three Facebook package names is installed on the device and
 * returns an AIR boolean. Each name is looked up through the PackageManager of the activity held
 * by the shared SDK context. A NameNotFoundException counts as not installed.
 */
package com.lantatra.peviral2.functions.facebook;

import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBInstalationStatus implements FREFunction {


    @Override
    public FREObject call(FREContext context, FREObject[] arg)
    {
        boolean installed1 =  appInstalledOrNot("com.facebook.android");
        boolean installed2 =  appInstalledOrNot("com.facebook.katana");
        boolean installed3 =  appInstalledOrNot("com.facebook.orca");

        FREObject result = null;

        // One match is enough for a true result.
        if (installed1||installed2||installed3)
        {
            try
            {
                AIRExtensionInterface.log("facebook app installed");
                // If creating true fails on the wrong thread, control falls through and builds
                // false below.
                return FREObject.newObject(true);
            } catch (FREWrongThreadException e) {

                e.printStackTrace();
            }
        }

        try
        {
            result = FREObject.newObject(false);
        } catch (FREWrongThreadException e) {

            e.printStackTrace();
            AIRExtensionInterface.log("facebook app not installed");
        }

        // Null only when both FREObject creations fail.
        return result;
    }






    /**
     * Only whether getPackageInfo succeeds matters; the returned PackageInfo is discarded, and a
     * missing package shows up as NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri)
    {
        PackageManager pm = AIRExtensionInterface.getFacebookSDKContext().getActivity().getPackageManager();
        boolean app_installed;
        try
        {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }
}
