package com.lantatra.peviral2.example;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays AIR and the ActionScript app: hands AIR's activity to the runtime stand-in, loads the
 * extension, and calls its functions from lines of text, "context function arg...".
 */
public class AirHost {

	/**
	 * A quoted run keeps its spaces and drops its quotes, so "" gives an empty word. Any other run
	 * of non-blanks is one word. There are no escapes, so a word can't hold a quote.
	 */
	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final AIRExtensionInterface extension = new AIRExtensionInterface();
	private final Map<String, FREContext> contexts = new LinkedHashMap<String, FREContext>();

	public AirHost(Activity airActivity) {
		FREContext.setHostActivity(airActivity);
		extension.initialize();
	}

	/** The context of that type, created once. */
	public FREContext context(String type) {
		// containsKey rather than a null check, so a null from createContext for an unknown type
		// is cached and not asked again; events() skips those nulls.
		if (!contexts.containsKey(type)) {
			contexts.put(type, extension.createContext(type));
		}
		return contexts.get(type);
	}

	/** Calls "context function arg..." and gives what the function returned. */
	public FREObject call(String line) throws Exception {
		// Kept beside words so toFREObject can tell a quoted "12" (a string) from a bare 12 (an
		// int).
		List<String> words = new ArrayList<String>();
		List<Boolean> quoted = new ArrayList<Boolean>();
		Matcher matcher = WORD.matcher(line);
		while (matcher.find()) {
			quoted.add(matcher.group(1) != null);
			words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
		}
		// A line needs at least a context and a function. With fewer words the size is negative
		// and this throws.
		FREObject[] args = new FREObject[words.size() - 2];
		for (int i = 0; i < args.length; i++) {
			args[i] = toFREObject(words.get(i + 2), quoted.get(i + 2));
		}
		FREContext context = context(words.get(0));
		return context.getFunctions().get(words.get(1)).call(context, args);
	}

	private static FREObject toFREObject(String word, boolean quoted) throws Exception {
		if (quoted) {
			return FREObject.newObject(word);
		} else if (word.matches("-?\\d+")) {
			return FREObject.newObject(Integer.parseInt(word));
		} else if (word.equals("true") || word.equals("false")) {
			return FREObject.newObject(Boolean.parseBoolean(word));
		} else if (word.startsWith("@")) {
			return FREByteArray.newByteArray(Files.readAllBytes(Paths.get(word.substring(1))));
		}
		return FREObject.newObject(word);
	}

	/** Every event of every context so far, as "code: level". */
	public List<String> events() {
		List<String> events = new ArrayList<String>();
		for (FREContext context : contexts.values()) {
			if (context != null) {
				for (FREContext.StatusEvent event : context.getStatusEvents()) {
					events.add(event.code() + ": " + event.level());
				}
			}
		}
		return events;
	}

	/**
	 * Runs the main looper, as AIR's would, until no new event came for quietMillis, or at most
	 * maxMillis.
	 */
	public void settle(long quietMillis, long maxMillis) throws InterruptedException {
		// Ends on whichever comes first: quietMillis with no new event, or maxMillis in all. With
		// 300 and 5000, an event every 200 ms keeps it running the full 5 s.
		long end = System.currentTimeMillis() + maxMillis;
		long quietSince = System.currentTimeMillis();
		int seen = events().size();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
			shadowOf(Looper.getMainLooper()).idle();
			// Gives other threads time to post to the main looper before the next idle.
			Thread.sleep(20);
			if (events().size() != seen) {
				seen = events().size();
				// Any change in the count, not only growth, restarts the quiet clock.
				quietSince = System.currentTimeMillis();
			}
		}
	}
}
