package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetAccountNameFunction implements FREFunction
{

	public GGetAccountNameFunction() {}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// The returned account name is discarded and this function always yields null to
		// ActionScript.
		AIRExtensionInterface.getGoogleContext().getAccountName();
		return null;
	}
}
