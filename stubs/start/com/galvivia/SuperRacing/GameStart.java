// The start. Unity, which calls the game's methods, is not rebuilt: this does its part. It runs
// SuperRacingActivity under Robolectric, the Android host here, with the params server stand-in,
// and makes the calls typed on standard input, one to a line: a public method of the activity
// and its arguments, split at spaces, the last taking the rest of the line; a String[]
// argument is a comma list. It prints what each call returns, the toasts, and Android's log.
package com.galvivia.SuperRacing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvivia.ptparams.ParamsServer;
import com.galvivia.ptparams.util.PTPreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ParamsServer.start();
        SuperRacingActivity game = Robolectric.buildActivity(SuperRacingActivity.class).setup().get();
        // the params arrive in the background; give them a moment before the first call
        for (int i = 0; i < 50 && game.getSharedPreferences(PTPreferenceUtil.PREFERENCE_NAME, 0).getAll().isEmpty(); i++) {
            Thread.sleep(100);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            Method method = find(words[0]);
            if (method == null) {
                System.out.println(words[0] + ": no such call");
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            String[] given = (words.length > 1 ? words[1] : "").split(" ", Math.max(types.length, 1));
            Object[] args = new Object[types.length];
            int toasts = ShadowToast.shownToastCount();
            try {
                for (int i = 0; i < types.length; i++) {
                    String word = i < given.length ? given[i] : "";
                    args[i] = types[i] == int.class ? Integer.parseInt(word)
                            : types[i] == String[].class ? word.split(",") : word;
                }
                Object result = method.invoke(game, args);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(words[0] + " -> " + result);
            } catch (InvocationTargetException e) {
                System.out.println(words[0] + " failed: " + e.getCause());
            } catch (NumberFormatException e) {
                System.out.println(words[0] + " failed: " + e);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static Method find(String name) {
        for (Method method : SuperRacingActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }
}
