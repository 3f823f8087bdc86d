// Stand-in for the Xiaomi MiMo ad SDK (not served by any registry): never fills.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    void show();

    void recycle();
}
