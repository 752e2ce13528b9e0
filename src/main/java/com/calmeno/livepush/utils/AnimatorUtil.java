/*
 * Static helpers that slide views horizontally by animating translationX over 300 ms. The shared
 * isRun flag is raised when an animation from In, doubleViewTranslateLeft or
 * doubleViewTranslateRight starts, and cleared when it ends, is canceled or repeats. In and
 * doubleViewTranslateLeft do nothing while it is raised. Out and doubleViewTranslateRight never
 * check it, so they can start at any time.
 */
package com.calmeno.livepush.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil
{
	/**
	 * Written only from animator listener callbacks; while true, In and doubleViewTranslateLeft
	 * return without creating an animator.
	 */
	private static boolean isRun = false;

	/**
	 * 从屏幕右边移入
	 * 
	 * @param view
	 */
	public static void Out(final View view)
	{
		// Starts from a fixed offset of 1080 pixels whatever the view's width, and ends at 0. The
		// view is made visible only when the animation starts, so it does not show at its resting
		// place before the slide begins.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 1080, 0).setDuration(300);
		objectAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				if (view != null)
				{
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{

			}

			@Override
			public void onAnimationCancel(Animator animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}
		});
		objectAnimator.start();
	}

	/**
	 * 向屏幕右边移出
	 * 
	 * @param view
	 */
	public static void In(final View view)
	{
		if (!isRun)
		{
			// The distance comes from the view's current width, so a 720 px wide view ends 720 px
			// to the right. A view not yet laid out has width 0 and does not move. The view is not
			// hidden at the end.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth()).setDuration(300);
			objectAnimator.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					isRun = true;
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					isRun = false;
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
					isRun = false;
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
					isRun = false;
				}
			});
			objectAnimator.start();
		}
	}

	/**
	 * 同时左移动画
	 * 
	 * @param dm
	 * @param ds
	 */
	public static void doubleViewTranslateLeft(final View dm, final View ds)
	{
		if (!isRun)
		{
			AnimatorSet set = new AnimatorSet();
			// dm slides from 0 to minus its width, off to the left, while ds slides in from plus
			// its width to 0. Both are made visible when the set starts.
			ObjectAnimator objectAnimatorDM = ObjectAnimator.ofFloat(dm, "translationX", 0, 0 - dm.getWidth()).setDuration(300);
			ObjectAnimator objectAnimatorDS = ObjectAnimator.ofFloat(ds, "translationX", ds.getWidth(), 0).setDuration(300);
			// The listener is on the set, not on each animator, so the flag clears once, when both
			// slides have finished.
			set.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					dm.setVisibility(View.VISIBLE);
					ds.setVisibility(View.VISIBLE);
					isRun = true;
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					isRun = false;
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
					isRun = false;
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
					isRun = false;
				}
			});
			set.play(objectAnimatorDM).with(objectAnimatorDS);
			set.start();
		}
	}

	/**
	 * 同时右移动画
	 * 
	 * @param dm
	 * @param ds
	 */
	public static void doubleViewTranslateRight(final View dm, final View ds)
	{
		AnimatorSet set = new AnimatorSet();
		// Mirror of doubleViewTranslateLeft: dm returns from minus its width to 0 while ds moves
		// out to plus its width. It is not blocked by isRun, but it still raises the flag, so In
		// and doubleViewTranslateLeft are blocked until it finishes.
		ObjectAnimator objectAnimatorDM = ObjectAnimator.ofFloat(dm, "translationX", 0 - dm.getWidth(), 0).setDuration(300);
		ObjectAnimator objectAnimatorDS = ObjectAnimator.ofFloat(ds, "translationX", 0, ds.getWidth()).setDuration(300);
		set.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				dm.setVisibility(View.VISIBLE);
				ds.setVisibility(View.VISIBLE);
				isRun = true;
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				isRun = false;
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				isRun = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
				isRun = false;
			}
		});
		set.play(objectAnimatorDM).with(objectAnimatorDS);
		set.start();
	}
}
