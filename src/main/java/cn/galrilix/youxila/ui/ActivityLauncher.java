/*
 * Static helpers that open the app's screens by building an explicit Intent, attaching the values
 * the target screen needs as extras, and starting it from the given Context. Two helpers hand off
 * elsewhere instead: one to the system through a store chooser, one to the feedback library.
 * Extras are keyed by plain strings, except on the actor screen, which uses its own public
 * constants, so a renamed key here must also be renamed where it is read.
 */
package cn.galrilix.youxila.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.ui.actor.ActorInfoActivity;
import cn.galrilix.youxila.ui.category.CategoryListActivity;
import cn.galrilix.youxila.ui.program.ProgramActivity;
import cn.galrilix.youxila.ui.search.SearchActivity;
import cn.galrilix.youxila.ui.setting.AboutActivity;
import cn.galrilix.youxila.ui.setting.DisclaimerActivity;

import com.umeng.fb.FeedbackAgent;

/**
 * Description:  Intent通用封装类
 */
public class ActivityLauncher {

    /**
     * 跳转到厂商列表
     *
     * @param context
     */
    public static void viewCurrentCategoryList(Context context, Category category) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        // The keys "cid" and "category" are bare strings, and the list screen only receives these
        // values if it reads the same names.
        intent.putExtra("cid", category.getCid());
        intent.putExtra("category", category.getCategory());
        context.startActivity(intent);
    }

    /**
     * 跳转到演员首页
     *
     * @param context
     */
    public static void viewCurrentActorInfo(Context context, Actor actor, String category) {
        Intent intent = new Intent(context, ActorInfoActivity.class);
        // The actor screen reads this back with getSerializable, so the Actor travels as a
        // Serializable extra.
        intent.putExtra(ActorInfoActivity.KEY_ACTOR, actor);
        intent.putExtra(ActorInfoActivity.KEY_CATEGORY, category);
        context.startActivity(intent);
    }

    /**
     * 浏览操作界面
     *
     * @param context
     */
    public static void viewCurrentProgram(Context context, String pid, String category) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    /**
     * Unlike the other overload, this one sends only "itemid", with no "pid" or category, so the
     * program screen is started with a different set of extras.
     */
    public static void viewCurrentProgram(Context context, String itemid) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra("itemid", itemid);
        context.startActivity(intent);
    }

    /**
     * 搜索界面
     *
     * @param context
     */
    public static void viewCurrentSearch(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 去应用市场评分
     *
     * @param context
     */
    public static void viewCurrentScore(Context context) {
        // Builds a market: URI for this app's own package and wraps it in a chooser titled from
        // choose_market, so the user picks which store app opens it.
        String t = "market://details?id=" + context.getPackageName();
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(t));
        context.startActivity(Intent.createChooser(it, context.getString(R.string.choose_market)));
    }

    /**
     * 查看免责声明
     *
     * @param context
     */
    public static void viewCurrentDisclaimer(Context context) {
        Intent intent = new Intent(context, DisclaimerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 反馈
     *
     * @param context
     */
    public static void viewCurrentFeedback(Context context) {
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.startFeedbackActivity();
    }

    /**
     * 查看关于
     *
     * @param context
     */
    public static void viewCurrentAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
