// Stand-in for Minecraft's ParticleOptions (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;

/** The data of one particle: its type and the values it is drawn with. */
public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();

    /** writeToNetwork */
    void m_7711_(FriendlyByteBuf buffer);

    /** writeToString: the command text form. */
    String m_5942_();

    /** Reads options of one type from command text or from the network. */
    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer);
    }
}
