// Stand-in for Minecraft/Forge: an entity with position, motion, box, ids, fire and persistent data, moved by its motion each tick.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    public int f_19797_;
    public int f_19802_;
    public float f_19789_;
    public boolean f_19864_;
    private boolean onGround, removed, noGravity, shiftKeyDown, swimming;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public int m_146903_() {
        return m_20183_().m_123341_();
    }

    public int m_146904_() {
        return m_20183_().m_123342_();
    }

    public int m_146907_() {
        return m_20183_().m_123343_();
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        // Clamps pitch to plus or minus 90 degrees, whereas the game's setter stores any finite
        // value.
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    // The unit vector the entity faces, from its pitch and yaw in degrees.
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20192_() {
        return type.height * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public float m_20206_() {
        return type.height;
    }

    public AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20270_(Entity other) {
        return (float) m_20182_().m_82554_(other.m_20182_());
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void m_20282_(boolean swimming) {
        this.swimming = swimming;
    }

    public void m_20254_(int seconds) {
        // Fire protection does not shorten the burn here, as it does in the game.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public RandomSource m_217043_() {
        // Shares the level's random source, whereas in the game each entity owns its own.
        return level.f_46441_;
    }

    public DamageSources m_269291_() {
        return DamageSources.INSTANCE;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // Landing after a fall; living entities take damage from it.
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always uses the player sound category at the block position; the game uses the entity's
        // own sound source and exact coordinates, and stays quiet for silent entities.
        level.m_5594_((Player) null, m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    // One game tick: burn, then move by the motion, with gravity, landing on solid blocks.
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) {
                m_6469_(new DamageSource("onFire", null), 1.0F);
            }
            remainingFireTicks--;
        }
        if (!noGravity) {
            motion = motion.m_82520_(0.0D, -0.08D, 0.0D);
        }
        x += motion.f_82479_;
        z += motion.f_82481_;
        double newY = y + motion.f_82480_;
        BlockPos below = BlockPos.m_274561_(x, newY - 1.0E-4D, z);
        // Landing checks only the block just below, treating any block but air and Blocks.f_49990_
        // as solid, with no collision shapes or wall hits; the game does not move a plain entity
        // in its base tick.
        if (motion.f_82480_ <= 0.0D && isSolid(below)) {
            newY = below.m_123342_() + 1.0D;
            motion = new Vec3(motion.f_82479_ * 0.6D, 0.0D, motion.f_82481_ * 0.6D);
            if (f_19789_ > 0.0F) {
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            }
            onGround = true;
            f_19789_ = 0.0F;
        } else {
            if (newY < y) {
                f_19789_ += (float) (y - newY);
            }
            onGround = false;
            motion = new Vec3(motion.f_82479_ * 0.91D, motion.f_82480_ * 0.98D, motion.f_82481_ * 0.91D);
        }
        y = newY;
    }

    private boolean isSolid(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_60713_(Blocks.f_49990_);
    }

    @Override
    public String toString() {
        return type.m_20675_() + "#" + id;
    }
}
