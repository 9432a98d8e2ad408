// Stand-in for Minecraft's Options (host engine's client, not available here).
package net.minecraft.client;

/** The client's settings. */
public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;
    /** renderDebug (F3) */
    public boolean f_92063_;
}
