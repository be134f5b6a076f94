/*
 * Robolectric tests of the study screens a topic opens: the video grid, a quiz page and a
 * question-set PDF fetched from the server, the toast for an empty topic, and the
 * storage-permission prompt on an older Android. The permission tests overwrite the static
 * Build.VERSION.SDK_INT. The sdk field therefore captures the real value when each test instance
 * is built, and the @After method writes it back so the forced 28 does not carry into later tests
 * in the same process. openQuestionSetsOnOldAndroid launches the study screen directly, and answer
 * feeds it a permission result and reports whether it asked again.
 */
package com.dravotor.main.app.Study;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.DailyDose.DoseTestBase;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Activity.StudyActivtiy;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyTest extends DoseTestBase {

    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // Runs after every test, passing or failing, so the next test sees the real SDK level
        // again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Walks the path a user takes, each step found by visible text or id: the hub, the courses
     * cell, the subject, the chapter, then the topic.
     */
    private void openTopic(String topic) {
        openHub();
        tap("coursesLL");
        tap("Physics");
        tap("Kinematics");
        tap(topic);
    }

    @Test
    public void prepareShowsATopicsVideosInATwoColumnGrid() {
        openTopic("Motion in a Straight Line");
        // The topic lists its content kinds with their counts, so the tap below must use the exact
        // label with the count included.
        assertEquals(Arrays.asList("Videos (2)", "Quizzes (1)", "Question sets (1)"), texts("text1"));
        tap("Videos (2)");

        StudyActivtiy study = host.waitFor(StudyActivtiy.class, 5000);
        // The frag_type extra selects which study list the activity shows.
        assertEquals("Videos", study.getIntent().getStringExtra("frag_type"));
        assertEquals("2 Videos", text("study_videos_videoNum"));
        assertEquals("Motion in a Straight Line", text("study_videos_topic_name"));
        assertEquals(Arrays.asList("Displacement and Velocity", "Uniform Acceleration"), texts("studyFileTitleTV"));
        RecyclerView grid = (RecyclerView) screen.find("frag_study_video_RL");
        // The videos sit in a two-column grid rather than a single-column list.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aTopicsQuizzesAndQuestionSets() {
        openTopic("Motion in a Straight Line");
        tap("Quizzes (1)");
        host.waitFor(StudyActivtiy.class, 5000);
        waitFor("Straight Line Motion Quiz");
        tap("Straight Line Motion Quiz");
        // host.page holds the text AppHost fetched for a URL on the local server. String.valueOf
        // turns a not-yet-fetched null into "null", so runUntil keeps polling until the title
        // heading arrives.
        host.waitFor(WebViewActivity.class, 5000);
        // the quiz's page comes from the server, headed by its title
        assertTrue(host.runUntil(() -> String.valueOf(host.page((WebView) screen.find("webView")))
                .contains("<h1>Straight Line Motion Quiz</h1>"), 5000));

        // Two back presses, each followed by a short step inside AppHost.back, leave the quiz. The
        // topic is then tapped again so its content kinds show.
        host.back();
        host.back();
        tap("Motion in a Straight Line");
        tap("Question sets (1)");
        host.waitFor(StudyActivtiy.class, 5000);
        // this Android asks no storage permission for the app's own reading
        waitFor("Kinematics Question Set 1");
        tap("Kinematics Question Set 1");
        // The set opens in the PDF viewer activity, not the web view one. The texts of pdfWebView
        // are polled until they contain the PDF header string.
        host.waitFor(WebViewPDFActivity.class, 5000);
        // the set's file comes from the server: a PDF, not a missing file
        assertTrue(host.runUntil(() -> String.valueOf(texts("pdfWebView")).contains("%PDF-1.4"), 5000));
    }

    @Test
    public void aTopicWithoutContentSaysSo() {
        openTopic("Relative Motion");
        // An empty topic shows the no_content_in_topic toast and opens no dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_content_in_topic), ShadowToast.getTextOfLatestToast());
        assertTrue(host.dialog() == null);
    }

    /** Opens the question sets as the topic screen does, on an Android that asks for the storage permission. */
    private StudyActivtiy openQuestionSetsOnOldAndroid() {
        // Forcing SDK 28 makes the screen take its runtime-permission branch; restoreSdk undoes
        // this after the test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ArrayList<Curriculam.File_meta> sets = new ArrayList<>();
        // One set, built the way the topic screen would pass it in the list extra.
        sets.add(new Gson().fromJson("{\"title\":\"Kinematics Question Set 1\",\"file_url\":\"x.pdf\"}", Curriculam.File_meta.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivtiy.class)
                .putExtra("frag_type", "Question Set").putExtra("list", sets).putExtra("title", "Motion in a Straight Line");
        StudyActivtiy study = (StudyActivtiy) host.launch(intent);
        // After 100 ms of the app's clock the screen has asked for both storage permissions. The
        // list is still empty at this point, before any answer.
        host.step(100);
        assertNotNull(shadowOf(study).getLastRequestedPermission());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(study).getLastRequestedPermission().requestedPermissions));
        assertTrue(texts("studyFileTitleTV").isEmpty());
        return study;
    }

    /** Answers the permission request as the system does; returns whether the screen asked again. */
    private boolean answer(StudyActivtiy study, int result) {
        // Kept by reference: if the screen asks again, the shadow records a new request object,
        // and the final comparison detects it.
        Object request = shadowOf(study).getLastRequestedPermission();
        // The extras follow the system's permission-result format: parallel arrays of names and
        // results, here the same result for both.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Activity.dispatchRequestPermissionsResult unpacks that intent and calls the activity's
        // onRequestPermissionsResult, as a real answer would.
        ReflectionHelpers.callInstanceMethod(Activity.class, study, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, 123), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        host.step(100);
        return shadowOf(study).getLastRequestedPermission() != request;
    }

    @Test
    public void questionSetsShowOnceTheStoragePermissionIsGranted() {
        StudyActivtiy study = openQuestionSetsOnOldAndroid();
        // a first refusal asks again
        assertTrue(answer(study, PackageManager.PERMISSION_DENIED));
        // After the first refusal the screen asks again, and granting that second request fills
        // the list with the one set.
        answer(study, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("Kinematics Question Set 1"), texts("studyFileTitleTV"));
    }

    @Test
    public void aSecondRefusalPointsToTheSettings() {
        StudyActivtiy study = openQuestionSetsOnOldAndroid();
        // Deny once, and the screen asks again (true). Deny a second time, and no further request
        // follows (false).
        assertTrue(answer(study, PackageManager.PERMISSION_DENIED));
        assertFalse(answer(study, PackageManager.PERMISSION_DENIED));

        // Instead of asking, the screen shows a dialog titled permission_required and still lists
        // nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_required), text("alertTitle"));
        assertTrue(texts("studyFileTitleTV").isEmpty());
    }
}
