/*
 * Drives the two help screens reached from the hub's drawer: the feedback form, whose query and
 * attached image must reach the server state, and the FAQ list, which opens groups into questions
 * and questions into answers. Each test logs in as user 101 through the base class, opens the hub
 * with hub(), then taps a drawer row by its heading. The feedback test also stands in for the
 * gallery by answering the picker intent with a PNG it writes itself.
 */
package com.dravotor.main.app.Feeds;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.dravotor.main.app.Feeds.Activity.Help;
import com.dravotor.main.app.Feeds.Activity.HelpActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends FeedsTestBase {

    /**
     * Lets 300 ms of the host's clock pass after the hub launches, before drawerRow opens its
     * drawer.
     */
    private Activity hub() {
        Activity hub = launchHub();
        host.step(300);
        return hub;
    }

    @Test
    public void feedbackWithAnImageIsUploadedAndStored() throws Exception {
        logIn("101");
        drawerRow(hub(), "Feedback");
        // The Help activity is kept so the later checks can read its views and see whether it has
        // finished.
        Help help = host.waitFor(Help.class, 5000);

        // an empty title is refused before anything is sent
        screen.type("adddescriptionET", "The video stops after a minute.");
        screen.click("submitBtn");
        assertNotNull(((EditText) help.findViewById(R.id.addtitleET)).getError());
        // An empty help_queries array shows the refusal happened before any query was stored.
        assertEquals(0, server.state().array("help_queries").size());

        // The storage and camera permissions are granted before the image area is tapped; the
        // gallery row is then clicked by its text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.click("addimageLL");
        screen.click("Choose from gallery");
        // The gallery intent is the last one the host recorded as leaving the app, and the result
        // must be delivered against that same intent.
        Intent picker = host.outside.get(host.outside.size() - 1);
        // A real 40 by 30 PNG is written to the activity's cache, so the returned Uri points at a
        // decodable image.
        File picture = new File(help.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file Uri as data is what a gallery returns for a picked picture.
        shadowOf(help).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.step(50);
        assertTrue(help.findViewById(R.id.imageRL).isShown());

        // Picks the Payment category, then fills in the title that was missing on the first try.
        screen.click("Payment");
        screen.type("addtitleET", "Video stops");
        screen.click("submitBtn");
        // The screen finishing is the sign that the submit went through; the test waits up to 10 s
        // for it.
        host.runUntil(() -> help.isFinishing() || help.isDestroyed(), 10000);

        assertEquals("Thank you! Your query has been submitted.", ShadowToast.getTextOfLatestToast());
        JsonObject query = server.state().array("help_queries").get(0).getAsJsonObject();
        assertEquals("Payment", query.get("category").getAsString());
        assertEquals("The video stops after a minute.", query.get("description").getAsString());
        String file = query.get("file").getAsString();
        // The stored link must name the file after user 101 followed by an underscore.
        assertTrue(file.startsWith("https://s3.ap-south-1.amazonaws.com/chalklearn/feedback_images/101_"));
        // The uploaded bytes are kept under the link's path; fetching the link through the app's
        // own HTTP client must return exactly those bytes.
        String path = Uri.parse(file).getPath();
        assertNotNull(server.state().files.get(path));
        try (Response served = AppController.getHttpClient().newCall(new Request.Builder().url(file).build()).execute()) {
            assertArrayEquals(server.state().files.get(path), served.body().bytes());
        }
    }

    @Test
    public void faqGroupsOpenToQuestionsAndQuestionsToAnswers() {
        logIn("101");
        drawerRow(hub(), "Help and support");
        host.waitFor(HelpActivity.class, 5000);
        // Before any tap only the group heading shows and its question stays hidden.
        assertNotNull(screen.find("Account"));
        assertNull(screen.find("How do I change my profile picture?"));

        // The "+" expander opens the group to its questions but not yet to their answers.
        screen.click("+");
        assertNotNull(screen.find("How do I change my profile picture?"));
        assertNull(screen.find("Open your profile from the side menu and tap your picture to choose a new one."));
        screen.click("How do I change my profile picture?");
        assertNotNull(screen.find("Open your profile from the side menu and tap your picture to choose a new one."));
    }
}
