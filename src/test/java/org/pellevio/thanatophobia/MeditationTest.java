/*
 * Checks the meditation potion and effect on a simulated server. Drinking the potion in darkness
 * gives the effect, which lowers fear, stops the calls that otherwise add fear, and shows on the
 * client player. The second test shows that the effect survives a relog for exactly its length and
 * does not carry across a respawn, after which darkness raises fear again. Both tests rely on
 * ModTest resetting the level to full sky light before they lower it.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.pellevio.thanatophobia.item.MeditationPotionItem;
import org.pellevio.thanatophobia.registry.ModEffects;
import org.pellevio.thanatophobia.registry.ModItems;

class MeditationTest extends ModTest {
    @Test
    void drinkingThePotionCalmsUntilTheEffectIsRemoved() {
        ServerPlayer p = host.join("Steve");
        p.m_21153_(5);
        // Sky light 0 is the darkness in which fear climbs as soon as meditation stops, as checked
        // at the end.
        level.skyLight = 0;
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MEDITATION_POTION.get()));
        p.m_21120_(InteractionHand.MAIN_HAND).m_41682_(level, p, InteractionHand.MAIN_HAND);
        // 32 ticks let the use finish: afterwards the effect must show exactly MEDITATION_DURATION
        // and the hand stack must be used up.
        host.tick(32);
        assertEquals(MeditationPotionItem.MEDITATION_DURATION, p.m_21124_(ModEffects.MEDITATION.get()).m_19557_());
        assertTrue(p.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        fear(p).setFearLevel(50);
        host.tick(20);
        // Meditation outweighs the dark: 20 ticks take fear from 50 to 49, about 0.05 a tick,
        // checked to within 0.001.
        assertEquals(49, fear(p).getFearLevel(), 1e-3);
        // The client's LocalPlayer must report meditating too, so the state has to reach the
        // client.
        assertTrue(fear(host.client.f_91074_).isMeditating());
        p.m_6469_(p.m_269291_().m_269425_(), 2);
        host.join("Alex").m_6469_(p.m_269291_().m_269425_(), 100);
        // The call with 2 that adds 5 fear once meditation is over (see the second test) leaves
        // Steve at 49 here, and so does the call with 100 on Alex.
        assertEquals(49, fear(p).getFearLevel(), 1e-3);
        p.m_21195_(ModEffects.MEDITATION.get());
        assertFalse(fear(p).isMeditating());
        host.tick(1);
        assertTrue(fear(p).getFearLevel() > 49);
    }

    @Test
    void meditationEndsWhenTheEffectRunsOutAfterARelogOrWithADeath() {
        ServerPlayer p = host.join("Steve");
        p.m_7292_(new MobEffectInstance(ModEffects.MEDITATION.get(), 10));
        host.tick(5);
        p = host.relog(p);
        // 5 ticks before the relog and 4 after put the 10-tick effect one tick from its end, so
        // meditation has kept its remaining time across the relog.
        host.tick(4);
        assertTrue(fear(p).isMeditating());
        host.tick(1);
        assertFalse(fear(p).isMeditating() || p.m_21023_(ModEffects.MEDITATION.get()));
        p.m_6469_(p.m_269291_().m_269425_(), 2);
        // Fear was still 0 in the lit level, so exactly 5 shows that the call is no longer held
        // back.
        assertEquals(5, fear(p).getFearLevel(), 1e-3);
        p.m_7292_(new MobEffectInstance(ModEffects.MEDITATION.get(), 100));
        host.tick(1);
        p.m_6469_(p.m_269291_().m_269425_(), 100);
        p = host.respawn(p);
        // A fresh 100-tick effect that has been active for a tick is not carried across the
        // respawn.
        assertFalse(fear(p).isMeditating());
        level.skyLight = 0;
        host.tick(1);
        assertTrue(fear(p).getFearLevel() > 0);
    }
}
