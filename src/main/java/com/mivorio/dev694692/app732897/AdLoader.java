/*
 * Gives each screen ad area one banner controller, registers it under its screen, and relays that
 * screen's resume and destroy to every controller registered for it.
 */
package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a banner in a screen's ad area; an area shows one banner at most.
 */
public final class AdLoader {
    /**
     * Weak keys let a screen that never reaches onDestroy be collected along with its list.
     */
    private static final Map<Activity, List<AdController>> controllers = new WeakHashMap<>();

    public static void loadAd (Activity activity, ViewGroup adArea, AdConfig.AdPosition position) {
        // The controller stored as the area's tag marks it taken, so a repeated call for the same
        // area returns without a second banner.
        if (activity == null || adArea == null || adArea.getTag(R.id.contentAdLayout) != null) {
            return;
        }
        AdController controller = new AdController(new PlaceholderAdBanner());
        adArea.setTag(R.id.contentAdLayout, controller);
        List<AdController> list = controllers.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            controllers.put(activity, list);
        }
        list.add(controller);
        controller.banner.onPrepare(activity);
        // loaded keeps whatever showSlideIn reports for this area.
        controller.banner.loaded = controller.banner.showSlideIn(activity, adArea, position);
    }

    static void onResume (Activity activity) {
        List<AdController> list = controllers.get(activity);
        if (list != null) {
            for (AdController controller : list) {
                controller.onResume(activity);
            }
        }
    }

    static void onDestroy (Activity activity) {
        // Removing the list before destroying means a later onResume of the same screen finds no
        // controllers.
        List<AdController> list = controllers.remove(activity);
        if (list != null) {
            for (AdController controller : list) {
                controller.onDestroy(activity);
            }
        }
    }
}
