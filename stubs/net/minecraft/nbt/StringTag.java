// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

public final class StringTag implements Tag {
	private final String data;
	private StringTag(String data) { this.data = data; }
	public static StringTag valueOf(String data) { return new StringTag(data); }

	/**
	 * Always uses double quotes, whereas Minecraft single-quotes text whose first quote mark is
	 * double.
	 */
	static String quote(String text) { return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
	@Override
	public byte getId() { return TAG_STRING; }
	@Override
	public Tag copy() { return this; }
	@Override
	public String getAsString() { return data; }
	@Override
	public boolean equals(Object o) { return o instanceof StringTag other && data.equals(other.data); }
	@Override
	public int hashCode() { return data.hashCode(); }
	@Override
	public String toString() { return quote(data); }
}
