package com.calmeno.common.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 *     设置点击
 *
 * @param <T> Use the type of data
 */
public interface OnItemClickListener<T> {
	
	/**
	 * 点击事件
	 *
	 * @param parent
	 * @param convertView
	 * @param data
	 * @param position
	 */
	void onItemClick(ViewGroup parent, View convertView, T data, int
			position);

	/**
	 * 长按事件返回false,长按结束之前产生短按事件.
	 * <p>返回true,短按事件不发生,但每次长按过程中会多次回调</p>
	 *
	 * @param parent
	 * @param convertView
	 * @param data
	 * @param position
	 * @return
	 */
	boolean onItemLongClick(ViewGroup parent, View convertView, T
			data, int position);
}
