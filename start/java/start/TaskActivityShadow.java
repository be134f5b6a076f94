/*
 * Robolectric's Activity shadow, plus the mark of finishAffinity: on a phone it closes the activities below
 * this one in its task too, which AppHost then does (Robolectric alone finishes only this one).
 * Registered in src/test/resources/robolectric.properties.
 */
package start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Implements(Activity.class)
public class TaskActivityShadow extends ShadowActivity {

    static final Set<Activity> finishedAffinity = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void finishAffinity() {
        finishedAffinity.add(activity);
        super.finishAffinity();
    }
}
