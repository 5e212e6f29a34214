/*
 * Drives wing flight on the server at the end of each player tick. It drains or refills stamina,
 * and sends the stamina value to the wearer at a fixed tick interval. While the player's
 * persistent "cysavanGliding" flag is set, it checks that gliding is still allowed. It then plays
 * any scheduled flap sound, shapes the glide velocity and layers an active boost on top. Flap
 * handling elsewhere shares state with this class through persistent NBT keys: the sound tick, the
 * charged flag, the boost start and end ticks, strength and target speed.
 */
package com.cysavan.event;

import com.cysavan.network.AngelWingsNetwork;
import com.cysavan.network.FlapWingsPacket;
import com.cysavan.network.WingStaminaPacket;
import com.cysavan.util.AngelWingsConstants.Boost;
import com.cysavan.util.AngelWingsConstants.Glide;
import com.cysavan.util.AngelWingsConstants.Stamina;
import com.cysavan.util.AngelWingsUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "cysavan")
public final class AngelWingsFlightEvents {
    private AngelWingsFlightEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work runs once per tick, in the END phase, and is skipped on client-side levels, so only
        // the server changes velocity and stamina.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;
        AngelWingsUtil.tickWingStamina(player);
        // Sync stamina to the client every 5 ticks while the wings are worn
        if (player instanceof ServerPlayer serverPlayer && player.f_19797_ % Stamina.SYNC_INTERVAL_TICKS == 0 && AngelWingsUtil.hasAngelWingsEquipped(player)) {
            AngelWingsNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new WingStaminaPacket(AngelWingsUtil.getWingStamina(player))
            );
        }

        if (!player.getPersistentData().m_128471_("cysavanGliding")) {
            return;
        }

        // When gliding is no longer allowed, the flag is cleared so later ticks skip all glide
        // steps until something sets it again.
        if (!AngelWingsUtil.canStartGliding(player)) {
            player.getPersistentData().m_128379_("cysavanGliding", false);
            player.m_36321_();
            return;
        }

        player.m_183634_();
        playScheduledFlapSound(player);
        // Order matters: the boost reads the velocity already reshaped by the glide step, so the
        // boost adds to the glide speed rather than replacing it.
        applyGlideMovement(player);
        applyWingBoost(player);
    }

    private static void playScheduledFlapSound(Player player) {
        long soundTick = player.getPersistentData().m_128454_("cysavanFlapSoundTick");
        // A stored tick of 0 or less means no sound is pending. Otherwise the sound waits until
        // game time reaches the stored tick.
        if (soundTick <= 0L || player.m_9236_().m_46467_() < soundTick) {
            return;
        }

        if (player instanceof ServerPlayer serverPlayer && player.m_9236_() instanceof ServerLevel serverLevel) {
            boolean charged = player.getPersistentData().m_128471_("cysavanFlapSoundCharged");
            // Both keys are reset before playing, so a scheduled sound fires exactly once.
            player.getPersistentData().m_128356_("cysavanFlapSoundTick", 0L);
            player.getPersistentData().m_128379_("cysavanFlapSoundCharged", false);
            FlapWingsPacket.playFlapSound(serverLevel, serverPlayer, charged);
        }
    }

    private static void applyGlideMovement(Player player) {
        Vec3 movement = player.m_20184_();
        Vec3 look = player.m_20154_();
        Vec3 horizontalMovement = new Vec3(movement.f_82479_, 0.0D, movement.f_82481_);
        long gameTime = player.m_9236_().m_46467_();
        // A boost is active from its start tick up to, but not including, its end tick. With start
        // 100 and end 110, ticks 100 through 109 count.
        boolean boosting =
                player.getPersistentData().m_128454_("cysavanBoostStartTick") <= gameTime
                        && player.getPersistentData().m_128454_("cysavanBoostEndTick") > gameTime;
        // Cap the fall speed unless a boost is active
        double fallSpeed = boosting ? movement.f_82480_ : Math.max(movement.f_82480_, Glide.MAX_FALL_SPEED);
        // The look direction's horizontal part is added as forward acceleration. If that shortens
        // horizontal speed, as when looking back against the motion, the current horizontal speed
        // is kept, so gliding never slows the player sideways.
        Vec3 boostedHorizontal = new Vec3(movement.f_82479_ + look.f_82479_ * Glide.FORWARD_ACCELERATION, 0.0D, movement.f_82481_ + look.f_82481_ * Glide.FORWARD_ACCELERATION);
        // The two lengths are compared only on the X and Z axes, because both vectors have Y set
        // to zero.
        if (boostedHorizontal.m_82553_() < horizontalMovement.m_82553_()) {
            boostedHorizontal = horizontalMovement;
        }

        Vec3 glidingMovement = new Vec3(boostedHorizontal.f_82479_, fallSpeed, boostedHorizontal.f_82481_);

        if (boosting) {
            // During a boost the fall cap is skipped, and the speed-preserving helper is applied
            // with a gain of zero.
            glidingMovement = FlapWingsPacket.preserveMinimumSpeed(movement, glidingMovement, 0.0D);
        }

        player.m_20256_(glidingMovement);
    }

    private static void applyWingBoost(Player player) {
        long boostEndTick = player.getPersistentData().m_128454_("cysavanBoostEndTick");
        long gameTime = player.m_9236_().m_46467_();
        // This uses the same start/end window as the glide step. Outside it, or when either stored
        // value is zero or missing, velocity is left as the glide step set it.
        if (player.getPersistentData().m_128454_("cysavanBoostStartTick") > gameTime || boostEndTick <= gameTime) {
            return;
        }

        Vec3 movement = player.m_20184_();
        Vec3 look = player.m_20154_();
        double strength = player.getPersistentData().m_128459_("cysavanBoostStrength");
        double targetSpeed = player.getPersistentData().m_128459_("cysavanBoostTargetSpeed");
        if (strength <= 0.0D || targetSpeed <= 0.0D) {
            return;
        }

        // Push along the look direction and pull toward the target speed
        Vec3 fireworkStyleBoost = movement.m_82520_(
                look.f_82479_ * strength + (look.f_82479_ * targetSpeed - movement.f_82479_) * Boost.FOLLOW_LOOK_STRENGTH,
                look.f_82480_ * strength + (look.f_82480_ * targetSpeed - movement.f_82480_) * Boost.FOLLOW_LOOK_STRENGTH,
                look.f_82481_ * strength + (look.f_82481_ * targetSpeed - movement.f_82481_) * Boost.FOLLOW_LOOK_STRENGTH
        );
        Vec3 boostedMovement = FlapWingsPacket.preserveMinimumSpeed(movement, fireworkStyleBoost, Boost.MIN_SUSTAINED_SPEED_GAIN);
        player.m_20256_(boostedMovement);
        // Setting this flag sends the changed velocity to the client rather than leaving it only
        // on the server.
        player.f_19864_ = true;
    }
}
