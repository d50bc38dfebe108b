/*
 * Makes an item that is drunk over 32 ticks with the drink animation, and grants the mod's
 * meditation effect when the drink finishes.
 */
package org.pellevio.thanatophobia.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.pellevio.thanatophobia.registry.ModEffects;

/**
 * Drunk like a potion; when drinking ends on the server the drinker meditates for
 * MEDITATION_DURATION ticks, and the potion is used up.
 */
public class MeditationPotionItem extends Item {
    /**
     * 20 ticks per second times 60 gives 1200 ticks.
     */
    public static final int MEDITATION_DURATION = 20 * 60; // 60 seconds

    public MeditationPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only the branch where m_5776_ is false adds the effect, so one side grants it while the
        // stack shrinks on every side that runs this.
        if (!level.m_5776_()) {
            entity.m_7292_(new MobEffectInstance(ModEffects.MEDITATION.get(), MEDITATION_DURATION));
        }
        // One item is taken whether or not the effect was added, and the same, now smaller, stack
        // is returned.
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // At 20 ticks per second, 32 ticks is 1.6 seconds.
        return 32; // a potion's drinking time
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
