// Stand-in for Minecraft's Boat (host engine, not available here).
package net.minecraft.world.entity.vehicle;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A boat of a wood type (synched), dropping the boat item of that type. */
public class Boat extends Entity {
    private static final EntityDataAccessor<Integer> DATA_ID_TYPE = SynchedEntityData.m_135353_(Boat.class, EntityDataSerializers.f_135028_);

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Boat(Level level, double x, double y, double z) {
        this(EntityType.BOAT, level);
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    @Override
    protected void m_8097_() {
        // Only the wood type is synched in this stub, while the game's boat also synchs its
        // damage, hurt timers and paddle states.
        this.f_19804_.m_135372_(DATA_ID_TYPE, Type.OAK.ordinal());
    }

    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128359_("Type", this.m_28554_().m_7912_());
    }

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        for (Type type : Type.values()) {
            if (type.m_7912_().equals(tag.m_128461_("Type"))) {
                this.m_28464_(type);
            }
        }
    }

    /** setVariant */
    public void m_28464_(Type type) {
        this.f_19804_.m_135381_(DATA_ID_TYPE, type.ordinal());
    }

    /** getVariant */
    public Type m_28554_() {
        return Type.values()[this.f_19804_.m_135370_(DATA_ID_TYPE)];
    }

    /** getDropItem: the registered minecraft:&lt;type&gt;_boat (or _raft) item. */
    public Item m_38369_() {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", this.m_28554_().m_7912_() + (this.m_28554_().raft ? "_raft" : "_boat")));
        return item != null ? item : Items.AIR;
    }

    public enum Type {
        OAK("oak", false), SPRUCE("spruce", false), BIRCH("birch", false), JUNGLE("jungle", false), ACACIA("acacia", false),
        CHERRY("cherry", false), DARK_OAK("dark_oak", false), MANGROVE("mangrove", false), BAMBOO("bamboo", true);

        private final String name;
        final boolean raft;

        Type(String name, boolean raft) {
            this.name = name;
            this.raft = raft;
        }

        /** getSerializedName */
        public String m_7912_() {
            return this.name;
        }
    }
}
