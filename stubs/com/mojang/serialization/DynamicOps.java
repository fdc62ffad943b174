// Stand-in for DataFixerUpper's DynamicOps: builds and reads values of one serialized format.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T createNumeric(Number value);
	T createString(String value);
	DataResult<Number> getNumberValue(T input);
	DataResult<String> getStringValue(T input);
	T emptyMap();

	// Returns the map with key set to value.
	DataResult<T> mergeToMap(T map, T key, T value);

	// The value under key in a map, or an error if it is not a map or lacks the key.
	DataResult<T> get(T input, String key);
}
