// Stand-in for Minecraft's NoteBlockInstrument (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

/** The sound a note block plays on a block. */
public enum NoteBlockInstrument {
    HARP, BASEDRUM, SNARE, HAT, BASS
}
