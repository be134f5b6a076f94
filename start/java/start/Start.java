/*
 * The program's start: runs the app as a phone would, under Robolectric, against the local server
 * (stubs/java/localserver) on 127.0.0.1. It launches the launcher activity, runs the main looper in real
 * time, prints what the screen shows each time it changes (and, where Robolectric's native graphics load,
 * writes a PNG of it into target/screens), and reads a person's commands on standard input:
 *   click <id or text> | type <id> <text> | enter <id> | scroll [<id or text>] [up] | allow | deny | back |
 *   wait <seconds> | screen | quit
 * With no more input it shows the screens until the app waits for the user, then ends.
 * Start it with: mvn -q test-compile exec:java   (a link to open can be given: -Dlink="<uri>")
 */
package start;

import localserver.LocalServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            // A system property reaches the session: Robolectric loads the session's classes anew.
            System.setProperty("link", args[0]);
        }
        String url = new LocalServer().start(0);
        System.setProperty("dravotor.server", url);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String arch = System.getProperty("os.arch");
        if (("amd64".equals(arch) || "x86_64".equals(arch)) && System.getProperty("robolectric.graphicsMode") == null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        System.out.println("Local server at " + url);
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The app stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
