/*
 * Mutable public-field record of one measured point: a label, its ARCore anchor and the distance
 * to the previous point.
 */
package com.raldevex.module.home.entity;

import com.google.ar.core.Anchor;

/**
 * AR 测量中的一个点：锚点，以及它与上一个点之间的直线距离（米）
 */
public class AnchorInfoBean {

    public String name;
    public Anchor anchor;
    public double length;

    public AnchorInfoBean(String name, Anchor anchor, double length) {
        this.name = name;
        this.anchor = anchor;
        this.length = length;
    }
}
