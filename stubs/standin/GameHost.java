// Stand-in for what Forge and the game do around the mod: loads it as Forge would, then runs a server and a client in one JVM.
package standin;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Server, client and mod share the calling thread, and time passes only through tick. Each server
 * tick runs players with their Start and End events, then other entities, then drops removed
 * non-players and rereads any config file that changed on disk. There is one client player at
 * most, tied to the first profile to arrive while the client has none.
 */
public class GameHost {
    public final IEventBus modBus = IEventBus.create();
    public final MinecraftServer server;
    /** The client, or null for a dedicated server. */
    public final Minecraft client;
    public Object mod;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Loads the mod whose META-INF/mods.toml is on the classpath, keeping its config under gameDir/config. */
    public GameHost(Path gameDir, boolean withClient) throws Exception {
        Dist dist = withClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        new FMLJavaModLoadingContext(modBus);
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModLoadingContext.get().activeModId = mod.value();
                this.mod = type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterCapabilitiesEvent());
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.load(gameDir.resolve("config"), modBus::post);
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityAttributeCreationEvent());
        if (withClient) {
            modBus.post(new FMLClientSetupEvent());
            EntityRendererProvider.Context context = new EntityRendererProvider.Context();
            modBus.post(new EntityRenderersEvent.RegisterRenderers()).providers
                    .forEach((type, provider) -> renderers.put(type, provider.create(context)));
        }
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        client = withClient ? new Minecraft(new Window(427, 240)) : null;
        if (client != null) client.f_91073_ = new ClientLevel();
    }

    /** The classes under the classpath root that holds META-INF/mods.toml, not initialised. */
    private List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        URL toml = GameHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream().forEach(e -> names.add(e.getName()));
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class")) {
                // Every class file under the root is loaded without initialisation, not scanned
                // for annotations as Forge does, so a class that cannot be loaded stops the host.
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        GameHost.class.getClassLoader()));
            }
        }
        return classes;
    }

    public ServerPlayer join(String name) {
        // The bare name is hashed, without the OfflinePlayer: prefix the game uses in offline
        // mode, so these UUIDs differ from a real offline server's.
        return login(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), null);
    }

    /** Logs the player out, saving its data, and back in as a new entity that loads it. */
    public ServerPlayer relog(ServerPlayer player) {
        CompoundTag saved = player.m_20240_(new CompoundTag());
        leave(player);
        return login(player.m_36316_(), saved);
    }

    private ServerPlayer login(GameProfile profile, CompoundTag saved) {
        ServerPlayer player = arrive(profile);
        if (saved != null) player.m_20258_(saved);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Makes the new player entity, and a new client player where the client has none (it left, or never joined); connects the client's own player. */
    private ServerPlayer arrive(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server.level, profile);
        // Every player arrives at 0.5, 64, 0.5 in the one server level, not at a spawn point.
        player.m_6034_(0.5, 64, 0.5);
        server.players.add(player);
        server.level.m_7967_(player);
        if (client != null && client.f_91074_ == null) client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        if (client != null && client.f_91074_.m_36316_().equals(profile)) {
            // The client's packet handler: the carried-item packet selects that slot on the client's player, if it has one
            player.f_8906_.client = packet -> {
                if (client.f_91074_ != null) client.f_91074_.m_150109_().f_35977_ = packet.getSlot();
            };
        }
        return player;
    }

    public void leave(ServerPlayer player) {
        server.players.remove(player);
        server.level.entities.remove(player);
        player.invalidateCaps();
        player.f_8906_.client = null;
        if (client != null && client.f_91074_ != null && client.f_91074_.m_36316_().equals(player.m_36316_())) {
            client.f_91074_ = null;
        }
    }

    /** The player respawns as a new entity; a dead one's Clone event says it was a death. */
    public ServerPlayer respawn(ServerPlayer old) {
        leave(old);
        ServerPlayer player = arrive(old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !old.m_6084_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void tickServer() {
        for (ServerPlayer player : List.copyOf(server.players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (Entity entity : List.copyOf(server.level.entities)) {
            if (!(entity instanceof Player)) entity.m_8119_();
        }
        server.level.entities.removeIf(e -> e.m_213877_() && !(e instanceof Player));
        ModLoadingContext.get().configs.forEach(ModConfig::reloadIfChanged);
    }

    public void tickClient() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tickServer();
            if (client != null) tickClient();
        }
    }

    /** Runs a command as the console (player null, level 4) or as the player with its operator level. */
    public CommandSourceStack command(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(server, player, player == null ? 4 : server.getProfilePermissions(player));
        server.m_129892_().m_230957_(source, command);
        return source;
    }

    /** Opens the mod's config screen as the mods list does, with the open screen as its parent. */
    public Screen openConfigScreen() {
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        client.m_91152_(factory.screenFunction().apply(client, client.f_91080_));
        return client.f_91080_;
    }

    /** Resizes the window to this GUI-scaled size and lays the open screen out again, as the game does. */
    public void resize(int width, int height) {
        client.m_91268_().resize(width, height);
        if (client.f_91080_ != null) client.f_91080_.m_6575_(client, width, height);
    }

    /** Paints one frame: the entities, each HUD overlay with its Post event, then the open screen. */
    @SuppressWarnings("unchecked")
    public Frame render() {
        GuiGraphics graphics = new GuiGraphics(new java.awt.image.BufferedImage(client.m_91268_().m_85445_(),
                client.m_91268_().m_85446_(), java.awt.image.BufferedImage.TYPE_INT_ARGB));
        MultiBufferSource buffer = new MultiBufferSource();
        for (Entity entity : server.level.entities) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
            if (renderer != null) {
                int light = entity.m_9236_().m_45517_(LightLayer.BLOCK, entity.m_20183_()) << 4
                        | entity.m_9236_().m_45517_(LightLayer.SKY, entity.m_20183_()) << 20;
                renderer.m_7392_(entity, entity.m_146908_(), 0, new PoseStack(), buffer, light);
            }
        }
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            // Only the Post event is posted and no overlay is drawn, where Forge draws each
            // overlay between its Pre and Post events.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics));
        }
        if (client.f_91080_ != null) client.f_91080_.m_88315_(graphics, 0, 0, 0);
        return new Frame(graphics.getImage(), Collections.unmodifiableList(buffer.draws));
    }

    public record Frame(java.awt.image.BufferedImage image, List<MultiBufferSource.Draw> draws) {
    }
}
