// Stand-in for Minecraft's EnumProperty (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;

/** A property over enum values, named by their serialized names. */
public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        // Duplicates stay here; Minecraft's EnumProperty keeps a set and throws when two values
        // share a serialized name.
        this.values = List.copyOf(values);
    }

    /** create */
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> clazz) {
        return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    @Override
    public Collection<T> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(T value) {
        return value.m_7912_();
    }

    @Override
    public Optional<T> getValue(String name) {
        return values.stream().filter(v -> getName(v).equals(name)).findFirst();
    }
}
