// Stand-in for the AndroidPicker library (cn.qqtheme.framework): WheelItem.
package cn.qqtheme.framework.entity;

/** An item that a picker shows by its name. */
public interface WheelItem {
    String getName();
}
