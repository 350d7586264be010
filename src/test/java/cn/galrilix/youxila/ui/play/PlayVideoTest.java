/*
 * Starts PlayVideoActivity with a URL and a title in its intent extras. Checks that the player
 * SDK's view took both, and that its first child, an Android VideoView, was given that URI and is
 * playing.
 */
package cn.galrilix.youxila.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;

import com.sina.sinavideo.sdk.VDVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The video screen plays the URL with its title through the player SDK's view. */
public class PlayVideoTest extends AppTestBase {

    @Test
    public void playsTheUrlWithItsTitle() {
        String url = "http://www.opera.example/static/video/i1011.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        intent.putExtra(PlayVideoActivity.KEY_PLAYURL, url);
        intent.putExtra(PlayVideoActivity.KEY_PLAYTITLE, "第一场");
        VDVideoView player = (VDVideoView) start(PlayVideoActivity.class, intent).findViewById(R.id.vv1);
        assertEquals(url, player.getPlayUrl());
        assertEquals("第一场", player.getTitle());
        // The SDK view's first child is taken as the VideoView that plays; Robolectric's shadow
        // records the URI it was handed.
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
