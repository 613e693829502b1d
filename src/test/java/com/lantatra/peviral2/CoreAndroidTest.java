/*
 * Runs the core_android functions against Robolectric's shadows of the vibrator, location,
 * dialogs, connectivity, package manager and network, and checks their returns and status events.
 * Each call goes through AirHost as a text line and its result is compared as a string. Events are
 * either awaited, which removes them, or read from the context's whole list.
 */
package com.lantatra.peviral2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Base64;
import android.webkit.WebView;

import com.adobe.fre.FREContext;
import com.lantatra.peviral2.utils.WebJSInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreAndroidTest extends ExtensionTestBase {

	/**
	 * The whole event list of the core context, kept across calls, unlike awaitEvent, which
	 * removes the events it matches.
	 */
	private List<FREContext.StatusEvent> events() {
		return host.context("core_android").getStatusEvents();
	}

	private String call(String line) throws Exception {
		return String.valueOf(host.call("core_android " + line));
	}

	@Test
	public void vibrateVibratesThatLongAndNotForZero() throws Exception {
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		// A zero duration must not start the vibrator at all.
		call("vibrate 0");
		assertFalse(shadowOf(vibrator).isVibrating());
		call("vibrate 250");
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void logSendsLoggingEventsOnlyWhileDebugIsOn() throws Exception {
		// Debug starts on, because ExtensionTestBase switches it on before each test. Only
		// "second", logged while debug is off, gives no LOGGING event.
		call("log \"first\"");
		call("debug false");
		call("log \"second\"");
		call("debug true");
		call("log \"third\"");
		assertTrue(events().contains(new FREContext.StatusEvent("LOGGING", "first")));
		assertFalse(events().contains(new FREContext.StatusEvent("LOGGING", "second")));
		assertTrue(events().contains(new FREContext.StatusEvent("LOGGING", "third")));
	}

	@Test
	public void alertShowsTheDialogWithTheLogoAndSendsTheButtonPressed() throws Exception {
		// Arguments are the title, the message and then the two button labels, the second being
		// the negative one.
		call("alert \"Quit?\" \"Really quit?\" \"Sure\" \"Stay\"");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("Quit?", shown.getTitle().toString());
		assertEquals("Really quit?", shown.getMessage().toString());
		assertEquals(host.context("core_android").getResourceId("drawable.pelogo"), shown.getIconId());
		assertEquals("Stay", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Pressing the positive button sends "yes" as the alert_window event's level.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("yes", awaitEvent("core_android", "alert_window"));
	}

	@Test
	public void geoLocationStoresTheLastFixOrTheNextUpdate() throws Exception {
		ShadowLocationManager locations = shadowOf(activity.getApplicationContext().getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With a last known GPS fix, requestGeoLocation stores that fix at once and sends
		// gps_update.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(48.85, 2.35));
		call("requestGeoLocation");
		assertEquals("gps new location", awaitEvent("core_android", "gps_update"));
		assertEquals("[48.85, 2.35]", call("getGeoLocation"));

		// With no last fix, the function waits for the next update. simulateLocation delivers it,
		// and getGeoLocation then reports the new point.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		call("requestGeoLocation");
		locations.simulateLocation(location(-33.9, 18.4));
		assertEquals("gps new location", awaitEvent("core_android", "gps_update"));
		assertEquals("[-33.9, 18.4]", call("getGeoLocation"));
	}

	@Test
	public void geoLocationWithGpsOffComesFromTheNetwork() throws Exception {
		ShadowLocationManager locations = shadowOf(activity.getApplicationContext().getSystemService(LocationManager.class));
		// GPS is off but the network provider is on, so the network's last fix is used and the
		// same gps_update event is sent.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(51.5, -0.12));
		call("requestGeoLocation");
		assertEquals("gps new location", awaitEvent("core_android", "gps_update"));
		assertEquals("[51.5, -0.12]", call("getGeoLocation"));
	}

	@Test
	public void geoLocationWithGpsAndNetworkOffIsDisabled() throws Exception {
		ShadowLocationManager locations = shadowOf(activity.getApplicationContext().getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		call("requestGeoLocation");
		// With neither provider enabled, a gps_info event of "gps disabled" comes instead of a
		// fix.
		assertEquals("gps disabled", awaitEvent("core_android", "gps_info"));
	}

	private static Location location(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void publicIpAddressIsAnIpv4AddressOfAnInterfaceThatIsUp() throws Exception {
		String ip = call("getPublicIPAddress");
		// The result depends on the machine. It is either a dotted IPv4 address of an interface
		// that is up and not loopback, or empty when every interface is down or loopback.
		if (!ip.isEmpty()) {
			assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
			NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
			assertTrue(networkInterface.isUp() && !networkInterface.isLoopback());
		} else {
			for (NetworkInterface networkInterface : java.util.Collections.list(NetworkInterface.getNetworkInterfaces())) {
				assertTrue(!networkInterface.isUp() || networkInterface.isLoopback());
			}
		}
	}

	@Test
	public void showWebviewOpensThePageInWebActivity() throws Exception {
		call("showWebview \"https://example.invalid/ads\"");
		// showWebview starts WebActivity through an intent. Robolectric only records that intent,
		// so the test builds the activity from it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, started).setup();
		WebActivity web = controller.get();
		assertEquals("resume", awaitEvent("core_android", "web_activity"));

		WebView webView = web.findViewById(host.context("core_android").getResourceId("id.web_view"));
		assertEquals("https://example.invalid/ads", shadowOf(webView).getLastLoadedUrl());
		((WebJSInterface) shadowOf(webView).getJavascriptInterface("peAndroid")).watched();
		assertEquals("wathced", awaitEvent("core_android", "web_view_ads"));

		// The close button finishes the activity. Driving it through pause, stop and destroy then
		// sends the three browser events in that order.
		web.findViewById(host.context("core_android").getResourceId("id.web_view_close")).performClick();
		assertTrue(web.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("browser pause", awaitEvent("core_android", "browser event"));
		assertEquals("browser close", awaitEvent("core_android", "browser event"));
		assertEquals("browser destroyed", awaitEvent("core_android", "browser event"));
	}

	@Test
	public void connectionStatusFollowsTheActiveNetwork() throws Exception {
		// Robolectric starts with an active network, so the status reads true until the active
		// network info is set to null.
		assertEquals("true", call("getConnectionStatus"));
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("false", call("getConnectionStatus"));
	}

	@Test
	public void encodeImageFromUrlGivesTheImageAsBase64Jpeg() throws Exception {
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/pelogo.png").toPath());
		try (LocalServer server = LocalServer.http(png)) {
			// The result is Base64 text. Its first two decoded bytes, FF D8, are the JPEG
			// start-of-image marker, so the PNG came back re-encoded as JPEG.
			byte[] jpeg = Base64.decode(call("encodeImageFromURL \"" + server.url() + "\""), Base64.DEFAULT);
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
		}
		// a slow network holds the caller a few seconds at the most
		try (LocalServer slow = LocalServer.http(png, 8000)) {
			long start = System.currentTimeMillis();
			// The server answers only after 8000 ms, so a null return in under 6000 ms shows that
			// the call gave up before the answer came.
			assertEquals("null", call("encodeImageFromURL \"" + slow.url() + "\""));
			assertTrue(System.currentTimeMillis() - start < 6000);
		}
	}

	@Test
	public void hardwareAndSoftwareInfoGiveTheBuildFields() throws Exception {
		ShadowBuild.setModel("Tablet 7");
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setVersionRelease("15");
		String hardware = call("getHardwareInfo");
		// Each field appears as "name : value " followed by a newline, so the checks include the
		// trailing space and the newline.
		assertTrue(hardware, hardware.contains("model : Tablet 7 \n") && hardware.contains("manufacturer : Acme \n"));
		String software = call("getSoftwareInfo");
		assertTrue(software, software.contains("version : 15 \n") && software.contains("sdk : " + Build.VERSION.SDK_INT + " \n"));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void languageAndCountryAreIso3Codes() throws Exception {
		// Under the fr-FR locale, language and country come back as three-letter ISO codes:
		// lower-case for the language, upper-case for the country.
		assertEquals("fra", call("getPhoneLanguage"));
		assertEquals("FRA", call("getPhoneCountry"));
	}

	@Test
	public void apkChecksumIsTheKeyOfTheApkFile() throws Exception {
		// 1024 bytes of 1: both 512-byte blocks are summed, 1024, mapped to "bcb1", whose
		// Base64 "YmNiMQ\n" has this MD5.
		File apk = new File(activity.getFilesDir(), "game.apk");
		byte[] ones = new byte[1024];
		Arrays.fill(ones, (byte) 1);
		Files.write(apk.toPath(), ones);
		// install points the package's sourceDir at this file, so the checksum by package name is
		// computed from these bytes.
		install("com.example.game", "3.1", apk);
		assertEquals("1a0c49bec85f1997a246117aa239add5", call("gepApkMD5CheckSumFromPackageName \"com.example.game\""));

		// With the test's own APK copied in, the key by package name must equal
		// getApkMD5Checksum's key for the running app, a 32-digit lower-case hex string.
		Files.copy(new File(activity.getPackageCodePath()).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String ownKey = call("getApkMD5Checksum");
		assertTrue(ownKey, ownKey.matches("[0-9a-f]{32}"));
		assertEquals(ownKey, call("gepApkMD5CheckSumFromPackageName \"com.example.game\""));

		// A 100-byte file gives "" plus a core_android_error event, while an unknown package gives
		// a null return instead.
		Files.write(apk.toPath(), new byte[100]);
		assertEquals("", call("gepApkMD5CheckSumFromPackageName \"com.example.game\""));
		assertTrue(awaitEvent("core_android", "core_android_error").startsWith("failed to generate key"));
		assertEquals("null", call("gepApkMD5CheckSumFromPackageName \"com.example.missing\""));
	}

	@Test
	public void packagesGiveTheirVersionsSignatureAndList() throws Exception {
		install("com.example.game", "3.1", null);
		PackageInfo own = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		// The package info of the running app is edited in place, so getApkVersion and
		// getApkSignature read these values.
		own.versionName = "2.0.7";
		Signature signature = new Signature("0123456789abcdef");
		own.signatures = new Signature[] {signature};

		assertEquals("3.1", call("getApkVersionFromPackageName \"com.example.game\""));
		assertEquals("null", call("getApkVersionFromPackageName \"com.example.missing\""));
		assertEquals("2.0.7", call("getApkVersion"));
		// The signature comes back as the decimal hashCode of the single signature set above.
		assertEquals(String.valueOf(signature.hashCode()), call("getApkSignature"));
		String packages = call("getAllInstalledPackage");
		assertTrue(packages, packages.contains("com.example.game") && packages.contains(activity.getPackageName()));
	}

	/**
	 * Registers a fake package with the shadow package manager. A null apk leaves sourceDir null.
	 */
	private void install(String packageName, String versionName, File apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = apk == null ? null : apk.getPath();
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void httpsRequestPostsTheParamsToTheTrustedServer() throws Exception {
		try (LocalServer server = LocalServer.https(activity.getCacheDir())) {
			String url = "\"" + server.url() + "\"";
			call("httpsRequest " + url + " \"a=1&b={empty}&a=2\" \"\"");
			// Before setSSLCertificate, the server's certificate is not trusted, so the request
			// fails in the handshake and is reported as an http error event.
			assertTrue(awaitEvent("core_android", "http error").startsWith("error javax.net.ssl.SSLHandshakeException"));

			// The "@" word makes AirHost pass the certificate file's bytes as a ByteArray.
			call("setSSLCertificate @" + server.certificate());
			call("httpsRequest " + url + " \"a=1&b={empty}&a=2\" \"Bearer xyz\"");
			// The response level shows the header value, then the params as JSON: the repeated key
			// a becomes ["1","2"] in order, and b={empty} becomes an empty string.
			assertEquals("Bearer xyz {\"a\":[\"1\",\"2\"],\"b\":\"\"}", awaitEvent("core_android", "http response"));

			// httpsDownload saves the body under the files dir with the given name and sends that
			// file's absolute path. With an empty header, the saved body starts with "null".
			call("httpsDownload " + url + " \"level=3\" \"level.json\" \"\"");
			String path = awaitEvent("core_android", "http response");
			assertEquals(new File(activity.getFilesDir(), "level.json").getAbsolutePath(), path);
			assertEquals("null {\"level\":\"3\"}", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
		}
	}

	@Test
	public void httpsErrorPaths() throws Exception {
		// Empty URLs send no http event at all, as the loop below checks.
		call("httpsRequest \"\" \"a=1\" \"\"");
		call("httpsDownload \"\" \"a=1\" \"out.json\" \"\"");
		File notACertificate = new File(activity.getCacheDir(), "junk.cer");
		Files.write(notACertificate.toPath(), "not a certificate".getBytes("UTF-8"));
		// Bytes that are not a certificate make setSSLCertificate report a core_android_error and
		// leave HTTPJSONAsync.sslContext null.
		call("setSSLCertificate @" + notACertificate);
		assertTrue(awaitEvent("core_android", "core_android_error").startsWith("failed initiate https handshake"));
		for (FREContext.StatusEvent event : events()) {
			assertFalse(event.toString(), event.code().startsWith("http"));
		}
		assertNull(com.lantatra.peviral2.utils.HTTPJSONAsync.sslContext);
	}
}
