// Stand-in for Minecraft's Player: a living entity with a profile, an inventory, food, and a bed to wake from.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    /**
     * Only the wake-up event is posted; the game's player also stands up and leaves the bed.
     */
    public void m_6145_(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately));
    }
}
