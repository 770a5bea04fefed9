package com.weldalin.pome.mvi.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.minors.MinorsTimeTracker
import com.weldalin.pome.databinding.ActivityMinorsModeTimeLimitBinding
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings

/**
 * 未成年人模式：今日使用时长已达上限。MinorsTimeTracker 打开此页，并在上限不再生效时关闭它。
 */
class MinorsModeTimeLimitActivity : AppCompatActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MinorsModeTimeLimitActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMinorsModeTimeLimitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMinorsModeTimeLimitBinding()
        binding.rootView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(TextView(this@MinorsModeTimeLimitActivity).apply {
                gravity = Gravity.CENTER
                textSize = 18f
                text = "今日使用时长已达" + MinorsModeSettings.getCurrentDailyLimitMinutes() + "分钟上限，请明天再来"
            })
            addView(TextView(this@MinorsModeTimeLimitActivity).apply {
                gravity = Gravity.CENTER
                minHeight = (48 * resources.displayMetrics.density).toInt()
                setTextColor(0xFF6B71FF.toInt())
                text = "输入密码关闭未成年人模式"
                setOnClickListener { MinorsModeActivity.start(this@MinorsModeTimeLimitActivity) }
            })
        }
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Minors mode may have been turned off with the password in the meantime.
        if (!MinorsTimeTracker.isLimitExceeded()) finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The limit stays in force: leaving goes to the home screen instead of back into the app.
        moveTaskToBack(true)
    }
}
