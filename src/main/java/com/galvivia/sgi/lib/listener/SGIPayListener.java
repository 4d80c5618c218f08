package com.galvivia.sgi.lib.listener;

import com.galvivia.sgi.migu.listener.SGIChPayListener;

/**
 * The game's payment outcome callbacks, of the same shape as the channel's.
 */
public interface SGIPayListener extends SGIChPayListener {
}
