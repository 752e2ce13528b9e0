/*
 * Declares one callback, onSize, that hands two float values to its implementer.
 */
package com.calmeno.mobile.video;

public interface IVideoSizeCallBack {
	void onSize(float rate,float rateWhl);
}
