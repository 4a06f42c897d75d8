/*
 * A callback that records an Emojicon as recently used, given a Context.
 */
package com.velnenix.emojion;

import android.content.Context;

import com.velnenix.emojion.emoji.Emojicon;

public interface EmojiconRecents {
	public void addRecentEmoji(Context context, Emojicon emojicon);
}
