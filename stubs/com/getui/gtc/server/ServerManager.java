// Stand-in for the push SDK's server list (com.getui.gtc.server). The servers of a data name come
// from the setting "gtc.servers.<data name>" (a system property, comma-separated base URLs). A
// confirmed server is tried first; switching walks the list once and reports when it is used up.
package com.getui.gtc.server;

import java.util.HashMap;
import java.util.Map;

public class ServerManager {
    private static final Map<String, Integer> current = new HashMap<String, Integer>();
    private static final Map<String, Integer> confirmed = new HashMap<String, Integer>();
    private static final Map<String, Integer> tried = new HashMap<String, Integer>();

    private static String[] servers(String dataName) {
        return System.getProperty("gtc.servers." + dataName, "").split(",");
    }

    public static synchronized String getServer(String dataName) {
        String[] list = servers(dataName);
        Integer index = current.get(dataName);
        return list[index == null || index >= list.length ? 0 : index];
    }

    public static synchronized void confirmServer(String dataName, String server) {
        String[] list = servers(dataName);
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(server)) {
                confirmed.put(dataName, i);
                current.put(dataName, i);
            }
        }
        tried.remove(dataName);
    }

    /**
     * Moves on from a failed server. False when every server of the list has failed in turn; the
     * next request then starts again from the confirmed one.
     */
    public static synchronized boolean switchServer(String dataName, String failed) {
        String[] list = servers(dataName);
        if (!failed.equals(getServer(dataName))) {
            return true;
        }
        int count = (tried.containsKey(dataName) ? tried.get(dataName) : 0) + 1;
        Integer start = confirmed.get(dataName);
        int base = start == null ? 0 : start;
        if (count >= list.length) {
            tried.remove(dataName);
            current.put(dataName, base);
            return false;
        }
        tried.put(dataName, count);
        current.put(dataName, (base + count) % list.length);
        return true;
    }
}
