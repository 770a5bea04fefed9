package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.SplashInteractionListener;

/**
 * 广告交互综合监听
 */
public interface AdInteractionListener extends RewardInteractionListener, SplashInteractionListener, FeedInteractionListener, InterstitialInteractionListener, NativeInteractionListener, BannerInteractionListener {
}
