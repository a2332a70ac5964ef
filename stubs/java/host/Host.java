// Stand-in host: the example start of the mod. It does, plainly, what Forge and the game do to
// load and drive wwcm, on the stand-ins in stubs/; it is not part of the mod nor the real game.
package host;

import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.client.WWCMClientEvents;
import com.melvaren.wwcm.item.ModItems;
import com.melvaren.wwcm.mixin.CropGrowthMixin;
import com.melvaren.wwcm.mixin.FarmBlockMixin;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Loads the mod as FML does, starts an integrated server with an overworld and one player, then
 * runs typed lines (see shared/JOBS.md) and, at the end of the input, saves the world.
 */
public class Host {
    /** The vanilla biomes the stand-in knows: temperature and downfall. */
    private static final Map<String, float[]> BIOMES = Map.of(
            "minecraft:plains", new float[] {0.8F, 0.4F},
            "minecraft:desert", new float[] {2.0F, 0.0F},
            "minecraft:snowy_plains", new float[] {0.0F, 0.5F},
            "minecraft:jungle", new float[] {0.95F, 0.8F});

    private final File worldFolder;
    private final EventBus modBus = (EventBus) FMLJavaModLoadingContext.get().getModEventBus();
    private final EventBus forgeBus = (EventBus) MinecraftForge.EVENT_BUS;
    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerPlayer player;
    /** The player's permission level: 4, an operator, as the owner of a world with cheats on. */
    private int permissionLevel = 4;
    private CommandDispatcher<CommandSourceStack> dispatcher;
    private Minecraft client;
    private final RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();
    private final RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();

    public Host(File worldFolder) {
        this.worldFolder = worldFolder;
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(new File("world"));
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) host.run(line.trim());
        }
        host.stop();
    }

    public void start() {
        modBus.clear();
        forgeBus.clear();
        new WWCMMod();
        // FML finds these by their @Mod.EventBusSubscriber and registers them on its bus.
        for (Class<?> subscriber : List.of(WWCMClientEvents.class, WWCMClientEvents.ForgeEvents.class)) {
            // Unlike FML, which also checks the annotation's mod id and sides before registering a
            // class, this registers each listed class on whichever bus the annotation names.
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(subscriber);
        }
        // FML posts one RegisterEvent per registry, but a single one is posted here.
        modBus.post(new RegisterEvent());
        System.out.println("[host] creative tab " + ModItems.WWCM_TAB.get().getTitle().getString() + ": "
                + ModItems.WWCM_TAB.get().getDisplayItems().size() + " item(s)");
        setup(new FMLCommonSetupEvent());
        setup(new FMLClientSetupEvent());
        modBus.post(keyMappings);
        modBus.post(overlays);
        client = new Minecraft();

        server = new MinecraftServer();
        overworld = new ServerLevel(server, worldFolder, biome("minecraft:plains"));
        CompoundTag levelData = DimensionDataStorage.readTag(new File(worldFolder, "level.dat"));
        if (levelData != null) overworld.loadTime(levelData);
        server.addLevel(Level.f_46428_, overworld);
        ServerLifecycleHooks.setCurrentServer(server);
        dispatcher = new CommandDispatcher<>();
        forgeBus.post(new RegisterCommandsEvent(dispatcher));

        // Hashes the bare name, whereas the game's offline-mode UUIDs hash "OfflinePlayer:"
        // followed by the name, so this id differs from the one the game would give a player of
        // that name.
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(id, overworld, new Connection());
        client.f_91074_ = new LocalPlayer(id, new ClientLevel(biome("minecraft:plains")));
        System.out.println("[host] server started, day time " + overworld.m_46468_());
        run("login");
    }

    private void setup(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /** Runs one typed line. */
    public void run(String line) {
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tick" -> {
                for (int i = Integer.parseInt(argument); i > 0; i--) tick();
            }
            case "biome" -> {
                if (!BIOMES.containsKey(argument)) {
                    System.out.println("[host] unknown biome " + argument + "; known: " + BIOMES.keySet());
                    return;
                }
                overworld.setBiome(player.m_20183_(), biome(argument));
                System.out.println("[host] the player now stands in " + argument);
            }
            case "login" -> {
                server.m_6846_().m_11314_().add(player);
                post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "logout" -> {
                post(new PlayerEvent.PlayerLoggedOutEvent(player));
                server.m_6846_().m_11314_().remove(player);
            }
            case "hud" -> hud();
            case "use" -> {
                ItemStack calendar = ModItems.CALENDAR.get().m_7968_();
                boolean canceled = forgeBus.post(new PlayerInteractEvent.RightClickItem(client.f_91074_, calendar));
                System.out.println("[host] right-click with the calendar" + (canceled ? " (cancelled)" : ""));
                printScreen();
            }
            case "key" -> {
                int code = Integer.parseInt(argument);
                keyMappings.getMappings().stream().filter(k -> k.getKeyCode() == code).forEach(KeyMapping::click);
                clientTick();
                printScreen();
            }
            case "click" -> {
                String[] xy = argument.split(" ");
                if (client.f_91080_ != null) {
                    client.f_91080_.m_6375_(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0);
                }
                printScreen();
            }
            case "screen" -> {
                if (client.f_91080_ != null) {
                    GuiGraphics graphics = new GuiGraphics();
                    client.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
                    graphics.getDrawn().forEach(System.out::println);
                    client.f_91080_.children().forEach(widget -> System.out.println("widget " + widget));
                }
                printScreen();
            }
            case "close" -> {
                if (client.f_91080_ != null) client.f_91080_.m_7379_();
                printScreen();
            }
            case "modconfig" -> {
                ConfigScreenHandler.ConfigScreenFactory factory =
                        ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
                client.m_91152_(factory.screenFunction().apply(client, client.f_91080_));
                printScreen();
            }
            case "op" -> permissionLevel = 4;
            case "deop" -> permissionLevel = 0;
            case "randomtick" -> randomTick();
            // Only the events are posted here. The game replaces the ServerPlayer on respawn and
            // moves it on a dimension change, while here the same player object stays in the
            // overworld.
            case "respawn" -> post(new PlayerEvent.PlayerRespawnEvent(player));
            case "dimension" -> post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            default -> {
                if (line.startsWith("/")) {
                    command(line.substring(1));
                } else {
                    System.out.println("[host] unknown line: " + line);
                }
            }
        }
    }

    private void post(Event event) {
        forgeBus.post(event);
        System.out.println("[host] " + event.getClass().getSimpleName());
    }

    private void command(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player, overworld, permissionLevel));
        } catch (CommandSyntaxException e) {
            System.out.println("[failure] " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[failure] An unexpected error occurred trying to execute that command: " + e);
        }
    }

    private void tick() {
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.tickServer();
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        clientTick();
    }

    private void clientTick() {
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Renders the overlays on the GUI, then the calendar item's month property. */
    private void hud() {
        GuiGraphics graphics = new GuiGraphics();
        overlays.getOverlays().values().forEach(overlay ->
                overlay.render(new ForgeGui(), graphics, 0.0F, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT));
        graphics.getDrawn().forEach(System.out::println);
        float month = ItemProperties.getProperty(ModItems.CALENDAR.get(), new ResourceLocation("wwcm", "month"))
                .call(ModItems.CALENDAR.get().m_7968_(), client.f_91074_.m_9236_(), client.f_91074_, 0);
        System.out.println("[host] calendar item wwcm:month = " + month);
    }

    /**
     * Random-ticks a crop and the farmland under it, doing what Mixin does at the mod's two
     * injection points: the crop's growth constant goes through the @ModifyConstant handler, and
     * the @Inject handler runs at HEAD of the farmland's tick with a cancellable CallbackInfo.
     */
    private void randomTick() {
        float constant = (float) invokeHandler(new CropGrowthMixin() {}, 25.0F);
        System.out.println("[host] crop growth constant 25.0 -> " + constant);

        BlockPos crop = player.m_20183_();
        BlockPos pos = new BlockPos(crop.x(), crop.y() - 1, crop.z());
        BlockState farmland = new FarmBlock().defaultBlockState().m_61124_(FarmBlock.f_53243_, 7);
        overworld.m_7731_(pos, farmland, 2);
        CallbackInfo callback = new CallbackInfo("randomTick", true);
        invokeHandler(new FarmBlockMixin() {}, farmland, overworld, pos, new RandomSource() {}, callback);
        System.out.println("[host] farmland moisture 7 -> " + overworld.getBlockState(pos).m_61143_(FarmBlock.f_53243_)
                + (callback.isCancelled() ? ", original random tick cancelled" : ", original random tick runs"));
    }

    /** Calls a mixin's one handler method, as the code Mixin merges into the target would. */
    private static Object invokeHandler(Object mixin, Object... arguments) {
        // Takes the first declared method of the mixin class whose name starts with wwcm$ and
        // calls it directly, whereas Mixin merges each handler into its target and calls it only
        // at its own injection point.
        Method handler = Arrays.stream(mixin.getClass().getSuperclass().getDeclaredMethods())
                .filter(method -> method.getName().startsWith("wwcm$")).findFirst().orElseThrow();
        handler.setAccessible(true);
        try {
            return handler.invoke(mixin, arguments);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    private void printScreen() {
        System.out.println(client.f_91080_ == null ? "[host] no screen open"
                : "[host] screen open: " + client.f_91080_.getTitle().getString());
    }

    /** Saves the world's dirty saved data and its time, and stops. */
    public void stop() {
        overworld.m_8895_().save();
        DimensionDataStorage.writeTag(new File(worldFolder, "level.dat"), overworld.saveTime());
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("[host] world saved, server stopped");
    }

    private static Holder<Biome> biome(String id) {
        float[] climate = BIOMES.get(id);
        return new Holder.Reference<>(ResourceKey.of(ResourceLocation.parse(id)), new Biome(climate[0], climate[1]));
    }
}
