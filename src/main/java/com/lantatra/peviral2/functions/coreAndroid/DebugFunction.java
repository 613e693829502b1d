/*
 * Turns the extension's debug mode on or off by passing the Boolean first argument to
 * AIRExtensionInterface.toggleDebug, and returns null.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class DebugFunction implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        boolean isDebugging = AIRExtensionInterface.getBooleanFromFREObject(args[0]);
        AIRExtensionInterface.toggleDebug(isDebugging);
        return null;
    }

}
