// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREFunction.
package com.adobe.fre;

/**
 * A function that ActionScript calls by name through its context.
 */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
