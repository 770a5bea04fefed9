/*
 * Click handler for a video's sound button: it flips the player's mute state, then sets the icon
 * to the muted or unmuted image; nothing happens while no player is attached.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.ImageView;

import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.multi.pack.R;

/** Listener that toggles video volume. */
public final class VoiceToggleListener implements View.OnClickListener {
    public final AdvanceUi holder;

    public VoiceToggleListener(AdvanceUi holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        YoMediaPlayer player = this.holder.ytMediaPlayer;
        if (player != null) {
            player.changeVoiceStatus();
            AdvanceUi advanceUi = this.holder;
            ImageView iv = advanceUi.voiceImage;
            // Player and image view are read again from the holder, so the icon follows the
            // player's state after the toggle.
            YoMediaPlayer p = advanceUi.ytMediaPlayer;
            if (iv != null && p != null) {
                iv.setImageResource(p.isVoiceMute() ? R.mipmap.yo_voice_mute : R.mipmap.yo_voice);
            }
        }
    }
}
