package com.dalnotra.subjectone.mvp.view;

/**
 * 启动页
 */
public interface WelcomeView {
}
