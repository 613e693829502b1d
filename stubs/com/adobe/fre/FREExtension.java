// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREExtension.
package com.adobe.fre;

/**
 * The class AIR loads from the extension; it asks it for contexts by type.
 */
public interface FREExtension {

	FREContext createContext(String type);

	void initialize();

	void dispose();
}
