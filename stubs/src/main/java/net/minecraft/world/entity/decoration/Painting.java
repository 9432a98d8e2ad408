// Stand-in for Minecraft's Painting (host engine, not available here).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A painting: its picture sets its size. */
public class Painting extends HangingEntity {
    /**
     * A plain field, not synced to clients as Minecraft's variant data is.
     */
    private Holder<PaintingVariant> variant;

    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
    }

    /** setVariant */
    public void m_28464_(Holder<PaintingVariant> variant) {
        this.variant = variant;
        this.m_7087_();
    }

    /** getVariant */
    public Holder<PaintingVariant> m_28554_() {
        return this.variant;
    }

    @Override
    public int m_7076_() {
        // Null gives 16 pixels here; Minecraft starts each painting with a default variant
        // instead.
        return this.variant == null ? 16 : this.variant.m_203334_().m_218908_();
    }

    @Override
    public int m_7068_() {
        return this.variant == null ? 16 : this.variant.m_203334_().m_218909_();
    }

    @Override
    public void m_5553_(Entity breaker) {
        if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46137_)) {
            this.m_5496_(SoundEvents.f_12175_, 1.0F, 1.0F);
            if (!(breaker instanceof Player player && player.m_150110_().f_35937_)) {
                this.m_19998_(Items.f_42487_);
            }
        }
    }

    @Override
    public void m_7084_() {
        this.m_5496_(SoundEvents.f_12176_, 1.0F, 1.0F);
    }

    /** getPickResult */
    public ItemStack m_142340_() {
        return new ItemStack(Items.f_42487_);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.variant != null && this.variant.key() != null) {
            tag.m_128359_("variant", this.variant.key().location().toString());
        }
        super.m_7380_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("variant")) {
            ResourceLocation id = new ResourceLocation(tag.m_128461_("variant"));
            PaintingVariant value = ForgeRegistries.PAINTING_VARIANTS.getValue(id);
            // An unknown id leaves the variant null here; Minecraft keeps its default.
            if (value != null) {
                this.variant = Holder.reference(net.minecraft.resources.ResourceKey.m_135785_(ForgeRegistries.PAINTING_VARIANTS.getRegistryKey(), id), value);
            }
        }
        super.m_7378_(tag);
    }
}
