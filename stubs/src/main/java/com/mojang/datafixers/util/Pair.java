// Stand-in for DataFixerUpper's Pair (library not served here).
package com.mojang.datafixers.util;

import java.util.Objects;

/** Two values kept together. */
public class Pair<F, S> {
    /**
     * Has no toString, unlike DataFixerUpper's Pair, which prints (first, second).
     */
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return this.first;
    }

    public S getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair<?, ?> other && Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.first, this.second);
    }
}
