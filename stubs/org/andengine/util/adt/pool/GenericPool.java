// Stand-in for AndEngine's GenericPool: obtain reuses the last recycled item or allocates one,
// then hands it to onHandleObtainItem; recycle hands the item to onHandleRecycleItem, then keeps
// it. Both are synchronized, as timer threads reach the pools too.
package org.andengine.util.adt.pool;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericPool<T> {
    private final List<T> mAvailableItems = new ArrayList<>();

    protected abstract T onAllocatePoolItem();

    protected void onHandleObtainItem(final T pItem) {
    }

    protected void onHandleRecycleItem(final T pItem) {
    }

    public synchronized T obtainPoolItem() {
        final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
        onHandleObtainItem(item);
        return item;
    }

    public synchronized void recyclePoolItem(final T pItem) {
        onHandleRecycleItem(pItem);
        mAvailableItems.add(pItem);
    }
}
