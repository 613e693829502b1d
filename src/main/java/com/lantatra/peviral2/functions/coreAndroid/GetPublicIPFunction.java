/*
 * Walks the network interfaces in enumeration order and takes the first IPv4 address of one that
 * is up and not loopback. It logs that address and returns it as an ActionScript string.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Returns the device's own IP address: the first IPv4 address of a network interface that is up
 * and not loopback, or "" where there is none.
 */
public class GetPublicIPFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String ip = "";

		try {
			// The label lets the inner break leave both loops at once, so a later interface can't
			// overwrite the first match.
			search:
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						ip = address.getHostAddress();
						break search;
					}
				}
			}
		} catch (Exception e) {
			// If enumeration throws, ip keeps whatever it already held, which is "" unless a match
			// was taken first.
			AIRExtensionInterface.log("failed to read network interfaces " + e.getMessage());
		}

		AIRExtensionInterface.log("ip address : " + ip);

		FREObject object = null;
		try {
			object = FREObject.newObject(ip);
		} catch (Exception e) {
			AIRExtensionInterface.log("create freobject from string failed: " + e.toString());
		}

		return object;
	}

}
