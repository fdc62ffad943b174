// Stand-in for Minecraft's @GameTest: a game test method and how it runs.
package net.minecraft.gametest.framework;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
	int timeoutTicks() default 100;
	String batch() default "defaultBatch";
	String template() default "";
	boolean required() default true;
}
