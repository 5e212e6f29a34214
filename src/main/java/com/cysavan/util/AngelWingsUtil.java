/*
 * Answers Angel Wings questions about a LivingEntity: whether a matching item sits in its Curios
 * inventory, whether it may begin gliding, and how much wing stamina it holds. Stamina lives in
 * the entity's persistent data under WING_STAMINA_TAG. It is seeded to MAX on first read and
 * clamped to 0..MAX on every write, so consumeWingStamina and tickWingStamina both read through
 * getWingStamina and write through setWingStamina. The tag constants mirror
 * AngelWingsConstants.Tags for callers.
 */
package com.cysavan.util;

import com.cysavan.CysaVan;

import java.util.Optional;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Shared helpers for Angel Wings state lookups and stamina math.
 */
public final class AngelWingsUtil {
    public static final String GLIDING_TAG = AngelWingsConstants.Tags.GLIDING;
    public static final String WING_STAMINA_TAG = AngelWingsConstants.Tags.WING_STAMINA;
    public static final String BOOST_START_TICK_TAG = AngelWingsConstants.Tags.BOOST_START_TICK;
    public static final String BOOST_END_TICK_TAG = AngelWingsConstants.Tags.BOOST_END_TICK;
    public static final String BOOST_STRENGTH_TAG = AngelWingsConstants.Tags.BOOST_STRENGTH;
    public static final String BOOST_TARGET_SPEED_TAG = AngelWingsConstants.Tags.BOOST_TARGET_SPEED;
    public static final String FLAP_LOCK_END_TICK_TAG = AngelWingsConstants.Tags.FLAP_LOCK_END_TICK;
    public static final String FLAP_SOUND_TICK_TAG = AngelWingsConstants.Tags.FLAP_SOUND_TICK;
    public static final String FLAP_SOUND_CHARGED_TAG = AngelWingsConstants.Tags.FLAP_SOUND_CHARGED;
    public static final double MAX_WING_STAMINA = AngelWingsConstants.Stamina.MAX;

    private AngelWingsUtil() {}

    public static boolean hasAngelWingsEquipped(LivingEntity entity) {
        return findAngelWings(entity).isPresent();
    }

    /**
     * Returns the first Curios stack whose m_150930_ check matches CysaVan.ANGEL_WINGS. It returns
     * empty when the entity has no Curios inventory or nothing matches, because resolve turns the
     * lazy capability into a plain Optional before flatMap.
     */
    public static Optional<ItemStack> findAngelWings(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity)
                .resolve()
                .flatMap(curios -> curios.findFirstCurio(stack -> stack.m_150930_(CysaVan.ANGEL_WINGS.get())))
                .map(SlotResult::stack);
    }

    /**
     * All five conditions must hold: wings equipped, and m_20096_, m_20159_, m_20069_ and
     * m_21023_(MobEffects.f_19620_) all false. The Curios lookup runs first, so an entity without
     * wings short-circuits before the other checks.
     */
    public static boolean canStartGliding(LivingEntity entity) {
        return hasAngelWingsEquipped(entity)
                && !entity.m_20096_()
                && !entity.m_20159_()
                && !entity.m_20069_()
                && !entity.m_21023_(MobEffects.f_19620_);
    }

    public static boolean canStartGlidingFromFall(LivingEntity entity) {
        // The comparison is a strict less-than against -0.08: a value of -0.1 passes, while -0.08
        // or -0.05 fails.
        return canStartGliding(entity)
                && entity.m_20184_().f_82480_ < AngelWingsConstants.Glide.SERVER_START_FALL_SPEED;
    }

    public static double getWingStamina(LivingEntity entity) {
        // When m_128441_ is false for the tag, the tag is first written with MAX. An entity with
        // no stored stamina therefore reads back 100 and keeps that value stored.
        if (!entity.getPersistentData().m_128441_(WING_STAMINA_TAG)) {
            entity.getPersistentData().m_128347_(WING_STAMINA_TAG, AngelWingsConstants.Stamina.MAX);
        }

        return entity.getPersistentData().m_128459_(WING_STAMINA_TAG);
    }

    /**
     * Current stamina is not checked first. Spending 34 with 20 left stores 0 rather than -14
     * because setWingStamina clamps, and a negative amount raises stamina up to the 100 cap.
     */
    public static void consumeWingStamina(LivingEntity entity, double amount) {
        setWingStamina(entity, getWingStamina(entity) - amount);
    }

    public static void tickWingStamina(LivingEntity entity) {
        // Without wings no regeneration happens, so stored stamina stays where it was until wings
        // are equipped again.
        if (!hasAngelWingsEquipped(entity)) {
            return;
        }

        double regenerationPerTick = entity.m_20096_()
                ? AngelWingsConstants.Stamina.GROUNDED_REGEN_PER_TICK
                : AngelWingsConstants.Stamina.AIRBORNE_REGEN_PER_TICK;

        // For example, at 99.5 with m_20096_ true, 99.5 + 1.1 = 100.6 is clamped to 100.
        setWingStamina(entity, getWingStamina(entity) + regenerationPerTick);
    }

    /**
     * Apart from the seeding in getWingStamina, this is the only writer of the stamina tag. Its
     * clamp to 0..MAX lets callers overshoot in either direction.
     */
    private static void setWingStamina(LivingEntity entity, double stamina) {
        entity.getPersistentData().m_128347_(
                WING_STAMINA_TAG,
                Math.max(0.0D, Math.min(stamina, MAX_WING_STAMINA))
        );
    }
}
