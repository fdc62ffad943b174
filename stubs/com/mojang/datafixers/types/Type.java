// Stand-in for DataFixerUpper's Type: only named as a placeholder (always passed as null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
