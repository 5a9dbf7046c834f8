/*
 * Draws one or two lines of text scrolling left over the view's background colour or a decoded
 * image. start schedules a BannerTimerTask every 40 ms on a java.util.Timer, which runs on its own
 * thread. Each redraw advances offset by the speed and invalidates, and onDraw then places each
 * line from offset. The setters change the paint or the text and invalidate. setImagePath and
 * onSizeChanged both go through loadImage, because the image is decoded at the view's size. stop
 * must be called to end the Timer.
 */
package com.selvonor.mibannerfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

/**
 * Scrolling banner. Line 1, and line 2 below it when two lines are on, move from right to left by
 * the speed at every redraw and come round again without end. The font size is a percentage of a
 * line's height. The background is the view's colour, or the image of setImagePath over it.
 */
public class BannerView extends View {

	static final int MIN_SPEED = 1;
	static final int MAX_SPEED = 50;
	static final int SPEED_STEP = 2;
	private static final long REDRAW_PERIOD_MS = 40;

	/**
	 * Shared with the task made in start. stop removes message 0 from it.
	 */
	final BannerRefreshHandler handler = new BannerRefreshHandler(this);

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String textL1 = "";
	private String textL2 = "";
	private boolean dosLineas = false;
	/**
	 * A percentage of a line's height. At 100 on a 200 px view, text is 200 px with one line and
	 * 100 px with two lines.
	 */
	private int fontSize = 100;
	/**
	 * Pixels the text moves per redraw, kept within MIN_SPEED..MAX_SPEED. At 10 with a 40 ms
	 * period that is 250 px a second.
	 */
	private int velocidad = 10;
	private String imagePath = "";
	private Bitmap image;
	private Timer timer;
	// How far the text has moved to the left since the view was made.
	long offset = 0;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void redraw() {
		offset += velocidad;
		invalidate();
	}

	public void start() {
		// Cancels any running Timer first, so calling start twice doesn't leave two tasks moving
		// the text at double speed.
		stop();
		timer = new Timer();
		timer.schedule(new BannerTimerTask(this), REDRAW_PERIOD_MS, REDRAW_PERIOD_MS);
	}

	/**
	 * Also drops a redraw already posted by the Timer, so nothing moves after stop.
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(0);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setFont(Typeface font) {
		paint.setTypeface(font);
		invalidate();
	}

	public void setFontSize(int percent) {
		fontSize = percent;
		invalidate();
	}

	public void setVelocidad(int speed) {
		// Clamps the value, so 49 + SPEED_STEP gives 50 and 0 gives 1. It doesn't invalidate; the
		// next redraw uses the new speed.
		velocidad = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
	}

	public int getVelocidad() {
		return velocidad;
	}

	public void increaseVelocity() {
		setVelocidad(velocidad + SPEED_STEP);
	}

	public void decreaseVelocity() {
		setVelocidad(velocidad - SPEED_STEP);
	}

	public void setBannerTextL1(String text) {
		textL1 = text;
		invalidate();
	}

	public void setBannerTextL2(String text) {
		textL2 = text;
		invalidate();
	}

	public void setDosLineas(boolean dosLineas) {
		this.dosLineas = dosLineas;
		invalidate();
	}

	/**
	 * "" means no image. The image is decoded at the view's size, so before the first layout
	 * only the path is kept and onSizeChanged decodes it. MiBanner sets the path at every resume,
	 * so an image already decoded from the same path is kept.
	 */
	public void setImagePath(String path) {
		if (image != null && path.equals(imagePath))
			return;
		imagePath = path;
		loadImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		loadImage();
	}

	private void loadImage() {
		// Cleared first, so a view with no size yet draws no image left over from an older path.
		image = null;
		if (getWidth() > 0 && getHeight() > 0)
			image = FontManager.decodeSampledBitmap(imagePath, getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null)
			canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
		float lineHeight = dosLineas ? getHeight() / 2f : getHeight();
		paint.setTextSize(lineHeight * fontSize / 100f);
		drawLine(canvas, textL1, 0, lineHeight);
		if (dosLineas)
			drawLine(canvas, textL2, lineHeight, lineHeight);
	}

	/**
	 * The first pass enters at the right edge; after it the text is repeated end to end, so it
	 * comes round without a gap other than its own trailing space.
	 */
	private void drawLine(Canvas canvas, String text, float top, float lineHeight) {
		float width = paint.measureText(text);
		if (width <= 0)
			return;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Centres the glyph box in the line. Ascent is negative, so with ascent -80, descent 20
		// and a 100 px line, the baseline is (100 + 80 - 20) / 2 = 80.
		float baseline = top + (lineHeight - metrics.ascent - metrics.descent) / 2;
		// The first copy enters at the right edge. Once past the left edge, it is folded by the
		// text width into (-width, 0]. For example, with a 300 px view, width 120 and offset 500,
		// x = -200 folds to -80, and copies are drawn at -80, 40, 160 and 280.
		double x = getWidth() - (double) offset;
		if (x < 0)
			x %= width;
		for (; x < getWidth(); x += width)
			canvas.drawText(text, (float) x, baseline, paint);
	}
}
