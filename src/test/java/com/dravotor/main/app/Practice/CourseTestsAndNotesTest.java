/*
 * Walks course 301's Tests and Notes tiles. On the Tests side it starts, resumes and submits a
 * quiz shown in QuizWebView. On the Notes side it shares, downloads, opens, hands off and deletes
 * a note PDF. loadQuizPage reads the address the web view last loaded, then either takes the page
 * the web view fetched or refetches that address with extra form fields, so answers can be
 * submitted without a browser. Downloaded notes are found through the record
 * EduSquadzDownloadManager keeps, resolved under the app's files directory. Intents the app sends
 * outside are read from host.outside.
 */
package com.dravotor.main.app.Practice;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotor.main.app.Batches.Activity.FileOpenActivity;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.OfflineData.EduSquadzDownloadManager;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a test (start, resume, result) and reading, sharing, downloading and deleting a note. */
public class CourseTestsAndNotesTest extends PracticeTestBase {

    /**
     * Always in course 301: the tile, then the subject, then the topic, waiting for the item row
     * at the end.
     */
    private void openTile(String tile, String subject, String topic, String item) {
        openCourse("301");
        assertTrue(waitForText(tile, 8000));
        screen.click(tile);
        assertTrue(waitForText(subject, 5000));
        screen.click(subject);
        assertTrue(waitForText(topic, 5000));
        screen.click(topic);
        assertTrue(waitForText(item, 5000));
    }

    /** The page the quiz screen shows (its web view fetched it), or with extra fields the page's form sends. */
    private String loadQuizPage(QuizWebView quiz, String extra) throws Exception {
        WebView web = quiz.findViewById(R.id.quizWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address must carry the user and test-series ids. It is also the assertion message,
        // so a mismatch prints it.
        assertTrue(url, url.startsWith(server.state().baseUrl + "/data_model/courses/test_series/web_quiz?user_id=101&test_series_id=4201"));
        // A short step lets the web view's load finish before the page is read.
        host.step(10);
        if (extra.isEmpty()) {
            return host.page(web);
        }
        // With extras, the address is fetched again directly with the fields appended, for example
        // &action=submit&a0=0&a1=2 to submit two answers. The bytes are decoded as UTF-8.
        try (InputStream in = new URL(url + extra).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Finishes the top activity twice, giving each time to close, then walks back to the quiz row
     * so its new state is read fresh.
     */
    private void leaveQuizAndReopen() {
        host.top().finish();
        host.step(50);
        host.top().finish();
        host.step(50);
        openTile("Tests", "Mechanics", "Kinematics tests", "Kinematics Quiz 1");
    }

    @Test
    public void testStartsFromItsInfoThenResumesThenShowsItsResult() throws Exception {
        logIn("101");
        openTile("Tests", "Mechanics", "Kinematics tests", "Kinematics Quiz 1");
        // The row summarises the question count, marks and duration from the test data.
        assertNotNull(screen.find("2 Questions | 8 Marks | 10 Mins"));
        screen.click("Kinematics Quiz 1");
        // Tapping a quiz that was never started opens an info dialog with a start button, so the
        // test waits for both.
        assertTrue(host.runUntil(() -> host.dialog() != null && screen.find("startQuizBtn") != null, 5000));
        assertEquals("English", ((android.widget.TextView) screen.find("languageSpinnerTV")).getText().toString());
        screen.click("startQuizBtn");
        QuizWebView quiz = host.waitFor(QuizWebView.class, 5000);
        // No result_view extra means the quiz opens for answering.
        assertNull(quiz.getIntent().getStringExtra("result_view"));
        assertTrue(loadQuizPage(quiz, "").contains("Started."));

        leaveQuizAndReopen();
        // After a start, the row offers Resume, which opens the quiz directly with no info dialog.
        screen.click("Resume");
        quiz = host.waitFor(QuizWebView.class, 5000);
        assertNull(host.dialog());
        assertTrue(loadQuizPage(quiz, "").contains("Resumed."));
        // Answers 0 and 2 score 3 on the server's marking.
        assertTrue(loadQuizPage(quiz, "&action=submit&a0=0&a1=2").contains("Score: 3"));

        leaveQuizAndReopen();
        screen.click("Kinematics Quiz 1");
        quiz = host.waitFor(QuizWebView.class, 5000);
        // Once submitted, tapping the quiz opens it with result_view "1", and the page shows the
        // score out of the 8 total marks.
        assertEquals("1", quiz.getIntent().getStringExtra("result_view"));
        assertTrue(loadQuizPage(quiz, "").contains("Score: 3 / 8"));
    }

    @Test
    public void noteDownloadsOpensOfflineAndIsDeleted() {
        logIn("101");
        openTile("Notes", "Mechanics", "Kinematics notes", "Kinematics summary");
        screen.click("sharePDFIV");
        host.step(100);
        Intent share = host.outside.get(host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text's link carries the note's topic id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("topicId=4031"));
        screen.click("downloadIV");
        // The delete and show icons both appear only once the download has finished.
        assertTrue(host.runUntil(() -> screen.find("deleteIV") != null && screen.find("iv_show") != null, 10000));
        // The offline record for note 4301 gives the file's link. That link is resolved against
        // getFilesDir to locate the downloaded file.
        File file = new File(host.top().getFilesDir(), EduSquadzDownloadManager.getOfflineDataIds("4301", "Feeds", host.top(), "4301").getLink());
        assertTrue(file.exists());

        screen.click("Kinematics summary");
        FileOpenActivity reader = host.waitFor(FileOpenActivity.class, 5000);
        // Absolute paths are compared, so a relative and an absolute form of the same path still
        // match.
        assertEquals(file.getAbsolutePath(), new File(reader.getIntent().getStringExtra("filePath")).getAbsolutePath());
        // ISO-8859-1 maps each byte to one character, so the PDF header can be compared as text.
        assertTrue(new String(readAll(file), StandardCharsets.ISO_8859_1).startsWith("%PDF-1.4"));
        host.back();
        host.step(100);

        screen.click("deleteIV");
        assertNotNull(host.dialog());
        ((android.app.AlertDialog) host.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.step(100);
        assertFalse(file.exists());
        // The delete removes the offline record as well as the file, so the lookup now returns
        // null.
        assertNull(EduSquadzDownloadManager.getOfflineDataIds("4301", "Feeds", host.top(), "4301"));
    }

    @Test
    public void downloadedNoteIsHandedToAViewerAsAContentUri() {
        logIn("101");
        openTile("Notes", "Mechanics", "Kinematics notes", "Kinematics summary");
        screen.click("downloadIV");
        assertTrue(host.runUntil(() -> screen.find("iv_show") != null, 10000));
        File file = new File(host.top().getFilesDir(), EduSquadzDownloadManager.getOfflineDataIds("4301", "Feeds", host.top(), "4301").getLink());
        screen.click("Kinematics summary");
        host.waitFor(FileOpenActivity.class, 5000);
        // The action button hands the file to an outside viewer, and the last outside intent
        // carries its URI.
        screen.click("hubDetailActionBtn");
        host.step(100);
        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals("content", view.getData().getScheme());
        // Querying the content URI through the app's resolver must report the same size as the
        // file on disk.
        try (Cursor cursor = host.top().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void rowOfAClosedNotesScreenIsNotToldOfItsFailedDownloadsRetry() {
        logIn("101");
        // Removing the PDF from the server makes the first download fail. The bytes are kept so
        // they can be restored afterwards.
        byte[] pdf = server.state().files.remove("/files/notes/kinematics-summary.pdf");
        openTile("Notes", "Mechanics", "Kinematics notes", "Kinematics summary");
        screen.click("downloadIV");
        assertTrue(waitForText("Error in downloading", 10000));
        // The failed row's message view is held after its screen closes, so the test can later
        // check that the retry from a new screen leaves it untouched.
        TextView closedRow = (TextView) screen.find("messageTV");
        host.top().finish();
        host.step(50);

        server.state().files.put("/files/notes/kinematics-summary.pdf", pdf);
        openTile("Notes", "Mechanics", "Kinematics notes", "Kinematics summary");
        screen.click("downloadIV");
        assertTrue(host.runUntil(() -> screen.find("iv_show") != null, 10000));
        // The old row still reads the error, even though the same note has since downloaded in the
        // reopened screen.
        assertEquals("Error in downloading", closedRow.getText().toString());
    }

    @Test
    public void noteSubjectThatFailsToLoadStopsItsShimmer() {
        logIn("101");
        openCourse("301");
        assertTrue(waitForText("Notes", 8000));
        screen.click("Notes");
        assertTrue(waitForText("Mechanics", 5000));
        // The server no longer knows the course when its subject is opened.
        server.state().find("courses", "id", "301").addProperty("id", "399");
        assertTrue(screen.click("Mechanics"));
        // The shimmer placeholder must be removed once the subject request fails, not left
        // running.
        assertTrue(host.runUntil(() -> screen.find("shimmerLayout") == null, 5000));
    }

    /**
     * Wraps the checked IOException in an AssertionError so the read can be used inside
     * expressions and still fail the test.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
