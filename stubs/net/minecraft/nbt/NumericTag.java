// Stand-in for Minecraft's NumericTag: an immutable number tag, equal to another of its type and value.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	public abstract Number getAsNumber();
	public int getAsInt() { return getAsNumber().intValue(); }
	public long getAsLong() { return getAsNumber().longValue(); }
	public float getAsFloat() { return getAsNumber().floatValue(); }
	public double getAsDouble() { return getAsNumber().doubleValue(); }
	@Override
	public Tag copy() { return this; }

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
	}

	@Override
	public int hashCode() { return getAsNumber().hashCode(); }
}
