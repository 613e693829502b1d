// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREObject.
package com.adobe.fre;

import java.util.Arrays;

/**
 * An ActionScript value: a String, Boolean, int, Number or Array.
 */
public class FREObject {

	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	/** Only the class "Array" is known: it holds the given elements. */
	public static FREObject newObject(String className, FREObject[] elements)
			throws FREWrongThreadException {
		// AIR builds any ActionScript class from constructor arguments; this stub builds only an
		// Array of them.
		if (!"Array".equals(className)) {
			throw new IllegalArgumentException("no such class: " + className);
		}
		return new FREObject(elements.clone());
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		return as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		return as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		return as(Boolean.class);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + this);
		}
		return type.cast(value);
	}

	/** The value as ActionScript's trace() would show it, an Array as its elements. */
	@Override
	public String toString() {
		return value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
	}
}
