package com.dravotor.main.app.home;

import org.junit.Test;

public class HomeExploreTest extends HomeTestBase {
    @Test
    public void explore() throws Exception {
        logIn();
        openHub();
        host.step(2000);
        System.out.println(screen.describe());
    }
}
