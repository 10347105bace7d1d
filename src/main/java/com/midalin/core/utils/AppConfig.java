/*
 * Process-wide settings held as public static fields that any code can read and overwrite;
 * PvUvTask, for one, reads networkType and appId. Defaults are set when the class loads, and
 * nothing here synchronizes writes.
 */
package com.midalin.core.utils;

import com.midalin.core.model.http.ConfigData;

import java.io.File;

public class AppConfig {
	
public static boolean enabled = false;

	public static String userName = "";

	public static String networkType = "";

	public static String appId = "";

	public static String deviceId = "";

	public static double appVersion = 1.8;

	/**
	 * The timestamp is taken once, when the class loads, so this suffix stays the same for the
	 * whole process, as does apkFileName's.
	 */
	public static final String updateFileName = "update.xml?random=" + System.currentTimeMillis();

	public static final String apkFileName = "TMBS_A.apk?random=" + System.currentTimeMillis();

	public static String serverAddress = "";

	public static ConfigData configData = new ConfigData();

	public static String tradeUrl = "";
	
	public static String accountName = "";
	
	public static String noticeUrl = "";
	
	public static String settleUrl = "";

	public static String userId = "";

	public static String marketId = "103";

	public static String platformCode = "103";
	
	public static boolean offlineMode = false;
	
	public static boolean debugMode = false;
	
	public static boolean testMode = false;
	
	public static boolean logEnabled = false;
	
	public static boolean tradeRemind = true;
	
	public static boolean flashTradeRemind = true;
	
	public static int quoteRefreshLevel = 0;
	
	public static int dealRemindType = 0;

	public static String defaultDelistingCount = "1";

	public static boolean partialFillAllowed = true;

	public static String lastMessage = "";

	/**
	 * These are relative paths built with the platform separator. AVATAR_DIR nests under
	 * IMAGE_DIR, whose earlier declaration ensures it is initialized first.
	 */
	public static final String IMAGE_DIR = "sampleapp" + File.separator + "images";

	public static final String DOWNLOAD_DIR = "sampleapp" + File.separator + "download";

	public static final String AVATAR_DIR = AppConfig.IMAGE_DIR + File.separator + "ttavatarv3";
}
