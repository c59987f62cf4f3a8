/*
 * Turns a map of string layer properties into typed fields, and each field keeps its default when
 * its key is absent. Flag keys given with an empty value count as true, and any other value goes
 * through Boolean.valueOf, so only "true" in any letter case gives true. "subtractive", "nearest"
 * and "linear" become true as soon as their key is present, whatever the value.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import java.util.Map;

/**
 * Container for parsed layer parameters
 * 
 *
 */
public final class LayerParams {
	
	/**
	 * Default 1, used when no "parallax" key is given.
	 */
	public float 			parallax=1;
	public boolean			cameraRelative=false;
	public boolean			lazy = false;
	public boolean			manipulatable = false;
	public float			speed=1;
	// model parameter
	public boolean			isStatic=false;
	// effect name
	public String			effect="";
	// rendering state
	public boolean 			subtractive = false;
	// wrapping params
	public float			moduloX = -1;
	public float			moduloY = -1;
	// texture filtering
	public boolean 			nearest = false;
	public boolean 			linear = false;
	// emitter flags
	public boolean			flipped = false;
	public boolean			continuous = false;
	public boolean			attached = false;
	
	/**
	 * Construct layer parameters
	 * @param props parsed layer properties
	 */
	public LayerParams(Map<String, String> props ){		
		// Unlike the flags, numeric keys have no empty-value rule: Float.valueOf throws
		// NumberFormatException on empty or non-numeric text.
		if (props.containsKey("parallax"))
			parallax = Float.valueOf(props.get("parallax"));
		
		// An empty value sets true. Other text such as "yes" gives false, because Boolean.valueOf
		// only accepts "true".
		if (props.containsKey("cameraRelative"))
			if(!props.get("cameraRelative").equals(""))
				cameraRelative = Boolean.valueOf(props.get("cameraRelative"));
			else
				cameraRelative = true;			
		
		if (props.containsKey("manipulatable"))
			if(!props.get("manipulatable").equals(""))
				manipulatable = Boolean.valueOf(props.get("manipulatable"));
			else
				manipulatable = true;			
		
		if (props.containsKey("lazy"))
			if(!props.get("lazy").equals(""))
				lazy = Boolean.valueOf(props.get("lazy"));
			else
				lazy = true;			
		
		if (props.containsKey("speed"))
			speed = Float.valueOf(props.get("speed"));
		
		// The property key is "static", but the field is isStatic because static is a Java
		// keyword.
		if (props.containsKey("static"))
			if(!props.get("static").equals(""))
				isStatic = Boolean.valueOf(props.get("static"));
			else
				isStatic = true;
		
		if(props.containsKey("effect")){
			effect = props.get("effect");
		}
		// The key's presence alone decides this, so a value of "false" still sets true.
		if(props.containsKey("subtractive")){
			subtractive = true;
		}
		if(props.containsKey("moduloX")){
			moduloX = Float.valueOf(props.get("moduloX"));
		}
		if(props.containsKey("moduloY")){
			moduloY = Float.valueOf(props.get("moduloY"));
		}
		if(props.containsKey("nearest")){
			nearest = true;
		}
		if(props.containsKey("linear")){
			linear = true;
		}
		
		// The emitter flags use the same empty-means-true rule as the flags above.
		if (props.containsKey("flipped"))
			if(!props.get("flipped").equals(""))
				flipped = Boolean.valueOf(props.get("flipped"));
			else
				flipped = true;
		
		if (props.containsKey("continuous"))
			if(!props.get("continuous").equals(""))
				continuous = Boolean.valueOf(props.get("continuous"));
			else
				continuous = true;
		
		if (props.containsKey("attached"))
			if(!props.get("attached").equals(""))
				attached = Boolean.valueOf(props.get("attached"));
			else
				attached = true;
	}
}
