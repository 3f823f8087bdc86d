/*
 * Runs later than it is posted; the isFinishing check skips the load when the page is closing by
 * then.
 */
package com.dalnotra.subjectone.module.license.activity;

/**
 * Loads the native ad of the special-practice index once the page has settled.
 */
class DelayedAdLoader implements Runnable {
    private final SpecialTestIndexActivity host;

    DelayedAdLoader(SpecialTestIndexActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.isFinishing()) {
            host.loadNativeAd();
        }
    }
}
