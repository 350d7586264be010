/*
 * Opens ActorInfoActivity through ActivityLauncher, as the app does, and waits for the actor's
 * text, name, category and program titles. Clicking a program row starts ProgramActivity with that
 * program's pid and the category, and back finishes the screen.
 */
package cn.galrilix.youxila.ui.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The actor screen shows the actor and the programs the actor plays in, which open the
 * program screen.
 */
public class ActorInfoTest extends AppTestBase {

    @Test
    public void showsTheActorAndOpensAProgram() throws Exception {
        Actor actor = new Gson().fromJson("{\"aid\":\"1\",\"actor\":\"梅兰芳\",\"pic\":\"http://www.opera.example/static/a1.png\"}", Actor.class);
        // host() is the launching context. The intent nextStarted returns is passed to start, so
        // the activity receives exactly the launcher's extras.
        ActivityLauncher.viewCurrentActorInfo(host(), actor, "京剧");
        ActorInfoActivity activity = start(ActorInfoActivity.class, nextStarted());
        View screen = activity.getWindow().getDecorView();
        waitForText(screen, "京剧梅派创始人，工青衣。");
        waitForText(screen, "梅兰芳");
        waitForText(screen, "京剧");
        waitForText(screen, "白蛇传");

        ((View) findText(screen, "贵妃醉酒").getParent()).performClick();
        // The category passed to the launcher reaches the program screen unchanged.
        Intent intent = nextStarted();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra(ProgramActivity.KEY_PID));
        assertEquals("京剧", intent.getStringExtra(ProgramActivity.KEY_CATEGORY));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
