/*
 * Runs the crop-growth and farmland mixins through the host's randomtick line, with the month's
 * climate and the config switch deciding the effect, and checks the mixin list loads.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Job 16 of shared/JOBS.md: the two mixins, through the host example's randomtick line. */
class MixinJobsTest extends HostTest {

    @Test
    void cropGrowthIsScaledByFertility() {
        // January of year 1 is an active, wet month in the south: fertility 1.2.
        assertTrue(run("tick 1", "randomtick").contains("[host] crop growth constant 25.0 -> 20.833332"));
        try {
            config("effects.fertility_growth", false);
            // With the switch off, the constant passes through unchanged.
            assertTrue(run("randomtick").contains("[host] crop growth constant 25.0 -> 25.0"));
        } finally {
            config("effects.fertility_growth", true);
        }
    }

    @Test
    void farmlandDriesOutOnlyDuringADrought() {
        // A wet month keeps moisture and lets the normal tick run.
        assertTrue(run("tick 1", "randomtick").contains("[host] farmland moisture 7 -> 7, original random tick runs"));
        // Under drought, 1300 ticks let the condition reach Dry before the random tick.
        String out = run("/calendar set 10 8 1", "tick 1300", "randomtick");
        assertTrue(out.contains("Climate alert: Dry"), out);
        // During the drought moisture drops by 2 and the normal tick is cancelled.
        assertTrue(out.contains("[host] farmland moisture 7 -> 5, original random tick cancelled"), out);
    }

    @Test
    void everyMixinInTheConfigExists() throws Exception {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
            getClass().getResourceAsStream("/wwcm.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The config must list exactly two mixins.
        assertEquals(2, config.getAsJsonArray("mixins").size());
        for (JsonElement mixin : config.getAsJsonArray("mixins")) {
            // Class.forName throws if a listed name has no class, failing the test.
            Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
        }
    }
}
