/*
 * Picks how to show the splash. When HomeActivity is open, a prewarmed splash ad is shown over it;
 * otherwise SplashActivity2 is started in a new task.
 */
package app.lifecycle3

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.launcher.SplashAdLauncher

/**
 * 启动页管理器
 * 
 * 负责管理启动相关逻辑
 */
object SplashLauncher {
    
    /**
     * 启动启动页
     * 根据应用状态选择合适的启动页
     */
    fun launchSplash(context: Context) {
        // A non-Activity context always takes the else branch, even when HomeActivity is open.
        if(context is Activity && AppState.isHomeActivityOpen()) {
            SplashAdLauncher.showPrewarmedSplashAd(context)
        } else {
            val intent = Intent(context, SplashActivity2::class.java).apply {
                // NEW_TASK lets this start from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("from_background", true)
            }
            context.startActivity(intent)
        }
    }
}
