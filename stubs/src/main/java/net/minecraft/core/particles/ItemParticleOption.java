// Stand-in for Minecraft's ItemParticleOption (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A particle that shows an item (item break bits). */
public class ItemParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<ItemParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public ItemParticleOption m_5739_(ParticleType<ItemParticleOption> type, StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
            reader.expect(' ');
            // Only an item id is read and wrapped in a fresh stack, so any NBT after the id is not
            // parsed; the game's reader also takes the stack's tag.
            return new ItemParticleOption(type, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135818_(reader))));
        }

        @Override
        public ItemParticleOption m_6507_(ParticleType<ItemParticleOption> type, FriendlyByteBuf buffer) {
            return new ItemParticleOption(type, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(buffer.m_130281_())));
        }
    };
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
        this.itemStack = itemStack;
    }

    /** codec: the item's id under "id". */
    public static Codec<ItemParticleOption> codec(ParticleType<ItemParticleOption> type) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemParticleOption input) {
                return ops.mergeToMap(ops.emptyMap(), "id", ops.createString(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(input.itemStack.m_41720_()))));
            }

            @Override
            public <T> DataResult<ItemParticleOption> parse(DynamicOps<T> ops, T input) {
                return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(name -> {
                    Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(name));
                    return item == null ? DataResult.error("Unknown item: " + name) : DataResult.success(new ItemParticleOption(type, new ItemStack(item)));
                });
            }
        };
    }

    public ItemStack getItem() {
        return itemStack;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Only the item's id is written, so the stack's count and tag are lost; the game sends the
        // whole item stack.
        buffer.m_130085_(BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_()));
    }

    @Override
    public String m_5942_() {
        return BuiltInRegistries.f_257034_.m_7981_(type) + " " + BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
    }
}
