/*
 * Exercises the course video players and their features: the embedded YouTube page, the Firebase
 * live chat with its viewer count and older-message refresh, and full-screen rotation. It also
 * covers the video's related notes and tests, and one-to-one doubt chats with faculty. Each test
 * logs in against an emptied Firebase database, launches a player, then mixes screen clicks with
 * direct reads of the player's declared fields and of Firebase. waitUntil fails with a dump of the
 * screen, and backTo returns to a player after it launched another screen.
 */
package com.dravotor.main.app.Courses;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravotor.main.app.Common.WebViewQuality;
import com.dravotor.main.app.Common.WebViewQualityAll;
import com.dravotor.main.app.Courses.Fragment.DoubtFragment;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.Faculty;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.offlineData;
import com.dravotor.main.app.Practice.Modal.MetaData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.OfflineData.EduSquadzDownloadManager;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Model.Messages;
import com.dravotor.main.app.video.Model.chatPojo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import localserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video players with live chat, a video's notes and tests, a doubt to faculty. */
public class VideoPlayerTest extends PurchaseTestBase {

    /**
     * The player under test; the count, chat and relatedTests helpers read from whichever activity
     * this holds.
     */
    private Activity player;

    @Before
    public void loggedIn() {
        logIn("101");
        // Clearing the whole database keeps chat messages, viewers and users of one test out of
        // the next.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    private void openCourseVideo(String chatNode) {
        // Tests that do not need the live chat pass an empty chat node.
        Video video = new Gson().fromJson("{\"id\":\"4101\",\"title\":\"Motion in a straight line\",\"description\":\"Displacement.\","
                + "\"thumbnail_url\":\"\",\"file_url\":\"kinematics-1\",\"chat_node\":\"" + chatNode + "\",\"is_live\":\"0\"}", Video.class);
        player = host.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewQuality.class).putExtra("data", video));
        pageLoads();
    }

    private void waitUntil(java.util.function.BooleanSupplier condition, long millis) {
        // A timeout throws with the visible screen described instead of returning a bare false.
        if (!host.runUntil(condition, millis)) {
            throw new AssertionError("not reached; screen:\n" + screen.describe());
        }
    }

    /** The embed page finishes loading (the host's web view says so): the player's loading dialog closes. */
    private void pageLoads() {
        // A short step lets the embed page report that it has loaded; no dialog left afterwards
        // means the loading dialog closed.
        host.step(100);
        assertNull(host.dialog());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<chatPojo> chat() throws Exception {
        // Uses the runtime class, so it reads arrChat on either player type; the field must be
        // declared in that class itself.
        Field field = player.getClass().getDeclaredField("arrChat");
        field.setAccessible(true);
        return (ArrayList<chatPojo>) field.get(player);
    }

    /** Back (closing a loading dialog first) until the activity is on top. */
    private void backTo(Activity activity) {
        // At most three backs, each followed by a step, which covers a loading dialog above the
        // target as well as the screen on top.
        for (int i = 0; i < 3 && host.top() != activity; i++) {
            host.back();
            host.step(100);
        }
        assertTrue(screen.describe(), host.top() == activity);
    }

    private int count(int id) {
        RecyclerView list = player.findViewById(id);
        // Returns -1 when there is no adapter yet, so that case differs from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private void send(String text) {
        assertTrue(screen.type("et_message", text));
        assertTrue(screen.click("iv_send"));
        // A step after each send lets the message go through before the next one is typed.
        host.step(50);
    }

    private void checkPlayerChatAndFullScreen(String embedId) throws Exception {
        WebView web = player.findViewById(R.id.youTubeView);
        assertEquals("https://www.youtube.com/embed/" + embedId, shadowOf(web).getLastLoadedUrl());
        // A count of 1 is this viewer.
        waitUntil(() -> screen.find("Live count:1") != null, 5000);

        // Sending with an empty box shows a prompt instead of a message.
        assertTrue(screen.click("iv_send"));
        assertNotNull(screen.find("Please enter your query first."));
        for (int i = 1; i <= 12; i++) {
            send("Question " + i);
        }
        // Only the latest 10 of the 12 messages load at first: Question 3 to Question 12.
        waitUntil(() -> count(R.id.recycler_view) == 10, 5000);
        assertEquals("Question 3", chat().get(0).getMessage());
        assertEquals("Question 12", chat().get(9).getMessage());
        // The refresh listener is read by reflection and called directly in place of a pull-down.
        // It loads the two older messages, so all 12 show, starting from Question 1.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(player.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitUntil(() -> count(R.id.recycler_view) == 12, 5000);
        assertEquals("Question 1", chat().get(0).getMessage());

        // Full screen requests landscape. The change is then delivered by hand with a landscape
        // copy of the current configuration, after which trans_Layout shows and linearLayout is
        // hidden.
        assertTrue(screen.click("fullscreen_buttonIV"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        assertEquals(View.VISIBLE, player.findViewById(R.id.trans_Layout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.linearLayout).getVisibility());
    }

    @Test
    public void courseVideoPlaysWithLiveChatAndFullScreen() throws Exception {
        openCourseVideo("course_4101");
        assertNotNull(screen.find("Motion in a straight line"));
        checkPlayerChatAndFullScreen("kinematics-1");
    }

    @Test
    public void metaDataVideoPlaysWithLiveChatAndFullScreen() throws Exception {
        // file_url is a short youtu.be link, and the player must turn it into the embed URL ending
        // in vectors-10.
        MetaData data = new Gson().fromJson("{\"id\":\"9001\",\"title\":\"Vectors in 10 minutes\",\"description\":\"A quick tour.\","
                + "\"thumbnail_url\":\"\",\"file_url\":\"https://youtu.be/vectors-10\",\"chat_node\":\"meta_9001\"}", MetaData.class);
        player = host.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewQualityAll.class).putExtra("data", data));
        pageLoads();
        assertNotNull(screen.find("Vectors in 10 minutes"));
        checkPlayerChatAndFullScreen("vectors-10");
    }

    @Test
    public void relatedNotesOpenDownloadAndDeleteAndTestsStartResumeAndShowResults() {
        openCourseVideo("");
        waitUntil(() -> screen.find("button_notes") != null && screen.find("button_tests") != null, 10000);

        // The first click on the note downloads it, and the second opens it in the PDF reader with
        // its file URL. Deleting it returns the row to Download File.
        assertTrue(screen.click("button_notes"));
        waitUntil(() -> screen.find("Kinematics summary") != null, 10000);
        assertTrue(screen.click("Kinematics summary"));
        waitUntil(() -> screen.find("Downloaded for offline") != null, 10000);
        assertTrue(screen.click("Kinematics summary"));
        WebViewPDFActivity pdf = host.waitFor(WebViewPDFActivity.class, 5000);
        assertEquals(server.state().baseUrl + "/files/notes/kinematics-summary.pdf", pdf.getIntent().getStringExtra("url"));
        backTo(player);
        assertTrue(screen.click("deleteIV"));
        assertTrue(screen.click("Yes"));
        assertNotNull(screen.find("Download File"));

        assertTrue(screen.click("button_tests"));
        waitUntil(() -> screen.find("Kinematics Quiz 1") != null, 10000);
        // The line is built from total_questions 2, total_marks 8 and time_in_mins 10.
        assertNotNull(screen.find("2 Questions | 8 Marks | 10 Mins"));
        assertTrue(screen.click("Kinematics Quiz 1"));
        waitUntil(() -> screen.find("startQuizBtn") != null, 10000);
        assertTrue(screen.click("startQuizBtn"));
        QuizWebView quiz = host.waitFor(QuizWebView.class, 5000);
        // A fresh start passes the test id and no result_view extra.
        assertEquals("4201", quiz.getIntent().getStringExtra("quiz_status"));
        assertNull(quiz.getIntent().getStringExtra("result_view"));
        backTo(player);

        // An attempt with state 0 turns the entry into Resume, which opens the quiz without
        // result_view. State 1 turns it into View Results, which passes result_view 1. Attempt
        // rows are only added, so the second pass sees both.
        for (String state : new String[]{"0", "1"}) {
            JsonObject attempt = new JsonObject();
            attempt.addProperty("user_id", "101");
            attempt.addProperty("test_id", "4201");
            attempt.addProperty("state", state);
            server.state().array("test_attempts").add(attempt);
            assertTrue(screen.click("button_tests"));
            String label = state.equals("0") ? "Resume" : "View Results";
            waitUntil(() -> screen.find(label) != null, 10000);
            assertTrue(screen.click(label));
            quiz = host.waitFor(QuizWebView.class, 5000);
            assertEquals(state.equals("1") ? "1" : null, quiz.getIntent().getStringExtra("result_view"));
            backTo(player);
        }
    }

    @Test
    public void aNoteDownloadShowsOnlyOnItsOwnRowWhileTheListScrolls() {
        JsonObject summary = server.state().find("course_content", "id", "4301");
        // Eleven copies of the summary, ids 4320 to 4420 in steps of 10, are linked as notes of
        // video 4101, so the list is long enough to scroll and reuse row views.
        for (int i = 2; i <= 12; i++) {
            JsonObject sheet = summary.deepCopy();
            sheet.addProperty("id", String.valueOf(4300 + 10 * i));
            sheet.addProperty("title", "Kinematics sheet " + i);
            server.state().array("course_content").add(sheet);
            server.state().find("video_study_access", "video_id", "4101").getAsJsonArray("notes").add(String.valueOf(4300 + 10 * i));
        }
        openCourseVideo("");
        waitUntil(() -> screen.find("button_notes") != null, 10000);
        assertTrue(screen.click("button_notes"));
        waitUntil(() -> screen.find("Kinematics summary") != null, 10000);

        // The summary starts downloading, and the reader scrolls on before it is done.
        RecyclerView notes = player.findViewById(R.id.relatedNotesPDFRV);
        // The first child is the summary's row, and clicking it starts the summary's download.
        View row = notes.getChildAt(0);
        row.findViewById(R.id.study_question_pdfRL).performClick();
        // Until the summary's row is reused for another note.
        for (int i = 0; i < 12 && notes.getChildAdapterPosition(row) <= 0; i++) {
            notes.scrollBy(0, row.getHeight());
        }
        // The scroll loop moves one row height at a time, at most 12 times, until this same view
        // is bound to a later position.
        assertTrue(notes.getChildAdapterPosition(row) > 0);
        // The download counts as done when Fetch reports STATUS_DONE for the request stored
        // against note 4301.
        waitUntil(() -> {
            offlineData record = EduSquadzDownloadManager.getOfflineDataIds("4301", "Feeds", player, "4301");
            RequestInfo info = record == null ? null : EduSquadzDownloadManager.getFetchInstance().get(record.getDownloadid());
            return info != null && info.getStatus() == Fetch.STATUS_DONE;
        }, 10000);
        host.step(100);
        // The old view now shows another note, so a downloaded label anywhere on screen would be
        // on the wrong row.
        assertNull(screen.describe(), screen.find("Downloaded for offline"));
    }

    /** The tests of the video that the last tests answer kept (what the Tests button shows). */
    private ArrayList<?> relatedTests() {
        try {
            // Reads the list declared in WebViewQuality and turns any reflection failure into an
            // assertion failure.
            Field field = WebViewQuality.class.getDeclaredField("testSeriesArrayList");
            field.setAccessible(true);
            return (ArrayList<?>) field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void notesPressedBeforeTheTestsArriveKeepsTheTests() {
        openCourseVideo("");
        waitUntil(() -> screen.find("button_notes") != null && screen.find("button_tests") != null, 10000);
        // Tests, then Notes at once, before the answer for the tests is in.
        player.findViewById(R.id.button_tests).performClick();
        // Notes is clicked right after Tests. The wait needs both the notes on screen and a filled
        // tests list, so the notes answer must not clear the tests.
        player.findViewById(R.id.button_notes).performClick();
        waitUntil(() -> screen.find("Kinematics summary") != null && !relatedTests().isEmpty(), 10000);
        assertNotNull(screen.find("button_tests"));
    }

    @Test
    public void aViewerLeavesTheLiveCountWhileAwayAndComesBack() {
        openCourseVideo("course_4101");
        // The first player is kept, because opening another makes player point to the second.
        Activity chatVideo = player;
        TextView liveCount = chatVideo.findViewById(R.id.liveCountTV);
        waitUntil(() -> "Live count:1".contentEquals(liveCount.getText()), 5000);

        // Another video opens on top of it.
        openCourseVideo("");
        // While covered, the first video drops this viewer, so its count reads 0, and it returns
        // to 1 after coming back.
        waitUntil(() -> "Live count:0".contentEquals(liveCount.getText()), 5000);

        backTo(chatVideo);
        waitUntil(() -> "Live count:1".contentEquals(liveCount.getText()), 5000);
    }

    @Test
    public void aHindiOnlyTestStartsInHindi() {
        // lang_id 2 marks the test as Hindi only: the start screen shows the Hindi label, and the
        // quiz URL carries lang=2.
        server.state().find("course_content", "id", "4201").addProperty("lang_id", "2");
        openCourseVideo("");
        waitUntil(() -> screen.find("button_tests") != null, 10000);
        assertTrue(screen.click("button_tests"));
        waitUntil(() -> screen.find("Kinematics Quiz 1") != null, 10000);
        assertTrue(screen.click("Kinematics Quiz 1"));
        waitUntil(() -> screen.find("startQuizBtn") != null, 10000);
        assertNotNull(screen.find(player.getString(R.string.hindi)));
        assertTrue(screen.click("startQuizBtn"));
        QuizWebView quiz = host.waitFor(QuizWebView.class, 5000);
        assertTrue(shadowOf((WebView) quiz.findViewById(R.id.quizWebView)).getLastLoadedUrl().contains("lang=2"));
    }

    @Test
    public void aDoubtGoesToTheVideosFacultyInAOneToOneChat() {
        chatUsers();

        openCourseVideo("");
        assertTrue(screen.click("buttonShowDoubt"));
        // The doubt list shows the video's faculty with No Message until a chat exists.
        waitUntil(() -> screen.find("Ravi Kumar") != null && screen.find("No Message") != null, 5000);
        assertTrue(screen.click("Ravi Kumar"));
        host.step(100);
        // The doubt chat is a platform fragment in doubtFL, so it is found through
        // getFragmentManager, not the support manager.
        DoubtFragment doubt = (DoubtFragment) player.getFragmentManager().findFragmentById(R.id.doubtFL);
        assertNotNull(doubt);
        ((TextView) doubt.getView().findViewById(R.id.et_message)).setText("Why is acceleration constant here?");
        doubt.getView().findViewById(R.id.iv_send).performClick();
        host.step(100);
        RecyclerView chat = doubt.getView().findViewById(R.id.chatRV);
        // The sent doubt becomes the chat's only message.
        waitUntil(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1, 5000);

        // The faculty member answers (from the faculty's app).
        FirebaseDatabase.getInstance().getReference().child("chats").push().setValue(new Gson().fromJson("{\"sender\":\"901\","
                + "\"receiver\":\"101\",\"message\":\"Because the force is constant.\",\"video_id\":\"4101\",\"isSeen\":false}", Messages.class));
        // The reply is written straight into chats with isSeen false. Once it shows, the open
        // conversation must have marked it seen.
        waitUntil(() -> chat.getAdapter().getItemCount() == 2 && screen.find("Because the force is constant.") != null, 5000);
        host.step(200);
        assertTrue(answerSeen());

        // Back returns to the doubt list, which now shows the reply as the latest message.
        host.back();
        waitUntil(() -> screen.find("Because the force is constant.") != null && screen.find("Ravi Kumar") != null, 5000);
    }

    @Test
    public void aStudentSharingAnotherStudentsNameChatsUnderTheirOwnId() {
        chatUsers();
        // User 102 is stored under the same name as user 101.
        FirebaseDatabase.getInstance().getReference().child("user_new").child("102")
                .setValue(new chatPojo("102", "Asha Verma", "ashaverma@gmail.com", "", "user", "Dec 17, 2026, 10:00:00 AM"));
        FirebaseDatabase.getInstance().getReference().child("chats").push().setValue(new Gson().fromJson("{\"sender\":\"901\","
                + "\"receiver\":\"101\",\"message\":\"Because the force is constant.\",\"video_id\":\"4101\",\"isSeen\":true}", Messages.class));

        openCourseVideo("");
        assertTrue(screen.click("buttonShowDoubt"));
        waitUntil(() -> screen.find("Because the force is constant.") != null, 5000);
        assertTrue(screen.click("Ravi Kumar"));
        host.step(100);
        send("And here?");
        // The new message must carry the logged-in id 101 as its sender.
        assertEquals("101", lastSender());
    }

    /** What the course's About tab leaves (AboutSingleStudyFragment): the video's faculty and both chat users. */
    private void chatUsers() {
        // Faculty 901 goes into preferences, and users 101 and 901 into user_new, for the doubt
        // list to find.
        ArrayList<Faculty> faculty = new ArrayList<>();
        faculty.add(new Gson().fromJson("{\"id\":\"901\",\"name\":\"Ravi Kumar\",\"email\":\"ravi@example.com\"}", Faculty.class));
        SharedPreference.getInstance().setFaculty(faculty);
        FirebaseDatabase.getInstance().getReference().child("user_new").child("101")
                .setValue(new chatPojo("101", "Asha Verma", "ashaverma@gmail.com", "", "user", "Dec 17, 2026, 10:00:00 AM"));
        FirebaseDatabase.getInstance().getReference().child("user_new").child("901")
                .setValue(new chatPojo("901", "Ravi Kumar", "ravikumar@gmail.com", "", "faculty", "Dec 17, 2026, 10:00:00 AM"));
    }

    /** The sender of the last message in the database. */
    private String lastSender() {
        final String[] sender = new String[1];
        // The listener gets the current chats once it is added. Stepping 10 ms lets that callback
        // run, and the loop keeps the sender of the last child.
        FirebaseDatabase.getInstance().getReference("chats").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    sender[0] = child.getValue(Messages.class).getSender();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        host.step(10);
        return sender[0];
    }

    /** Whether the faculty's message is marked seen in the database. */
    private boolean answerSeen() {
        final boolean[] seen = new boolean[1];
        FirebaseDatabase.getInstance().getReference("chats").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    Messages message = child.getValue(Messages.class);
                    // ORs over all messages: the result is true if any message from 901 is marked
                    // seen.
                    seen[0] |= "901".equals(message.getSender()) && message.getisSeen();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        host.step(10);
        return seen[0];
    }
}
