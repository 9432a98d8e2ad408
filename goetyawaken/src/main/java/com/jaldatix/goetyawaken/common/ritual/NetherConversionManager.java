/*
 * Keeps two static per-dimension tables that live across ticks: the running conversion tasks and
 * reference counts for chunk tickets. start queues a task, and the end-phase server tick runs
 * tasks in turn until each reports it is done. acquireChunk and releaseChunk are the package-level
 * hooks for pinning and unpinning chunks. Unloading a level or stopping the server drops that
 * dimension's tasks and ticket counts together.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.jaldatix.goetyawaken.GoetyAwaken;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side driver for nether terrain conversion. Each active conversion ticks a little every server tick
 * within a tick time budget, and the chunks it works on are kept loaded with reference-counted chunk tickets.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NetherConversionManager
{
    /** Total wall-clock budget per server tick, shared between all running conversions. */
    private static final long TICK_BUDGET_NANOS = 3_000_000L;
    /** Per-task soft cap so a single large ritual cannot eat the whole tick budget. */
    private static final long TASK_BUDGET_NANOS = 2_500_000L;

    /**
     * The same distance is passed when adding and when removing a ticket, so both calls describe
     * the same ticket.
     */
    private static final int TICKET_DISTANCE = 1;

    /** Active conversions per dimension. */
    private static final Map<ResourceKey<Level>, List<NetherConversionTask>> TASKS = new HashMap<>();
    /** Chunk tickets held per dimension, as a reference count per packed chunk position. */
    private static final Map<ResourceKey<Level>, Long2IntMap> TICKETS = new HashMap<>();

    private NetherConversionManager()
    {
    }

    /**
     * Refuses the dimension keyed Level.f_46429_, the one NetherConversionRitual.isValid also
     * rejects. Several tasks may share a dimension and run in the order they were added.
     */
    public static void start(ServerLevel level, BlockPos center, int radius)
    {
        if (level.m_46472_() == Level.f_46429_)
        {
            return;
        }
        TASKS.computeIfAbsent(level.m_46472_(), key -> new ArrayList<>())
                .add(new NetherConversionTask(level, center, radius));
    }

    /**
     * Only the first acquire of a packed position adds a ticket; later acquires just raise the
     * count. For example, two acquires of the same chunk leave a count of 2 with one ticket held.
     * The open hash map returns 0 for an absent key by default, which is what lets count == 0 mean
     * the chunk is not yet held.
     */
    static void acquireChunk(ServerLevel level, long packed)
    {
        Long2IntMap map = TICKETS.computeIfAbsent(level.m_46472_(), key -> new Long2IntOpenHashMap());
        int count = map.get(packed);
        if (count == 0)
        {
            ChunkPos chunkPos = new ChunkPos(packed);
            level.m_7726_().m_8387_(TicketType.f_9445_, chunkPos, TICKET_DISTANCE, chunkPos);
        }
        map.put(packed, count + 1);
    }

    /**
     * Inverse of acquireChunk. An unknown dimension or a position with no count is ignored. The
     * ticket is removed only when the count falls from 1, and an emptied map is dropped so the
     * next acquire builds a fresh one.
     */
    static void releaseChunk(ServerLevel level, long packed)
    {
        Long2IntMap map = TICKETS.get(level.m_46472_());
        if (map == null)
        {
            return;
        }
        int count = map.get(packed);
        if (count <= 0)
        {
            return;
        }
        if (count == 1)
        {
            map.remove(packed);
            ChunkPos chunkPos = new ChunkPos(packed);
            level.m_7726_().m_8438_(TicketType.f_9445_, chunkPos, TICKET_DISTANCE, chunkPos);
        }
        else
        {
            map.put(packed, count - 1);
        }
        if (map.isEmpty())
        {
            TICKETS.remove(level.m_46472_());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event)
    {
        // Runs once per tick in the END phase and returns before reading the clock when no
        // dimension has tasks.
        if (event.phase != TickEvent.Phase.END || TASKS.isEmpty())
        {
            return;
        }
        long deadline = System.nanoTime() + TICK_BUDGET_NANOS;
        // Each task gets a small slice in turn until the global deadline is reached;
        // unfinished tasks simply resume next tick.
        outer:
        for (List<NetherConversionTask> tasks : TASKS.values())
        {
            Iterator<NetherConversionTask> iterator = tasks.iterator();
            while (iterator.hasNext())
            {
                NetherConversionTask task = iterator.next();
                // A task's slice ends 2.5 ms after it begins or at the shared 3 ms deadline,
                // whichever comes first. For example, if the first task used 1 ms, the second gets
                // min(3, 1 + 2.5) - 1 = 2 ms.
                long taskDeadline = Math.min(deadline, System.nanoTime() + TASK_BUDGET_NANOS);
                try
                {
                    // A false result means the task has finished. It is removed through the
                    // iterator, because removing from the list directly would break this loop.
                    if (!task.tick(taskDeadline))
                    {
                        iterator.remove();
                    }
                }
                catch (Exception e)
                {
                    // A task that throws is cancelled and dropped, so it cannot fail again on the
                    // next tick or stop the tasks after it.
                    GoetyAwaken.LOGGER.error("Nether conversion task failed", e);
                    task.cancel();
                    iterator.remove();
                }
                // Checked after each task, so at least one task runs every tick even when over
                // budget. haveTime() also stops the loop when the server reports no spare time.
                if (System.nanoTime() >= deadline || !event.haveTime())
                {
                    break outer;
                }
            }
        }
        // Done after the loop so no entry is removed while iterating values. Clearing empty lists
        // lets the early return at the top fire once all work is done.
        TASKS.entrySet().removeIf(entry -> entry.getValue().isEmpty());
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event)
    {
        // Only server levels hold tasks or tickets, so other levels are ignored.
        if (event.getLevel() instanceof ServerLevel serverLevel)
        {
            abandon(serverLevel.m_46472_());
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event)
    {
        // Copies the keys because abandon removes entries from TASKS during the loop. TICKETS is
        // cleared afterwards to cover dimensions that hold ticket counts but no tasks.
        for (ResourceKey<Level> dimension : new ArrayList<>(TASKS.keySet()))
        {
            abandon(dimension);
        }
        TICKETS.clear();
    }

    /**
     * Tasks here get abandon rather than the cancel used on failure. The dimension's ticket counts
     * are forgotten as a whole, without calling releaseChunk for each chunk.
     */
    private static void abandon(ResourceKey<Level> dimension)
    {
        List<NetherConversionTask> tasks = TASKS.remove(dimension);
        if (tasks != null)
        {
            for (NetherConversionTask task : tasks)
            {
                task.abandon();
            }
        }
        TICKETS.remove(dimension);
    }
}
