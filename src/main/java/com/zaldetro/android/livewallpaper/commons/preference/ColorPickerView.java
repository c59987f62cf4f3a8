/*
 * Draws an HSV color picker and turns touches into a color. A hue ring surrounds a disc filled
 * with the current color, and two vertical bars to its right show saturation and value, each with
 * a round indicator. The hsv array and centerPaint's color hold the selection together: each touch
 * updates hsv and recolors centerPaint from it, and getColor reads centerPaint. The
 * ColorValueProvider supplies the starting color (its persisted value) and the reset color (its
 * getColor), and it receives the result from createDialog's OK button.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * View responsible for handling color selection based off of a Coordinate
 * system.
 */
public final class ColorPickerView extends View implements
		View.OnClickListener {
	/**
	 * Its color is the selection. It stays opaque because every write goes through HSVToColor or
	 * an OR with 0xff000000.
	 */
	Paint centerPaint;
	private final int[] hueColors;
	private float[] hsv = new float[3];
	/**
	 * Seventy dp converted to pixels. The view is 3 radius wide and 2 radius tall, and the ring
	 * stroke is radius / 3 with integer division, so radius 140 gives a stroke of 46.
	 */
	private final int radius;
	private ImageButton resetButton;
	private Paint gradientPaint;
	private Paint strokePaint;
	private Paint shadowPaint;
	private Paint indicatorPaint;
	private DragHandle dragHandle = null;
	/**
	 * Supplies the default and persisted colors and receives the selected one.
	 */
	ColorValueProvider listener;

	public ColorPickerView(final Context context, final ColorValueProvider listener) {
		super(context);
		this.listener = listener;
		this.radius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 70.0f, context.getResources()
						.getDisplayMetrics());
		this.hueColors = new int[] { 0xffff0000, 0xffff00ff, 0xff0000ff,
				0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000 };
		SweepGradient sg = new SweepGradient(0.0f, 0.0f, this.hueColors, null);
		this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.strokePaint.setShader(sg);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeWidth(this.radius / 3);
		this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.gradientPaint.setStyle(Paint.Style.STROKE);
		this.gradientPaint.setStrokeWidth(this.radius / 3);
		this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The provider may store RGB without alpha, as createDialog does, so alpha is forced on:
		// 0x00ff00 becomes 0xff00ff00.
		this.centerPaint.setColor(0xff000000 | listener.getPersistedColor());
		this.centerPaint.setStrokeWidth(5.0f);
		this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.shadowPaint.setColor(Color.BLACK);
		this.shadowPaint.setAlpha(120);
		this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.indicatorPaint.setStyle(Paint.Style.FILL);
		Color.colorToHSV(0xff000000 | listener.getPersistedColor(), this.hsv);
	}

	/**
	 * Draws a shadow disc with a radius of half the stroke width, then a grey sweep disc with a
	 * radius of stroke / 2.5; a 46 px stroke gives radii of 23 and 18.4.
	 */
	private void drawIndicator(Canvas canvas, float x, float y) {
		int[] indicatorColors = new int[] { 0xffc5c5c5, 0xff5c5c5c, 0xffc5c5c5,
				0xff5c5c5c, 0xffc5c5c5 };
		SweepGradient sg = new SweepGradient(x, y, indicatorColors, null);
		this.indicatorPaint.setShader(sg);
		canvas.drawCircle(x, y, this.strokePaint.getStrokeWidth() / 2.0f,
				this.shadowPaint);
		canvas.drawCircle(x, y, this.strokePaint.getStrokeWidth() / 2.5f,
				this.indicatorPaint);
	}

	private void copyHsv(float[] array) {
		array[0] = this.hsv[0];
		array[1] = this.hsv[1];
		array[2] = this.hsv[2];
	}

	/**
	 * gets the current color represented by the view.
	 * 
	 * @return An 8 bit per channel ARGB color integer.
	 */
	public final int getColor() {
		return centerPaint.getColor();
	}

	/**
	 * Creates the dialog that will use this view.
	 * 
	 * @return The {@link Dialog} to be displayed.
	 */
	public final Dialog createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(createContentView());
		builder.setTitle("Color");
		builder.setPositiveButton(
				getContext().getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						// The mask drops alpha before handing the color back, so 0xff336699
						// becomes 0x336699.
						listener.setColor(0xffffff & centerPaint.getColor());
					}
				});
		builder.setNegativeButton(
				getContext().getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}

	/**
	 * Creates the layout for the view to be displayed.
	 * 
	 * @return The {@link View} to be displayed.
	 */
	public final View createContentView() {
		// This view is added here as a child, and Android rejects a view that already has a
		// parent, so call this or createDialog only once per instance.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewParams.setMargins(5, 5, 5, 5);
		container.setPadding(6, 6, 6, 6);
		viewParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams resetButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		resetButtonParams.gravity = Gravity.BOTTOM;
		LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonContainerParams.gravity = Gravity.CENTER;
		resetButton = new ImageButton(getContext());
		resetButton.setImageResource(android.R.drawable.ic_menu_revert);
		resetButton.setBackgroundColor(Color.TRANSPARENT);
		resetButton.setOnClickListener(this);
		container.setLayoutParams(resetButtonParams);
		container.addView(this, viewParams);
		container.addView(resetButton, resetButtonParams);
		layout.addView(container, buttonContainerParams);
		return layout;
	}

	@Override
	public final void onClick(View v) {
		if (v == resetButton) {
			// Reset uses the provider's getColor, not the persisted color, and rebuilds hsv so
			// that later drags start from it.
			centerPaint.setColor(0xff000000 | listener.getColor());
			Color.colorToHSV(centerPaint.getColor(), hsv);
			invalidate();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// This is the centerline radius of the ring, so the ring's outer edge touches radius: with
		// radius 140 and stroke 46, r is 117.
		float r = this.radius - this.strokePaint.getStrokeWidth() * 0.5f;
		canvas.translate(this.radius, this.radius);
		canvas.drawOval(new RectF(-r, -r, r, r), this.strokePaint);
		canvas.drawCircle(0.0f, 0.0f, this.radius / 3, this.centerPaint);
		float[] color = new float[3];
		copyHsv(color);
		// The saturation bar runs from full saturation at the top (-r) to none at the bottom,
		// keeping the hue and value from hsv.
		color[1] = 0.0f;
		int startColor = Color.HSVToColor(color);
		color[1] = 1.0f;
		int endColor = Color.HSVToColor(color);
		Shader shader = new LinearGradient(0.0f, -r, 0.0f, r, endColor,
				startColor, Shader.TileMode.CLAMP);
		this.gradientPaint.setShader(shader);
		// The saturation bar sits at x = r + 1.5 strokes, which is 186 in the example. The value
		// bar at r + 3 strokes, which is 255, ends at 418 and stays inside the 420 width.
		canvas.drawLine(r + 1.5f * this.strokePaint.getStrokeWidth(), -r, r
				+ 1.5f * this.strokePaint.getStrokeWidth(), r,
				this.gradientPaint);
		// y = r - 2r·s maps saturation 1 to the top and 0 to the bottom; the value indicator below
		// uses the same mapping.
		drawIndicator(canvas,
				r + 1.5f * this.strokePaint.getStrokeWidth(),
				r - 2.0f * r * this.hsv[1]);
		copyHsv(color);
		color[2] = 0.0f;
		startColor = Color.HSVToColor(color);
		color[2] = 1.0f;
		endColor = Color.HSVToColor(color);
		shader = new LinearGradient(0.0f, -r, 0.0f, r, endColor, startColor,
				Shader.TileMode.CLAMP);
		this.gradientPaint.setShader(shader);
		canvas.drawLine(r + 3.0f * this.strokePaint.getStrokeWidth(), -r, r
				+ 3.0f * this.strokePaint.getStrokeWidth(), r,
				this.gradientPaint);
		drawIndicator(canvas,
				r + 3.0f * this.strokePaint.getStrokeWidth(), r - 2.0f * r
						* this.hsv[2]);
		copyHsv(color);
		// The sine is negated because screen y grows downward, so hue increases counterclockwise:
		// hue 90 lands at (0, -r), straight up.
		color[0] = (float) Math.toRadians(color[0]);
		drawIndicator(canvas, r * (float) Math.cos(color[0]), -r
				* (float) Math.sin(color[0]));
	}

	@Override
	protected final void onMeasure(int wSpec, int hSpec) {
		setMeasuredDimension(this.radius * 3, this.radius * 2);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float r = this.radius - this.strokePaint.getStrokeWidth() * 0.5f;
		float x = event.getX() - this.radius;
		float y = event.getY() - this.radius;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch column is chosen by x. With r 117 and stroke 46, x from 232 up picks
			// value, 163 to 232 picks saturation, and anything further left, including the disc,
			// picks hue.
			if (x >= r + this.strokePaint.getStrokeWidth() * 2.5f) {
				dragHandle = DragHandle.VALUE_HANDLE;
			} else if (x >= r + this.strokePaint.getStrokeWidth()) {
				dragHandle = DragHandle.SATURATION_HANDLE;
			} else {
				dragHandle = DragHandle.HUE_HANDLE;
			}
		// ACTION_DOWN has no break, so the move code applies the press point at once.
		case MotionEvent.ACTION_MOVE:
			if (dragHandle == DragHandle.VALUE_HANDLE) {
				float t = Math.min(Math.max(y, -r), r);
				// y is clamped to the bar and mapped from 1 at the top to 0 at the bottom, so y =
				// 0 gives 0.5.
				this.hsv[2] = 1.0f - (t + r) / (2.0f * r);
			} else if (dragHandle == DragHandle.SATURATION_HANDLE) {
				float t = Math.min(Math.max(y, -r), r);
				this.hsv[1] = 1.0f - (t + r) / (2.0f * r);
			} else if (dragHandle == DragHandle.HUE_HANDLE) {
				// The atan2 radians are scaled to degrees, wrapped into 0 to 360, then mirrored to
				// match onDraw's flipped y. A touch straight up gives -90, then 270, then hue 90.
				float angle = (float) Math.atan2(y, x) / 6.2831855f * 360.0f;
				if (angle < 0.0f) {
					angle += 360.0f;
				}
				this.hsv[0] = 360.0f - angle;
			}
			centerPaint.setColor(Color.HSVToColor(this.hsv));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			dragHandle = null;
			centerPaint.setColor(Color.HSVToColor(this.hsv));
			invalidate();
			break;
		default:
			centerPaint.setColor(Color.HSVToColor(this.hsv));
			invalidate();
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

}
