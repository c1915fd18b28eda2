/*
 * Runs VideoActivity, the launcher screen, under Robolectric with a one-second video registered on
 * the shadow player, its surface callback made by hand, and the main looper advanced to end
 * playback. Each test checks when the screen leaves for zjGame: at the video's end, on a tap, and
 * on a playback failure. The last test checks how a large video is scaled.
 */
package com.selvazo.nbgame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.amazingfinger.gangroad.base.R;
import com.zj.game.zjGame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Registers the intro video with Robolectric's player, so that it plays for one second. */
    private void addVideo() {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.killhead);
        // The duration is 1000 ms with no preparation delay, so one second of looper time plays
        // the video through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the video screen and creates its surface, as the system does. */
    private VideoActivity start() {
        VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
        // Robolectric sends no surface callbacks on its own.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.sufView)).getHolder());
        return activity;
    }

    private void assertGameOpened(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(zjGame.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherPlaysTheVideoToItsEndThenOpensTheGame() throws Exception {
        // Lets the test see that opening the launcher finishes a running game activity.
        Data.mainActivity = Robolectric.setupActivity(zjGame.class);
        addVideo();
        // The launcher is read from the manifest, so the cast checks that it is VideoActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        VideoActivity activity = (VideoActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(Data.mainActivity.isFinishing());
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.sufView)).getHolder());
        // Creating the surface alone does not leave the screen.
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The empty default makes the check fail if nothing was stored.
        assertEquals("false", context.getSharedPreferences("my_pref", 0).getString("main_activity", ""));
        assertGameOpened(activity);
    }

    @Test
    public void tapSkipsOnlyOnceTheVideoHasBeenSeen() {
        addVideo();
        VideoActivity first = start();
        first.findViewById(R.id.sufView).performClick();
        assertFalse(first.isFinishing());
        // Seeing the first video to its end is what lets the second screen's tap skip.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        VideoActivity second = start();
        second.findViewById(R.id.sufView).performClick();
        assertGameOpened(second);
    }

    @Test
    public void playbackFailureOpensTheGame() {
        // With no media registered for the URI the player cannot play, and the screen leaves at
        // once, storing the same flag as a normal end.
        VideoActivity activity = start();
        assertEquals("false", context.getSharedPreferences("my_pref", 0).getString("main_activity", ""));
        assertGameOpened(activity);
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp")
    public void largeVideoIsFittedToTheScreenWithItsAspect() {
        addVideo();
        // Every player created after this reports a 1280x960 video.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 960);
        });
        VideoActivity activity = start();
        ShadowLooper.idleMainLooper();

        ViewGroup.LayoutParams params = activity.findViewById(R.id.sufView).getLayoutParams();
        // At Robolectric's default mdpi density a dp is one pixel, so the screen is 1024x600.
        // Height is the limit: 600/960 = 0.625, and 1280 x 0.625 = 800.
        assertEquals(800, params.width);
        assertEquals(600, params.height);
    }
}
