// Stand-in for DataFixerUpper's DynamicOps: builds and reads values of one serialized format.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T createNumeric(Number value);
	T createString(String value);
	DataResult<Number> getNumberValue(T input);
	DataResult<String> getStringValue(T input);
	T emptyMap();

	DataResult<T> mergeToMap(T map, T key, T value);

	DataResult<T> get(T input, String key);
}
