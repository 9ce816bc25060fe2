// Stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's callers:
// an engine that takes commands by name and reports events to its listeners.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
