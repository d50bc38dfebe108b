// Stand-in for Minecraft's LivingEntity: health and effects that count down each tick, both saved; held and worn items, and using an item to its end.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };
    private final ItemStack[] armor = { ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_ };
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = m_21233_();
    }

    /**
     * Armor and armor toughness, which the game gives every living entity, are not set here, so
     * asking for them throws.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }

    /** Slowness takes 15% of the movement speed per level, down to nothing. */
    public double m_21133_(Attribute attribute) {
        double value = attributes.m_22245_(attribute);
        MobEffectInstance slowness = effects.get(MobEffects.f_19597_);
        if (attribute == Attributes.f_22279_ && slowness != null) {
            value *= Math.max(0, 1 - 0.15 * (slowness.m_19564_() + 1));
        }
        return value;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (instance.m_19544_().m_6584_(instance.m_19557_(), instance.m_19564_())) {
                instance.m_19544_().m_6742_(this, instance.m_19564_());
            }
            if (!instance.tickDown()) {
                effects.remove(instance.m_19544_());
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
            }
        }
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            ItemStack used = useItem.m_41777_();
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            // Only the Finish event is posted, and the stack it carries is not read back; Forge's
            // game also posts Start and Tick while an item is in use and lets Finish replace the
            // resulting stack.
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used));
            m_21008_(usedHand, result);
            useItem = ItemStack.f_41583_;
        }
    }

    /** A new instance replaces the held one when it is stronger, or as strong and longer. */
    public boolean m_7292_(MobEffectInstance instance) {
        // No MobEffectEvent is posted when an effect is added here; the game posts Applicable and
        // Added.
        MobEffectInstance held = effects.get(instance.m_19544_());
        if (held != null && (instance.m_19564_() < held.m_19564_()
                || instance.m_19564_() == held.m_19564_() && instance.m_19557_() <= held.m_19557_())) {
            return false;
        }
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance held = effects.remove(effect);
        if (held != null) MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, held));
        return held != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** Hurting posts LivingHurtEvent, whose amount is what is taken; reaching zero posts LivingDeathEvent. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no invulnerability time, armor reduction, totem check, LivingAttackEvent or
        // LivingDamageEvent here, all of which the game's hurt has.
        if (m_9236_().m_5776_() || !m_6084_()) return false;
        amount = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount)).getAmount();
        if (amount <= 0) return false;
        m_21153_(health - amount);
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            m_6667_(source);
        }
        return true;
    }

    /**
     * Calling this directly posts no LivingDeathEvent, since only hurt posts it here; the game
     * posts it from die itself.
     */
    public void m_6667_(DamageSource source) {
        m_6668_(source);
    }

    /** There are no loot tables here, so nothing drops. */
    protected void m_6668_(DamageSource source) {
    }

    public int m_213860_() {
        return 0;
    }

    public boolean m_142391_() {
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        CompoundTag saved = new CompoundTag();
        for (MobEffectInstance instance : effects.values()) {
            CompoundTag one = new CompoundTag();
            one.m_128405_("Amplifier", instance.m_19564_());
            one.m_128405_("Duration", instance.m_19557_());
            saved.m_128365_(String.valueOf(MobEffect.getId(instance.m_19544_())), one);
        }
        tag.m_128365_("ActiveEffects", saved);
    }

    /** The saved effects come back as they were, with no event. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.m_128457_("Health");
        CompoundTag saved = tag.m_128469_("ActiveEffects");
        for (String id : saved.getAllKeys()) {
            CompoundTag one = saved.m_128469_(id);
            MobEffect effect = MobEffect.byId(Integer.parseInt(id));
            effects.put(effect, new MobEffectInstance(effect, one.m_128451_("Duration"), one.m_128451_("Amplifier"), false, true, true));
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armor);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        armor[slot.ordinal()] = stack;
    }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = useItem.m_41779_();
    }
}
