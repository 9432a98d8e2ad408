// Stand-in for Minecraft's DifficultyInstance (host engine, not available here).
package net.minecraft.world;

/** The local difficulty of a place: the base difficulty raised by time played there. */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculateDifficulty(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    /** getDifficulty */
    public Difficulty m_19048_() {
        return base;
    }

    /** getEffectiveDifficulty */
    public float m_19056_() {
        return effectiveDifficulty;
    }

    /** isHarderThan */
    public boolean m_19049_(float than) {
        return effectiveDifficulty > than;
    }

    /** getSpecialMultiplier: 0 below 2.0, 1 above 4.0, linear between. */
    public float m_19057_() {
        if (effectiveDifficulty < 2.0F) {
            return 0.0F;
        }
        return effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }

    private static float calculateDifficulty(Difficulty difficulty, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        if (difficulty == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        boolean hard = difficulty == Difficulty.HARD;
        float f = 0.75F;
        float g = Math.max(0.0F, Math.min(1.0F, ((float) levelTime - 72000.0F) / 1440000.0F)) * 0.25F;
        f += g;
        float h = 0.0F;
        h += Math.max(0.0F, Math.min(1.0F, (float) chunkInhabitedTime / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        h += Math.max(0.0F, Math.min(moonBrightness * 0.25F, g));
        if (difficulty == Difficulty.EASY) {
            h *= 0.5F;
        }
        f += h;
        return (float) difficulty.m_19028_() * f;
    }
}
