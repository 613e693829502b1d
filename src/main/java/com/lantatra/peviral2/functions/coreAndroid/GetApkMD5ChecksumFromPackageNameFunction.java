/*
 * Resolves the package name given as the first argument to the path of its installed APK and
 * returns the checksum that AIRExtensionContextCoreAndroid.getApkChecksumFromPath computes for
 * that file, or null on failure.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.pm.ApplicationInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.pecontext.AIRExtensionContextCoreAndroid;

public class GetApkMD5ChecksumFromPackageNameFunction implements FREFunction {

    public FREObject call(FREContext context, FREObject[] args) {

        String path = AIRExtensionInterface.getStringFromFREObject(args[0]);

        AIRExtensionInterface.log("package name : "+path);
        FREObject object = null;
        try {
            ApplicationInfo inf = AIRExtensionInterface
                    .getCoreAndroidContext()
                    .getActivity()
                    .getPackageManager()
                    .getApplicationInfo(path, 0);

            // path is reused: it holds the package name up to here and the APK path afterwards. An
            // unknown package makes getApplicationInfo throw, and the catch turns that into a null
            // result.
            path = inf.sourceDir;
            AIRExtensionInterface.log("path : "+path);

            object = FREObject.newObject(AIRExtensionContextCoreAndroid.getApkChecksumFromPath(path));
        } catch (Exception e) {
            AIRExtensionInterface.log("exception : " + e.toString() + "\nmessage : " + e.getMessage());
            e.printStackTrace();
        }

        return object;
    }
}
