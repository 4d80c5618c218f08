/*
 * A single static flag, false unless other code sets it at runtime.
 */
package com.galvivia.ptparams.constant;

public class PTConstant {

    // true: the params come from the debug address
    public static boolean debug = false;
}
