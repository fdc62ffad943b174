// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
	static <R> DataResult<R> success(R value) { return new Success<>(value); }
	static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }
	Optional<R> result();
	Optional<Error<R>> error();
	R getOrThrow();
	<U> DataResult<U> map(Function<? super R, ? extends U> function);
	<U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function);

	record Success<R>(R value) implements DataResult<R> {
		public Optional<R> result() { return Optional.of(value); }
		public Optional<Error<R>> error() { return Optional.empty(); }
		public R getOrThrow() { return value; }
		public <U> DataResult<U> map(Function<? super R, ? extends U> function) { return new Success<>(function.apply(value)); }
		public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) { return function.apply(value); }
	}

	/**
	 * DataFixerUpper's error also carries a partial result and lifecycle that map passes along;
	 * this stub keeps only the message.
	 */
	record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
		public String message() { return messageSupplier.get(); }
		public Optional<R> result() { return Optional.empty(); }
		public Optional<Error<R>> error() { return Optional.of(this); }
		public R getOrThrow() { throw new IllegalStateException(message()); }
		public <U> DataResult<U> map(Function<? super R, ? extends U> function) { return new Error<>(messageSupplier); }
		public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) { return new Error<>(messageSupplier); }
		@Override
		public String toString() { return "DataResult.Error[" + message() + "]"; }
	}
}
