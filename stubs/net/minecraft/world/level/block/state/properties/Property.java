// Stand-in for Minecraft's Property: a named block-state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected Property(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() { return name; }
	public List<T> getPossibleValues() { return values; }
	public abstract String getName(T value);

	public Optional<T> getValue(String text) {
		return values.stream().filter(value -> getName(value).equals(text)).findFirst();
	}

	/**
	 * Gives the bare name here, unlike Minecraft, which also lists the value class and values.
	 */
	@Override
	public String toString() { return name; }
}
