// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREWrongThreadException.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {

	public FREWrongThreadException(String message) {
		super(message);
	}
}
