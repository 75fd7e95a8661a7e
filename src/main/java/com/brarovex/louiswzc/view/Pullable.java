/*
 * Lets a view report whether pulling down or up is possible.
 */
package com.brarovex.louiswzc.view;

public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
