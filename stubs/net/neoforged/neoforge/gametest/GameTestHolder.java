// Stand-in for NeoForge's @GameTestHolder: a class of game tests in a namespace.
package net.neoforged.neoforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameTestHolder {
	String value() default "minecraft";
}
