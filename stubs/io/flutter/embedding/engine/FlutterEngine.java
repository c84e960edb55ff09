// Stand-in for the Flutter engine: a handler per channel; invokeMethod plays the Dart side.
package io.flutter.embedding.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.channels.TaskRunner;
import channel.ChannelCall;
import messaging.CallHandler;
import messaging.MessageTask;
import replies.ChannelResult;

public class FlutterEngine {
    public final HashMap<String, CallHandler> handlers = new HashMap<>();
    public final FlutterJNI nativeBridge = new FlutterJNI();

    public FlutterEngine() {
        new Thread(new TaskRunner(28, new engine.EngineHolder(new engine.EngineContext(nativeBridge)))).start();
    }

    public void setMethodCallHandler(String channel, CallHandler handler) {
        handlers.put(channel, handler);
    }

    public void invokeMethod(String channel, String method, Object arguments, ChannelResult result) {
        new Handler(Looper.getMainLooper()).post(new TaskRunner(14, new MessageTask(handlers.get(channel), new ChannelCall(method, arguments), result)));
    }
}
