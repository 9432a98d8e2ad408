/*
 * Draws custom boss bars in place of the vanilla bar for specific hostile mobs, on the client
 * only. Other code registers a mob under a boss-event UUID through addMiniBossBar. Each
 * BossEventProgress overlay event then prunes stale entries, finds the mob, cancels the vanilla
 * drawing and calls drawBar. drawBar paints per-column health shaped by the MiniBossBarLayout top
 * and bottom arrays, then a hurt overlay, the frame and damage effects. Three maps keyed by the
 * mob's integer id hold animation state; each update method runs in the same render call just
 * before the draw method that reads it.
 */
package com.jaldatix.goetyawaken.client.events;

import com.jaldatix.goetyawaken.common.entities.hostile.HostileGiantGhast;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.ArchIllusioner;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.FangMaster;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.RubySorcerer;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken", value = Dist.CLIENT)
public class MiniBossBarEvents {
    /**
     * Keyed by the UUID the render handler reads from the boss event; the value is the mob whose
     * health drives the bar.
     */
    private static final Map<UUID, Mob> BARS = new HashMap<>();
    /**
     * Per-mob falling-sand state: {last health fraction, render-call counter since the last drop
     * or -1 when idle, fraction before that drop}.
     */
    private static final Map<Integer, float[]> DUST = new HashMap<>();
    /**
     * Per-mob state: {ghost progress 0..1, last absolute health, jitter amplitude, ghost travel
     * distance, ghost angle}.
     */
    private static final Map<Integer, float[]> PHANTOM = new HashMap<>();
    /**
     * Per-mob ember state: {last health fraction, mob tick value at the last drop or -1 when idle,
     * fraction before that drop}.
     */
    private static final Map<Integer, float[]> EMBER = new HashMap<>();

    /**
     * Counted in render calls, because updateDust and updatePhantom advance once per drawBar call
     * rather than once per game tick.
     */
    private static final int DUST_TICKS = 45;
    private static final int PHANTOM_TICKS = 26;
    /**
     * Smallest width in columns of the sand region, so even a tiny health loss produces visible
     * grains.
     */
    private static final int DUST_MIN_SPAN = 10;

    /**
     * Compared against a difference of the mob's tick field, so the ember effect lasts a fixed
     * number of ticks whatever the frame rate.
     */
    private static final int EMBER_TICKS = 20;
    private static final int EMBER_MIN_SPAN = 3;

    private static final int NAME_Y = 1;

    /**
     * For example, tex("prophet", "fill") gives
     * goetyawaken:textures/gui/miniboss/prophet_fill.png.
     */
    private static ResourceLocation tex(String base, String suffix) {
        return new ResourceLocation("goetyawaken", "textures/gui/miniboss/" + base + "_" + suffix + ".png");
    }

    /**
     * The instanceof checks run in order, so a mob that matches several classes gets the first
     * code. Codes 5 to 13 choose textures, layout arrays and effects; -1 means no custom bar, and
     * the handler then leaves the vanilla bar alone.
     */
    public static int typeOf(Mob b) {
        if (b instanceof RubySorcerer) {
            return 5;
        }
        if (b instanceof HostileRampartCaptain) {
            return 6;
        }
        if (b instanceof HostileGiantGhast) {
            return 7;
        }
        if (b instanceof ArchIllusioner) {
            return 8;
        }
        if (b instanceof WraithNecromancer) {
            return 9;
        }
        if (b instanceof ParchedNecromancer) {
            return 10;
        }
        if (b instanceof Prophet) {
            return 11;
        }
        if (b instanceof FangMaster) {
            return 12;
        }
        if (b instanceof TowerWitch) {
            return 13;
        }
        return -1;
    }

    /**
     * Only a Prophet in its second phase counts, and this only changes the textures chosen for
     * type 11.
     */
    private static boolean isAwakened(Mob b) {
        return b instanceof Prophet p && p.isSecondPhase();
    }

    /**
     * Applied to the fill texture on every frame before it is sampled at the fractional u offsets
     * that come from fillOff.
     */
    private static void smoothScrollFill(ResourceLocation rl) {
        Minecraft.m_91087_().m_91097_().m_118506_(rl).m_117960_(true, false);
    }

    private static final ResourceLocation RUBY_FRAME = tex("ruby_sorcerer", "frame");
    private static final ResourceLocation RUBY_FILL = tex("ruby_sorcerer", "fill");
    private static final ResourceLocation RUBY_HURT = tex("ruby_sorcerer", "hurt");
    private static final ResourceLocation RAMPART_FRAME = tex("rampart_captain", "frame");
    private static final ResourceLocation RAMPART_FILL = tex("rampart_captain", "fill");
    private static final ResourceLocation RAMPART_HURT = tex("rampart_captain", "hurt");
    private static final ResourceLocation GHAST_FRAME = tex("giant_ghast", "frame");
    private static final ResourceLocation GHAST_FILL = tex("giant_ghast", "fill");
    private static final ResourceLocation GHAST_HURT = tex("giant_ghast", "hurt");
    private static final ResourceLocation ILLUSIONER_FRAME = tex("arch_illusioner", "frame");
    private static final ResourceLocation ILLUSIONER_FILL = tex("arch_illusioner", "fill");
    private static final ResourceLocation ILLUSIONER_HURT = tex("arch_illusioner", "hurt");
    private static final ResourceLocation WRAITH_FRAME = tex("wraith_necromancer", "frame");
    private static final ResourceLocation WRAITH_FILL = tex("wraith_necromancer", "fill");
    private static final ResourceLocation WRAITH_HURT = tex("wraith_necromancer", "hurt");
    private static final ResourceLocation PARCHED_FRAME = tex("parched_necromancer", "frame");
    private static final ResourceLocation PARCHED_FILL = tex("parched_necromancer", "fill");
    private static final ResourceLocation PARCHED_HURT = tex("parched_necromancer", "hurt");
    private static final ResourceLocation PROPHET_FRAME = tex("prophet", "frame");
    private static final ResourceLocation PROPHET_FILL = tex("prophet", "fill");
    private static final ResourceLocation PROPHET_HURT = tex("prophet", "hurt");
    private static final ResourceLocation PROPHET_AWAKENED_FRAME = tex("prophet_awakened", "frame");
    private static final ResourceLocation PROPHET_AWAKENED_FILL = tex("prophet_awakened", "fill");
    private static final ResourceLocation PROPHET_AWAKENED_HURT = tex("prophet_awakened", "hurt");
    private static final ResourceLocation TOWER_WITCH_FRAME = tex("tower_witch", "frame");
    private static final ResourceLocation TOWER_WITCH_FILL = tex("tower_witch", "fill");
    private static final ResourceLocation TOWER_WITCH_HURT = tex("tower_witch", "hurt");
    private static final ResourceLocation FANG_MASTER_FRAME = tex("fang_master", "frame");
    private static final ResourceLocation FANG_MASTER_FILL = tex("fang_master", "fill");
    private static final ResourceLocation FANG_MASTER_HURT = tex("fang_master", "hurt");

    /**
     * Any code without its own case, including 10, falls to the parched necromancer assets; awak
     * only matters for 11. The other *Of switches follow the same mapping.
     */
    private static ResourceLocation frameOf(int t, boolean awak) {
        return switch (t) {
            case 5 -> RUBY_FRAME;
            case 6 -> RAMPART_FRAME;
            case 7 -> GHAST_FRAME;
            case 8 -> ILLUSIONER_FRAME;
            case 9 -> WRAITH_FRAME;
            case 11 -> awak ? PROPHET_AWAKENED_FRAME : PROPHET_FRAME;
            case 12 -> FANG_MASTER_FRAME;
            case 13 -> TOWER_WITCH_FRAME;
            default -> PARCHED_FRAME;
        };
    }

    private static ResourceLocation fillOf(int t, boolean awak) {
        return switch (t) {
            case 5 -> RUBY_FILL;
            case 6 -> RAMPART_FILL;
            case 7 -> GHAST_FILL;
            case 8 -> ILLUSIONER_FILL;
            case 9 -> WRAITH_FILL;
            case 11 -> awak ? PROPHET_AWAKENED_FILL : PROPHET_FILL;
            case 12 -> FANG_MASTER_FILL;
            case 13 -> TOWER_WITCH_FILL;
            default -> PARCHED_FILL;
        };
    }

    private static ResourceLocation hurtOf(int t, boolean awak) {
        return switch (t) {
            case 5 -> RUBY_HURT;
            case 6 -> RAMPART_HURT;
            case 7 -> GHAST_HURT;
            case 8 -> ILLUSIONER_HURT;
            case 9 -> WRAITH_HURT;
            case 11 -> awak ? PROPHET_AWAKENED_HURT : PROPHET_HURT;
            case 12 -> FANG_MASTER_HURT;
            case 13 -> TOWER_WITCH_HURT;
            default -> PARCHED_HURT;
        };
    }

    /**
     * Each layout array is indexed by bar column from 0 to 175. A column whose bottom is less than
     * its top is empty and is skipped by every drawing loop.
     */
    private static int[] topsOf(int t) {
        return switch (t) {
            case 5 -> MiniBossBarLayout.RUBY_SORCERER_TOP;
            case 6 -> MiniBossBarLayout.RAMPART_CAPTAIN_TOP;
            case 7 -> MiniBossBarLayout.GIANT_GHAST_TOP;
            case 8 -> MiniBossBarLayout.ARCH_ILLUSIONER_TOP;
            case 9 -> MiniBossBarLayout.WRAITH_NECROMANCER_TOP;
            case 11 -> MiniBossBarLayout.PROPHET_TOP;
            case 12 -> MiniBossBarLayout.FANG_MASTER_TOP;
            case 13 -> MiniBossBarLayout.TOWER_WITCH_TOP;
            default -> MiniBossBarLayout.PARCHED_NECROMANCER_TOP;
        };
    }

    private static int[] bottomsOf(int t) {
        return switch (t) {
            case 5 -> MiniBossBarLayout.RUBY_SORCERER_BOTTOM;
            case 6 -> MiniBossBarLayout.RAMPART_CAPTAIN_BOTTOM;
            case 7 -> MiniBossBarLayout.GIANT_GHAST_BOTTOM;
            case 8 -> MiniBossBarLayout.ARCH_ILLUSIONER_BOTTOM;
            case 9 -> MiniBossBarLayout.WRAITH_NECROMANCER_BOTTOM;
            case 11 -> MiniBossBarLayout.PROPHET_BOTTOM;
            case 12 -> MiniBossBarLayout.FANG_MASTER_BOTTOM;
            case 13 -> MiniBossBarLayout.TOWER_WITCH_BOTTOM;
            default -> MiniBossBarLayout.PARCHED_NECROMANCER_BOTTOM;
        };
    }

    /**
     * Drops null mobs and mobs for which m_213877_ is true. It then discards animation state whose
     * id no longer matches a remaining mob, so state never outlives its bar.
     */
    private static void cleanInvalidEntries() {
        BARS.entrySet().removeIf(e -> e.getValue() == null || e.getValue().m_213877_());
        DUST.keySet().removeIf(id -> BARS.values().stream().noneMatch(m -> m.m_19879_() == id));
        PHANTOM.keySet().removeIf(id -> BARS.values().stream().noneMatch(m -> m.m_19879_() == id));
        EMBER.keySet().removeIf(id -> BARS.values().stream().noneMatch(m -> m.m_19879_() == id));
    }

    public static void addMiniBossBar(UUID uuid, Mob boss) {
        BARS.put(uuid, boss);
    }

    /**
     * The bar entry is removed only if it still maps to this same mob, but the animation state is
     * cleared either way. boss must be non-null because its id is read.
     */
    public static void removeMiniBossBar(UUID uuid, Mob boss) {
        BARS.remove(uuid, boss);
        DUST.remove(boss.m_19879_());
        PHANTOM.remove(boss.m_19879_());
        EMBER.remove(boss.m_19879_());
    }

    public static void clearAll() {
        BARS.clear();
        DUST.clear();
        PHANTOM.clear();
        EMBER.clear();
    }

    @SubscribeEvent
    public static void renderMiniBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        // Pruning runs before the lookup, so an entry removed here is never drawn.
        cleanInvalidEntries();
        Mob boss = BARS.get(event.getBossEvent().m_18860_());
        if (boss == null) {
            return;
        }
        int type = typeOf(boss);
        // Returning before the cancel lets the vanilla bar draw for mobs without a custom type.
        if (type < 0) {
            return;
        }
        event.setCanceled(true);

        Minecraft mc = Minecraft.m_91087_();
        int sw = mc.m_91268_().m_85445_();
        // The frame is 192 pixels wide, so subtracting 96 from the screen centre centres it.
        int left = sw / 2 - 96;
        int y = event.getY();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        drawBar(event.getGuiGraphics(), left, y, boss, type, event.getPartialTick());

        Component name = boss.m_5446_();
        // The name is drawn after the bar so it sits on top of the frame, centred on the screen
        // width.
        event.getGuiGraphics().m_280430_(mc.f_91062_, name, sw / 2 - mc.f_91062_.m_92852_(name) / 2, y + NAME_Y, 0xFFFFFF);

        // The custom spacing applies only while bars are in the top third of the screen. Lower
        // down, the event keeps its existing increment.
        if (event.getY() >= mc.m_91268_().m_85446_() / 3) {
            return;
        }

        // One pixel more than the 33-pixel frame height, so stacked bars do not overlap.
        event.setIncrement(34);
    }

    /**
     * Drawing order is fill, hurt overlay, type-8 ghost frames, real frame, then sand or embers,
     * so the particles sit above the frame.
     */
    private static void drawBar(GuiGraphics gfx, int left, int top, Mob boss, int type, float partialTick) {
        float max = boss.m_21233_();
        // A non-positive max gives 0 instead of dividing by zero, and the clamps keep h in [0, 1]
        // even if health goes past its bounds.
        float h = max > 0f ? boss.m_21223_() / max : 0f;
        if (h < 0f) {
            h = 0f;
        }

        if (h > 1f) {
            h = 1f;
        }

        // The fill covers columns sc to ec inclusive: 0 to 175 (176 columns) by default, and 16 to
        // 159 (144 columns) for types 12 and 13.
        int sc = 0;
        int ec = 175;
        if (type == 12) {
            sc = 16;
            ec = 159;
        } else if (type == 13) {
            sc = 16;
            ec = 159;
        }
        int span = ec - sc + 1;
        // fw is the exclusive end column. With h = 0.5 the default gives 0 + round(88) = 88,
        // filling columns 0 to 87; type 12 gives 16 + round(72) = 88.
        int fw = sc + Math.round(h * span);

        // Fill texture row: 0 = healthy, 3 = critical
        int band;
        // The thresholds are inclusive, so exactly 0.5 selects band 2.
        if (h <= 0.25f) {
            band = 3;
        } else if (h <= 0.5f) {
            band = 2;
        } else if (h <= 0.75f) {
            band = 1;
        } else {
            band = 0;
        }
        // Healthier bands scroll faster: band 0 gives 0.78 and band 3 gives 0.3 texels per tick.
        // partialTick keeps the motion smooth between ticks, and the modulo wraps at the 256-wide
        // texture.
        float fillFreq = 0.3f + (3 - band) * 0.16f;
        float fillOff = (float) (((double) boss.f_19797_ + partialTick) * fillFreq % 256.0);

        boolean awak = isAwakened(boss);
        boolean tf = boss instanceof Prophet p && p.isTransforming();

        // Transformation forces the hurt overlay even when the mob's counter is below 5.
        boolean hurt = tf || boss.f_20916_ >= 5;

        int jx = 0;
        int jy = 0;
        // Type 8 jitters on a new random angle each frame, by up to the amplitude stored by
        // updatePhantom, or 1 before any state exists. The fill and hurt overlay use only jy,
        // while the frame uses both offsets.
        if (hurt && type == 8) {
            float[] pf = PHANTOM.get(boss.m_19879_());
            float amp = pf != null ? pf[2] : 1f;
            float ang = boss.m_217043_().m_188501_() * (float) (Math.PI * 2);
            jx = Math.round((float) Math.cos(ang) * amp);
            jy = Math.round((float) Math.sin(ang) * amp);
        }

        int[] topS = topsOf(type);
        int[] botS = bottomsOf(type);
        // These start inverted, 33 and 0, so the first non-empty column sets them; the result is
        // the vertical extent that the hurt overlay covers.
        int rMin = 33;
        int rMax = 0;
        for (int x = sc; x <= ec; x++) {
            if (botS[x] >= topS[x]) {
                rMin = Math.min(rMin, topS[x]);
                rMax = Math.max(rMax, botS[x]);
            }
        }

        // The state updates run before any drawing, so the effects below read values advanced in
        // this same call.
        if (type == 10) {
            updateDust(boss, h);
        }

        if (type == 8) {
            updatePhantom(boss, h, max);
        }

        if (type == 11) {
            updateEmber(boss, h);
        }

        ResourceLocation fill = fillOf(type, awak);
        smoothScrollFill(fill);
        // Selects the band's 8-pixel row in the 64-pixel-tall fill texture.
        int fillV = band * 8;
        // Columns start 8 pixels inside the frame's left edge.
        int cl = left + 8;
        for (int x = sc; x < fw; x++) {
            int t = topS[x];
            int bh = botS[x];
            if (bh >= t) {
                // Each column is a 1-pixel strip from its top to its bottom inclusive. The u
                // coordinate is offset by the column index plus fillOff, so the texture scrolls
                // across the shape.
                gfx.m_280411_(fill, cl + x, top + t + jy, 1, bh - t + 1, (fillOff + x) % 256.0F, fillV,
                        1, 8, 256, 64);
            }
        }

        // The fw > sc check avoids an overlay of zero or negative width when health is empty. A
        // fresh random u and v each frame make the overlay flicker.
        if (hurt && fw > sc) {
            RandomSource r = boss.m_217043_();
            int selU = r.m_188503_(16);
            int selV = r.m_188503_(64);
            gfx.m_280411_(hurtOf(type, awak), cl + sc, top + rMin + jy, fw - sc, rMax - rMin + 1, selU, selV, fw - sc,
                    64, 256, 64);
        }

        // The ghost copies are drawn before the real frame so that the real frame covers them.
        if (type == 8) {
            drawPhantom(gfx, left, top, frameOf(type, awak), boss.m_19879_());
        }

        gfx.m_280163_(frameOf(type, awak), left + jx, top + jy, 0, 0, 192, 33, 192, 33);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        if (type == 10) {
            drawLostSand(gfx, left, top, topS, botS, rMax, boss.m_19879_());
        }

        if (type == 11) {
            drawLostEmbers(gfx, left, top, topS, botS, boss);
        }
    }

    /**
     * The first sighting stores idle state. A drop of more than 0.0001 restarts the counter and
     * keeps the fraction from before the drop, so a second drop mid-animation restarts from the
     * newer value. Healing only updates st[0]. The counter reaches 1 in the drop call itself and
     * returns to -1 after passing 45.
     */
    private static void updateDust(Mob boss, float h) {
        float[] st = DUST.get(boss.m_19879_());
        if (st == null) {
            DUST.put(boss.m_19879_(), new float[] { h, -1f, h });
            return;
        }
        if (h < st[0] - 0.0001f) {
            st[1] = 0f;
            st[2] = st[0];
        }
        st[0] = h;
        if (st[1] >= 0f) {
            st[1]++;
            if (st[1] > DUST_TICKS) {
                st[1] = -1f;
            }
        }
    }

    /**
     * Grains fill the region between the previous and current fill ends on a fixed 176-column
     * scale. For example, 0.5 dropping to 0.45 gives prevFw 88 and curFw 79; the gap of 9 is under
     * 10, so curFw becomes 78. Squaring p makes the motion accelerate.
     */
    private static void drawLostSand(GuiGraphics gfx, int left, int top, int[] topS, int[] botS, int rMax, int id) {
        float[] st = DUST.get(id);
        if (st == null || st[1] < 0f) {
            return;
        }
        float p = st[1] / DUST_TICKS;
        float s = p * p;
        int prevFw = Math.round(st[2] * 176);
        int curFw = Math.round(st[0] * 176);
        if (prevFw - curFw < DUST_MIN_SPAN) {
            curFw = Math.max(0, prevFw - DUST_MIN_SPAN);
        }
        if (prevFw <= curFw) {
            return;
        }
        // Alpha fades from 255 toward about 20 as p reaches 1.
        int baseA = (int) ((1f - 0.92f * p) * 255);
        if (baseA <= 6) {
            return;
        }
        // The seed depends only on the id, so each frame draws the same 46 grains. Only their
        // displacement, scaled by s, changes over time.
        RandomSource r = RandomSource.m_216335_(id * 131L);
        int n = 46;
        for (int i = 0; i < n; i++) {
            int x = curFw + r.m_188503_(Math.max(1, prevFw - curFw));
            if (x < 0 || x >= 176) {
                continue;
            }
            int t = topS[x];
            int b = botS[x];
            if (b < t) {
                continue;
            }
            // Each grain starts at a random height within its column. Adding risePx below moves it
            // down the screen as s grows.
            int py = top + b - r.m_188503_(Math.max(1, b - t + 1));
            int risePx = (int) (s * (10f + r.m_188501_() * 16f));
            int driftPx = (int) (s * (r.m_188501_() * 6f - 3f));
            float tint = 0.82f + r.m_188501_() * 0.18f;
            // The result is packed ARGB, with one random tint factor from 0.82 to 1 scaling all
            // three channels.
            int col = (baseA << 24) | ((int) (255 * tint) << 16) | ((int) (246 * tint) << 8) | (int) (208 * tint);
            int bx = left + 8 + x + driftPx;
            int by = py + risePx;
            int size = r.m_188501_() < 0.3f ? 2 : 1;
            gfx.m_280509_(bx, by, bx + size, by + size, col);
        }
    }

    /**
     * Unlike dust, the drop time is stored as the mob's tick value, so drawLostEmbers measures
     * progress in ticks without a per-frame counter.
     */
    private static void updateEmber(Mob boss, float h) {
        float[] st = EMBER.get(boss.m_19879_());
        if (st == null) {
            EMBER.put(boss.m_19879_(), new float[] { h, -1f, h });
            return;
        }
        if (h < st[0] - 0.0001f) {
            st[1] = boss.f_19797_;
            st[2] = st[0];
        }
        st[0] = h;
    }

    /**
     * Packs the alpha a into the top byte over a fixed RGB. Shades 0 to 2 have their own colours
     * and any other value uses the fourth.
     */
    private static int emberColour(int shade, int a) {
        return switch (shade) {
            case 0 ->
                a << 24 | 0xFFF3C4;
            case 1 ->
                a << 24 | 0xFFBE2E;
            case 2 ->
                a << 24 | 0xFF6C00;
            default ->
                a << 24 | 0x8F1822;
        };
    }

    /**
     * p is the number of ticks since the drop divided by 20, and the effect stops once p exceeds
     * 1. s eases out, so movement is fast at first. The ends are swapped if needed so curFw is the
     * lower one, and the span is widened to at least 3 columns.
     */
    private static void drawLostEmbers(GuiGraphics gfx, int left, int top, int[] topS, int[] botS, Mob boss) {
        float[] st = EMBER.get(boss.m_19879_());
        if (st == null || st[1] < 0f) {
            return;
        }
        float p = (float) (boss.f_19797_ - st[1]) / EMBER_TICKS;
        if (p > 1f) {
            return;
        }
        float s = 1f - (1f - p) * (1f - p);
        int prevFw = Math.round(st[2] * 176);
        int curFw = Math.round(st[0] * 176);
        if (prevFw < curFw) {
            int tmp = prevFw;
            prevFw = curFw;
            curFw = tmp;
        }
        if (prevFw - curFw < EMBER_MIN_SPAN) {
            curFw = Math.max(0, prevFw - EMBER_MIN_SPAN);
        }
        if (prevFw <= curFw) {
            return;
        }
        int baseA = (int) ((1f - 0.86f * p) * 255);
        if (baseA <= 6) {
            return;
        }
        int span = prevFw - curFw;
        // Adding the tick to the seed changes the pattern once per tick while keeping it the same
        // across frames within a tick.
        RandomSource r = RandomSource.m_216335_(boss.m_19879_() * 977L + boss.f_19797_);
        // Horizontal drift is span/3 clamped to 0..3; for example, a span of 9 gives ±3 pixels.
        int spread = Math.max(0, Math.min(3, span / 3));
        int baseRise = (int) (s * 4f);

        int scanX = Math.max(0, Math.min(175, curFw));
        int scanTop = topS[scanX];
        int scanBot = botS[scanX];
        // This flash alpha reaches zero at p = 1/3.2, about 0.31, so the rows and clusters show
        // only early in the effect.
        int alphaFlash = (int) (baseA * Math.max(0f, 1f - p * 3.2f));
        if (alphaFlash > 8) {
            for (int y = scanTop + baseRise; y <= scanBot; y++) {
                int depth = scanBot - y;
                // Depth is counted up from the column bottom: 0 to 1 gives shade 0, 2 to 3 shade
                // 1, 4 to 5 shade 2, and deeper rows shade 3.
                int col = depth <= 1 ? 0x00 : depth <= 3 ? 0x01 : depth <= 5 ? 0x02 : 0x03;
                gfx.m_280509_(left + 8 + curFw, top + y,
                        left + 8 + prevFw, top + y + 1, emberColour(col, (int) (alphaFlash * 0.72f)));
            }
            // The count is span/3 clamped to 2..16, evenly spaced with ±1 jitter. For a span of 12
            // the four centres are at offsets 1, 4, 7 and 10 before jitter.
            int clusters = Math.min(16, Math.max(2, span / 3));
            for (int ci = 0; ci < clusters; ci++) {
                int cx = curFw + (int) ((ci + 0.5f) * span / clusters) + r.m_188503_(3) - 1;
                if (cx < 0 || cx >= 176) {
                    continue;
                }
                int ct = topS[cx];
                int cb = botS[cx];
                if (cb < ct) {
                    continue;
                }
                // The max keeps the cluster's top at or below the column top.
                int lift = Math.max(ct, ct + baseRise - r.m_188503_(2));
                int w = r.m_188503_(3) == 0 ? 3 : 2;
                gfx.m_280509_(left + 8 + cx, top + lift,
                        left + 8 + cx + Math.min(span, w), top + cb + 1, emberColour(2, alphaFlash));
                gfx.m_280509_(left + 8 + cx, top + lift,
                        left + 8 + cx + 1, top + cb + 1, emberColour(r.m_188503_(2), alphaFlash));
            }
        }

        // 10 plus 3 per lost column, capped at 56; a span of 5 gives 25 embers.
        int n = Math.min(56, 10 + span * 3);
        for (int i = 0; i < n; i++) {
            int x = curFw + r.m_188503_(Math.max(1, span));
            if (x < 0 || x >= 176) {
                continue;
            }
            int t = topS[x];
            int b = botS[x];
            if (b < t) {
                continue;
            }
            int py = top + b - r.m_188503_(Math.max(1, b - t + 1));
            // flight lies in 0.3..1 and scales both rise and alpha, so embers that fly higher are
            // also more opaque.
            float flight = 0.3f + 0.7f * r.m_188501_();
            int risePx = (int) (s * flight * (12f + r.m_188501_() * 15f));
            int driftPx = spread == 0 ? 0 : r.m_188503_(spread * 2 + 1) - spread;
            float pick = r.m_188501_();
            // Roughly 32% shade 1, 28% shade 2, 25% shade 0 and 15% shade 3.
            int shade = pick < 0.32f ? 1 : pick < 0.6f ? 2 : pick < 0.85f ? 0 : 3;
            int a = (int) (baseA * (0.45f + 0.55f * flight));
            if (a <= 6) {
                continue;
            }
            int bx = left + 8 + x + driftPx;
            // Subtracting moves embers up the screen, the opposite direction from the sand.
            int by = py - risePx;
            // Embers that rise more than 14 pixels are always 2 pixels wide, but the size never
            // exceeds the span.
            int size = r.m_188501_() < 0.28f || risePx > 14 ? 2 : 1;
            size = Math.min(size, span);
            gfx.m_280509_(bx, by, bx + size, by + size, emberColour(shade, a));
        }

        // Marks the current fill edge with a vertical line extending one pixel past the column's
        // top and bottom, plus six sparks that rise above it as s grows.
        int ex = Math.max(0, Math.min(175, curFw));
        int a = (int) (baseA * (1f - p) * 0.9f);
        if (a > 6) {
            int t = topS[ex];
            int b = botS[ex];
            if (b >= t) {
                gfx.m_280509_(left + 8 + ex, top + t - 1,
                        left + 8 + ex + 1, top + b + 1, emberColour(0, a));
                for (int i = 0; i < 6; i++) {
                    int bx = left + 8 + ex + r.m_188503_(3) - 1;
                    int by = top + t - (int) (s * (1f + r.m_188501_() * 8f));
                    gfx.m_280509_(bx, by, bx + 1, by + 1, emberColour(r.m_188503_(3), a));
                }
            }
        }
    }

    /**
     * Tracks absolute health, with progress at 1 meaning idle. A drop of more than 0.01 sets
     * amplitude 1 + round(frac*30) up to 6 and distance 12 + frac*70 up to 64. For example, losing
     * 10 of 100 gives amplitude 4 and distance 19. Progress then advances by 1/26 per call.
     */
    private static void updatePhantom(Mob boss, float h, float max) {
        float hp = h * max;
        float[] st = PHANTOM.get(boss.m_19879_());
        if (st == null) {
            PHANTOM.put(boss.m_19879_(), new float[] { 1f, hp, 1f, 12f, 0f });
            return;
        }
        float[] s = st;
        if (hp < s[1] - 0.01f) {
            float dmg = s[1] - hp;
            float frac = max > 0f ? dmg / max : 0f;

            s[2] = Math.min(6f, 1f + Math.round(frac * 30f));
            s[3] = Math.min(64f, 12f + frac * 70f);
            s[4] = boss.m_217043_().m_188501_() * (float) (Math.PI * 2);
            s[0] = 0f;
        }
        s[1] = hp;
        if (s[0] < 1f) {
            s[0] = Math.min(1f, s[0] + 1f / PHANTOM_TICKS);
        }
    }

    /**
     * Draws four frame copies at right angles around the stored angle. They move outward with
     * ease-out toward st[3] while alpha falls from 0.42 to 0. The shader colour and blend state
     * are restored afterwards.
     */
    private static void drawPhantom(GuiGraphics gfx, int left, int top, ResourceLocation frame, int id) {
        float[] st = PHANTOM.get(id);
        if (st == null || st[0] >= 1f) {
            return;
        }
        float p = st[0];
        float ease = 1f - (1f - p) * (1f - p);
        float dist = ease * st[3];
        float a = 0.42f * (1f - p);
        if (a <= 0.01f) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, a);
        for (int i = 0; i < 4; i++) {
            float ang = st[4] + i * (float) (Math.PI / 2);
            int ox = Math.round((float) Math.cos(ang) * dist);
            int oy = Math.round((float) Math.sin(ang) * dist);
            gfx.m_280163_(frame, left + ox, top + oy, 0, 0, 192, 33, 192, 33);
        }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
