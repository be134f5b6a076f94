package com.dravotor.main.app.DailyDose;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DayGroupedDoseTest extends DoseTestBase {

    @Test
    public void articlesAreGroupedByDayWithTodayForTodaysPosts() {
        // 501 is a minute old, 502 an hour old ("1 hour ago" is today too), 503 from noon two days ago
        server.state().find("posts", "id", "501").addProperty("hours_ago", 0);
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 12);
        JsonObject old = server.state().find("posts", "id", "503");
        old.addProperty("creation_time", String.valueOf(twoDaysAgo.getTimeInMillis()));
        openHub();
        tap("savenotesLL");
        tap("Article of the Day");
        waitFor("Ohm's law and where it fails.");

        assertEquals(Arrays.asList("Newton's laws in five minutes: inertia, force and reaction.",
                "Why the sky is blue: Rayleigh scattering explained.", "Ohm's law and where it fails."), texts("vocabTextTV"));
        List<String> days = texts("quiz_day_tv");
        assertEquals("Today", days.get(0));
        assertEquals("2 days ago", days.get(days.size() - 1));
        // just after midnight the two-hour-old post is yesterday's group, labelled by its age
        for (String day : days.subList(1, days.size() - 1)) {
            assertEquals("2 hours ago", day);
        }
        // the video and quiz posts of the other entries are not in the article dose
        assertEquals(3, texts("vocabTextTV").size());
    }
}
