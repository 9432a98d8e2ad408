package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

/**
 * The ritual circles a Fang Master draws when it starts a spell. A spell without a style gets no circle.
 */
public final class FangMasterCircles {

    /**
     * Everything that shapes one ritual circle, in the form RitualCircle is dressed.
     */
    public record Style(int color, float scale, float alpha, int expandTicks, int extraLifespan,
                        boolean follow, float spinSpeed, boolean atTarget) {
    }

    private FangMasterCircles() {
    }

    /**
     * Only FLOWER, VORTEX and CONVERGE get a circle. extraLifespan is added to the spell duration,
     * so FLOWER's -2 ends its circle two ticks before the spell.
     */
    public static Style forSpell(FangMasterSpell spell) {
        return switch (spell) {
            case FLOWER -> new Style(0xFFB347, 0.43F, 0.68F, 10, -2, false, 0.60F, true);
            case VORTEX -> new Style(0xE08440, 1.27F, 0.68F, 24, 200, false, 2.20F, false);
            case CONVERGE -> new Style(0xFFE08A, 0.74F, 0.68F, 12, 4, false, 0.90F, true);
            default -> null;
        };
    }
}
