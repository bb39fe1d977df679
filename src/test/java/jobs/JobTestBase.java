package jobs;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Base of the job tests: the app runs under Robolectric (App and the manifest from the build), and
 * the stand-in game server answers on 127.0.0.1 at the ports the client's URLs name; the JVM's
 * hosts file (src/test/hosts, set in the pom) points the client's server names there.
 */
@RunWith(JobRunner.class)
public abstract class JobTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds. Network replies come
     * on real threads and reach the screens through the main looper.
     */
    protected static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
