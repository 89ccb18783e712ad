/*
 * Click listener that also receives a removal request for an item position.
 */
package com.app.InterfaceRadio;

import android.view.View;

public interface FavoriteRemove extends View.OnClickListener {
    public void OnRemoveLisner(int pos);
}
