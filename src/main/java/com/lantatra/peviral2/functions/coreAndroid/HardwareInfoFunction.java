/*
 * Returns a text block of device build constants with one "label : value" line each, such as
 * "board : <value> \n", and a space before every newline. It takes no arguments. If the AIR string
 * cannot be created, null is returned.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class HardwareInfoFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{
		String info = "";

		info += "device : "+android.os.Build.DEVICE +" \n";
		info += "brand : "+android.os.Build.BRAND +" \n";
		info += "manufacturer : "+android.os.Build.MANUFACTURER +" \n";
		info += "model : "+android.os.Build.MODEL +" \n";
		info += "board : "+android.os.Build.BOARD +" \n";
		info += "cpu abi : "+android.os.Build.CPU_ABI +" \n";
		info += "cpu abi 2 : "+android.os.Build.CPU_ABI2 +" \n";
		info += "display : "+android.os.Build.DISPLAY +" \n";
		
		FREObject object = null;
		
		try 
		{
			object = FREObject.newObject(info);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}

		return object;
	}

}
