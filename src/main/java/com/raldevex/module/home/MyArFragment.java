package com.raldevex.module.home;

import com.google.ar.sceneform.ux.ArFragment;

/**
 * AR 测量页（ArPointActivity）使用的 AR 视图
 */
public class MyArFragment extends ArFragment {
}
