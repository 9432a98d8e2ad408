// Stand-in for Minecraft's EntityType (host engine, not available here).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to make one, its size and spawn group. */
public class EntityType<T extends Entity> {
    /** RAVAGER */
    public static final EntityType<net.minecraft.world.entity.monster.Ravager> f_20513_ = vanilla("ravager", Builder.<net.minecraft.world.entity.monster.Ravager>of(net.minecraft.world.entity.monster.Ravager::new, MobCategory.MONSTER).sized(1.95F, 2.2F));
    /** ZOMBIE */
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = vanilla("zombie", Builder.<net.minecraft.world.entity.monster.Zombie>of(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Pillager> PILLAGER = vanilla("pillager", Builder.<net.minecraft.world.entity.monster.Pillager>of(net.minecraft.world.entity.monster.Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.npc.Villager> VILLAGER = vanilla("villager", Builder.<net.minecraft.world.entity.npc.Villager>of(net.minecraft.world.entity.npc.Villager::new, MobCategory.CREATURE).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Vindicator> VINDICATOR = vanilla("vindicator", Builder.<net.minecraft.world.entity.monster.Vindicator>of(net.minecraft.world.entity.monster.Vindicator::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    /** ARROW */
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> f_20548_ = vanilla("arrow", Builder.<net.minecraft.world.entity.projectile.Arrow>of(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanilla("player", Builder.<net.minecraft.world.entity.player.Player>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F));
    /** ITEM */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = vanilla("item", Builder.<net.minecraft.world.entity.item.ItemEntity>of(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    /** MARKER */
    public static final EntityType<Marker> f_147036_ = vanilla("marker", Builder.<Marker>of(Marker::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.EvokerFangs> EVOKER_FANGS = vanilla("evoker_fangs", Builder.<net.minecraft.world.entity.projectile.EvokerFangs>of(net.minecraft.world.entity.projectile.EvokerFangs::new, MobCategory.MISC).sized(0.5F, 0.8F));
    public static final EntityType<net.minecraft.world.entity.projectile.ShulkerBullet> SHULKER_BULLET = vanilla("shulker_bullet", Builder.<net.minecraft.world.entity.projectile.ShulkerBullet>of(net.minecraft.world.entity.projectile.ShulkerBullet::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<net.minecraft.world.entity.item.FallingBlockEntity> FALLING_BLOCK = vanilla("falling_block", Builder.<net.minecraft.world.entity.item.FallingBlockEntity>of(net.minecraft.world.entity.item.FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
    public static final EntityType<net.minecraft.world.entity.vehicle.Boat> BOAT = vanilla("boat", Builder.<net.minecraft.world.entity.vehicle.Boat>of(net.minecraft.world.entity.vehicle.Boat::new, MobCategory.MISC).sized(1.375F, 0.5625F));
    public static final EntityType<net.minecraft.world.entity.vehicle.ChestBoat> CHEST_BOAT = vanilla("chest_boat", Builder.<net.minecraft.world.entity.vehicle.ChestBoat>of(net.minecraft.world.entity.vehicle.ChestBoat::new, MobCategory.MISC).sized(1.375F, 0.5625F));

    private final EntityFactory<T> factory;
    private java.util.function.BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> customClientFactory;

    /** Forge: the entity the client makes from a spawn packet, by the custom client factory (else the type's own). */
    public T customClientSpawn(net.minecraftforge.network.PlayMessages.SpawnEntity packet, Level level) {
        return customClientFactory != null ? customClientFactory.apply(packet, level) : factory.create(this, level);
    }
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    /** updateCustomEntityTag: an item's EntityTag data is laid over the entity it places (the uuid stays) */
    public static void m_20620_(Level level, net.minecraft.world.entity.player.Player player, Entity entity, CompoundTag itemTag) {
        // Unlike Minecraft, this stub ignores the player argument and never checks whether the
        // entity's data may only be set by an operator; Minecraft skips the merge for such an
        // entity unless the player is an operator.
        if (itemTag != null && itemTag.m_128425_("EntityTag", 10) && !level.f_46443_) {
            CompoundTag data = entity.m_20240_(new CompoundTag());
            java.util.UUID uuid = entity.m_20148_();
            data.m_128391_(itemTag.m_128469_("EntityTag"));
            data.m_128362_("UUID", uuid);
            entity.load(data);
        }
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.build(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    /** getKey: the registry id of a type. */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    /** the type named by the "id" of saved entity data. */
    public static Optional<EntityType<?>> by(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        return Optional.ofNullable(id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id));
    }

    /** create(tag, level): an entity made from saved data, if its type is known. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        return by(tag).map(type -> {
            Entity entity = type.m_20615_(level);
            if (entity != null) {
                entity.load(tag);
            }
            return entity;
        });
    }

    /** loadEntityRecursive: makes the entity (and its saved passengers) from saved data, then lets the caller place it. */
    public static Entity m_20645_(CompoundTag tag, Level level, java.util.function.Function<Entity, Entity> then) {
        Entity entity = m_20642_(tag, level).map(then).orElse(null);
        if (entity != null && tag.m_128425_("Passengers", 9)) {
            net.minecraft.nbt.ListTag passengers = tag.m_128437_("Passengers", 10);
            for (int i = 0; i < passengers.size(); i++) {
                Entity passenger = m_20645_(passengers.m_128728_(i), level, then);
                if (passenger != null) {
                    passenger.m_7998_(entity, true);
                }
            }
        }
        return entity;
    }

    /** create: a new entity of this type, not yet added to the level. */
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    /** getWidth */
    public float m_20678_() {
        return dimensions.width;
    }

    /** getHeight */
    public float m_20679_() {
        return dimensions.height;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    /** getDescriptionId: "entity.namespace.path". */
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
            // An unregistered type gets "entity.unregistered" in this stub, unlike Minecraft,
            // which builds "entity.unregistered_sadface".
            descriptionId = id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    /** is(TagKey) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tag.contains(this);
    }

    @Override
    public String toString() {
        // Gives the registry id or a fixed text in this stub, unlike Minecraft, whose toString
        // gives the description id.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "unregistered entity type" : id.toString();
    }

    /** Makes an entity of a type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** Builds an entity type. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private java.util.function.BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> customClientFactory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setTrackingRange(int range) {
            return clientTrackingRange(range);
        }

        public Builder<T> setUpdateInterval(int interval) {
            return updateInterval(interval);
        }

        /**
         * The value is ignored in this stub, unlike Forge's builder, which keeps it for the type's
         * velocity updates.
         */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        /**
         * Does nothing in this stub, unlike Minecraft, where it marks the type as able to spawn
         * far from players.
         */
        public Builder<T> canSpawnFarFromPlayer() {
            return this;
        }

        /**
         * Does nothing in this stub, unlike Minecraft, where it stops the summon command from
         * making this type.
         */
        public Builder<T> noSummon() {
            return this;
        }

        /**
         * Does nothing in this stub, unlike Minecraft, where entities of this type are then not
         * written when the level is saved.
         */
        public Builder<T> noSave() {
            return this;
        }

        /** Forge: how the client makes the entity from its spawn packet. */
        public Builder<T> setCustomClientFactory(java.util.function.BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> customClientFactory) {
            this.customClientFactory = customClientFactory;
            return this;
        }

        public EntityType<T> build(String name) {
            EntityType<T> type = new EntityType<>(factory, category, dimensions, fireImmune, clientTrackingRange, updateInterval);
            type.customClientFactory = this.customClientFactory;
            return type;
        }
    }
}
