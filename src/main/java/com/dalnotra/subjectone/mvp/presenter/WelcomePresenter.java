/*
 * Splash-screen presenter contract; detach is its only method.
 */
package com.dalnotra.subjectone.mvp.presenter;

/**
 * 启动页
 */
public interface WelcomePresenter {
    void detach();
}
