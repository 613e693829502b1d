/*
 * Tells ActionScript whether a Facebook session exists and returns the answer as an AIR boolean.
 * If an earlier login was restored, it returns true at once. Otherwise the shared SDK context's
 * isConnected result decides.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBConnectedStatusFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;

        //check if already connected
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored) {
            try {
                return FREObject.newObject(true);
            } catch (FREWrongThreadException e) {
                e.printStackTrace();
            }
        }

        try {
            result = FREObject.newObject(AIRExtensionInterface.getFacebookSDKContext().isConnected());
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        // Null only when neither FREObject could be created.
        return result;
    }
}
