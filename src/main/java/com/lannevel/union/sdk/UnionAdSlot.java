/*
 * Slot id, scene and waterfall are read by the preloader, which walks the list by index and caches
 * its result under the slot id. The list is stored as passed, not copied, so later changes to it
 * reach the preloader.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * 广告位：id、场景和瀑布流配置
 */
public class UnionAdSlot {
    /**
     * Key of the preloader's cache and the value copied into every loaded ad's AdInfo.
     */
    private final String slotId;
    private final int scene;
    private final List<AdInfo> waterfall;

    public UnionAdSlot(String slotId, int scene, List<AdInfo> waterfall) {
        this.slotId = slotId;
        this.scene = scene;
        this.waterfall = waterfall;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    /**
     * 按顺序加载的广告配置
     */
    public List<AdInfo> getWaterfall() {
        return waterfall;
    }
}
