// Stand-in for Minecraft's WorldCoordinates: three coordinates, each absolute or "~"-relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public record WorldCoordinates(double[] values, boolean[] relative) implements Coordinates {
	public static WorldCoordinates parse(StringReader reader) throws CommandSyntaxException {
		double[] values = new double[3];
		boolean[] relative = new boolean[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				reader.expect(' ');
			}
			relative[i] = reader.canRead() && reader.peek() == '~';
			if (relative[i]) {
				reader.skip();
				values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readInt() : 0;
			} else {
				values[i] = reader.readInt();
			}
		}
		return new WorldCoordinates(values, relative);
	}

	@Override
	public Vec3 getPosition(CommandSourceStack source) {
		Vec3 origin = source.getPosition();
		return new Vec3(values[0] + (relative[0] ? origin.x : 0), values[1] + (relative[1] ? origin.y : 0),
				values[2] + (relative[2] ? origin.z : 0));
	}
}
