/*
 * Offers static entry points to the PTConfigImpl singleton: init starts periodic fetching,
 * getParams reads stored values, and the debug flag lives in PTConstant, where getUrl reads it to
 * choose the host.
 */
package com.galvivia.ptparams;

import android.content.Context;

import com.galvivia.ptparams.constant.PTConstant;
import com.galvivia.ptparams.manager.PTConfigImpl;

public class PTConfig {



    public static String getParams(Context context,String key ,String defaultValue){
        return PTConfigImpl.INSTANCE.getParams(context,key,defaultValue);
    }


    public static void init(Context mContext) {
        PTConfigImpl.INSTANCE.init(mContext);
    }


    public static void debug(boolean debug){
        PTConstant.debug = debug;
    }

    public static boolean isDebug(){
        return PTConstant.debug;
    }
}
