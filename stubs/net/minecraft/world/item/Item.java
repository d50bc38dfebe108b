// Stand-in for Minecraft's Item: a kind of item; one with a use time is used over that many ticks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    /** Stack size and rarity only matter to the game's inventory and tooltip. */
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return m_8105_(stack) > 0 ? ItemUtils.m_150959_(level, player, hand) : InteractionResultHolder.m_19098_(stack);
    }

    /** Finishing a use eats one of the stack. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        stack.m_41774_(1);
        return stack;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    public static class Properties {
        public Properties m_41487_(int maxStackSize) {
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
