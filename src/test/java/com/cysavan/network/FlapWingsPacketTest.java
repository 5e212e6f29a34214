/*
 * Checks the flap chain kept in the player's persistent data, and the speed floor that
 * FlapWingsPacket.preserveMinimumSpeed applies after a boost.
 */
package com.cysavan.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cysavan.AngelWingsJobsTest;
import com.cysavan.example.AngelWingsExample;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FlapWingsPacketTest {
    @Test
    void flapsWithin32TicksChainUpToFiveWithStrongerBoosts() throws Exception {
        AngelWingsExample game = AngelWingsJobsTest.glide();
        CompoundTag data = game.serverPlayer.getPersistentData();
        // Releases come 20 ticks apart, so each flap extends the chain: counts 1 to 5 with a boost
        // of 0.085 + 0.014 × (chain − 1), up to 0.141, and a sixth flap stays at 5.
        for (int chain : new int[] {1, 2, 3, 4, 5, 5}) {
            AngelWingsJobsTest.flap(game, 1);
            assertEquals(chain, data.m_128451_("cysavanFlapChain"));
            assertEquals(0.085 + (chain - 1) * 0.014, data.m_128459_("cysavanBoostStrength"), 1e-9);
            game.ticks(18);
        }
        // A 40-tick gap between releases breaks the chain, so the next flap counts as 1 again.
        game.ticks(20);
        AngelWingsJobsTest.flap(game, 1);
        assertEquals(1, data.m_128451_("cysavanFlapChain"));
    }

    @Test
    void preserveMinimumSpeedRaisesOnlyASlowNonZeroBoost() {
        // The new speed of 0.5 is below the old 1.0 plus the 0.08 minimum, so it is scaled to
        // length 1.08 and keeps its x:z ratio. A faster velocity of 1.5, and a near-zero one, come
        // back as the same object.
        Vec3 previous = new Vec3(0.0, 0.0, 1.0);
        Vec3 raised = FlapWingsPacket.preserveMinimumSpeed(previous, new Vec3(0.3, 0.0, 0.4), 0.08);
        assertEquals(1.08, raised.m_82553_(), 1e-9);
        assertEquals(0.4 / 0.3, raised.f_82481_ / raised.f_82479_, 1e-9);
        Vec3 fast = new Vec3(0.0, 0.0, 1.5);
        assertSame(fast, FlapWingsPacket.preserveMinimumSpeed(previous, fast, 0.08));
        Vec3 still = new Vec3(0.0, 0.0, 0.00001);
        assertSame(still, FlapWingsPacket.preserveMinimumSpeed(previous, still, 0.08));
    }
}
