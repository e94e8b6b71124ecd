package com.taobao.config.client.exception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.utils.StringUtils;

/**
 * Hands exception events to the listeners added for their data: an event of a publisher or
 * subscriber reaches the listeners of that role on the same data id, group and tenant; a
 * COMMON event reaches both roles, and one that names no data id reaches every listener.
 */
public class ExcEventDispatch {

    /**
     * Each entry is {dataId#group#tenant, role, listener}. Copy-on-write lets listeners be added
     * while an event is being fired, without a ConcurrentModificationException.
     */
    private static final List<Object[]> listeners = new CopyOnWriteArrayList<Object[]>();

    public static void addListener(String dataId, String group, String tenant, ExcRole role, ExcListener listener) {
        String key = StringUtils.join(new Object[] { dataId, group, tenant }, '#');
        listeners.add(new Object[] { key, role, listener });
    }

    public static void fireEvent(ExcEvent event) {
        String eventKey = event.getKey();
        // The event key must contain a '#' or substring throws. Everything after the last '#' is
        // dropped so the rest lines up with a listener key.
        String dataKey = eventKey.substring(0, eventKey.lastIndexOf('#'));
        ExcRole eventRole = event.getExcType().getExcRole();
        for (Object[] entry : listeners) {
            // A key that starts with '#' has an empty data id. Such an event reaches every
            // listener, whatever its data or role.
            boolean forAll = eventKey.startsWith("#");
            boolean sameData = dataKey.equals(entry[0]);
            boolean sameRole = eventRole == ExcRole.COMMON || eventRole == entry[1];
            if (forAll || sameData && sameRole) {
                // A failing listener is only logged, so the listeners after it still get the
                // event.
                try {
                    ((ExcListener) entry[2]).onEvent(event);
                } catch (Exception e) {
                    ConfigClientLogger.getLog().error("%s", "[ExcEvent] listener failed on " + eventKey, e);
                }
            }
        }
    }
}
