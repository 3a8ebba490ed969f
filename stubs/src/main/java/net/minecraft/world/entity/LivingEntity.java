// Stand-in for Minecraft/Forge: a living entity with health, attributes, effects, equipment, item use and kill credit.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private Player lastHurtByPlayer;
    private LivingEntity lastHurtByMob;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) {
            // No heal event is posted, unlike Forge, which lets listeners change or cancel the
            // amount.
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    public LivingEntity m_21232_() {
        // Attackers are remembered for good here; the game forgets them after a while.
        return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob;
    }

    // Keeps the stronger of an old and a new instance of the same effect.
    public boolean m_7292_(MobEffectInstance effect) {
        // A weaker new effect is simply rejected and a stronger one replaces the old outright; the
        // game merges them, keeps the weaker one hidden underneath, and posts an applicable event.
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old != null && (old.m_19564_() > effect.m_19564_()
                || old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_())) {
            return false;
        }
        activeEffects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_() && stack.m_41720_().m_8105_(stack) > 0) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public void m_5810_() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void m_21253_() {
        if (m_6117_()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        m_5810_();
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Only removes one item; the game's eating also plays a sound and applies the food's
        // effects.
        stack.m_41774_(1);
        return stack;
    }

    // Attack event first (cancelled: no damage), then health, then death at 0.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only the attack event is posted: there is no hurt or damage event, invulnerability time,
        // shield or knockback here.
        if (m_9236_().f_46443_ || m_213877_() || m_21224_()
                || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (source.m_7639_() instanceof Player player) {
            lastHurtByPlayer = player;
        }
        if (source.m_7639_() instanceof LivingEntity living) {
            lastHurtByMob = living;
        }
        m_21153_(health - afterArmor(source, amount));
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    // The armor attribute and worn armor soften every hit but magic and falls; toughness keeps armor working against big hits.
    private float afterArmor(DamageSource source, float amount) {
        // Only these two ids skip armor, whereas the game uses a damage type tag; resistance and
        // protection enchantments are not applied either.
        if (source.m_19385_().equals("indirectMagic") || source.m_19385_().equals("fall")) {
            return amount;
        }
        AttributeInstance attribute = m_21051_(Attributes.f_22284_);
        double armor = attribute != null ? attribute.m_22135_() : 0.0D;
        double toughness = 0.0D;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR && m_6844_(slot).m_41720_() instanceof ArmorItem piece) {
                armor += piece.defense();
                toughness += piece.toughness();
            }
        }
        double blocked = Math.min(20.0D, Math.max(armor / 5.0D, armor - amount / (2.0D + toughness / 4.0D)));
        return (float) (amount * (1.0D - blocked / 25.0D));
    }

    public void m_6667_(DamageSource source) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) && !(this instanceof Player)) {
            // Non-players are removed at once with no drops, whereas in the game they lie dying
            // briefly first.
            m_146870_();
        }
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    // One tick: movement, then effect durations and the held use.
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext(); ) {
            if (!it.next().m_19552_(this, () -> {})) {
                it.remove();
            }
        }
        if (m_6117_()) {
            useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
            if (--useItemRemaining == 0) {
                ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
                m_5810_();
                m_21008_(usedHand, result);
            }
        }
    }
}
