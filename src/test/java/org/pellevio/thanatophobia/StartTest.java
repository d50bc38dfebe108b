/*
 * Checks what loading the mod leaves behind: registry entries under the thanatophobia namespace,
 * the registered fear capability, the watcher's default attribute, the common config file and its
 * defaults, and the fear command. It then runs network registration again under a class loader
 * that refuses client classes, as a dedicated server lacks them.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.registry.ModEntities;

class StartTest extends ModTest {
    @Test
    void loadingRegistersEntriesWritesConfigAndAddsCommand() throws Exception {
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("thanatophobia", "meditation")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thanatophobia", "shadow_watcher")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("thanatophobia", "meditation_potion")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thanatophobia", "fear_scary")));
        assertTrue(FearCapabilityProvider.FEAR_CAPABILITY.isRegistered());
        assertEquals(1.0, DefaultAttributes.m_22297_(ModEntities.SHADOW_WATCHER.get()).m_22245_(Attributes.f_22276_));

        String toml = Files.readString(gameDir.resolve("config/thanatophobia-common.toml"));
        // matches() needs the whole line to fit, so only lines that begin with word characters and
        // " = ", as in fearDecayRate = 0.15, are counted, and 15 are expected.
        assertEquals(15, toml.lines().filter(l -> l.matches("\\w+ = .*")).count());
        // Config's static fields must hold these defaults after loading.
        assertEquals(0.15, Config.fearDecayRate);
        assertEquals(300, Config.maxFearFreezeCooldown);
        assertTrue(Config.enableHotbarGlitch);

        host.join("Steve");
        // A player who has just joined must read 0.0 in the first output line.
        assertEquals("Steve's fear level: 0.0", host.command(null, "fear get Steve").output.get(0));

        // A dedicated server has none of the game's client classes
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) urls[i] = Path.of(paths[i]).toUri().toURL();
        // A null parent leaves only the bootstrap loader above it, so mod and game classes load
        // afresh from the classpath here instead of being shared with the test.
        try (URLClassLoader server = new URLClassLoader(urls, null) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Any class under these two prefixes fails as if absent, so any reference to one
                // reached during register throws.
                if (name.startsWith("net.minecraft.client.") || name.startsWith("com.mojang.blaze3d.")) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        }) {
            // register is called as a static method through that loader, and the loader is closed
            // when the block ends.
            server.loadClass("org.pellevio.thanatophobia.network.NetworkHandler").getMethod("register").invoke(null);
        }
    }
}
