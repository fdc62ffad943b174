// Stand-in for Minecraft's StateDefinition: every combination of a block's property values, made once.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final List<BlockState> states;
	private StateDefinition(List<BlockState> states) { this.states = states; }
	public BlockState any() { return states.get(0); }
	public List<BlockState> getPossibleStates() { return states; }

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();
		public Builder(O owner) { this.owner = owner; }

		/**
		 * Adding a property whose name was already added is not rejected in this stub, unlike
		 * Minecraft, whose builder throws.
		 */
		public Builder<O, S> add(Property<?>... added) {
			properties.addAll(List.of(added));
			return this;
		}

		public StateDefinition<O, S> create() {
			List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
			combinations.add(new LinkedHashMap<>());
			for (Property<?> property : properties) {
				List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
				for (Map<Property<?>, Comparable<?>> partial : combinations) {
					for (Comparable<?> value : property.getPossibleValues()) {
						Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
						values.put(property, value);
						next.add(values);
					}
				}
				combinations = next;
			}
			Map<Map<Property<?>, Comparable<?>>, BlockState> table = new LinkedHashMap<>();
			for (Map<Property<?>, Comparable<?>> values : combinations) {
				table.put(values, new BlockState((Block) owner, values, table));
			}
			return new StateDefinition<>(List.copyOf(table.values()));
		}
	}
}
