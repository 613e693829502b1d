/*
 * Reads a page code from the first argument and passes it to the shared SDK context's
 * likeFacebookPage, returning null. args must hold at least one element, or indexing throws.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBLikePageFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        AIRExtensionInterface.log("like a facebook page");

        String pageCode = AIRExtensionInterface.getStringFromFREObject(args[0]);
        AIRExtensionInterface.getFacebookSDKContext().likeFacebookPage(pageCode);

        return null;
    }
}
