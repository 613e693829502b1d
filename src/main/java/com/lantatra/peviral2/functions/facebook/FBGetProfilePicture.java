/*
 * Returns the user's profile picture URL as an AIR string, synchronously, unlike the Graph-based
 * getters. A restored login supplies the cached photourl. Otherwise the SDK's current Profile
 * builds a 64 by 64 picture URI, which is also saved in the context's photourl for later calls.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.Profile;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBGetProfilePicture implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] arg) {
        FREObject result = null;
        String photo = "";

        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored) {
            photo = AIRExtensionInterface.getFacebookSDKContext().photourl;
        }
        else
        {
            // getCurrentProfile returns null when the SDK holds no profile, and photo then stays
            // empty.
            Profile pf = Profile.getCurrentProfile();

            if (pf != null) {
                photo = pf.getProfilePictureUri(64, 64).toString();
                AIRExtensionInterface.getFacebookSDKContext().photourl = photo;

            }
        }

        // An empty URL gives a null return rather than an empty AIR string.
        if (!photo.isEmpty())
        {
            try {
                result = FREObject.newObject(photo);
            } catch (FREWrongThreadException e) {
                AIRExtensionInterface.log("create freobject from string failed "+e.toString());
            }
        }

        return result;
    }
}
