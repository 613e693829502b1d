// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREByteArray.
package com.adobe.fre;

import java.nio.ByteBuffer;

/**
 * An ActionScript ByteArray; its bytes can be read between acquire() and release().
 */
public class FREByteArray extends FREObject {

	private final byte[] bytes;

	private FREByteArray(byte[] bytes) {
		super(bytes);
		this.bytes = bytes;
	}

	/** Called by the host to hand bytes to the extension. */
	public static FREByteArray newByteArray(byte[] bytes) {
		return new FREByteArray(bytes.clone());
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
	}

	public ByteBuffer getBytes() throws FREInvalidObjectException, FREWrongThreadException {
		return ByteBuffer.wrap(bytes);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return bytes.length;
	}
}
