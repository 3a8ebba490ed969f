// Stand-in for Minecraft/Forge: the vanilla particle kinds the mod sends. Each is named by its field.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block");
    /**
     * Unlike Minecraft, each of these ids repeats the field name rather than the particle's
     * registered name, so toString and m_5942_ print that name.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:f_123744_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("minecraft:f_123745_");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("minecraft:f_123746_");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("minecraft:f_123747_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:f_123748_");
    public static final SimpleParticleType f_123749_ = new SimpleParticleType("minecraft:f_123749_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:f_123755_");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("minecraft:f_123756_");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("minecraft:f_123759_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:f_123762_");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("minecraft:f_123765_");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("minecraft:f_123766_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:f_123769_");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:f_123777_");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("minecraft:f_123783_");
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("minecraft:f_123789_");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("minecraft:f_123795_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:f_123796_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("minecraft:f_123797_");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("minecraft:f_123799_");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:f_123809_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:f_123810_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:f_123813_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("minecraft:f_175830_");
    public static final SimpleParticleType f_235898_ = new SimpleParticleType("minecraft:f_235898_");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("minecraft:f_235902_");

    private ParticleTypes() {
    }
}
