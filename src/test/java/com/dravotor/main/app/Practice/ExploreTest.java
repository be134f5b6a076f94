package com.dravotor.main.app.Practice;

import org.junit.Test;

public class ExploreTest extends PracticeTestBase {
    @Test
    public void explore() {
        logIn("101");
        openCourse("301");
        waitForText("Videos", 8000);
        screen.click("Videos");
        waitForText("Mechanics", 5000);
        System.out.println(screen.describe());
        screen.click("Mechanics");
        waitForText("Kinematics", 5000);
        System.out.println(screen.describe());
        screen.click("Kinematics");
        waitForText("Motion in a straight line", 5000);
        System.out.println(screen.describe());
        screen.click("Motion in a straight line");
        host.runUntil(() -> false, 3000);
        System.out.println(screen.describe());
        System.out.println(host.top().getIntent());
        System.out.println(host.top().getIntent().getExtras());
        host.back();
        screen.click("Tests");
        waitForText("Kinematics tests", 1);
        host.runUntil(() -> false, 2000);
        System.out.println(screen.describe());
    }
}
