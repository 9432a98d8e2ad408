/*
 * Implements a thrown axe projectile that holds a one-item axe stack in synced entity data, shows
 * that item, and takes its hit damage and enchantment effects from the stack. The thrower
 * constructor places it at the thrower, records the thrower as owner, stores the stack and plays a
 * sound. When it hits an entity, an allied living target causes an early return. Otherwise damage
 * comes from the stack's main-hand attack modifier plus enchantment bonuses, and the axe is
 * removed after the hit. The server tick emits particles in flight and discards a stuck axe after
 * a delay, while m_5603_ decides from the owner which entities it may strike.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.ItemHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class FlyingAxeEntity extends AbstractArrow implements ItemSupplier {
    /**
     * Synced stack shown for the projectile; it holds at most one item because setItem cuts the
     * stored stack to a count of one.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = 
        SynchedEntityData.m_135353_(FlyingAxeEntity.class, EntityDataSerializers.f_135033_);

    public FlyingAxeEntity(EntityType<? extends FlyingAxeEntity> type, Level level) {
        super(type, level);
    }

    public FlyingAxeEntity(LivingEntity thrower, Level level, ItemStack stack) {
        // Spawn point uses the thrower's x and z, with y set 0.1 below the value m_20188_ returns.
        super(ModEntityType.FLYING_AXE.get(), thrower.m_20185_(), thrower.m_20188_() - 0.1F, thrower.m_20189_(), level);
        this.m_5602_(thrower);
        this.setItem(stack);
        this.m_5496_(SoundEvents.f_12520_, 1.0F, 1.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts as the empty stack, so m_7846_ falls back to the default item until setItem
        // stores something.
        this.f_19804_.m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    public void setItem(ItemStack stack) {
        // Empty stacks are ignored and the previous value is kept; a stack of 16 is stored with a
        // count of 1.
        if (!stack.m_41619_()) {
            this.f_19804_.m_135381_(DATA_ITEM_STACK, Util.m_137469_(stack.m_41777_(), (copy) -> {
                copy.m_41764_(1);
            }));
        }
    }

    @Override
    public ItemStack m_7846_() {
        ItemStack stack = this.f_19804_.m_135370_(DATA_ITEM_STACK);
        // An empty stored stack yields a fresh stack of the default item, so callers never see the
        // empty value.
        return stack.m_41619_() ? new ItemStack(this.getDefaultItem()) : stack;
    }

    protected Item getDefaultItem() {
        return Items.f_42386_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ItemStack stack = this.m_7846_();
        if (!stack.m_41619_()) {
            // Written under the key Item, which m_7378_ reads back.
            tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Item key gives an empty tag and an empty stack, which setItem ignores, so the
        // synced default stays.
        this.setItem(ItemStack.m_41712_(tag.m_128469_("Item")));
    }

    @Override
    protected ItemStack m_7941_() {
        // Returns the empty stack, so this hook supplies no item.
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Particles and removal run only on the server side.
        if (!this.m_9236_().f_46443_) {
            if (!this.f_36703_) {
                // Every third tick in flight, one particle spawns at the axe with zero spread and
                // zero speed.
                if (this.f_19797_ % 3 == 0) {
                    ((ServerLevel)this.m_9236_()).m_8767_(
                        ParticleTypes.f_123797_,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                    );
                }
            }
            
            // Once the counter in f_36704_ reaches 40, the axe is discarded.
            if (this.f_36704_ >= 40) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        // Non-living entities still take damage below, but they skip the shield, enchantment,
        // knockback and fire handling.
        LivingEntity target = entity instanceof LivingEntity ? (LivingEntity)entity : null;
        Entity owner = this.m_19749_();
        
        if (target != null && owner instanceof LivingEntity) {
            // Allies return before any damage, sound or discard, so the axe is not removed when it
            // touches an ally.
            if (MobUtil.areAllies((LivingEntity)owner, target)) {
                return;
            }
        }
        
        // Base damage of 8 is replaced by the first ADDITION modifier on the stack's main-hand
        // attack damage, then a target-dependent enchantment bonus is added; a modifier of 6 with
        // a bonus of 2.5 gives 8.5.
        float damage = 8.0F;
        float knockback = 0.0F;
        int fireAspect = 0;
        
        ItemStack axeStack = this.m_7846_();
        if (!axeStack.m_41619_()) {
            Multimap<Attribute, AttributeModifier> multimap = axeStack.m_41638_(EquipmentSlot.MAINHAND);
            if (multimap.containsKey(Attributes.f_22281_)) {
                for (AttributeModifier modifier : multimap.get(Attributes.f_22281_)) {
                    if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                        damage = (float)modifier.m_22218_();
                        break;
                    }
                }
            }
            
            // Knockback enchantment level from the stack; it is halved when applied.
            knockback += (float)EnchantmentHelper.m_44843_(Enchantments.f_44980_, axeStack);
            if (target != null) {
                damage += EnchantmentHelper.m_44833_(axeStack, target.m_6336_());
            }
            // Fire enchantment level; each level gives 4 to m_20254_, so level 2 passes 8.
            fireAspect = EnchantmentHelper.m_44843_(Enchantments.f_44981_, axeStack);
        }
        
        // Starts as the mod's sword source, credited to the owner or to the axe itself when there
        // is no owner; player and mob owners replace it with the matching vanilla source.
        DamageSource damageSource = ModDamageSource.sword(this, owner == null ? this : owner);
        if (owner instanceof Player) {
            damageSource = this.m_269291_().m_269075_((Player)owner);
        } else if (owner instanceof Mob) {
            damageSource = this.m_269291_().m_269333_((Mob)owner);
        }
        
        if (target != null) {
            // Runs before the damage call, so the shield is disabled for 100 even when the damage
            // is rejected.
            MobUtil.disableShield(target, 100);
        }
        
        SoundEvent hitSound = SoundEvents.f_12514_;
        // The follow-up effects apply only when m_6469_ reports that the damage was accepted.
        if (entity.m_6469_(damageSource, damage)) {
            if (target != null) {
                if (owner instanceof LivingEntity) {
                    LivingEntity livingOwner = (LivingEntity)owner;
                    // Enchantment post-hit hooks and the stack's item effect run only when the
                    // owner is living.
                    EnchantmentHelper.m_44823_(target, livingOwner);
                    EnchantmentHelper.m_44896_(livingOwner, target);
                    ItemHelper.setItemEffect(this.m_7846_(), target);
                }
                
                if (knockback > 0.0F) {
                    // Knockback direction is the offset from the target toward the axe, with
                    // strength knockback times 0.5, so level 2 gives 1.0.
                    double dx = this.m_20185_() - target.m_20185_();
                    double dz = this.m_20189_() - target.m_20189_();
                    target.m_147240_(knockback * 0.5F, dx, dz);
                }
                
                if (fireAspect > 0) {
                    target.m_20254_(fireAspect * 4);
                }
            }
        }
        
        // Sound and removal happen whether or not damage landed; only the ally case above skips
        // them.
        this.m_5496_(hitSound, 1.0F, 1.0F);
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // Adds a sound on top of the base block-hit handling; the stuck axe is later removed by
        // the tick timer.
        this.m_5496_(SoundEvents.f_12515_, 1.0F, 1.0F);
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // With no owner, the base check decides everything.
        if (this.m_19749_() == null) {
            return super.m_5603_(entity);
        }
        
        // The owner can never be struck.
        if (entity == this.m_19749_()) {
            return false;
        }
        
        if (this.m_19749_() instanceof Mob) {
            Mob owner = (Mob)this.m_19749_();
            // A mob owner's current target goes to the base check before the ally test, so even an
            // allied target stays hittable.
            if (owner.m_5448_() == entity) {
                return super.m_5603_(entity);
            }
        }
        
        if (MobUtil.areAllies(this.m_19749_(), entity)) {
            return false;
        }
        
        // When both the entity and the owner are owned, the hit is allowed only if
        // MobUtil.ownerStack returns false.
        if (entity instanceof IOwned && this.m_19749_() instanceof IOwned) {
            return !MobUtil.ownerStack(
                (IOwned)entity, 
                (IOwned)this.m_19749_()
            );
        }
        
        return super.m_5603_(entity);
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    public boolean isInGround() {
        // Exposes the stuck flag f_36703_, which also stops the flight particles.
        return this.f_36703_;
    }

    /**
     * Always returns true, whatever the arguments.
     */
    public boolean m_6000_(double distance, double damage, double armor) {
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's entity spawning packet so the client can create this mod-registered entity
        // type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
