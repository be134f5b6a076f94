/*
 * Reads and touches what the screen shows, as a person would: the visible texts with their view ids, and a
 * view found by its id name or its text. Used by the start and by the tests.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

public class Screen {

    private final AppHost host;

    public Screen(AppHost host) {
        this.host = host;
    }

    /** The root views on screen, a popup (menu, drop-down) or the dialog on top first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        Dialog dialog = host.dialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        Activity top = host.top();
        if (top != null && top.getWindow() != null) {
            roots.add(top.getWindow().getDecorView());
        }
        return roots;
    }

    /** One line a visible text or control: "[id] text". */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = host.top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName());
        if (top != null && top.getTitle() != null && top.getTitle().length() > 0) {
            out.append(" \"").append(top.getTitle()).append('"');
        }
        out.append(host.dialog() != null ? " + dialog" : "").append('\n');
        for (View root : roots()) {
            describe(root, out);
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (view instanceof WebView && host.page((WebView) view) != null) {
            // What the page says, without its markup.
            out.append("  [").append(id).append("] ").append(host.page((WebView) view).replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim()).append('\n');
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (shown.length() == 0 && view instanceof CompoundButton) {
                shown = ((CompoundButton) view).isChecked() ? "(checked)" : "(not checked)";
            }
            if (shown.length() > 0 || view instanceof EditText) {
                out.append("  [").append(id).append("] ").append(shown.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view.isClickable() && (!id.isEmpty() || view.getContentDescription() != null)
                && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            // An icon without an id is named by its content description (what a screen reader says).
            out.append("  [").append(id.isEmpty() ? view.getContentDescription() : id).append("] (")
                    .append(view.getClass().getSimpleName()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) {
            return ""; // no id, or one made at run time (View.generateViewId), which has no name
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The first visible view whose id name, whole text or (without an id) content description, ignoring case, is the given one, or null. */
    public View find(String idOrText) {
        // "name#3" is the third of several views with that name (e.g. the cells of a grid), when none reads "name#3".
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            find(root, idOrText, found);
        }
        if (found.isEmpty() && nth.matches()) {
            for (View root : roots()) {
                find(root, nth.group(1), found);
            }
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View view, String idOrText, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (idName(view).equals(idOrText)
                || view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(idOrText)
                || idName(view).isEmpty() && view.getContentDescription() != null
                && view.getContentDescription().toString().equalsIgnoreCase(idOrText)) {
            found.add(view);
        } else if (openDrawer(view) != null) {
            find(openDrawer(view), idOrText, found);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), idOrText, found);
            }
        }
    }

    /** Taps the view: the view itself when it takes taps, else its nearest parent that does, or its list row (scrolled to). */
    public boolean click(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            for (View root : roots()) {
                if (clickListRow(root, idOrText)) {
                    return true;
                }
            }
        }
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                host.step(10);
                return true;
            }
            if (view.isClickable() || view.hasOnClickListeners()) {
                view.performClick();
                host.step(10);
                return true;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /** The open drawer of a DrawerLayout: it covers the screen below it, which can't be tapped then. */
    private static View openDrawer(View view) {
        if (view instanceof DrawerLayout) {
            DrawerLayout layout = (DrawerLayout) view;
            for (int i = layout.getChildCount() - 1; i > 0; i--) {
                View child = layout.getChildAt(i);
                if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                        && child.getVisibility() == View.VISIBLE && layout.isDrawerVisible(child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Taps the row of a visible list whose item reads the text, scrolling the list to it first as a person would. */
    private boolean clickListRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (openDrawer(view) != null) {
            return clickListRow(openDrawer(view), text);
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (String.valueOf(list.getItemAtPosition(i)).trim().equalsIgnoreCase(text)) {
                    list.setSelection(i);
                    host.step(10);
                    list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                    host.step(10);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickListRow(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swipes a screen's height down (or up) in the list or scroll view that holds the named view, or else in the
     * first one on screen that can move that way; false when nothing can.
     */
    public boolean scroll(String idOrText, boolean up) {
        View view = idOrText.isEmpty() ? null : find(idOrText);
        while (view != null && !(view.canScrollVertically(up ? -1 : 1))) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        for (int i = 0; view == null && i < roots().size(); i++) {
            view = scrollable(roots().get(i), up ? -1 : 1);
        }
        if (view == null && up) {
            return pull();
        }
        if (view == null) {
            return false;
        }
        int by = (up ? -1 : 1) * view.getHeight() * 3 / 4;
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(by);
        } else {
            view.scrollBy(0, by);
        }
        host.step(10);
        return true;
    }

    /** At the top of a list, a finger dragged down pulls its refresh layout (swipe to refresh). */
    private boolean pull() {
        View layout = null;
        for (int i = 0; layout == null && i < roots().size(); i++) {
            layout = refreshLayout(roots().get(i));
        }
        if (layout == null) {
            return false;
        }
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, 10 + step * layout.getHeight() / 20f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x, 10 + layout.getHeight() / 2f, 0));
        host.step(10);
        return true;
    }

    private static View refreshLayout(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof SwipeRefreshLayout && view.isEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = refreshLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View scrollable(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.canScrollVertically(direction)) {
            return view;
        }
        if (openDrawer(view) != null) {
            return scrollable(openDrawer(view), direction);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i), direction);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the keyboard's action key (search, done, go) in the named field or search box. */
    public boolean enter(String idOrText) {
        View view = find(idOrText);
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up instanceof SearchView) {
                ((SearchView) up).setQuery(((SearchView) up).getQuery(), true);
                host.step(10);
                return true;
            }
        }
        if (!(view instanceof TextView)) {
            return false;
        }
        int action = ((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((TextView) view).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        host.step(10);
        return true;
    }

    /** Types the text into the field with the given id (or text). */
    public boolean type(String idOrText, String text) {
        View view = find(idOrText);
        if (!(view instanceof TextView)) {
            return false;
        }
        view.requestFocus();
        ((TextView) view).setText(text);
        host.step(10);
        return true;
    }

    /** Draws the screen into a PNG file (meaningful where Robolectric's native graphics run). */
    public void savePng(String path) throws IOException {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return;
        }
        View root = roots.get(roots.size() - 1);
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (roots.size() > 1) {
            roots.get(0).draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
