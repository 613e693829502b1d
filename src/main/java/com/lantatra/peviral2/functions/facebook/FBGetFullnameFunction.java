/*
 * Gets the user's full name for ActionScript and returns null at once. With a restored login, the
 * cached fullName is sent as a facebook_user_name status event. Otherwise a Graph request on /me/
 * for id and name is handed to the shared graph executor, and its full-name receiver reports the
 * result later.
 */
package com.lantatra.peviral2.functions.facebook;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FBGJSONFullNameReceiver;

public class FBGetFullnameFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] arg)
    {
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored)
        {
            // Appending "" makes a null fullName arrive as the text "null".
            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_user_name",AIRExtensionInterface.getFacebookSDKContext().fullName+"");
        }
        else
        {
            //the string will be received in success() callback from graph request
            AIRExtensionInterface.log("facebook requesting user full name");

            Bundle params = new Bundle();
            // Asks only for the id and name fields of the current user.
            params.putString("fields", "id, name");

            FBGJSONFullNameReceiver recheiver = new FBGJSONFullNameReceiver();
            AIRExtensionInterface.getFacebookSDKContext().getGraphExecutor().MakeGraphRequest(params,recheiver,"/me/");
        }

        return null;
    }
}
