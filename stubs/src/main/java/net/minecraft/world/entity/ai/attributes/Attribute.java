// Stand-in for Minecraft's Attribute (host engine, not available here).
package net.minecraft.world.entity.ai.attributes;

/** A kind of attribute (health, speed...) with its default value. */
public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** keeps a value within the attribute's range. */
    public double sanitizeValue(double value) {
        return value;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public boolean isClientSyncable() {
        return syncable;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
