package com.pelsavio.callblock.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a chip: the text in textColor on a rounded rectangle of backgroundColor with
 * corners of cornerRadius pixels.
 */
public class RoundedBackgroundColorSpan extends ReplacementSpan {

	private final int mTextColor;
	private final int mBackgroundColor;
	private final int mCornerRadius;

	public RoundedBackgroundColorSpan(int textColor, int backgroundColor, int cornerRadius) {
		mTextColor = textColor;
		mBackgroundColor = backgroundColor;
		mCornerRadius = cornerRadius;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		return Math.round(paint.measureText(text, start, end));
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		int color = paint.getColor();
		paint.setColor(mBackgroundColor);
		canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end), bottom), mCornerRadius, mCornerRadius, paint);
		paint.setColor(mTextColor);
		canvas.drawText(text, start, end, x, y, paint);
		paint.setColor(color);
	}
}
