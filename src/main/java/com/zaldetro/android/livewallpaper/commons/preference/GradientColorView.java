/*
 * Edits a multi-stop color gradient in a dialog. A fresh gradient object is filled from the
 * store's texture and drawn as a bar, with a triangular marker under it for each stop.
 * onTouchEvent matches taps and drags against marker positions derived from bounds, and
 * updateGradient recomputes those bounds from the measured width before rebuilding the fill
 * shader. Tapping a marker opens a ColorPickerView that reads and writes that stop through
 * getColor and setColor. Tapping a wide gap inserts a stop, dragging moves an interior stop, and a
 * long press removes it. Pressing OK hands the result to the store through SaveClickListener.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public final class GradientColorView extends View
		implements View.OnClickListener, View.OnLongClickListener, ColorValueProvider {

	/**
	 * Height of the whole view in pixels; one sixth of it is the side margin and marker
	 * half-width, one third the bar height and marker depth, and two thirds the minimum gap that
	 * allows an insertion.
	 */
	private final int barHeight;
	/**
	 * Bar rectangle in view pixels; stop fractions are mapped inside it, so updateGradient must
	 * have set it before any draw or touch.
	 */
	private RectF bounds;

	/**
	 * Position of the last ACTION_DOWN, used to measure how far later moves stray from it.
	 */
	private float touchX = 0F, touchY = 0F;
	/**
	 * Index of the stop whose marker is under the current press, or -1 when the press hit no
	 * marker.
	 */
	private int dragIndex = -1;
	
	/**
	 * Stop handled by the color picker; it is set on a marker tap before the picker opens, and
	 * getColor and setColor index with it directly.
	 */
	private int colorIndex = -1;

	private Paint fillPaint, stopPaint, outlinePaint;

	/**
	 * Package visible so SaveClickListener can reach the store and the edited gradient.
	 */
	TextureSource colorStore;
	com.badlogic.gdx.graphics.g2d.b gradient;

	/**
	 * Drawn in each gap between markers that is wide enough for a tap there to insert a stop.
	 */
	private Bitmap addIcon;
	/**
	 * Created in createDialog; onClick compares against it to recognise a revert.
	 */
	private ImageButton revertButton;

	public GradientColorView(final Context context, TextureSource colorStore) {
		super(context);

		this.colorStore = colorStore;
		this.gradient = new com.badlogic.gdx.graphics.g2d.b();
		this.gradient.a(colorStore.getTexture());

		this.setLongClickable(true);
		this.setOnLongClickListener(this);

		// 100dp converted to pixels, e.g. 200 at display density 2, so every size derived from it
		// scales with the screen.
		this.barHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100,
				context.getResources().getDisplayMetrics());

		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.fillPaint.setStyle(Paint.Style.FILL);

		this.stopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.stopPaint.setStyle(Paint.Style.FILL);

		this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setColor(Color.WHITE);
		this.outlinePaint.setStrokeWidth(1F);
		this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);

		this.bounds = new RectF();

		this.addIcon = BitmapFactory.decodeResource(getContext().getResources(), android.R.drawable.ic_menu_add);
	}

	/**
	 * With left 33 and width 414 (barHeight 200, measured width 480), fraction 0.5 maps to x 240.
	 */
	private float fractionToX(final float fraction) {
		return bounds.width() * fraction + bounds.left;
	}

	/**
	 * Inverse of fractionToX, used to turn touch and drag positions back into stop fractions.
	 */
	private float xToFraction(final float x) {
		return (x - bounds.left) / bounds.width();
	}

	/**
	 * Excludes the first and last stops and -1, so end stops can never be dragged or deleted.
	 */
	private boolean isInteriorStop(final int index) {
		return (index > 0 && index < gradient.a().length - 1);
	}

	/**
	 * Each edit calls this before invalidate so onDraw fills the bar with the current colors and
	 * positions.
	 */
	private void updateGradient() {

		final int[] colors = this.buildColors();

		// Bounds follow the measured width, so they are recomputed on every call.
		this.bounds.set(barHeight / 6, 0, getMeasuredWidth() - barHeight / 6,
				barHeight / 3);

		// Horizontal gradient across the bar, using the array from a() as color positions; CLAMP
		// extends the end colors past the first and last positions.
		final LinearGradient gradient = new LinearGradient(this.bounds.left, 0,
				this.bounds.right, 0, colors, this.gradient.a(),
				Shader.TileMode.CLAMP);
		this.fillPaint.setShader(gradient);

	}

	/**
	 * Packs the flat array from b(), three entries per stop in the range 0 to 1, into opaque ints;
	 * e.g. 1.0, 0.5, 0.0 becomes rgb(255, 127, 0) because the cast truncates 127.5.
	 */
	private int[] buildColors() {
		final int[] colors = new int[this.gradient.b().length / 3];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.rgb((int) (255 * this.gradient.b()[i * 3]),
					(int) (255 * this.gradient.b()[i * 3 + 1]),
					(int) (255 * this.gradient.b()[i * 3 + 2]));
		}

		return colors;
	}

	@Override
	public int getColor() {
		return this.buildColors()[colorIndex];
	}

	/**
	 * Stores the picked color as three fractions, e.g. red 255 becomes 1.0, then rebuilds the
	 * shader and redraws.
	 */
	@Override
	public void setColor(final int color) {
		float[] rgb = this.gradient.b();
		rgb[colorIndex * 3] = Color.red(color) / 255F;
		rgb[colorIndex * 3 + 1] = Color.green(color) / 255F;
		rgb[colorIndex * 3 + 2] = Color.blue(color) / 255F;
		this.updateGradient();
		this.invalidate();
	}

	/**
	 * Returns the same edited color as getColor, read from the working gradient rather than from
	 * colorStore.
	 */
	@Override
	public int getPersistedColor() {
		return this.buildColors()[colorIndex];
	}

	/**
	 * OK hands this view to SaveClickListener and Cancel hands it to CancelClickListener.
	 */
	public Dialog createDialog() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

		final LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams colorViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		colorViewLayoutParams.setMargins(10, 10, 10, 10);
		layout.setPadding(10, 10, 10, 10);
		colorViewLayoutParams.gravity = Gravity.CENTER;

		final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.RIGHT;

		revertButton = new ImageButton(getContext());
		revertButton.setImageResource(android.R.drawable.ic_menu_revert);
		revertButton.setBackgroundColor(Color.TRANSPARENT);
		revertButton.setOnClickListener(this);

		layout.setLayoutParams(buttonParams);
		// This gives the view a parent, and Android refuses to add a view that already has one, so
		// createDialog can succeed only once per instance.
		layout.addView(this, colorViewLayoutParams);
		layout.addView(revertButton, buttonParams);

		alert.setView(layout);
		alert.setTitle("Color Gradient");

		alert.setPositiveButton(getContext().getString(android.R.string.ok), new SaveClickListener(this));
		alert.setNegativeButton(getContext().getString(android.R.string.cancel), new CancelClickListener(this));

		return alert.create();
	}

	/**
	 * Only the revert button is handled: the working gradient is refilled from the store's default
	 * texture, then the bar is redrawn.
	 */
	@Override
	public void onClick(View v) {
		if (v == revertButton) {
			this.gradient.a(this.colorStore.getDefaultTexture());
			this.updateGradient();
			this.invalidate();
		}
	}

	/**
	 * Each stop's marker is a triangle whose tip touches the bar's bottom edge at the stop's x,
	 * outlined in white and filled with the stop's color.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		final int[] colors = this.buildColors();

		canvas.drawRect(this.bounds, this.fillPaint);

		final float[] stops = this.gradient.a();
		float previous = 0F;
		for (int i = 0; i < stops.length; i++) {
			final float f = stops[i];
			final float x = this.fractionToX(f);
			final float y = this.bounds.height();
			final int color = colors[i];

			final Path path = new Path();

			path.moveTo(x, y);
			path.lineTo(x + barHeight / 6, y + barHeight / 3);
			path.lineTo(x - barHeight / 6, y + barHeight / 3);
			path.lineTo(x, y);
			path.close();

			canvas.drawPath(path, this.outlinePaint);

			this.stopPaint.setColor(color);
			canvas.drawPath(path, this.stopPaint);

			// The plus icon appears when the gap to the previous marker is at least two thirds of
			// barHeight, e.g. 133 px at barHeight 200. ACTION_UP applies the same test before
			// inserting.
			if (i > 0 && x - previous >= barHeight * 2 / 3) {
				// Centers the icon horizontally in the gap and vertically on the marker row.
				final float addX = (previous + x) / 2 - addIcon.getWidth() / 2;
				final float addY = y + barHeight / 6 - addIcon.getHeight() / 2;
				canvas.drawBitmap(this.addIcon, addX, addY, this.outlinePaint);
			}

			previous = x;
		}

	}

	/**
	 * Deletes the pressed interior stop by copying both arrays without it, e.g. four stops become
	 * three and twelve color entries become nine.
	 */
	@Override
	public boolean onLongClick(final View v) {
		if (this.isInteriorStop(this.dragIndex)) {
			final int toDelete = this.dragIndex;
			
			final float[] oldStops = this.gradient.a();
			final float[] oldRGBs = this.gradient.b();
			final float[] newStops = new float[oldStops.length - 1];
			final float[] newRGBs = new float[oldRGBs.length - 3];
			
			// After the skipped index, k trails i by one, so stops and their colors stay aligned.
			for (int i = 0, k = 0; i < oldStops.length; i++) {
				if (i == toDelete) continue;
				else {
					newStops[k] = oldStops[i];
					newRGBs[k * 3] = oldRGBs[i * 3];
					newRGBs[k * 3 + 1] = oldRGBs[i * 3 + 1];
					newRGBs[k * 3 + 2] = oldRGBs[i * 3 + 2];
					k++;
				}
			}

			this.gradient.b(newRGBs);
			this.gradient.a(newStops);
			
			this.updateGradient();
			this.invalidate();
			
			// Clearing it stops later move events from dragging a stop that no longer exists.
			this.dragIndex = -1;
			
			return true;
		}
		return true;
	}

	/**
	 * Takes the full offered width and a fixed height of barHeight, then recomputes bounds because
	 * they depend on the measured width.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {

		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				this.barHeight);

		this.updateGradient();

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				touchX = event.getX();
				touchY = event.getY();

				final float x = touchX;
				int found = -1;
				// Hit test on x only: the first stop whose marker span, barHeight/6 to either
				// side, contains the touch is taken.
				for (int i = 0; i < gradient.a().length; i++) {
					final float left = this.fractionToX(gradient.a()[i]);
					if (x >= left - barHeight / 6 && x <= left + barHeight / 6) {
						found = i;
						break;
					}
				}

				this.dragIndex = found;

				// Only interior markers keep a long-click listener, so a long press on an end
				// marker or on the bar deletes nothing.
				if (this.isInteriorStop(this.dragIndex)) {
					this.setOnLongClickListener(this);
					this.setLongClickable(true);
				} else {
					this.setOnLongClickListener(null);
				}
				break;
			}

			// A release counts as a tap when long clicks are still enabled and it comes within 500
			// ms of the press.
			case MotionEvent.ACTION_UP:
				if (this.isLongClickable()
						&& event.getEventTime() - event.getDownTime() < 500) {

					final float x = event.getX();

					// A tap off every marker tries to insert a stop in the gap beneath it.
					if (this.dragIndex == -1) {

						final float relativeX = this.xToFraction(x);
						final float[] stops = this.gradient.a();

						for (int i = 1; i < stops.length; i++) {
							// The gap must contain the tap and be at least two thirds of barHeight
							// wide; the new stop goes at the gap's midpoint, e.g. 0.4 between 0.2
							// and 0.6, not at the tapped point.
							if (stops[i - 1] < relativeX
									&& stops[i] > relativeX
									&& this.fractionToX(stops[i])
											- this.fractionToX(stops[i - 1]) >= barHeight * 2 / 3) {
								// Interpolate
								float fracX = (stops[i] + stops[i - 1]) / 2;

								float[] oldStops = gradient.a();

								float[] oldRGBs = gradient.b();

								float[] newStops = new float[oldStops.length + 1];

								float[] newRGBs = new float[oldRGBs.length + 3];

								// Once the new stop is written, m runs one ahead of j, so the m ==
								// j test allows only one insertion, right after the stop that
								// opens the gap.
								for (int j = 0, m = 0; j < oldStops.length; j++) {
									newStops[m] = oldStops[j];
									newRGBs[m * 3] = oldRGBs[j * 3];
									newRGBs[m * 3 + 1] = oldRGBs[j * 3 + 1];
									newRGBs[m * 3 + 2] = oldRGBs[j * 3 + 2];

									if (m == j && oldStops[j] < fracX
											&& oldStops[j + 1] > fracX) {
										m++;
										// The three values returned by a(fracX) become the new
										// stop's color entries.
										float[] rgb = gradient
												.a(fracX);

										newStops[m] = fracX;
										newRGBs[m * 3] = rgb[0];
										newRGBs[m * 3 + 1] = rgb[1];
										newRGBs[m * 3 + 2] = rgb[2];
									}
									m++;
								}

								gradient.a(newStops);
								gradient.b(newRGBs);

								this.updateGradient();
								this.invalidate();

							}
						}

					} else {
						// A tap on any marker, end markers included, opens the picker for that
						// stop.
						colorIndex = this.dragIndex;
						
						final ColorPickerView picker = new ColorPickerView(getContext(), this);
						picker.createDialog().show();
					}
				}

				// Cleared after every release, so the next gesture starts with no stop selected.
				this.dragIndex = -1;
				break;

			case MotionEvent.ACTION_MOVE:

				// Moving more than barHeight/9 from the press, e.g. 22 px at barHeight 200,
				// disables long clicks, so the gesture neither deletes a stop nor takes the tap
				// path.
				if (this.isLongClickable()) {
					final double distance = Math.sqrt(Math.pow(event.getX()
							- touchX, 2)
							+ Math.pow(event.getY() - touchY, 2));
					if (distance > barHeight / 9) {
						this.setOnLongClickListener(null);
						this.setLongClickable(false);
					}
				}

				// The drag is clamped to barHeight/3 px inside each neighbor's marker, and the
				// result is written straight into the array from a() as a fraction.
				if (this.isInteriorStop(this.dragIndex)) {
					final int index = this.dragIndex;
					final float newX = event.getX();
					
					final float minX = fractionToX(this.gradient.a()[index - 1])
							+ barHeight / 3;
					final float maxX = fractionToX(this.gradient.a()[index + 1])
							- barHeight / 3;

					final float clampedX = Math.min(Math.max(newX, minX), maxX);

					this.gradient.a()[index] = this.xToFraction(clampedX);
					this.updateGradient();
					this.invalidate();
				}
				break;
		}

		// Passing the event on lets View run its own long-press detection, which is what triggers
		// onLongClick.
		return super.onTouchEvent(event);
	}
}
