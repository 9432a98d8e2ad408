/*
 * Defines a DarkStaff of SpellType.WILD with two added behaviours and a custom item renderer on
 * the client. Striking a target adds a short mob effect before the parent's hit handling runs.
 * Using the staff on a composter raises its fill level by one, but only when the parent's use
 * result fails m_19077_.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkStaff;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.jaldatix.goetyawaken.client.renderer.item.PotatoStaffItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class PotatoStaff extends DarkStaff {
    public PotatoStaff() {
        super(6.0, SpellType.WILD);
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // The effect lasts 100 ticks (five seconds at 20 ticks per second) at amplifier 0, with
        // both boolean flags false and the attacker as source. It is added before the parent call,
        // so it applies whatever the parent returns.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, false), attacker);
        return super.m_7579_(itemStack, target, attacker);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        InteractionResult result = super.m_6225_(pContext);
        Level world = pContext.m_43725_();
        BlockPos blockPos = pContext.m_8083_();
        // A result from the parent's own use takes priority, and the composter branch runs only
        // when that result fails m_19077_.
        if (result.m_19077_()) {
            return result;
        } else if (world.m_8055_(blockPos).m_60734_() instanceof ComposterBlock) {
            BlockState blockState = world.m_8055_(blockPos);
            int lvl = blockState.m_61143_(ComposterBlock.f_51913_);
            // Filling stops at 7: a composter at level 6 goes to 7, while one already at 7 or
            // higher keeps the parent's result.
            if (lvl < 7) {
                // The block is written only where f_46443_ is false, but both sides return
                // m_19078_ with that same flag.
                if (!world.f_46443_) {
                    world.m_7731_(blockPos, blockState.m_61124_(ComposterBlock.f_51913_, lvl + 1), 3);
                }

                return InteractionResult.m_19078_(world.f_46443_);
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new DarkWand.DarkWandClient() {
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return new PotatoStaffItemRenderer();
            }
        });
    }
}
