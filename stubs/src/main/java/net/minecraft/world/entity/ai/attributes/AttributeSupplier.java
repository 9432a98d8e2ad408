// Stand-in for Minecraft's AttributeSupplier (host engine, not available here).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes a kind of entity has, with their base values. */
public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    public AttributeSupplier(Map<Attribute, Double> instances) {
        this.instances = Map.copyOf(instances);
    }

    public boolean hasAttribute(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    /** null when the kind has no such attribute. */
    public AttributeInstance createInstance(java.util.function.Consumer<AttributeInstance> onDirty, Attribute attribute) {
        Double base = instances.get(attribute);
        if (base == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22100_(base);
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            builder.putAll(from.instances);
        }

        /** add(attribute, value) */
        public Builder m_22268_(Attribute attribute, double value) {
            // Adding still works after the builder has been built, and the built supplier keeps
            // its own copy of the map; Minecraft's builder throws UnsupportedOperationException on
            // any add once built.
            builder.put(attribute, value);
            return this;
        }

        public boolean hasAttribute(Attribute attribute) {
            return builder.containsKey(attribute);
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(builder);
        }
    }
}
