package com.jaldatix.goetyawaken.client.events;

/**
 * Where each mini-boss bar's fill may be drawn inside its 192x33 frame: for every one of the 176
 * fill columns, the first (TOP) and last (BOTTOM) pixel row of the fill. A column whose bottom is
 * above its top lies outside the frame's window and draws nothing. The windows narrow towards their
 * ends, following the frame's ornaments.
 */
public final class MiniBossBarLayout {
    private static final int COLUMNS = 176;

    public static final int[] RUBY_SORCERER_TOP = edge(0, 175, 15, 4, 1);
    public static final int[] RUBY_SORCERER_BOTTOM = edge(0, 175, 22, 4, -1);
    public static final int[] RAMPART_CAPTAIN_TOP = edge(0, 175, 14, 3, 1);
    public static final int[] RAMPART_CAPTAIN_BOTTOM = edge(0, 175, 22, 3, -1);
    public static final int[] GIANT_GHAST_TOP = edge(0, 175, 15, 6, 1);
    public static final int[] GIANT_GHAST_BOTTOM = edge(0, 175, 23, 6, -1);
    public static final int[] ARCH_ILLUSIONER_TOP = edge(0, 175, 14, 5, 1);
    public static final int[] ARCH_ILLUSIONER_BOTTOM = edge(0, 175, 21, 5, -1);
    public static final int[] WRAITH_NECROMANCER_TOP = edge(0, 175, 15, 4, 1);
    public static final int[] WRAITH_NECROMANCER_BOTTOM = edge(0, 175, 21, 4, -1);
    public static final int[] PARCHED_NECROMANCER_TOP = edge(0, 175, 14, 4, 1);
    public static final int[] PARCHED_NECROMANCER_BOTTOM = edge(0, 175, 22, 4, -1);
    public static final int[] PROPHET_TOP = edge(0, 175, 13, 6, 1);
    public static final int[] PROPHET_BOTTOM = edge(0, 175, 22, 6, -1);
    // Fang master and tower witch frames only open columns 16..159, the span their bars fill.
    public static final int[] FANG_MASTER_TOP = edge(16, 159, 15, 3, 1);
    public static final int[] FANG_MASTER_BOTTOM = edge(16, 159, 22, 3, -1);
    public static final int[] TOWER_WITCH_TOP = edge(16, 159, 14, 4, 1);
    public static final int[] TOWER_WITCH_BOTTOM = edge(16, 159, 22, 4, -1);

    private MiniBossBarLayout() {
    }

    /**
     * One edge of a window open from column first to last at row, closing in by one row a column
     * over the last taper columns at each end (step +1 for a top edge, -1 for a bottom edge).
     * Columns outside the window get a top of 33 and a bottom of 0, so they never draw.
     */
    private static int[] edge(int first, int last, int row, int taper, int step) {
        int[] rows = new int[COLUMNS];
        for (int x = 0; x < COLUMNS; x++) {
            if (x < first || x > last) {
                rows[x] = step > 0 ? 33 : 0;
            } else {
                int fromEnd = Math.min(x - first, last - x);
                rows[x] = row + step * Math.max(0, taper - fromEnd);
            }
        }
        return rows;
    }
}
