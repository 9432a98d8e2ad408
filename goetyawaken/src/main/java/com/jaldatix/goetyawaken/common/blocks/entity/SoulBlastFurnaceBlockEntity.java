/*
 * Runs a soul-fuelled smelter with three slots: slot 0 holds the input, slot 1 a soul source and
 * slot 2 the output. Each server tick, serverTick spends one soul from the slot 1 item to light
 * the furnace for a configured number of ticks, advances cooking while a recipe from the fixed
 * RecipeType can produce output, and crafts once progress reaches the total. Completed crafts are
 * counted per recipe id in recipesUsed, which is saved with the items and timers and later turned
 * into unlocked recipes and experience orbs. Hopper-facing sides and Forge item-handler
 * capabilities control which slots each face may insert into or take from.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.api.items.magic.ITotem;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.SEHelper;
import com.google.common.collect.Lists;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.RecipeHolder;
import net.minecraft.world.inventory.StackedContentsCompatible;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class SoulBlastFurnaceBlockEntity extends BaseContainerBlockEntity
        implements WorldlyContainer, RecipeHolder, StackedContentsCompatible {
    
    /**
     * Slot 0 is the input, so a hopper above may only feed input.
     */
    private static final int[] SLOTS_FOR_UP = new int[]{0};
    /**
     * Below may pull both output and the soul slot; m_7157_ narrows what may leave slot 1.
     */
    private static final int[] SLOTS_FOR_DOWN = new int[]{2, 1};
    /**
     * Every side other than up and down maps to the soul slot.
     */
    private static final int[] SLOTS_FOR_SIDES = new int[]{1};
    
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    /**
     * Indices are fixed: 0 input, 1 soul source, 2 output, which every slot check below relies on.
     */
    protected NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
    /**
     * Ticks of burning left, counted down once per server tick; the furnace counts as lit while
     * this is above zero.
     */
    int litTime;
    int litDuration;
    /**
     * Ticks cooked so far on the current input, compared against cookingTotalTime to decide when
     * to craft.
     */
    int cookingProgress;
    int cookingTotalTime;
    /**
     * Exposes the four timers to the menu by index 0 to 3 in field order, so the menu side must
     * use the same order; unknown indices read as 0 and are ignored on write.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        public int m_6413_(int index) {
            switch (index) {
                case 0:
                    return SoulBlastFurnaceBlockEntity.this.litTime;
                case 1:
                    return SoulBlastFurnaceBlockEntity.this.litDuration;
                case 2:
                    return SoulBlastFurnaceBlockEntity.this.cookingProgress;
                case 3:
                    return SoulBlastFurnaceBlockEntity.this.cookingTotalTime;
                default:
                    return 0;
            }
        }

        public void m_8050_(int index, int value) {
            switch (index) {
                case 0:
                    SoulBlastFurnaceBlockEntity.this.litTime = value;
                    break;
                case 1:
                    SoulBlastFurnaceBlockEntity.this.litDuration = value;
                    break;
                case 2:
                    SoulBlastFurnaceBlockEntity.this.cookingProgress = value;
                    break;
                case 3:
                    SoulBlastFurnaceBlockEntity.this.cookingTotalTime = value;
            }
        }

        public int m_6499_() {
            return 4;
        }
    };
    /**
     * Completed crafts per recipe id, kept until experience is awarded so it survives saving and
     * reloading.
     */
    private final Object2IntOpenHashMap<ResourceLocation> recipesUsed = new Object2IntOpenHashMap();
    /**
     * Cached lookup of the smelting recipe matching the current container contents, reused each
     * tick.
     */
    private final RecipeManager.CachedCheck<Container, ? extends AbstractCookingRecipe> quickCheck;
    
    /**
     * One wrapper per listed face in the order up, down, north; getCapability indexes this array
     * by that order.
     */
    LazyOptional<? extends IItemHandler>[] handlers =
            SidedInvWrapper.create(this, Direction.UP, Direction.DOWN, Direction.NORTH);

    public SoulBlastFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_BLAST_FURNACE.get(), pos, state);
        this.quickCheck = RecipeManager.m_220267_(RecipeType.f_44109_);
        this.recipeType = RecipeType.f_44109_;
    }

    private boolean isLit() {
        return this.litTime > 0;
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Rebuilds the slot list at its current size before reading, so slots absent from the tag
        // stay empty rather than keeping old stacks.
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, this.items);
        this.litTime = tag.m_128451_("BurnTime");
        this.cookingProgress = tag.m_128451_("CookTime");
        this.cookingTotalTime = tag.m_128451_("CookTimeTotal");
        // Total burn length is not saved, so it is restored from the config value whenever the
        // furnace was still burning.
        this.litDuration = this.litTime > 0 ? this.getBurnDuration() : 0;
        CompoundTag recipesUsedTag = tag.m_128469_("RecipesUsed");

        // Counts are put into the existing map, so ids already present are overwritten and other
        // entries remain.
        for(String key : recipesUsedTag.m_128431_()) {
            this.recipesUsed.put(new ResourceLocation(key), recipesUsedTag.m_128451_(key));
        }
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("BurnTime", this.litTime);
        tag.m_128405_("CookTime", this.cookingProgress);
        tag.m_128405_("CookTimeTotal", this.cookingTotalTime);
        ContainerHelper.m_18973_(tag, this.items);
        CompoundTag recipesUsedTag = new CompoundTag();
        this.recipesUsed.forEach((location, value) -> {
            recipesUsedTag.m_128405_(location.toString(), value);
        });
        tag.m_128365_("RecipesUsed", recipesUsedTag);
    }

    /**
     * Order matters: burn time drops first, so a furnace with one tick left turns unlit in that
     * same tick and may relight at once by spending another soul.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  SoulBlastFurnaceBlockEntity entity) {
        boolean wasLit = entity.isLit();
        boolean needsUpdate = false;
        
        if (entity.isLit()) {
            --entity.litTime;
        }

        ItemStack fuelStack = entity.items.get(1);
        boolean hasInput = !entity.items.get(0).m_41619_();
        boolean hasFuel = !fuelStack.m_41619_();
        
        // Work happens only while already lit, or when both input and a soul source are present so
        // lighting is possible; otherwise the decay branch below runs.
        if (entity.isLit() || hasFuel && hasInput) {
            Recipe<?> recipe;
            if (hasInput) {
                recipe = entity.quickCheck.m_213657_(entity, level).orElse(null);
            } else {
                recipe = null;
            }

            int maxStackSize = entity.m_6893_();
            
            // A soul is spent only when the furnace is unlit and the recipe can actually produce
            // output, so no soul is wasted on input with no result or a full output slot.
            if (!entity.isLit() && entity.canBurn(level.m_9598_(), recipe, entity.items, maxStackSize)) {
                if (entity.consumeSoul(level, fuelStack)) {
                    // The burn time comes from the config; if that value is zero or less the
                    // furnace stays unlit and nothing is marked for update.
                    entity.litTime = entity.getBurnDuration();
                    entity.litDuration = entity.litTime;
                    if (entity.isLit()) {
                        needsUpdate = true;
                    }
                } else {
                    // With a soul source that cannot pay, both timers are forced to zero so the
                    // furnace stays dark.
                    entity.litTime = 0;
                    entity.litDuration = 0;
                }
            }

            if (entity.isLit() && entity.canBurn(level.m_9598_(), recipe, entity.items, maxStackSize)) {
                ++entity.cookingProgress;
                // Crafting happens exactly when progress reaches the total; the total is
                // recomputed for the next item before burn consumes the current input.
                if (entity.cookingProgress == entity.cookingTotalTime) {
                    entity.cookingProgress = 0;
                    entity.cookingTotalTime = getTotalCookTime(level, entity);
                    if (entity.burn(level.m_9598_(), recipe, entity.items, maxStackSize)) {
                        entity.m_6029_(recipe);
                    }
                    needsUpdate = true;
                }
            } else {
                // Progress is lost at once when the furnace is lit but cannot cook, for example
                // when the output is full.
                entity.cookingProgress = 0;
            }
        } else if (!entity.isLit() && entity.cookingProgress > 0) {
            // When unlit, progress falls by 2 per tick instead of resetting, clamped to 0 through
            // cookingTotalTime; for example progress 7 becomes 5, then 3, 1 and 0.
            entity.cookingProgress = Mth.m_14045_(entity.cookingProgress - 2, 0, entity.cookingTotalTime);
        }

        // The block's lit property changes only when the lit state flips, avoiding a block update
        // every tick.
        if (wasLit != entity.isLit()) {
            needsUpdate = true;
            state = state.m_61124_(AbstractFurnaceBlock.f_48684_, entity.isLit());
            level.m_7731_(pos, state, 3);
        }

        if (needsUpdate) {
            // Marks the block entity changed so the new items and timers are saved.
            m_155232_(level, pos, state);
        }
    }
    
    // Totems pay from their own store; a soul transfer item draws from its owner's soul energy.
    private boolean consumeSoul(Level level, ItemStack stack) {
        // A totem with no souls falls through and returns false, so an empty totem never lights
        // the furnace.
        if (stack.m_41720_() instanceof ITotem) {
            if (ITotem.currentSouls(stack) > 0) {
                ITotem.decreaseSouls(stack, 1);
                return true;
            }
        } else if (stack.m_150930_(ModItems.SOUL_TRANSFER.get())) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128403_("owner")) {
                // The owner must be online on this server to be found by UUID; an offline owner
                // means no soul can be drawn and the furnace stays dark.
                if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    UUID playerUUID = tag.m_128342_("owner");
                    net.minecraft.server.level.ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(playerUUID);
                    // Both SEHelper checks must pass before exactly one soul is taken from the
                    // player.
                    if (player != null && SEHelper.getSEActive(player)) {
                        if (SEHelper.getSoulsAmount(player, 1)) {
                            SEHelper.decreaseSouls(player, 1);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean canBurn(RegistryAccess registryAccess, @Nullable Recipe<?> recipe, NonNullList<ItemStack> slots, int maxStackSize) {
        // Needs both a non-empty input and a matched recipe; the result is computed against this
        // container.
        if (!slots.get(0).m_41619_() && recipe != null) {
            ItemStack resultStack = ((Recipe<Container>) recipe).m_5874_(this, registryAccess);
            if (resultStack.m_41619_()) {
                return false;
            } else {
                ItemStack outputStack = slots.get(2);
                // An empty output slot always accepts the result.
                if (outputStack.m_41619_()) {
                    return true;
                } else if (!ItemStack.m_41656_(outputStack, resultStack)) {
                    return false;
                } else if (outputStack.m_41613_() + resultStack.m_41613_() <= maxStackSize && outputStack.m_41613_() + resultStack.m_41613_() <= outputStack.m_41741_()) {
                    return true;
                } else {
                    return outputStack.m_41613_() + resultStack.m_41613_() <= resultStack.m_41741_();
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Re-checks canBurn so a craft never proceeds when the output cannot take the result.
     */
    private boolean burn(RegistryAccess registryAccess, @Nullable Recipe<?> recipe, NonNullList<ItemStack> slots, int maxStackSize) {
        if (recipe != null && this.canBurn(registryAccess, recipe, slots, maxStackSize)) {
            ItemStack inputStack = slots.get(0);
            ItemStack resultStack = ((Recipe<Container>) recipe).m_5874_(this, registryAccess);
            ItemStack outputStack = slots.get(2);
            
            if (outputStack.m_41619_()) {
                // A copy is stored so the output slot does not share the recipe's result stack.
                slots.set(2, resultStack.m_41777_());
            } else if (outputStack.m_150930_(resultStack.m_41720_())) {
                outputStack.m_41769_(resultStack.m_41613_());
            }

            // For one particular input block, a particular item in the soul slot is replaced by
            // another item when that input is smelted.
            if (inputStack.m_150930_(Blocks.f_50057_.m_5456_()) && !slots.get(1).m_41619_() && slots.get(1).m_150930_(Items.f_42446_)) {
                slots.set(1, new ItemStack(Items.f_42447_));
            }

            // Only one input item is consumed per craft, regardless of the result count.
            inputStack.m_41774_(1);
            return true;
        } else {
            return false;
        }
    }

    private int getBurnDuration() {
        return Config.SOUL_BLAST_FURNACE_BURN_TIME.get();
    }

    /**
     * Cooking is twice as fast as the recipe states, never below one tick: a recipe of 100 ticks
     * gives 50, one of 1 tick gives max(1, 0) = 1. With no matching recipe the total falls back to
     * 100.
     */
    private static int getTotalCookTime(Level level, SoulBlastFurnaceBlockEntity entity) {
        return entity.quickCheck.m_213657_(entity, level).map((recipe) -> {
            return Math.max(1, recipe.m_43753_() / 2);
        }).orElse(100);
    }

    /**
     * Also used to accept items into slot 1; a soul transfer item counts once it has an owner tag,
     * without checking the owner's souls.
     */
    public static boolean isSoulSource(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        } else if (stack.m_41720_() instanceof ITotem) {
            return ITotem.currentSouls(stack) > 0;
        } else if (stack.m_150930_(ModItems.SOUL_TRANSFER.get())) {
            CompoundTag tag = stack.m_41783_();
            return tag != null && tag.m_128403_("owner");
        } else {
            return false;
        }
    }

    /**
     * Down gets output and soul slots, up gets input, all other faces get the soul slot.
     */
    public int[] m_7071_(Direction direction) {
        if (direction == Direction.DOWN) {
            return SLOTS_FOR_DOWN;
        } else {
            return direction == Direction.UP ? SLOTS_FOR_UP : SLOTS_FOR_SIDES;
        }
    }

    /**
     * Insertion from any face follows the same rules as manual placement in m_7013_.
     */
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        return this.m_7013_(index, stack);
    }

    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // Only two specific items may be pulled from the soul slot through the bottom; any other
        // item there stays in place, while every other slot and face allows extraction.
        if (direction == Direction.DOWN && index == 1) {
            return stack.m_150930_(Items.f_42447_) || stack.m_150930_(Items.f_42446_);
        }
        return true;
    }

    public int m_6643_() {
        return this.items.size();
    }

    public boolean m_7983_() {
        for(ItemStack itemstack : this.items) {
            if (!itemstack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    public ItemStack m_8020_(int index) {
        return this.items.get(index);
    }

    public ItemStack m_7407_(int index, int count) {
        return ContainerHelper.m_18969_(this.items, index, count);
    }

    public ItemStack m_8016_(int index) {
        return ContainerHelper.m_18966_(this.items, index);
    }

    public void m_6836_(int index, ItemStack stack) {
        ItemStack oldStack = this.items.get(index);
        // Compares the old and new stacks before the slot is replaced, so changing input tells
        // whether cooking should restart.
        boolean sameItem = !stack.m_41619_() && ItemStack.m_150942_(oldStack, stack);
        this.items.set(index, stack);
        // Oversized stacks are trimmed to the container's maximum after being stored.
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }

        // Placing a different input restarts progress and recomputes the total; topping up the
        // same item keeps progress.
        if (index == 0 && !sameItem) {
            this.cookingTotalTime = getTotalCookTime(this.f_58857_, this);
            this.cookingProgress = 0;
            this.m_6596_();
        }
    }

    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    public boolean m_7013_(int index, ItemStack stack) {
        // The output slot never accepts items, the input slot accepts anything, and the soul slot
        // accepts only soul sources.
        if (index == 2) {
            return false;
        } else if (index != 1) {
            return true;
        } else {
            return isSoulSource(stack);
        }
    }

    public void m_6211_() {
        this.items.clear();
    }

    /**
     * Each completed craft adds one to its recipe's count; a null recipe is not counted.
     */
    public void m_6029_(@Nullable Recipe<?> recipe) {
        if (recipe != null) {
            ResourceLocation resourcelocation = recipe.m_6423_();
            this.recipesUsed.addTo(resourcelocation, 1);
        }
    }

    @Nullable
    public Recipe<?> m_7928_() {
        return null;
    }

    public void m_58395_(Player player, List<ItemStack> list) {
    }

    /**
     * Unlocks every counted recipe for the player, spawns their experience at the player's
     * position, and then clears the counts so the same crafts are not rewarded twice.
     */
    public void awardUsedRecipesAndPopExperience(ServerPlayer player) {
        List<Recipe<?>> list = this.getRecipesToAwardAndPopExperience(player.m_284548_(), player.m_20182_());
        player.m_7281_(list);

        for(Recipe<?> recipe : list) {
            if (recipe != null) {
                player.m_280300_(recipe, this.items);
            }
        }

        this.recipesUsed.clear();
    }

    /**
     * Ids that no longer resolve to a recipe are skipped, so neither recipes nor experience come
     * from them.
     */
    public List<Recipe<?>> getRecipesToAwardAndPopExperience(ServerLevel level, Vec3 vec) {
        List<Recipe<?>> list = Lists.newArrayList();

        for(Object2IntMap.Entry<ResourceLocation> entry : this.recipesUsed.object2IntEntrySet()) {
            level.m_7465_().m_44043_(entry.getKey()).ifPresent((recipe) -> {
                list.add(recipe);
                // Experience scales with how many times that recipe was completed.
                createExperience(level, vec, entry.getIntValue(), ((AbstractCookingRecipe)recipe).m_43750_());
            });
        }

        return list;
    }

    private static void createExperience(ServerLevel level, Vec3 pos, int timesUsed, float experience) {
        // The whole part of uses times experience is always paid, and the fraction is the chance
        // of one extra point. For example, 3 × 0.35 = 1.05 pays 1 point, with a 5% chance of 2.
        int experiencePoints = Mth.m_14143_((float)timesUsed * experience);
        float fraction = Mth.m_14187_((float)timesUsed * experience);
        if (fraction != 0.0F && Math.random() < (double)fraction) {
            ++experiencePoints;
        }

        ExperienceOrb.m_147082_(level, pos, experiencePoints);
    }

    /**
     * Feeds all three slots, output included, into the stacked-contents count.
     */
    public void m_5809_(StackedContents stackedContents) {
        for(ItemStack itemstack : this.items) {
            stackedContents.m_36491_(itemstack);
        }
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // Only sided requests for the item handler on a block entity that has not been removed get
        // the wrapper; null faces and other capabilities go to the parent.
        if (capability == ForgeCapabilities.ITEM_HANDLER && facing != null && !this.f_58859_) {
            LazyOptional<T> masterHandler = switch (facing) {
                case UP -> handlers[0].cast();
                case DOWN -> handlers[1].cast();
                // East, west and south share the north wrapper, which uses the side slots from
                // m_7071_.
                default -> handlers[2].cast();
            };

            return masterHandler;
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Every face's handler is invalidated so holders stop using them after removal.
        for (int x = 0; x < handlers.length; x++)
            handlers[x].invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // Handlers are rebuilt because the previous ones were invalidated and cannot be used
        // again.
        this.handlers = SidedInvWrapper.create(this, Direction.UP, Direction.DOWN, Direction.NORTH);
    }

    protected Component m_6820_() {
        return Component.m_237115_("container.goetyawaken.soul_blast_furnace");
    }

    protected AbstractContainerMenu m_6555_(int id, Inventory playerInventory) {
        // The menu gets this container and the shared timers, so its slots and progress display
        // read this block entity directly.
        return new SoulBlastFurnaceMenu(id, playerInventory, this, this.dataAccess);
    }
}
