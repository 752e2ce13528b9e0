/*
 * Builds the signed token for request parameters. getToken removes any existing token entry and
 * adds fixed client fields and the current time in seconds. For maps that carry uid, it also adds
 * the stored access token and its expiry. The map and a key then go to SecureUtils.getToken. The
 * key is looked up once from shared preferences and cached in SecureUtils.key. A single instance
 * is created on the first getInstance call.
 */
package com.calmeno.livepush.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.security.SecureUtils;

import java.util.Map;
import java.util.TreeMap;

public class DaoUtil
{
	private String refer = "androidLive";
	/**
	 * Refreshed by CurrentTime at the start of every getToken, so the signed time is the second of
	 * that call.
	 */
	private String currentTime;
	private String ver = String.valueOf(Utils.getVersionName(BaseApplication.getAppContext()));
	private String an = String.valueOf(Utils.getVersionCode(BaseApplication.getAppContext()));
	private static final String fr = "huomao";

	public static DaoUtil daoUtil = null;

	public static DaoUtil getInstance()
	{
		if (daoUtil == null)
		{
			daoUtil = new DaoUtil();
		}
		return daoUtil;
	}

	public String getmp_token(Context context)
	{
		return "";
	}

	public String getToken(Context context, Map<String, String> options)
	{
		CurrentTime();
		Context c = BaseApplication.getAppContext();
		if (options == null)
		{
			options = new TreeMap<>();
		}
		// Any token entry passed in is dropped, so it is not part of the signed parameters. A
		// caller's non-null map is changed in place and keeps every field added below.
		options.remove("token");
		// The access token is added only when the caller supplied uid and a non-empty token is
		// stored. It is read with the application context, while the expiry is read with the
		// caller's context.
		if (options.containsKey("uid"))
		{
			String access_token = SPUtils.getSharedStringData(c, "Access_token");
			if (!TextUtils.isEmpty(access_token))
			{
				options.put("access_token", access_token);
				options.put("expires_time", SPUtils.getSharedStringData(context, "Expires_time"));
			}
		}
		options.put("refer", refer);
		options.put("time", currentTime);
		options.put("ver", ver);
		options.put("an", this.an);
		options.put("fr", fr);
		String token = SecureUtils.getToken(options, getKey());
		return token;
	}

	private String getKey()
	{
		// The key is resolved only while SecureUtils.key is null. The fallback "" is non-null, so
		// once it is stored the preference is not read again.
		if (SecureUtils.key == null)
		{
			String hmStr = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "HUOMAO_STR");
			if (!TextUtils.isEmpty(hmStr))
			{
				SecureUtils.key = SecureUtils.getKey(BaseApplication.getAppContext(), hmStr);
			}
			else
			{
				SecureUtils.key = "";
			}
		}
		return SecureUtils.key;
	}

	public String CurrentTime()
	{
		// Milliseconds are cut to whole seconds by integer division, so 12345678 ms becomes
		// "12345".
		long timestamp = System.currentTimeMillis() / 1000;
		this.currentTime = String.valueOf(timestamp);
		return this.currentTime;
	}

	public String getCurrentTime()
	{
		return CurrentTime();
	}

	public String getFr()
	{
		return fr;
	}
}
