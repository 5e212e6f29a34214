/*
 * Handles a client's flap request on the server. It checks the flap lock, the equipped wings and
 * the stamina, then spends stamina, stores timing and chain state in the player's persistent data,
 * changes the player's movement, and either plays the flap sound or schedules it. heldTicks
 * decides between a tap and a charged flap, and the charge scale it gives feeds both the stamina
 * cost and each boost term in startBoost. The remaining stamina goes back to the player, and a
 * FlapAnimationPacket goes to the player and to everyone tracking them.
 */
package com.cysavan.network;

import com.cysavan.util.AngelWingsConstants.Boost;
import com.cysavan.util.AngelWingsConstants.Flap;
import com.cysavan.util.AngelWingsConstants.Sound;
import com.cysavan.util.AngelWingsConstants.Stamina;
import com.cysavan.util.AngelWingsUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class FlapWingsPacket {
    /**
     * An accepted flap locks out further flaps for 18 ticks after a tap, or 24 after a charged
     * flap.
     */
    public static final int FLAP_ANIMATION_LOCK_TICKS = 18;
    public static final int SUPER_FLAP_ANIMATION_LOCK_TICKS = 24;
    /**
     * A hold of 12 ticks or more counts as charged. The scale is heldTicks / 32, capped at 1, so a
     * charged flap ranges from 0.375 to 1.0 and its scale is always above zero.
     */
    public static final int CHARGED_FLAP_TICKS = 12;
    public static final int MAX_CHARGE_TICKS = 32;
    private final int heldTicks;

    public FlapWingsPacket() {
        this(0);
    }

    public FlapWingsPacket(int heldTicks) {
        // Negative hold times, whether passed in or decoded, are clamped to 0 and so count as a
        // tap.
        this.heldTicks = Math.max(0, heldTicks);
    }

    public static void encode(FlapWingsPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.heldTicks);
    }

    public static FlapWingsPacket decode(FriendlyByteBuf buffer) {
        return new FlapWingsPacket(buffer.m_130242_());
    }

    public static void handle(FlapWingsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a player sender in a server level who passes canStartGliding, the packet is
            // dropped silently.
            if (player != null && player.m_9236_() instanceof ServerLevel serverLevel && AngelWingsUtil.canStartGliding(player)) {
                long gameTime = serverLevel.m_46467_();
                long lastFlapTime = player.getPersistentData().m_128454_("cysavanLastFlapTime");
                long lockEndTick = player.getPersistentData().m_128454_("cysavanFlapLockEndTick");

                // A flap that arrives before the lock ends is ignored, and no stamina or state
                // changes.
                if (gameTime < lockEndTick) {
                    return;
                }

                if (AngelWingsUtil.findAngelWings(player).isEmpty()) {
                    return;
                }

                // Example: a stored chain of 2 and a flap within CHAIN_WINDOW_TICKS of the last
                // one gives 3, capped at MAX_CHAIN. A flap after the window starts again at 1.
                int chain = gameTime - lastFlapTime <= Flap.CHAIN_WINDOW_TICKS
                    ? Math.min(player.getPersistentData().m_128451_("cysavanFlapChain") + 1, Flap.MAX_CHAIN)
                    : 1;

                boolean charged = packet.heldTicks >= CHARGED_FLAP_TICKS;
                // Example: heldTicks 16 gives a charged flap with scale 0.5, heldTicks 40 gives
                // scale 1.0, and heldTicks 11 gives a tap with scale 0.
                double chargeScale = charged
                    ? Math.min(packet.heldTicks / (double) MAX_CHARGE_TICKS, 1.0)
                    : 0.0;
                double staminaCost = charged ? Stamina.CHARGED_COST * (Stamina.CHARGED_MIN_COST_SCALE + chargeScale * Stamina.CHARGED_VARIABLE_COST_SCALE) : Stamina.TAP_COST;
                double stamina = AngelWingsUtil.getWingStamina(player);

                // With too little stamina, the player only receives the current value, and no
                // lock, chain or boost is recorded.
                if (stamina < staminaCost) {
                    showStamina(player, stamina);
                    return;
                }

                AngelWingsUtil.consumeWingStamina(player, staminaCost);
                player.getPersistentData().m_128356_("cysavanLastFlapTime", gameTime);
                player.getPersistentData().m_128356_(
                    "cysavanFlapLockEndTick",
                    gameTime + (charged ? SUPER_FLAP_ANIMATION_LOCK_TICKS : FLAP_ANIMATION_LOCK_TICKS)
                );
                // A charged flap stores chain 0, so a tap within the window that follows it starts
                // at chain 1.
                player.getPersistentData().m_128405_("cysavanFlapChain", charged ? 0 : chain);
                player.getPersistentData().m_128379_("cysavanGliding", true);

                if (!player.m_21255_()) {
                    player.m_36320_();
                }

                // The returned start tick is the delayed moment at which a charged flap's sound is
                // due.
                long boostStartTick = startBoost(player, serverLevel, chain, chargeScale);
                player.m_183634_();

                if (charged) {
                    // Charged flaps play their sound once the delayed boost starts
                    player.getPersistentData().m_128356_("cysavanFlapSoundTick", boostStartTick);
                    player.getPersistentData().m_128379_("cysavanFlapSoundCharged", true);
                } else {
                    player.getPersistentData().m_128356_("cysavanFlapSoundTick", 0L);
                    playFlapSound(serverLevel, player, false);
                }
                showStamina(player, AngelWingsUtil.getWingStamina(player));
                AngelWingsNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    new FlapAnimationPacket(player.m_19879_(), charged)
                );
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Changes the player's movement right away and stores a boost window that opens delayTicks
     * from now and lasts boostTicks. The momentum push, boost strength and target speed all grow
     * with chain - 1 and with chargeScale.
     */
    private static long startBoost(ServerPlayer player, ServerLevel serverLevel, int chain, double chargeScale) {
        Vec3 movement = player.m_20184_();
        Vec3 horizontalMovement = new Vec3(movement.f_82479_, 0.0, movement.f_82481_);
        double currentHorizontalSpeed = horizontalMovement.m_82553_();
        // Below MIN_VECTOR_LENGTH of horizontal speed there is no heading, so the direction is the
        // zero vector and the momentum push below is skipped.
        Vec3 momentumDirection = currentHorizontalSpeed > Flap.MIN_VECTOR_LENGTH ? horizontalMovement.m_82541_() : Vec3.f_82478_;
        // speedFactor is 0 at rest and reaches 1 once horizontal speed hits SPEED_FACTOR_DIVISOR.
        // Because lowSpeedLift uses 1 - speedFactor, that part of the lift fades to nothing at
        // that speed.
        double speedFactor = Math.min(currentHorizontalSpeed / Boost.SPEED_FACTOR_DIVISOR, 1.0);
        // A charged flap's duration is interpolated by chargeScale between TAP_BOOST_TICKS and
        // CHARGED_BOOST_TICKS and rounded to whole ticks.
        int boostTicks = chargeScale > 0.0 ? (int) Math.round(Flap.TAP_BOOST_TICKS + (Flap.CHARGED_BOOST_TICKS - Flap.TAP_BOOST_TICKS) * chargeScale) : Flap.TAP_BOOST_TICKS;
        double boostStrength = Boost.BASE_STRENGTH + Math.max(chain - 1, 0) * Boost.CHAIN_STRENGTH + chargeScale * Boost.CHARGED_STRENGTH;
        // The target is never below the current horizontal speed plus MIN_TARGET_SPEED_GAIN.
        double targetSpeed = Math.max(currentHorizontalSpeed + Boost.MIN_TARGET_SPEED_GAIN, Boost.BASE_TARGET_SPEED + chain * Boost.CHAIN_TARGET_SPEED + chargeScale * Boost.CHARGED_TARGET_SPEED);
        double lowSpeedLift = Boost.LOW_SPEED_LIFT * (1.0 - speedFactor) + chargeScale * Boost.CHARGED_LIFT;
        int delayTicks = chargeScale > 0.0 ? Flap.CHARGED_PUSH_DELAY_TICKS : Flap.TAP_PUSH_DELAY_TICKS;

        Vec3 boostedHorizontal = horizontalMovement;
        if (momentumDirection.m_82556_() > Flap.MIN_VECTOR_LENGTH) {
            boostedHorizontal = boostedHorizontal.m_82549_(
                momentumDirection.m_82490_(Boost.MOMENTUM_PUSH + Math.max(chain - 1, 0) * Boost.CHAIN_MOMENTUM_PUSH + chargeScale * Boost.CHARGED_MOMENTUM_PUSH)
            );
        }

        double immediateLift = chargeScale > 0.0 ? Math.min(lowSpeedLift, Boost.CHARGED_IMMEDIATE_LIFT_CAP) : lowSpeedLift;
        // Vertical speed already at or above MAX_IMMEDIATE_VERTICAL_SPEED is kept and never
        // reduced. Below that limit, the lift is added but the sum is capped at the limit.
        double boostedY = movement.f_82480_ >= Boost.MAX_IMMEDIATE_VERTICAL_SPEED ? movement.f_82480_ : Math.min(movement.f_82480_ + immediateLift, Boost.MAX_IMMEDIATE_VERTICAL_SPEED);
        Vec3 boostedMovement = new Vec3(boostedHorizontal.f_82479_, boostedY, boostedHorizontal.f_82481_);
        boostedMovement = preserveMinimumSpeed(movement, boostedMovement, Boost.MIN_INITIAL_SPEED_GAIN);
        long boostStartTick = serverLevel.m_46467_() + delayTicks;
        player.getPersistentData().m_128356_("cysavanBoostStartTick", boostStartTick);
        player.getPersistentData().m_128356_("cysavanBoostEndTick", boostStartTick + boostTicks);
        player.getPersistentData().m_128347_("cysavanBoostStrength", boostStrength);
        player.getPersistentData().m_128347_("cysavanBoostTargetSpeed", targetSpeed);
        player.m_20256_(boostedMovement);
        player.f_19864_ = true;
        return boostStartTick;
    }

    /**
     * Returns boostedMovement unchanged when it already reaches the previous speed plus
     * minimumGain, or when it is too short to have a direction. Otherwise it returns the same
     * direction at that target speed. Example: previous speed 1.0, gain 0.2 and boosted speed 1.1
     * give the same direction at 1.2.
     */
    public static Vec3 preserveMinimumSpeed(Vec3 previousMovement, Vec3 boostedMovement, double minimumGain) {
        double previousSpeed = previousMovement.m_82553_();
        double targetSpeed = previousSpeed + minimumGain;
        double boostedSpeed = boostedMovement.m_82553_();

        if (boostedSpeed >= targetSpeed || boostedSpeed < Flap.MIN_VECTOR_LENGTH) {
            return boostedMovement;
        }

        return boostedMovement.m_82541_().m_82490_(targetSpeed);
    }

    private static void showStamina(ServerPlayer player, double stamina) {
        AngelWingsNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new WingStaminaPacket(stamina));
    }

    /**
     * A charged flap layers two sounds at the CHARGED_* volume and pitch, while a tap plays one at
     * the TAP_* settings, all at the player's position.
     */
    public static void playFlapSound(ServerLevel level, ServerPlayer player, boolean charged) {
        if (charged) {
            level.m_6263_(
                player,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11893_,
                SoundSource.PLAYERS,
                Sound.CHARGED_DRAGON_VOLUME,
                Sound.CHARGED_DRAGON_PITCH
            );
            level.m_6263_(
                player,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_12230_,
                SoundSource.PLAYERS,
                Sound.CHARGED_PHANTOM_VOLUME,
                Sound.CHARGED_PHANTOM_PITCH
            );
        } else {
            level.m_6263_(
                player,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_12230_,
                SoundSource.PLAYERS,
                Sound.TAP_PHANTOM_VOLUME,
                Sound.TAP_PHANTOM_PITCH
            );
        }
    }
}
