package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.widget.SeekBar;

 /**
  *  SeekBar with custom min max and step values updates
 *
 */
public final class StepSeekBar implements SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;

	private int min = 0;

	private int max = 100;

	private int step = 10;

	private SeekBar.OnSeekBarChangeListener changeListener;

	/**
	 * Construct seek bar wrapper
	 * @param seekBar wrapped
	 */
	public StepSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
		// The wrapped bar counts steps rather than values. Integer division drops a partial last
		// step, so min 10 and max 205 give 19 steps with a top value of 200.
		seekBar.setMax((max - min) / step);
		seekBar.setOnSeekBarChangeListener(this);
	}

	/** Get actual values */
	public final int getValue() {
		// progress 9 with min 10 gives 9*10+10 = 100.
		return (seekBar.getProgress() * step) + min;
	}

	/** 
	 * Set max value
	 * @param max max value for seek bar
	 */
	public final void setMax(int max) {
		this.max = max;
		seekBar.setMax((this.max - min) / step);
	}

	/** Set standard change listener for seek bar */
	public final void setChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		this.changeListener = listener;
	}
	
	/** Get wrapped seek bar */
	public final SeekBar getSeekBar() {
		return seekBar;
	}


	/**
	 * Set min value
	 * @param min min value
	 */
	public final void setMin(int min) {
		this.min = min;
		seekBar.setMax((max - this.min) / step);
	}

	/**
	 * Set actual values
	 * @param value actual value
	 */
	public final void setValue(int value) {
		// Values round down to a step. With min 10, the value 105 maps to progress 9, which reads
		// back as 100.
		seekBar.setProgress((value - min) / step);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Events are forwarded only after a listener is set.
		if(changeListener!=null){
			changeListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if(changeListener!=null){
			changeListener.onStartTrackingTouch(seekBar);
		}
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if(changeListener!=null){
			changeListener.onStopTrackingTouch(seekBar);
		}
			
	}
}
