/*
 * Registers an operator command with three branches, set, get and reset, each taking a single
 * player argument and acting on that player's fear capability. Set and reset change server-side
 * state and then push a FearSyncPacket to the target, so the client's copy of fear level,
 * meditation flag and golden apple ticks stays in step. Get only reads and formats the level.
 * Every executor returns 1. The player is not told if the capability is absent, because ifPresent
 * simply skips its body.
 */
package org.pellevio.thanatophobia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.network.FearSyncPacket;
import org.pellevio.thanatophobia.network.NetworkHandler;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class FearCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // The command tree is built once per registration event; each branch ends in its own
        // executes lambda, so the three paths share no state beyond the capability itself.
        dispatcher.register(Commands.m_82127_("fear")
            .requires(source -> source.m_6761_(2)) // Operator only
            
            // /fear set <player> <amount>
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", FloatArgumentType.floatArg(0, 100))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                            // The floatArg(0, 100) bounds are enforced by Brigadier while parsing,
                            // so an input such as 150 is rejected before this lambda runs and
                            // amount is always within 0 to 100 here.
                            float amount = FloatArgumentType.getFloat(context, "amount");
                            
                            target.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                                fear.setFearLevel(amount);
                                // Force sync
                                NetworkHandler.sendToPlayer(target, new FearSyncPacket(fear.getFearLevel(), fear.isMeditating(), fear.getGoldenAppleTicks()));
                            });
                            
                            // Feedback quotes the raw argument and is sent even if the target had
                            // no capability; the true flag sets set apart from get, which passes
                            // false.
                            context.getSource().m_288197_(() -> Component.m_237113_("Set " + target.m_7755_().getString() + "'s fear to " + amount), true);
                            return 1;
                        })
                    )
                )
            )
            
            // /fear get <player>
            .then(Commands.m_82127_("get")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(context -> {
                        ServerPlayer target = EntityArgument.m_91474_(context, "player");
                        
                        target.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                            // The level is rounded to one decimal, so 42.37 is shown as 42.4. No
                            // message at all is produced when the capability is missing.
                            context.getSource().m_288197_(() -> Component.m_237113_(target.m_7755_().getString() + "'s fear level: " + String.format("%.1f", fear.getFearLevel())), false);
                        });
                        return 1;
                    })
                )
            )

            // /fear reset <player>
            .then(Commands.m_82127_("reset")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(context -> {
                         ServerPlayer target = EntityArgument.m_91474_(context, "player");

                         target.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                             // Reset clears every field it touches: fear, meditation, golden apple
                             // ticks and five separate cooldowns.
                             fear.setFearLevel(0f);
                             fear.setMeditating(false);
                             fear.setGoldenAppleTicks(0);
                             fear.setMobDeathCooldown(0);
                             fear.setFreezeCooldown(0);
                             fear.setMaxFearFreezeCooldown(0);
                             fear.setHotbarGlitchCooldown(0);
                             fear.setPanicCooldown(0);
                             
                             // Literal zeros are sent because they match what was just written.
                             // The packet has no slot for the cooldowns, so those are cleared on
                             // the server only.
                             NetworkHandler.sendToPlayer(target, new FearSyncPacket(0f, false, 0));
                         });

                         context.getSource().m_288197_(() -> Component.m_237113_("Reset " + target.m_7755_().getString() + "'s fear."), true);
                         return 1;
                    })
                )
            )
        );
    }
}
