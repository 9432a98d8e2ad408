// Stand-in for DataFixerUpper's DataResult (Mojang library, not served here).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** Either a value or an error message. */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        // Empty on error, since errors here carry no partial value; DataFixerUpper's returns one
        // when present.
        return result();
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return error == null ? success(f.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> f) {
        return error == null ? f.apply(value) : error(error);
    }

    /** get: the value (left), or the error as a partial result (right). */
    public com.mojang.datafixers.util.Either<R, PartialResult<R>> get() {
        return error == null ? com.mojang.datafixers.util.Either.left(value) : com.mojang.datafixers.util.Either.right(new PartialResult<>(error));
    }

    /** A failed result's message. */
    public record PartialResult<R>(String message) {
    }

    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        // allowPartial is ignored; DataFixerUpper may return a partial value rather than throw.
        if (error != null) {
            onError.accept(error);
            throw new RuntimeException(error);
        }
        return value;
    }
}
