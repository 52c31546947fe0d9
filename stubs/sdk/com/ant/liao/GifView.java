/*
 * Stand-in for the GifView library jar (com.ant.liao), which no registry serves: a plain view that plays nothing,
 * with only the members the app uses.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
	}
}
