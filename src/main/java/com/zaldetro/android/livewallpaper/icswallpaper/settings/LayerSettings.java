package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import com.badlogic.gdx.graphics.g2d.b;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.modifier.ColorModifier;

import com.zaldetro.android.livewallpaper.commons.preference.ColorValueProvider;
import com.zaldetro.android.livewallpaper.commons.preference.TextureSource;

import java.io.Serializable;
import java.util.Map;

/**
 * Layer settings
 */
public final class LayerSettings implements ColorValueProvider,TextureSource, Serializable {
	
	
	/** color of the layer */
	public transient int 	color;
	public transient boolean hasColor;
	private String 			name;
	public transient boolean visible,hasVisibleSet;
	public boolean 			visibleEnabled=true;
	
	/** count multiplier of layer scene objects */
	public 	float			scale;
	/** object size multiplier */
	public 	float			scaleSecondary;
	/** wallpaper global settings, or null */
	public  WallpaperSettings global=null;
	/** parsed layer parameters */
	public transient LayerParams params=null;
	/** current color value */
	public int currentColor = 0;
	
	/**
	 * Only the non-transient fields are serialized: visibleEnabled, scale, scaleSecondary, global,
	 * currentColor, additive and the gradient arrays. After deserialization the transient fields
	 * hold Java defaults, and host is null.
	 */
	public boolean			additive;
	
	public float[] 			gradientColors;
	public float[]			gradientStops;
	
	public transient int		count;
	public transient boolean	hasCount;
	public transient int		size;
	public transient boolean	hasSize;
	public transient boolean	hasAdditive;
	public transient boolean	defaultAdditive;
	
	public transient boolean	hasGradient;
	public transient b			gradient;
	
	private transient SceneController host;
	
	
	/** 
	 * Construct layer settings
	 * @param name name of the layer
	 * @param props parsed layer properties
	 * @param host callback interface for interaction
	 */
	public LayerSettings(String name, Map<String, String> props,SettingsContext host) {
		
		color = 0;
		visible = true;
		hasColor = false;
		hasVisibleSet = false;
		count = 2;
		scale = 1f;
		size = 2;
		hasSize = false;
		scaleSecondary = 1f;
		hasCount = false;
		additive = false;
		hasAdditive = false;

		gradient = new b();
		hasGradient = false;
		
		this.name = name;
		this.host = host;
		params = new LayerParams(props);
		
		// The first character of "_color" is skipped and the rest is read as hex, so "#ff0000"
		// gives 0xff0000, and an alpha byte is kept. Non-hex text throws NumberFormatException.
		// An empty value uses the host's default color.
		if (props.containsKey("_color")) {
			hasColor = true;
			String hex = props.get("_color");
			if (!hex.equals(""))
				color = (int) Long.parseLong(hex.subSequence(1, hex.length())
						.toString(), 16);
			else
				color = host.getDefaultColor();			
		}
		// currentColor starts at the configured color, so the first setColor shifts hue from that
		// base.
		currentColor = color;

		if (props.containsKey("_visible")) {
			hasVisibleSet = true;
			String value = props.get("_visible");
			// An empty "_visible" still sets hasVisibleSet but leaves the layer visible.
			if (!value.equals("")) {
				visible = Boolean.valueOf(value);
				visibleEnabled = visible;
			}
		}
		if (props.containsKey("_count")) {
			hasCount = true;
			String value = props.get("_count");
			if (!value.equals(""))
				count = Integer.valueOf(value);
		}

		if (props.containsKey("_size")) {
			hasSize = true;
			String value = props.get("_size");
			if (!value.equals(""))
				size = Integer.valueOf(value);
		}
		
		// gradientColors gets a cloned array, so later edits to it leave gradient untouched.
		// gradientStops stays null, so getTexture returns gradient until both arrays are supplied.
		if (props.containsKey("_colorgradient")) {
			hasGradient = true;
			gradient.a(host.getDefaultGradient());
			gradientColors = gradient.b().clone();
		}
		
		if(props.containsKey("_global")){		
			global = new WallpaperSettings(props);
		}
		// The "_additive" value is never read. Its presence only lets the mode be toggled or
		// randomized, and the start value always comes from the host.
		defaultAdditive = host.isDefaultAdditive();
		additive = defaultAdditive;
		if (props.containsKey("_additive")) {
			hasAdditive = true;
		}
	}

	@Override
	public final int getColor() {
		return color;
	}


	/** Set count multiplier */
	public final void setScale(float scale) {
		// The host receives the old and the new scale, and its return value becomes the stored
		// scale.
		this.scale = host.scaleTo(this.scale, scale);
	}
	
	@Override
	public final void setColor(int color) {
		// The host gets the previous and the new color, so currentColor must only be updated after
		// this call.
		host.shiftHue(currentColor, color);
		currentColor = color;
	}
	
	@Override
	public final void setTexture(b texture) {
		gradientColors = texture.b();
		gradientStops = texture.a();
		host.setGradient(getTexture());
	}
	
	public final void applyEffects(ColorModifier modifier){
		if(hasAdditive){
			setAdditive(Math.random()<0.5);
		}
		if(hasCount){		
			// Picks a random scale in [0, count) clamped to [0.75, 2]. With count 2, a draw of 0.3
			// becomes 0.75.
			setScale((float)Math.min(Math.max(Math.random()*count, 0.75),2));
		}
		if(hasColor){		
			// Modifiers start from the configured color and gradient, not the current ones.
			setColor(modifier.modifyColor(color));
		}	
		if(hasGradient){
			setTexture(modifier.modifyGradient(gradient));
		}
	}

	/**
	 * Copy settings from another layer settings
	 * @param settings copy from
	 */
	public final void copyFrom(LayerSettings settings){
		// A null source does nothing, and only settings this layer declares are copied.
		if(settings!=null){
			if (hasVisibleSet) {
				visibleEnabled = settings.visibleEnabled;
			}	
			if (hasColor) {
				currentColor = settings.currentColor;
				// Hue is shifted from the base color, not from the previous currentColor.
				host.shiftHue(this.color, currentColor);
			}			
			if(hasCount){
				scale = settings.scale;
				// The host's return value is ignored here, and the copied scale is kept as is.
				host.scaleTo(1,scale);
			}	
			if(hasSize){
				scaleSecondary = settings.scaleSecondary;
				host.resize(1,scaleSecondary);
			}
			if (hasGradient) {
				// The arrays are shared with the source layer, not copied.
				gradientColors = settings.gradientColors;
				gradientStops = settings.gradientStops;
				host.setGradient(getTexture());
			}
			if(global!=null){
				if(settings.global!=null){
					global.savedColor = settings.global.savedColor;
					global.speedTouch = settings.global.speedTouch;
					global.touch = settings.global.touch;
				}
			}		
			if(hasAdditive){
				setAdditive(settings.additive);
			}
		}	
	}
	/**
	 * Set rendering mode of the layer
	 * @param additive true if additive, false otherwise
	 */
	public final void setAdditive(boolean additive) {
		this.additive = additive;	
		host.setAdditive(this.additive);
	}
	
	@Override
	public final int getPersistedColor() {
		return currentColor;
	}
	/** Set object size multiplier */
	public final void setScaleSecondary(float size) {
		// The host needs the old size, so the field is updated afterwards.
		host.resize(scaleSecondary, size);
		scaleSecondary = size;
	}

	/** get gradient texture according to persisted values */
	@Override
	public final b getTexture() {
		b grad;
		// A new texture is built only when both arrays are set. Otherwise the shared gradient
		// instance is returned.
		if (gradientColors != null && gradientStops != null) {
			grad = new b();
			grad.b(gradientColors);
			grad.a(gradientStops);
		} else
			grad = gradient;
		return grad;
	}
	
	@Override
	public final b getDefaultTexture(){
		return gradient;
	}
	
	/** Get name of scene layer */
	public final String getName() {
		return name;
	}
	/** 
	 * Check if the layer has available visual settings
	 * @return true if the layer has visual settings, false otherwise
	 */
	public final boolean hasEffects(){	
		// hasAdditive is not counted, so a layer with only "_additive" shows no settings.
		return hasVisibleSet||hasColor||hasCount||hasSize||hasGradient;
	}
}
