// Stand-in for Forge's PlayMessages (host loader, not available here).
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Forge's play-phase packets; here the spawn of an entity whose type has a custom client factory. */
public class PlayMessages {
    public static class SpawnEntity {
        private final Entity entity;
        private final EntityType<?> type;
        private final int entityId;
        private final UUID uuid;
        private final double posX;
        private final double posY;
        private final double posZ;

        /**
         * Keeps only type, id, UUID and position, while Forge's message also carries rotation,
         * velocity and any extra spawn data the entity writes.
         */
        public SpawnEntity(Entity entity) {
            this.entity = entity;
            this.type = entity.m_6095_();
            this.entityId = entity.m_19879_();
            this.uuid = entity.m_20148_();
            this.posX = entity.m_20185_();
            this.posY = entity.m_20186_();
            this.posZ = entity.m_20189_();
        }

        public Entity getEntity() {
            return entity;
        }

        public EntityType<?> getEntityType() {
            return type;
        }

        public int getEntityId() {
            return entityId;
        }

        public UUID getUuid() {
            return uuid;
        }

        public double getPosX() {
            return posX;
        }

        public double getPosY() {
            return posY;
        }

        public double getPosZ() {
            return posZ;
        }
    }
}
