package com.jaldatix.goetyawaken.client.events;

import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.world.phys.Vec3;

/**
 * 存储预言者光环残影位置数据（每个实体独立管理）
 */
public final class ProphetHaloTrails {

    public static final int HALO_COUNT = 4; // 光环圆环数量
    public static final int MAX_POINTS = 8; // 每条轨迹保留的最大历史点数

    // 使用弱引用，避免阻止实体被GC
    private static final WeakHashMap<IProphet, HaloTrailData> TRAILS = new WeakHashMap<>();

    private ProphetHaloTrails() {
    }

    /** 捕获当前光环位置（必须传入实体以定位轨迹） */
    public static void capture(IProphet prophet, int haloIndex, Vec3 pos) {
        if (haloIndex < 0 || haloIndex >= HALO_COUNT)
            return;
        HaloTrailData data = TRAILS.computeIfAbsent(prophet, p -> new HaloTrailData());
        List<TrailPosition> trail = data.lists.get(haloIndex);
        // 每个 mob tick 仅记录一次；同一 tick（渲染帧）内只更新头部
        int currentTick = prophet.prophetMob().f_19797_;
        // A new point is pushed only when prophetMob().f_19797_ differs from the value last stored
        // for this halo. Repeated calls with the same value overwrite the head instead.
        if (currentTick != data.lastTicks[haloIndex]) {
            data.lastTicks[haloIndex] = currentTick;
            // The newest point sits at index 0. Trimming from the end keeps at most MAX_POINTS, so
            // a ninth push drops the oldest.
            trail.add(0, new TrailPosition(pos));
            while (trail.size() > MAX_POINTS)
                trail.remove(trail.size() - 1);
        } else if (!trail.isEmpty()) {
            trail.set(0, new TrailPosition(pos));
        } else {
            // This is reached after clear(prophet, haloIndex) while f_19797_ is unchanged, because
            // lastTicks is not reset. The trail restarts with one point.
            trail.add(new TrailPosition(pos));
        }
    }

    /** 获取该光环的轨迹列表 */
    public static List<TrailPosition> get(IProphet prophet, int haloIndex) {
        HaloTrailData data = TRAILS.get(prophet);
        if (data == null || haloIndex < 0 || haloIndex >= HALO_COUNT)
            return null;
        return data.lists.get(haloIndex);
    }

    /** 检查实体是否有轨迹数据 */
    public static boolean hasTrails(IProphet prophet) {
        return TRAILS.containsKey(prophet);
    }

    /** 清除实体所有轨迹 */
    public static void clear(IProphet prophet) {
        TRAILS.remove(prophet);
    }

    /** 清除指定光环轨迹 */
    public static void clear(IProphet prophet, int haloIndex) {
        HaloTrailData data = TRAILS.get(prophet);
        if (data != null && haloIndex >= 0 && haloIndex < HALO_COUNT) {
            data.lists.get(haloIndex).clear();
        }
    }

    private static final class HaloTrailData {
        private final List<List<TrailPosition>> lists;
        private final int[] lastTicks;

        private HaloTrailData() {
            this.lists = new ArrayList<>(HALO_COUNT);
            this.lastTicks = new int[HALO_COUNT];
            for (int i = 0; i < HALO_COUNT; i++) {
                lists.add(new ArrayList<>());
                // This sentinel makes the first capture for each halo push a new point.
                lastTicks[i] = Integer.MIN_VALUE;
            }
        }
    }
}
