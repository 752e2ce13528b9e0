/*
 * Mutable holder of channel, uid, video profile and client role; reset clears only the channel.
 */
package com.calmeno.livepush.utils;

public class EngineConfig
{
	EngineConfig()
	{
	}

	public String mChannel;

	public int mUid;

	public int mVideoProfile;

	public int mClientRole;

	public void reset()
	{
		mChannel = null;
	}
}
