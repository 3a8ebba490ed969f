// Stand-in for Minecraft/Forge: the vanilla sounds the mod plays. Each is named by its field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * These ids are not the game's: its sound events use dotted sound names as ids, and it defines far
 * more of them.
 */
public final class SoundEvents {
    public static final SoundEvent f_11668_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11668_"));
    public static final SoundEvent f_11673_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11673_"));
    public static final SoundEvent f_11679_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11679_"));
    public static final SoundEvent f_11705_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11705_"));
    public static final SoundEvent f_11736_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11736_"));
    public static final SoundEvent f_11737_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11737_"));
    public static final SoundEvent f_11739_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11739_"));
    public static final SoundEvent f_11850_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11850_"));
    public static final SoundEvent f_11852_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11852_"));
    public static final SoundEvent f_11874_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11874_"));
    public static final SoundEvent f_11893_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11893_"));
    public static final SoundEvent f_11894_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11894_"));
    public static final SoundEvent f_11896_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11896_"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11913_"));
    public static final SoundEvent f_11917_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11917_"));
    public static final SoundEvent f_11983_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11983_"));
    public static final SoundEvent f_11988_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_11988_"));
    public static final SoundEvent f_12090_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12090_"));
    public static final SoundEvent f_12230_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12230_"));
    public static final SoundEvent f_12278_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12278_"));
    public static final SoundEvent f_12287_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12287_"));
    public static final SoundEvent f_12313_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12313_"));
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12317_"));
    public static final SoundEvent f_12442_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12442_"));
    public static final SoundEvent f_12514_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12514_"));
    public static final SoundEvent f_12519_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12519_"));
    public static final SoundEvent f_12520_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12520_"));
    public static final SoundEvent f_12521_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12521_"));
    public static final SoundEvent f_12558_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12558_"));
    public static final SoundEvent f_12563_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12563_"));
    public static final SoundEvent f_12630_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12630_"));
    public static final SoundEvent f_144071_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_144071_"));
    public static final SoundEvent f_144108_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_144108_"));
    public static final SoundEvent f_144206_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_144206_"));
    public static final SoundEvent f_215711_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215711_"));
    public static final SoundEvent f_215750_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215750_"));
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215762_"));
    public static final SoundEvent f_215771_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215771_"));
    public static final SoundEvent f_215772_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215772_"));
    public static final SoundEvent f_215778_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_215778_"));

    private SoundEvents() {
    }
}
