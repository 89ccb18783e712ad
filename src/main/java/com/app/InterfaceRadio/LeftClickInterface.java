/*
 * Callback taking a drawer position and a data type string.
 */
package com.app.InterfaceRadio;

public interface LeftClickInterface {
    public void openClosedDrawer(int position,String dataType);
}
