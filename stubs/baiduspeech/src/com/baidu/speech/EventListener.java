// Stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's callers:
// receives the engine's events by name, with JSON params.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
