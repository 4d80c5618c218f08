package com.galvivia.sgi.lib.listener;

import com.galvivia.sgi.migu.listener.SGIChExitListener;

/**
 * The game's exit callback, of the same shape as the channel's.
 */
public interface SGIExitListener extends SGIChExitListener {
}
