/*
 * Asks the Graph API whether the user likes a page, taking the page code from the first argument,
 * and returns null. An FBGJSONPageLikeReceiver built with that code receives the answer later.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FBGJSONPageLikeReceiver;

public class FBPageLikedFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        String pageCode = AIRExtensionInterface.getStringFromFREObject(args[0]);

        AIRExtensionInterface.log("facebook requesting page like for pagecode : " + pageCode);

        // For page code "12345" the path becomes "/me/likes/12345".
        String graphPath = "/me/likes/" + pageCode;
        FBGJSONPageLikeReceiver recheiver = new FBGJSONPageLikeReceiver(pageCode);
        // No parameter bundle is passed, so the path alone shapes the request.
        AIRExtensionInterface.getFacebookSDKContext().getGraphExecutor().MakeGraphRequest(null,recheiver,graphPath);

        //the result will be received in success() callback from graph request

        return null;
    }
}
