/*
 * Single shared configuration; its fixed app id is part of the member posts URL.
 */
package com.alsavo.commons.config;

public class DDConfig {

	public static final DDConfig appConfig = new DDConfig();

	public final AppInfo appInfo = new AppInfo();

	public static class AppInfo {
		public final int id = 11542;
		public final String shareUrl = "http://www.zenbefen.com/app/11542";
	}
}
