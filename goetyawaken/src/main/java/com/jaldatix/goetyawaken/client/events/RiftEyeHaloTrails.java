package com.jaldatix.goetyawaken.client.events;

import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.world.phys.Vec3;

/**
 * 存储裂谷之眼光环残影位置数据（每个实体独立管理）
 */
public final class RiftEyeHaloTrails {

    public static final int HALO_COUNT = 4; // 光环圆环数量
    public static final int MAX_POINTS = 8; // 每条轨迹保留的最大历史点数

    // 使用弱引用，避免阻止实体被GC
    private static final WeakHashMap<RiftEye, HaloTrailData> TRAILS = new WeakHashMap<>();

    private RiftEyeHaloTrails() {
    }

    /** 捕获当前光环位置（必须传入实体以定位轨迹） */
    public static void capture(RiftEye eye, int haloIndex, Vec3 pos) {
        if (haloIndex < 0 || haloIndex >= HALO_COUNT)
            return;
        HaloTrailData data = TRAILS.computeIfAbsent(eye, e -> new HaloTrailData());
        List<TrailPosition> trail = data.lists.get(haloIndex);
        // 每个 mob tick 仅记录一次；同一 tick（渲染帧）内只更新头部
        if (eye.f_19797_ != data.lastTicks[haloIndex]) {
            data.lastTicks[haloIndex] = eye.f_19797_;
            // Index 0 holds the newest point. Removing from the end caps the trail at MAX_POINTS,
            // so a ninth push drops the oldest.
            trail.add(0, new TrailPosition(pos));
            while (trail.size() > MAX_POINTS)
                trail.remove(trail.size() - 1);
        } else if (!trail.isEmpty()) {
            trail.set(0, new TrailPosition(pos));
        } else {
            // This runs after clear(eye, haloIndex) while f_19797_ is unchanged, since lastTicks
            // keeps its value. The trail restarts with one point.
            trail.add(new TrailPosition(pos));
        }
    }

    /** 获取该光环的轨迹列表 */
    public static List<TrailPosition> get(RiftEye eye, int haloIndex) {
        HaloTrailData data = TRAILS.get(eye);
        if (data == null || haloIndex < 0 || haloIndex >= HALO_COUNT)
            return null;
        return data.lists.get(haloIndex);
    }

    /** 检查实体是否有轨迹数据 */
    public static boolean hasTrails(RiftEye eye) {
        return TRAILS.containsKey(eye);
    }

    /** 清除实体所有轨迹 */
    public static void clear(RiftEye eye) {
        TRAILS.remove(eye);
    }

    /** 清除指定光环轨迹 */
    public static void clear(RiftEye eye, int haloIndex) {
        HaloTrailData data = TRAILS.get(eye);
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
                // This sentinel makes the first capture for each halo add a new point.
                lastTicks[i] = Integer.MIN_VALUE;
            }
        }
    }
}
