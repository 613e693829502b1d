// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREInvalidObjectException.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {

	public FREInvalidObjectException(String message) {
		super(message);
	}
}
