// Stand-in for Minecraft's MerchantOffer (host engine, not available here).
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * One trade: what it costs (a base cost whose count the special price difference changes, and an
 * optional second cost), what it gives, how often it was used of its maximum, and the XP it gives.
 */
public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private int specialPriceDiff;
    private final float priceMultiplier;

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public MerchantOffer(CompoundTag tag) {
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")),
                tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"));
        this.specialPriceDiff = tag.m_128451_("specialPrice");
    }

    /** getBaseCostA */
    public ItemStack m_45352_() {
        return this.baseCostA;
    }

    /** getCostA: the base cost with its count changed by the special price difference, at least 1. */
    public ItemStack m_45358_() {
        ItemStack cost = this.baseCostA.m_41777_();
        cost.m_41764_(Math.max(1, Math.min(cost.m_41741_(), this.baseCostA.m_41613_() + this.specialPriceDiff)));
        return cost;
    }

    /** getCostB */
    public ItemStack m_45364_() {
        return this.costB;
    }

    /** getResult */
    public ItemStack m_45368_() {
        return this.result;
    }

    /** getUses */
    public int m_45371_() {
        return this.uses;
    }

    /** getMaxUses */
    public int m_45373_() {
        return this.maxUses;
    }

    /** increaseUses */
    public void m_45374_() {
        ++this.uses;
    }

    /** resetUses */
    public void m_45372_() {
        this.uses = 0;
    }

    /** isOutOfStock */
    public boolean m_45380_() {
        return this.uses >= this.maxUses;
    }

    /** needsRestock */
    public boolean m_45382_() {
        return this.uses > 0;
    }

    /** getXp */
    public int m_45379_() {
        return this.xp;
    }

    /** getSpecialPriceDiff */
    public int m_45378_() {
        return this.specialPriceDiff;
    }

    /** setSpecialPriceDiff */
    public void m_45359_(int diff) {
        this.specialPriceDiff = diff;
    }

    /** addToSpecialPriceDiff */
    public void m_45353_(int add) {
        this.specialPriceDiff += add;
    }

    /** createTag */
    public CompoundTag m_45384_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", this.baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", this.costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", this.result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", this.uses);
        tag.m_128405_("maxUses", this.maxUses);
        tag.m_128405_("xp", this.xp);
        tag.m_128350_("priceMultiplier", this.priceMultiplier);
        tag.m_128405_("specialPrice", this.specialPriceDiff);
        return tag;
    }
}
