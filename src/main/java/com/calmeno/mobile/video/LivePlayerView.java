/*
 * Declares eight no-argument callbacks: four for connection events (connecting, reconnecting,
 * success, failure) and four for playback events (start, pause, completed, prepared).
 */
package com.calmeno.mobile.video;

/**
 * 直播播放器回调
 */
public interface LivePlayerView {

	public void onReConnecting();

	public void onConnecting();

	public void onPlayerStart();

	public void onPlayerPause();

	public void onPlayerCompleted();

	public void onConnectSucces();

	public void onConnectFailed();

	public void onState_Prepared();
}
