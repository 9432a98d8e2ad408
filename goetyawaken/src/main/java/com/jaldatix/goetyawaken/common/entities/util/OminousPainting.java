/*
 * A painting entity of the OMINOUS_PAINTING type, tied to the mod's OMINOUS_PAINTING item, that
 * can be created with a randomly chosen variant. createOminousRandom gathers every variant in
 * ModPaintings that resolves in the built-in registry. It applies the facing, keeps only variants
 * for which m_7088_ returns true on this painting, then keeps only variants whose m_218908_ and
 * m_218909_ both equal 32, and picks one of those with the level's random source. Each filtering
 * stage returns an empty Optional as soon as its list runs out, so callers must handle getting no
 * painting.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModPaintings;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class OminousPainting extends Painting {
    public OminousPainting(EntityType<? extends Painting> entityType, Level level) {
        super(entityType, level);
    }

    public OminousPainting(EntityType<? extends Painting> entityType, Level level, BlockPos pos) {
        this(entityType, level);
        this.f_31698_ = pos;
    }

    public OminousPainting(Level level, BlockPos pos) {
        this(ModEntityType.OMINOUS_PAINTING.get(), level, pos);
    }

    /**
     * The variant is applied before the direction, and pos is stored last into f_31698_.
     */
    public OminousPainting(Level level, BlockPos pos, Direction direction, Holder<PaintingVariant> variant) {
        this(ModEntityType.OMINOUS_PAINTING.get(), level);
        this.m_28464_(variant);
        this.m_6022_(direction);
        this.f_31698_ = pos;
    }

    public static Optional<OminousPainting> createOminousRandom(Level level, BlockPos pos, Direction direction) {
        OminousPainting painting = new OminousPainting(level, pos);
        List<Holder<PaintingVariant>> list = new ArrayList<>();
        // Entries whose key does not resolve in BuiltInRegistries.f_257051_ are skipped without
        // error, so an empty list here means that none of them resolved.
        ModPaintings.OMINOUS_PAINTING_VARIANTS.getEntries().forEach(paintingRef -> BuiltInRegistries.f_257051_
                .m_203636_(paintingRef.getKey()).ifPresent(reference -> list.add(reference)));
        if (list.isEmpty()) {
            return Optional.empty();
        } else {
            // The direction must be set before the filter below, because m_7088_ is evaluated on
            // this same painting instance with each candidate variant applied.
            painting.m_6022_(direction);

            // This filter mutates painting: each candidate is applied to it in turn, so afterwards
            // it holds whichever variant was tested last. The final pick below overwrites that.
            list.removeIf(variant -> {
                painting.m_28464_(variant);
                return !painting.m_7088_();
            });
            if (list.isEmpty()) {
                return Optional.empty();
            } else {
                // For example, a variant reporting 32 and 16 is removed, and only variants
                // reporting 32 for both values remain.
                list.removeIf(
                        variant -> variant.m_203334_().m_218908_() != 32 || variant.m_203334_().m_218909_() != 32);
                if (list.isEmpty()) {
                    return Optional.empty();
                } else {
                    // The list is non-empty at this point, so list.size() is at least 1 when it is
                    // passed as the bound.
                    painting.m_28464_(list.get(level.f_46441_.m_188503_(list.size())));
                    painting.m_6022_(direction);
                    return Optional.of(painting);
                }
            }
        }
    }

    @Override
    public void m_5553_(@Nullable Entity entity) {
        // This only acts when the game rule GameRules.f_46137_ is on. A null entity fails the
        // instanceof test, so it also reaches m_19998_ with the item; only a Player whose
        // m_150110_().f_35937_ is set skips it.
        if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46137_)) {
            this.m_5496_(SoundEvents.f_12175_, 1.0F, 1.0F);
            if (!(entity instanceof Player player && player.m_150110_().f_35937_)) {
                this.m_19998_(ModItems.OMINOUS_PAINTING.get());
            }
        }
    }

    @Override
    public ItemStack m_142340_() {
        return new ItemStack(ModItems.OMINOUS_PAINTING.get());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet carries the facing's m_122411_ value and this painting's m_31748_ value
        // along with the entity.
        return new ClientboundAddEntityPacket(this, this.m_6350_().m_122411_(), this.m_31748_());
    }
}
