/*
 * Exercises holder forms tied to Android views and media. It covers a screen manager's lifecycle
 * dispatcher and its null checks and link to the parent manager. It also covers a TextView's
 * classifier lookup, holders built from an Animation or an Animator, and font results delivered
 * through a Handler only once its looper runs.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import common.Screen;
import common.ScreenHost;
import common.ScreenManager;
import compat.FontCallback;
import fonts.TypefaceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenAndMediaTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lifecycleDispatchGoesToTheParentFirst() {
        ScreenHost host = new ScreenHost(context);
        // The top manager has no parent screen; the child's parent screen sits in top, which links
        // the child's dispatcher to top's.
        ScreenManager top = new ScreenManager(host, null);
        ScreenManager child = new ScreenManager(host, new Screen(top));
        MultiTypeHolder dispatcher = child.lifecycleDispatcher;
        Screen screen = new Screen(child);
        View view = new View(context);

        // Runs every lifecycle callback in order with no listeners registered anywhere, which
        // completes without error.
        dispatcher.dispatchOnPreCreated(screen, false);
        dispatcher.dispatchOnAttached(screen, false);
        dispatcher.dispatchOnCreated(screen, false);
        dispatcher.dispatchOnActivityCreated(screen, false);
        dispatcher.dispatchOnViewCreated(screen, view, false);
        dispatcher.dispatchOnPostCreated(screen, false);
        dispatcher.dispatchOnStarted(screen, false);
        dispatcher.dispatchOnResumed(screen, false);
        dispatcher.dispatchOnPaused(screen, false);
        dispatcher.dispatchOnStopped(screen, false);
        dispatcher.dispatchOnSaveInstanceState(screen, new Bundle(), false);
        dispatcher.dispatchOnViewDestroyed(screen, false);
        dispatcher.dispatchOnDestroyed(screen, false);
        dispatcher.dispatchOnDetached(screen, false);

        // Null arguments fail with NullPointerException messages naming the parameter: f for the
        // screen and v for the view.
        assertTrue(assertThrows(NullPointerException.class, () -> dispatcher.dispatchOnStarted(null, false))
                .getMessage().endsWith("parameter f"));
        assertTrue(assertThrows(NullPointerException.class,
                () -> dispatcher.dispatchOnViewCreated(screen, null, false)).getMessage().endsWith("parameter v"));

        ((CopyOnWriteArrayList) top.lifecycleDispatcher.secondary).add("listener");
        // A plain String in top's listener list makes dispatch from the child throw
        // IllegalStateException, so the child's dispatch reaches its parent's listeners.
        assertThrows(IllegalStateException.class, () -> dispatcher.dispatchOnResumed(screen, false));
    }

    @Test
    public void textClassifierPrefersTheOneSet() {
        TextView textView = new TextView(context);
        MultiTypeHolder holder = new MultiTypeHolder(textView);
        // With no classifier set, the holder falls back to the classifier of the system
        // TextClassificationManager.
        assertSame(context.getSystemService(TextClassificationManager.class).getTextClassifier(),
                holder.getTextClassifier());
        // A classifier placed in secondary wins over the system one.
        holder.secondary = TextClassifier.NO_OP;
        assertSame(TextClassifier.NO_OP, holder.getTextClassifier());
        // A null TextView is refused at construction.
        assertThrows(NullPointerException.class, () -> new MultiTypeHolder((TextView) null));
    }

    @Test
    public void animationHolderKeepsAnimationsAndPlaysAnimators() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // An Animation is kept in primary as it is.
        assertSame(animation, new MultiTypeHolder(animation).primary);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        MultiTypeHolder holder = new MultiTypeHolder(animator);
        // An Animator leaves primary null and becomes the only child of an AnimatorSet held in
        // secondary.
        assertNull(holder.primary);
        assertEquals(List.of(animator), ((AnimatorSet) holder.secondary).getChildAnimations());
    }

    @Test
    public void fontResultsReachTheCallbackOnTheHandlersThread() {
        List<Object> results = new ArrayList<>();
        FontCallback callback = new FontCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                results.add(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                results.add(reason);
            }
        };
        // Results are posted to a main-looper handler, so nothing reaches the callback until that
        // looper runs.
        MultiTypeHolder holder = new MultiTypeHolder(callback, 0, new Handler(Looper.getMainLooper()));
        // Status 0 delivers the typeface; status -3 is a failure and delivers the reason -3.
        holder.postEvent(new TypefaceResult(Typeface.DEFAULT_BOLD, 0));
        holder.postEvent(new TypefaceResult(null, -3));
        assertTrue(results.isEmpty());

        // Idling the main looper runs both posted tasks in posting order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Typeface.DEFAULT_BOLD, -3), results);
    }
}
