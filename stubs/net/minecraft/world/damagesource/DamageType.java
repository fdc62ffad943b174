// Stand-in for Minecraft's DamageType: the message id and food exhaustion of a kind of damage.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId, float exhaustion) {
	public static DamageType fromJson(JsonObject json) {
		return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
	}
}
