/*
 * Holds the token and cloud URL that GetStoken fills from the token response JSON through Gson,
 * matching JSON keys to these field names.
 */
package com.syvero.toon.business.trends.util.sycloud.bean;

public class SCloudTokenOutput {
	
   private String stoken;
   
   private String scloudUrl;

   public String getScloudUrl() {
	return scloudUrl;
   }

   public void setScloudUrl(String scloudUrl) {
	this.scloudUrl = scloudUrl;
   }

   public String getStoken() {
		return stoken;
   }

   public void setStoken(String stoken) {
		this.stoken = stoken;
   }
   
}
