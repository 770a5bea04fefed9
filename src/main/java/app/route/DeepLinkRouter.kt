/*
 * Routes deep links through a map from route name to RouteHandler, filled once in init. dispatch
 * looks up the page name and passes the RouteLinkActivity and parameters to the matching handler.
 * A MobLink restore listener sends every restored scene to RouteLinkActivity and logs each restore
 * event. openLink and resolveLinkIntent start a URL only when some activity can handle it.
 * startActivity puts HomeActivity beneath the target unless a HomeActivity is already in the
 * activity stack.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.mob.moblink.MobLink
import com.mob.moblink.RestoreSceneListener
import com.mob.moblink.Scene
import com.weldalin.pome.kit.route.handler.ClubDetailHandler
import com.weldalin.pome.kit.route.handler.CommentDetailHandler
import com.weldalin.pome.kit.route.handler.HomeHandler
import com.weldalin.pome.kit.route.handler.HomepageHandler
import com.weldalin.pome.kit.route.handler.MailboxHandler
import com.weldalin.pome.kit.route.handler.MyFansHandler
import com.weldalin.pome.kit.route.handler.MyFollowHandler
import com.weldalin.pome.kit.route.handler.MyIntegralHandler
import com.weldalin.pome.kit.route.handler.NoticeDetailHandler
import com.weldalin.pome.kit.route.handler.PlazaSearchHandler
import com.weldalin.pome.kit.route.handler.PostDetailHandler
import com.weldalin.pome.kit.route.handler.PostNoticeHandler
import com.weldalin.pome.kit.route.handler.PostPublishHandler
import com.weldalin.pome.kit.route.handler.QuestionDetailHandler
import com.weldalin.pome.kit.route.handler.RouteChat
import com.weldalin.pome.kit.route.handler.SystemNoticeHandler
import com.weldalin.pome.kit.route.handler.TagHandler
import com.weldalin.pome.kit.route.handler.WebRouteHandler
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import ui.util.Logger
import toolkit.ActivityStack

/**
 * Mob Link 是应该在此处进行统一处理？还是挪到具体的 Activity？
 */
object DeepLinkRouter {

    /**
     * Gives Java callers a static getInstance() that returns the object itself.
     */
    @JvmStatic
    val instance: DeepLinkRouter get() = this

    /**
     * getRoute supplies the key the handler is stored under; handle performs the navigation for
     * that route.
     */
    interface RouteHandler {
        fun getRoute(): String
        fun handle(activity: RouteLinkActivity, param: Map<String, Any?>)
    }

    /**
     * Keyed by getRoute(), so registering a second handler with the same route replaces the first.
     */
    private val handlers = mutableMapOf<String, RouteHandler>()

    /**
     * Runs once, when the object is first used, so these handlers are in place before any dispatch
     * call.
     */
    init {
        registerHandler(HomeHandler())
        registerHandler(RouteChat())
        registerHandler(WebRouteHandler())
        registerHandler(MailboxHandler())
        registerHandler(QuestionDetailHandler())
        registerHandler(PostPublishHandler())
        registerHandler(PostDetailHandler())
        registerHandler(CommentDetailHandler())
        registerHandler(HomepageHandler())
        registerHandler(ClubDetailHandler())
        registerHandler(MyFollowHandler())
        registerHandler(MyFansHandler())
        registerHandler(PlazaSearchHandler())
        registerHandler(PostNoticeHandler())
        registerHandler(SystemNoticeHandler())
        registerHandler(MyIntegralHandler())
        registerHandler(TagHandler())
        registerHandler(NoticeDetailHandler())
    }

    fun registerHandler(handler: RouteHandler) {
        handlers[handler.getRoute()] = handler
    }

    /**
     * An unknown page is ignored silently: no navigation and no error.
     */
    fun dispatch(activity: RouteLinkActivity, page: String, param: Map<String, Any?>) {
        handlers[page]?.handle(activity, param)
    }

    /**
     * Restored MobLink scenes open RouteLinkActivity only after this listener has been set.
     */
    fun registerRestoreListener() {
        MobLink.setRestoreSceneListener(RestoreSceneLogger())
    }

    class RestoreSceneLogger : RestoreSceneListener {
        /**
         * Every scene, whatever its path, opens RouteLinkActivity; the path and params are only
         * logged here.
         */
        override fun willRestoreScene(scene: Scene): Class<*> {
            Logger.i("willRestoreScene path:${scene.path} param:${scene.params}")
            return RouteLinkActivity::class.java
        }

        override fun completeRestore(scene: Scene) {
            Logger.i("completeRestore path:${scene.path} param:${scene.params}")
        }

        override fun notFoundScene(scene: Scene) {
            Logger.i("notFoundScene path:${scene.path} param:${scene.params}")
        }
    }

    /**
     * A null link, or one that no installed activity resolves, does nothing.
     */
    fun openLink(context: Context, link: String?) {
        link ?: return
        val intent = resolveLinkIntent(context, link)
        if (intent != null) {
            if (context !is Activity) { //使用非activity中的context, 不然报错容易崩溃“Calling startActivity from outside of an Activity context requires FLAG_ACTIVITY_NEW_TASK flag. ”
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URI. It returns that intent only if
     * queryIntentActivities with MATCH_DEFAULT_ONLY finds at least one match; otherwise it returns
     * null.
     */
    fun resolveLinkIntent(context: Context, link: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val resolveInfos = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfos.isNotEmpty()) {
            return intent
        }
        return null
    }

    fun startActivity(context: Context, intent: Intent) {
        // Works on a copy, so the NEW_TASK flag added below is not set on the caller's intent.
        val privateIntent = Intent(intent)
        // Used as the lower entry of the back stack when no HomeActivity exists yet.
        val parent = HomeActivity.createIntent(context)

        if (context !is Activity) { //使用非activity中的context, 不然报错容易崩溃“Calling startActivity from outside of an Activity context requires FLAG_ACTIVITY_NEW_TASK flag. ”
            parent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            privateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If a HomeActivity is already alive, only the target starts. Otherwise startActivities
        // places HomeActivity under the target, so Back from the target lands on home.
        for (activity in ActivityStack.getInstance().activities) {
            if (activity is HomeActivity) {
                context.startActivity(privateIntent)
                return
            }
        }
        context.startActivities(arrayOf(parent, privateIntent))
    }
}
