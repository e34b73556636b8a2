/*
 * Draws a red circle of radius 20 in a view of fixed size. Each draw moves it 5 pixels on both
 * axes and asks for another draw, so it animates while it is shown.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A ball that moves a step each frame and bounces off the edges of width x height.
 */
public class BallView extends View
{
	private static final int RADIUS = 20;
	private static final int STEP = 5;

	private final int width;
	private final int height;
	private final Paint paint = new Paint();
	private int x = RADIUS;
	private int y = RADIUS;
	private int dx = STEP;
	private int dy = STEP;

	public BallView(Context context, int width, int height)
	{
		super(context);
		this.width = width;
		this.height = height;
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure specs are ignored.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawCircle(x, y, RADIUS, paint);
		// A step that would take the centre nearer than RADIUS to an edge reverses that axis
		// before the move.
		if (x + dx < RADIUS || x + dx > width - RADIUS)
		{
			dx = -dx;
		}
		if (y + dy < RADIUS || y + dy > height - RADIUS)
		{
			dy = -dy;
		}
		x += dx;
		y += dy;
		invalidate();
	}
}
