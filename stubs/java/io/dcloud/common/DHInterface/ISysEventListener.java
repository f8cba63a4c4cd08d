// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the system events an activity hands to the engine.
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType { onCreateOptionMenu, onKeyDown, onKeyUp, onKeyLongPress, onActivityResult }
}
