// Stand-in for Minecraft's SynchedEntityData (host engine, not available here).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** An entity's synched values; setting a changed value tells the entity (onSyncedDataUpdated). */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids count on from the nearest superclass that defines any. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            int last = 0;
            for (Class<?> c = clazz; c != Entity.class && c != null; ) {
                c = c.getSuperclass();
                if (ENTITY_ID_POOL.containsKey(c)) {
                    last = ENTITY_ID_POOL.get(c) + 1;
                    break;
                }
            }
            id = last;
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        ENTITY_ID_POOL.put(clazz, id);
        return serializer.createAccessor(id);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.getId();
        if (itemsById.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        itemsById.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) itemsById.get(key.getId());
        if (item == null) {
            throw new NullPointerException("Data value id not defined: " + key.getId() + " in " + entity.getClass().getSimpleName());
        }
        return item;
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return getItem(key).value;
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = getItem(key);
        if (!java.util.Objects.equals(value, item.value)) {
            item.value = value;
            // Minecraft also marks the item and the whole data dirty so the change gets sent; this
            // stub only calls the entity's callback.
            entity.m_7350_(key);
        }
    }

    /** One synched value as sent to the client: id, kind and value. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private static final class DataItem<T> {
        T value;

        /**
         * The accessor is ignored here; Minecraft's item keeps it along with a dirty flag.
         */
        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.value = value;
        }
    }
}
