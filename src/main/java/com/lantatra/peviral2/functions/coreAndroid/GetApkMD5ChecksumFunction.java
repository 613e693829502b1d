/*
 * Returns the checksum that AIRExtensionContextCoreAndroid.getApkChecksumFromPath computes for
 * this application's own APK, located through getPackageCodePath on the core context's
 * application. Any Exception while computing or wrapping the value is logged and leads to a null
 * return.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.pecontext.AIRExtensionContextCoreAndroid;

public class GetApkMD5ChecksumFunction implements FREFunction {

    public FREObject call(FREContext context, FREObject[] args) {
        String path = AIRExtensionInterface
                .getCoreAndroidContext()
                .getActivity()
                .getApplicationContext()
                .getPackageCodePath();

        AIRExtensionInterface.log("path : "+path);
        FREObject object = null;
        try {
            object = FREObject.newObject(AIRExtensionContextCoreAndroid.getApkChecksumFromPath(path));
        } catch (Exception e) {
            AIRExtensionInterface.log("exception : " + e.toString() + "\nmessage : " + e.getMessage());
            e.printStackTrace();
        }

        return object;
    }
}
