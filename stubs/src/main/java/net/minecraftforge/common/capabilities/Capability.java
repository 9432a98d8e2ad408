// Stand-in for Forge's Capability (host loader, not available here).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

/** A key naming one kind of capability. */
public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}
