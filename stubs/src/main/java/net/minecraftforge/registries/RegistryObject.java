// Stand-in for Forge's RegistryObject (host loader, not available here).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A handle on an entry that exists once its DeferredRegister has fired. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public ResourceLocation getId() {
        return id;
    }

    private net.minecraft.resources.ResourceKey<T> key;

    void setKey(net.minecraft.resources.ResourceKey<T> key) {
        this.key = key;
    }

    /** The entry's key in its registry. */
    public net.minecraft.resources.ResourceKey<T> getKey() {
        return key;
    }
}
