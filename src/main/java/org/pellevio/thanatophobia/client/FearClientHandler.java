/*
 * Turns the local player's fear level into client-side feedback: a smoothed fear bar, a vignette,
 * a grey overlay, heartbeat and breathing sounds, sounds scattered around the player and rare
 * full-screen jumpscares. Server values arrive through applySync, which writes them into the
 * player's fear capability. Once per unpaused tick, onClientTick copies that capability into
 * clientFearLevel and advances the eased values, cooldowns and jumpscare timer held in static
 * fields. onRenderGuiOverlay then draws from those same fields after the hotbar, so each frame
 * shows what the last tick computed and rendering never changes that state.
 */
package org.pellevio.thanatophobia.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.Config;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.registry.ModSounds;

/**
 * Registered for the client distribution only, so these static handlers never run on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class FearClientHandler {

    /**
     * One generator is shared by every random roll below: sound choice, pitch, offsets, intervals,
     * texture index and the jumpscare trigger.
     */
    private static final Random RANDOM = new Random();

    // Состояние для рендеринга
    private static float clientFearLevel = 0;
    /**
     * Counts down once per unpaused tick, and a heartbeat fires only at zero, so the gap between
     * beats equals the interval stored at the last beat.
     */
    private static int heartbeatCooldown = 0;
    /**
     * This is the alpha actually drawn; each tick it closes 5% of the gap to targetVignetteAlpha.
     */
    private static float vignetteAlpha = 0;
    private static float targetVignetteAlpha = 0;
    /**
     * Stays near 0 while fear is 90 or below and heads toward 1 at fear 100; at most 30% of it
     * reaches the overlay's opacity.
     */
    private static float desaturationAmount = 0;
    private static int fakeSoundCooldown = 0;
    private static int breathingCooldown = 0;
    private static float smoothFearDisplay = 0; // Плавное отображение fear

    // Jumpscare — редкий эффект при fear выше 70
    private static int jumpscareCooldown = 0;
    /**
     * Ticks since the current jumpscare began; the tick handler resets it to 0 once it reaches 45
     * (25 held plus 20 fading).
     */
    private static int jumpscareTimer = 0;
    private static boolean jumpscareActive = false;
    private static int activeJumpscareIndex = 0; // Индекс активной текстуры
    private static final int JUMPSCARE_DISPLAY_TICKS = 25; // ~1.25 сек показа полного экрана
    private static final int JUMPSCARE_FADE_TICKS = 20;    // ~1 сек затухание

    // Массив jumpscare текстур
    private static final ResourceLocation[] JUMPSCARE_TEXTURES = {
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face1.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face2.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face3.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face4.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face5.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face6.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face7.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face8.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face9.png"),
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/jumpscare/face10.png"),
    };

    // Запасные пугающие звуки из ванили для разнообразия
    private static final SoundEvent[] FALLBACK_SCARY_SOUNDS = {
            SoundEvents.f_215766_,
            SoundEvents.f_215767_,
            SoundEvents.f_215776_,
            SoundEvents.f_12423_,
            SoundEvents.f_12598_,
            SoundEvents.f_11899_,
            SoundEvents.f_11919_,
            SoundEvents.f_12227_,
            SoundEvents.f_12554_,
            SoundEvents.f_11837_,
            SoundEvents.f_12432_,
            SoundEvents.f_12559_,
            SoundEvents.f_11880_,
            SoundEvents.f_11894_,
            SoundEvents.f_215750_
    };

    /**
     * Runs on the client's main thread for each FearSyncPacket and overwrites the local player's
     * fear state with the server's values.
     */
    public static void applySync(float fearLevel, boolean meditating, int goldenAppleTicks) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player yet, the synced values are not stored anywhere and this call has no
        // effect.
        if (player != null) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                fear.setFearLevel(fearLevel);
                fear.setMeditating(meditating);
                fear.setGoldenAppleTicks(goldenAppleTicks);
            });
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in both phases, and filtering to END makes every counter below
        // advance once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player, or while the game is paused, nothing is updated, so cooldowns, eased
        // values and a running jumpscare freeze until play resumes.
        if (player == null) return;

        // Пауза — не обновлять эффекты
        if (mc.m_91104_()) return;

        // Получить capability
        player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(cap -> {
            // If the capability is absent, clientFearLevel keeps its previous value; the bar value
            // then closes 8% of the gap per tick, so going from 0 toward 50 it shows 4, then 7.68.
            clientFearLevel = cap.getFearLevel();
        });

        // Плавное отображение fear bar
        smoothFearDisplay += (clientFearLevel - smoothFearDisplay) * 0.08f;

        // === ВИНЬЕТКА === (начинается с 20 fear)
        if (clientFearLevel < 20) {
            targetVignetteAlpha = 0f;
        } else {
            // 20→100: линейное нарастание до 0.7
            targetVignetteAlpha = Math.min(0.7f, ((clientFearLevel - 20f) / 80f) * 0.7f);
        }
        // Fear 60 gives a target of (40/80)·0.7 = 0.35, and starting from 0 the drawn alpha
        // becomes 0.0175 on the first tick.
        vignetteAlpha += (targetVignetteAlpha - vignetteAlpha) * 0.05f;

        // === ОБЕСЦВЕЧИВАНИЕ === (от 90+, как "реальность уходит")
        if (clientFearLevel > 90) {
            // Fear 95 gives a target of 0.5; the value rises at 3% of the gap per tick but falls
            // back at 5% once fear is 90 or below.
            float targetDesat = (clientFearLevel - 90f) / 10f;
            desaturationAmount += (targetDesat - desaturationAmount) * 0.03f;
        } else {
            desaturationAmount += (0f - desaturationAmount) * 0.05f;
        }

        // === СЕРДЦЕБИЕНИЕ === (усиливается с fear, до жуткого)
        if (clientFearLevel > 50 && heartbeatCooldown <= 0) {
            // Чем выше fear — тем быстрее и громче
            int interval = (int)(40 - ((clientFearLevel - 50f) / 50f) * 25); // 40 → 15 тиков
            // Fear 75 gives 40 − 12.5 = 27.5, truncated to 27 ticks, and the clamp keeps the gap
            // at 15 or more if fear exceeds 100.
            interval = Math.max(15, interval);

            float volume = 0.15f + ((clientFearLevel - 50f) / 50f) * 0.35f; // 0.15 → 0.5
            volume = Math.min(0.5f, volume);

            // At fear 75 the volume is 0.325 and the pitch is 0.8 + 75/200 = 1.175; the pitch is
            // not clamped, unlike interval and volume.
            player.m_9236_().m_7785_(
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215762_, SoundSource.MASTER,
                    volume, 0.8f + clientFearLevel / 200f, false
            );
            heartbeatCooldown = interval;
        }
        // Decrementing on the same tick a beat set the cooldown puts the next beat exactly
        // interval ticks later, not interval + 1.
        if (heartbeatCooldown > 0) heartbeatCooldown--;

        // === ДЫХАНИЕ === (от 40 fear, усиливается с fear)
        if (breathingCooldown > 0) breathingCooldown--;

        if (clientFearLevel > 40 && breathingCooldown <= 0) {
            // Fear 70 gives a ratio of 0.5, which means a breath every 40 ticks at volume 0.45 and
            // pitch 1.35; only the interval is clamped, so volume and pitch keep growing past fear
            // 100.
            float fearRatio = (clientFearLevel - 40f) / 60f; // 0→1

            int breathInterval = (int)(60 - fearRatio * 40); // 60 → 20 тиков
            breathInterval = Math.max(20, breathInterval);

            float breathVolume = 0.2f + fearRatio * 0.5f; // 0.2 → 0.7
            float breathPitch = 1.1f + fearRatio * 0.5f; // 1.1 → 1.6

            player.m_9236_().m_7785_(
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.FEAR_BREATHING.get(), SoundSource.MASTER,
                    breathVolume, breathPitch, false
            );
            breathingCooldown = breathInterval;
        }

        // === ЗВУКИ В ТЕМНОТЕ === (диегетические — рядом с игроком)
        if (fakeSoundCooldown > 0) fakeSoundCooldown--;

        if (clientFearLevel > 60 && fakeSoundCooldown <= 0) {
            float fearRatio = (clientFearLevel - 60f) / 40f; // 0→1

            // Интервал: 200 → 60 тиков
            int minInterval = (int)(200 - fearRatio * 140);
            int maxInterval = (int)(400 - fearRatio * 280);
            minInterval = Math.max(60, minInterval);
            // Fear 80 gives 130 and 260, and fear 100 gives 60 and 120; keeping the maximum at
            // least 20 above the minimum keeps the nextInt bound used below positive.
            maxInterval = Math.max(minInterval + 20, maxInterval);

            SoundEvent sound;
            float vol;
            // Each of the three branches is equally likely: FEAR_SCARY, FEAR_AMBIENT, or a random
            // entry of FALLBACK_SCARY_SOUNDS at a lower volume.
            int roll = RANDOM.nextInt(3);

            if (roll == 0) {
                // Наш зловещий звук
                sound = ModSounds.FEAR_SCARY.get();
                vol = 0.6f + fearRatio * 0.4f; // 0.6 → 1.0
            } else if (roll == 1) {
                // Наш загробный фоновый звук
                sound = ModSounds.FEAR_AMBIENT.get();
                vol = 0.5f + fearRatio * 0.4f; // 0.5 → 0.9
            } else {
                // Ванильный пугающий звук
                sound = FALLBACK_SCARY_SOUNDS[RANDOM.nextInt(FALLBACK_SCARY_SOUNDS.length)];
                vol = 0.3f + fearRatio * 0.5f; // 0.3 → 0.8
            }

            float pitch = 0.7f + RANDOM.nextFloat() * 0.6f; // рандомный питч для жути

            // Спавним звук рядом с игроком
            double offX = (RANDOM.nextDouble() - 0.5) * 16; // ±8 блоков
            double offY = (RANDOM.nextDouble() - 0.5) * 6;  // ±3 блока
            double offZ = (RANDOM.nextDouble() - 0.5) * 16;

            // Unlike the heartbeat and breathing, which use the player's exact position and
            // SoundSource.MASTER, this sound comes from a random offset point on
            // SoundSource.AMBIENT.
            player.m_9236_().m_7785_(
                    player.m_20185_() + offX, player.m_20186_() + offY, player.m_20189_() + offZ,
                    sound, SoundSource.AMBIENT, vol, pitch, false
            );
            // The next gap is drawn from minInterval up to but not including maxInterval, which at
            // fear 80 means 130 to 259 ticks.
            fakeSoundCooldown = minInterval + RANDOM.nextInt(maxInterval - minInterval);
        }

        // === JUMPSCARE === (редкий! фото лица + ужасный звук, при fear выше 70)
        if (jumpscareCooldown > 0) jumpscareCooldown--;

        // The cooldown above keeps counting during an active jumpscare, so part of the wait passes
        // while the image is still shown.
        if (jumpscareActive) {
            jumpscareTimer++;
            // Полное напряжение → затухание → конец
            if (jumpscareTimer >= JUMPSCARE_DISPLAY_TICKS + JUMPSCARE_FADE_TICKS) {
                // renderJumpscare reads the same timer to compute its alpha, so ending here also
                // stops the drawing on the next frame.
                jumpscareActive = false;
                jumpscareTimer = 0;
            }
        } else if (clientFearLevel > 70 && jumpscareCooldown <= 0) {
            float fearRatio = (clientFearLevel - 70f) / 30f; // 0→1

            // Шанс срабатывания: чем ближе к 100, тем чаще
            int chance = (int)(4000 - fearRatio * 3000);
            // The trigger odds are 1 in chance per tick, so fear 85 gives 1 in 2500 and fear 100
            // gives 1 in 1000; the 800 floor only applies once fear passes 102.
            chance = Math.max(800, chance);

            if (RANDOM.nextInt(chance) == 0) {
                jumpscareActive = true;
                jumpscareTimer = 0;
                // Случайный индекс текстуры
                activeJumpscareIndex = RANDOM.nextInt(JUMPSCARE_TEXTURES.length);
                // This gives 800 plus 0–799, so between 800 and 1599 ticks pass before another
                // roll is possible.
                jumpscareCooldown = 800 + RANDOM.nextInt(800); // 40-80 сек между jumpscare

                // Самый ужасный звук при jumpscare (наш или ванильный)
                SoundEvent scareSound = RANDOM.nextBoolean()
                        ? ModSounds.FEAR_SCARY.get()
                        : FALLBACK_SCARY_SOUNDS[RANDOM.nextInt(FALLBACK_SCARY_SOUNDS.length)];
                // Played at the player's position at full volume with a pitch between 0.8 and 1.2;
                // the texture index picked above stays fixed for the whole 45-tick run.
                player.m_9236_().m_7785_(
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        scareSound, SoundSource.MASTER, 1.0f, 0.8f + RANDOM.nextFloat() * 0.4f, false
                );
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawing only after the hotbar overlay means the code below runs once per frame and sits
        // above the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The vignette and overlay are skipped when Config.enableVisualEffects is off or their
        // eased value is 0.01 or less, while the fear bar and jumpscare are drawn regardless.
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // === ВИНЬЕТКА ===
        if (vignetteAlpha > 0.01f && Config.enableVisualEffects) {
            renderVignette(guiGraphics, screenWidth, screenHeight, vignetteAlpha);
        }

        // === ОБЕСЦВЕЧИВАНИЕ (тёмный оверлей) ===
        if (desaturationAmount > 0.01f && Config.enableVisualEffects) {
            renderDesaturation(guiGraphics, screenWidth, screenHeight, desaturationAmount);
        }

        // === FEAR BAR ===
        renderFearBar(guiGraphics, screenWidth, screenHeight);

        // === JUMPSCARE === (полный экран с картинкой)
        if (jumpscareActive) {
            // Drawn last, so the image covers the vignette, overlay and bar.
            renderJumpscare(guiGraphics, screenWidth, screenHeight);
        }
    }

    /**
     * Jumpscare — отображает картинку на весь экран с последующим плавным затуханием.
     * Вызывается поверх всего остального GUI.
     */
    private static void renderJumpscare(GuiGraphics guiGraphics, int width, int height) {
        float alpha;
        // Alpha holds at 0.6 for timer values 0–24, then falls linearly: timer 35 gives 0.3, and
        // timer 44, the last value before the tick handler ends the effect, gives 0.03.
        if (jumpscareTimer < JUMPSCARE_DISPLAY_TICKS) {
            // Сразу 0.6 и держим
            alpha = 0.6f;
        } else {
            // Плавное затухание
            float fadeProgress = (jumpscareTimer - JUMPSCARE_DISPLAY_TICKS) / (float) JUMPSCARE_FADE_TICKS;
            alpha = 0.6f * (1f - fadeProgress);
        }
        if (alpha < 0.01f) return;

        ResourceLocation texture = JUMPSCARE_TEXTURES[activeJumpscareIndex];

        // Рендерим текстуру на весь экран
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);

        // Полноэкранное отображение
        guiGraphics.m_280163_(texture, 0, 0, 0.0F, 0.0F, width, height, width, height);

        // The shader colour is global render state, so it is reset to opaque white here so that
        // later GUI drawing does not inherit the fade.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private static void renderVignette(GuiGraphics g, int w, int h, float alpha) {
        // Alpha in 0..0.7 maps to 0..178 and goes into the top byte of the ARGB colour; for
        // example, 0.35 becomes 89.
        int alphaInt = (int)(alpha * 255);
        // Each band fades from this colour to fully transparent toward the middle; the top band
        // covers the first 15% of the height and the bottom band covers the last 15%.
        int vignetteColor = (alphaInt << 24) | 0x1A0000;

        // Сверху: плавный градиент
        g.m_280024_(0, 0, w, (int)(h * 0.15f), vignetteColor, 0x00000000);
        // Снизу
        g.m_280024_(0, (int)(h * 0.85f), w, h, 0x00000000, vignetteColor);
    }

    /**
     * Обесцвечивание — просто лёгкий серый оверлей.
     */
    private static void renderDesaturation(GuiGraphics g, int w, int h, float amount) {
        // Только серый оверлей (приглушение цветов)
        int alpha = (int)(amount * 0.3f * 255);
        // Full desaturation caps opacity at 30%, so amount 1 gives 76 and 0.5 gives 38, while
        // amounts below about 0.013 truncate to 0 and draw nothing.
        if (alpha > 0) {
            g.m_280509_(0, 0, w, h, (alpha << 24) | 0x4D4D59);
        }
    }

    private static void renderFearBar(GuiGraphics g, int screenWidth, int screenHeight) {
        // The bar is 182 by 5 pixels, centred horizontally, with its top 52 pixels above the
        // bottom edge; on an 854-wide screen barX is 427 − 91 = 336.
        int barWidth = 182;
        int barHeight = 5;
        int barX = screenWidth / 2 - barWidth / 2;
        int barY = screenHeight - 52;

        // Рамка
        int borderColor = 0xDD280808;
        // These four one-pixel strips form a frame just outside the bar: top, bottom, left and
        // right.
        g.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY, borderColor);
        g.m_280509_(barX - 1, barY + barHeight, barX + barWidth + 1, barY + barHeight + 1, borderColor);
        g.m_280509_(barX - 1, barY, barX, barY + barHeight, borderColor);
        g.m_280509_(barX + barWidth, barY, barX + barWidth + 1, barY + barHeight, borderColor);

        // Фон
        g.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xD9200404);

        // Заполнение (плавное)
        int fillWidth = (int)((smoothFearDisplay / 100f) * barWidth);
        // The fill width follows the eased smoothFearDisplay (50 gives 91 pixels), while the
        // colour and highlight tiers use the raw clientFearLevel, so the colour can change before
        // the fill catches up.
        if (fillWidth > 0) {
            int color;
            if (clientFearLevel <= 40) {
                color = 0xF0881010;
            } else if (clientFearLevel <= 70) {
                color = 0xF0CC1515;
            } else if (clientFearLevel <= 90) {
                color = 0xF0EE1818;
            } else {
                color = 0xF0FF2020;
            }

            g.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, color);

            // Блики
            int highlightColor = clientFearLevel <= 50 ? 0x66CC3020 : 0x88FF5030;
            g.m_280509_(barX, barY, barX + fillWidth, barY + 1, highlightColor);

            // Тени
            g.m_280509_(barX, barY + barHeight - 1, barX + fillWidth, barY + barHeight, 0x88400505);
        }

        // Метки каждые 10%
        for (int i = 1; i < 10; i++) {
            // Integer division places the nine marks at offsets 18, 36, 54, 72, 91 and so on.
            int markX = barX + (barWidth * i / 10);
            g.m_280509_(markX, barY, markX + 1, barY + barHeight, 0x60000000);
        }
    }

    /**
     * Returns the raw value last copied from the capability in onClientTick, not the smoothed bar
     * value, and it stays unchanged while the game is paused.
     */
    public static float getClientFearLevel() {
        return clientFearLevel;
    }
}
