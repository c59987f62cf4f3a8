package com.zaldetro.engine.graphics.render.scene.layers;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A particle emitter. Particles of one sprite are emitted around its position; each lives for a
 * while, moves at its velocity, and changes size and tint over its life.
 * <p>
 * Scene file keys: "image=name", "count=min max", "emission=lowMin lowMax highMin highMax"
 * (particles per second, from the low value at the start of a cycle to the high value at its
 * end), "scale=lowMin lowMax highMin highMax" (particle size, from the low value at birth to the
 * high value at death), "life=min max" (seconds), "velocity=min max", "angle=min max" (degrees),
 * "area=width height" (the box particles are born in), "duration=seconds" (one cycle),
 * "position=x y", "tint=stop #rrggbb stop #rrggbb ...", "additive" and "continuous".
 */
public class Layer {
	/** A particle; its position is its offset from where it was born, or from the layer. */
	private static final class Particle {
		float bornX, bornY, offsetX, offsetY, velocityX, velocityY, age, life, sizeLow, sizeHigh;
	}

	private String name = "";
	private com.badlogic.gdx.graphics.g2d.i sprite;
	private int minCount, maxCount = 1;
	private final e emission = new e();
	private final e scale = new e();
	private final b tint = new b();
	private float lifeMin = 1, lifeMax = 1, speedMin, speedMax, angleMin, angleMax, width, height;
	private float duration = 1;
	private boolean continuous, attached, additive, flipped;
	private TextureFilter filter;
	private float x, y;

	private final List<Particle> particles = new ArrayList<Particle>();
	private boolean started;
	private float elapsed, pending;

	public Layer() {
	}

	/**
	 * Creates a layer with another layer's properties and position, and no particles.
	 */
	public Layer(Layer other) {
		name = other.name;
		sprite = other.sprite;
		minCount = other.minCount;
		maxCount = other.maxCount;
		emission.a(other.emission.b(), other.emission.f());
		emission.b(other.emission.h(), other.emission.i());
		scale.a(other.scale.b(), other.scale.f());
		scale.b(other.scale.h(), other.scale.i());
		tint.a(other.tint);
		lifeMin = other.lifeMin;
		lifeMax = other.lifeMax;
		speedMin = other.speedMin;
		speedMax = other.speedMax;
		angleMin = other.angleMin;
		angleMax = other.angleMax;
		width = other.width;
		height = other.height;
		duration = other.duration;
		continuous = other.continuous;
		attached = other.attached;
		additive = other.additive;
		flipped = other.flipped;
		filter = other.filter;
		x = other.x;
		y = other.y;
	}

	/** Sets a property read from a scene file. */
	final void set(String key, String value, com.badlogic.gdx.graphics.g2d.k atlas) {
		String[] words = value.trim().split("\\s+");
		if (key.equals("image")) {
			sprite = atlas.a(value.trim());
		} else if (key.equals("tint")) {
			float[] stops = new float[words.length / 2];
			float[] colors = new float[stops.length * 3];
			for (int i = 0; i < stops.length; i++) {
				stops[i] = Float.parseFloat(words[i * 2]);
				int rgb = Integer.parseInt(words[i * 2 + 1].substring(1), 16);
				colors[i * 3] = (rgb >> 16 & 0xff) / 255f;
				colors[i * 3 + 1] = (rgb >> 8 & 0xff) / 255f;
				colors[i * 3 + 2] = (rgb & 0xff) / 255f;
			}
			tint.a(stops);
			tint.b(colors);
		} else if (key.equals("additive")) {
			additive = true;
		} else if (key.equals("continuous")) {
			continuous = true;
		} else {
			float[] n = new float[words.length];
			for (int i = 0; i < n.length; i++)
				n[i] = Float.parseFloat(words[i]);
			if (key.equals("count")) {
				minCount = (int) n[0];
				maxCount = (int) n[1];
			} else if (key.equals("emission")) {
				emission.a(n[0], n[1]);
				emission.b(n[2], n[3]);
			} else if (key.equals("scale")) {
				scale.a(n[0], n[1]);
				scale.b(n[2], n[3]);
			} else if (key.equals("life")) {
				lifeMin = n[0];
				lifeMax = n[1];
			} else if (key.equals("velocity")) {
				speedMin = n[0];
				speedMax = n[1];
			} else if (key.equals("angle")) {
				angleMin = n[0];
				angleMax = n[1];
			} else if (key.equals("area")) {
				width = n[0];
				height = n[1];
			} else if (key.equals("duration")) {
				duration = n[0];
			} else if (key.equals("position")) {
				setPosition(n[0], n[1]);
			} else {
				throw new IllegalArgumentException("Unknown scene key: " + key);
			}
		}
	}

	private static float random(float min, float max) {
		return min + (float) Math.random() * (max - min);
	}

	/** A value of the range at t: from a low value at 0 to a high value at 1. */
	private static float sample(e range, float t) {
		float low = random(range.b(), range.f());
		return low + (random(range.h(), range.i()) - low) * t;
	}

	/** Emits up to count particles, never more than the max count alive. */
	private void emit(int count) {
		count = Math.min(count, maxCount - particles.size());
		for (int i = 0; i < count; i++) {
			Particle p = new Particle();
			p.bornX = x;
			p.bornY = y;
			p.offsetX = random(-width / 2, width / 2);
			p.offsetY = random(-height / 2, height / 2);
			double angle = Math.toRadians(random(angleMin, angleMax) * (flipped ? -1 : 1));
			float speed = random(speedMin, speedMax);
			p.velocityX = (float) Math.cos(angle) * speed;
			p.velocityY = (float) Math.sin(angle) * speed;
			p.life = random(lifeMin, lifeMax);
			p.sizeLow = random(scale.b(), scale.f());
			p.sizeHigh = random(scale.h(), scale.i());
			particles.add(p);
		}
	}

	private float particleX(Particle p) {
		return (attached ? x : p.bornX) + p.offsetX;
	}

	private float particleY(Particle p) {
		return (attached ? y : p.bornY) + p.offsetY;
	}

	/**
	 * Ages and moves the particles, drops the dead ones and emits new ones. The first update starts
	 * the layer, emitting its min count at once. While it emits, it keeps at least its min count
	 * alive; a layer that is not continuous stops emitting after one cycle.
	 * 
	 * @param delta the seconds passed
	 */
	public void update(float delta) {
		if (!started) {
			started = true;
			emit(minCount);
		}
		for (Iterator<Particle> it = particles.iterator(); it.hasNext();) {
			Particle p = it.next();
			p.age += delta;
			if (p.age >= p.life) {
				it.remove();
			} else {
				p.offsetX += p.velocityX * delta;
				p.offsetY += p.velocityY * delta;
			}
		}
		while (particles.size() > maxCount)
			particles.remove(0);
		if (continuous || elapsed < duration) {
			pending += sample(emission, elapsed % duration / duration) * delta;
			int count = (int) pending;
			pending -= count;
			emit(Math.max(count, minCount - particles.size()));
		}
		elapsed += delta;
	}

	/**
	 * Updates the layer, then draws each live particle.
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.j batch, float delta) {
		update(delta);
		batch.a(additive);
		for (Particle p : particles) {
			float t = p.age / p.life;
			batch.a(sprite, particleX(p), particleY(p), p.sizeLow + (p.sizeHigh - p.sizeLow) * t,
					tint.a(t));
		}
	}

	/**
	 * Draws copy i of a scene at live particle i.
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.j batch, float delta, Scene[] copies) {
		for (int i = 0; i < copies.length && i < particles.size(); i++) {
			Particle p = particles.get(i);
			for (Layer layer : (Iterable<Layer>) copies[i].getLayers())
				layer.setPosition(particleX(p), particleY(p));
			copies[i].draw(batch, delta);
		}
	}

	/**
	 * Moves the emitter to the touch.
	 */
	public void onTouch(TouchEvent event) {
		setPosition(event.getX(), event.getY());
	}

	/**
	 * Mirrors the direction particles are emitted in, top to bottom.
	 */
	public void flip() {
		flipped = !flipped;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getMinCount() {
		return minCount;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	/** Particles per second. */
	public e getEmissionRange() {
		return emission;
	}

	/** Particle size. */
	public e getScaleRange() {
		return scale;
	}

	/** Colour over a particle's life. */
	public b getTint() {
		return tint;
	}

	public TextureFilter getFilter() {
		return filter;
	}

	/**
	 * Keeps the filter and, unless it is null, sets it on the sprite's texture.
	 */
	public void setFilter(TextureFilter filter) {
		this.filter = filter;
		if (filter != null)
			sprite.i().a(filter, filter);
	}

	public void setContinuous(boolean continuous) {
		this.continuous = continuous;
	}

	/** Whether particles move with the emitter. */
	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	public boolean isAdditive() {
		return additive;
	}

	public void setAdditive(boolean additive) {
		this.additive = additive;
	}

	public com.badlogic.gdx.graphics.g2d.i getSprite() {
		return sprite;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
