// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FRETypeMismatchException.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {

	public FRETypeMismatchException(String message) {
		super(message);
	}
}
