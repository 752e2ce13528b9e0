package com.calmeno.common.recyclerview;

import android.animation.Animator;
import android.view.View;

/**
 * The animation interface, you can use this interface to add animation for every item in the RecyclerView
 *
 */
public interface BaseAnimation {
	/**
	 * Returns the animators to run on the given item view.
	 */
	Animator[] getAnimators(View view);
}
