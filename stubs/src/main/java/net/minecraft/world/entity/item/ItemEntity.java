// Stand-in for Minecraft's ItemEntity (host engine, not available here).
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped item stack; it falls, counts down its pick-up delay and despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private static final int LIFETIME = 6000;
    private int age;
    private int pickupDelay;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.setItem(stack);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    @Override
    public void m_8119_() {
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
            --this.pickupDelay;
        }
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // A flat 0.98 drag here; Minecraft applies the friction of the block below when on the
        // ground, bounces, and lifts the item in water or lava.
        this.m_20256_(this.m_20184_().m_82542_(0.98, 0.98, 0.98));
        if (this.age != -32768) {
            ++this.age;
        }
        if (!this.m_9236_().f_46443_ && this.age >= LIFETIME) {
            this.m_146870_();
        }
    }

    /** getItem */
    public ItemStack m_32055_() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    public void setItem(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM, stack);
    }

    /** setPickUpDelay */
    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    /** setDefaultPickUpDelay */
    public void m_32060_() {
        this.pickupDelay = 10;
    }

    /** setUnlimitedLifetime: the item never despawns. */
    public void m_149678_() {
        this.age = -32768;
    }

    public boolean hasPickUpDelay() {
        return this.pickupDelay > 0;
    }

    /** setExtendedLifetime: it never despawns. */
    public void m_32064_() {
        this.age = -6000;
    }

    /** setTarget: only that player may pick it up. */
    public void setTarget(UUID target) {
        // Only stored: this stub has no pick-up and does not save it, while Minecraft limits
        // pick-up to that player.
        this.target = target;
    }

    public int getAge() {
        return age;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (!this.m_32055_().m_41619_()) {
            tag.m_128365_("Item", this.m_32055_().m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        this.setItem(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
        }
    }
}
