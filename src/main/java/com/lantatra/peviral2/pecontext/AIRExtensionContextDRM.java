/*
 * AIR extension context that stores only its name: it registers no functions, returning null from
 * getFunctions, and its dispose releases nothing.
 */
package com.lantatra.peviral2.pecontext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Map;

public class AIRExtensionContextDRM extends FREContext {
	private String name;
	
	public AIRExtensionContextDRM(String name)
	{
		this.name = name;
	}

	@Override
	public void dispose()
	{
		// nothing to release
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		return null;
	}

}
