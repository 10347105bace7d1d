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

	public static final String updateFileName = "update.xml?random=" + System.currentTimeMillis();

	public static final String apkFileName = "TMBS_A.apk?random=" + System.currentTimeMillis();

	public static String serverAddress = "";

	public static ConfigData configData = new ConfigData();

	public static String sessionToken = "";
	
	public static String accountName = "";
	
	public static String phoneNumber = "";
	
	public static String imei = "";

	public static String userId = "";

	public static String marketId = "103";

	public static String platformCode = "103";
	
	public static boolean offlineMode = false;
	
	public static boolean debugMode = false;
	
	public static boolean testMode = false;
	
	public static boolean logEnabled = false;
	
	public static boolean autoUpdate = true;
	
	public static boolean cacheEnabled = true;
	
	public static int screenWidth = 0;
	
	public static int screenHeight = 0;

	public static String loginType = "1";

	public static boolean firstRun = true;

	public static String lastMessage = "";

	public static final String IMAGE_DIR = "sampleapp" + File.separator + "images";

	public static final String DOWNLOAD_DIR = "sampleapp" + File.separator + "download";

	public static final String AVATAR_DIR = AppConfig.IMAGE_DIR + File.separator + "ttavatarv3";
}
