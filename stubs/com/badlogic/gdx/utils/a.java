// Stand-in for the obfuscated libgdx build's ordered array.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class a implements Iterable {
	private final ArrayList items = new ArrayList();

	/** Adds an item. */
	public void a(Object item) {
		items.add(item);
	}

	/** Adds every item of the other array. */
	public void a(a other) {
		items.addAll(other.items);
	}

	/** Gets the item at the index. */
	public Object a(int index) {
		return items.get(index);
	}

	/** Removes every item. */
	public void b() {
		items.clear();
	}

	/** The number of items. */
	public int c() {
		return items.size();
	}

	@Override
	public Iterator iterator() {
		return items.iterator();
	}
}
