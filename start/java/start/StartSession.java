/*
 * The start's session inside Robolectric's sandbox (see Start): the phone's screen and finger.
 */
package start;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // a phone's density: Robolectric's 320x470 dp screen as 640x940 px
public class StartSession {

    private static final String END = "\u0000end";
    private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private AppHost host;
    private Screen screen;
    private String shown = "";
    private int toasts;
    private int outside;
    private int pictures;
    private ShadowActivity.PermissionsRequest asked;

    @Test
    public void run() throws Exception {
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    commands.put(line.trim());
                }
            } catch (Exception ignored) {
                // No more input.
            }
            commands.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        host = new AppHost();
        screen = new Screen(host);
        String link = System.getProperty("link");
        host.launchLauncher(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        boolean inputEnded = false;
        long quietSince = System.currentTimeMillis();
        long last = System.currentTimeMillis();
        while (true) {
            String command = commands.poll();
            if (END.equals(command)) {
                inputEnded = true;
                quietSince = System.currentTimeMillis();
            } else if (command != null && !command.isEmpty()) {
                if (!execute(command)) {
                    break;
                }
            }
            long now = System.currentTimeMillis();
            host.step(Math.max(1, now - last));
            last = now;
            if (report(false)) {
                quietSince = now;
            }
            if (host.top() == null) {
                System.out.println("The app has closed.");
                break;
            }
            if (inputEnded && now - quietSince > 5000) {
                System.out.println("The app waits for the user.");
                break;
            }
            Thread.sleep(20);
        }
    }

    /** Prints the screen when it changed (or always), with new toasts and intents the app sends outside. */
    private boolean report(boolean always) throws Exception {
        boolean changed = false;
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (shownToasts.size() > toasts) {
            toasts = shownToasts.size();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        if (host.pendingPermission() != null && host.pendingPermission() != asked) {
            asked = host.pendingPermission();
            System.out.println("(asks permission: allow or deny) " + String.join(", ", asked.requestedPermissions));
            changed = true;
        }
        while (host.outside.size() > outside) {
            System.out.println("(opens outside the app) " + host.outside.get(outside++));
            changed = true;
        }
        String now = screen.describe();
        if (always || !now.equals(shown)) {
            shown = now;
            System.out.print(now);
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                new File("target/screens").mkdirs();
                String file = String.format("target/screens/%03d.png", ++pictures);
                screen.savePng(file);
                System.out.println("  (picture: " + file + ")");
            }
            changed = true;
        }
        return changed;
    }

    private boolean execute(String command) throws Exception {
        String[] parts = command.split("\\s+", 3);
        System.out.println("> " + command);
        switch (parts[0]) {
            case "click":
                String target = command.substring(5).trim();
                if (!screen.click(target)) {
                    System.out.println("Nothing to click named " + target);
                }
                break;
            case "type":
                if (parts.length < 3 || !screen.type(parts[1], parts[2])) {
                    System.out.println("No text field " + (parts.length > 1 ? parts[1] : ""));
                }
                break;
            case "scroll":
                String where = command.substring(6).trim();
                boolean up = where.equals("up") || where.endsWith(" up");
                if (!screen.scroll(up ? where.substring(0, where.length() - 2).trim() : where, up)) {
                    System.out.println("Nothing to scroll " + (up ? "up" : "down"));
                }
                break;
            case "enter":
                if (parts.length < 2 || !screen.enter(parts[1])) {
                    System.out.println("No text field " + (parts.length > 1 ? parts[1] : ""));
                }
                break;
            case "allow":
            case "deny":
                if (!host.answerPermission(parts[0].equals("allow"))) {
                    System.out.println("No permission is asked");
                }
                break;
            case "back":
                host.back();
                break;
            case "wait":
                long until = System.currentTimeMillis() + (long) (1000 * Double.parseDouble(parts.length > 1 ? parts[1] : "1"));
                long last = System.currentTimeMillis();
                while (System.currentTimeMillis() < until) {
                    Thread.sleep(20);
                    long now = System.currentTimeMillis();
                    host.step(now - last);
                    last = now;
                    report(false);
                }
                break;
            case "screen":
                report(true);
                break;
            case "quit":
                return false;
            default:
                System.out.println("Commands: click <id or text> | type <id> <text> | enter <id> | scroll [<id or text>] [up] | allow | deny | back | wait <seconds> | screen | quit");
        }
        return true;
    }
}
