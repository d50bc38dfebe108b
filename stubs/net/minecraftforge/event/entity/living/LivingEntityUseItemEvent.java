// Stand-in for Forge's LivingEntityUseItemEvent: Finish is posted when an entity uses an item to its end.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;

    public LivingEntityUseItemEvent(LivingEntity entity, ItemStack item) {
        super(entity);
        this.item = item;
    }

    /** The used stack as it was before use. */
    public ItemStack getItem() {
        return item;
    }

    public static class Finish extends LivingEntityUseItemEvent {
        public Finish(LivingEntity entity, ItemStack item) {
            super(entity, item);
        }
    }
}
