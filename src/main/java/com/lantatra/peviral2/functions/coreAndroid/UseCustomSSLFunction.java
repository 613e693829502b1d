/*
 * Builds an SSL context that trusts one X.509 certificate, passed from AIR as a ByteArray, and
 * stores it in the static field HTTPJSONAsync.sslContext. The bytes are copied out of the runtime,
 * parsed into a certificate, placed in an empty key store and turned into trust managers for the
 * context. Because the field is assigned last, any failure leaves it unchanged. Failures are
 * reported as a "core_android_error" status event plus a log entry, and the method returns null in
 * every case.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.HTTPJSONAsync;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class UseCustomSSLFunction implements FREFunction
{

	public FREObject call(FREContext freContext, FREObject[] args)
	{
		try
		{
			AIRExtensionInterface.log("reading bytes");
			final FREByteArray bytes = (FREByteArray)args[0];
			
			// acquire must come before getBytes and getLength, and the buffer is valid only until
			// release.
			bytes.acquire();

			ByteBuffer bbuffer = bytes.getBytes();

			byte[] bytearray = new byte[(int) bytes.getLength()];

			bbuffer.get(bytearray);

			// The bytes are copied, so the array is released before anything below can fail.
			bytes.release();

			ByteArrayInputStream bais = new ByteArrayInputStream(bytearray);

			AIRExtensionInterface.log("creating certificate from bytes");

			// Requests the provider registered as "BC". If none is registered, getInstance throws,
			// and the catch below reports it.
			CertificateFactory factory = CertificateFactory.getInstance("X.509", "BC");

			X509Certificate cert = (X509Certificate) factory.generateCertificate(bais);

			AIRExtensionInterface.log("creating keystore");

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

			String certificateAlias = "a1h8k6f97n";

			// Loading with a null stream creates an empty store, so the given certificate becomes
			// the only trust anchor.
			trustStore.load(null, null);

			trustStore.setCertificateEntry(certificateAlias, cert);

			AIRExtensionInterface.log("creating trust manager");

			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			tmf.init(trustStore);

			AIRExtensionInterface.log("init ssl context using new trust manager");

			SSLContext context = SSLContext.getInstance("SSL");

			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// means the default source is used.
			context.init(null, tmf.getTrustManagers(), null);

			HTTPJSONAsync.sslContext = context;
			
		}
		catch (Exception e)
		{

			String error = "Exception caught\n";

			StackTraceElement[] ste = e.getStackTrace();

			for (int i = 0; i < ste.length; i++) 
			{
				error += "     "+i + ". " + ste[i].toString() + "\n";        	
			}

			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed initiate https handshake: \n" + error);
			AIRExtensionInterface.log(error);
		}
		catch (Error e)
		{
			String error = "Error occurred\n";

			StackTraceElement[] ste = e.getStackTrace();

			for (int i = 0; i < ste.length; i++) 
			{
				error += "     "+i + ". " + ste[i].toString() + "\n";        	
			}

			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed initiate http handshake : \n" + error);
			AIRExtensionInterface.log(error);
		}

		return null;
	}

}
