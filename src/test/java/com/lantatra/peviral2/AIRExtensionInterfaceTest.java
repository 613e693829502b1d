/*
 * Checks that createContext reuses one context per type and what dispose clears.
 */
package com.lantatra.peviral2;

import com.adobe.fre.FREContext;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class AIRExtensionInterfaceTest extends ExtensionTestBase {

	@Test
	public void createContextGivesOneCachedContextPerTypeAndNullForAnUnknownType() {
		AIRExtensionInterface extension = new AIRExtensionInterface();
		for (String type : new String[] {"core_android", "facebook_sdk", "admob", "analytics", "google", "pe_drm"}) {
			FREContext context = extension.createContext(type);
			assertNotNull(type, context);
			// Asking again with the upper-case type returns the very same object, so the lookup
			// ignores case and reuses the first context.
			assertSame(type, context, extension.createContext(type.toUpperCase()));
		}
		// pe_drm gets a context, but that context has no function map.
		assertNull(extension.createContext("pe_drm").getFunctions());
		assertNull(extension.createContext("no_such_type"));
	}

	@Test
	public void disposeDropsOnlyTheCoreContext() {
		AIRExtensionInterface extension = new AIRExtensionInterface();
		FREContext core = extension.createContext("core_android");
		FREContext admob = extension.createContext("admob");
		extension.dispose();
		// After dispose, core_android is built anew while the earlier admob context survives.
		assertNotSame(core, extension.createContext("core_android"));
		assertSame(admob, extension.createContext("admob"));
	}
}
