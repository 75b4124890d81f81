package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.bb.GameFunctionCall;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Cocos2d-x engine's game activity (the engine is not part of this build). It
 * puts a plain game view into {@code android.R.id.content}, hands the script's calls to
 * {@link #communicate}, {@link #gameLogin} and {@link #gameShare} through {@link #callFromScript},
 * and keeps every script call the app sends back (filled into the two templates) in
 * {@link #getScriptCalls()}, where a run can read them. Like the engine's GL view it consumes the
 * back key, so the activity decides what back does.
 */
public class AppActivity extends FragmentActivity implements GameFunctionCall {

    private static Context context;

    private final List<String> scriptCalls = new ArrayList<>();

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TextView gameView = new TextView(this);
        gameView.setText("GAME\n" + getChannel());
        gameView.setTextColor(Color.WHITE);
        gameView.setGravity(Gravity.CENTER);
        gameView.setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
        ((FrameLayout) findViewById(android.R.id.content)).addView(gameView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The game package the engine loads (the path of its index.html). */
    public String getChannel() {
        return "";
    }

    /** What the game's script calls: {@code communicate}, {@code gameLogin} or {@code gameShare}. */
    public String callFromScript(String function, String data) {
        switch (function) {
            case "gameLogin":
                gameLogin(data);
                return "";
            case "gameShare":
                gameShare(data);
                return "";
            default:
                return communicate(data);
        }
    }

    public List<String> getScriptCalls() {
        synchronized (scriptCalls) {
            return new ArrayList<>(scriptCalls);
        }
    }

    private void runScript(String script) {
        synchronized (scriptCalls) {
            scriptCalls.add(script);
        }
    }

    @Override
    public void invokeJavascriptLogin(@NonNull String gameData) {
        runScript(String.format(Login_Template, gameData));
    }

    @Override
    public void invokeJavascriptCommunicate(@NonNull String communicate) {
        runScript(String.format(Communicate_Template, communicate));
    }

    @Override
    public void gameShare(@Nullable String gameData) {
    }

    @Override
    public void gameLogin(@Nullable String gameData) {
    }

    @Override
    public String communicate(@NonNull String data) {
        return "";
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
