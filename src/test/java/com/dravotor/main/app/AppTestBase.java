package com.dravotor.main.app;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import localserver.LocalServer;
import start.AppHost;
import start.Screen;

/** Each test runs the app as the start does: the local server on 127.0.0.1, and the host that plays Android. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LocalServer server;
    protected AppHost host;
    protected Screen screen;

    @Before
    public void startServer() throws IOException {
        server = new LocalServer();
        System.setProperty("dravotor.server", server.start(0));
        host = new AppHost();
        screen = new Screen(host);
    }

    /** Closes the screens a test leaves open, so that nothing of it (a night-mode change, a late answer) reaches the next. */
    @After
    public void stopServer() {
        for (Activity activity : host.activities()) {
            activity.finish();
        }
        host.step(10);
        server.stop();
        System.clearProperty("dravotor.server");
    }
}
