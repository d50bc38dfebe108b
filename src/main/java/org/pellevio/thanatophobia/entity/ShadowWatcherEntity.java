/*
 * A stationary, silent mob that re-acquires the nearest player within 48 blocks on each tick and
 * turns to face them. It removes itself with a random scary sound once that player looks almost
 * straight at it. It also removes itself silently after 800 ticks or as soon as it is hit. The
 * lifetime counter is written to NBT, so a reload does not reset it; the target player is not
 * saved and is simply found again on the next tick.
 */
package org.pellevio.thanatophobia.entity;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.pellevio.thanatophobia.registry.ModSounds;

public class ShadowWatcherEntity extends Mob {
    
    /**
     * A single Random is shared by all watchers, because it only drives sound choice.
     */
    private static final Random RANDOM = new Random();
    /**
     * Counts ticks since spawn and is persisted under the key "despawnTimer".
     */
    private int despawnTimer = 0;
    private static final int MAX_LIFE_TICKS = 20 * 40; // 40 seconds max life
    /**
     * This is a cached target, replaced whenever it becomes null, dies or moves out of range.
     */
    private Player targetPlayer = null;
    
    // Sounds that play when the watcher vanishes
    private static final SoundEvent[] VANISH_SOUNDS = {
        SoundEvents.f_215766_,
        SoundEvents.f_215767_,
        SoundEvents.f_11851_,
        SoundEvents.f_11880_,
        SoundEvents.f_215750_,
        SoundEvents.f_11689_.m_203334_(),
        SoundEvents.f_12227_,
        SoundEvents.f_11919_
    };

    public ShadowWatcherEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.f_19794_ = false; // Collide with blocks
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // The counter is incremented before the checks below, so the lifetime test sees the
        // current tick.
        despawnTimer++;
        
        // Track player
        if (targetPlayer == null || !targetPlayer.m_6084_() || targetPlayer.m_20270_(this) > 48) {
            targetPlayer = this.m_9236_().m_45930_(this, 48.0D);
        }
        
        if (targetPlayer != null) {
            // Look at player
            double dx = targetPlayer.m_20185_() - this.m_20185_();
            double dz = targetPlayer.m_20189_() - this.m_20189_();
            // atan2 measures the angle from the +X axis, and subtracting 90 converts it to yaw
            // where 0 faces +Z. For a player directly at +Z (dx 0, dz 1), atan2 gives 90, so the
            // yaw is 0.
            float targetYaw = (float)(Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            
            this.m_146922_(targetYaw);
            // The same yaw is written to both rotation fields, so the watcher turns as one piece.
            this.f_20883_ = targetYaw;
            this.f_20885_ = targetYaw;
            
            this.m_21563_().m_24960_(targetPlayer, 360.0F, 90.0F);
            
            // If player looks at us, vanish!
            if (isPlayerLookingAtMe(targetPlayer)) {
                playVanishSound();
                this.m_146870_();
                return;
            }
        }
        
        // Auto-despawn after max life time
        if (despawnTimer > MAX_LIFE_TICKS) {
            this.m_146870_();
        }
    }
    
    /**
     * Play a scary sound when vanishing
     */
    private void playVanishSound() {
        // Sounds are played only from the server side; a client-side call does nothing.
        if (this.m_9236_().m_5776_()) return;
        
        SoundEvent sound;
        float volume;
        float pitch;
        
        // 50% chance for special fear sound, 50% for vanilla scary sound
        if (RANDOM.nextBoolean()) {
            sound = ModSounds.FEAR_SCARY.get();
            // This gives a volume of 0.8 to 1.2 and a pitch of 0.7 to 1.1. The vanilla branch
            // below uses a volume of 0.6 to 1.0 and a pitch of 0.6 to 1.1.
            volume = 0.8f + RANDOM.nextFloat() * 0.4f;
            pitch = 0.7f + RANDOM.nextFloat() * 0.4f;
        } else {
            // Each of the eight vanilla sounds is picked with equal chance.
            sound = VANISH_SOUNDS[RANDOM.nextInt(VANISH_SOUNDS.length)];
            volume = 0.6f + RANDOM.nextFloat() * 0.4f;
            pitch = 0.6f + RANDOM.nextFloat() * 0.5f; // Deeper, scarier sound
        }
        
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
    }

    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 playerLook = player.m_20154_().m_82541_();
        Vec3 toEntity = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        // Both vectors are normalized, so the dot product is the cosine of the angle between the
        // player's look and the line to the watcher.
        double dot = playerLook.m_82526_(toEntity);
        // cos 15° is about 0.966, so the watcher vanishes only when the player's view is within
        // roughly 15 degrees of it.
        return dot > 0.966;
    }
    
    // Take no damage and stay silent
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Immediately vanish when hit
        this.m_146870_();
        return false;
    }
    
    @Override
    public boolean m_20067_() {
        return true; 
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // No loot
    }
    
    @Override
    public int m_213860_() {
        return 0;
    }
    
    @Override
    public boolean m_142391_() {
        return false;
    }
    
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The write and the read below must use the same key, or the lifetime would restart from
        // the default on load.
        nbt.m_128405_("despawnTimer", despawnTimer);
    }
    
    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        despawnTimer = nbt.m_128451_("despawnTimer");
    }
    
    // No push, no collision with entities
    @Override
    public boolean m_6094_() {
        return false;
    }
    
    @Override
    public boolean m_5829_() {
        return false;
    }
    @Override
    protected void m_8099_() {
        // No goals
    }
}
