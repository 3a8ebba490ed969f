// Stand-in for Minecraft/Forge: a level, here a flat world (solid ground below y 64, air above) with the blocks set on it, its entities, time, one biome, a random source and scheduled block ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelReader {
    public static final int GROUND_Y = 64;
    // Client and server share this one level, and the mod's code runs on its server side.
    public final boolean f_46443_ = false;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private int topY = GROUND_Y;
    private long gameTime;
    private long dayTime = 1000L;
    private ResourceLocation biome = new ResourceLocation("minecraft", "plains");

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    /**
     * Day comes from the time of day alone (before 12300 or after 23850); Minecraft uses sky
     * darkness, which rain also changes.
     */
    public boolean m_46461_() {
        long t = dayTime % 24000L;
        return t < 12300L || t > 23850L;
    }

    public void setBiome(ResourceLocation biome) {
        this.biome = biome;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Biome.REGISTRY, biome));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y >= GROUND_Y ? Blocks.f_50016_ : y == GROUND_Y - 1 ? Blocks.f_50440_ : y >= GROUND_Y - 4 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }

    /**
     * Flags are ignored, no neighbour updates or block hooks run, and true comes back even when
     * nothing changed, unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        topY = Math.max(topY, pos.m_123342_() + 1);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                blockEntities.put(pos, entityBlock.m_142194_(pos, state));
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * The drop flag and breaker are ignored: nothing drops and no break effects play.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * The heightmap type is ignored; every type gives the space above the highest non-air block.
     */
    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = topY; y > m_141937_(); y--) {
            if (!m_8055_(pos.m_175288_(y - 1)).m_60795_()) return pos.m_175288_(y);
        }
        return pos.m_175288_(m_141937_());
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.removeIf(tick -> tick.pos.equals(pos) && tick.block == block);
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    // One game tick of the level's own clock: time advances and due block ticks run through the
    // block's tick hook when the block is still there.
    public void tickTime() {
        gameTime++;
        dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.due <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos);
            if (state.m_60713_(tick.block) && this instanceof ServerLevel serverLevel) {
                tick.block.m_213897_(state, serverLevel, tick.pos, f_46441_);
            }
        }
    }

    /**
     * Prints the sound instead of playing it; player, volume and pitch are ignored.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[sound] %s at %d %d %d%n", sound.m_11660_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /**
     * Samples the ray every 0.05 blocks and treats stopping blocks as full cubes, where Minecraft
     * steps through cells exactly and uses block shapes.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to(), delta = to.m_82546_(from);
        int steps = (int) Math.ceil(delta.m_82553_() / 0.05D);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = steps == 0 ? from : from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (pos.equals(last)) continue;
            last = pos;
            if (!context.stopsAt(m_8055_(pos))) continue;
            AABB box = new AABB(pos);
            Vec3 hit = box.m_82371_(from, to).orElse(point);
            return new BlockHitResult(hit, face(box, hit, delta), pos, false);
        }
        return BlockHitResult.m_82426_(to, Direction.m_122372_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_), BlockPos.m_274446_(to));
    }

    private static Direction face(AABB box, Vec3 hit, Vec3 delta) {
        double e = 1.0E-6D;
        if (Math.abs(hit.f_82479_ - box.f_82288_) < e && delta.f_82479_ > 0) return Direction.WEST;
        if (Math.abs(hit.f_82479_ - box.f_82291_) < e && delta.f_82479_ < 0) return Direction.EAST;
        if (Math.abs(hit.f_82480_ - box.f_82289_) < e && delta.f_82480_ > 0) return Direction.DOWN;
        if (Math.abs(hit.f_82480_ - box.f_82292_) < e && delta.f_82480_ < 0) return Direction.UP;
        if (Math.abs(hit.f_82481_ - box.f_82290_) < e && delta.f_82481_ > 0) return Direction.NORTH;
        if (Math.abs(hit.f_82481_ - box.f_82293_) < e && delta.f_82481_ < 0) return Direction.SOUTH;
        return Direction.m_122372_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_);
    }

    /**
     * Unlike Minecraft, an entity whose UUID is already present is still added.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
    }
}
