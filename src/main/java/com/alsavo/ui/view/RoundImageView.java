/*
 * Image view whose content is clipped to a circle centred in the view.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path circle = new Path();
		// The radius is half the shorter side: a 200x100 view clips to a circle at (100, 50) with
		// radius 50.
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must be set before super.onDraw so the image is drawn inside it.
		canvas.clipPath(circle);
		super.onDraw(canvas);
	}
}
