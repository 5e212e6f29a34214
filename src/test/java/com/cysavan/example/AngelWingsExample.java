// The host's part, standing in for Forge and the game: loads the mod as Forge does, joins a player and flies it.
package com.cysavan.example;

import com.cysavan.CysaVan;
import com.cysavan.client.AngelWingsRenderState;
import com.cysavan.item.AngelWingsItem;
import com.cysavan.network.AngelWingsNetwork;
import com.cysavan.util.AngelWingsUtil;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Runs the mod inside a small host. One static load wires the mod into two event buses, and each
 * instance is a game with a server player and a client player that share one equipped wings stack.
 * tick, render and act drive the events in the same order every time, and line reports the result.
 */
public final class AngelWingsExample {
    /**
     * Forge's mod-lifecycle bus and its game-event bus; load places each subscriber on one of them
     * according to its annotation's bus setting.
     */
    public static final EventBus MOD_BUS = new EventBus();
    public static final EventBus FORGE_BUS = new EventBus();
    public static final int JUMP_KEY = 32;
    public static final int FLAP_KEY = 82;
    /**
     * Set on the first call, after which load returns at once.
     */
    private static boolean loaded;
    /**
     * The running game clock, shared by all instances, so a new game continues from the last tick
     * of the one before rather than restarting at 0.
     */
    private static long time;
    /**
     * Each game gives its server and client players the same id, then moves on to the next.
     */
    private static int nextEntityId = 1;

    public final ServerLevel serverLevel = new ServerLevel();
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerPlayer serverPlayer = new ServerPlayer();
    public final LocalPlayer localPlayer = new LocalPlayer();
    public final ItemStack wings;
    /**
     * The image from the latest render call, or null before the first one.
     */
    public GuiGraphics hud;

    /**
     * Follows Forge start-up: checks that the mod is declared, constructs it on the mod bus,
     * registers its annotated subscribers, then fires the lifecycle events. The flag is set before
     * the work, so a load that throws partway is not run again.
     */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        // The dist must be set before the scan, because the scan keeps only subscribers declared
        // for it.
        FMLEnvironment.dist = Dist.CLIENT;
        String modId = CysaVan.class.getAnnotation(Mod.class).value();
        try (InputStream in = CysaVan.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            // A missing file, or no line of the form modId="id" for the annotated id, fails the
            // load.
            if (in == null || !new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + modId + "\"")) {
                throw new IllegalStateException("META-INF/mods.toml declares no mod " + modId);
            }
        }
        new CysaVan(new FMLJavaModLoadingContext(MOD_BUS));
        // Scans the class files under the location CysaVan was loaded from; this needs a directory
        // of class files, not a jar.
        Path classes = Path.of(CysaVan.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes.resolve("com/cysavan"))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                // Turns a path such as a/b/C.class into the class name a.b.C.
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Passing false loads each class without running its static initialisers during
                // the scan.
                Class<?> type = Class.forName(name, false, CysaVan.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Registers only subscribers for this mod id whose dist list includes CLIENT, each
                // on the bus its annotation names.
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : FORGE_BUS).register(type);
                }
            }
        }
        // Registration runs first, so items and tabs exist before key mappings and the two setup
        // events; client setup follows common setup.
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent());
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
    }

    /**
     * The client singleton and the network channel are shared, so the most recently built game is
     * the one the client side and the packets act on.
     */
    public AngelWingsExample() throws Exception {
        load();
        serverLevel.gameTime = time;
        clientLevel.gameTime = time;
        serverPlayer.level = serverLevel;
        localPlayer.level = clientLevel;
        serverPlayer.id = nextEntityId;
        localPlayer.id = nextEntityId++;
        // Points the global client at this game's player and level, with no screen open and the
        // HUD shown, replacing whatever an earlier game or test left in these fields.
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = localPlayer;
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91080_ = null;
        minecraft.f_91066_.f_92062_ = false;
        // Packets on the channel now reach this game's server player.
        AngelWingsNetwork.CHANNEL.player = serverPlayer;
        // The same stack object is equipped in the back slot of both players, so a tag written on
        // it is seen from both sides.
        wings = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath(CysaVan.MODID, "angel_wings")));
        curios(serverPlayer).equip("back", wings);
        curios(localPlayer).equip("back", wings);
    }

    /**
     * Throws when the entity has no curios inventory.
     */
    public static ICuriosItemHandler curios(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity).resolve().orElseThrow();
    }

    /**
     * One game tick in a fixed order: the clocks advance, and the client tick runs with the keys
     * as they stand. The server side then applies gravity, posts the player tick and ticks each
     * worn curio. Last, the client player copies the server's motion, ground flag and fall-flying
     * flag, so client handlers see the state mirrored at the end of the previous tick.
     */
    public void tick() {
        time = ++serverLevel.gameTime;
        clientLevel.gameTime = time;
        FORGE_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // f_19797_ rises once per tick, before the player tick event.
        serverPlayer.f_19797_++;
        // Airborne gravity and drag: y loses 0.08, then all three axes are scaled by 0.98, so (0,
        // -0.5, 0.2) becomes (0, -0.5684, 0.196). A grounded player keeps its motion.
        if (!serverPlayer.onGround) {
            Vec3 motion = serverPlayer.m_20184_();
            serverPlayer.m_20256_(new Vec3(motion.f_82479_, motion.f_82480_ - 0.08, motion.f_82481_).m_82490_(0.98));
        }
        FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, serverPlayer));
        // Curio ticks run after the player tick event, so they see whatever the handlers changed
        // this tick.
        for (SlotResult worn : curios(serverPlayer).equipped()) {
            if (worn.stack().m_41720_() instanceof ICurioItem curio) {
                curio.curioTick(worn.slotContext(), worn.stack());
            }
        }
        localPlayer.m_20256_(serverPlayer.m_20184_());
        localPlayer.onGround = serverPlayer.onGround;
        localPlayer.fallFlying = serverPlayer.fallFlying;
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    /**
     * Makes a fresh 320x240 image on each call, so bars drawn earlier never linger. The GUI post
     * event draws the HUD first; then every worn curio that has a registered renderer draws
     * through a humanoid model, and that draw is what updates the wings' animation.
     */
    public GuiGraphics render() {
        hud = new GuiGraphics(320, 240);
        FORGE_BUS.post(new RenderGuiEvent.Post(new Window(320, 240), hud));
        HumanoidModel<LocalPlayer> model = new HumanoidModel<>();
        RenderLayerParent<LocalPlayer, HumanoidModel<LocalPlayer>> layerParent = () -> model;
        for (SlotResult worn : curios(localPlayer).equipped()) {
            CuriosRendererRegistry.getRenderer(worn.stack().m_41720_()).ifPresent(renderer -> renderer.render(
                    worn.stack(), worn.slotContext(), new PoseStack(), layerParent, null, 0xF000F0, 0, 0, 0, 0, 0, 0));
        }
        return hud;
    }

    /**
     * Finds the wings' controller through the GeckoLib id stored in the stack's tag; a stack whose
     * item is not an AngelWingsItem throws ClassCastException.
     */
    public static AnimationController<?> controller(ItemStack stack) {
        return ((AngelWingsItem) stack.m_41720_()).getAnimatableInstanceCache()
                .getManagerForId(stack.tag.m_128454_(GeoItem.ID_TAG))
                .getAnimationControllers().get(AngelWingsItem.CONTROLLER);
    }

    public RawAnimation animation() {
        return controller(wings).getCurrentAnimation();
    }

    /**
     * Runs one scripted step written as name or name:arg; every step except look also ticks. An
     * unknown name, a missing arg or a non-numeric arg returns an error line and skips the render;
     * otherwise the step is followed by a render and a status line.
     */
    public String act(String action) {
        // The limit of 2 keeps any further colons inside the argument.
        String[] parts = action.split(":", 2);
        try {
            switch (parts[0]) {
                case "fall" -> {
                    serverPlayer.onGround = false;
                    // Keeps the horizontal motion and forces a downward speed of 0.5.
                    serverPlayer.m_20256_(new Vec3(serverPlayer.m_20184_().f_82479_, -0.5, serverPlayer.m_20184_().f_82481_));
                    tick();
                }
                case "jump" -> {
                    // The jump key is held for exactly one tick.
                    KeyMapping.set(JUMP_KEY, true);
                    tick();
                    KeyMapping.set(JUMP_KEY, false);
                }
                // Leaves the flap key down until a later release step lets it go.
                case "hold" -> {
                    KeyMapping.set(FLAP_KEY, true);
                    ticks(Integer.parseInt(parts[1]));
                }
                case "release" -> {
                    KeyMapping.set(FLAP_KEY, false);
                    tick();
                }
                case "wait" -> ticks(Integer.parseInt(parts[1]));
                // Changes the pitch on both players without ticking.
                case "look" -> {
                    serverPlayer.xRot = Float.parseFloat(parts[1]);
                    localPlayer.xRot = serverPlayer.xRot;
                }
                case "land" -> {
                    serverPlayer.onGround = true;
                    serverPlayer.m_20256_(new Vec3(serverPlayer.m_20184_().f_82479_, 0.0, serverPlayer.m_20184_().f_82481_));
                    tick();
                }
                default -> {
                    return "unknown action: " + action;
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return "unknown action: " + action;
        }
        // Rendering after every step keeps the HUD image and the animation current for line.
        render();
        return line(action);
    }

    /**
     * Builds a status line for the current state. It drains both levels' sound lists, so each line
     * shows only the sounds since the previous line, and tests that call act start from empty
     * lists. h is the horizontal speed, the hypot of x and z.
     */
    public String line(String action) {
        Vec3 motion = serverPlayer.m_20184_();
        List<String> sounds = new ArrayList<>();
        serverLevel.sounds.forEach(sound -> sounds.add("server:" + sound.location().path()));
        clientLevel.sounds.forEach(sound -> sounds.add("client:" + sound.location().path()));
        serverLevel.sounds.clear();
        clientLevel.sounds.clear();
        return String.format("t=%d %-10s motion=%s h=%.3f gliding=%b fall-flying=%b stamina=%.2f client=%.2f wings=%s sounds=%s",
                time, action, motion, Math.hypot(motion.f_82479_, motion.f_82481_),
                serverPlayer.getPersistentData().m_128471_("cysavanGliding"), serverPlayer.m_21255_(),
                AngelWingsUtil.getWingStamina(serverPlayer), AngelWingsRenderState.getClientStamina(), animation(), sounds);
    }

    /**
     * Plays the actions given as arguments, for example fall jump hold:20 release, printing a line
     * after joining and after each action. It then saves the last HUD image as hud.png in the
     * working directory.
     */
    public static void main(String[] args) throws Exception {
        AngelWingsExample example = new AngelWingsExample();
        example.render();
        System.out.println(example.line("join"));
        for (String action : args) {
            System.out.println(example.act(action));
        }
        ImageIO.write(example.hud.image, "png", new File("hud.png"));
        System.out.println("wrote hud.png");
    }
}
