package com.lantatra.peviral2.example;

import android.app.Activity;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The example: an ActionScript app's calls, one a line of the calls file (system property
 * "calls"), each printed with the value returned and the status events that it dispatched.
 * Run with: mvn -q test -Dtest=ExampleHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	@Test
	public void run() throws Exception {
		AirHost host = new AirHost(Robolectric.buildActivity(Activity.class).setup().get());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Blank lines and lines starting with # are skipped, so the calls file can hold
			// comments.
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			// Counted before the call so that only the events this call dispatched are printed,
			// through subList(before, ...).
			int before = host.events().size();
			FREObject result = host.call(line);
			// Waits until 300 ms pass with no new event, for at most 5 s, so late asynchronous
			// events still print under their own line.
			host.settle(300, 5000);
			System.out.println("> " + line);
			System.out.println("  returned: " + result);
			List<String> events = host.events();
			for (String event : events.subList(before, events.size())) {
				System.out.println("  event " + event);
			}
		}
	}
}
