/*
 * Plain holder of five string settings, all set to empty strings by the constructor.
 */
package com.jaltalin.kdsg;

class SDKConfig {
	public SDKConfig()	{
		SDKType = "";
		SDKName = "";
		ChannelID = "";
		AppCmpType = "";
		ExtData = "";
	}
	
	public String SDKType;
	public String SDKName;
	public String ChannelID;
	public String AppCmpType;
	public String ExtData;
}
