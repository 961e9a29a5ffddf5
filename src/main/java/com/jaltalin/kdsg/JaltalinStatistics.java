/*
 * Holds three string fields, Appid, Secret and Host, each starting empty.
 */
package com.jaltalin.kdsg;

class JaltalinStatistics {
	public JaltalinStatistics() {
		Appid = "";
		Secret = "";
		Host = "";
	}

	public String Appid;
	public String Secret;
	public String Host;
}
